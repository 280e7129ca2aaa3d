/*
 * Renders a shareable poster of the current shop and offers four actions from its buttons. The
 * poster holds the name, the description or an address and phone fallback, a QR code of the shop's
 * share URL and a cover image as tall as the screen. Sharing or saving the poster uses a bitmap
 * captured from the content layout. The web-page share uses mShareBitmap as its thumbnail, which a
 * click may fill with a scaled default icon and the logo-load callback may later replace. onCreate
 * must set mShop before setUpView, because downLoadStoreLogo reads it.
 */
package com.pribevia.dispatcher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.a.a.h.a.c_2;
import com.a.a.h.b.g;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.ShopPosterDialog;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.util.QrCodeUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.io.File;

public class StorePosterActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Cached capture of the content layout, built on the first share or save and reused after
     * that, so later changes to the layout are not in it.
     */
    Bitmap mContentBitmap;
    Bitmap mQrCodeBitmap;
    /**
     * Thumbnail for the web-page share. The logo callback always overwrites it, while the click
     * handler fills it only while it is still null.
     */
    Bitmap mShareBitmap;

    @ViewInject(id = R.id.content_layout)
    View mContentView;
    @ViewInject(id = R.id.shop_cover)
    ImageView mShopCoverView;
    @ViewInject(id = R.id.shop_name)
    TextView mShopNameView;
    @ViewInject(id = R.id.shop_description)
    TextView mShopDescriptionView;
    @ViewInject(id = R.id.barcode, click = "onClick")
    ImageView mBarcodeView;
    @ViewInject(click = "onClick", id = R.id.save_local)
    TextView mSaveLocalView;
    @ViewInject(click = "onClick", id = R.id.webview_share)
    TextView mShareBtn;
    @ViewInject(click = "onClick", id = R.id.share_poster)
    TextView mSharePosterView;

    ShopInfo mShop;

    ShopPosterDialog mShareShopPosterDialog;


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("店铺海报");
        setBackButtonVisibility(true);

        mShareBtn.setVisibility(View.VISIBLE);
        mShop = AccountManager.getInstance().getUserInfo(this).getShop();
        setUpView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_poster:
                zhugeTrack("点击【分享海报】按钮");
                ShareHelper.INSTANCE.shareImage(getContentBitmap(), 0);
                break;
            case R.id.save_local:
                saveFile(getContentBitmap());
                break;
            case R.id.barcode:
                showQRCodeDialog();
                break;
            case R.id.webview_share:
                // The first click with no thumbnail installs the 120x120 default icon. If a logo
                // URL exists, the handler then stops after a toast, so the dialog opens only on a
                // later click, by which time the logo may have replaced the icon.
                if (mShareBitmap == null) {
                    mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_ico);
                    mShareBitmap = Bitmap.createScaledBitmap(mShareBitmap, 120, 120, true);
                    // The store logo is still loading; the default icon stays as fallback
                    if (!StringUtils.isEmpty(mShop.getLogoUrl())) {
                        toast(getString(R.string.store_logo_downloading));
                        return;
                    }
                }
                // The title is share_shop_title filled with the shop name. Both buttons send the
                // same link, title, description and thumbnail and differ only in the final int
                // passed to shareWebPage: 1 for the positive button, 0 for the negative one.
                AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
                builder.setTitle(String.format(getString(R.string.share_shop_title), mShop.getName()));
                builder.setPositiveButton("分享到朋友圈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareHelper.INSTANCE.shareWebPage(
                                mShop.getShareLink(),
                                String.format(getString(R.string.share_shop_title), mShop.getName()),
                                mShop.getDescription(),
                                mShareBitmap,
                                1);
                    }
                }).setNegativeButton("分享给微信好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareHelper.INSTANCE.shareWebPage(
                                mShop.getShareLink(),
                                String.format(getString(R.string.share_shop_title), mShop.getName()),
                                mShop.getDescription(),
                                mShareBitmap,
                                0);
                    }
                });
                builder.show();
                break;
        }
    }

    private void setUpView() {
        // Reads the shop from AccountManager again instead of using mShop, though onCreate fetched
        // it the same way.
        ShopInfo shopInfo = AccountManager.getInstance().getUserInfo(this).getShop();
        mShopNameView.setText(shopInfo.getName());
        String description = shopInfo.getDescription();
        // Without a description the text falls back to two lines: the address, then the phone.
        if (StringUtils.isEmpty(description)) {
            StringBuilder sb = new StringBuilder();
            sb.append("店铺地址: ")
                    .append(shopInfo.getAddress())
                    .append("\n")
                    .append("店铺电话：")
                    .append(shopInfo.getPhone());
            mShopDescriptionView.setText(sb.toString());
        } else {
            mShopDescriptionView.setText(description);
        }

        // The QR code encodes the share URL, which comes from a different getter than the share
        // link used by the web-page share.
        mQrCodeBitmap = QrCodeUtils.createQrCode(this, shopInfo.getShareUrl());
        mBarcodeView.setImageBitmap(mQrCodeBitmap);

        // The cover view loads the cover image URL, while downLoadStoreLogo uses the separate logo
        // URL for the share thumbnail.
        String shopLogo = shopInfo.getCoverImageUrl();

        downLoadStoreLogo();

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)
                        mShopCoverView.getLayoutParams();
        // The cover height is set to the full screen height in pixels before the image is loaded
        // into it.
        params.height = DensityUtil.getScreenHeight(getActivityContext());
        mShopCoverView.setLayoutParams(params);
        setUpShopCoverView(shopLogo);
    }

    private void downLoadStoreLogo() {
        // Nothing is requested when the logo URL is empty, which leaves the default icon in
        // onClick to supply the thumbnail. When the callback runs, it stores the bitmap it
        // receives in mShareBitmap.
        if (!StringUtils.isEmpty(mShop.getLogoUrl())) {
            g_2.a(this)
                    .a(mShop.getLogoUrl())
                    .h()
                    .a(new g<Bitmap>() {
                        @Override
                        public void a(Bitmap resource, c_2<? super Bitmap> glideAnimation) {
                            mShareBitmap = resource;
                        }
                    });
        }
    }

    private void setUpShopCoverView(String logoUri) {
        g_2
                .a(this)
                .a(logoUri)
                .a(mShopCoverView);
    }


    private void showQRCodeDialog() {
        mShareShopPosterDialog = new ShopPosterDialog(this);
        mShareShopPosterDialog.showDialog();
    }

    /**
     * Saves a mutable ARGB_8888 copy of the capture to the path from getSavePath, broadcasts a
     * media-scanner request for that file so gallery apps can list it, and toasts the path.
     */
    private void saveFile(Bitmap bm) {
        String rootPath = StringUtils.getSavePath(this);

        Bitmap formatBm = bm.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtils.saveBitmap(formatBm, rootPath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(rootPath));
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.showToast(this, "图片保存路径:" + rootPath);
    }

    private Bitmap getContentBitmap() {
        // A null field means no capture has been made yet; after the first call the same bitmap is
        // returned each time.
        if (mContentBitmap == null) {
            mContentBitmap = BitmapUtils.captureView(mContentView);
        }
        return mContentBitmap;
    }
}
