/*
 * Builds a shareable card image for one business feed and lets the user save or share it. onCreate
 * reads the feed id from the intent and draws the card from the feed cached in the user's Realm.
 * When nothing is cached, it fetches the detail and re-reads the database before drawing. It also
 * derives shareUrl from the configured feed share endpoint plus the id and renders it as a QR
 * code, requesting shop settings when no endpoint is configured. showFeed picks a card layout by
 * feed type; the save and share taps capture mViewBusinessCard as a bitmap after a storage
 * permission check, write it to the album, then open the file or hand it to a share target.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.data.model.PrintConfig;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.dialog.HorizontalActionDialogFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;
import com.pribevia.dispatcher.util.UiUtils;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
public class MakeBusinessFeedCardActivity extends BaseAccountActivity
        implements StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_content)
    TextView mTvContent;

    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.view_avatar)
    LinearLayout mViewAvatar;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.view_text)
    RelativeLayout mViewText;

    @Bind(R.id.iv_image_text_avatar)
    ImageView mIvImageTextAvatar;
    @Bind(R.id.tv_image_text_name)
    TextView mTvImageTextName;
    @Bind(R.id.tv_image_text_date)
    TextView mTvImageTextDate;
    @Bind(R.id.tv_image_text_content)
    TextView mTvImageTextContent;
    @Bind(R.id.view_image_text)
    RelativeLayout mViewImageText;

    @Bind(R.id.view_bottom_line)
    View mViewBottomLine;
    @Bind(R.id.tv_origin_feed_content)
    TextView mTvOriginFeedContent;
    @Bind(R.id.view_origin_feed)
    RelativeLayout mViewOriginFeed;
    @Bind(R.id.view_bottom_line2)
    View mViewBottomLine2;

    @Bind(R.id.iv_qrcode_image)
    ImageView mIvQrcodeImage;
    @Bind(R.id.tv_label)
    TextView mTvLabel;
    @Bind(R.id.tv_label2)
    TextView mTvLabel2;
    @Bind(R.id.view_qrcode)
    LinearLayout mViewQrcode;
    @Bind(R.id.btn_save)
    TextView mBtnSave;
    @Bind(R.id.btn_share)
    TextView mBtnShare;
    @Bind(R.id.view_save)
    LinearLayout mViewSave;
    @Bind(R.id.view_share)
    LinearLayout mViewShare;

    @Bind(R.id.iv_image_text_img)
    ImageView mIvImageTextImg;
    @Bind(R.id.iv_origin_feed_image)
    ImageView mIvOriginFeedImage;
    @Bind(R.id.tv_origin_feed_at_name)
    TextView mTvOriginFeedAtName;

    @Bind(R.id.view_business_card)
    LinearLayout mViewBusinessCard;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Id taken from the BUSINESS_FEED_ID extra. Zero means the extra was absent, and the activity
     * finishes. The id keys both the database lookup and the share URL.
     */
    private long feedId;
    /**
     * Share endpoint followed by feedId. It stays null until an endpoint is known, and while it is
     * empty no QR code is drawn and the share tap only shows a message.
     */
    private String shareUrl;
    /**
     * Feed cached in the user's Realm. It is null until found locally or re-read after a fetch,
     * and showFeed does nothing while it is null.
     */
    private Feed3 feed;
    /**
     * Display width in pixels. Together with borderSize it gives the content width used for line
     * counting and image sizing.
     */
    private int screenWidth;
    /**
     * Side length in pixels passed to createQrBitmap, read from a dimension resource in onCreate.
     */
    private int qrCodeSize;
    /**
     * Pixels subtracted from screenWidth to get the content width. For example, a 1080-pixel
     * screen and a 48-pixel border give 1080 - 48 = 1032.
     */
    private int borderSize;

    /**
     * Created on the first share tap and reused afterwards, so the five dialog items are built
     * only once.
     */
    private HorizontalActionDialogFragment shareDialog;

    /**
     * Called when the cached store config has no share endpoint. The ShopSettings body is not read
     * here: on code 0, createQrCode rebuilds the URL from getStaffInfo(). Any other code opens a
     * dialog whose retry button calls this method again, with no limit on retries.
     */
    private void fetchFeedShareUrlConfig() {
        // Only the feed_share_url key is requested for the current user. The request runs on the
        // io scheduler, and the callbacks run on the main thread because they open dialogs and
        // snackbars.
        addSubscriptions(true, new Subscription[]{getDataRepository().fetchShopSettings(getUserInfo().getId(), new String[]{"feed_share_url"}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onResult(Response2<ShopSettings> response) {
                if (response.code == 0) {
                    MakeBusinessFeedCardActivity.this.createQrCode();
                } else {
                    // The dialog shows the server's message. The positive button is labelled
                    // cancel and only closes the dialog; the negative button is the one that
                    // retries.
                    new android.support.v7.app.AlertDialog.Builder(MakeBusinessFeedCardActivity.this.getActivity())
                            .setTitle(R.string.title_dialog_fetch_share_url_failure).setMessage(response.message)
                            .setPositiveButton(R.string.btn_cancel, null)
                            .setNegativeButton(R.string.btn_regain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MakeBusinessFeedCardActivity.this.fetchFeedShareUrlConfig();
                        }
                    }).show();
                }
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {
                // A transport error only shows a snackbar and offers no retry. shareUrl then stays
                // empty until onCreate runs again.
                Timber.e(throwable, "fetchFeedShareUrlConfig onError = %1$s", throwable.getLocalizedMessage());
                MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar, AppUtils.getErrorMessage(getActivity(), throwable));
            }

            @Override
            public void onNext(Object o) {
                // The Subscriber is untyped, so onNext receives an Object. It is cast back to
                // Response2 and routed to onResult, and the other subscribers here use the same
                // pattern.
                onResult((Response2) o);
            }
        })});
    }

    /**
     * Returns the first Feed3 whose id equals the feedId field, or null when the Realm holds none.
     * It reads the field, not any id a caller passed elsewhere.
     */
    private Feed3 loadFeedFromDb() {
        return (Feed3) getUserRealm().where(Feed3.class).equalTo("id", Long.valueOf(feedId)).findFirst();
    }

    /**
     * Rebuilds shareUrl from the config when an endpoint exists, and otherwise keeps whatever
     * shareUrl already holds. With no URL it returns without drawing. For example, endpoint E and
     * feedId 42 give E followed by 42.
     */
    private void createQrCode() {
        PrintConfig config = getStaffInfo();
        if (config != null && !TextUtils.isEmpty(config.getFeedShareEndpoint())) {
            shareUrl = config.getFeedShareEndpoint() + feedId;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            // The QR bitmap is generated on the computation scheduler and set on mIvQrcodeImage on
            // the main thread.
            addUserCancelableSubscriptions(new Subscription[]{AppUtils.createQrBitmap(shareUrl, qrCodeSize).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                public void onResult(Bitmap bitmap) {
                    MakeBusinessFeedCardActivity.this.mIvQrcodeImage.setImageBitmap(bitmap);
                }

                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable throwable) {
                    Timber.e(throwable, "createGoodQrCode onError %1$s", throwable.getMessage());
                    // A Snackbar duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(MakeBusinessFeedCardActivity.this.mToolbar,
                            AppUtils.getErrorMessage(MakeBusinessFeedCardActivity.this.getActivity(), throwable), 0).show();
                }

                @Override
                public void onNext(Object o) {
                    onResult((Bitmap) o);
                }
            })});
        }
    }

    /**
     * Does nothing while feed is null. Types 0, 7 and 8 share the image-text card and differ only
     * in their media. Types 2 and 3 use the plain text card, 1 shows a fixed label over the image,
     * and 5 adds the original feed. Any other type leaves the views as the layout set them.
     */
    private void showFeed() {
        if (feed != null) {
            String textDetail = feed.getTextDetail();
            String userAvatar = feed.getUserAvatar();
            String userNameOrRemark = feed.getUserNameOrRemark();
            // new Date(long) reads addTime as milliseconds since the epoch. The pattern orders the
            // year, month and day fields, and the result fills fmt_make_business_card_text_date in
            // every layout.
            String dateText = DateFormatUtils.getDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(new Date(feed.getAddTime()));
            switch (feed.getFeedType()) {
                case 0:
                    showImageTextCard(userAvatar, userNameOrRemark, textDetail, dateText);
                    showFeedImage();
                    break;
                case 1:
                    // Each case shows exactly one of the text block and the image-text block.
                    mViewText.setVisibility(View.GONE);
                    mViewImageText.setVisibility(View.VISIBLE);
                    mViewBottomLine.setVisibility(View.GONE);
                    mViewOriginFeed.setVisibility(View.GONE);
                    GlideUtils.loadRoundedImage(this, userAvatar, mIvImageTextAvatar, R.dimen.radius_rounded_avatar2);
                    mTvImageTextName.setText(userNameOrRemark);
                    mTvImageTextDate.setText(getString(R.string.fmt_make_business_card_text_date,
                            dateText));
                    // setTextSize(float) is in sp.
                    mTvImageTextContent.setGravity(Gravity.CENTER_HORIZONTAL);
                    // A type 1 card ignores textDetail and shows the label_share_image string
                    // instead.
                    mTvImageTextContent.setText(getString(R.string.label_share_image));
                    mTvImageTextContent.setTextSize(20.0F);
                    showFeedImage();
                    break;
                // Types 2 and 3 run identical steps. Only the text block is shown, and
                // setContentText picks its alignment from the line count.
                case 2:
                    {
                        mViewText.setVisibility(View.VISIBLE);
                        mViewImageText.setVisibility(View.GONE);
                        mViewBottomLine.setVisibility(View.GONE);
                        mViewOriginFeed.setVisibility(View.GONE);
                        SpannableStringBuilder builder = SpannableTextFormatter.formatText(textDetail, this, mTvContent);
                        setContentText(mTvContent, builder);
                        GlideUtils.loadRoundedImage(this, userAvatar, mIvAvatar, R.dimen.radius_rounded_avatar2);
                        mTvName.setText(userNameOrRemark);
                        mTvDate.setText(getString(R.string.fmt_make_business_card_text_date, dateText));
                        break;
                    }
                case 3:
                    {
                        mViewText.setVisibility(View.VISIBLE);
                        mViewImageText.setVisibility(View.GONE);
                        mViewBottomLine.setVisibility(View.GONE);
                        mViewOriginFeed.setVisibility(View.GONE);
                        SpannableStringBuilder builder = SpannableTextFormatter.formatText(textDetail, this, mTvContent);
                        setContentText(mTvContent, builder);
                        GlideUtils.loadRoundedImage(this, userAvatar, mIvAvatar, R.dimen.radius_rounded_avatar2);
                        mTvName.setText(userNameOrRemark);
                        mTvDate.setText(getString(R.string.fmt_make_business_card_text_date, dateText));
                        break;
                    }
                case 5:
                    {
                        // Forwarded feed: own text on top, the original feed below it
                        mViewText.setVisibility(View.GONE);
                        mViewImageText.setVisibility(View.VISIBLE);
                        mViewBottomLine.setVisibility(View.VISIBLE);
                        mViewOriginFeed.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundedImage(this, userAvatar, mIvImageTextAvatar, R.dimen.radius_rounded_avatar2);
                        mTvImageTextName.setText(userNameOrRemark);
                        // The forward's own text goes into the image-text content view and is
                        // aligned by line count, like the other cards.
                        SpannableStringBuilder builder = SpannableTextFormatter.formatText(textDetail, this, mTvImageTextContent);
                        setContentText(mTvImageTextContent, builder);
                        mTvImageTextDate.setText(getString(R.string.fmt_make_business_card_text_date,
                                dateText));
                        // A null original is treated as deleted. The inner switch is skipped, and
                        // the deleted label below is shown instead.
                        Feed2 originFeed = feed.getOriginFeed();
                        if (originFeed != null) {
                            // Origin types 0, 3 and 7 run the same text-plus-image pair, 2 shows
                            // text only, and 8 shows text with a video cover. Unknown origin types
                            // leave the original block with the layout's contents.
                            switch (originFeed.getFeedType()) {
                                case 0:
                                    showOriginFeedText(originFeed);
                                    showOriginFeedImage(originFeed);
                                    break;
                                case 1:
                                    // Uses the same clickable at-name span as showOriginFeedText,
                                    // but replaces the content with the fixed label, mirroring
                                    // outer type 1.
                                    mTvOriginFeedAtName.setText(SpannableTextFormatter.formatSourceUserName(originFeed.getFeedUserName(), this, mTvOriginFeedAtName,
                                            new SpannableTextFormatter.Callback() {
                                        @Override
                                        public void call() {
                                            MakeBusinessFeedCardActivity.this.onFeedUserClick(originFeed.getFeedUserId());
                                        }
                                    }));
                                    // Gravity and the 20 sp text size are set only on this path
                                    // and the deleted path. Other origin types keep what the
                                    // layout gives mTvOriginFeedContent.
                                    mTvOriginFeedContent.setGravity(Gravity.CENTER_HORIZONTAL);
                                    mTvOriginFeedContent.setText(getString(R.string.label_share_image));
                                    mTvOriginFeedContent.setTextSize(20.0F);
                                    showOriginFeedImage(originFeed);
                                    break;
                                case 2:
                                    showOriginFeedText(originFeed);
                                    break;
                                case 3:
                                    showOriginFeedText(originFeed);
                                    showOriginFeedImage(originFeed);
                                    break;
                                case 7:
                                    showOriginFeedText(originFeed);
                                    showOriginFeedImage(originFeed);
                                    break;
                                case 8:
                                    showOriginFeedText(originFeed);
                                    showOriginFeedVideoCover(originFeed);
                                    break;
                                default:
                                    break;
                            }
                            // This break leaves the outer switch, so the deleted-feed lines below
                            // run only when originFeed is null.
                            break;
                        }
                        // The original-feed block stays visible from the lines above and shows
                        // only the deleted message.
                        mTvOriginFeedContent.setGravity(Gravity.CENTER_HORIZONTAL);
                        mTvOriginFeedContent.setText(R.string.label_sorry_for_origin_feed_was_deleted);
                        mTvOriginFeedContent.setTextSize(20.0F);
                        break;
                    }
                case 7:
                    showImageTextCard(userAvatar, userNameOrRemark, textDetail, dateText);
                    showFeedImage();
                    break;
                case 8:
                    showImageTextCard(userAvatar, userNameOrRemark, textDetail, dateText);
                    showVideoCover();
                    break;
                // Unknown types keep the visibility set in the layout.
                default:
                    break;
            }
        }
    }

    /**
     * Sizes mIvImageTextImg to the content width with a wrap_content (-2) height, and caps its
     * height at five screen widths, e.g. 5400 pixels on a 1080-pixel screen. Only the first image
     * URL is loaded, center-cropped. With a null or empty list the view is left untouched.
     */
    private void showFeedImage() {
        List imageList = feed.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ViewGroup.LayoutParams layoutParams = mIvImageTextImg.getLayoutParams();
            layoutParams.width = screenWidth - borderSize;
            layoutParams.height = -2;
            mIvImageTextImg.setLayoutParams(layoutParams);
            mIvImageTextImg.setMaxWidth(screenWidth);
            mIvImageTextImg.setMaxHeight(screenWidth * 5);
            // Whenever an image is shown, all four margins of mViewBottomLine2 are passed to
            // UiUtils.setMargins as zero.
            UiUtils.setMargins(mViewBottomLine2, 0, 0, 0, 0);
            Glide.with(this).load((String) imageList.get(0)).centerCrop().into(mIvImageTextImg);
        }
    }

    /**
     * Uses the same sizing as showFeedImage, with the first image URL as the cover. With a null or
     * empty list, the bundled video placeholder is shown instead.
     */
    private void showVideoCover() {
        List imageList = feed.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ViewGroup.LayoutParams layoutParams = mIvImageTextImg.getLayoutParams();
            layoutParams.width = screenWidth - borderSize;
            layoutParams.height = -2;
            mIvImageTextImg.setLayoutParams(layoutParams);
            mIvImageTextImg.setMaxWidth(screenWidth);
            mIvImageTextImg.setMaxHeight(screenWidth * 5);
            UiUtils.setMargins(mViewBottomLine2, 0, 0, 0, 0);
            Glide.with(this).load((String) imageList.get(0)).centerCrop().into(mIvImageTextImg);
        } else {
            mIvImageTextImg.setImageResource(R.drawable.ic_placeholder_video);
        }
    }

    /**
     * The dialog reports the chosen item id through onItemSelected. That method maps each id
     * either to copying the link or to a shareBusinessCard type.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = HorizontalActionDialogFragment.newInstanceFromArray(getString(R.string.label_share_dialog_title),
                    ChoiceItem.create(R.id.action_item_share_wechat,
                    getString(R.string.label_wechat),
                    R.drawable.ic_share_wechat),
                    ChoiceItem.create(R.id.action_item_share_friends_circle,
                    getString(R.string.label_friends_circle),
                    R.drawable.ic_friends_circle),
                    ChoiceItem.create(R.id.action_item_share_weibo,
                    getString(R.string.label_weibo), R.drawable.ic_weibo),
                    ChoiceItem.create(R.id.action_item_copy_link,
                    getString(R.string.label_copy_link),
                    R.drawable.ic_copy_link),
                    ChoiceItem.create(R.id.action_item_share_more,
                    getString(R.string.action_more),
                    R.drawable.ic_share_more));
        }
        shareDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE first, and without it only a toast appears. With it, the
     * card is written to the album and a snackbar offers to open the saved file.
     */
    private void saveBusinessCardToAlbum() {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1() {
            public void onPermissionResult(Boolean granted) {
                if (granted) {
                    // captureView is evaluated as an argument while the chain is built, so the
                    // card is captured before subscribeOn applies. Only the work inside the
                    // observable from saveBitmapToAlbum moves to the io scheduler.
                    MakeBusinessFeedCardActivity.this.addUserCancelableSubscriptions(new Subscription[]{AppUtils.saveBitmapToAlbum(MakeBusinessFeedCardActivity.this.getActivity(),
                            AppUtils.captureView(MakeBusinessFeedCardActivity.this.mViewBusinessCard)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                        public void onResult(PhotoResult result) {
                            // The progress opened in onStart is closed on both the result path and
                            // the error path, so each outcome dismisses it once.
                            MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                            if (result.success) {
                                Snackbar.make(MakeBusinessFeedCardActivity.this.mToolbar,
                                        MakeBusinessFeedCardActivity.this.getString(R.string.fmt_save_image_success,
                                        result.photoDir), 0)
                                        .setAction(R.string.action_view,
                                        new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent("android.intent.action.VIEW")
                                                .setDataAndType(Uri.fromFile(new File(result.photoDir)), "image/*");
                                        try {
                                            MakeBusinessFeedCardActivity.this.startActivity(Intent.createChooser(intent,
                                                    MakeBusinessFeedCardActivity.this.getString(R.string.select_open_mode)));
                                        } catch (Exception ignored) {}
                                    }
                                }).show();
                            } else {
                                // A result with success false shows a fixed failure message, while
                                // a thrown error shows the text mapped by getErrorMessage.
                                MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar,
                                        R.string.toast_save_business_card_failure);
                            }
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "saveBusinessCardToAlbum onError %1$s", throwable.getMessage());
                            MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                            MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar,
                                    AppUtils.getErrorMessage(MakeBusinessFeedCardActivity.this.getActivity(), throwable));
                        }

                        @Override
                        public void onNext(Object o) {
                            onResult((PhotoResult) o);
                        }

                        @Override
                        public void onStart() {
                            // onStart runs when subscribe is called, before any work starts, so
                            // the wait message covers the whole save.
                            MakeBusinessFeedCardActivity.this.showProgress(R.string.msg_please_wait);
                        }
                    })});
                } else {
                    MakeBusinessFeedCardActivity.this.showShortToast(R.string.msg_no_permission);
                }
            }

            @Override
            public void call(Object o) {
                onPermissionResult((Boolean) o);
            }
        });
    }

    // Left-aligned when the text wraps onto several lines, centered otherwise
    private void setContentText(TextView view, CharSequence sequence) {
        // Lines are counted at the card width screenWidth - borderSize with no extra spacing.
        TextPaint paint = view.getPaint();
        int width = screenWidth - borderSize;
        // Lines are measured with the view's own paint, so the counted wrapping matches its text
        // size. For example, text that fits in 1032 pixels gives one line and is centered; longer
        // text gives two or more lines and is left-aligned.
        if (new DynamicLayout(sequence, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineCount() > 1) {
            view.setGravity(Gravity.LEFT);
            view.setText(sequence);
        } else {
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setText(sequence);
        }
    }

    /**
     * Sets the original author's name as a span whose click goes through onFeedUserClick, then
     * sets the original text. Unlike setContentText, this method does not choose a gravity.
     */
    private void showOriginFeedText(Feed2 originFeed) {
        mTvOriginFeedAtName.setText(SpannableTextFormatter.formatSourceUserName(originFeed.getFeedUserName(), this, mTvOriginFeedAtName, new SpannableTextFormatter.Callback() {
            @Override
            public void call() {
                MakeBusinessFeedCardActivity.this.onFeedUserClick(originFeed.getFeedUserId());
            }
        }));
        SpannableStringBuilder builder = SpannableTextFormatter.formatText(originFeed.getTextDetail(), this, mTvOriginFeedContent);
        mTvOriginFeedContent.setText(builder);
    }

    /**
     * Shows the progress state, then requests the detail; the response body is not read. On code 0
     * the feed is re-read from the Realm by the feedId field, so drawing depends on the database.
     * A non-zero code shows the error state plus the server message.
     */
    private void fetchBusinessFeedDetail(long businessFeedId) {
        mViewStateful.showProgress();
        addUserCancelableSubscriptions(new Subscription[]{getDataRepository().getBusinessFeedDetail(businessFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onResult(Response2<Boolean> response) {
                Timber.d("fetchBusinessFeedDetail onNext result=%1$s", response.describe());
                if (response.code == 0) {
                    MakeBusinessFeedCardActivity.this.mViewStateful.showContent();
                    // If the lookup still finds nothing, showFeed returns without drawing, while
                    // the content state is already shown.
                    MakeBusinessFeedCardActivity.this.feed = MakeBusinessFeedCardActivity.this.loadFeedFromDb();
                    MakeBusinessFeedCardActivity.this.showFeed();
                } else {
                    MakeBusinessFeedCardActivity.this.mViewStateful.showError();
                    MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar, response.message);
                }
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {
                Timber.w("fetchBusinessFeedDetail onError = %1$s", throwable.getLocalizedMessage());
                // The error text is set before showError so the error screen displays it. Tapping
                // that screen calls onScreenClick, which fetches again.
                MakeBusinessFeedCardActivity.this.mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), throwable));
                MakeBusinessFeedCardActivity.this.mViewStateful.showError();
            }

            @Override
            public void onNext(Object o) {
                onResult((Response2) o);
            }

            @Override
            public void onStart() {}
        })});
    }

    /**
     * Applies the same sizing rules as showFeedImage to mIvOriginFeedImage, for the original
     * feed's first image.
     */
    private void showOriginFeedImage(Feed2 originFeed) {
        List imageList = originFeed.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ViewGroup.LayoutParams layoutParams = mIvOriginFeedImage.getLayoutParams();
            layoutParams.width = screenWidth - borderSize;
            layoutParams.height = -2;
            mIvOriginFeedImage.setLayoutParams(layoutParams);
            mIvOriginFeedImage.setMaxWidth(screenWidth);
            mIvOriginFeedImage.setMaxHeight(screenWidth * 5);
            UiUtils.setMargins(mViewBottomLine2, 0, 0, 0, 0);
            Glide.with(this).load((String) imageList.get(0)).centerCrop().into(mIvOriginFeedImage);
        }
    }

    /**
     * Shared by types 0, 7 and 8. It shows only the image-text block, hides the divider and the
     * original-feed block, and fills in the avatar, name, aligned text and date. The caller then
     * adds the media.
     */
    private void showImageTextCard(String avatar, String name, String text, String dateText) {
        mViewText.setVisibility(View.GONE);
        mViewImageText.setVisibility(View.VISIBLE);
        mViewBottomLine.setVisibility(View.GONE);
        mViewOriginFeed.setVisibility(View.GONE);
        GlideUtils.loadRoundedImage(this, avatar, mIvImageTextAvatar, R.dimen.radius_rounded_avatar2);
        mTvImageTextName.setText(name);
        SpannableStringBuilder builder = SpannableTextFormatter.formatText(text, this, mTvImageTextContent);
        setContentText(mTvImageTextContent, builder);
        mTvImageTextDate.setText(getString(R.string.fmt_make_business_card_text_date, dateText));
    }

    /**
     * Opens the business profile of a user other than the signed-in one; onFeedUserClick sends the
     * signed-in user elsewhere.
     */
    private void startUserHome(long userId) {
        startActivity(ActivityIntents.businessmanProfileIntent(userId));
    }

    /**
     * Works like showVideoCover but for the original feed. It uses the first image as the cover,
     * or the video placeholder when the list is null or empty.
     */
    private void showOriginFeedVideoCover(Feed2 originFeed) {
        List imageList = originFeed.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ViewGroup.LayoutParams layoutParams = mIvOriginFeedImage.getLayoutParams();
            layoutParams.width = screenWidth - borderSize;
            layoutParams.height = -2;
            mIvOriginFeedImage.setLayoutParams(layoutParams);
            mIvOriginFeedImage.setMaxWidth(screenWidth);
            mIvOriginFeedImage.setMaxHeight(screenWidth * 5);
            UiUtils.setMargins(mViewBottomLine2, 0, 0, 0, 0);
            Glide.with(this).load((String) imageList.get(0)).centerCrop().into(mIvOriginFeedImage);
        } else {
            mIvOriginFeedImage.setImageResource(R.drawable.ic_placeholder_video);
        }
    }

    private void startIntent(Intent intent) {
        startActivity(intent);
    }

    // shareType: 1 WeChat, 2 friends circle, 3 Weibo, 4 system share sheet
    @SuppressLint("StringFormatMatches")
    private void shareBusinessCard(int shareType) {
        // Uses the same permission check, capture and album save as saveBusinessCardToAlbum. Each
        // share writes a fresh image file, then hands its path to the target chosen by shareType.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Action1() {
            public void onPermissionResult(Boolean granted) {
                if (granted) {
                    MakeBusinessFeedCardActivity.this.addUserCancelableSubscriptions(new Subscription[]{AppUtils.saveBitmapToAlbum(MakeBusinessFeedCardActivity.this.getActivity(),
                            AppUtils.captureView(MakeBusinessFeedCardActivity.this.mViewBusinessCard)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                        public void onResult(PhotoResult result) {
                            MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                            if (result.success) {
                                // The progress is already dismissed at this point, so an unmatched
                                // shareType ends silently after the file has been saved.
                                switch (shareType) {
                                    case 1:
                                        MakeBusinessFeedCardActivity.this.sendImageToWeChat(result.photoDir, false);
                                        break;
                                    case 2:
                                        MakeBusinessFeedCardActivity.this.sendImageToWeChat(result.photoDir, true);
                                        break;
                                    case 3:
                                        MakeBusinessFeedCardActivity.this.sendImageToWeibo(result.photoDir);
                                        break;
                                    case 4:
                                        {
                                            Uri uri = Uri.fromFile(new File(result.photoDir));
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.SEND");
                                            intent.putExtra("android.intent.extra.STREAM", uri);
                                            intent.setType("image/*");
                                            MakeBusinessFeedCardActivity.this.startActivity(Intent.createChooser(intent,
                                                    "\u5206\u4eab\u56fe\u7247"));
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            } else {
                                // A result with success false shows the fixed share failure
                                // message, and no share target is opened.
                                MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar,
                                        R.string.msg_share_failure);
                            }
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "shareToWechat onError %1$s", throwable.getMessage());
                            MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                            MakeBusinessFeedCardActivity.this.showSnackbar(MakeBusinessFeedCardActivity.this.mToolbar,
                                    AppUtils.getErrorMessage(MakeBusinessFeedCardActivity.this.getActivity(), throwable));
                        }

                        @Override
                        public void onNext(Object o) {
                            onResult((PhotoResult) o);
                        }

                        @Override
                        public void onStart() {
                            MakeBusinessFeedCardActivity.this.showProgress(R.string.msg_please_wait);
                        }
                    })});
                } else {
                    MakeBusinessFeedCardActivity.this.showShortToast(R.string.msg_no_permission);
                }
            }

            @Override
            public void call(Object o) {
                onPermissionResult((Boolean) o);
            }
        });
    }

    /**
     * Compares the clicked id with the signed-in user's id. The same id opens the business
     * timeline; any other id opens the profile page.
     */
    public void onFeedUserClick(long userId) {
        if (getUserInfo().getId() == userId) {
            startIntent(ActivityIntents.businessTimelineIntent(userId));
        } else {
            startUserHome(userId);
        }
    }

    /**
     * Decodes the saved file off the main thread, then passes the path, a thumbnail and the
     * timeline flag to WxSdkHelper. shareBusinessCard passes false for type 1 and true for type 2.
     */
    public void sendImageToWeChat(String imagePath, boolean timeline) {
        showWaitingProgress();
        addUserCancelableSubscriptions(new Subscription[]{DataHelper.getInstance().decodeBitmap(imagePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onResult(Bitmap bitmap) {
                MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                // The thumbnail is the top-left 150 by 150 pixel region of the decoded bitmap.
                // Bitmap.createBitmap throws IllegalArgumentException unless the bitmap is at
                // least 150 pixels in each dimension.
                WxSdkHelper.getInstance().shareImageFile(imagePath, Bitmap.createBitmap(bitmap, 0, 0, 150, 150), timeline);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "sendImageToWeChat onError = %1$s", throwable.getLocalizedMessage());
                MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                Snackbar.make(MakeBusinessFeedCardActivity.this.mToolbar,
                        AppUtils.getErrorMessage(MakeBusinessFeedCardActivity.this.getActivity(), throwable), 0).show();
            }

            @Override
            public void onNext(Object o) {
                onResult((Bitmap) o);
            }
        })});
    }

    /**
     * Item ids come from the dialog built in showShareDialog. Copy link puts shareUrl on the
     * clipboard as plain text, and the other four ids each choose a shareBusinessCard type.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onItemSelected(int itemId) {
        switch (itemId) {
            case R.id.action_item_copy_link:
                {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
                    // getSystemService can return null, in which case nothing is copied. The clip
                    // label is a fixed string, and only shareUrl is copied.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("\u94fe\u63a5", shareUrl));
                    }
                    break;
                }
            case R.id.action_item_share_friends_circle:
                shareBusinessCard(2);
                break;
            case R.id.action_item_share_more:
                shareBusinessCard(4);
                break;
            case R.id.action_item_share_wechat:
                shareBusinessCard(1);
                break;
            case R.id.action_item_share_weibo:
                shareBusinessCard(3);
                break;
            default:
                break;
        }
    }

    /**
     * Loads a compressed bitmap from the saved file off the main thread, closes the progress, then
     * passes the bitmap to shareImageToWeibo.
     */
    public void sendImageToWeibo(String imagePath) {
        showWaitingProgress();
        addUserCancelableSubscriptions(new Subscription[]{DataHelper.getInstance().loadCompressedBitmap(imagePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onResult(Bitmap bitmap) {
                MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                MakeBusinessFeedCardActivity.this.shareImageToWeibo(bitmap);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "sendImageToWeibo onError = %1$s", throwable.getLocalizedMessage());
                MakeBusinessFeedCardActivity.this.dismissProgressDialog();
                Snackbar.make(MakeBusinessFeedCardActivity.this.mToolbar,
                        AppUtils.getErrorMessage(MakeBusinessFeedCardActivity.this.getActivity(), throwable), 0).show();
            }

            @Override
            public void onNext(Object o) {
                onResult((Bitmap) o);
            }
        })});
    }

    /**
     * Order matters here. ButterKnife.bind must run before setSupportActionBar reads mToolbar. The
     * width, QR size and border must be read before showFeed or createQrCode uses them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_make_business_feed_card);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        qrCodeSize = getResources().getDimensionPixelSize(R.dimen.make_businessfeed_card_qr_code_size);
        borderSize = getResources().getDimensionPixelSize(R.dimen.make_businessfeed_card_border_size);
        // A missing extra yields the default 0, which finishes the activity at once and skips
        // every request.
        feedId = getIntent().getLongExtra("BUSINESS_FEED_ID", 0L);
        if (feedId == 0L) {
            finish();
        } else {
            // A cached feed is drawn at once with no network call. Otherwise the stateful view
            // shows progress until the fetch returns.
            feed = loadFeedFromDb();
            if (feed != null) {
                showFeed();
            } else {
                fetchBusinessFeedDetail(feedId);
            }
            // The share URL is resolved separately from the feed. With an endpoint in the config,
            // the QR code is drawn now; otherwise the shop settings are requested.
            PrintConfig config = getStaffInfo();
            if (config != null && !TextUtils.isEmpty(config.getFeedShareEndpoint())) {
                shareUrl = config.getFeedShareEndpoint() + feedId;
                createQrCode();
            } else {
                fetchFeedShareUrlConfig();
            }
            // From here on, a tap on the stateful view's error screen retries the detail fetch.
            mViewStateful.setOnScreenClickRefreshListener(this);
        }
    }

    /**
     * Retries the detail fetch for the same feedId, which shows the progress state again before
     * the request.
     */
    @Override
    public void onScreenClick(View view) {
        fetchBusinessFeedDetail(feedId);
    }

    /**
     * Reached through the debouncing listeners set in the view binder. Save needs no URL because
     * it only stores the image. Share needs shareUrl because copy link uses it; without a URL it
     * shows label_feed_share_url_is_null.
     */
    @OnClick({R.id.view_save, R.id.view_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_save:
                saveBusinessCardToAlbum();
                break;
            case R.id.view_share:
                if (!TextUtils.isEmpty(shareUrl)) {
                    showShareDialog();
                    break;
                }
                showSnackbar(mToolbar, R.string.label_feed_share_url_is_null);
                break;
            default:
                break;
        }
    }
}
