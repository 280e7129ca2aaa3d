/*
 * Shows one good read from the local database by the id in the intent and acts on it. The user can
 * open its page, delete it, toggle whether it is on sale, open its stock, settings, feed and
 * poster screens, and share its image. Delete and sale changes go through ApiClient behind a
 * loading dialog. On success each starts a store-goods sync and updates the local row, then
 * refreshes the labels or closes the screen. Sharing first downloads the image file, then passes a
 * decoded bitmap to ShareHelper. The settings screen is started for a result; afterwards the good
 * is re-read and its info views redrawn.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.DownloadCallback;
import com.pribevia.dispatcher.net.FileDownloader;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeleteGoodsRequest;
import com.pribevia.dispatcher.net.pojo.request.DownloadRequest;
import com.pribevia.dispatcher.net.pojo.request.UpdateGoodStatusRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

public class NgGoodPreviewActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Request code that marks a result from the settings screen in onActivityResult.
     */
    private final static int RC_GOOD_SETTING = 29;

    private Good mGood;
    /**
     * Kept apart from mGood so the row can be re-read by id after the settings screen returns.
     */
    private long mGoodId;

    @ViewInject(id = R.id.rl_good_info)
    RelativeLayout rl_good_info;

    @ViewInject(id = R.id.tv_good_name)
    TextView tv_good_name;

    @ViewInject(id = R.id.iv_good_photo)
    ImageView iv_good_photo;
    @ViewInject(id = R.id.tv_good_discount_price)
    TextView tv_good_discount_price;
    @ViewInject(id = R.id.rl_good_delete, click = "onClick")
    RelativeLayout rl_good_delete;
    @ViewInject(id = R.id.rl_good_stop_selling)
    RelativeLayout rl_good_stop_selling;
    @ViewInject(id = R.id.rl_good_stock)
    RelativeLayout rl_good_stock;
    @ViewInject(id = R.id.rl_good_setting)
    RelativeLayout rl_good_setting;

    @ViewInject(id = R.id.iv_good_like)
    ImageView iv_good_like;
    @ViewInject(id = R.id.iv_wechat_timeline)
    ImageView iv_wechat_timeline;
    @ViewInject(id = R.id.iv_wechat_session)
    ImageView iv_wechat_session;
    @ViewInject(id = R.id.iv_good_poster)
    ImageView iv_good_poster;
    @ViewInject(id = R.id.tv_good_stop_selling)
    TextView tv_good_stop_selling;

    /**
     * Runs only after the confirmation dialog's positive button. The id is sent as an int in a
     * one-element array. On success the local row is deleted and the screen closes; on failure it
     * stays open with a toast.
     */
    private void deleteGood() {
        final LoadingDialog dialog = showLoadingDialog("删除商品...", true);
        final DeleteGoodsRequest request = new DeleteGoodsRequest();
        request.setGoodIds(new int[]{mGood.getId().intValue()});
        ApiClient.execute(getActivityContext(), request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context inPrg, ApiResponse response, String failReason) {
                // The dialog is cancelled before branching, so it closes on success and failure
                // alike.
                cancelLoadingDialog(dialog);
                if (success) {
                    // The sync is started before the local delete, so the store's goods list is
                    // fetched again from the server.
                    SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
                    toast("删除商品成功!");
                    DatabaseManager.getInstance().deleteGoodById(mGood.getId());
                    finish();
                } else {
                    toast("删除商品失败!");
                }
            }
        });
    }

    /**
     * Also called after the settings screen returns, to redraw name, photo and price from the
     * re-read row.
     */
    private void setupGoodInfoViews() {
        rl_good_info.setOnClickListener(this);
        g_2.a(this).a(mGood.getImageUrl()).b(R.drawable.ic_empty).e(R.drawable.ic_empty).c().a().a(iv_good_photo);
        tv_good_name.setText(mGood.getName());
        // The price is formatted as Chinese yuan currency with two decimals, e.g. 12.5 becomes the
        // yuan sign followed by 12.50.
        tv_good_discount_price.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(mGood.getPrice()));
    }

    /**
     * Needs mGood to be non-null, which onCreate checks before calling it.
     */
    private void setupViews() {
        setupGoodInfoViews();
        rl_good_delete.setOnClickListener(this);
        rl_good_stop_selling.setOnClickListener(this);
        rl_good_stock.setOnClickListener(this);
        rl_good_setting.setOnClickListener(this);
        iv_good_like.setOnClickListener(this);
        iv_wechat_timeline.setOnClickListener(this);
        iv_wechat_session.setOnClickListener(this);
        iv_good_poster.setOnClickListener(this);
        tv_good_stop_selling.setText(mGood.isStopSelling() ? "停售" : "在售");
        Drawable drawable = getResources().getDrawable(mGood.isStopSelling() ? R.drawable.ic_good_stop_selling : R.drawable.ic_good_selling);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first given its
        // own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_good_stop_selling.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_preview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the views keep the old good.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_GOOD_SETTING:
                    SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
                    // Only the info views are redrawn; the sale label keeps its current state.
                    mGood = DatabaseManager.getInstance().getGoodById(mGoodId);
                    setupGoodInfoViews();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The good's page opens in WebViewActivity, with its name as the title and its URL.
            case R.id.rl_good_info:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", mGood.getName());
                intent.putExtra("url", mGood.getUrl());
                startActivity(intent);
                break;
            case R.id.rl_good_delete:
                new AlertDialogBuilder.Builder(getActivityContext())
                        .setMessage("删除商品后,你将不可再对该商品进行操作与出售哦,确认删除吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteGood();
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.rl_good_stop_selling:
                // Sends 0 when the good is not stopped, and 1 when it is.
                upOrDownGoods(mGood.isStopSelling() ? 1 : 0);
                break;

            case R.id.rl_good_stock:
                // Each of these screens receives the good's id under "extra_good_id".
                startActivity(new Intent(getActivityContext(), NgGoodRepertoryActivity.class).putExtra("extra_good_id", mGood.getId()));
                break;
            case R.id.rl_good_setting:
                // Started for a result so onActivityResult can reload the good when settings are
                // saved.
                startActivityForResult(new Intent(getActivityContext(), NgGoodSettingsActivity.class).putExtra("extra_good_id", mGood.getId()), RC_GOOD_SETTING);
                break;
            case R.id.iv_good_like:
                zhugeTrack("点击店长推荐");
                startActivity(new Intent(getActivityContext(), StoreGoodFeedListActivity.class).putExtra("extra_good_id", mGood.getId()));
                break;
            case R.id.iv_wechat_timeline:
                zhugeTrack("点击分享到朋友圈");
                // Share type 1 targets the timeline, and 0 (below) the session.
                shareGoods(mGood, 1);
                break;
            case R.id.iv_wechat_session:
                zhugeTrack("点击转发到微信");
                shareGoods(mGood, 0);
                break;
            case R.id.iv_good_poster:
                zhugeTrack("点击商品海报");
                startActivity(new Intent(getActivityContext(), GoodPosterActivity.class).putExtra("extra_good_id", mGood.getId()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        // A missing id arrives as the default -1; any negative id throws rather than opening an
        // empty screen.
        if (mGoodId < 0) {
            throw new IllegalStateException("Intent has not good Id!");
        }
        mGood = DatabaseManager.getInstance().getGoodById(mGoodId);
        // If the row no longer exists locally, the screen closes without building its views.
        if (mGood == null) {
            finish();
        } else {
            setupViews();
        }
    }

    /**
     * Downloads the good's image into the account's download directory, then shares a bitmap
     * decoded from the saved file. A failed download only shows a toast.
     */
    public void shareGoods(final Good good, final int shareType) {
        String url = good.getImageUrl();
        DownloadRequest request = new DownloadRequest(url);
        // The saved file takes the URL's last segment, e.g. ".../img/p1.jpg" is saved as "p1.jpg".
        String savePath = url.substring(url.lastIndexOf("/") + 1);
        String savedDir = AccountManager.getInstance().getPath(getActivityContext(), AccountManager.PathType.downloadHome);
        final LoadingDialog dialog = showLoadingDialog();
        FileDownloader.download(getActivityContext(), savedDir, savePath, request, new DownloadCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(int inPrg, File target) {
                cancelLoadingDialog(dialog);
                // The downloaded file is decoded by BitmapUtils with the arguments shown, then
                // compressed before sharing.
                Bitmap bitmap = BitmapUtils.compressBitmap(BitmapUtils.decodeSampledBitmap(target.getPath(), 100, 100, 100));
                // ShareHelper is given this context again before every share.
                ShareHelper.INSTANCE.init(getActivityContext());
                ShareHelper.INSTANCE.share(bitmap, good, shareType);
            }

            @Override
            public void onFailure(int inPrg, File target) {
                cancelLoadingDialog(dialog);
                toast("下载商品图片失败!");
            }
        });

    }

    /**
     * Status 0 stops selling the good and 1 puts it back on sale; the same value picks the dialog
     * text, the stored sell status and the label.
     */
    public void upOrDownGoods(final int status) {
        final LoadingDialog dialog = showLoadingDialog(status == 0 ? "正在停售商品..." : "正在出售商品...", true);
        final UpdateGoodStatusRequest request = new UpdateGoodStatusRequest();
        request.setGoodId(mGood.getId().longValue());
        request.setStatus(status);
        ApiClient.execute(getActivityContext(), request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context inPrg, ApiResponse response, String failReason) {
                cancelLoadingDialog(dialog);
                if (success) {
                    SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
                    // The local row takes the new status so the label is correct on the next
                    // visit.
                    mGood.setSellStatus(status == 0 ? 0 : 1);
                    DatabaseManager.getInstance().updateGood(mGood);
                    // The label and icon follow the status just sent, not a re-read of mGood, so
                    // status 0 shows "停售" with the stop-selling icon.
                    tv_good_stop_selling.setText(status == 0 ? "停售" : "在售");
                    Drawable drawable = getResources().getDrawable(status == 0 ? R.drawable.ic_good_stop_selling : R.drawable.ic_good_selling);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_good_stop_selling.setCompoundDrawables(drawable, null, null, null);
                } else {
                    toast(status == 0 ? "停售商品失败" : "出售商品失败");
                }
            }
        });
    }
}
