/*
 * Edits the remark kept for one customer: a name, phone, address, description and one photo.
 * onCreate reads the customer uid, and loadCustomer fills the form once from the stored
 * CustomerInfo. A photo is picked through a chooser (request 10) and then a cropper (request 11),
 * kept in photoItem and shown by refreshPhotoView. The save menu item validates the form, then
 * either uploads the new photo and saves on success, or saves directly. A successful save posts a
 * FlagEvent on RxBus and finishes. Every Rx subscription goes into one CompositeSubscription,
 * which cancelRealmListeners clears.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.CustomerInfo;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.event.FlagEvent;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.StringUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class CustomerRemarkActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_remark_name)
    EditText mEdtRemarkName;
    @Bind(R.id.edt_mobile_no)
    EditText mEdtMobileNo;
    @Bind(R.id.edt_address)
    EditText mEdtAddress;
    @Bind(R.id.edt_description)
    EditText mEdtDescription;
    @Bind(R.id.tv_add_business_card_or_photo)
    TextView mTvAddBusinessCardOrPhoto;
    @Bind(R.id.iv_add_photo)
    ImageView mIvAddPhoto;

    /**
     * Display uri of a newly picked photo, set only in refreshPhotoView from photoItem. When it is
     * non-null, saving uploads the photo first.
     */
    private Uri photoUri;
    /**
     * The cropped photo. Whenever photoUri is non-null this is non-null too, which uploadPhoto
     * relies on.
     */
    private MediaItem photoItem;
    /**
     * Created in onCreate before loadCustomer runs. Loads, uploads and saves are all added to it
     * so they can be cancelled together.
     */
    private CompositeSubscription subscriptions;
    /**
     * -1 when the CUSTOMER_UID extra is missing; it is sent unchanged as user_id on save.
     */
    private long customerUid;
    /**
     * Remote picture path, taken from bindCustomer and replaced by the upload result. It survives
     * an edit with no new photo, so the old picture is sent again.
     */
    private String descriptionPicUrl;
    private CustomerInfo customer;
    /**
     * One map is reused, so each save overwrites the same six keys.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Looks up CustomerInfo by uid; emissions failing isLoaded() are dropped, and the form is bound
     * from the first row only when results exist, are valid and are non-empty.
     */
    private void loadCustomer() {
        subscriptions.add(getUserRealm()
                .where(CustomerInfo.class)
                .equalTo("uid", customerUid)
                .findAllAsync()
                .asObservable().filter(new Func1<RealmResults<CustomerInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<CustomerInfo> customerInfo) {
                        return customerInfo.isLoaded();
                    }
                }).first()
                .subscribe(new Action1<RealmResults<CustomerInfo>>() {
                    @Override
                    public void call(RealmResults<CustomerInfo> results) {
                        // With no stored row, the form stays empty and saving creates a remark
                        // from scratch.
                        if (results != null && results.isValid() && !results.isEmpty()) {
                            customer = results.first();
                            bindCustomer(customer);
                        }
                    }
                })
        );
    }

    /**
     * photoItem, when present, refreshes photoUri before anything else. Then either the
     * placeholder text or the image is shown, never both.
     */
    private void refreshPhotoView() {
        if (photoItem != null) {
            photoUri = photoItem.getDisplayUri();
        }
        mTvAddBusinessCardOrPhoto.setVisibility(photoUri == null ? View.VISIBLE : View.GONE);
        mIvAddPhoto.setVisibility(photoUri == null ? View.GONE : View.VISIBLE);
        if (photoUri != null) {
            Glide
                    .with(this)
                    .load(photoUri)
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .centerCrop()
                    .crossFade()
                    .into(mIvAddPhoto);
        }
    }

    /**
     * description_pic holds either the URL loaded in bindCustomer or the path just uploaded, and
     * is empty when neither exists (the request takes no null field).
     */
    private void saveRemark() {

        // The four fields are read as shown, with no trimming; validateInput has already checked
        // the name and the phone format.
        String remarkName = mEdtRemarkName.getText().toString();
        String mobile = mEdtMobileNo.getText().toString();
        String address = mEdtAddress.getText().toString();
        String description = mEdtDescription.getText().toString();
        // customerUid is put as a Long, so -1 is sent when the extra was missing.
        params.put("user_id", customerUid);
        params.put("mobile", mobile);
        params.put("remark_name", remarkName);
        params.put("address", address);
        params.put("description", description);
        params.put("description_pic", descriptionPicUrl == null ? "" : descriptionPicUrl);
        subscriptions.add(getDataRepository()
                .saveCustomerRemarkInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_save_remark_info, false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "saveCustomerRemarkInfo onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        dismissProgressDialog();
                        // Code 0 means success. Any other code shows the server message and keeps
                        // the screen open for another try.
                        if (result.code == 0) {
                            showShortToast(R.string.save_remark_info_succeed);
                            // Logs an analytics event carrying the four values just saved.
                            registerPushCallback(new Analytics.AnalyticsEventBuilder("设置粉丝备注")
                                    .attribute("备注名", remarkName)
                                    .attribute("电话号码", mobile)
                                    .attribute("地址", address)
                                    .attribute("描述", description)
                                    .build());
                            // Posts FlagEvent(true) on the shared RxBus before the activity
                            // finishes.
                            RxBus
                                    .getInstance()
                                    .post(new FlagEvent(true));
                            finish();
                        } else {
                            Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * Uploads photoItem with the type "normal". On code 0, the returned upyun_path becomes both
     * the item's url and descriptionPicUrl, and saveRemark is chained, so the progress dialog
     * stays up until the save ends. A failure shows a message and the save is not attempted.
     */
    private void uploadPhoto() {
        subscriptions.add(getDataRepository()
                .uploadImage(photoItem, "normal")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_upload_photo, false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "uploadImage onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> result) {
                        Timber.i("uploadImage onNext=%1$s", result.message);
                        if (result.code == 0) {
                            photoItem.setUrl(result.data.upyun_path);
                            descriptionPicUrl = result.data.upyun_path;
                            // The save runs only after descriptionPicUrl holds the new path, so
                            // description_pic refers to the uploaded picture.
                            saveRemark();
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * The remark name is required. The phone is optional but must pass isPhoneNumber when filled
     * in. Only the first failing rule is reported, for example an empty name with a bad phone
     * shows just the name message.
     */
    private boolean validateInput() {
        boolean isOK = true;
        if (StringUtil.isNullOrEmpty(mEdtRemarkName.getText().toString())) {
            Snackbar.make(mToolbar, R.string.hint_remark_name_not_null, Toast.LENGTH_SHORT).show();
            isOK = false;
        } else if (!StringUtil.isNullOrEmpty(mEdtMobileNo.getText().toString()) && (!StringUtil.isPhoneNumber(mEdtMobileNo.getText().toString()))) {
            Snackbar.make(mToolbar, R.string.toast_phone_number_format_is_wrong, Toast.LENGTH_SHORT).show();
            isOK = false;
        }
        return isOK;
    }

    /**
     * Fills the form from the realmGet$ accessors and keeps the stored picture path in
     * descriptionPicUrl. It shows the image view only when that path is non-empty; photoUri is
     * left untouched.
     */
    private void bindCustomer(CustomerInfo customer) {
        mEdtRemarkName.setText(customer.realmGet$remarkName());
        mEdtMobileNo.setText(customer.realmGet$tel());
        mEdtAddress.setText(customer.realmGet$address());
        mEdtDescription.setText(customer.realmGet$description());
        descriptionPicUrl = customer.realmGet$descriptionPic();
        if (!StringUtil.isNullOrEmpty(descriptionPicUrl)) {
            mIvAddPhoto.setVisibility(View.VISIBLE);
            mTvAddBusinessCardOrPhoto.setVisibility(View.GONE);
            // The placeholder also stands in on error, so a broken URL still shows the image slot
            // rather than the add text.
            Glide.with(this).load(descriptionPicUrl).centerCrop().crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp).error(R.drawable.ic_avatar_placeholder_40dp).into(mIvAddPhoto);
        } else {
            mIvAddPhoto.setVisibility(View.GONE);
            mTvAddBusinessCardOrPhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // After base handling, the incoming intent has the current customerUid written into it
        // under CUSTOMER_UID.
        intent.putExtra("CUSTOMER_UID", customerUid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or crop leaves the current photo as it
        // is.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request 10 comes from the image chooser. The picked uri goes to the cropper with
                // guidelines on, and its result returns under request 11.
                case 10:
                    Intent intent =
                            CropImage.activity(CropImage.getPickImageResultUri(this, data))
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setActivityTitle(getString(R.string.title_crop_feed_photo))
                                    .setRequestedSize(1080, 1920) // 限制小图大小
                                    .getIntent(this);
                    startActivityForResult(intent, 11);
                    break;
                case 11:
                    // Each crop replaces photoItem with a new item, so only the latest pick is
                    // uploaded; refreshPhotoView then shows it.
                    CropImage.ActivityResult cropImage = CropImage.getActivityResult(data);
                    photoItem = new MediaItem();
                    photoItem.setUri(cropImage.getUri());
                    photoItem.setDescription(getString(R.string.desc_good_feed_photo));
                    refreshPhotoView();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.tv_add_business_card_or_photo, R.id.iv_add_photo})
    public void onClick(final View view) {
        switch (view.getId()) {
            // The chooser opens only once CAMERA permission is granted; a denial just shows a
            // toast.
            case R.id.tv_add_business_card_or_photo: {
                RxPermissions.getInstance(getActivity())
                        .request(android.Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    startActivityForResult(CropImage.getPickImageChooserIntent(
                                            getActivity(),
                                            getString(R.string.title_select_good_feed_photo),
                                            true, true), 10);
                                } else {
                                    Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            }
            case R.id.iv_add_photo:
                // Tapping an existing photo asks for confirmation through a snackbar action before
                // the chooser reopens, without a new permission request.
                Snackbar.make(mToolbar, R.string.toast_change_feed_photo, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.btn_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(CropImage.getPickImageChooserIntent(
                                        getActivity(),
                                        getString(R.string.title_select_good_feed_photo),
                                        true, true), 10);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_remark);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // subscriptions must exist and customerUid must be read before loadCustomer, which uses
        // both.
        subscriptions = new CompositeSubscription();
        addSubscriptions(false, subscriptions);
        customerUid = getIntent().getLongExtra("CUSTOMER_UID", -1);
        loadCustomer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_remark_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The save item is always reported as handled, even when validation fails and nothing is sent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOk;
        switch (item.getItemId()) {
            case R.id.btn_remark_save:
                isOk = true;
                if (validateInput()) {
                    // A newly picked photo is uploaded first, and its save follows from
                    // uploadPhoto. Otherwise the remark is saved with the existing
                    // descriptionPicUrl.
                    if (photoUri != null) {
                        uploadPhoto();
                    } else {
                        saveRemark();
                    }
                }
                break;
            default:
                isOk = super.onOptionsItemSelected(item);
                break;
        }
        return isOk;
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // clear() unsubscribes any pending load, upload or save and leaves the composite usable
        // for later additions.
        subscriptions.clear();
    }
}
