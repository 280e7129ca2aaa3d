/*
 * Shows and edits the current user's relationship settings with one businessman, whose uid comes
 * from the launching intent. A Realm query emits that user's cached `UserCache` row whenever it
 * changes, and each emission redraws the screen through `updateViews`. The first non-null
 * transition also starts a network fetch of the businessman's profile. Buttons, dialogs and two
 * switches send follow, remove, block, watch and allow requests through the data repository. Each
 * request runs on the io scheduler, delivers on the main thread, is registered with
 * `addUserCancelableSubscriptions`, and shows or dismisses the shared waiting progress dialog in
 * its callbacks.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import io.realm.RealmResults;

/**
 * The activity itself is the checked-change listener for both switches, but it is attached only
 * inside `setSwitchChecked`. Until `updateViews` has set a switch once, toggling that switch sends
 * no request.
 */
public class BusinessmanProfileSettingActivity extends BaseAccountActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.toolbar) Toolbar mToolbar;

    @Bind(R.id.view_remark) FrameLayout mViewRemark;
    @Bind(R.id.sw_not_watch) Switch mSwNotWatch;
    @Bind(R.id.view_not_watch) LinearLayout mViewNotWatch;
    @Bind(R.id.divider_watch) View mDividerWatch;
    @Bind(R.id.sw_forbidden_watch) Switch mSwForbiddenWatch;
    @Bind(R.id.view_allow_watch) LinearLayout mViewAllowWatch;
    @Bind(R.id.btn_cancel_follow) Button mBtnCancelFollow;
    @Bind(R.id.btn_remove_follow) Button mBtnRemoveFollow;
    @Bind(R.id.view_watch_setting) LinearLayout mViewWatchSetting;
    @Bind(R.id.view_watch_space) View mViewWatchSpace;
    @Bind(R.id.view_remark_space) View mViewRemarkSpace;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;

    /**
     * Defaults to -1 when the intent has no `BUSINESSMAN_UID` extra; the Realm query and every
     * request then use -1 as the uid.
     */
    private long businessmanUid;
    /**
     * Stays null until the Realm query emits a matching row. Fetch errors are shown in the
     * stateful layout only while this is null; otherwise the cached content stays on screen.
     */
    private UserCache profile;
    /**
     * Both dialogs are created lazily on first tap and then reused. Their single choice ids come
     * back through `onItemSelected`.
     */
    private ActionDialogFragment cancelFollowDialog;
    private ActionDialogFragment removeFollowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessman_profile_setting);
        // Must follow `setContentView`, because binding finds the views in the inflated layout. It
        // also wires the four clicks to `onViewClicked`.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        Intent intent = getIntent();
        businessmanUid = intent.getLongExtra("BUSINESSMAN_UID", -1);
        // Only the local query is started here; the network fetch is chained from its first
        // emission.
        loadProfile();
    }

    @Override
    public void onItemSelected(int id) {
        // Receives the choice ids built in `showCancelFollowDialog` and `showRemoveFollowDialog`.
        // Other ids are left to the base class.
        super.onItemSelected(id);
        switch (id) {
            case R.id.action_item_cancel_follow:
                cancelFollow();
                break;
            case R.id.action_item_remove_follow:
                removeFollow();
                break;
        }
    }

    private void fetchBusinessmanProfile() {
        // The full-screen progress appears only when nothing is cached. With a cached profile, the
        // refresh runs behind the visible content.
        if (profile == null) {
            mViewStateful.showProgress();
        }
        addUserCancelableSubscriptions(getDataRepository().fetchBusinessmanProfile(businessmanUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d("fetchBusinessmanProfile error = %1$s", error.getLocalizedMessage());
                        // Also closes the waiting dialog left open by `cancelFollow` or
                        // `setBlack`, which both end their success path by calling this method.
                        dismissProgressDialog();
                        if (profile == null) {
                            mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), error));
                            mViewStateful.showError();
                        }
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        dismissProgressDialog();
                        // A non-zero code is a failure. On success nothing is drawn here; the
                        // screen changes only when the Realm query in `loadProfile` emits again.
                        if (booleanResponse2.code != 0) {
                            if (profile == null) {
                                mViewStateful.setErrorText(booleanResponse2.describe());
                                mViewStateful.showError();
                            }
                        }
                    }
                }));
    }

    private void loadProfile() {
        // `findAllAsync().asObservable()` emits the results each time the matching rows change, so
        // this subscription keeps redrawing the screen for as long as it lives.
        addUserCancelableSubscriptions(
                getUserRealm().where(UserCache.class)
                        .equalTo("uid", businessmanUid)
                        .findAllAsync()
                        .asObservable()
                        .filter((Func1<RealmResults<UserCache>, Boolean>) RealmResults::isLoaded)
                        .map((Func1<RealmResults<UserCache>, UserCache>) results -> results.first(null))
                        .subscribe(new rx.Subscriber<UserCache>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("loadBusinessmanProfile error = %1$s", error.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(UserCache businessmanProfile) {
                                Timber.d("loadBusinessmanProfile BusinessmanProfile = %1$s", businessmanProfile == null ? "null" : businessmanProfile.getNickname());
                                UserCache oldBusinessmanProfile = BusinessmanProfileSettingActivity.this.profile;
                                BusinessmanProfileSettingActivity.this.profile = businessmanProfile;
                                updateViews();
                                // A fetch starts whenever the previous value was null. For
                                // example, if the first emission is null, a fetch starts and
                                // `profile` stays null. When the row then arrives, the old value
                                // is still null, so a second fetch starts.
                                if (oldBusinessmanProfile == null) {
                                    fetchBusinessmanProfile();
                                }
                            }
                        })
        );
    }

    /**
     * With a null profile the views are left as they are, which keeps the progress or error state
     * that `fetchBusinessmanProfile` set.
     */
    private void updateViews() {
        if (profile != null) {
            mViewStateful.showContent();
            // Each status counts as set when it is greater than zero. `fromWatch` controls the
            // remark, not-watch and cancel-follow parts; `allowWatch` controls the allow-watch and
            // remove-follow parts.
            boolean fromWatch = profile.getFromSubscribeStatus() > 0;
            boolean allowWatch = profile.getToSubscribeStatus() > 0;
            // With neither relationship, the whole watch section, both buttons and the remark row
            // are hidden. The inner rows are not touched, since their container is already gone.
            if (!fromWatch && !allowWatch) {
                mViewWatchSpace.setVisibility(View.GONE);
                mViewWatchSetting.setVisibility(View.GONE);
                mBtnCancelFollow.setVisibility(View.GONE);
                mBtnRemoveFollow.setVisibility(View.GONE);
                mViewRemark.setVisibility(View.GONE);
                mViewRemarkSpace.setVisibility(View.GONE);
            } else {
                mViewWatchSpace.setVisibility(View.VISIBLE);
                mViewWatchSetting.setVisibility(View.VISIBLE);
                mViewRemark.setVisibility(fromWatch ? View.VISIBLE : View.GONE);
                mViewRemarkSpace.setVisibility(fromWatch ? View.VISIBLE : View.GONE);
                mViewNotWatch.setVisibility(fromWatch ? View.VISIBLE : View.GONE);
                mBtnCancelFollow.setVisibility(fromWatch ? View.VISIBLE : View.GONE);
                mViewAllowWatch.setVisibility(allowWatch ? View.VISIBLE : View.GONE);
                mBtnRemoveFollow.setVisibility(allowWatch ? View.VISIBLE : View.GONE);
                // The divider separates the two rows, so it shows only when both are visible.
                mDividerWatch.setVisibility(fromWatch && allowWatch ? View.VISIBLE : View.GONE);
                if (fromWatch) {
                    // Goes through `setSwitchChecked` so that showing the stored state does not
                    // fire `onCheckedChanged` and send a request back to the server.
                    setSwitchChecked(mSwNotWatch, profile.getFromWatchStatus() > 0);
                }
                if (allowWatch) {
                    setSwitchChecked(mSwForbiddenWatch, profile.getFromAllowStatus() > 0);
                }
            }
        }
    }

    @OnClick({R.id.view_remark, R.id.btn_cancel_follow, R.id.btn_remove_follow, R.id.view_set_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_remark:
                openRemark();
                break;
            case R.id.btn_cancel_follow:
                showCancelFollowDialog();
                break;
            case R.id.btn_remove_follow:
                showRemoveFollowDialog();
                break;
            case R.id.view_set_black:
                showSetBlackDialog();
                break;
        }
    }

    /**
     * Blocking needs an explicit confirmation; choosing the negative button just closes the
     * dialog.
     */
    private void showSetBlackDialog() {
        new AlertDialog.Builder(BusinessmanProfileSettingActivity.this)
                .setMessage(R.string.content_set_black_dialog)
                .setPositiveButton(R.string.confirm_set_black, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBlack();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void setBlack() {
        if (profile != null) {
            // A from-status above zero is treated as already blocked. The user only gets a
            // snackbar and no request is sent; with a null profile the tap does nothing.
            if (profile.getFromStatus() > 0) {
                showSnackbar(mViewStateful, R.string.already_block);
            } else {
                addUserCancelableSubscriptions(getDataRepository().setBlack(getUserInfo().getId(), businessmanUid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("setBlack error = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                Timber.d("setBlack result = %1$s", booleanResponse2.describe());
                                if (booleanResponse2.code != 0) {
                                    dismissProgressDialog();
                                    showSnackbar(mViewStateful, booleanResponse2.describe());
                                } else {
                                    // On success the progress dialog stays open; the callbacks of
                                    // `fetchBusinessmanProfile` close it.
                                    fetchBusinessmanProfile();
                                }
                            }

                            @Override
                            public void onStart() {
                                // `onStart` runs on the subscribing thread, here the main thread,
                                // before the io work begins. That makes it safe to show the
                                // waiting dialog from it; the same holds for the other requests.
                                showWaitingProgress();
                            }
                        })
                );
            }
        }
    }


    private void openRemark() {
        startActivity(ActivityIntents.businessmanRemarkIntent(businessmanUid));
    }

    private void showCancelFollowDialog() {
        if (cancelFollowDialog == null) {
            cancelFollowDialog = ActionDialogFragment.newInstance(true, ChoiceItem.create(R.id.action_item_cancel_follow
                    , getString(R.string.action_not_follow_her)));
        }
        cancelFollowDialog.showDialog(getSupportFragmentManager());
    }

    private void showRemoveFollowDialog() {
        if (removeFollowDialog == null) {
            removeFollowDialog = ActionDialogFragment.newInstance(true, ChoiceItem.create(R.id.action_item_remove_follow
                    , getString(R.string.action_remove_follow)));
        }
        removeFollowDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches are negated settings, so the requested value is the inverse of the checked state.
        switch (buttonView.getId()) {
            case R.id.sw_not_watch:
                setWatch(!isChecked);
                break;
            case R.id.sw_forbidden_watch:
                setAllowWatch(!isChecked);
                break;
        }
    }

    /**
     * The listener is detached while setting the state so that setting the switch from code does
     * not loop back into `onCheckedChanged` and send another request. It is then re-attached for
     * later user toggles.
     */
    private void setSwitchChecked(Switch sw, boolean checked) {
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(this);
    }

    /**
     * Runs only after the user picks the cancel-follow choice, not directly on the button tap.
     */
    private void cancelFollow() {
        addUserCancelableSubscriptions(
                getDataRepository().setFollow(businessmanUid, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("cancelFollow error = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                Timber.d("cancelFollow result = %1$s", booleanResponse2.describe());
                                if (booleanResponse2.code != 0) {
                                    dismissProgressDialog();
                                    showSnackbar(mViewStateful, booleanResponse2.describe());
                                } else {
                                    // The progress dialog opened in onStart is closed by
                                    // fetchBusinessmanProfile's callbacks.
                                    fetchBusinessmanProfile();
                                    // After a successful cancel, the following-businessmen list is
                                    // also synced so that other screens drop this businessman.
                                    SyncTrigger.fetchFollowingBusinessmen();
                                }
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        );
    }

    /**
     * Unlike `cancelFollow`, this request closes the progress dialog on every response and does
     * not refresh the profile afterwards.
     */
    private void removeFollow() {
        addUserCancelableSubscriptions(
                getDataRepository().removeFollower(businessmanUid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("cancelFollow error = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                Timber.d("cancelFollow result = %1$s", booleanResponse2.describe());
                                dismissProgressDialog();
                                if (booleanResponse2.code != 0) {
                                    showSnackbar(mViewStateful, booleanResponse2.describe());
                                }
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        );
    }


    /**
     * `isWatch` is the inverse of the switch. If the user turns the switch on, `isWatch` is false;
     * on failure `setSwitchChecked(mSwNotWatch, false)` puts the switch back to off, its state
     * before the tap.
     */
    private void setWatch(boolean isWatch) {
        addUserCancelableSubscriptions(
                getDataRepository().setWatch(businessmanUid, isWatch)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("setWatch error = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                                // Restores the switch without re-triggering the listener, so a
                                // failed request is not retried automatically.
                                setSwitchChecked(mSwNotWatch, isWatch);
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                Timber.d("setWatch result = %1$s", booleanResponse2.describe());
                                dismissProgressDialog();
                                if (booleanResponse2.code != 0) {
                                    setSwitchChecked(mSwNotWatch, isWatch);
                                    showSnackbar(mViewStateful, booleanResponse2.describe());
                                }
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        );
    }

    /**
     * Same rollback scheme as `setWatch`. Turning `mSwForbiddenWatch` on requests `isAllowWatch =
     * false`, and a failure resets the switch to off.
     */
    private void setAllowWatch(boolean isAllowWatch) {
        addUserCancelableSubscriptions(
                getDataRepository().setAllowWatch(businessmanUid, isAllowWatch)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.d("setAllowWatch error = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                                setSwitchChecked(mSwForbiddenWatch, isAllowWatch);
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                Timber.d("setAllowWatch result = %1$s", booleanResponse2.describe());
                                dismissProgressDialog();
                                if (booleanResponse2.code != 0) {
                                    // A rejected response is rolled back the same way as a thrown
                                    // error, and the server's description is shown.
                                    setSwitchChecked(mSwForbiddenWatch, isAllowWatch);
                                    showSnackbar(mViewStateful, booleanResponse2.describe());
                                }
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        );
    }
}
