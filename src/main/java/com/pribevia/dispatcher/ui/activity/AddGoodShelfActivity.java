/*
 * Screen for creating a goods shelf by name. A text watcher keeps the Save menu item enabled only
 * while the trimmed name is non-empty. Pressing Save hides the keyboard and sends the name to the
 * data repository in the background. Progress is shown while the request runs. A zero response
 * code shows a success toast and closes the screen; any other code, or an error, leaves the screen
 * open with a snackbar message.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;

public class AddGoodShelfActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_good_shelf_name)
    EditText mEdtGoodShelfName;
    @Bind(R.id.content_add_good_shelf)
    RelativeLayout mContentAddGoodShelf;

    /**
     * Starts false, so Save is disabled until text is typed; written by the watcher and read by
     * onPrepareOptionsMenu.
     */
    private boolean hasName;

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means a name made only of spaces counts as empty and keeps Save disabled.
            String name = s.toString().trim();
            hasName = !TextUtils.isEmpty(name);
            // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
            // applies the new hasName value.
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_good_shelf);
        // Binding must come before setSupportActionBar and addTextChangedListener, since both use
        // fields that are null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mEdtGoodShelfName.addTextChangedListener(nameWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_good_shelf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem save = menu.findItem(R.id.action_save);
        // Runs after each invalidation, so the enabled state follows the latest hasName.
        save.setEnabled(hasName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.action_save: {
                InputUtils.hideKeyboard(this);
                // Trimmed the same way as in the watcher, so the name sent matches the text that
                // enabled the button.
                final String name = mEdtGoodShelfName.getText().toString().trim();
                addGoodShelf(name);
                break;
            }
            default:
                // Items other than Save go to the base class, and its result is returned.
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }

    private void addGoodShelf(String name) {
        // The request runs on an IO thread and results arrive on the main thread, where the
        // subscriber's UI calls are made; the subscription is passed to the base class through
        // addSubscriptions.
        addSubscriptions(false, getDataRepository().addStoreGoodCategory(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread, here the main thread from the
                        // menu callback, before the request begins.
                        showProgress(R.string.msg_doing_add_good_shelf);
                    }

                    // Left empty because onNext already dismisses the progress and handles the
                    // result.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "addStoreGoodCategory onError=%1$s", throwable.getLocalizedMessage());
                        Snackbar.make(getWindow().getDecorView(), AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        // On code 0 the success toast is shown and the screen closes; any other
                        // code shows the server's message and the screen stays open.
                        if (response.code == 0) {
                            Toast.makeText(getActivity(), R.string.msg_add_new_good_shelf_success, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Snackbar.make(getWindow().getDecorView(), response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                })
        );
    }


}
