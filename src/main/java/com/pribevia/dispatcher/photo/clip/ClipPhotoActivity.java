/*
 * Loads a photo from a path, lets the user rotate it and drag a crop frame in ClipView, and
 * returns the cropped image as bytes under CLIP_BITMAP_DATA. init decodes the source at a bounded
 * size and deletes the file if it is tagged as a camera shot. It rejects images whose side ratio
 * is 8 or more, and hands the bitmap and any ratio code to ClipView before layout. Save crops and
 * encodes on a worker thread, then sets the result and finishes. Each rotate tap adds 90 degrees
 * to the total angle.
 */
package com.pribevia.dispatcher.photo.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.photo.album.PhotoAblumActivity;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.FileUtil;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.io.File;

public class ClipPhotoActivity extends BaseActivity implements View.OnClickListener {
	public final static String CLIP_BITMAP_SRC_PATH="clip_bitmap_src_path";
	public final static String CLIP_BITMAP_DATA="clip_bitmap_data";
	public final static String CLIP_STRATEGY_CODE="clip_strategy_code";
	public final static String CLIP_BITMAP_ROTATION="clip_bitmap_rotation";

	@ViewInject(id=R.id.cancle,click="onClick") View mCancle;
	@ViewInject(id=R.id.save,click="onClick") View mSave;
	@ViewInject(id=R.id.rotate,click="onClick") View mRotate;
	ClipView clipView;

	LoadingDialog mSavePhotoLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_photo);

		mSavePhotoLoadingDialog=LoadingDialog.create(this,"","正在保存图片...");
		init();
	}

	/**
	 * Total angle passed to ClipView.rotate; it grows by 90 with each tap and is never reduced, so
	 * four taps give 360.
	 */
	float rotation=0;

	private void init(){
		String src=getIntent().getStringExtra(CLIP_BITMAP_SRC_PATH);//获取源图路径
		//按480x800的尺寸加载图片
		Bitmap bitmap=BitmapUtils.toBitmap(BitmapUtils.decodeFile(src, 480, 800, 100));
		// Logs the size in KB; a 480x800 bitmap at 4 bytes per pixel gives 1920*800/1024 = 1500.
		Log.i("createBitmap", "init "+(bitmap.getRowBytes() * bitmap.getHeight()/1024)+"");
		// Integer.MIN_VALUE is the default when no tag is present, so only a CAMERA_TAG deletes
		// the file; the decoded bitmap is already in memory by then.
		if(getIntent().getIntExtra(PhotoAblumActivity.CAMERA_TAG_STRING,Integer.MIN_VALUE) == PhotoAblumActivity.CAMERA_TAG)
			FileUtil.deleteFile(new File(src));//删除拍照的照片文件
		// Finishing without setResult leaves the default RESULT_CANCELED, which the album ignores.
		if(isBadBitmap(bitmap)){
			ToastUtils.showToast(this, "此图片宽高比例相差太大!");
			finish();
		}else{
			// The bitmap must be set before ClipView's first layout, because its layout listener
			// reads it there.
			clipView=(ClipView)findViewById(R.id.touch_area);
			clipView.setSrcBitmap(bitmap);

			String clipStrategyCode=getIntent().getStringExtra(CLIP_STRATEGY_CODE);//获取比率策略代码
			if(!StringUtils.isEmpty(clipStrategyCode)){
				// Also stored before layout; ClipView chooses its strategy from this code only on
				// the first layout.
				clipView.setClipStrategyCode(clipStrategyCode);
			}
		}
	}

	/**
	 * Both ratios include equality: 800x100 gives 8 and is rejected, while 800x101 gives about 7.9
	 * and passes.
	 */
	public boolean isBadBitmap(Bitmap bitmap){
		float width=bitmap.getWidth();
		float height=bitmap.getHeight();
		return width/height>=8||height/width>=8;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Shown on the UI thread before the worker starts; onStop cancels it once the activity
			// finishes.
			mSavePhotoLoadingDialog.show();
			new Thread(){
				@Override
				public void run() {
					// Cropping and byte encoding run on the worker thread, and setResult and
					// finish are also called from it.
					Bitmap bitmap=clipView.getCroppedBitmap();
					Intent intent=new Intent();

					intent.putExtra(CLIP_BITMAP_DATA, BitmapUtils.toByteArray(bitmap,true));

					setResult(RESULT_OK, intent);
					finish();
				}
			}.start();
			break;
		case R.id.cancle:
			// Leaves through the back path, which returns the default cancelled result.
			onBackPressed();
			break;

		case R.id.rotate:
			rotation+=90;
			clipView.rotate(rotation);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs when the screen is left, including after the save path finishes, so the dialog is
		// closed there.
		if(mSavePhotoLoadingDialog != null){
			mSavePhotoLoadingDialog.cancel();
		}
	}
}
