/*
 * Shows an official account the user does not follow and lets the user follow it. onCreate gets
 * the account either as a serialized AppInfo extra, which is shown at once, or as an id extra,
 * whose details loadDetail fetches off the main thread. showAccount fills the views from whichever
 * object it receives and records accountName. The follow button and the retry tap both use the
 * shared accountId. A successful follow posts SubscribeOfficialAccountSuccessEvent, opens the chat
 * titled with accountName and closes this screen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.api2.AppSubscription;
import com.pribevia.dispatcher.event.SubscribeOfficialAccountSuccessEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import timber.log.Timber;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficialAccountProfileNonFollowedActivity extends BaseAccountActivity implements StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_follow)
    Button mBtnFollow;
    @Bind(R.id.view_watch_setting)
    RelativeLayout mViewFollow;
    @Bind(R.id.iv_official_account_avatar)
    ImageView mIvOfficialAccountAvatar;
    @Bind(R.id.tv_label_app_name)
    TextView mTvLabelAppName;
    @Bind(R.id.tv_app_name)
    TextView mTvAppName;
    @Bind(R.id.tv_label_app_enterprise_name)
    TextView mTvLabelAppEnterpriseName;
    @Bind(R.id.tv_app_enterprise_name)
    TextView mTvAppEnterpriseName;
    @Bind(R.id.tv_app_desc)
    TextView mTvAppDesc;
    @Bind(R.id.view_info)
    ScrollView mViewInfo;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Id used both to retry the detail fetch and to follow; -1 means no id was passed.
     */
    private long accountId;
    /**
     * Set by showAccount and reused as the chat title after a successful follow, so it is empty
     * until details are shown.
     */
    private String accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_official_account_profile_non_followed);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mViewStateful.setOnScreenClickRefreshListener(this);

        // The progress view stays up until showAccount or an error screen replaces it.
        mViewStateful.showProgress();
        AppInfo appInfo = (AppInfo) getIntent().getSerializableExtra("official_account");
        // -1 is the default when the id extra is absent. An AppInfo extra, when present, overrides
        // this id with its app_id.
        accountId = getIntent().getLongExtra("OFFICIAL_ACCOUNT_ID", -1);
        if (appInfo != null) {
            accountId = appInfo.app_id;
            showAccount(appInfo, null);
        } else if (accountId != -1) {
            loadDetail(accountId);
        } else {
            // With neither extra there is nothing to show or fetch, so the screen closes.
            finish();
        }
    }

    private void loadDetail(long id) {
        mViewStateful.showProgress();
        Subscription subscription = getDataRepository().fetchNonFollowingOfficialAccountDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<AppSubscription>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchNonFollowingOfficialAccountDetail");
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), throwable));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<AppSubscription> response) {
                        // Only code 0 counts as success. Any other code puts the server's
                        // describe() text on the error screen, where a tap retries through
                        // onScreenClick.
                        if (response.code == 0) {
                            showAccount(null, response.data);
                        } else {
                            mViewStateful.setErrorText(response.describe());
                            mViewStateful.showError();
                        }
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    // The fetched detail, when present, takes precedence over the account passed in.
    private void showAccount(AppInfo appInfo, AppSubscription appSubscription) {
        // accountName is reset on every call, so a source with missing fields leaves blanks rather
        // than values from an earlier call.
        accountName = "";
        String logo = "";
        String description = "";
        String enterpriseName = "";
        if (appInfo != null) {
            accountName = appInfo.name;
            logo = appInfo.logo;
            accountName = appInfo.name;
            enterpriseName = appInfo.enterprise_name;
            description = appInfo.description;
        }
        if (appSubscription != null) {
            accountName = appSubscription.name;
            logo = appSubscription.logo;
            accountName = appSubscription.name;
            enterpriseName = appSubscription.enterprise_name;
            description = appSubscription.description;
        }

        // With both arguments null, nothing is drawn and the progress or error view stays as it
        // was.
        if (appInfo == null && appSubscription == null) {
            return;
        }
        mViewStateful.showContent();
        setTitle(accountName);
        // The logo is center-cropped and then rounded on all corners using the
        // radius_rounded_avatar1 dimension; the placeholder drawable shows while it loads.
        Glide.with(this)
                .load(logo)
                .bitmapTransform(new CenterCrop(this), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(this,
                        getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(mIvOfficialAccountAvatar);
        mTvAppName.setText(accountName);
        mTvAppEnterpriseName.setText(enterpriseName);
        mTvAppDesc.setText(description);
        // Enabled here, once details are on screen; by this point accountId and accountName are
        // set for followAccount.
        mBtnFollow.setEnabled(true);
    }

    @OnClick(R.id.btn_follow)
    public void onViewClicked() {
        followAccount(accountId);
    }

    private void followAccount(final long appId) {
        final Subscription subscription = getDataRepository().subscribeOfficialAccount(appId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the waiting dialog is dismissed, and the user stays on
                        // this screen.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        // data true means the follow succeeded. The event lets listeners such as
                        // the accounts list drop this account. The chat opens under the IM
                        // username that EMClientHelper derives from appId.
                        if (response.data) {
                            RxBus.getInstance().post(new SubscribeOfficialAccountSuccessEvent(appId));
                            String emUid = EMClientHelper.toAppUsername(appId);
                            startActivity(ActivityIntents.chatNicknameIntent(emUid, accountName));
                            // Closing this screen keeps the user from returning to the follow
                            // prompt for an account that is now followed.
                            finish();
                        } else {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }
                });
        addSubscriptions(true, subscription);
    }

    @Override
    public void onScreenClick(View view) {
        // Tapping the error screen refetches the same account by accountId.
        loadDetail(accountId);
    }
}
