/*
 * Shows one image full screen from the URL in the "picurl" extra, with a progress bar while it
 * loads and a long-press option to save it. onCreate reads the URL, then initViews finds the
 * views, inflates the long-press menu view and starts loadImage. The long-press listener is
 * registered only in the success callback, with the Bitmap it receives; the failure callback hides
 * the progress bar and shows a toast. Saving writes a copy of that bitmap to the path from
 * StringUtils.getImageSavePath and broadcasts a media-scan intent for the new file.
 */
package com.pribevia.dispatcher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.p;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;
import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.DialogUtils;

import java.io.File;

public class OfficialBigImageActivity extends p {
    private String picUrl;
    private EasePhotoView photoView;
    private ImageView cancelButton;
    private ProgressBar progressBar;
    /**
     * Inflated once and reused by every long-press dialog; each long press replaces its text and
     * click listener.
     */
    private View longClickMenuView;

    private void loadPicUrl() {
        this.picUrl = getIntent().getStringExtra("picurl");
    }

    /**
     * Captures the loaded bitmap in the listener. Each long press builds a new dialog around
     * longClickMenuView whose option dismisses it and saves; returning true consumes the long
     * press.
     */
    private void registerLongClickSave(final Bitmap bitmap) {
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Dialog dialog = DialogUtils.createViewDialog(OfficialBigImageActivity.this, longClickMenuView);
                ((TextView) longClickMenuView.findViewById(R.id.txt_click))
                        .setText("保存到手机");
                dialog.setOnKeyListener(null);
                dialog.show();

                longClickMenuView.findViewById(R.id.txt_click)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                saveBitmap(bitmap);
                            }
                        });

                return true;
            }
        });
    }

    private void initViews() {
        photoView = (EasePhotoView) findViewById(R.id.img_official_show);
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) findViewById(R.id.pb_img_load);
        // Inflated with the content view as parent for layout parameters but not attached (false),
        // so it can be placed in a dialog later.
        longClickMenuView = getLayoutInflater().inflate(R.layout.list_long_click_chat_menu,
                (ViewGroup) findViewById(android.R.id.content), false);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loading starts only after the views the callbacks update have been found.
        loadImage();
    }

    /**
     * A null bitmap does nothing. The mutable ARGB_8888 copy is what gets written, leaving the
     * displayed bitmap untouched.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap useBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            String imageFileNmae = StringUtils.getImageSavePath(this);
            boolean success = BitmapUtils.saveBitmap(useBitmap, imageFileNmae);
            if (success) {
                // The media-scan broadcast asks the system to index the new file so other apps can
                // list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(imageFileNmae));
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(this, "图片保存路径:" + imageFileNmae, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImage() {
        // With no URL nothing loads and no long-press saving is offered.
        if (picUrl != null) {
            progressBar.setVisibility(View.VISIBLE);
            g_2.a(this)
                    .a(picUrl)
                    .h()
                    .a(com.a.a.d.b.b_2.ALL)
                    .a(R.drawable.ic_empty)
                    .b(R.drawable.ease_default_image)
                    .a(new com.a.a.h.b.b_2(photoView) {
                        @Override
                        public void a(Bitmap resource, com.a.a.h.a.c_2<? super Bitmap> glideAnimation) {
                            // Calls the superclass first, then hides the progress bar and enables
                            // saving with this bitmap.
                            super.a(resource, glideAnimation);
                            progressBar.setVisibility(View.GONE);
                            registerLongClickSave(resource);
                        }

                        @Override
                        public void a(Exception e, Drawable errorDrawable) {
                            // Calls the superclass first; no save listener is registered after a
                            // failure.
                            super.a(e, errorDrawable);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(OfficialBigImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_big_image);
        // Reads the URL before initViews, because initViews starts loading with it.
        loadPicUrl();
        initViews();
    }
}
