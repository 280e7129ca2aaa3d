/*
 * Builds an invite-to-open-a-shop screen around the current account's store invite URL. onCreate
 * draws that URL as a QR code and prepares a small thumbnail bitmap. The click handlers then reuse
 * both: two share buttons send the URL through WxSdkHelper, one copies it to the clipboard, and
 * one opens the store's guide article in the in-app browser.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;
import com.pribevia.dispatcher.util.QrCodeUtil;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class InviteOpenShopActivity extends BaseActivity2 implements View.OnClickListener {



    @ViewInject(click = "onClick", id = R.id.share_wx)
    TextView mShareWXView;
    @ViewInject(click = "onClick", id = R.id.share_friend)
    TextView mShareFriendView;
    @ViewInject(click = "onClick", id = R.id.share_link)
    TextView mShareLinkView;
    @ViewInject(id = R.id.two_dimension_code)
    ImageView mTwoDimensionCodeView;
    @ViewInject(click = "onClick", id = R.id.roof)
    TextView mRoofView;

    private String mInviteOpenStoreUrl;

    Bitmap mShareBitmap;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_invite_open_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("邀请开店");
        setBackButtonVisibility(true);
        // Assumes the signed-in account has a store; this URL feeds the QR code, both share
        // actions and the copied link.
        mInviteOpenStoreUrl = AccountManager.getInstance().getAccount(this).getStore().getInviteOpenStoreUrl();
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.do_or_not_do);
        // Scaled to 120×120 to serve as the share thumbnail; the full-size decoded bitmap is no
        // longer referenced after this.
        mShareBitmap = Bitmap.createScaledBitmap(mShareBitmap,  120, 120, true);
        // QR image of the invite URL, shown in the two_dimension_code view.
        Bitmap bitmap = QrCodeUtil.createQrCode(this, mInviteOpenStoreUrl, null);
        mTwoDimensionCodeView.setImageBitmap(bitmap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both share buttons send the same URL, title, description and thumbnail; only the
            // boolean differs, false here and true for the timeline.
            case R.id.share_wx:
                // 0: share to a chat session
                WxSdkHelper.getInstance().shareWebpage(mInviteOpenStoreUrl, "狂送1000万,手机开店干不干?", "马上开启星河集市,邻居都在买!", mShareBitmap, false, null);
                break;
            case R.id.share_friend:
                // 1: share to the moments timeline
                WxSdkHelper.getInstance().shareWebpage(mInviteOpenStoreUrl, "狂送1000万,手机开店干不干?", "马上开启星河集市,邻居都在买!", mShareBitmap, true, null);
                break;
            case R.id.share_link:
                // The older android.text ClipboardManager is used, whose setText puts the plain
                // URL on the clipboard.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mInviteOpenStoreUrl);
                toast("已复制");
                break;
            case R.id.roof:
                // The guide's title and the store's article URL are passed to the browser through
                // the TITLE_ACTIVITY and URL_WEBPAGE extras.
                Intent intent = new Intent(this, KMBrowserActivity.class);
                intent.putExtra("TITLE_ACTIVITY","邀请开店攻略");
                intent.putExtra("URL_WEBPAGE",AccountManager.getInstance().getAccount(this).getStore().getInviteOpenStoreArticleUrl());
                startActivity(intent);
                break;
        }
    }
}
