/*
 * Edits a shop's profile. The form is filled from the presenter's CertificateInfo, and dialogs let
 * the user choose the area, manage type and coverage radius and pick photos. A click on the view
 * with id right_operate_text starts a chain of callbacks: a shop-name check, then an upload of a
 * newly picked head photo, then the shop cover, then the verification photos one at a time, and
 * finally submit. Each handler in the chain starts the next pending step, and processSubmitResult
 * handles the server reply. Location is requested on create and on every resume; if location
 * services are off, a blocking dialog is shown instead.
 */
package com.pribevia.dispatcher.shopsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.ImageGridAdapter;
import com.pribevia.dispatcher.http.api.model.CheckShopNameEvent;
import com.pribevia.dispatcher.http.api.model.CertificateInfo;
import com.pribevia.dispatcher.http.api.model.HeadPhotoUploadEvent;
import com.pribevia.dispatcher.http.api.model.IdImageUrlEvent;
import com.pribevia.dispatcher.http.api.model.ShopCoverUploadEvent;
import com.pribevia.dispatcher.http.api.model.ShopFirstType;
import com.pribevia.dispatcher.http.api.model.ShopSecondType;
import com.pribevia.dispatcher.http.api.model.ShopType;
import com.pribevia.dispatcher.http.api.model.UserInfo;
import com.pribevia.dispatcher.event.StoreTypeListEvent;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.FileUtils;
import com.pribevia.dispatcher.util.LocationUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.AppConstants;
import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.busi.mer.CoverageAreaDialog;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ActionSheet;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.pribevia.dispatcher.widget.PcaSelectView;
import com.pribevia.dispatcher.widget.ScrollTextView;
import com.pribevia.dispatcher.widget.ShopTypeListDialog;
import com.pribevia.dispatcher.widget.ShopTypeSelectView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopSettingActivity extends BaseActivity implements View.OnClickListener,
        ShopSettingView {
    /**
     * Limit passed to the verification image grid adapter.
     */
    private static final int VERIFICATION_IMAGE_MAX_COUNT = 5;

    /**
     * SELECT_PHOTO has the same value, 1, as REQUEST_HEADPHOTO_PICTURE. The head photo click
     * passes SELECT_PHOTO, and the cover click passes REQUEST_SHOP_COVER_PICTURE.
     */
    public static final int SELECT_CAMERA = 0;
    public static final int SELECT_PHOTO = 1;
    private static final int REQUEST_HEADPHOTO_PICTURE = 1;
    private static final int REQUEST_VERFY_PICTURE = 2;
    private static final int REQUEST_SHOP_COVER_PICTURE = 4;

    PcaSelectView mPCASelectView;
    Dialog mPcaSelectDialog;

    @ViewInject(id = R.id.shop_name_edit)
    private EditText mShopNameView;
    @ViewInject(id = 2131493188)
    TextView mShopTypeView;
    @ViewInject(id = R.id.booklink_mobile)
    private EditText mPhoneNumView;
    @ViewInject(id = R.id.booklink_address)
    EditText mAddressView;
    @ViewInject(id = R.id.booklink_pca_text, click = "onClick")
    ScrollTextView mPcaTextView;
    @ViewInject(id = R.id.recommend_name)
    private EditText mRecommendNameView;
    @ViewInject(id = R.id.coverage_area, click = "onClick")
    TextView mRadiusView;
    private LoadingDialog mLoadingDg;
    private double mLongitude;
    private double mLatitude;
    Dialog mLocationDialog;

    ShopType mSelectStoreType;
    @ViewInject(id = R.id.recommend_layout)
    View mRecommendLayout;

    @ViewInject(id = R.id.head_photo, click = "onClick")
    private LifeqImageView mShopHeadPhotoView;
    /**
     * Local copy of a newly picked head photo; when non-empty, the head photo is uploaded first in
     * the save chain.
     */
    private String mShopHeadPhotoFilePath;
    private String mShopHeadPhotoFileName;

    private ImageGridAdapter mUpLoadVerificationAdapter;
    /**
     * Index of the next verification photo to upload. It is set to the last successful index + 1,
     * so retrying after a failure resumes from that photo, and it goes back to 0 once all photos
     * are uploaded.
     */
    private int mVerifyUploadedCount = 0;
    @ViewInject(id = R.id.verification_uploadgrid)
    GridView mVerificationGridView;

    /**
     * Remote cover URL. It is loaded from the saved info, set to null when a new local cover is
     * picked, and replaced by the upload result.
     */
    private String mShopCoverUrl;

    @ViewInject(id = R.id.shop_cover_layout, click = "onClick")
    private View mShopCoverLayout;

    @ViewInject(id = R.id.announcement_layout)
    private EditText mNoticeView;

    private String mShopHeadPhotoUrl;
    @ViewInject(id = R.id.shop_cover_photo)
    private LifeqImageView mShopCoverView;
    /**
     * Local copy of a newly picked cover; when non-empty, the cover is uploaded before the
     * verification photos.
     */
    private String mShopCoverFilePath;
    private String mShopCoverFileName;
    private boolean mReApply;
    /**
     * Coverage radius kept as text; setupView fills it from the saved info.
     */
    public String mRadius;
    private CoverageAreaDialog mSelectCoverageArea;

    public ShopSettingPresenter mShopSettingPresenter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.setting_shop_layout;
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it shows a confirmation about leaving unsaved edits.
        DialogUtils.showExitDialog(ShopSettingActivity.this,
                "编辑资料未保存，确定退出吗?");
    }

    @Override
    public android.app.Activity getContext() {
        return this;
    }

    private void initPCADialog() {
        // The view and the dialog hold references to each other, so the view can close its own
        // dialog after a confirm.
        mPCASelectView = new PcaSelectView(this);
        PcaConfirmListener listener = new PcaConfirmListener(this);
        mPCASelectView.setConfirmListener(listener);
        mPcaSelectDialog = DialogUtils.createViewDialog(this, mPCASelectView);
        mPcaSelectDialog.setCanceledOnTouchOutside(true);
        mPCASelectView.setDialog(mPcaSelectDialog);
    }

    private void initSelectCoverageAreaDialog() {
        mSelectCoverageArea = new CoverageAreaDialog(this);
        CoverageAreaListener selectListener = new CoverageAreaListener(this);
        mSelectCoverageArea.setOnSelectListener(selectListener);
    }

    Dialog mShopTypeSelectDialog;
    ShopTypeSelectView mShopTypeSelectView;

    private void initManageTypeSelectDialog() {
        mShopTypeSelectView = new ShopTypeSelectView(this);
        mShopTypeSelectView.setConfirmListener(new ShopTypeSelectListener(this));
        mShopTypeSelectDialog = DialogUtils.createViewDialog(this, mShopTypeSelectView);
        // Not cancelable, so the dialog can only be closed through the select view.
        mShopTypeSelectDialog.setCancelable(false);
        mShopTypeSelectView.setDialog(mShopTypeSelectDialog);
    }

    private void initLocationDialog() {
        // Single-button prompt telling the user that location services are off; it cannot be
        // cancelled.
        mLocationDialog = DialogUtils.createDialog(this, "", "检测到定位服务已关闭,请开启", "确定", "",
                new LocationDialogListener(this), null, -1, false);
        mLocationDialog.setCancelable(false);
    }

    private void initUpLoadVerificationAdapter() {
        mUpLoadVerificationAdapter = new ImageGridAdapter(this, VERIFICATION_IMAGE_MAX_COUNT, 2);
        mVerificationGridView.setAdapter(mUpLoadVerificationAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("店铺设置");
        setBackButtonVisibility(true);

        // These must run before setupView, which adds URLs to the adapter and sets the radius on
        // the coverage dialog. The presenter must also exist first, because setupView reads the
        // shop info from it.
        initUpLoadVerificationAdapter();
        initPCADialog();
        initSelectCoverageAreaDialog();
        initManageTypeSelectDialog();

        mShopSettingPresenter = new ShopSettingPresenter(this);
        setupView();

        setSubmitButtonVisibility(true);
        mSubmitView.setOnClickListener(this);

        // Built before the check below, which may show it right away.
        initLocationDialog();
        if (!LocationUtils.isLocationEnabled(this)) {
            mLocationDialog.show();
        } else {
            mShopSettingPresenter.requestLocation();
        }
        // audit state 8 marks a re-application
        mReApply = AccountManager.getInstance().getAuditState(this) == 8;
        initShopTypeListDialog();
        mShopSettingPresenter.requestShopTypes();
    }

    ShopFirstType mShopFirstType;

    /**
     * Copies the saved shop info into the form and into the fields that submit reads later.
     */
    private void setupView() {
        CertificateInfo info = mShopSettingPresenter.getShopInfo();
        mShopNameView.setText(info.getShopName());
        StringBuffer sb = new StringBuffer();
        // The assignments inside append keep the province, city and district names for the area
        // dialog's preselection and for submit, while the label joins them with spaces.
        sb.append(mProviceName = info.getProvinceName()).append(" ");
        sb.append(mCityName = info.getCityName()).append(" ");
        sb.append(mDistrictName = info.getDistrictName());
        mPcaTextView.setText(sb);

        mAddressView.setText(info.getAddress());
        String phone = info.getPhone();
        if (StringUtils.isEmpty(phone)) {
            // With no bound phone, the field shows a hint instead of text.
            mPhoneNumView.setHint("手机未绑定");
        } else {
            mPhoneNumView.setText(phone);
        }

        mManageTypeView.setText(info.getManageTypeName());
        // Built from the saved manage type, so submit still has an id when the user never picks a
        // second-level type.
        mShopFirstType = new ShopFirstType();
        mShopFirstType.setId(info.getManageTypeId() + "");
        mShopFirstType.setName(info.getManageTypeName());
        mRadius = info.getRadius() + "";
        mRadiusView.setText(info.getRadius() + "");
        // The same radius is given to the coverage dialog as its starting selection.
        mSelectCoverageArea.setRadius(Integer.parseInt(mRadius));
        mNoticeView.setText(info.getAnnouncement());

        mShopHeadPhotoView.loadImage(info.getHeadPhotoUrl(), ImageSize.SourceImage, null, null);
        mShopHeadPhotoUrl = info.getHeadPhotoUrl();
        mShopCoverUrl = info.getShopCoverUrl();
        if (StringUtils.isEmpty(mShopCoverUrl)) {
            mShopCoverView.setImageResource(R.drawable.svg_load_placeholder);
        } else {
            mShopCoverView.loadImage(mShopCoverUrl, ImageSize.SourceImage, null, null);
        }

        if (StringUtils.isEmpty(info.getRecommendName())) {
            mRecommendNameView.setText("无");
        } else {
            mRecommendNameView.setText(info.getRecommendName());
        }
        mRecommendNameView.setEnabled(false);
        // Saved verification images come as one comma-separated string; "a.jpg,b.jpg" yields two
        // URLs added to the grid.
        String verificationUrlString = info.getVerificationUrls();
        if (!StringUtils.isEmpty(verificationUrlString)) {
            String[] verificationUrl = verificationUrlString.split(",");
            List<String> verificationUrls = new ArrayList<>();
            for (int i = 0; i < verificationUrl.length; i++) {
                verificationUrls.add(verificationUrl[i]);
            }
            {
                for (int i = 0; i < verificationUrls.size(); i++) {
                    mUpLoadVerificationAdapter.addImageUrl(verificationUrls.get(i));
                }
            }
        }
    }

    @Override
    public String getShopName() {
        return mShopNameView.getText().toString();
    }

    @Override
    public String getPhoneNum() {
        return mPhoneNumView.getText().toString();
    }

    @Override
    public String getShopAddress() {
        return mAddressView.getText().toString();
    }

    @Override
    public String getPCA() {
        return mPcaTextView.getText().toString();
    }

    @Override
    public ArrayList<String> getVerificationUrls() {
        return mUpLoadVerificationAdapter.getImageUrls();
    }

    @Override
    public ArrayList<String> getVerificationFilePaths() {
        return mUpLoadVerificationAdapter.getImagePaths();
    }

    String mProviceName = "";
    String mCityName = "";
    String mDistrictName = "";
    String mLastCityName = "";

    @Override
    public String getManageType() {
        return mManageTypeView.getText().toString();
    }

    public ShopType getShopType() {
        return mSelectStoreType;
    }

    @Override
    public String getRadius() {
        return mRadius;
    }

    @ViewInject(id = R.id.manage_type, click = "onClick")
    TextView mManageTypeView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_photo:
                selectPhoto(SELECT_PHOTO);
                break;
            case R.id.booklink_pca_text:
                mPcaSelectDialog.show();
                // The current names are set after show so the picker opens on the area that is
                // already chosen.
                mPCASelectView.setSelectedArea(mProviceName, mCityName, mDistrictName);
                break;
            case R.id.manage_type:
                // The manage type list is fetched on the first click; later clicks reuse the
                // cached list.
                if ((mShopTypeList == null || mShopTypeList.size() == 0)) {
                    requestShopTypeList();
                } else {
                    showManageTypeDialog();
                }
                break;
            case R.id.coverage_area:
                mSelectCoverageArea.show();
                break;
            case R.id.right_operate_text:
                // First step of the save chain; onStoreNameIsExist continues it.
                mShopSettingPresenter.checkShopName();
                break;
            case R.id.shop_cover_layout:
                selectPhoto(REQUEST_SHOP_COVER_PICTURE);
                break;
        }
    }

    private List<ShopFirstType> mShopTypeList = null;
    ShopTypeListDialog mShopTypeListDialog;

    private void initShopTypeListDialog() {
        mShopTypeListDialog = new ShopTypeListDialog(this);
        mShopTypeListDialog.setOnItemSelectListener(new ShopTypeListListener(this));
    }

    private LoadingDialog mShopTypeLoadingDg;
    ShopSecondType mManageSecondType;

    @com.g.a.l
    public void onGetManageTypeList(ArrayList<ShopFirstType> list) {
        cancelLoadingDialog(mShopTypeLoadingDg);
        // Caches the list, so later clicks on the manage type open the dialog without another
        // request.
        this.mShopTypeList = list;

        // Re-enables the view that requestShopTypeList disabled, whether or not the list is empty.
        mManageTypeView.setClickable(true);
        if (mShopTypeList == null || mShopTypeList.size() == 0) {
            toast("查询不到任何店铺类型!");
        } else {
            showManageTypeDialog();
        }
    }

    public void requestShopTypeList() {
        // Disabled while loading, so repeated taps cannot start overlapping requests.
        mManageTypeView.setClickable(false);
        mShopTypeLoadingDg = showLoadingDialog();
        mShopSettingPresenter.requestManageTypes();
    }

    private void showManageTypeDialog() {
        mShopTypeSelectView.setShopFirstTypes(mShopTypeList);
        mShopTypeSelectDialog.show();
    }

    @com.g.a.l
    public void onGetShopTypeList(StoreTypeListEvent event) {

        // The store type code in the session's user info picks the matching type. The first match
        // sets the label and the selection; with no match, mSelectStoreType keeps its old value.
        final String authIcon = AppSession.getInstance().getUserInfo(ShopSettingActivity.this).getStoreInfo().getStoreTypeCode();

        for (ShopType shopType : event.getShopTypes()) {
            if (shopType.getId().equals(authIcon)) {
                mShopTypeView.setText(shopType.getName());
                mSelectStoreType = shopType;
                break;
            }
        }
    }

    @com.g.a.l
    public void onGetShopHeadPhoto(HeadPhotoUploadEvent event) {
        cancelLoadingDialog(mLoadingDg);
        if (event.isSuccess()) {
            mShopHeadPhotoUrl = event.getUrl();
            // After the head photo, the chain moves to the cover if one was picked, otherwise to
            // the verification photos, otherwise straight to submit.
            if (!StringUtils.isEmpty(mShopCoverFilePath)) {
                mLoadingDg = showLoadingDialog("上传店铺封面...");
                mShopSettingPresenter.uploadShopCover(mShopCoverFilePath, mShopCoverFileName);
            } else {
                ArrayList<String> imagePaths = mUpLoadVerificationAdapter.getImagePaths();
                if (imagePaths.size() > 0) {
                    // Starts at mVerifyUploadedCount, so a retry skips photos that were already
                    // uploaded.
                    mShopSettingPresenter.uploadVerifyPhoto(imagePaths, mVerifyUploadedCount);
                } else {
                    submit();
                }
            }
        } else {
            toast("头像上传失败，请重新上传!");
        }
    }

    @com.g.a.l
    public void onGetShopVerifyPhoto(IdImageUrlEvent event) {
        cancelLoadingDialog(mLoadingDg);
        if (event.isSuccess()) {

            String url = event.getUrl();
            mUpLoadVerificationAdapter.addImageUrl(url);
            // With three local paths: index 0 does not equal 2, so photo 1 is uploaded next; index
            // 1 leads to photo 2; index 2 equals 2, so submit runs and the local paths are
            // cleared. The loading text counts from 1.
            mVerifyUploadedCount = event.getIndex() + 1;
            int totalUploadSize = event.getIndex();
            // last photo uploaded: submit, otherwise upload the next one
            if (totalUploadSize == mUpLoadVerificationAdapter.getImagePaths().size() - 1) {
                submit();
                // The paths are cleared only after submit is called, so submit still sees them.
                mUpLoadVerificationAdapter.clearImagePaths();
                mVerifyUploadedCount = 0;
            } else {
                totalUploadSize++;
                mLoadingDg = showLoadingDialog("上传"
                        + "第" + (totalUploadSize + 1) + "张认证照片" + "...");
                mShopSettingPresenter.uploadVerifyPhoto(mUpLoadVerificationAdapter.getImagePaths(), totalUploadSize);
            }

        } else {
            toast("认证资料照片上传失败，请重新上传!");
        }
    }

    @com.g.a.l
    public void onGetShopCover(ShopCoverUploadEvent event) {
        cancelLoadingDialog(mLoadingDg);
        if (event.isSuccess()) {

            mShopCoverUrl = event.getUrl();
            ArrayList<String> imagePaths = mUpLoadVerificationAdapter.getImagePaths();
            if (imagePaths.size() > 0) {
                // Same continuation as after the head photo, minus the cover step.
                mShopSettingPresenter.uploadVerifyPhoto(imagePaths, mVerifyUploadedCount);
            } else {
                submit();
            }
        } else {
            toast("店铺封面上传失败，请重新上传!");
        }
    }

    @com.g.a.l
    public void processSubmitResult(UserInfo response) {
        cancelLoadingDialog(mLoadingDg);
        if (response.isSuccess()) {
            // On success, the upload working directory is deleted and the returned user info is
            // saved before leaving.
            FileUtils.delete(new File(AppSession.getInstance().getDirPath(this, AppConstants.upoadHome)));
            AppSession.getInstance().saveUserInfo(this, response);
            toast("保存成功!");
            // For a re-application, the dialog is shown, and its dismiss listener takes over
            // instead of finishing here.
            if (mReApply) {
                mStayToCheckDialog.show();
                mStayToCheckDialog.setOnDismissListener(new StayToCheckDismissListener(this));
            } else {
                finish();
            }

        } else {
            toast(response.getMessage());
        }
    }

    @com.g.a.l
    public void onStoreNameIsExist(CheckShopNameEvent event) {
        cancelLoadingDialog(mLoadingDg);
        // When the check itself fails, only the loading dialog is cancelled and the chain stops.
        if (event.isSuccess()) {
            boolean isExisted = event.isExist();
            if (isExisted) {
                toast("店铺名已存在！");
            } else {
                // Starts at the first pending step: head photo, then cover, then verification
                // photos, then submit. Steps without a newly picked file are skipped.
                if (!StringUtils.isEmpty(mShopHeadPhotoFilePath)) {
                    mLoadingDg = showLoadingDialog("上传店铺头像...");
                    mShopSettingPresenter.uploadHeadPhoto(mShopHeadPhotoFilePath, mShopHeadPhotoFileName);
                } else if (!StringUtils.isEmpty(mShopCoverFilePath)) {
                    mLoadingDg = showLoadingDialog("上传店铺封面...");
                    mShopSettingPresenter.uploadShopCover(mShopCoverFilePath, mShopCoverFileName);
                } else {
                    ArrayList<String> imagePaths = mUpLoadVerificationAdapter.getImagePaths();
                    if (imagePaths.size() > 0) {
                        mShopSettingPresenter.uploadVerifyPhoto(imagePaths, mVerifyUploadedCount);
                    } else {
                        submit();
                    }
                }
            }
        }
    }

    private void submit() {

        // A chosen second-level manage type wins over the first-level type from setupView. A
        // missing store type is sent as an empty id.
        String selectManageTypeId = mManageSecondType != null ? mManageSecondType.getId() : mShopFirstType.getId();
        String selectedStoreType = mSelectStoreType != null ? mSelectStoreType.getId() : "";
        mShopSettingPresenter.submit(mProviceName, mCityName, mDistrictName, selectManageTypeId, selectedStoreType, mLongitude, mLatitude);
    }

    @Override
    public String getAnnouncement() {
        return mNoticeView.getText().toString();
    }

    public String getShopCoverFilePath() {
        return mShopCoverFilePath;
    }

    @Override
    public String getShopCoverUrl() {
        return mShopCoverUrl;
    }

    @Override
    public String getShopHeadPhotoFilePath() {
        return mShopHeadPhotoFilePath;
    }

    @Override
    public String getShopHeadPhotoUrl() {
        return mShopHeadPhotoUrl;
    }

    @com.g.a.l
    public void onGetLngLat(BDLocation location) {
        // Until a location arrives, submit sends the default 0.0 for both coordinates.
        mLongitude = location.getLongitude();
        mLatitude = location.getLatitude();
    }

    @Override
    public void customToast(String content) {
        toast(content);
    }

    @Override
    public String getRecommendName() {
        return mRecommendNameView.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start this check and the request
        // happen twice.
        if (!LocationUtils.isLocationEnabled(this)) {
            mLocationDialog.show();
        } else {
            mShopSettingPresenter.requestLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored. Each accepted image is first copied into the app's own
        // image path.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case REQUEST_VERFY_PICTURE:
                    path = savePhotoFile(data.getStringExtra("IMAGE_PATH"));
                    mUpLoadVerificationAdapter.addImagePath(path);
                    break;
                case REQUEST_HEADPHOTO_PICTURE:
                    mShopHeadPhotoFilePath = savePhotoFile(data.getStringExtra("IMAGE_PATH"));
                    // With no separator in the path, lastIndexOf returns -1 and the whole path
                    // becomes the file name.
                    int index = mShopHeadPhotoFilePath.lastIndexOf(File.separator);
                    mShopHeadPhotoFileName = mShopHeadPhotoFilePath.substring(index + 1);
                    mShopHeadPhotoView.loadLocalImage(mShopHeadPhotoFilePath, ImageSize.SourceImage, null);
                    // The old remote URL is cleared so the new local image takes its place until
                    // the upload returns a URL.
                    mShopHeadPhotoUrl = null;
                    break;
                case REQUEST_SHOP_COVER_PICTURE:
                    mShopCoverFilePath = savePhotoFile(data.getStringExtra("IMAGE_PATH"));
                    index = mShopCoverFilePath.lastIndexOf(File.separator);
                    mShopCoverFileName = mShopCoverFilePath.substring(index + 1);

                    mShopCoverView.loadLocalImage(mShopCoverFilePath, ImageSize.SourceImage, null);
                    mShopCoverUrl = null;
                    break;
            }
        }
    }

    private String savePhotoFile(String path) {
        // The destination comes from StringUtils.createImagePath. If the copy throws, the stack
        // trace is printed and the destination path is still returned.
        String destPath = StringUtils.createImagePath(this);
        File dest = new File(destPath);
        File src = new File(path);
        try {
            FileUtils.copy(src, dest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return destPath;
    }

    private void selectPhoto(final int requestCode) {

        String[] str;
        str = new String[]{"拍照", "图库"};

        // Offers camera and gallery; the listener receives requestCode so the picked image can be
        // routed back through onActivityResult.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(str[0], str[1]).
                setListener(new PhotoSelectListener(this, requestCode)).
                setCancelButtonTitle("取消").
                setCancelableOnTouchOutside(true).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showAppload(String msg) {
        // Stored in mLoadingDg so the next upload or submit callback cancels this dialog.
        mLoadingDg = showLoadingDialog(msg);
    }
}
