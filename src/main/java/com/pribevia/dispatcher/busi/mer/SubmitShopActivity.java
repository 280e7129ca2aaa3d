/*
 * Drives the shop-registration form: it collects the shop's name, types, province/city/district,
 * map address, radius, head photo and up to two identity images. It hands them to
 * SubmitShopPresenter through the ShopSubmitView getters. Submitting runs a fixed chain of
 * asynchronous steps, each started by the handler of the previous one: name-existence check,
 * head-photo upload, identity-image uploads one after another, final submit, then session setup
 * and a jump to MainActivity. Device location fills in coordinates and the province/city/district
 * until the user picks an address on the map.
 */
package com.pribevia.dispatcher.busi.mer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.pribevia.dispatcher.AppConstants;
import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.StoreAddressMapActivity;
import com.pribevia.dispatcher.common.ui.BaseActivity;
import com.pribevia.dispatcher.common.ui.ImageGridAdapter;
import com.pribevia.dispatcher.http.ApiClient;
import com.pribevia.dispatcher.http.entity.request.ShopTypeRequest;
import com.pribevia.dispatcher.http.entity.response.CheckShopNameEvent;
import com.pribevia.dispatcher.http.entity.response.HeadPhotoUploadEvent;
import com.pribevia.dispatcher.http.entity.response.IdImageUrlEvent;
import com.pribevia.dispatcher.http.entity.response.RecommendInfoEvent;
import com.pribevia.dispatcher.http.entity.response.ShopFirstType;
import com.pribevia.dispatcher.http.entity.response.ShopSecondType;
import com.pribevia.dispatcher.http.entity.response.ShopType;
import com.pribevia.dispatcher.http.entity.response.UserInfo;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.FileUtils;
import com.pribevia.dispatcher.util.LocationHelper;
import com.pribevia.dispatcher.util.LocationUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.pribevia.dispatcher.widget.PcaSelectView;
import com.pribevia.dispatcher.widget.PhotoPickerDialog;
import com.pribevia.dispatcher.widget.ScrollTextView;
import com.pribevia.dispatcher.widget.ShopTypeListDialog;
import com.pribevia.dispatcher.widget.ShopTypeSelectView;
import com.pribevia.dispatcher.wxapi.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SubmitShopActivity extends BaseActivity implements View.OnClickListener, ShopSubmitView {
	/**
	 * Selection codes passed to PhotoSelectListener and ImageGridAdapter. SELECT_HEAD_PHOTO (2)
	 * and SELECT_IDENTITY (4) equal the literal request codes handled in onActivityResult.
	 */
	public static final int SELECT_CAMERA = 0;
	public static final int SELECT_PHOTO = 1;
	public static final int SELECT_HEAD_PHOTO = 2;
	public static final int SELECT_IDENTITY = 4;

	/**
	 * Request code for StoreAddressMapActivity, matching case 1 in onActivityResult.
	 */
	private static final int GET_DETAIL_ADDRESS = 1;
	/**
	 * The identity-image upload chain starts only when exactly this many images are picked; with
	 * fewer, submit skips the identity uploads.
	 */
	private static final int IDENTITY_IMAGE_MAX_COUNT = 2;

	ShopType mSelectStoreType;
	List<ShopFirstType> mShopTypeList = null;

	@ViewInject(id = R.id.edt_shop_name)
	TextView mShopNameView;
	@ViewInject(id = R.id.edt_recommend_name)
	EditText mRecommendNameView;
	@ViewInject(id = R.id.tv_shop_type, click = "onClick")
	TextView mShopTypeView;
	@ViewInject(id = R.id.view_scroll_pca, click = "onClick")
	ScrollTextView mPcaView;
	@ViewInject(id = R.id.add_photo_out_view)
	LinearLayout mAddPhotoOutView;
	@ViewInject(id = R.id.add_photo_view, click = "onClick")
	LifeqImageView mAddPhotoView;
	@ViewInject(id = R.id.gv_identity_image)
	GridView mIdentityImageGridView;
	@ViewInject(id = R.id.edt_shop_address, click = "onClick")
	EditText mShopAddressView;
	@ViewInject(id = R.id.tv_radius, click = "onClick")
	TextView mRadiusView;
	@ViewInject(id = R.id.tv_manger, click = "onClick")
	TextView mManageTypeView;
	@ViewInject(id = R.id.tv_next, click = "onClick")
	TextView mNextView;

	/**
	 * Latitude and longitude stay 0.0 until either a location fix arrives or a map address is
	 * picked. mAddressPicked makes the map choice win over later fixes.
	 */
	public String mAddressName = "";
	private double mLongitude = 0.0;
	private double mLatitude = 0.0;
	private boolean mAddressPicked = false;
	/**
	 * Filled in by the upload handlers and read back by the presenter through the getters during
	 * submit.
	 */
	String mHeadUrl;
	String mIdentityImageUrls;

	PcaSelectView mPCASelectView;
	Dialog mPcaSelectDialog;

	ShopTypeSelectView mShopTypeSelectView;
	Dialog mShopTypeSelectDialog;

	Dialog mLocationDialog;

	CoverageAreaDialog mSelectCoverageArea;
	ImageGridAdapter mUpLoadIdentityImageAdapter;

	ShopTypeListDialog mShopTypeListDialog;

	/**
	 * Province, city and district in that order. Index 1 (city) must be non-empty before the map
	 * address picker opens.
	 */
	String[] mPCA = new String[3];
	String mLastCityName = "";
	/**
	 * Coverage radius in km as text, shown with a "km" suffix.
	 */
	String mRadius = "3";

	SubmitShopPresenter mSubmitShopPresenter;

	LoadingDialog mShopNameIsExistLD;
	LoadingDialog mUpLoadHeadPhotoLD;
	LoadingDialog mUpLoadIdImageLD;
	LoadingDialog mSubmitLD;

	/**
	 * While true, location-derived province/city/district results are ignored in onGetPCA.
	 */
	boolean mSetPCAed = false;
	ShopFirstType mShopFirstType;
	ShopSecondType mShopSecondType;
	Bitmap mHeadPhotoBitmap;
	String mHeadPhotoFileName;
	String mHeadPhotoFilePath;
	String mProviceName;
	String mCityName;
	String mDistrictName;

	@Override
	public void customToast(String message) {
		toast(message);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.shmd_submit_shop_activity;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public String getIdImageUrls() {
		return mIdentityImageUrls;
	}

	@Override
	public ArrayList<String> getIdentityFilePathList() {
		return mUpLoadIdentityImageAdapter.getFilePathList();
	}

	@Override
	public double getLat() {
		return mLatitude;
	}

	@Override
	public String[] getPCA() {
		return mPCA;
	}

	@Override
	public String getPhoneNum() {
		return getIntent().getStringExtra("phone_num_key");
	}

	@Override
	public String getRecommendName() {
		return mRecommendNameView.getText().toString();
	}

	@Override
	public String getShopAddress() {
		return mShopAddressView.getText().toString();
	}

	@Override
	public ShopFirstType getShopFirstType() {
		return mShopFirstType;
	}

	@Override
	public String getShopHeadPhotoFilePath() {
		return mHeadPhotoFilePath;
	}

	@Override
	public String getShopHeadPhotoUrl() {
		return mHeadUrl;
	}

	@Override
	public String getShopName() {
		return mShopNameView.getText().toString();
	}

	@Override
	public String getShopRadius() {
		return mRadius;
	}

	@Override
	public ShopSecondType getShopSecondType() {
		return mShopSecondType;
	}

	@Override
	public ShopType getShopType() {
		return mSelectStoreType;
	}

	@Override
	public double getlng() {
		return mLongitude;
	}

	/**
	 * Starts a location request whose result arrives in onGetLatLng as a BDLocation.
	 */
	private void getMyLocation() {
		new LocationHelper(getApplicationContext()).startLocation();
	}

	/**
	 * The dialog cannot be cancelled, so the user must respond to the prompt about location being
	 * off.
	 */
	private void initLocationDialog() {
		mLocationDialog = DialogUtils.createAlertDialog(this, "", "检测到定位服务已关闭,请开启", "确定", "",
				new LocationDialogListener(this), null, -1, false);
		mLocationDialog.setCancelable(false);
	}

	private void initPCASelectDialog() {
		mPCASelectView = new PcaSelectView(this);
		mPCASelectView.setConfirmListener(new PcaConfirmListener(this));

		mPcaSelectDialog = DialogUtils.createContentDialog(this, mPCASelectView);
		mPcaSelectDialog.setCanceledOnTouchOutside(true);
		mPCASelectView.setDialog(mPcaSelectDialog);
	}

	/**
	 * Shows the default radius right away, before any choice is made in the coverage dialog.
	 */
	private void initSelectCoverageAreaDialog() {
		mRadiusView.setText(mRadius + "km");
		mSelectCoverageArea = new CoverageAreaDialog(this);
		mSelectCoverageArea.setOnRadiusSelectListener(new CoverageAreaListener(this));
	}

	private void initShopTypeListDialog() {
		mShopTypeListDialog = new ShopTypeListDialog(this);
		mShopTypeListDialog.setOnShopTypeSelectListener(new ShopTypeItemListener(this));
	}

	private void initShopTypeSelectDialog() {
		mShopTypeSelectView = new ShopTypeSelectView(this);
		mShopTypeSelectView.setConfirmListener(new ShopTypeConfirmListener(this));

		mShopTypeSelectDialog = DialogUtils.createContentDialog(this, mShopTypeSelectView);
		mShopTypeSelectDialog.setCancelable(false);
		mShopTypeSelectView.setDialog(mShopTypeSelectDialog);
	}

	/**
	 * Copies the picked image into a new path from StringUtils.createImageFilePath and returns
	 * that new path. Later steps use the copy, not the picker's original file.
	 */
	private String savePhotoFile(String photoFilePath) {
		String fileBBPath = StringUtils.createImageFilePath(this);
		File desFile = new File(fileBBPath);
		File originFile = new File(photoFilePath);
		try {
			FileUtils.copyFile(originFile, desFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileBBPath;
	}

	/**
	 * The chosen selectType is carried to the picker result so the returned image lands in the
	 * head-photo or identity branch of onActivityResult.
	 */
	private void selectPhoto(int selectType) {
		PhotoPickerDialog.createBuilder(this, getSupportFragmentManager()).setOtherButtonTitles("拍照", "图库")
				.setListener(new PhotoSelectListener(this, selectType)).setCancelButtonTitle("取消").show();
	}

	/**
	 * Fetches the shop types over HTTP. ShopTypeListCallback receives the loading dialog so it can
	 * close it when the reply arrives.
	 */
	public void getShopTypeList() {
		ShopTypeRequest shopTypeRequest = new ShopTypeRequest();
		LoadingDialog loadingDialog = showLoadingDialog("获取店铺类型...");
		ApiClient.sendRequest(this, shopTypeRequest, new ShopTypeListCallback(this,
				loadingDialog));
	}

	/**
	 * Only RESULT_OK results are handled; a cancelled picker or map leaves the existing state
	 * untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String fileBBPath = null;
			String fileName = null;
			int index = 0;
			switch (requestCode) {
			// Map address result: it stores the coordinates and sets mAddressPicked so later
			// location fixes no longer overwrite them.
			case 1:
				String adress_name = data.getStringExtra("adress_name");
				mLongitude = data.getDoubleExtra("longitude", 0.0);
				mLatitude = data.getDoubleExtra("latitude", 0.0);
				mAddressPicked = true;
				mShopAddressView.setText(adress_name);
				break;
			case 2:
				fileBBPath = savePhotoFile(data.getStringExtra("IMAGE_PATH"));
				// Splits off the file name after the last separator. For example,
				// ".../upload/abc.jpg" gives "abc.jpg", which is passed with the path to the
				// head-photo upload.
				index = fileBBPath.lastIndexOf(File.separator);
				fileName = fileBBPath.substring(index + 1);
				mHeadPhotoFilePath = fileBBPath;
				mHeadPhotoFileName = fileName;
				mAddPhotoView.loadLocalFile(mHeadPhotoFilePath,
						ImageSize.SourceImage, null);
				break;
			// Identity image: the copied path is appended to the grid adapter, whose list later
			// decides whether identity uploads run.
			case 4:
				fileBBPath = savePhotoFile(data.getStringExtra("IMAGE_PATH"));
				mUpLoadIdentityImageAdapter.addFilePath(fileBBPath);
				break;
			}
		}
	}

	/**
	 * Back press does not close the screen directly; the exit and continue choices are left to the
	 * two dialog listeners.
	 */
	@Override
	public void onBackPressed() {
		DialogUtils.createAlertDialog(this, "", "亲，还差几步你就完成开店咯",
				"继续", "退出", new ExitConfirmListener(this),
				new ExitCancelListener(this), -1, false).show();
	}

	/**
	 * First async step after submit: a taken name stops the chain with a toast. Otherwise the
	 * head-photo upload starts, and its result arrives in onGetHeadPhotoUrl.
	 */
	@com.g.a.l
	public void onCheckStoreNameIsExist(CheckShopNameEvent event) {
		cancelLoadingDialog(mShopNameIsExistLD);
		if (event.isExist()) {
			toast("店铺名已存在！");
		} else {
			mUpLoadHeadPhotoLD = showLoadingDialog("上传头像...");
			mSubmitShopPresenter.uploadHeadPhoto(this, mHeadPhotoFilePath, mHeadPhotoFileName);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.view_scroll_pca:
			mPcaSelectDialog.show();
			if (!StringUtils.isEmpty(mProviceName)) {
				mPCASelectView.setSelection(mProviceName, mCityName, mDistrictName);
			}
			break;

		case R.id.tv_radius:
			mSelectCoverageArea.showDialog();
			break;

		case R.id.add_photo_view:
			selectPhoto(SELECT_HEAD_PHOTO);
			break;

		// The first tap fetches the type list from the server. Once mShopTypeList is set, the
		// selector opens without a new request.
		case R.id.tv_manger:
			if (mShopTypeList == null) {
				getShopTypeList();
				break;
			}
			showShopType();
			break;

		case R.id.tv_shop_type:
			mSubmitShopPresenter.loadShopTypes();
			break;

		// submit button of the title bar
		case 2131493736:
			if (mSubmitShopPresenter.checkInput()) {
				mShopNameIsExistLD = showLoadingDialog("检查店铺名是否存在...");
				mSubmitShopPresenter.checkShopNameExist(getShopName());
			}
			break;

		// The map picker needs a city name, so it is blocked until the province/city/district step
		// has filled mPCA[1].
		case R.id.edt_shop_address:
			if (StringUtils.isEmpty(mPCA[1])) {
				toast("你还没有选择省市区!");
				break;
			}
			intent = new Intent(this, StoreAddressMapActivity.class);
			intent.putExtra("city_name", mPCA[1]);
			startActivityForResult(intent, GET_DETAIL_ADDRESS);
			break;
		}
	}

	/**
	 * The presenter is created before any dialog or listener so all later clicks and async
	 * handlers can use it. The location check then either prompts or starts a location request
	 * before presenter init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSubmitShopPresenter = new SubmitShopPresenter(this);

		setNavigationTitle("填写资料");
		setBackButtonVisibility(true);
		setSubmitButtonVisibility(true);
		mSubmitView.setOnClickListener(this);
		mSubmitView.setText("完成注册");

		initPCASelectDialog();
		mUpLoadIdentityImageAdapter = new ImageGridAdapter(this,
				IDENTITY_IMAGE_MAX_COUNT, SELECT_IDENTITY);
		mIdentityImageGridView.setAdapter(mUpLoadIdentityImageAdapter);
		initSelectCoverageAreaDialog();
		initShopTypeListDialog();
		initShopTypeSelectDialog();
		initLocationDialog();

		if (!LocationUtils.isLocationEnabled(this)) {
			mLocationDialog.show();
		} else {
			getMyLocation();
		}
		mSubmitShopPresenter.init();
	}

	/**
	 * Clears the upload work directory when the screen is destroyed, the same directory onSubmit
	 * clears after success.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		FileUtils.deleteFile(new File(AppSession.getInstance().getDirPath(this, AppConstants.upoadHome)));
	}

	/**
	 * Second step: an empty URL stops with a toast. With exactly two identity images, the upload
	 * of index 0 starts; otherwise the chain goes straight to the final submit.
	 */
	@com.g.a.l
	public void onGetHeadPhotoUrl(HeadPhotoUploadEvent event) {
		cancelLoadingDialog(mUpLoadHeadPhotoLD);
		mHeadUrl = event.getUrl();

		if (!StringUtils.isEmpty(mHeadUrl)) {
			if (mUpLoadIdentityImageAdapter.getFilePathList().size() == IDENTITY_IMAGE_MAX_COUNT) {
				mUpLoadIdImageLD = showLoadingDialog("上传第一张身份证...");
				mSubmitShopPresenter.uploadIdentityImage(0);
			} else {
				cancelLoadingDialog(mUpLoadIdImageLD);
				mSubmitLD = showLoadingDialog("正在上传注册信息...");
				mSubmitShopPresenter.submit();
			}
		} else {
			toast("头像上传失败，请重新上传!");
		}
	}

	/**
	 * Chains the identity uploads by index. With two images, index 0 satisfies 0 < 1, so its URL
	 * is stored and index 1 is uploaded. Index 1 fails 1 < 1, so its URL is appended and the
	 * result reads "url0,url1" before submit.
	 */
	@com.g.a.l
	public void onGetIdImageUrl(IdImageUrlEvent event) {
		if (event.getIndex() < (getIdentityFilePathList().size() - 1)) {
			mIdentityImageUrls = event.getUrl();
			mUpLoadIdImageLD.setLoadingText("上传第二张身份证...");
			mSubmitShopPresenter.uploadIdentityImage(event.getIndex() + 1);
			return;
		}
		mIdentityImageUrls += ("," + event.getUrl());
		mSubmitLD = showLoadingDialog("正在上传注册信息...");
		mSubmitShopPresenter.submit();
	}

	/**
	 * Location fixes are ignored once a map address is picked. Otherwise the coordinates are
	 * stored and reverse geocoded, and the presenter's result is expected back through onGetPCA.
	 */
	@com.g.a.l
	public void onGetLatLng(BDLocation bDLocation) {
		if (mAddressPicked) {
			return;
		}
		mLatitude = bDLocation.getLatitude();
		mLongitude = bDLocation.getLongitude();
		mSubmitShopPresenter.reverseGeocode(new LatLng(mLatitude, mLongitude));
	}

	/**
	 * Replaces the whole mPCA array and the cached names used to preselect the
	 * province/city/district dialog the next time it opens.
	 */
	@com.g.a.l
	public void onGetPCA(String[] pca) {
		if (!mSetPCAed) {
			mPCA = pca;
			mProviceName = pca[0];
			mCityName = pca[1];
			mDistrictName = pca[2];
			mPcaView.setText(pca[0] + " " + pca[1] + " " + pca[2]);
		}
	}

	/**
	 * A non-empty recommender name from the server is filled in and locked against editing.
	 */
	@com.g.a.l
	public void onGetRecommendInfo(RecommendInfoEvent event) {
		String recommendName = event.getRecommendName();
		if (!StringUtils.isEmpty(recommendName)) {
			mRecommendNameView.setText(recommendName);
			mRecommendNameView.setEnabled(false);
		}
	}

	/**
	 * Marks the type whose id equals the current selection, so the list dialog reopens with the
	 * prior choice checked.
	 */
	@com.g.a.l
	public void onGetShopTypeList(ArrayList<ShopType> shopTypeList) {
		if (mSelectStoreType != null) {
			for (ShopType shopType : shopTypeList) {
				if (mSelectStoreType.getId().equals(shopType.getId())) {
					shopType.setSelected(true);
				}
			}
		}
		mShopTypeListDialog.setShopTypeList(shopTypeList);
		mShopTypeListDialog.showDialog();
	}

	/**
	 * Re-checks location on every resume, so returning from system settings with location enabled
	 * triggers a fresh fix.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!LocationUtils.isLocationEnabled(this)) {
			mLocationDialog.show();
		} else {
			getMyLocation();
		}
	}

	/**
	 * Final step after a successful registration. It closes the loading dialog, clears the upload
	 * directory, resumes push, saves the session and sets the push alias to the user id. It then
	 * closes the other screens and opens MainActivity with the pending-check flag.
	 */
	@com.g.a.l
	public void onSubmit(UserInfo userInfo) {
		cancelLoadingDialog(mSubmitLD);
		FileUtils.deleteFile(new File(AppSession.getInstance().getDirPath(this,
				AppConstants.upoadHome)));
		JPushInterface.resumePush(getApplicationContext());
		AppSession.getInstance().saveUserInfo(this, userInfo);
		JPushInterface.setAlias(getApplicationContext(), userInfo.getUserId() + "",
				new AliasCallback(this));
		finishedAll(null);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("isShowCheckPendingDialog", true);
		startActivity(intent);
	}

	/**
	 * Needs mShopTypeList to be loaded first; the tv_manger click path fetches it when it is null.
	 */
	public void showShopType() {
		mShopTypeSelectView.setShopFirstTypes(mShopTypeList);
		mShopTypeSelectDialog.show();
	}
}
