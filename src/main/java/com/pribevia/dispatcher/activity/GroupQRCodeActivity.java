/*
 * Shows a group's name and logo with a QR code for the group, and lets the user share or save a
 * snapshot of the content layout. onCreate reads the name, group id and logo url from the intent.
 * initQRCode then loads the logo on a background thread and posts it to mHandler, which builds the
 * QR code from qrCodeUrl and the logo on the main thread. Sharing and saving both use the same
 * cached capture from getContentBitmap.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.QrCodeUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.io.File;
import java.io.IOException;

public class GroupQRCodeActivity extends BaseActivity2 implements View.OnClickListener {

    @ViewInject(id = R.id.group_image)
    private ImageView groupImg;
    @ViewInject(id = R.id.group_name)
    private TextView groupNameTv;
    @ViewInject(id = R.id.qrcode_image)
    private ImageView qrcodeImg;
    @ViewInject(id = R.id.save_local, click = "onClick")
    private TextView saveLocalBtn;
    @ViewInject(id = R.id.share_qrcode, click = "onClick")
    private TextView shareBtn;
    String groupName;
    String groupId;
    String logoUrl;
    @ViewInject(id = R.id.content_layout)
    View mContentView;
    String qrCodeUrl;
    private Bitmap headBitmap;
    Bitmap mContentBitmap;

    /**
     * Captured on first use and reused after that, so a share or save keeps showing the layout as
     * it was at the first capture, even if the QR code arrived later.
     */
    private Bitmap getContentBitmap(){
        if (mContentBitmap == null) {
            mContentBitmap = BitmapUtils.captureView(mContentView);
        }
        return mContentBitmap;
    }

    private void initGroupInfo() {
        // The name is shown only when a logo url is present too; otherwise the label is blanked.
        if (!StringUtils.isEmpty(groupName) && !StringUtils.isEmpty(logoUrl)) {
            groupNameTv.setText(groupName);
            g_2.a(this).a(logoUrl)
                    .b(R.drawable.ic_empty).e(R.drawable.ic_empty)
                    .a(groupImg);
        } else {
            groupNameTv.setText("");
        }

    }

    private void handleIntent() {
        Intent intent = getIntent();
        groupName = intent.getStringExtra("extra_group_name");
        groupId = intent.getStringExtra("extra_hx_group_id");
        // The extra key is read exactly as spelled here, so the sender must use the same string.
        logoUrl= intent.getStringExtra("extar_group_head_image");
    }

    private void initQRCode() {
        // Both the group id and the logo url are required; without either, no QR code is made.
        if(!StringUtils.isEmpty(groupId)&&!StringUtils.isEmpty(logoUrl)){
            // The group id is appended as the groupid query value.
            qrCodeUrl="https://shop.example/Mall/WechatSH/index?groupid="+groupId;
            // The logo is fetched off the main thread, and the result goes back through mHandler
            // because views must be updated on the thread that owns them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapUtils.loadBitmap(logoUrl);
                                  Message message=new Message();
                                  message.obj=bitmap;
                                  message.what=1;
                                  mHandler.sendMessage(message);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
            
        }

    }
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that creates the
     * activity; handleMessage runs there, not on the loading thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                headBitmap= (Bitmap) msg.obj;
                Bitmap  qrCode = QrCodeUtils.createQrCode(GroupQRCodeActivity.this, qrCodeUrl, headBitmap);
                qrcodeImg.setImageBitmap(qrCode);
                // Drops any other queued messages with what 1.
                mHandler.removeMessages(1);
            }
        }
    };


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        initGroupInfo();
        initQRCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_qrcode:
                ShareHelper.INSTANCE.shareBitmap(getContentBitmap(), 0);
                break;

            case R.id.save_local:
                saveFile(getContentBitmap());
                break;
        }
    }

    /**
     * Saves a mutable ARGB_8888 copy of the snapshot at a path from StringUtils. It then
     * broadcasts a media-scanner request for that file so the file gets indexed, and shows the
     * path in a toast.
     */
    private void saveFile(Bitmap bm){
        String path=StringUtils.createSaveFilePath(this);
        BitmapUtils.saveBitmap(bm.copy(Bitmap.Config.ARGB_8888, true), path);
        Intent localIntent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(localIntent);
        ToastUtils.show(this,"图片保存路径:"+path);
    }
}
