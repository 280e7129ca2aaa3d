/*
 * Builds a shareable poster for one stored goods item. It looks the item up in the local database
 * by the id passed in the intent and fills in the shop logo, name, description, cover, QR code and
 * price. Once the cover bitmap arrives, its height is sized to the screen width. Saving and
 * sharing both use one capture of the content layout, made on first use and then reused. Saving
 * writes that bitmap to a file path and broadcasts a media scan so the image appears to gallery
 * apps.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.a.a.h.b.g;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.util.QrCodeUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.RoundImageView;

import java.io.File;

/**
 * 商品海报页
 */
public class GoodPosterActivity extends BaseActivity2 implements View.OnClickListener {

    @ViewInject(id = R.id.shop_logo)
    ImageView mShopLogoView;
    @ViewInject(id = R.id.two_dimensional_code)
    ImageView mTwoDimensionalCodeView;
    @ViewInject(click = "onClick", id = R.id.save_local)
    View mSaveLocalView;
    @ViewInject(click = "onClick", id = R.id.share_poster)
    View mSharePosterView;
    @ViewInject(id = R.id.good_name)
    TextView mGoodNameView;
    @ViewInject(id = R.id.good_description)
    TextView mGoodDescriptionView;
    @ViewInject(id = R.id.good_cover)
    RoundImageView mGoodCoverView;
    @ViewInject(id = R.id.price_tag)
    TextView mPriceTagView;
    @ViewInject(id = R.id.content_layout)
    View mContentLayoutView;
    Good mShopGood;
    Bitmap mShareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("商品海报");
        setBackButtonVisibility(true);
        setUpView();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_good_poster;
    }

    private void setUpView() {
        // A missing extra falls back to id 0. The rest of setUpView reads mShopGood directly, so
        // the lookup must find a good.
        mShopGood = DatabaseManager.getInstance().getGood(getIntent().getLongExtra("extra_good_id", 0));
        // Shop details come from the account stored for this context, and only the logo is used.
        ShopInfo shopInfo = AccountManager.getInstance().getAccount(this).getShopInfo();

        // 店铺logo
        g_2.a(this).a(shopInfo.getLogo()).c().b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mShopLogoView);

        // 商品名
        mGoodNameView.setText(String.format(getString(R.string.share_good_title), mShopGood.getName()));

        // 商品描述
        mGoodDescriptionView.setText(mShopGood.getDescription());

        // 商品封面
        setUpGoodCover(mShopGood.getCover());

        // 二维码
        Bitmap twoDimensionalCodeBitmap = QrCodeUtils.createQrCode(this, mShopGood.getQrContent());
        mTwoDimensionalCodeView.setImageBitmap(twoDimensionalCodeBitmap);

        // 价格标签
        mPriceTagView.setText(String.format(getString(R.string.two_decimal_places_money), mShopGood.getPrice()));
    }

    private void setUpGoodCover(String coverUrl) {
        g_2.a(this).a(coverUrl).h().a(new g<Bitmap>() {
            // Example: on a 1080-pixel-wide screen, a 540×720 bitmap gets 1080 / 540 × 720 = 1440
            // pixels of height, which keeps the cover's aspect ratio at full width. Fractional
            // results are truncated by the int cast.
            @Override
            public void a(Bitmap bitmap, com.a.a.h.a.c_2<? super Bitmap> glideAnimation) {
                // 按屏幕宽度等比缩放封面高度
                int coverHeight = (int) (((double) DensityUtil.getScreenWidth(GoodPosterActivity.this)) / bitmap.getWidth() * bitmap.getHeight());
                // The cast requires the cover's parent to be a RelativeLayout. The changed params
                // must be set back on the view for the new height to take effect.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGoodCoverView.getLayoutParams();
                lp.height = coverHeight;
                mGoodCoverView.setLayoutParams(lp);
                mGoodCoverView.setImageBitmap(bitmap);
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
            }

            @Override
            public void f() {
                super.f();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_local:
                saveFile();
                break;
            case R.id.share_poster:
                // Shares the same captured bitmap that saving uses.
                ShareHelper.INSTANCE.share(getShareBitmap(), 0);
                break;
        }
    }

    private Bitmap getShareBitmap() {
        // Captures the content layout only once. Later changes to the views, such as a cover that
        // loads after the first capture, do not reach later saves or shares.
        if (mShareBitmap == null) {
            mShareBitmap = BitmapUtils.captureView(mContentLayoutView);
        }
        return mShareBitmap;
    }

    /**
     * 将截图保存至本地并通知系统刷新相册
     */
    private void saveFile() {
        String fileName = StringUtils.getSaveFilePath(this);
        LogUtil.debug("saveFile", fileName);
        // Writes the cached capture, so a poster saved after a share is the same image that was
        // shared.
        BitmapUtils.saveBitmap(getShareBitmap(), fileName);
        // 通知相册刷新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Points the scanner at the saved file through a file URI built from its path.
        Uri contentUri = Uri.fromFile(new File(fileName));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        toast("图片保存路径:" + fileName);
    }

}
