/*
 * Shows the settings screen for the current user's conversation with one businessman, whose uid
 * arrives as an intent extra. onCreate validates the uid and starts a Realm query whose results
 * keep the conversation field and the views current. Every later click depends on that field, so
 * the stick and block actions do nothing until a matching conversation has loaded. Sticking and
 * blocking call the data repository on an io thread, show a waiting dialog while the request runs
 * and report the outcome in a Snackbar on the main thread. A successful block is followed by a
 * fetch of the conversation info, which closes the dialog.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;

import io.realm.RealmResults;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 商家会话设置Activity
 */
public class B2bConversationSettingActivity extends BaseAccountActivity {
    @Bind(R.id.img_avatar)
    ImageView mImgAvatar;
    @Bind(R.id.txt_nick)
    TextView mTxtNick;
    @Bind(R.id.img_arrow)
    ImageView mImgArrow;
    @Bind(R.id.view_businessman_profile)
    RelativeLayout mViewBusinessmanProfile;
    @Bind(R.id.sw_stick)
    SwitchCompat mSwStick;
    @Bind(R.id.view_stick)
    LinearLayout mViewStick;
    @Bind(R.id.sw_silence)
    SwitchCompat mSwSilence;
    @Bind(R.id.view_silence)
    LinearLayout mViewSilence;
    @Bind(R.id.view_block)
    LinearLayout mViewBlock;
    @Bind(R.id.img_avatar_vip)
    ImageView mImgAvatarVip;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 商家Uid
     */
    private long businessmanUid;

    /**
     * 与该商家的会话
     */
    private BusinessmanConversation conversation;

    /**
     * 读取本地保存的会话并刷新界面
     */
    private void loadConversation() {
        // The query runs asynchronously and, through asObservable, emits again whenever matching
        // conversations change, so updateViews reruns on each change. The subscription is passed
        // to addUserCancelableSubscriptions rather than held here.
        addUserCancelableSubscriptions(getUserRealm().where(BusinessmanConversation.class)
                .equalTo("toUserId", businessmanUid)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<BusinessmanConversation>, Boolean>() {
                    // findAllAsync first emits results that are not loaded yet; this filter drops
                    // them so an unloaded, empty set is not mistaken for no conversation.
                    @Override
                    public Boolean call(RealmResults<BusinessmanConversation> results) {
                        return results.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<BusinessmanConversation>, BusinessmanConversation>() {
                    @Override
                    public BusinessmanConversation call(RealmResults<BusinessmanConversation> results) {
                        // The result set is reduced to its first conversation here, or to null
                        // when it is empty.
                        return results.first(null);
                    }
                })
                .subscribe(new Action1<BusinessmanConversation>() {
                    @Override
                    public void call(BusinessmanConversation conversation) {
                        // May store null when no conversation exists for the uid, which leaves the
                        // views untouched and makes the stick and block clicks do nothing.
                        B2bConversationSettingActivity.this.conversation = conversation;
                        updateViews();
                    }
                })
        );
    }

    /**
     * Refreshes the profile area and stick switch from the conversation and the cached user.
     * isValid skips a conversation that has been deleted from Realm since it was delivered. When
     * no UserCache row exists for the uid, the avatar, name, vip badge and sex icon keep their
     * previous state, but the stick switch is still set.
     */
    private void updateViews() {
        if (conversation != null && conversation.isValid()) {
            // A synchronous lookup on the main thread, unlike the async conversation query.
            UserCache userCache = getUserRealm().where(UserCache.class)
                    .equalTo("uid", businessmanUid)
                    .findFirst();
            if (userCache != null) {
                Glide.with(this)
                        .load(userCache.getAvatar())
                        .bitmapTransform(new Transformation[]{
                                new CenterCrop(this),
                                new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1),
                                        0, RoundedCornersTransformation.CornerType.ALL)
                        })
                        .centerCrop()
                        .placeholder(R.drawable.ic_personal_avatar)
                        .error(R.drawable.ic_personal_avatar)
                        .into(mImgAvatar);
                mTxtNick.setText(userCache.getDisplayName());
                // GONE rather than INVISIBLE, so the badge takes no space for non-VIP
                // conversations.
                mImgAvatarVip.setVisibility(conversation.isVip() ? View.VISIBLE : View.GONE);

                Drawable male = ContextCompat.getDrawable(getActivity(), R.drawable.ic_feed_sex_boy);
                Drawable female = ContextCompat.getDrawable(getActivity(), R.drawable.ic_feed_sex_girl);
                Drawable img = null;
                // Sex 1 picks the boy icon and 2 the girl icon; any other value leaves img null,
                // which clears an icon shown earlier.
                if (userCache.getSex() == 1) {
                    img = male;
                } else if (userCache.getSex() == 2) {
                    img = female;
                }
                // The icon goes in the end slot, after the name in left-to-right layouts.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTxtNick, null, null, img, null);
            }

            // Because updateViews reruns on each emission, the switch follows the stored stick
            // flag whenever the conversation changes.
            mSwStick.setChecked(conversation.isStick());
        }
    }

    /**
     * Requires conversation to be non-null; onViewClicked only reaches this through the
     * confirmation dialog after that check. On code 0 the progress dialog is left open for
     * fetchConversationInfo, which shows it again and closes it. On any other code or an error it
     * is closed here and the message is shown.
     */
    private void blockBusinessman() {
        addUserCancelableSubscriptions(getDataRepository().blockBusinessman(getUserInfo().getId(), conversation.getToUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "blockBusinessman onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        // Success is signalled by code 0 rather than by the Boolean payload, which
                        // is not checked.
                        if (response.code == 0) {
                            fetchConversationInfo();
                            Snackbar.make(mToolbar, R.string.msg_setup_success, Snackbar.LENGTH_LONG).show();
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                })
        );
    }

    /**
     * Only failures are surfaced. The Long payload of a successful response is not read, and code
     * 0 shows nothing because blockBusinessman already showed the success message.
     */
    private void fetchConversationInfo() {
        addUserCancelableSubscriptions(getDataRepository().fetchBusinessConversationInfo(getUserInfo().getId(), conversation.getToUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Long>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "fetchBusinessConversationInfo onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Long> response) {
                        // Closes the dialog on both outcomes, including the one left open by
                        // blockBusinessman.
                        dismissProgressDialog();
                        if (response.code != 0) {
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                })
        );
    }

    /**
     * ts is the stick operation code chosen by onViewClicked, 1 to stick and 2 to unstick; the
     * response only decides which Snackbar is shown.
     */
    private void stickConversation(int ts) {
        addUserCancelableSubscriptions(getDataRepository().stickBusinessmanConversation(getUserInfo().getId(), conversation.getToUserId(), ts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "stickBusinessmanConversation onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        if (response.code == 0) {
                            Snackbar.make(mToolbar, R.string.msg_setup_success, Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                })
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2b_conversation_setting);
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated content, and setSupportActionBar needs mToolbar already bound.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // A missing extra yields -1, so both an absent and a non-positive uid close the screen.
        // The return keeps loadConversation from querying with an invalid uid.
        businessmanUid = getIntent().getLongExtra("BUSINESSMAN_UID", -1);
        if (businessmanUid <= 0) {
            finish();
            return;
        }

        // Only reached with a positive uid; the views stay at their layout defaults until the
        // query delivers.
        loadConversation();
    }


    /**
     * Dispatches on view id. The profile row needs only businessmanUid and works before the
     * conversation loads, while the stick and block cases return early as long as conversation is
     * null.
     */
    @OnClick({R.id.sw_stick, R.id.sw_silence, R.id.view_block, R.id.view_businessman_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_businessman_profile:
                startActivity(ActivityIntents.businessmanProfileIntent(businessmanUid));
                break;
            case R.id.sw_stick:
                if (conversation == null) {
                    break;
                }
                // 已置顶则取消置顶(2)，否则置顶(1)
                stickConversation(conversation.isStick() ? 2 : 1);
                break;
            case R.id.view_block:
                if (conversation == null) {
                    break;
                }
                // Blocking needs confirmation; the negative button has no listener, so cancel only
                // dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.msg_conversation_setting_block)
                        .setPositiveButton(R.string.btn_block, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                blockBusinessman();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                break;
        }
    }
}
