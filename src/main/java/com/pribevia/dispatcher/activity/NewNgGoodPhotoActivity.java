/*
 * Lets a merchant pick, crop and upload up to five photos for a goods item, then either publishes
 * a new item or saves photo changes to an existing one. The launching intent's boolean extra
 * chooses the mode: add mode takes title and prices from extras, and edit mode loads the item and
 * its pictures from the local database by id. Pressing the toolbar button starts a chain of
 * uploads, one new photo at a time, collecting the returned file ids in mFileIds. After the last
 * upload, or straight away in edit mode when no new photos exist, the item is submitted. On
 * success the result goes into the local database and the screen finishes.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.db.CommodityPic;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodsShelf;
import com.pribevia.dispatcher.db.GoodsShelfDao;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.adapter.PhotoSelectAdapter;
import com.pribevia.dispatcher.event.DeletePhotoEvent;
import com.pribevia.dispatcher.util.FileUtil;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodsAddRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Each submit path and each upload step shows its own cancellable loading dialog and keeps the
 * request handle in a field, so the cancel listener can reach the request in flight.
 */
public class NewNgGoodPhotoActivity extends BaseActivity {

    /**
     * Upper bound passed to the adapter; the label text hardcodes the same 5.
     */
    public static final int MAX_PHOTO_NUM = 5;

    /**
     * Kept as a public constant; no code here reads it.
     */
    public static final int RC_SELECT_COVER_PHOTO = 1;

    private static final String TAG = NewNgGoodPhotoActivity.class.getSimpleName();

    @ViewInject(id = R.id.tv_label_good_photo_limit)
    TextView tv_label_good_photo_limit;
    @ViewInject(id = R.id.gv_good_photos)
    GridView gv_good_photos;

    /**
     * 编辑状态可以看到The Good
     */
    Good mGood;
    /**
     * Holds both the photos already on the server (URL plus file id) and the newly cropped local
     * photos, together with the ids the user removed.
     */
    PhotoSelectAdapter mSelectCommodityAdapter;
    /**
     * Chosen once in onCreate from the mode, and reused by every loading dialog, including those
     * shown during uploads.
     */
    String mLoadingTextForCommodity;
    private boolean mIsAddGood;
    /**
     * Server file ids gathered during one submit attempt, in upload order; edit mode then appends
     * the existing ids. The click handler and any failed upload clear it, so ids from an earlier
     * attempt never leak into the next request.
     */
    private ArrayList<Integer> mFileIds = new ArrayList<>();
    private String mGoodTitle, mGoodOriginalPrice, mGoodDiscountPrice;
    private LoadingDialog loadingDialog;
    private p mRequestUploadPhoto;
    private p mRequestAddGood, mRequestEditGood;
    private long mCommodityId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false, so an intent without the extra opens in edit mode.
        mIsAddGood = getIntent().getBooleanExtra("extra_is_add_good", false);
        mSelectCommodityAdapter = new PhotoSelectAdapter(getActivityContext(), MAX_PHOTO_NUM, 1);
        gv_good_photos.setAdapter(mSelectCommodityAdapter);

        mLoadingTextForCommodity = mIsAddGood ? "正在发布商品..." : "正在保存商品...";

        if (mIsAddGood) {
            setNavigationTitle("马上可以发布商品哦");
            mGoodTitle = getIntent().getStringExtra("extra_good_title");
            mGoodOriginalPrice = getIntent().getStringExtra("extra_good_original_price");
            mGoodDiscountPrice = getIntent().getStringExtra("extra_good_discount_price");
        } else {
            setNavigationTitle("编辑图片");
            // Id 0 is treated as "no item given": the activity finishes before touching the
            // database.
            mCommodityId = getIntent().getLongExtra("extra_good_id", 0);
            if (mCommodityId == 0) {
                finish();
                return;
            }
            // The good is read from the local database. Its pictures seed the adapter, so existing
            // photos count toward the limit and toward the "at least one photo" check.
            mGood = DatabaseManager.getInstance().getGood(mCommodityId);

            List<CommodityPic> commodityPics = mGood.getCommodityPics();
            Log.i(TAG, "commodityPics size==>" + commodityPics.size());
            for (CommodityPic commodityPic : commodityPics) {
                // URL and file id are added as a pair for each picture, keeping the adapter's two
                // lists in step.
                mSelectCommodityAdapter.addPhotoUrl(commodityPic.getPicUrl());
                mSelectCommodityAdapter.addFileId(commodityPic.getFileId());
            }
        }

        mCustomBtn.setText(mIsAddGood ? "发布" : "保存");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting here makes each press start from an empty id list, even after a
                // cancelled or half-finished chain.
                mFileIds.clear();
                if (mIsAddGood) {
                    // Add mode needs at least one new photo, since there are no existing ones to
                    // fall back on.
                    if (mSelectCommodityAdapter.getNewPhotos().size() == 0) {
                        toast("至少要上传一张封面图片!");
                    } else {
                        uploadCover(0);
                    }
                } else {
                    // Edit mode is blocked only when nothing is left at all. New photos must be
                    // uploaded first, so their ids exist before editCommodity builds the request;
                    // with none, it submits directly.
                    if (mSelectCommodityAdapter.getFileIds().size() == 0
                            && mSelectCommodityAdapter.getNewPhotos().size() == 0) {
                        toast("至少要上传一张封面图片!");
                    } else if (mSelectCommodityAdapter.getNewPhotos().size() > 0) {
                        uploadCover(0);
                    } else {
                        editCommodity();
                    }
                }
            }
        });

        // Shows the current photo total, e.g. three loaded pictures give "编辑图片(3/5张)".
        tv_label_good_photo_limit.setText(String.format("编辑图片(%d/5张)", mSelectCommodityAdapter.getPhotoCount()));

        /**
         * 使用 1:1 裁剪
         */
        setFixAspectRation(true);
        // Cropped images come out square at 640 by 640, which the fixed aspect flag above
        // enforces.
        setCropSize(640, 640);
    }

    @Override
    protected void onCropSuccess(Uri imageUri) {
        super.onCropSuccess(imageUri);
        // Each successful crop becomes a new photo in the adapter, then the counter label is
        // refreshed.
        mSelectCommodityAdapter.addPhoto(imageUri);
        tv_label_good_photo_limit.setText(String.format("编辑图片(%d/5张)", mSelectCommodityAdapter.getPhotoCount()));
    }

    @Subscribe
    public void onReceiveDeletePhotoEvent(DeletePhotoEvent deletePhotoEvent) {
        tv_label_good_photo_limit.setText(String.format("编辑图片(%d/5张)", mSelectCommodityAdapter.getPhotoCount()));
    }

    /**
     * 添加商品
     */
    private void addCommodity() {
        loadingDialog = showLoadingDialog(mLoadingTextForCommodity, true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequestAddGood != null) {
                    mRequestAddGood.a(true);
                    mRequestAddGood = null;
                }
            }
        });

        // By the time this runs, mFileIds holds one id per new photo, in the order they were
        // uploaded.
        GoodsAddRequest addGoodRequest = new GoodsAddRequest();
        addGoodRequest.setTitle(mGoodTitle);
        addGoodRequest.setOriginalPrice(mGoodOriginalPrice);
        addGoodRequest.setDiscountPrice(mGoodDiscountPrice);
        String[] fileIds = new String[mFileIds.size()];
        for (int i = 0; i < mFileIds.size(); i++) {
            fileIds[i] = String.valueOf(mFileIds.get(i));
        }
        addGoodRequest.setFileIds(fileIds);
        // A negative shelf id on the list screen means no shelf is set, so the request carries no
        // shelf id.
        if (CommodityListActivity.currentGoodsShelfId >= 0) {
            addGoodRequest.setShelfId(String.valueOf(CommodityListActivity.currentGoodsShelfId));
        }

        mRequestAddGood = ApiClient.addGoods(getActivityContext(), addGoodRequest, new ResponseCallback2() {
            @Override
            public void onResult(boolean isSuccess, Context context, ApiResponse response, String message) {
                dismissLoadingDialog();
                if (isSuccess) {
                    CommodityInfo commodityInfo = response.getData(CommodityInfo.class);

                    /**
                     * 发布商品成功
                     */
                    List<GoodsShelf> goodsShelves = DatabaseManager.getInstance().getDaoSession().getGoodsShelfDao().queryBuilder().where(GoodsShelfDao.Properties.ShelfId.eq(commodityInfo.shelfId)).list();
                    // The tracking event is sent only when the returned shelf id matches a locally
                    // stored shelf, because the event needs that shelf's name.
                    if (goodsShelves != null && !goodsShelves.isEmpty()) {
                        zhugeTrack(new Analytics.ZhugeEventBuilder("点击添加商品成功")
                                .put("商品名", commodityInfo.name)
                                .put("现价", Double.valueOf(commodityInfo.price))
                                .put("原价", Double.valueOf(commodityInfo.originalPrice))
                                .put("货架名", goodsShelves.get(0).getName())
                                .put("分销设置", commodityInfo.distributionRate > 0 ? "是" : "否")
                                .build());
                    }

                    // The new item is written locally right away, and a background fetch of store
                    // goods is started to refresh the rest.
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), commodityInfo);
                    SyncDataIntentService.startFetchStoreGoods(getApplicationContext());

                    // Finishing before starting the settings screen removes this screen from the
                    // back stack. The new goods id and the add flag go to the settings screen.
                    setResult(RESULT_OK);
                    finish();

                    startActivity(new Intent(getActivityContext(), NgGoodSettingsActivity.class)
                            .putExtra("extra_good_id", commodityInfo.goodsId)
                            .putExtra("extra_is_add_good", true));
                }
            }
        });
    }

    private void editCommodity() {
        loadingDialog = showLoadingDialog(mLoadingTextForCommodity, true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequestEditGood != null) {
                    mRequestEditGood.a(true);
                    mRequestEditGood = null;
                }
            }
        });
        GoodUpdateRequest goodUpdateRequest = new GoodUpdateRequest();
        goodUpdateRequest.setGoodsId(String.valueOf(mGood.getGoodsId()));
        goodUpdateRequest.setStoreId(String.valueOf(mGood.getStoreId()));


        // The request lists the freshly uploaded ids first, then the ids the adapter still holds.
        // For example, new uploads returning 11 and 12 plus a kept id 5 give "11","12","5".
        String[] fileIds;
        //加入原有图片id
        mFileIds.addAll(mSelectCommodityAdapter.getFileIds());
        fileIds = new String[mFileIds.size()];
        for (int i = 0; i < mFileIds.size(); i++) {
            fileIds[i] = String.valueOf(mFileIds.get(i));
            Log.i(TAG, "fileIds" + i + "=" + fileIds[i]);
        }
        goodUpdateRequest.setFileIds(fileIds);

        //删除的图片id集合
        String[] deleteFilesIds = new String[mSelectCommodityAdapter.getDeletedFileIds().size()];
        for (int i = 0; i < mSelectCommodityAdapter.getDeletedFileIds().size(); i++) {
            deleteFilesIds[i] = String.valueOf(mSelectCommodityAdapter.getDeletedFileIds().get(i));
            Log.i(TAG, "deleteFileIds" + i + "=" + deleteFilesIds[i]);
        }
        goodUpdateRequest.setDeleteFileIds(deleteFilesIds);

        mRequestEditGood = ApiClient.updateGoods(getActivityContext(), goodUpdateRequest, new ResponseCallback2() {
            @Override
            public void onResult(boolean isSuccess, Context context, ApiResponse response, String message) {
                dismissLoadingDialog();
                if (isSuccess) {
                    CommodityInfo commodityInfo = response.getData(CommodityInfo.class);
                    // Only the local database is updated here; unlike add mode, no background sync
                    // is started and no follow-up screen opens.
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), commodityInfo);

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    private String savePhotoFile(String sourcePath) {

        // The copy goes to a freshly generated path inside the app's photo location.
        String targetPath = StringUtils.generatePhotoPath(getActivityContext());

        File targetFile = new File(targetPath);
        File sourceFile = new File(sourcePath);

        // Copy errors are only printed, and the target path is returned whether or not the copy
        // succeeded.
        try {
            FileUtil.copyFile(sourceFile, targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetPath;
    }

    /**
     * The message may be null; prefixing it with "" turns that into the text "null" instead of
     * passing null to the dialog.
     */
    private void showUploadPhotoFailureDialog(String message) {
        new AlertDialogBuilder.Builder(getActivityContext())
                .setTitle("上传图片失败")
                .setMessage("" + message)
                .setPositiveButton("重新上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A retry restarts from the first new photo. mFileIds was cleared on
                        // failure, so every photo is uploaded again and the ids stay in order.
                        uploadCover(0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Uploads the new photo at index, then calls itself for index + 1 from the success callback,
     * so uploads run one after another and never in parallel.
     */
    private void uploadCover(final int index) {
        Log.d(TAG, "-----开始上传第" + (index + 1) + "张图片----->");

        // A fresh loading dialog is shown for every photo in the chain, and the field is replaced
        // each time.
        loadingDialog = showLoadingDialog(mLoadingTextForCommodity, true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequestUploadPhoto != null) {
                    mRequestUploadPhoto.a(true);
                    mRequestUploadPhoto = null;
                }
            }
        });

        mRequestUploadPhoto = ApiClient2.uploadPhoto(mSelectCommodityAdapter.getNewPhotos().get(index),
                "goods",
                this,
                new ResponseCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Context activityContext, ApiResponse2 response, String message) {

                        Log.d(TAG, "<-----上传第" + (index + 1) + "张图片" + (isSuccess ? "成功" : "失败") + "-----");

                        if (isSuccess) {
                            PhotoUploadResponse uploadImageResponse = response.getData(PhotoUploadResponse.class);

                            // Ids are appended in callback order. Because each upload starts only
                            // after the previous one succeeds, this matches photo order.
                            mFileIds.add(uploadImageResponse.getFileId());

                            /**
                             * 如果index(从0开始) + 1 == 当前商品的编辑图片集合数 就执行 提交操作(新增or保存)
                             */
                            if (index + 1 == mSelectCommodityAdapter.getNewPhotos().size()) {
                                if (mIsAddGood) {
                                    addCommodity();
                                } else {
                                    editCommodity();
                                }
                            } else {
                                uploadCover(index + 1);
                            }
                        } else {
                            // Any failure throws away the ids gathered so far, closes the dialog
                            // and offers a retry that starts again from the first photo.
                            mFileIds.clear();
                            cancelLoadingDialog(loadingDialog);
                            showUploadPhotoFailureDialog(message);
                        }
                    }
                }
        );

    }
}
