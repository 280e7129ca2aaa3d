/*
 * Lets the user rename a goods shelf. onCreate loads the shelf by the GOOD_SHELF_ID extra from the
 * user's Realm, shows its current name and attaches nameWatcher. The watcher sets hasChanges when
 * the trimmed input is non-empty and differs from the stored name, then invalidates the menu, so
 * onPrepareOptionsMenu enables Save only in that case. Save hides the keyboard and sends the
 * trimmed name with the shelf id through editStoreGoodCategory. Success shows a toast and
 * finishes; a failure code or an error shows a snackbar and keeps the screen open.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class EditGoodShelfNameActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_original_good_shelf_name)
    TextView mTvOriginalGoodShelfName;
    @Bind(R.id.edt_good_shelf_name)
    EditText mEdtGoodShelfName;

    /**
     * Non-null whenever the watcher runs, because the watcher is attached only after the lookup
     * succeeds.
     */
    private GoodShelf goodShelf;

    /**
     * False until the watcher runs, so Save starts disabled when the menu is first prepared.
     */
    private boolean hasChanges;

    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = s.toString().trim();
            // Example: stored "Drinks" with input "  Drinks " trims to an equal name, giving
            // false; input "" gives false; "Snacks" gives true.
            hasChanges = !TextUtils.isEmpty(name) && !goodShelf.getName().equals(name);
            // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
            // reapplies hasChanges to Save.
            supportInvalidateOptionsMenu();
        }
    };

    private void saveGoodShelfName(String name) {
        addSubscriptions(false, getDataRepository().editStoreGoodCategory(name, goodShelf.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        // The progress dialog is dismissed in both onResponse and onError, so it
                        // closes on either outcome.
                        showProgress(R.string.msg_doing_edit_good_shelf);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response2<Boolean> response) {
                        dismissProgressDialog();
                        // Code 0 means the rename succeeded; otherwise the server's message text
                        // is shown.
                        if (response.code == 0) {
                            Toast.makeText(getActivity(),
                                    R.string.msg_edit_good_shelf_success, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Snackbar.make(getWindow().getDecorView(),
                                    response.message, Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "editStoreGoodCategory onError=%1$s", throwable.getLocalizedMessage());
                        Snackbar.make(getWindow().getDecorView(),
                                AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        onResponse(response);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_good_shelf_name);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // A missing extra yields id 0; if no shelf matches, the screen shows a toast and finishes.
        long goodShelfId = getIntent().getLongExtra("GOOD_SHELF_ID", 0);

        goodShelf = getUserRealm().where(GoodShelf.class)
                .equalTo("id", goodShelfId).findFirst();

        if (goodShelf == null) {
            Toast.makeText(this, R.string.msg_good_shelf_not_exist, Toast.LENGTH_LONG).show();
            // finish does not end onCreate, so the else branch is what keeps the watcher and text
            // setup away from a null shelf.
            finish();
        } else {
            mTvOriginalGoodShelfName.setText(goodShelf.getName());
            mEdtGoodShelfName.addTextChangedListener(nameWatcher);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_good_shelf_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                InputUtils.hideKeyboard(this);
                // The same trim as in the watcher, so the name sent is the one that enabled Save.
                saveGoodShelfName(mEdtGoodShelfName.getText().toString().trim());
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save is enabled only when hasChanges is true.
        menu.findItem(R.id.action_save).setEnabled(hasChanges);
        return super.onPrepareOptionsMenu(menu);
    }
}
