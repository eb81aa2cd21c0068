/*
 * A bound service that downloads an APK over HTTP on a worker thread, shows its progress in a
 * custom notification, and then vibrates and opens the package installer on the saved file. A
 * client binds, receives a DownloadBinder and calls start(). start() posts the notification and
 * launches the download runnable on its own thread. The worker reports to mHandler with what=1 for
 * a percent, 0 for completion and 2 for failure. The handler runs on the thread that built the
 * service, so all notification and Toast work happens there. progress, lastRate, canceled and
 * serviceIsDestroy are plain fields that the worker writes and the binder reads.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.client.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownAPKService extends Service {

	private DownAPKService.DownloadBinder binder;

	/**
	 * Default download address, replaced by the "url" extra whenever onStartCommand receives one.
	 */
	private String apkUrl = Constant.URL1+"/html/apk/download/sxjt_v1.apk";

	/**
	 * Set to true only by the handler once a progress message reports 100; clients read it through
	 * DownloadBinder.serviceIsDestroy().
	 */
	private boolean serviceIsDestroy = false;

	private Context mContext = this;

	private NotificationManager mNotificationManager;

	Notification mNotification;

	/**
	 * One fixed id, so every notify call replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 0;

	/**
	 * Whole percent from 0 to 100, computed on the download thread and returned by getProgress().
	 */
	private int progress;

	/**
	 * Loop condition of the download; set by DownloadBinder.cancel(), by the handler's failure
	 * case, and by the worker itself when the stream ends.
	 */
	private boolean canceled;

	/**
	 * Checked by DownloadBinder.start() with isAlive() so that a second start does not begin
	 * another download while this thread runs.
	 */
	private Thread downLoadThread;

	/**
	 * Created during field initialisation on the service's main thread, so messages sent by the
	 * worker are handled there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//下载完成后清除所有下载信息，执行安装提示
				mNotificationManager.cancel(NOTIFY_ID);
				vibrator();
				installApk();
				break;
				case 1:
					int rate = msg.arg1;
					// Below 100 only the bar and label change; at 100 the notification becomes
					// dismissible and the service is asked to stop.
					if (rate < 100) {
						RemoteViews contentview = mNotification.contentView;
						contentview.setTextViewText(R.id.tv_progress, rate + "%");
						contentview.setProgressBar(R.id.progressbar, 100, rate,
								false);
					} else {
						//下载完毕后变换通知形式
						System.out.println("下载完毕!!!!!!!!!!!");
						mNotification.flags = Notification.FLAG_AUTO_CANCEL;
						serviceIsDestroy = true;
						stopSelf();
					}
					// Re-posted on both branches so the new progress or the changed flags reach
					// the visible notification.
					mNotificationManager.notify(NOTIFY_ID, mNotification);
					break;
				case 2:
					//下载异常提示
					canceled = true;
					mNotificationManager.cancel(NOTIFY_ID);
					Toast.makeText(mContext, "APP下载异常！请检查网络！", Toast.LENGTH_LONG)
							.show();
					
					break;
			}
		}
	};
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		System.out.println("是否执行了 onBind");
		return binder;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy");
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		return super.onUnbind(intent);
		}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onStartCommand");
		if (intent != null && intent.getStringExtra("url") != null) { // a sticky restart brings no intent
			apkUrl = intent.getStringExtra("url");
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	
	/**
	 * Last percent actually sent to the handler, so at most one message goes out per whole
	 * percent.
	 */
	private int lastRate =0;
	
	/**
	 * 通知栏
	 */
	private void setUpNotification() {
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
	
		mNotification = new Notification(icon, tickerText, when);
		// Keeps the notification from being swiped away until the handler switches it to
		// FLAG_AUTO_CANCEL at 100%.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;//标记为正在加载
		
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "陕西交通APP 正在下载...");

		// The handler's progress branch reads mNotification.contentView, so this must run before
		// any progress message; start() calls it before the worker exists.
		mNotification.contentView = contentView;
		
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
	
	/**
	 * 开启下载线程
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 下载apk进程
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				// getContentLength() is -1 when the server sends no length, which would make the
				// percent meaningless; the throw leads to the catch, which posts message 2.
				if (length <= 0) {
					throw new RuntimeException("无法获知文件大小 ");
				}
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Example: with length 10240 and three 1024-byte reads, count is 3072, giving
					// 0.3 × 100 = 30.
					progress = (int) (((float) count / length) * 100);
					
					
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.arg1 = progress;
				
					//降低更新频率，每一进度刷新一次
					if(progress >= lastRate + 1){
						mHandler.sendMessage(msg);
						lastRate = progress;
					}
					
					// End of stream is tested before the write, so a non-positive read count is
					// never written to the file.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(0);// 下载完成
						canceled = true;
						break;
					}
					
					fos.write(buf, 0, numread);
					
				} while (!canceled);
				fos.close();
				is.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(2);// 下载异常
			}

		}
	};

	/**
	 * 下载完成,安装应用
	 */
	private void installApk() {
		// Reads the same fixed path the worker wrote. NEW_TASK is needed because the activity is
		// started from a Service context.
		File apkfile = new File(saveFileName);
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		i.setDataAndType(Uri.fromFile(apkfile), type);
		startActivity(i);
	}

	public class DownloadBinder extends Binder {
		
		public void start() {
			// Resets both counters so that a rerun reports from 0 and its first percent passes the
			// lastRate check.
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				progress = 0;
				lastRate = 0;
				setUpNotification();
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}
		}

		/**
		 * Only flags the loop to stop; it posts no message and leaves the notification in place.
		 */
		public void cancel() {
			canceled = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}

		/**
		 * Goes through handler case 2, so it also sets canceled and shows the network-failure
		 * Toast.
		 */
		public void cancelNotification() {
			mHandler.sendEmptyMessage(2);
		}
	}

	
	/**
	 * The worker creates this directory if it is missing; each download overwrites saveFileName,
	 * and installApk reads it.
	 */
	private static final String savePath = "sdcard/shanxi/";
	private static final String saveFileName = savePath + "sxjt.apk";
	
	 /**
	  * Called by handler case 0 just before installApk().
	  */
	 public void vibrator() {  
		 	//定义震动类对象
	        Vibrator mVibrator = (Vibrator) this  
	                .getSystemService(Service.VIBRATOR_SERVICE);  
	        long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启  		    
	        mVibrator.vibrate(pattern, -1); //只震动一遍，不重复
	        
	        
	 }
}
