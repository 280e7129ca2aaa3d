/*
 * Downloads an APK on a background thread and reports through a progress notification.
 * onStartCommand builds the ProgressNotifier, picks the target path and starts a DownloadTask
 * given the handler. The handler reads msg.what as -1 for failure, -2 for a finished download, and
 * any other value as progress for notifyProgress. It uses the notifier and downloadTask fields
 * that onStartCommand sets, and stops the service on failure or completion.
 */
package com.pribevia.dispatcher.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.wxapi.MainActivity;

public class DownloadServices extends Service {

	ProgressNotifier notifier;
	String apkPath;
	DownloadTask downloadTask;

	private Intent mainIntent = null;
	private PendingIntent contentIntent = null;

	/**
	 * A Handler built with no looper binds to the constructing thread, the main thread for a
	 * service, so notifications update there, not on the download thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// 下载失败
				notifier.notifyMessage("文件下载失败！");
				stopSelf();
				break;

			case -2: {
				// 下载完成
				Uri uri = Uri.fromFile(downloadTask.getApkFile());
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(uri, "application/vnd.android.package-archive");

				contentIntent = PendingIntent.getActivity(DownloadServices.this, 0, install, 0);
				notifier.setContentIntent(contentIntent);
				// Only the completion notice gets the default sound.
				notifier.notification.defaults = Notification.DEFAULT_SOUND;
				notifier.notifyMessage("下载完成，请点击安装！");
				stopSelf();

				break;
			}
			default:
				// 下载中，更新通知栏信息
				notifier.notifyProgress(msg.what);
			}
		}
	};

	// 构造器
	public DownloadServices() {
		Log.i("service", "DownloadServices1");
	}

	/**
	 * 重写Service生命周期函数
	 */
	@Override
	public IBinder onBind(Intent arg0) {

		Log.i("service", "onBind");

		return null;
	}

	@Override
	public void onCreate() {

		Log.i("service", "onCreate");

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		Log.i("service", "onDestroy");

		// downloadTask is null if the service is destroyed before any onStartCommand.
		if (downloadTask != null) {
			downloadTask.cancel();
		}

		stopSelf();
		super.onDestroy();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {

		Log.i("service", "onStart");

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.i("service", "onStartCommand");

		// 创建Notification
		mainIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
		// This local contentIntent opens MainActivity; the field of the same name is set only on
		// completion.
		notifier = new ProgressNotifier(this, contentIntent, 1);
		notifier.createNotification(R.drawable.ico, "示例商铺更新", R.layout.notification);

		// 获取文件路径，启动下载线程
		apkPath = AccountManager.getInstance().getDirectory(getApplicationContext(), AccountManager.PathType.apkHome) + "/dipatcher.apk";
		// Each start command creates a new task and thread and overwrites downloadTask, so
		// onDestroy cancels only the latest one.
		downloadTask = new DownloadTask(handler, "https://www.shop.example/mobile_apps/dispatcher/dispatcher.apk", apkPath);
		new Thread(downloadTask).start();

		return super.onStartCommand(intent, flags, startId);
	}

}
