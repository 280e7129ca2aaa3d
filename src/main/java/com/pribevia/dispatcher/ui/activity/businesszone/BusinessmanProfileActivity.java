/*
 * Shows one businessman's profile, identified by a uid or, failing that, by a nickname passed in
 * the starting intent. The screen renders from the UserCache row in the user Realm. A server fetch
 * only reports success, after which loadCachedProfile re-queries that row and renderProfile
 * redraws it; IdNameEvent and FollowStatusEvent for this uid trigger the same reload. A
 * StatefulLayout switches between progress, error, empty and content, and progress and error are
 * shown only while no cached profile exists. Clicks lead to following or unfollowing, a chat
 * (opening a conversation on the server first when needed), the avatar viewer, the album timeline
 * and a store web page.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;
import com.pribevia.dispatcher.data.model.ImUser;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserTag;
import com.pribevia.dispatcher.event.FollowStatusEvent;
import com.pribevia.dispatcher.event.IdNameEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.NetworkUtils;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.util.UiUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BusinessmanProfileActivity extends BaseAccountActivity implements StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.img_avatar)
    ImageView mImgAvatar;
    @Bind(R.id.txt_name)
    TextView mTxtName;
    @Bind(R.id.txt_nick)
    TextView mTxtNick;
    @Bind(R.id.txt_area)
    TextView mTxtArea;
    @Bind(R.id.txt_sign)
    TextView mTxtSign;

    @Bind(R.id.txt_shop_name)
    TextView mTxtShopName;
    @Bind(R.id.img_shop_arrow)
    ImageView mImgShopArrow;

    @Bind(R.id.btn_send_msg)
    Button mBtnSendMsg;
    @Bind(R.id.btn_follow)
    Button mBtnFollow;

    @Bind(R.id.view_album)
    RelativeLayout mViewAlbum;
    @Bind(R.id.view_album_container)
    LinearLayout mViewAlbumContainer;
    
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    @Bind(R.id.img_avatar_vip)
    ImageView mImgAvatarVip;

    @Bind(R.id.view_shop)
    LinearLayout mViewShop;

    @Bind(R.id.space_above_shop)
    View mSpaceAboveShop;
    //验证
    @Bind(R.id.tv_label_authentication)
    TextView mTvLabelAuthentication;
    @Bind(R.id.tv_authentication_desc)
    TextView mTvAuthenticationDesc;
    @Bind(R.id.view_authentication)
    RelativeLayout mViewAuthentication;
    //标签
    @Bind(R.id.tv_label_tag)
    TextView mTvLabelTag;
    @Bind(R.id.tv_tags)
    TextView mTvTags;
    @Bind(R.id.view_tags)
    RelativeLayout mViewTags;

    @Bind(R.id.txt_label_area)
    TextView mTxtLabelArea;
    @Bind(R.id.txt_label_album)
    TextView mTxtLabelAlbum;
    @Bind(R.id.txt_label_sign)
    TextView mTxtLabelSign;
    @Bind(R.id.txt_label_shop)
    TextView mTxtLabelShop;
    @Bind(R.id.tv_label_he_focus)
    TextView mTvLabelHeFocus;
    @Bind(R.id.tv_he_focus_count)
    TextView mTvHeFocusCount;
    @Bind(R.id.tv_label_focus_him)
    TextView mTvLabelFocusHim;
    @Bind(R.id.tv_focus_him_count)
    TextView mTvFocusHimCount;

    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.view_auth_and_tags)
    LinearLayout mViewAuthAndTags;
    /**
     * Upper bound on the album thumbnails drawn by renderProfile.
     */
    private final int maxAlbumImages = 4;

    /**
     * -1 means the intent carried no uid; on the nickname path it is replaced by the uid the
     * server returns.
     */
    private long businessmanUid;
    private String businessmanNickname;
    /**
     * Null until a UserCache row for businessmanUid exists. renderProfile does nothing while it is
     * null, and the fetch callbacks use it to decide whether to show an error.
     */
    private UserCache profile;
    /**
     * Read from the user Realm. A chat id above zero here lets the send button start chatting
     * without asking the server.
     */
    private BusinessmanConversation conversationInfo;

    private Drawable sexBoyIcon;
    private Drawable sexGirlIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessman_profile);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // Both extras are optional: the uid wins when present, the nickname is used only when the
        // uid is missing, and with neither the screen closes.
        businessmanUid = getIntent().getLongExtra("BUSINESSMAN_UID", -1L);
        businessmanNickname = getIntent().getStringExtra("BUSINESSMAN_NICKNAME");
        if (businessmanUid != -1L) {
            // The cached row is rendered first so a known profile appears at once, then
            // fetchProfileByUid refreshes it from the server.
            loadCachedProfile();
            loadConversationInfo();
            fetchProfileByUid();
        } else if (!TextUtils.isEmpty(businessmanNickname)) {
            fetchProfileByNickname();
        } else {
            finish();
            // Returning skips the rest of setup for an activity that is already finishing.
            return;
        }
        sexBoyIcon = ContextCompat.getDrawable(this, R.drawable.ic_feed_sex_boy);
        sexGirlIcon = ContextCompat.getDrawable(this, R.drawable.ic_feed_sex_girl);
        mViewStateful.setOnScreenClickRefreshListener(this);
        // With a cached profile, loadCachedProfile has already switched the layout to content, so
        // progress is shown only when nothing is cached.
        if (profile == null) mViewStateful.showProgress();

        // Both subscriptions reload from Realm only for events about this businessman. They
        // compare against the current field, so after a nickname lookup they match the resolved
        // uid.
        subscribeEvent(IdNameEvent.class, new Action1<IdNameEvent>() {
            @Override
            public void call(IdNameEvent event) {
                if (event.id == businessmanUid)
                    loadCachedProfile();
            }
        });
        subscribeEvent(FollowStatusEvent.class, new Action1<FollowStatusEvent>() {
            @Override
            public void call(FollowStatusEvent event) {
                if (event.uid == businessmanUid)
                    loadCachedProfile();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more action opens the settings screen for this profile; onPrepareOptionsMenu hides
        // the item until a profile is loaded.
        if (R.id.action_more == item.getItemId()) {
            startActivity(ActivityIntents.businessmanProfileSettingIntent(profile.getUid()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visible only when a profile is loaded and it is not the logged-in user's own;
        // invalidateOptionsMenu after each load makes this check run again.
        menu.findItem(R.id.action_more).setVisible(profile != null && profile.getUid() != getUserInfo().getId());
        return super.onPrepareOptionsMenu(menu);
    }

    private void loadCachedProfile() {
        // refresh brings this Realm instance up to the latest commit, so rows written while the
        // fetch ran on the io thread are seen by the query below.
        getUserRealm().refresh();
        // findFirst yields null when no row has this uid, for example before the first fetch or
        // while businessmanUid is still -1 on the nickname path.
        profile = getUserRealm().where(UserCache.class).equalTo("uid", businessmanUid).findFirst();
        Timber.d("loadBusinessmanProfile BusinessmanProfile = %1$s", profile == null ? "null" : profile.getNickname());
        renderProfile();
        // The menu's visibility depends on profile, so the menu is rebuilt after every reload.
        invalidateOptionsMenu();
    }

    private void loadConversationInfo() {

        getUserRealm().refresh();
        conversationInfo = getUserRealm().where(BusinessmanConversation.class).equalTo("toUserId", businessmanUid).findFirst();
        Timber.d("loadBusinessmanConversationInfo = %1$s", conversationInfo);
    }
    /**
     * Guards both fetch methods so only one request runs at a time; both onNext and onError of
     * each fetch reset it.
     */
    private boolean fetching;

    private void fetchProfileByNickname() {
        if (!fetching) {
            fetching = true;
            if (profile == null) mViewStateful.showProgress();
            // The request runs on the io scheduler and its callbacks on the main thread, so they
            // can touch views directly. The subscription is registered so it can be cancelled
            // together with the user's other subscriptions.
            addUserCancelableSubscriptions(getDataRepository().fetchBusinessmanProfileByNickname(businessmanNickname)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Long>>() {
                        @Override
                        public void onNext(Response2<Long> result) {
                            if (result.code == 0) {
                                // On success, data carries the resolved uid, which replaces -1 so
                                // the Realm queries, event filters and later fetches use it.
                                businessmanUid = result.data;
                                loadCachedProfile();
                                loadConversationInfo();
                            } else {
                                // the server reports that no user has this nickname
                                if (result.code == -1510655180) {
                                    mViewStateful.showEmpty();
                                    setTitle(getString(R.string.label_user_not_exist));
                                    mViewStateful.getEmptyView().findViewById(R.id.btn_back)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    finish();
                                                }
                                            });
                                } else {
                                    // Other failure codes show an error only when nothing cached
                                    // is on screen; a profile that is already rendered stays as it
                                    // is.
                                    if (profile == null) {
                                        mViewStateful.setErrorText(result.describe());
                                        mViewStateful.showError();
                                    }
                                }
                            }
                            fetching = false;
                            invalidateOptionsMenu();

                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchBusinessmanProfileByNickname onError = %1$s", e.getLocalizedMessage());
                            if (profile == null) {
                                mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                                mViewStateful.showError();
                            }
                            fetching = false;
                        }
                    }));
        }
    }

    private void fetchProfileByUid() {
        if (!fetching) {
            fetching = true;
            if (profile == null) mViewStateful.showProgress();
            addUserCancelableSubscriptions(getDataRepository().fetchBusinessmanProfile(businessmanUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Boolean>>() {
                        @Override
                        public void onNext(Response2<Boolean> result) {
                            // Success means the fresh profile can be read from the user Realm, so
                            // it is loaded from there rather than taken from result.
                            if (result.code == 0) {
                                loadCachedProfile();
                                loadConversationInfo();
                            } else {
                                if (profile == null) {
                                    mViewStateful.setErrorText(result.describe());
                                    mViewStateful.showError();
                                }
                            }
                            fetching = false;
                            invalidateOptionsMenu();

                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchBusinessmanProfile onError = %1$s", e.getLocalizedMessage());
                            if (profile == null) {
                                mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                                mViewStateful.showError();
                            } else {
                                // A failure with a cached profile keeps the layout on content and
                                // redraws the cached data.
                                renderProfile();
                            }
                            fetching = false;
                        }
                    }));
        }
    }
    private void renderProfile() {
        // Every load path calls this method, so a missing row simply leaves the layout in whatever
        // state it was in.
        if (profile == null) {
            return;
        }
        mViewStateful.showContent();
        // The avatar is center cropped, then rounded on all corners with the dimension radius; the
        // placeholder shows until loading ends.
        Glide.with(this)
                .load(profile.getAvatar())
                .bitmapTransform(new CenterCrop(this),
                        new RoundedCornersTransformation(this,
                                getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1),
                                0, RoundedCornersTransformation.CornerType.ALL))
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(mImgAvatar);
        mImgAvatarVip.setVisibility(!profile.isVipVerify() ? View.GONE : View.VISIBLE);
        setTitle(profile.getDisplayName());
        String remarkName = profile.getRemarkName();
        mTxtName.setText(profile.getDisplayName());
        // With a remark name set, a second line shows the nickname after a label; without a remark
        // name that line is hidden.
        if (!TextUtils.isEmpty(remarkName)) {
            mTxtNick.setVisibility(View.VISIBLE);
            mTxtNick.setText(String.format(Locale.CHINESE,"昵称 %1$s", profile.getNickname()));
        } else {
            mTxtNick.setVisibility(View.GONE);
        }
        // Sex 1 maps to the boy icon and 2 to the girl icon; any other value maps to null, which
        // clears the end drawable on the name.
        Drawable drawableSex = profile.getSex() == 1 ? sexBoyIcon : profile.getSex() == 2 ? sexGirlIcon : null;
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTxtName, null, null, drawableSex, null);
        mTvHeFocusCount.setText(UiUtils.formatCount(profile.getSubscribed()));
        mTvFocusHimCount.setText(UiUtils.formatCount(profile.getSubscriber()));
        RealmList<UserTag> tags = profile.getTags();
        String verifyDesc = profile.getVerifyDesc();
        // Four cases follow from tags and verifyDesc. Three tags with an empty verifyDesc take the
        // second branch, which shows only the tags row without the divider. Three tags with a
        // description show both rows. No tags with a description take the last branch, which fills
        // only the description text.
        if (tags != null && tags.size() == 0 && PhoneUtil.isNullOrEmpty(verifyDesc)) {
            // an empty tag list without verification text leaves the section untouched
        } else if (null != tags && tags.size() > 0 && PhoneUtil.isNullOrEmpty(verifyDesc)) {
            mViewAuthAndTags.setVisibility(View.VISIBLE);
            mViewAuthentication.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            showTags(tags);
        } else if (null != tags && tags.size() > 0 && !PhoneUtil.isNullOrEmpty(verifyDesc)) {
            mViewAuthAndTags.setVisibility(View.VISIBLE);
            mViewAuthentication.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mTvAuthenticationDesc.setText(verifyDesc);
            showTags(tags);
        }else {
            mViewAuthAndTags.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mViewTags.setVisibility(View.VISIBLE);
            mViewAuthentication.setVisibility(View.VISIBLE);
            mTvAuthenticationDesc.setText(verifyDesc);
        }
        mTxtArea.setText(String.format(Locale.CHINESE,"%s %s", profile.getProvinceName(), profile.getCityName()));
        mTxtSign.setText(profile.getDescription());
        mTxtShopName.setText(profile.getStoreName());
        // For example, 7 images give min(7, 4) = 4 thumbnails and 2 images give 2; no images leave
        // the row empty.
        final int showImageSize = Math.min(profile.getImages().size(), maxAlbumImages);

        // Old thumbnails are removed first because renderProfile runs again on every reload and
        // would otherwise append duplicates.
        if (mViewAlbumContainer.getChildCount() > 0)
            mViewAlbumContainer.removeAllViews();
        for (int i = 0; i < showImageSize; i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.avatar_size_list_item_2),
                    getResources().getDimensionPixelSize(R.dimen.avatar_size_list_item_2)
            );
            // Only thumbnails after the first get a 10 dp left margin, so the row starts flush and
            // the gaps fall between images.
            if (i != 0) {
                lp.setMargins((int) DisplayUtils.dpToPxByDpi(10.0F, this), 0, 0, 0);
            }
            imageView.setLayoutParams(lp);
            Glide.with(this)
                    .load(profile.getImages().get(i).getImageUrl())
                    .centerCrop().crossFade()
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(imageView);
            mViewAlbumContainer.addView(imageView);
        }

        // The own-profile check uses the uid when it is known and falls back to comparing
        // nicknames. On the user's own profile the send button is hidden and the follow text is
        // left unchanged.
        if (businessmanUid != 0L) {
            mBtnSendMsg.setVisibility(businessmanUid == getUserInfo().getId() ? View.GONE : View.VISIBLE);
            if(businessmanUid != getUserInfo().getId()) {
                // A positive getFromSubscribeStatus means the user already follows this profile,
                // so the button offers to cancel.
                mBtnFollow.setText(profile.getFromSubscribeStatus() > 0 ? R.string.action_cancel_follow : R.string.action_follow_her);
            }
        } else if (!TextUtils.isEmpty(businessmanNickname)) {
            mBtnSendMsg.setVisibility(businessmanNickname.equals(getUserInfo().getNickname()) ? View.GONE : View.VISIBLE);
            if(!businessmanNickname.equals(getUserInfo().getNickname())) {
                mBtnFollow.setText(profile.getFromSubscribeStatus() > 0 ? R.string.action_cancel_follow : R.string.action_follow_her);
            }
        }

        // The shop row and its spacer are hidden first and shown again only for a positive store
        // id, so a profile without a store never keeps them visible from an earlier render.
        mViewShop.setVisibility(View.GONE);
        mSpaceAboveShop.setVisibility(View.GONE);
        if(profile.getStoreId() > 0) {
            mViewShop.setVisibility(View.VISIBLE);
            mSpaceAboveShop.setVisibility(View.VISIBLE);
        }

        // The follow button fades in only when it goes from GONE to visible, so later renders do
        // not restart the animation; on the user's own profile it stays as it was.
        if(getUserInfo().getId() != businessmanUid) {
            if (mBtnFollow.getVisibility() == View.GONE) {
                mBtnFollow.setVisibility(View.VISIBLE);
                mBtnFollow.setAlpha(0f);
                mBtnFollow.animate().alpha(1f).start();
            }
        }
    }


    private void startChat() {
        // The chat identity is the uid with a fixed prefix, so uid 42 gives lq_42. The record is
        // written to the user Realm before the chat screen opens with that id and the nickname.
        final ImUser imUser = new ImUser();
        imUser.realmSet$emUid("lq_" + profile.getUid());
        imUser.realmSet$uid(profile.getUid());
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Inserts the record or updates an existing one, so starting a chat again does not
                // fail.
                realm.copyToRealmOrUpdate(imUser);
            }
        });

        startActivity(ActivityIntents.chatNicknameIntent(imUser.realmGet$emUid(), profile.getNickname()));
    }

    /**
     * Asks the server whether a conversation exists. A positive data value starts the chat; zero
     * or less makes openConversation create one, and its success calls back here to check again.
     */
    private void checkConversationAndChat(final long selfUserId, final long businessmanUid) {
        addUserCancelableSubscriptions(getDataRepository().fetchBusinessConversationInfo(selfUserId, businessmanUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Long>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onNext(Response2<Long> chatResult) {
                        if (chatResult.code == 0) {
                            if (chatResult.data > 0L) {
                                dismissProgressDialog();
                                startChat();
                            } else {
                                // The waiting dialog stays up here because openConversation
                                // continues the same flow and dismisses it on its own outcome.
                                openConversation(selfUserId, businessmanUid);
                            }
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, chatResult.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "fetchBusinessConversationInfo onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar,
                                AppUtils.getErrorMessage(getActivity(), e),
                                Snackbar.LENGTH_LONG).show();
                    }
                }));
    }

    private void openConversation(final long selfUserId, final long businessmanUid) {
        addUserCancelableSubscriptions(getDataRepository().openConversation(selfUserId, businessmanUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                                 @Override
                                 public void onStart() {
                                     showWaitingProgress();
                                 }

                                 @Override
                                 public void onNext(Response2<Boolean> createConversationResult) {

                                     if (createConversationResult.code == 0) {
                                         // Creation is confirmed by a fresh check rather than by
                                         // starting the chat directly.
                                         checkConversationAndChat(selfUserId, businessmanUid);
                                     } else {
                                         dismissProgressDialog();

                                         Snackbar.make(mToolbar, createConversationResult.describe(), Snackbar.LENGTH_LONG).show();
                                     }
                                 }

                                 @Override
                                 public void onCompleted() {
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     dismissProgressDialog();
                                     Timber.e(e, "openConversation onError = %1$s", e.getLocalizedMessage());
                                     Snackbar.make(mToolbar,
                                             AppUtils.getErrorMessage(getActivity(), e),
                                             Snackbar.LENGTH_LONG).show();
                                 }
                             }
                ));
    }

    /**
     * follow is true to subscribe and false to unsubscribe. The button text is not changed here
     * but on the next renderProfile, for example after a FollowStatusEvent for this uid reloads
     * the profile.
     */
    private void toggleFollow(final boolean follow) {
        addUserCancelableSubscriptions(getDataRepository().followBusiness(profile.getUid(), follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        dismissProgressDialog();

                        if (result.code != 0) {
                            Timber.d("followBusiness result = %1$s", result.describe());
                            showSnackbar(mViewStateful, result.describe());
                        } else {
                            if (follow) {
                                showShortToast(R.string.toast_follow_succeed);
                            } else {
                                showShortToast(R.string.toast_cancel_follow_succeed);
                            }
                            // Requests a sync of the followed businessmen list after a successful
                            // change.
                            SyncTrigger.fetchFollowingBusinessmen();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog and logs; nothing is shown to
                        // the user.
                        dismissProgressDialog();
                        Timber.d("followBusiness error = %1$s", e.getLocalizedMessage());
                    }
                }));
    }

    @Override
    public void onScreenClick(View v) {
        if (businessmanUid != -1L) {
            fetchProfileByUid();
        } else if (!TextUtils.isEmpty(businessmanNickname)) {
            fetchProfileByNickname();
        }
    }

    @OnClick({R.id.btn_follow, R.id.btn_send_msg, R.id.img_avatar, R.id.view_album, R.id.view_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                // Nothing is sent without a network connection, and with no profile loaded the tap
                // does nothing.
                if(NetworkUtils.isNetworkAvailable(this)) {
                    if (profile != null) {
                        // If the user already follows (status 1), this calls toggleFollow(false).
                        // If not following and getToStatus is 0, it calls toggleFollow(true). If
                        // not following and getToStatus is above 0, it shows the refusal dialog
                        // instead.
                        if (profile.getFromSubscribeStatus() > 0 || profile.getToStatus() <= 0) {
                            toggleFollow(!(profile.getFromSubscribeStatus() > 0));
                        } else {
                            new AlertDialog.Builder(this)
                                    .setMessage(R.string.content_follow_reject)
                                    .setPositiveButton(R.string.btn_i_see, null)
                                    .show();
                        }
                    }
                }else {
                    showSnackbar(mToolbar, R.string.msg_check_network_please);
                }
                break;
            case R.id.btn_send_msg:
                // A known chat id skips the server round trip; otherwise the conversation
                // check-and-open flow runs first.
                if (conversationInfo != null && conversationInfo.getChatId() > 0) {
                    startChat();
                } else {
                    checkConversationAndChat(getUserInfo().getId(), profile.getUid());
                }
                break;
            case R.id.img_avatar:
                if (profile != null) {
                    String avatar = profile.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        ArrayList<String> avatars = new ArrayList<>();
                        avatars.add(avatar);
                        // The viewer gets a one-item list at index 0 plus the avatar's visible
                        // rect and drawable; the default window animation is turned off right
                        // after.
                        startActivity(ActivityIntents.pictureBrowseIntent(this, avatars, 0,
                                            com.pribevia.dispatcher.util.GlideUtils.getVisibleRect(mImgAvatar),
                                            mImgAvatar.getDrawable()));
                        overridePendingTransition(0, 0);
                    }
                }
                break;
            case R.id.view_album:
                openAlbum();
                break;

            case R.id.view_shop:
                // Only when a store id exists, the profile uid is formatted into the store page
                // address, which opens in the in-app web page.
                if(profile.getStoreId() > 0) {
                    String format = String.format(
                            Locale.CHINA,
                            "https://www.shop.example/weixin.php?ac=store&store_id=%1$s&op=store&comefrom=app",""+profile.getUid());
                    startActivity(ActivityIntents.webPageIntent(format));
                }
                break;
        }
    }

    private void openAlbum() {
        // The album opens the businessman's timeline by uid.
        startActivity(ActivityIntents.businessTimelineIntent(profile.getUid()));
    }

    private void showTags(RealmList<UserTag> userTags){
        mViewTags.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // Tag names are joined with a full-width comma; tags A, B and C give A，B，C.
        for (int i = 0; i < userTags.size(); i++){
            if (i == 0) {
                builder.append(userTags.get(i).getTagName());
            }else {
                builder.append("，" + userTags.get(i).getTagName());
            }
        }
        mTvTags.setText(builder);
    }
}
