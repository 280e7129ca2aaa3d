/*
 * Collects the nickname during registration and passes it to the host. The listener comes from the
 * parent fragment when nested, otherwise from the activity, and is cleared on detach, while views
 * stay bound for the life of the view hierarchy. Next step trims the text and forwards it only
 * when something remains; otherwise it shows a message on the field. Back pops the back stack
 * through the base class.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class RegisterNicknameSetupFragment extends BaseAppFragment {

    public interface NicknameSetupListener {

        void onNicknameConfirmed(String nickName);

    }

    private NicknameSetupListener listener;
    @Bind(R.id.btn_go_back) TextView mBtnGoBack;
    @Bind(R.id.edt_nickname) EditText mEdtNickname;
    @Bind(R.id.btn_next_step) Button mBtnNextStep;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails at attach time if the host does not implement NicknameSetupListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            this.listener = (NicknameSetupListener) parent;
        }
        else {
            this.listener = (NicknameSetupListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view =
            inflater.inflate(R.layout.fragment_register_nickname_setup, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @OnClick({R.id.btn_go_back, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_back:
                popBackStackIfNeeded();
                break;
            case R.id.btn_next_step:
                // Trimming first means input of only spaces, such as "   ", becomes empty and is
                // refused rather than sent, and a name like " Ann " reaches the listener as "Ann".
                String nickName = mEdtNickname.getText().toString().trim();

                if (!TextUtils.isEmpty(nickName)) {
                    listener.onNicknameConfirmed(nickName);
                }
                else {
                    showSnackbarResource(mEdtNickname,
                        R.string.toast_personal_nickname_is_not_null);
                }
                break;
        }
    }

}
