/*
 * Lets the user write a group notice with a title, an optional description and an optional photo,
 * then posts it with ApiClient2. The group id comes from the launching intent. The photo arrives
 * through the base class's pick-or-capture flow in onCropSuccess. Publishing checks that the title
 * is not blank. When a photo was chosen, it is uploaded first and its returned URL is added to the
 * notice request; otherwise the request is sent straight away. On success the screen sets
 * RESULT_OK and finishes; on any failure it shows the server message and stays open.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GroupNoticeRequest2;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.MaxLengthWatcher;

/**
 * 发布群组公告的活动
 * Activity for publishing group's notice.
 */
public class PublishGroupNoticeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.title)
    EditText mTitleView;
    @ViewInject(id = R.id.description)
    EditText mDescriptionView;
    @ViewInject(id = R.id.add_photo_layout)
    LinearLayout addPhotoLayout;
    @ViewInject(id = R.id.addition_photo_layout)
    LinearLayout additionPhotoLayout;

    @ViewInject(id = R.id.addition_photo, click = "onClick")
    ImageView mAdditionPhotoView;

    @ViewInject(id = R.id.add_photo, click = "onClick")
    TextView mAddPhotoView;
    /**
     * Read from the extra_hx_group_id extra; stays null if that extra is absent and is then sent
     * as null.
     */
    String groupId;


    /**
     * Set only by onCropSuccess; when non-null, publishing uploads it first. It is never cleared,
     * so a later publish tap, for example after a failed submit, uploads the photo again.
     */
    private Uri mImageUri;
    /**
     * Filled from the upload response; stays null when no photo was chosen and is sent that way as
     * the picture URL.
     */
    private String mDescriptionPicUrl;

    /**
     * 获得intent中的附加数据
     * Get extra data from intent.
     */
    private void handleIntent() {
        groupId = getIntent().getStringExtra("extra_hx_group_id");
    }

    /**
     * 输入框本质上是一个{@link TextView}，这个方法用来处理输入框的行为.
     * Handle the input tasks, {@link EditText} is essentially a
     * {@link TextView}, so here deliver to a responsiblity
     */
    private void initInputListener() {
        //限制30个字符
        mTitleView.addTextChangedListener(new MaxLengthWatcher(30, mTitleView, this, true));

        //拦截回车键
        mTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only for Enter key events, consuming them so Enter adds no new line. A
            // null event, as sent for IME action buttons, returns false and keeps the default
            // handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        //限制140个字符
        mDescriptionView.addTextChangedListener(new MaxLengthWatcher(140, mDescriptionView, this, false));
        // Same Enter rule as the title, applied to the description.
        mDescriptionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * @see BaseActivity#getContentLayoutResId()
     */
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_publish_group_notice;
    }

    private void initPublishBtn() {
        // mSendView belongs to the base class; here it is shown and labelled as the publish
        // button.
        mSendView.setVisibility(View.VISIBLE);
        mSendView.setText("发布");
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank title stops here with a toast. Otherwise a chosen photo is uploaded
                // before submit runs, and with no photo submit runs at once.
                if (StringUtils.isBlank(mTitleView.getText().toString()))
                    toast("您还没有填写公告标题哦!");
                else if (mImageUri != null) {
                    upLoadPhoto();
                } else submit();

            }
        });

    }

    /**
     * 读取群组ID，并初始化输入框和发布按钮。
     * Reads the group id and sets up the inputs and the publish button.
     *
     * @param savedInstanceState 保存的实例状态
     *                           Instance states need to be saved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
        initInputListener();
        initPublishBtn();
    }

    @Override
    public void onClick(View v) {
        // Both the empty placeholder and the preview open the same sheet, so a chosen photo can be
        // replaced; the result comes back through onCropSuccess.
        switch (v.getId()) {
            case R.id.addition_photo:
                showPickOrCaptureActionSheet();
                break;
            case R.id.add_photo:
                showPickOrCaptureActionSheet();
                break;
        }

    }

    private void submit() {

        GroupNoticeRequest2 request = new GroupNoticeRequest2();
        request.setTitle(mTitleView.getText().toString());
        request.setDescription(mDescriptionView.getText().toString());
        request.setPicUrl(mDescriptionPicUrl);
        request.setUserId(AccountManager.getInstance().getLoginUser(getApplicationContext()).getUserId());
        request.setGroupId(groupId);
        // The dialog is shown before the request and cancelled first in the callback, whatever the
        // outcome.
        final LoadingDialog loadingDialog = showLoadingDialog("正在发布...", true);
        ApiClient2.postGroupNotice(this, request, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String message) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    toast("发布成功!");
                    // RESULT_OK is set only when the post succeeded; a failure keeps the screen
                    // open for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(message);
                }
            }
        });
    }

    private void upLoadPhoto() {

        final LoadingDialog loadingDialog = showLoadingDialog("上传图片中...", true);
        // submit runs only after the URL has been stored, so the request carries it. On failure
        // nothing is posted and mDescriptionPicUrl keeps its earlier value.
        ApiClient2.uploadPhoto(mImageUri, this, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String message) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    PhotoUploadResponse photoUploadResponse = response.parse(PhotoUploadResponse.class);
                    mDescriptionPicUrl = photoUploadResponse.getPicUrl();
                    submit();
                } else {
                    toast(message);
                }
            }
        });
    }

    @Override
    protected void onCropSuccess(Uri imageUri) {
        // The base class handles the crop first; then the Uri is kept for upload and the
        // placeholder layout is swapped for the preview.
        super.onCropSuccess(imageUri);
        this.mImageUri = imageUri;
        additionPhotoLayout.setVisibility(View.VISIBLE);
        addPhotoLayout.setVisibility(View.GONE);
        ImageLoader.with(this)
                .load(mImageUri)
                .centerCrop()
                .crossFade()
                .into(mAdditionPhotoView);
    }
}
