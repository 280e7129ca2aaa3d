/*
 * Edits the photo set of a good, capped at five, showing stored server images and newly picked
 * local files in one grid. photos holds every current item, and deletedPhotos holds the server
 * images the user removed; both lists survive recreation through the saved-instance bundle. Saving
 * runs as a chain: saveGood starts the upload of the first unsent photo. Each upload compresses
 * the file, sends it, records the returned URL and file id, and calls saveGood again. The parent
 * save runs only when nothing is left unsent, using the id lists from getPhotoIds and
 * getDeletedPhotoIds.
 */
package com.pribevia.dispatcher.ui.activity;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.GoodImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodPhotoAdapter;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodPhotoSettingActivity extends BaseGoodSettingActivity implements GoodPhotoAdapter.AddGoodPhotoClickListener, GoodPhotoAdapter.GoodPhotoActionListener {
    @Bind(R.id.tv_edit_photo_no)
    TextView mTvEditPhotoNo;
    @Bind(R.id.rv_photos)
    RecyclerView mRvPhotos;
    private GoodPhotoAdapter photoAdapter;
    /**
     * Items built from stored images have no Uri, while picked files carry a file Uri; that
     * difference decides local versus server elsewhere.
     */
    private ArrayList<MediaItem> photos = new ArrayList<>();
    /**
     * Holds only removed items that had no Uri, whose file ids form the delete list.
     */
    private ArrayList<MediaItem> deletedPhotos = new ArrayList<>();

    private void updatePhotoCount() {
        // Passes the adapter's current count and the cap of 5 as the two format arguments.
        mTvEditPhotoNo.setText(
                getString(R.string.fmt_edit_good_photo_no, photoAdapter.getGoodPhotoCount(), 5));
    }

    /**
     * One local pick is enough to enable saving, even when the total matches the stored count.
     */
    private boolean hasLocalPhoto() {
        for (MediaItem photo : photos) {
            if (photo.getUri() != null) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<MediaItem> toPhotoItems(ArrayList<String> photos) {
        ArrayList<MediaItem> photoItems = new ArrayList<>(photos.size());
        for (String path : photos) {
            // Each picked path becomes an item with a file Uri, which is what later marks it as
            // local.
            photoItems.add(new MediaItem(0, Uri.fromFile(new File(path)), getString(R.string.desc_good_photo)));
        }
        return photoItems;
    }

    private void uploadPhoto(final MediaItem photo) {
        // The progress dialog stays up through compression and upload; each failure branch
        // dismisses it, and success leaves it for the next step.
        showProgress(R.string.handle_photo);
        compressFile(new File(photo.getUri().getPath()), new Subscriber<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Timber.e(e, "compressPhoto error =%1$s", e.getLocalizedMessage());
                showSnackbar(mToolbar, R.string.compress_photos_error);
            }

            @Override
            public void onNext(File file) {
                Timber.d("compressPhoto path = %1$s", file.getAbsolutePath());
                // Only the compressed file is uploaded; the item keeps its original Uri.
                uploadCompressedPhoto(photo, file);
            }
        });
    }

    private void uploadCompressedPhoto(final MediaItem photo, File file) {
        // The upload runs on the io scheduler, and callbacks run on the main thread because they
        // touch views. The subscription is registered as user-cancelable work.
        addUserCancelableSubscriptions(getDataRepository().uploadImage(file, "goods").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response2<UploadImage>>() {
            @Override
            public void onStart() {
                // For picked photos the index shown is the 1-based position set in
                // onActivityResult.
                showProgress(getString(R.string.fmt_upload_good_photo, photo.getIndex()));
                Timber.d("uploadGoodPhoto onStart index = %1$d desciption = %2$s", photo.getIndex(), photo.getDescription());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Timber.e(e, "uploadGoodPhoto onError=%1$s", e.getMessage());
                Snackbar.make(mRvPhotos, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onNext(Response2<UploadImage> response) {
                Timber.d("uploadGoodPhoto onNext=%1$s", response.message);
                // On success the URL and file id are recorded and saveGood() is called again. That
                // re-enters uploadPending, which starts the next unsent photo. A non-zero code
                // stops the chain and shows the server message.
                if (response.code == 0) {
                    photo.setUrl(response.data.upyun_path);
                    photo.setFileId(response.data.file_id);
                    saveGood();
                } else {
                    dismissProgressDialog();
                    Snackbar.make(mRvPhotos, response.message, Snackbar.LENGTH_LONG).show();
                }
            }
        }));
    }

    /**
     * @return true if upload is complete
     */
    private boolean uploadPending() {
        // Starts work on the first unsent item and returns at once, so only one upload runs at a
        // time; the upload's success path re-enters this loop through saveGood.
        for (MediaItem photo : photos) {
            if (!photo.isUpload()) {
                uploadPhoto(photo);
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isSaveEnabled() {
        int photoCount = photoAdapter.getGoodPhotoCount();
        // For example, with 3 stored images and one removed, the count is 2, which differs from 3,
        // so save is enabled. Removing all of them gives 0 and disables save unless a local pick
        // remains.
        return (photoCount > 0 && photoCount != good.getGoodImages().size()) || hasLocalPhoto();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_photo_setting;
    }

    @Override
    protected List<Integer> getPhotoIds() {
        return AppUtils.extractFileIds(photos);
    }

    @Override
    protected List<Integer> getDeletedPhotoIds() {
        return AppUtils.extractFileIds(deletedPhotos);
    }

    @Override
    protected void saveGood() {
        // With two unsent picks, once each upload marks its item as sent, this runs three times:
        // two uploads, then the parent save.
        if (uploadPending()) {
            super.saveGood();
        }
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        // On a fresh start the list is built from the stored images with indices 0, 1, 2 and so
        // on. After recreation the saved lists are used instead, so unsaved picks and removals
        // survive.
        if (savedInstanceState == null) {
            int index = 0;
            for (GoodImage image : good.getGoodImages()) {
                photos.add(new MediaItem(index, image.getImageUrl(), image.getFileId(), "商品图片"));
                index++;
            }
        } else {
            ArrayList<MediaItem> goodImages = savedInstanceState.getParcelableArrayList("STATE_GOOD_PHOTO");
            // Either key may be missing from the bundle, so a null list is simply skipped.
            if (goodImages != null) {
                photos.addAll(goodImages);
            }
            ArrayList<MediaItem> deletedGoodImages = savedInstanceState.getParcelableArrayList("STATE_DELETE_GOOD_PHOTO");
            if (deletedGoodImages != null) {
                this.deletedPhotos.addAll(deletedGoodImages);
            }
        }
        photoAdapter = new GoodPhotoAdapter(this);
        photoAdapter.setGoodPhotos(photos);
        // The same cap of 5 is used by the count label and by onAddGoodPhotoClick.
        photoAdapter.setMaxCount(5);
        photoAdapter.setListener(this);
        photoAdapter.setGoodPhotoListener(this);
        mRvPhotos.setAdapter(photoAdapter);
        mRvPhotos.setHasFixedSize(true);
        // The column count comes from a resource integer, so it can change with the screen
        // configuration.
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.good_image_column)));
        updatePhotoCount();
    }

    @Override
    protected void putExtraParams(Map<String, Object> params) {
    }

    @Override
    public void onItemClick(View v, int position) {
        Timber.i("onGoodPhotoItemClick position=%1$d", position);
    }

    @Override
    public void onCancelClick(View v, int position) {
        Timber.i("onGoodPhotoItemRemove position=%1$d", position);
        MediaItem photo = photos.remove(position);
        // Only photos already on the server need to be deleted remotely
        if (photo.getUri() == null) {
            // Local picks never reached the server, so dropping them from photos is enough.
            deletedPhotos.add(photo);
        }
        photoAdapter.notifyItemRemoved(position);
        // Rebuilds the menu so the save action reflects the new photo count.
        supportInvalidateOptionsMenu();
        updatePhotoCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            ArrayList<String> photos;
            ArrayList<MediaItem> goodImages;
            switch (requestCode) {
                // 15 is the request code passed to pickPhotos in onAddGoodPhotoClick.
                case 15:
                    photos = getSelectedPhotos(data);
                    goodImages = toPhotoItems(photos);
                    this.photos.addAll(goodImages);
                    // Every item is renumbered from 1 after appending: two existing photos plus
                    // one pick become 1, 2, 3.
                    for (int i = 0; i < this.photos.size(); i++) {
                        MediaItem photo = this.photos.get(i);
                        photo.setIndex(i + 1);
                    }
                    photoAdapter.setGoodPhotos(this.photos);
                    supportInvalidateOptionsMenu();
                    updatePhotoCount();
                    break;
            }
        }
    }

    @Override
    public void onAddGoodPhotoClick(View v) {
        Timber.d("onAddGoodPhotoClick");
        // Requests only the free slots: with 3 photos, the limit passed is 2.
        int remainderPhotos = 5 - photoAdapter.getGoodPhotoCount();
        pickPhotos(this, remainderPhotos, 15);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onGoodLoaded.
        outState.putParcelableArrayList("STATE_GOOD_PHOTO", photos);
        outState.putParcelableArrayList("STATE_DELETE_GOOD_PHOTO", deletedPhotos);
    }
}
