/*
 * Shows a grid of the device's photos, read on a background thread, and returns one cropped photo
 * as this activity's result. initView shows a loading dialog and starts a thread that fills
 * photoInfos. On PHOTO_READ_FINISH, the handler builds the grid through initPhotoWall and closes
 * the dialog. Tapping the first cell starts the camera through TakePhotoUtil, whose result
 * onActivityResult takes as request 32769. Any other cell, or a returned camera shot, opens
 * ClipPhotoActivity under request 32770, and a successful crop's bytes become this activity's
 * result before it finishes.
 */
package com.pribevia.dispatcher.photo.album;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.photo.clip.ClipPhotoActivity;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.TakePhotoUtil;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.PhotoFolderPopup;

import java.util.ArrayList;

public class PhotoAblumActivity extends BaseActivity2 {
	/**
	 * Sent by the reader thread once photoInfos has been assigned; it is the only code the handler
	 * reacts to.
	 */
	public final static int PHOTO_READ_FINISH=1024;
	/**
	 * 标识图片来自拍照
	 */
	public final static int CAMERA_TAG=2048;
	/**
	 * Extra key for CAMERA_TAG; ClipPhotoActivity deletes the source file when it finds this tag.
	 */
	public final static String CAMERA_TAG_STRING="camera_tag";

	@ViewInject(id = R.id.photo_ablum_gridview)
	GridView photoWall;
	/**
	 * Written by the reader thread and read on the main thread only after PHOTO_READ_FINISH
	 * arrives.
	 */
	ArrayList<PhotoInfo> photoInfos;
	LoadingDialog readPhotoInfoLoadingDialog;

	/**
	 * The no-argument Handler binds to the Looper of the thread creating the activity, so
	 * dispatchMessage runs the grid setup on the UI thread.
	 */
	private Handler handler=new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case PHOTO_READ_FINISH:
				initPhotoWall();
				// The dialog was made non-cancelable in initView, so this is where it closes.
				readPhotoInfoLoadingDialog.cancel();
				break;

			}
		}
	};

	private void initPhotoWall(){
		// ArrayList.clone gives the adapter its own shallow copy of the list, so changes to that
		// list leave photoInfos unchanged.
		PhotoAdapter photoAdapter=new PhotoAdapter((ArrayList<PhotoInfo>)photoInfos.clone(),this,handler,1);
		photoWall.setAdapter(photoAdapter);

		photoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the camera cell, so getItem is only asked for positions from 1
				// upward.
				if(position==0){//第一项为拍照
					// Each tap makes a new TakePhotoUtil; its photoPath is what
					// onSaveInstanceState stores and the 32769 case reads.
					mTakePhotoUtil=new TakePhotoUtil(PhotoAblumActivity.this);
					mTakePhotoUtil.takePhoto();
				}else{
					PhotoInfo item=(PhotoInfo)parent.getAdapter().getItem(position);

					Intent intent=new Intent(PhotoAblumActivity.this, ClipPhotoActivity.class);
					intent.putExtra(ClipPhotoActivity.CLIP_BITMAP_SRC_PATH, item.path);
					// An empty code is not forwarded, which leaves ClipView on its default 1:1
					// strategy.
					if(!StringUtils.isEmpty(mClipStrategyCode))
						intent.putExtra(ClipPhotoActivity.CLIP_STRATEGY_CODE, mClipStrategyCode);
					startActivityForResult(intent, 32770);//裁剪照片
				}
			}
		});

		// The index is static, so without this reset it would carry over from an earlier opening
		// of this screen.
		PhotoFolderPopup.selectedIndex=0;//将图片文件夹popup的静态索引值清零
		findViewById(R.id.photo_fold_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A read that found no photos shows a toast instead of the folder popup.
				if(photoInfos != null && photoInfos.size()>0){
					new PhotoFolderPopup(
							PhotoAblumActivity.this,
							(ArrayList<PhotoInfo>)photoInfos.clone(),
							photoWall,
							(TextView)findViewById(R.id.all_photo)).showPopup(mTopNavLayout, PhotoAblumActivity.this);
				}else{
					// Duration 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(PhotoAblumActivity.this, "没有任何照片!", 0).show();
				}
			}
		});
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_photo_ablum;
	}

	private void initView(){
		photoWall.setSelector(new ColorDrawable(Color.TRANSPARENT));
		readPhotoInfoLoadingDialog=LoadingDialog.create(this,"","正在加载图片....");
		readPhotoInfoLoadingDialog.show();
		// Being non-cancelable stops the back key from dismissing the dialog while the reader
		// thread is still running.
		readPhotoInfoLoadingDialog.setCancelable(false);
		/**在后台线程读取图片信息**/
		new Thread(){
			@Override
			public void run() {
				photoInfos=PhotoInfoReader.readPhotoInfos(PhotoAblumActivity.this);
				Message msg=handler.obtainMessage();
				msg.what=PHOTO_READ_FINISH;
				handler.sendMessage(msg);
			}

		}.start();
	}

	public String mClipStrategyCode;//裁剪图片的比率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle(R.string.photo_album);
		setBackButtonVisibility(true);
		initView();
		// Read after initView has started the reader; it is only used when a cell is tapped or a
		// result comes back.
		mClipStrategyCode=getIntent().getStringExtra("clip_strategy_code");
		// Restores the camera file path when the activity was recreated while the camera was open,
		// because mTakePhotoUtil is null after recreation.
		if(savedInstanceState!=null)
			mSavedPhotoPath=savedInstanceState.getString("take_photo_path");
	}

	/**
	 * 拍照返回后进入裁剪界面，裁剪返回后将图片数据作为结果返回并关闭自身
	 ***/
	TakePhotoUtil mTakePhotoUtil;
	private String mSavedPhotoPath;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mTakePhotoUtil!=null)
			outState.putString("take_photo_path", mTakePhotoUtil.photoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not OK, such as a cancelled camera or crop, are ignored and the album
		// stays open.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 32769://拍照返回

				Intent intent=new Intent(PhotoAblumActivity.this, ClipPhotoActivity.class);
				// Falls back to the restored path when recreation dropped mTakePhotoUtil.
				intent.putExtra(ClipPhotoActivity.CLIP_BITMAP_SRC_PATH, mTakePhotoUtil!=null ? mTakePhotoUtil.photoPath : mSavedPhotoPath);
				// Marks the file as a camera shot so ClipPhotoActivity deletes it once it has been
				// loaded.
				intent.putExtra(PhotoAblumActivity.CAMERA_TAG_STRING, PhotoAblumActivity.CAMERA_TAG);
				if(!StringUtils.isEmpty(mClipStrategyCode))
					intent.putExtra(ClipPhotoActivity.CLIP_STRATEGY_CODE, mClipStrategyCode);
				startActivityForResult(intent, 32770);

				break;

			case 32770://裁剪照片返回

				Intent intent0=new Intent();

				// Copies the crop activity's byte array into a fresh Intent so the caller receives
				// it under the same key.
				intent0.putExtra(ClipPhotoActivity.CLIP_BITMAP_DATA, data.getByteArrayExtra(ClipPhotoActivity.CLIP_BITMAP_DATA));
				setResult(RESULT_OK, intent0);
				finish();

				break;

			default:
				break;
			}
		}
	}

}
