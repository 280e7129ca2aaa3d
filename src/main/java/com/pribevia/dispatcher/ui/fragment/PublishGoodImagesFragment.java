/*
 * Lets the user choose, preview and publish photos of a good, keeping the current list in a
 * PublishGoodPhotoAdapter shown as a grid. The host must implement GoodImagesListener: it supplies
 * the starting photos in onCreate and receives each new selection through setGoodPhotos. The add
 * action opens a picker under request code 15 and tapping a photo opens a deletable preview under
 * 666. onActivityResult turns the returned paths into MediaItems for both the adapter and the
 * host. The publish menu action hands off to the host's submitPhotos.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodPhotoAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.PublishGoodPhotoAdapter;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;

public class PublishGoodImagesFragment extends RealmFragment
        implements GoodPhotoAdapter.AddGoodPhotoClickListener, PublishGoodPhotoAdapter.PublishGoodPhotoListener {

    public static final String TAG = PublishGoodImagesFragment.class.getSimpleName();

    @Bind(R.id.tv_edit_photo_no)
    TextView mTvEditPhotoNo;
    @Bind(R.id.rv_photos)
    RecyclerView mRvPhotos;

    private PublishGoodPhotoAdapter photoAdapter;

    private GoodImagesListener listener;

    public PublishGoodImagesFragment() {
    }

    /**
     * Numbers photos from 1 in path order with one shared description, so paths [a.jpg, b.jpg]
     * become items 1 and 2 with file Uris; ids follow the latest selection rather than surviving
     * from earlier lists.
     */
    private ArrayList<MediaItem> buildGoodPhotos(ArrayList<String> paths) {
        ArrayList<MediaItem> photos = new ArrayList<>(paths.size());
        int index = 1;
        for (String path : paths) {
            photos.add(new MediaItem(index++, Uri.fromFile(new File(path)), getString(R.string.desc_good_photo)));
        }
        return photos;
    }

    /**
     * Fills the fmt_edit_good_photo_no format with the adapter's count and 5, e.g. 2 photos give
     * the arguments 2 and 5.
     */
    private void updatePhotoNumber() {
        mTvEditPhotoNo.setText(
                getString(R.string.fmt_edit_good_photo_no, photoAdapter.getCount(), 5));
    }

    @Override
    public void onPhotoClick(View v, int pos) {
        // Opens the preview at the tapped position with deletion enabled; the surviving paths come
        // back under request code 666 and replace the current list.
        me.iwf.photopicker.PhotoPreview.builder().setPhotos(photoAdapter.getPaths()).setCurrentItem(pos).setShowDeleteButton(true).start(getContext(), this, 666);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reports 3 to the host through onCountChanged each time the activity is created.
        listener.onCountChanged(3);

        // The adapter already exists from onCreate, so only view wiring happens here; the grid's
        // column count comes from the good_image_column resource.
        mRvPhotos.setAdapter(photoAdapter);
        mRvPhotos.setHasFixedSize(true);
        mRvPhotos.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.good_image_column)));

        updatePhotoNumber();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the current photos as they are.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 15:
                    // Result of the picker launched in onAddGoodPhotoClick; the new selection
                    // replaces the existing list in both adapter and host.
                    ArrayList<MediaItem> goodPhotos = buildGoodPhotos(getSelectedPhotos(data));
                    photoAdapter.setPhotos(goodPhotos);
                    listener.setGoodPhotos(goodPhotos);
                    finishActivitySafely();
                    updatePhotoNumber();
                    break;
                case 666:
                    // A null intent is skipped so nothing is rebuilt from a missing extra.
                    if (data != null) {
                        ArrayList<MediaItem> paths =
                                buildGoodPhotos(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        photoAdapter.setPhotos(paths);
                        listener.setGoodPhotos(paths);
                        finishActivitySafely();
                        updatePhotoNumber();
                    }
                    break;
            }
        }
    }

    @Override
    public void onAddGoodPhotoClick(View v) {
        Timber.d("onAddGoodPhotoClick");
        // Passes 5, the current paths and request code 15, so the result lands in case 15 of
        // onActivityResult.
        pickPhotosWithPermission(this, 5, photoAdapter.getPaths(), 15);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks the callbacks, so later code can use listener
        // until onDetach clears it.
        if (!(context instanceof GoodImagesListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement OnConfirmGoodPhotosListener");
        }
        this.listener = (GoodImagesListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PublishGoodPhotoAdapter(this);
        // onAttach has already run by this point, so listener is set and can supply the photos the
        // host holds.
        photoAdapter.setPhotos(listener.getGoodPhotos());
        photoAdapter.setListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish_good_images, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean consumed;
        if (R.id.action_publish == item.getItemId()) {
            listener.submitPhotos();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem publishMenuItem = menu.findItem(R.id.action_publish);
        // Publishing is offered only while at least one photo is in the adapter.
        publishMenuItem.setEnabled(photoAdapter.getCount() > 0);
    }

    public interface GoodImagesListener extends OrderCountListener {
        ArrayList<MediaItem> getGoodPhotos();

        void setGoodPhotos(ArrayList<MediaItem> photos);

        void submitPhotos();
    }
}
