/*
 * Collects an ID number and four photos (card front, card back, hand-held card and store facade),
 * uploads the photos, and passes the ID number with the uploaded paths to the listener. The photos
 * live in a SparseArray keyed 0 to 3, and that index ties each slot to its button, its preview
 * ImageView and its request codes. Tapping an empty slot starts a pick; the pick result opens a
 * cropper, and the crop result fills the slot. onNextStep checks the input, then uploads one
 * pending photo at a time and is run again after each successful upload. When nothing is left to
 * upload it calls listener.onImagesSelected.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.StorageUtils;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
// 填写身份证信息
public class RegisterStoreIdentityInfoFragment extends BaseConfirmFragment {

    @Bind(R.id.tv_id_name)
    TextView mTvIdName;
    @Bind(R.id.edit_id_no)
    EditText mEditIdNo;
    @Bind({R.id.btn_add_card_front_view, R.id.btn_add_card_back_view, R.id.btn_add_card_hand_view, R.id.btn_add_store_facade_view})
    List<ImageButton> mImageButtons;
    @Bind({R.id.iv_card_front_view, R.id.iv_card_back_view, R.id.iv_card_hand_view, R.id.iv_store_facade_view})
    List<ImageView> mImageViews;
    /**
     * Bundle key for the photo SparseArray. The bundle is read only when storeInfo holds no
     * photos.
     */
    private static final String SATE_PHOTO = "SATE_PHOTO";

    /**
     * Maps slot index 0 to 3 to its photo. A missing key means the slot is empty.
     */
    SparseArray<MediaItem> photos;

    public RegisterStoreIdentityInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Reads keys 0 up to size minus 1 with get, so the keys must run from 0 without gaps.
     * onNextStep ensures this by requiring all four slots before it calls here. getUrl returns the
     * path that uploadPhoto stored.
     */
    private List<String> getImagePaths(SparseArray<MediaItem> items) {
        List<String> paths = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            paths.add(items.get(i).getUrl());
        }
        return paths;
    }

    /**
     * Redraws all four slots from photos. A filled slot shows the remove icon and its image,
     * loaded by Glide with a center crop. An empty slot shows the add icon and hides the preview.
     * It indexes the bound lists, so it can only run after ButterKnife.bind.
     */
    private void refreshPhotoViews() {
        for (int i = 0; i < 4; i++) {
            MediaItem photo = photos.get(i);
            ImageButton imageButton = mImageButtons.get(i);
            ImageView imageView = mImageViews.get(i);
            if (photo != null) {
                imageButton.setImageResource(R.drawable.ic_remove_circle_black_24dp);
                imageView.setVisibility(View.VISIBLE);

                Glide.with(getContext())
                        .load(photo.getDisplayUri())
                        .centerCrop()
                        .into(imageView);
            } else {
                imageButton.setImageResource(R.drawable.ic_add_circle_black_24dp);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uploads one photo with the "idcard" tag on the io scheduler and handles the result on the
     * main thread. The progress message stays up across the chain of uploads. It is hidden only on
     * an error, on a non-zero code, or when onNextStep finds nothing left to upload.
     */
    private void uploadPhoto(final MediaItem photo) {
        addCancelableSubscription(new Subscription[]{getDataRepository().uploadImage(photo, "idcard")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onStart() {
                        showProgressMessage(String.format(Locale.CHINA, "正在上传%1$s", photo.getDescription()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "uploadPhoto onError = %1$s", throwable.getLocalizedMessage());
                        hideProgress();
                        Snackbar.make(mEditIdNo, AppUtils.getErrorMessage(getContext(), throwable), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response2<UploadImage> result) {
                        // On success the returned upyun_path becomes the photo's URL, and
                        // onNextStep runs again to upload the next photo whose isUpload is false.
                        // On a non-zero code the chain stops and result.describe() is shown.
                        if (result.code == 0) {
                            UploadImage image = result.data;
                            photo.setUrl(image.upyun_path);
                            onNextStep();
                        } else {
                            hideProgress();
                            Snackbar.make(mEditIdNo, result.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                })});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.title_register_store_identity_info));
        // Prefills the name from storeInfo's bank card holder. If an ID number is stored, it is
        // filled in with the cursor placed at its end.
        mTvIdName.setText(storeInfo.getBankCardUsername());
        String idCardSn = storeInfo.getIdCardSn();
        if (!TextUtils.isEmpty(idCardSn)) {
            mEditIdNo.setText(idCardSn);
            mEditIdNo.setSelection(mEditIdNo.length());
        }
        // Photos already in storeInfo take priority; the saved bundle is consulted only when
        // storeInfo has none.
        photos = storeInfo.getIdImagesInfo();
        if (photos.size() == 0 && savedInstanceState != null) {
            photos = savedInstanceState.getSparseParcelableArray(SATE_PHOTO);
        }
        refreshPhotoViews();
    }

    /**
     * Each slot takes two rounds. A pick result arrives under an even code and opens the cropper
     * under the next odd code; the crop result under that odd code stores the photo. For example,
     * the front button asks with 50, the 50 result sets code to 51 and launches the cropper with
     * 51, and the 51 result fills slot 0 with the cropped Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            String label = "";
            String croper = "";
            int code = -1;
            int index = -1;
            switch (requestCode) {
                case 50:
                    code = 51;
                    label = getString(R.string.label_card_front_view);
                    croper = String.format(Locale.CHINESE, "裁剪%1$s", label);
                    break;
                case 52:
                    code = 53;
                    label = getString(R.string.label_card_back_view);
                    croper = String.format(Locale.CHINESE, "裁剪%1$s", label);
                    break;
                case 54:
                    code = 55;
                    label = getString(R.string.label_card_hand_view);
                    croper = String.format(Locale.CHINESE, "裁剪%1$s", label);
                    break;
                case 56:
                    code = 57;
                    label = getString(R.string.label_store_facade);
                    croper = String.format(Locale.CHINESE, "裁剪%1$s", label);
                    break;

                case 51:
                    label = getString(R.string.label_card_front_view);
                    index = 0;
                    break;
                case 53:
                    label = getString(R.string.label_card_back_view);
                    index = 1;
                    break;
                case 55:
                    label = getString(R.string.label_card_hand_view);
                    index = 2;
                    break;
                case 57:
                    label = getString(R.string.label_store_facade);
                    index = 3;
                    break;
            }
            // If the pick returned no path, neither branch acts, because index is still -1, and
            // the slot stays empty.
            if (code != -1) {
                List<String> paths = getSelectedPhotos(data);
                if (paths != null && paths.size() > 0) {
                    String path = paths.get(0);

                    // The first picked path is cropped with guidelines on, at a requested size of
                    // 600 by 800, under the croper title for this slot.
                    Intent chooser = CropImage.activity(Uri.fromFile(new File(path)))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(600, 800)
                            .setActivityTitle(croper)
                            .getIntent(getContext());
                    startActivityForResult(chooser, code);
                    // Returning here skips the index branch, which only crop results reach.
                    return;
                }
            }

            if (index != -1) {
                // Puts the cropped image into the slot, replacing anything it held, and redraws
                // the previews.
                photos.put(index, new MediaItem(index, CropImage.getActivityResult(data).getUri(), label));
                refreshPhotoViews();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_store_identity_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSparseParcelableArray(SATE_PHOTO, photos);
    }

    /**
     * Toggles a slot. Tapping a filled slot removes its photo and deletes the file, then redraws.
     * Tapping an empty slot asks pickPhotos for one photo under the slot's even request code.
     */
    @OnClick({R.id.btn_add_card_front_view, R.id.btn_add_card_back_view, R.id.btn_add_card_hand_view, R.id.btn_add_store_facade_view})
    public void onViewClicked(View view) {
        String croperTitle = "";
        int requestCode = -1;
        int checkIndex = -1;
        switch (view.getId()) {
            case R.id.btn_add_card_front_view:
                checkIndex = 0;
                croperTitle = String.format(Locale.CHINESE, "选择%1$s", getString(R.string.label_card_front_view));
                requestCode = 50;
                break;

            case R.id.btn_add_card_back_view:
                checkIndex = 1;
                croperTitle = String.format(Locale.CHINESE, "选择%1$s", getString(R.string.label_card_back_view));
                requestCode = 52;
                break;

            case R.id.btn_add_card_hand_view:
                checkIndex = 2;
                croperTitle = String.format(Locale.CHINESE, "选择%1$s", getString(R.string.label_card_hand_view));
                requestCode = 54;
                break;

            case R.id.btn_add_store_facade_view:
                checkIndex = 3;
                croperTitle = String.format(Locale.CHINESE, "选择%1$s", getString(R.string.label_store_facade));
                requestCode = 56;
                break;
        }

        if (checkIndex != -1) {
            MediaItem photo = photos.get(checkIndex);
            if (photo != null) {
                photos.remove(checkIndex);
                if (photo.getUri() != null) {
                    StorageUtils.deleteFile(new File(photo.getUri().toString()));
                }
                refreshPhotoViews();
            } else {
                pickPhotos(this, 1, requestCode);
            }
        }
    }

    /**
     * Checks the ID number, then slots 0 to 3 in order, and shows a message for the first missing
     * item. Once everything is present, each call uploads at most one photo and returns.
     * uploadPhoto calls back here after a successful upload, so the chain ends once no photo
     * reports isUpload as false.
     */
    @Override
    protected void onNextStep() {
        String idNo = mEditIdNo.getText().toString().trim();
        if (TextUtils.isEmpty(idNo)) {
            Snackbar.make(mEditIdNo, R.string.hint_id_no, Snackbar.LENGTH_LONG).show();
        } else if (photos.get(0) == null) {
            Snackbar.make(mEditIdNo, R.string.msg_please_choose_id_card_front_photo, Snackbar.LENGTH_LONG).show();
        } else if (photos.get(1) == null) {
            Snackbar.make(mEditIdNo, R.string.msg_please_choose_id_card_back_photo, Snackbar.LENGTH_LONG).show();
        } else if (photos.get(2) == null) {
            Snackbar.make(mEditIdNo, R.string.msg_please_choose_id_card_hand_photo, Snackbar.LENGTH_LONG).show();
        } else if (photos.get(3) == null) {
            Snackbar.make(mEditIdNo, R.string.msg_please_choose_store_facde_photo, Snackbar.LENGTH_LONG).show();
        } else {
            for (int i = 0; i < photos.size(); i++) {
                MediaItem photo = photos.get(i);
                if (!photo.isUpload()) {
                    uploadPhoto(photo);
                    return;
                }
            }
            // Closes the progress message that the upload chain left open, before handing the
            // results on.
            hideProgress();
            listener.onImagesSelected(idNo, getImagePaths(photos));
        }
    }
}
