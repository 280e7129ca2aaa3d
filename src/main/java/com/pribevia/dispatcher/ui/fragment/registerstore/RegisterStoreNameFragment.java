/*
 * Asks for a store name, enables the next step once the trimmed text is non-empty, and on next
 * asks the data repository whether that name already exists. The check runs on an IO thread while
 * a waiting progress is shown, and the result is handled on the main thread. Only a response with
 * code 0 and a name that does not exist reaches listener.onStoreNameConfirmed; every other outcome
 * shows a snackbar and stays on this screen. Each edit invalidates the options menu, so the menu
 * is prepared again as the text changes.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.StoreInfo3;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;
public class RegisterStoreNameFragment extends BaseConfirmFragment {


    @Bind(R.id.edt_store_name)
    TextInputEditText mEdtStoreName;


    @Override
    protected boolean isNextStepEnabled() {
        // Whitespace-only input counts as empty: "  " trims to length 0, so next stays disabled.
        return mEdtStoreName.getText().toString().trim().length() > 0;
    }

    @Override
    protected void onNextStep() {
        // Sends the trimmed name, the same form that isNextStepEnabled checked.
        checkStoreNameExist(mEdtStoreName.getText().toString().trim());
    }


    /**
     * name is final so the subscriber can pass it on to the listener.
     */
    private void checkStoreNameExist(final String name) {
        addCancelableSubscription(new Subscription[]{getDataRepository().checkStoreNameExist(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<StoreInfo3>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both outcomes hide the progress first, pairing with the
                        // showWaitingProgress call in onStart.
                        hideProgress();
                        Timber.e(throwable, "checkStoreNameExist onError %1$s", throwable.getMessage());
                        String message = AppUtils.getErrorMessage(getActivity(), throwable);
                        Snackbar.make(mEdtStoreName, message, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<StoreInfo3> infoResponse) {
                        hideProgress();
                        // Code 0 means the check itself succeeded; only then is data read, and a
                        // name that already exists blocks the step.
                        if (infoResponse.code == 0) {
                            if (infoResponse.data.isExist()) {
                                Snackbar.make(mEdtStoreName, R.string.msg_store_name_has_exist, Snackbar.LENGTH_LONG).show();
                            } else {
                                listener.onStoreNameConfirmed(name);
                            }
                        } else {
                            // A non-zero code shows the response message and keeps the user on
                            // this screen.
                            Snackbar.make(mEdtStoreName, infoResponse.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showWaitingProgress(R.string.msg_checking_store_name);
                    }
                })});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_store_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEdtStoreName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getActivity().supportInvalidateOptionsMenu();
            }
        });

        // storeInfo may be null here; when it is present, its saved name is filled in and the
        // cursor is moved to the end of the text.
        if (storeInfo != null) {
            mEdtStoreName.setText(storeInfo.getStoreName());
            mEdtStoreName.setSelection(mEdtStoreName.length());
        }
        getActivity().setTitle(getString(R.string.title_fragment_register_store_name));
    }

    @Override
    protected boolean isOptionsMenuEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mEdtStoreName through the binder once the view is gone.
        ButterKnife.unbind(this);
    }
}
