/*
 * Runs the short-video capture flow. It opens on the recording fragment, swaps to the capture
 * fragment when a still image is taken, and finishes with the saved video or photo path as its
 * result. The captured bitmap is held here between onBitmapCaptured and getCaptureBitmap, and
 * discardCapture steps back to recording.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.fragment.business.ShortVideoCaptureFragment;
import com.pribevia.dispatcher.ui.fragment.business.ShortVideoRecordFragment;

public class ShortVideoRecordActivity extends BaseAccountActivity implements ShortVideoCaptureFragment.OnFragmentInteractionListener, ShortVideoRecordFragment.ShortVideoRecordListener {
    @Bind(R.id.layout_container)
    FrameLayout mLayoutContainer;

    // 截取的图像
    private Bitmap mCaptureBitmap;
    /**
     * 返回录制时截取的图像
     */
    @Override
    public Bitmap getCaptureBitmap() {
        return mCaptureBitmap;
    }

    @Override
    public void discardCapture() {
        // The capture fragment was added to the back stack, so this pops it and the recording
        // fragment shows again.
        onBackPressed();
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        // Stored so that getCaptureBitmap can hand the image to the capture fragment after it is shown.
        mCaptureBitmap = Bitmap.createBitmap(bitmap);

        // 切换到截图界面，并加入回退栈
        final ShortVideoCaptureFragment shortVideoCaptureFragment = ShortVideoCaptureFragment.newInstance();
        // Adding this transaction to the back stack lets back or discardCapture return to the
        // recording fragment instead of closing the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, shortVideoCaptureFragment)
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .addToBackStack((String) null)
                .commit();
    }

    /**
     * 视频录制完成，返回视频路径并关闭录制界面
     */
    @Override
    public void onVideoSaved(String videoPath) {
        Intent data = new Intent();
        data.putExtra("VIDEO_PATH", videoPath);
        // The caller reads the path from the VIDEO_PATH extra; setResult must come before finish
        // for it to be delivered.
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * 图片保存完成，返回图片路径并关闭录制界面
     */
    @Override
    public void onPhotoSaved(String photoPath) {
        Intent data = new Intent();
        data.putExtra("PHOTO_PATH", photoPath);
        // The result carries PHOTO_PATH, where a video result carries VIDEO_PATH, so the caller
        // can tell which kind came back.
        setResult(RESULT_OK, data);

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 窗口属性设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ButterKnife.bind below needs the views from this layout, so it must follow
        // setContentView.
        setContentView(R.layout.activity_short_video_record);

        // 视图初始化
        ButterKnife.bind(this);

        // The first fragment is not put on the back stack, so pressing back from recording
        // finishes the activity.
        final ShortVideoRecordFragment fragment = ShortVideoRecordFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragment)
                .commit();
    }

    @Override
    protected boolean isPortraitOnly() {
        // Reports that this screen is not portrait-only, in line with the sensor orientation
        // requested in onCreate.
        return false;
    }
}
