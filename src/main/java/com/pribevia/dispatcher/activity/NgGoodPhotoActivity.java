/*
 * Lets the user collect up to five photos of a good from the camera or an album screen and shows
 * them in a grid: one cell per decoded bitmap, each with a delete button, plus a trailing add
 * cell. Camera results add file paths to PhotoStore.paths in onActivityResult. Each onResume then
 * calls loading(), which starts at most one background thread at a time. That thread decodes,
 * rotates and saves each path from loadIndex onward. It hands every bitmap to the main-thread
 * handler, which appends it and redraws the grid. loadLock serialises the thread's reads of paths
 * and loadIndex with the delete button's removals.
 */
package com.pribevia.dispatcher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.BitmapUtils2;
import com.pribevia.dispatcher.util.FileUtil;
import com.pribevia.dispatcher.util.PhotoStore;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ActionSheet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Photo picker for a good. Selected paths and their decoded bitmaps live in the static lists of
 * PhotoStore, which are index-aligned. PhotoStore.loadIndex counts how many paths already have a
 * bitmap, added or on its way to the main thread. At most 5 photos are kept.
 */
public class NgGoodPhotoActivity extends BaseActivity2 {

    private static final int CLIP_PHOTO = 0;   // 裁剪图片
    private static final int CHANGE_PHOTO = 1;   // 更换图片
    /**
     * Set by takePhoto before the camera starts, and read in onActivityResult when the result
     * carries no data URI; being static, it is not tied to this instance.
     */
    private static Uri photoUri;  // 拍照后的图片存储地址
    /**
     * Request code for the camera; it shares the value 1 with TAKEPHOTO_FROM_ALBUM, so a camera
     * result is handled by that case in onActivityResult.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private static final String TAG = "takePhotoImage";
    private static final int TAKEPHOTO_FROM_ALBUM = 1;
    private static final int TAKEPHOTO_FROM_CAMERA = 0;
    private String mGoodTitle;
    private String mGoodOriginalPrice;
    private String mGoodDiscountPrice;
    private PhotoAdapter adapter;
    private String picPath;
    private boolean mIsAddGood;
    /**
     * Guards loaderRunning, loadIndex and the removals from PhotoStore.paths and bitmaps done by
     * the loader thread and the delete button.
     */
    private final Object loadLock = new Object();
    /**
     * True from the moment loading() claims the loader until the thread finds no path left; it is
     * cleared under the same lock as that check.
     */
    private boolean loaderRunning;
    @ViewInject(id = R.id.gv_good_photos)
    GridView gv_good_photos;

    @ViewInject(id = R.id.tv_label_good_photo_limit)
    TextView tv_label_good_photo_limit;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both loader messages use what 1: a per-photo message carries the bitmap, while
                // the final one has a null obj and only redraws.
                case 1:
                    // A loaded bitmap is added here, on the main thread, where the grid reads it.
                    if (msg.obj != null) PhotoStore.bitmaps.add((Bitmap) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView() {
        gv_good_photos.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The PhotoStore lists are static, so entries left by an earlier screen are dropped before
        // the adapter is built.
        PhotoStore.bitmaps.clear();
        PhotoStore.paths.clear();
        PhotoStore.loadIndex = 0;
        adapter = new PhotoAdapter(this);
        // With the lists just emptied, the loader finds no path, posts a single refresh and stops.
        adapter.loadPhotos();
        gv_good_photos.setAdapter(adapter);
        gv_good_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last cell (index equal to the bitmap count) is the add cell; any other index
                // is an existing photo.
                if (position == PhotoStore.bitmaps.size()) {
                    ActionSheet.create(NgGoodPhotoActivity.this, getSupportFragmentManager())
                            .addOptions("拍照", "从相册中选择").setCancelButton("取消").setCancelable(true).setListener(
                            new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemClick(ActionSheet actionSheet, int position1) {
                                    switch (position1) {
                                        case 0:  // 拍照
                                            takePhoto();
                                            break;
                                        case 1: {
                                            // The album is opened with startActivity, so no result
                                            // returns here; onResume's loadPhotos later processes
                                            // any paths beyond loadIndex.
                                            Intent intent = new Intent(NgGoodPhotoActivity.this, AlbumActivity.class);
                                            startActivity(intent);
                                            actionSheet.dismiss();
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }
                            }).show();
                } else {
                    // Only option 1 (change photo) acts here: it opens the album screen and closes
                    // the sheet.
                    ActionSheet.create(NgGoodPhotoActivity.this, getSupportFragmentManager())
                            .addOptions("裁剪图片", "更换图片").setCancelButton("取消").setCancelable(true).setListener(
                            new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemClick(ActionSheet actionSheet, int position1) {
                                    switch (position1) {
                                        case 1: {
                                            Intent intent = new Intent(NgGoodPhotoActivity.this, AlbumActivity.class);
                                            startActivity(intent);
                                            actionSheet.dismiss();
                                        }
                                        break;
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }
                            }).show();
                }
            }
        });
    }

    // 拍照
    @SuppressLint("SimpleDateFormat")
    private void takePhoto() {
        // Without mounted external storage there is nowhere to insert the capture, so only a toast
        // is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {  // 判断内存卡是否可用，可用的话就进行存储
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // The new MediaStore row is titled with the current time down to the second.
            values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
            photoUri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log.e(TAG, "S takePhoto() photoUri =" + photoUri);
            // The camera writes the full image to this content URI, which onActivityResult later
            // resolves to a file path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            toast("内存卡不存在");
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_photo;
    }

    /**
     * Background loader. It walks PhotoStore.paths from loadIndex to the end, decoding, rotating
     * and saving each path. It posts a refresh after each photo and once more when it catches up,
     * then stops. Only one path is handled per pass, and loadIndex advances only after its bitmap
     * is decoded; the refresh adds the bitmap to the list on the main thread.
     */
    public void loading() {
        // Only one loader thread may run; a second call while the flag is set returns at once,
        // because the running thread re-reads paths on every pass.
        synchronized (loadLock) {
            if (loaderRunning) {
                return;
            }
            loaderRunning = true;
        }
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    int index;
                    String path = null;
                    synchronized (loadLock) {
                        index = PhotoStore.loadIndex;
                        // When index equals the path count, every path has been decoded and path
                        // stays null, which ends the loop below.
                        if (index != PhotoStore.paths.size()) path = PhotoStore.paths.get(index);
                        loaderRunning = path != null;
                    }
                    if (path != null) {
                        try {
                            int angle = BitmapUtils2.getRotationDegree(path);
                            System.out.println(path);
                            // Rotation is read from the file before decoding, and the bitmap is
                            // turned by that angle so it displays upright.
                            Bitmap bm = PhotoStore.loadBitmap(path);
                            if (angle != 0) bm = BitmapUtils2.rotateBitmap(bm, angle);
                            // The bitmap is saved under the file name without directory or
                            // extension, e.g. "/storage/DCIM/IMG_01.jpg" becomes "IMG_01".
                            FileUtil.saveBitmap(bm, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + "");
                            synchronized (loadLock) {
                                // A delete during decoding shifted the lists, so the path is read again.
                                if (PhotoStore.loadIndex != index) continue;
                                PhotoStore.loadIndex++;
                            }
                            // Sent outside the lock; loadIndex is already past this path, so
                            // bitmaps.size() may briefly lag loadIndex by the bitmaps still in
                            // flight.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = bm;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            synchronized (loadLock) {
                                // A failed path is dropped from the list when no delete moved it,
                                // so the next pass reads whatever now sits at the same index.
                                if (PhotoStore.loadIndex == index) PhotoStore.paths.remove(index);
                            }
                        }
                    } else {
                        // The final refresh redraws the grid after the last photo or after
                        // deletions; it carries no bitmap.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        break;
                    }

                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera captures arrive here too, since their request code is also 1.
                case TAKEPHOTO_FROM_ALBUM:
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    }

                    // When the result has no data URI, the URI that takePhoto inserted is used
                    // instead.
                    if (uri == null && photoUri != null) {
                        uri = photoUri;
                    }

                    Log.e(TAG, "takePhoto() uri =" + uri);

                    if (uri != null) {
                        // The MediaStore DATA column gives the file path for the URI; the loader
                        // needs a path, not a URI.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver()
                                .query(uri, filePathColumns, null, null, null);
                        if (c != null) {
                            int columnIndex = c.getColumnIndexOrThrow(filePathColumns[0]);
                            c.moveToFirst();
                            picPath = c.getString(columnIndex);
                            try {
                                if (Build.VERSION.SDK_INT < 14) {
                                    c.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Only all-lower or all-upper extensions match, so "a.Jpg" is refused with
                        // the format toast.
                        if (picPath != null && (picPath.endsWith(".png")
                                || picPath.endsWith(".PNG")
                                || picPath.endsWith(".jpg")
                                || picPath.endsWith(".JPG")
                                || picPath.endsWith(".jpeg")
                                || picPath.endsWith(".JPEG")
                                || picPath.endsWith(".gif")
                                || picPath.endsWith(".GIF")
                                || picPath.endsWith(".bmp")
                                || picPath.endsWith(".BMP"))) {
                            // Paths are capped at five; the sixth is refused with a toast and not
                            // stored.
                            if (PhotoStore.paths.size() < 5) {
                                PhotoStore.paths.add(picPath);
                            } else {
                                toast("只能选择5张相片上传");
                            }
                        } else {
                            toast("请选择格式为PNG,JPG,JPEG,GIF,BMP的图片");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra picks the mode: when adding a good, the title and prices are read and the
        // button reads 发布; otherwise it reads 保存.
        mIsAddGood = getIntent().getBooleanExtra("extra_is_add_good", false);
        if (mIsAddGood) {
            setNavigationTitle("马上可以发布商品哦");
            mGoodTitle = getIntent().getStringExtra("extra_good_title");
            mGoodOriginalPrice = getIntent().getStringExtra("extra_good_original_price");
            mGoodDiscountPrice = getIntent().getStringExtra("extra_good_discount_price");
        }
        mCustomBtn.setText(mIsAddGood ? "发布" : "保存");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pauseOnFling) {

                }
            }
        });
        // initView must run after the mode is set, since it resets the shared lists and starts the
        // first load.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a path just added there is decoded by this
        // call.
        adapter.loadPhotos();
        // The label counts paths, including ones whose bitmaps are not decoded yet.
        tv_label_good_photo_limit.setText(PhotoStore.paths.size() + "/5张图片");
    }

    public class PhotoAdapter extends BaseAdapter {

        private int selectedPosition = -1;
        private LayoutInflater inflater;

        public PhotoAdapter(final Context context) {
            inflater = LayoutInflater.from(context);
        }

        // 加载照片
        public void loadPhotos() {
            loading();
        }

        @Override
        public int getCount() {
            // One cell per loaded bitmap plus the add cell; with two bitmaps there are three cells
            // and index 2 is the add cell.
            return (PhotoStore.bitmaps.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_select_image_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
                holder.deleteButton = (Button) view.findViewById(R.id.item_grida_bt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            if (position == PhotoStore.bitmaps.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                holder.deleteButton.setVisibility(View.GONE);
                // With five photos the add cell is at index 5 and its image is hidden, since no
                // more may be added.
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(PhotoStore.bitmaps.get(position));
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (loadLock) {
                            // Bitmap and path are removed at the same index, and loadIndex drops
                            // by one so it still counts decoded paths; a bitmap still in flight is
                            // then appended at the right place.
                            PhotoStore.bitmaps.remove(position);
                            PhotoStore.paths.remove(position);
                            PhotoStore.loadIndex--;
                        }
                        // This handler does not redraw the grid itself; the loader posts the
                        // refresh, starting a new thread if none runs.
                        loadPhotos();
                        tv_label_good_photo_limit.setText(PhotoStore.paths.size() + "/5张图片");
                    }
                });
            }
            return view;
        }

        /**
         * Caches a cell's image and delete button in its tag so recycled cells skip findViewById.
         */
        public class ViewHolder {
            public ImageView image;
            public Button deleteButton;
        }
    }
}
