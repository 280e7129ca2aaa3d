/*
 * Shows the profile of one group the user has not joined and lets them join it. onCreate reads the
 * group id from the launching intent and loads the matching ChatGroup from the user's Realm,
 * closing the screen if none exists. Otherwise it fills the views and listens for changes, so they
 * refresh when the stored group updates. A tap on the join button sends the join request on an IO
 * thread; a successful result records an analytics event, opens the group's conversation and
 * finishes this screen. cancelRealmListeners detaches the group listener alongside the base
 * class's own cleanup.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import io.realm.RealmChangeListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearbyGroupProfileActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_join_group)
    Button mBtnJoinGroup;
    @Bind(R.id.iv_group_avatar)
    ImageView mIvGroupAvatar;
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.tv_group_owner_name)
    TextView mTvGroupOwnerName;
    @Bind(R.id.tv_group_address)
    TextView mTvGroupAddress;
    @Bind(R.id.tv_group_desc)
    TextView mTvGroupDesc;

    private ChatGroup groupDetail;
    /**
     * Reruns refreshViews on every change to the managed groupDetail object, so edits written to
     * Realm elsewhere show up without reloading the screen.
     */
    private RealmChangeListener<ChatGroup> changeListener = new RealmChangeListener<ChatGroup>() {
        @Override
        public void onChange(ChatGroup element) {
            Timber.e("onChange GroupDetail");
            refreshViews();
        }
    };

    /**
     * Copies the current groupDetail into the views. It assumes groupDetail is non-null, which
     * onCreate ensures before the first call and before attaching the listener.
     */
    private void refreshViews() {
        // The avatar is center-cropped and then rounded on all corners by the avatar radius
        // dimension; the default group avatar is shown while loading and if loading fails.
        Glide.with(this)
                .load(groupDetail.getAvatar())
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransformation(this,
                        getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .centerCrop()
                .error(R.drawable.ic_avatar_group_default)
                .placeholder(R.drawable.ic_avatar_group_default)
                .into(mIvGroupAvatar);
        mTvGroupName.setText(groupDetail.getGroupName());
        mTvGroupOwnerName.setText(groupDetail.getMasterName());
        mTvGroupAddress.setText(groupDetail.getAddress());
        mTvGroupDesc.setText(groupDetail.getDescription());
    }

    private void joinGroup() {
        final String groupId = groupDetail.getGroupId();
        String userId = String.valueOf(getUserInfo().getId());
        // The request runs on the IO scheduler and results arrive on the main thread, since every
        // callback below touches views or starts activities.
        addSubscriptions(false, getDataRepository().joinGroup(groupId, getUserInfo().getId(), getUserInfo().getDisplayNickname()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showProgress(R.string.msg_please_wait);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The progress dialog opened in onStart is dismissed on both the error
                        // path and the result path, so it doesn't stay up after the request ends.
                        dismissProgressDialog();
                        Timber.e(throwable, "joinGroup onError=%1$s", throwable.getMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);
                        Snackbar.make(getWindow().getDecorView(), errorMessage, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> joinResult) {
                        dismissProgressDialog();
                        // A true data flag means the join succeeded; otherwise the server's
                        // message is shown and the user stays on the profile to retry.
                        if (joinResult.data) {
                            // Logs an analytics event carrying the group name and owner name
                            // before leaving the screen.
                            registerPushCallback(new Analytics.AnalyticsEventBuilder("点击加入商会")
                                    .attribute("商会名称", groupDetail.getGroupName())
                                    .attribute("会长名称", groupDetail.getMasterName())
                                    .build());
                            Intent groupChatIntent = ActivityIntents.conversationWithTargetIntent(groupId);
                            startActivity(groupChatIntent);
                            // Finishing removes the profile, so Back from the conversation doesn't
                            // return to the join screen.
                            finish();
                        } else {
                            Snackbar.make(getWindow().getDecorView(), joinResult.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_group_profile);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        String groupId = getIntent().getStringExtra("EM_GROUP_ID");
        // Takes the first stored group whose groupId equals the intent extra; an id with no stored
        // group yields null and the screen closes at once.
        groupDetail = getUserRealm().where(ChatGroup.class).equalTo("groupId", groupId).findFirst();
        if (groupDetail == null) {
            finish();
        } else {
            // The listener is attached before the first refreshViews, so any change after the
            // lookup redraws the views.
            groupDetail.addChangeListener(changeListener);
            refreshViews();
        }
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        removeRealmListeners(groupDetail);
    }

    /**
     * Bound to the join button through the generated view binder, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.btn_join_group)
    public void onClick() {
        joinGroup();
    }
}
