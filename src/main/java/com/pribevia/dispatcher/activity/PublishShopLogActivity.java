/*
 * Builds a recommendation feed for one good, made of a title, a description and one picture, and
 * either publishes it as a new feed or updates an existing one. The good comes from the launching
 * intent as a database id, optionally with an existing StoreFeed to edit, or else from
 * SendGoodActivity through onActivityResult; both routes set mGoodId, which checkInput requires. A
 * cropped photo is held in mImageUri until the finish button uploads it and stores the returned
 * URL in mDescriptionPicUrl, and only then is update() or submit() called. Without a new photo,
 * the existing feed's URL is sent again. Results go back to the caller through setResult, and a
 * successful publish also opens the web page whose URL the server returns.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.UpdateStoreGoodFeedRequest;
import com.pribevia.dispatcher.net.pojo.request.PublishStoreGoodFeedRequest;
import com.pribevia.dispatcher.net.pojo.response.WebUrlResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.StoreFeed;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 发布店长日志页面
 */
public class PublishShopLogActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.description)
    EditText mDescriptionView;
    @ViewInject(id = R.id.title)
    EditText mTitleView;
    @ViewInject(id = R.id.good_image)
    ImageView mHeadPhotoView;
    @ViewInject(id = R.id.good_name)
    TextView mGoodNameView;
    @ViewInject(id = R.id.good_price)
    TextView mGoodPriceView;
    @ViewInject(id = R.id.select_good_marked_words)
    TextView mSelectGoodMarkedWordsView;
    @ViewInject(click = "onClick", id = R.id.add_photo)
    TextView mAddPhotoView;
    @ViewInject(click = "onClick", id = R.id.addition_photo)
    ImageView mAdditionPhotoView;
    @ViewInject(click = "onClick", id = R.id.shop_head)
    RelativeLayout mShopHeadView;
    @ViewInject(id = R.id.arrow)
    ImageView mArrowView;
    @ViewInject(click = "onClick", id = R.id.skip)
    TextView mSkipView;
    /**
     * Picture URL that is sent with the request: seeded from the feed being edited, then
     * overwritten by a successful upload; checkInput accepts either this or a pending mImageUri.
     */
    private String mDescriptionPicUrl;

    /**
     * URI of the latest cropped photo; while it is non-null, the finish button uploads it before
     * sending anything.
     */
    private Uri mImageUri;

    /**
     * Request code for SendGoodActivity, matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_GOOD = 2;


    /**
     * String id of the chosen good; it stays empty until a good arrives from the intent or the
     * picker, and until then checkInput blocks sending.
     */
    private String mGoodId;

    private Good mGood;
    /**
     * True only when no good was passed in, which lets the header row open the good picker.
     */
    public boolean mCanSelectGood = false;
    /**
     * Feed being edited, passed in by the caller; when it is non-null, the finish flow updates
     * instead of publishing.
     */
    private StoreFeed mStoreGoodFeed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //图片高度与宽度保持一致
        mAdditionPhotoView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Runs before every draw because the listener is never removed, so the
                        // height follows the width again after any relayout; returning true lets
                        // the current frame draw.
                        ViewGroup.LayoutParams params = mAdditionPhotoView.getLayoutParams();
                        params.height = mAdditionPhotoView.getMeasuredWidth();
                        mAdditionPhotoView.setLayoutParams(params);
                        return true;
                    }
                });
        setNavigationTitle("添加店长推荐");
        setBackButtonVisibility(true);
        mFinishBtn.setVisibility(View.VISIBLE);
        mFinishBtn.setText("发布");
        // A missing extra gives id 0, and the lookup result picks the branch below; the feed extra
        // is read either way but only fills the form when a good was found.
        mGood = DatabaseManager.getInstance().findGoodById(getIntent().getLongExtra("extra_good_id", 0));
        mStoreGoodFeed = (StoreFeed) getIntent().getSerializableExtra("extra_store_good_feed");
        if (mGood != null) {
            setUpGoodView(mGood);
            setUpViewByStoreGoodFeed();
            // Converted to a string because the requests and the picker take string ids, e.g. id
            // 42 becomes "42".
            mGoodId = mGood.getId() + "";
            // The good is fixed in this mode, so the header row cannot be tapped and its arrow is
            // hidden.
            mShopHeadView.setClickable(false);
            mArrowView.setVisibility(View.GONE);
            mCanSelectGood = false;
        } else {//可以选择商品
            // Selection mode: the prompt shows in place of the good details, which stay hidden
            // until onActivityResult fills them, and the skip link is hidden.
            mSelectGoodMarkedWordsView.setVisibility(View.VISIBLE);
            mHeadPhotoView.setVisibility(View.GONE);
            mGoodNameView.setVisibility(View.GONE);
            mGoodPriceView.setVisibility(View.GONE);
            mArrowView.setVisibility(View.VISIBLE);
            mSkipView.setVisibility(View.GONE);
            mCanSelectGood = true;
        }
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a failed check only a toast appears and no network call is made.
                if (checkInput()) {
                    // A freshly cropped photo always goes through upload first, and the upload
                    // callback then calls update() or submit() the same way as below.
                    if (mImageUri != null) {
                        upLoadDescriptionPhoto();
                    } else {
                        if (mStoreGoodFeed != null) {//已有推荐则更新，否则发布
                            update();
                        } else {
                            submit();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the good, then the title, then the description, then the picture, and stops at the
     * first failure with its own toast. Text is not trimmed, so a title of only spaces passes. The
     * picture check is met by an uploaded URL or by a pending cropped image.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mGoodId)) {
            toast("商品还没有编辑完成哦");
            return false;
        }
        if (TextUtils.isEmpty(mTitleView.getText().toString())) {
            toast("请输入一句吸引眼球卖点的标题哦");
            return false;
        }
        if (TextUtils.isEmpty(mDescriptionView.getText().toString())) {
            toast("请输入推荐的描述,给顾客一个购买的理由哦");
            return false;
        }
        if (TextUtils.isEmpty(mDescriptionPicUrl) && mImageUri == null) {
            toast("添加一个有吸引力的美图必不可少呢");
            return false;
        }
        return true;
    }

    private void setUpGoodView(Good good) {
        g_2.a(this).a(good.getImageUrl()).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mHeadPhotoView);
        mGoodNameView.setText(good.getName());
        // The 元 suffix is appended after the price formatted with the two_decimal_places_money
        // string.
        mGoodPriceView.setText(String.format(getString(R.string.two_decimal_places_money), good.getPrice()) + "元");
        mSelectGoodMarkedWordsView.setVisibility(View.GONE);
    }

    /**
     * Used after a pick: unlike the Good variant, it turns the header views back on, because
     * onCreate hid them in selection mode, and it keeps the arrow visible so the good can be
     * changed again.
     */
    private void setUpGoodView(BindGoods bindGoods) {
        mHeadPhotoView.setVisibility(View.VISIBLE);
        mGoodNameView.setVisibility(View.VISIBLE);
        mGoodPriceView.setVisibility(View.VISIBLE);
        mArrowView.setVisibility(View.VISIBLE);
        mSelectGoodMarkedWordsView.setVisibility(View.GONE);
        mGoodNameView.setText(bindGoods.getName());
        mGoodPriceView.setText(String.format(getString(R.string.two_decimal_places_money), bindGoods.getPrice()) + "元");
        g_2.a(this).a(bindGoods.getImageUrl()).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mHeadPhotoView);
    }

    /**
     * Prefills the form from the feed being edited and seeds mDescriptionPicUrl with its URL, so
     * checkInput passes without a new photo and update() resends the same picture.
     */
    private void setUpViewByStoreGoodFeed() {
        if (mStoreGoodFeed != null) {
            mTitleView.setText(mStoreGoodFeed.getTitle());
            mDescriptionView.setText(mStoreGoodFeed.getDescription());
            mAdditionPhotoView.setVisibility(View.VISIBLE);
            mAddPhotoView.setVisibility(View.GONE);
            mDescriptionPicUrl = mStoreGoodFeed.getPicUrl();
            g_2.a(this).a(mStoreGoodFeed.getPicUrl()).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mAdditionPhotoView);
        }
    }

    @Override
    protected void onBackButtonClicked() {
        // One button finishes the screen and drops the edits; the other only dismisses the dialog.
        DialogUtils.createConfirmDialog(this
                , "", getString(R.string.title_shop_log), getString(R.string.dialog_positive_btn_shop_log),
                getString(R.string.dialog_negative_btn_shop_log),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, -1, true)
                .show();
    }

    /**
     * Publishes a new feed from the current fields. When a photo was cropped, mDescriptionPicUrl
     * must already hold the upload result. On success it returns RESULT_OK, finishes, and opens
     * WebViewActivity titled with the good's name at the URL in the response.
     */
    private void submit() {
        final PublishStoreGoodFeedRequest request = new PublishStoreGoodFeedRequest();
        request.setDescription(mDescriptionView.getText().toString());
        request.setPicUrl(mDescriptionPicUrl);
        request.setTitle(mTitleView.getText().toString());
        request.setGoodId(mGoodId);
        final LoadingDialog loadingDialog = showLoadingDialog("正在发布...", true);
        ApiClient.publishStoreGoodFeed(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean isOK, Context context, ApiResponse apiResponse, String message) {
                cancelLoadingDialog(loadingDialog);
                // The server message is shown whatever the outcome; on failure the screen stays
                // open so the user can tap publish again.
                toast(message);
                if (isOK) {
                    // Existing feeds go through update(), so mStoreGoodFeed is normally null here.
                    if (mStoreGoodFeed == null) {//发布成功
                        setResult(RESULT_OK);
                    } else {//编辑成功，返回修改后的推荐
                        Intent intent = new Intent();
                        StoreFeed storeFeed = new StoreFeed();
                        storeFeed.setId(mStoreGoodFeed.getId());
                        storeFeed.setDescription(request.getDescription());
                        storeFeed.setPicUrl(request.getPicUrl());
                        storeFeed.setTitle(request.getTitle());
                        storeFeed.setGoods(mStoreGoodFeed.getGoods());
                        intent.putExtra("extra_store_good_feed", storeFeed);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    WebUrlResponse webUrlResponse = apiResponse.getData(WebUrlResponse.class);
                    Intent intent = new Intent(PublishShopLogActivity.this, WebViewActivity.class);
                    intent.putExtra("title", mGoodNameView.getText().toString());
                    intent.putExtra("url", webUrlResponse.getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_publish_shop_log;
    }


    /**
     * Only a successful upload stores the URL and goes on to update() or submit(). On failure the
     * dialog closes and nothing is sent, while mImageUri stays set, so the next tap uploads again.
     */
    private void upLoadDescriptionPhoto() {
        final LoadingDialog loadingDialog = showLoadingDialog("上传描述图片...", true);
        ApiClient2.uploadPhoto(mImageUri, this,
                new ResponseCallback() {
                    @Override
                    public void onResponse(boolean isOK, Context context, ApiResponse2 apiResponse, String responseStr) {
                        cancelLoadingDialog(loadingDialog);
                        if (isOK) {
                            PhotoUploadResponse photoUploadResponse =
                                    apiResponse.getData(PhotoUploadResponse.class);
                            mDescriptionPicUrl = photoUploadResponse.getUrl();
                            if (mStoreGoodFeed != null) {//已有推荐则更新，否则发布
                                update();
                            } else {
                                submit();
                            }
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker keeps the previous selection.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SELECT_GOOD: {
                    final BindGoods bindGoods = (BindGoods) data.getSerializableExtra("good_detail");
                    // The picked id satisfies checkInput, and mGood is replaced by a Good that
                    // carries only the image URL.
                    mGoodId = bindGoods.getId();
                    mGood = new Good();
                    mGood.setImageUrl(bindGoods.getImageUrl());
                    setUpGoodView(bindGoods);
                    break;
                }
            }

        }
    }

    @Override
    protected void onCropSuccess(Uri tempPhotoUri) {
        super.onCropSuccess(tempPhotoUri);
        // Keeping the URI puts the upload off until the finish button; a later crop replaces it.
        mImageUri = tempPhotoUri;
        mAdditionPhotoView.setVisibility(View.VISIBLE);
        mAddPhotoView.setVisibility(View.GONE);
        g_2.a(PublishShopLogActivity.this).a(tempPhotoUri).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mAdditionPhotoView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the commodity list on top of this screen without finishing it.
            case R.id.skip: {
                startActivity(new Intent(this, CommodityListActivity.class));
                break;
            }
            case R.id.shop_head: {
                // The picker opens only in selection mode and receives the current id, which is
                // null before the first pick.
                if (mCanSelectGood) {
                    final Intent intent = new Intent(this, SendGoodActivity.class);
                    intent.putExtra("good_id", mGoodId);
                    startActivityForResult(intent, REQUEST_SELECT_GOOD);
                }
                break;
            }
            // The placeholder and the preview below open the same pick-or-capture sheet, so
            // tapping the preview replaces the photo.
            case R.id.add_photo: {
                showPickOrCaptureActionSheet();
                break;
            }
            case R.id.addition_photo: {
                showPickOrCaptureActionSheet();
                break;
            }
        }
    }

    /**
     * Used when the feed already exists; mDescriptionPicUrl holds the feed's own URL or the newly
     * uploaded one.
     */
    private void update() {
        final UpdateStoreGoodFeedRequest request = new UpdateStoreGoodFeedRequest();
        request.setDescription(mDescriptionView.getText().toString());
        request.setId(mStoreGoodFeed.getId());
        request.setPicUrl(mDescriptionPicUrl);
        request.setTitle(mTitleView.getText().toString());
        final LoadingDialog loadingDialog = showLoadingDialog("正在发布...", true);
        ApiClient.updateStoreGoodFeed(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean isOK, Context context, ApiResponse apiResponse, String message) {
                cancelLoadingDialog(loadingDialog);
                toast(message);
                // The caller receives a StoreFeed rebuilt from the form, keeping the original id
                // and goods and using the picture URL that was just sent.
                if (isOK) {
                    Intent intent = new Intent();
                    StoreFeed storeFeed = new StoreFeed();
                    storeFeed.setId(mStoreGoodFeed.getId());
                    storeFeed.setDescription(mDescriptionView.getText().toString());
                    storeFeed.setPicUrl(mDescriptionPicUrl);
                    storeFeed.setTitle(mTitleView.getText().toString());
                    storeFeed.setGoods(mStoreGoodFeed.getGoods());
                    intent.putExtra("extra_store_good_feed", storeFeed);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
