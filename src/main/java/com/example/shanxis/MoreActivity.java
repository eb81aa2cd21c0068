/*
 * Runs a settings screen: exit, intro, external page, back and a version check. versions_upgrade
 * shows a waiting dialog and reads a version string on a background thread. It compares that
 * string with the installed versionName and sends mHandler message 100 or 101; both dismiss the
 * dialog. Message 100 asks for confirmation, then starts DownAPKService and binds to it, and the
 * connection callback calls binder.start(). The bound flag tells onDestroy whether to unbind.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpRequestUtil;

public class MoreActivity extends Activity {
 
	AlertDialog dlg;
	TextView tv;
	 TextView versions;
	 Button back;
	 Button exit;
	 TextView jieshao;
	 TextView weibo;
	 String downloadPath="sdcard/jiaotong/";
	 HttpRequestUtil hru;
	 String fileNa;
	 String fileEx;
	 String filename;
	 
	 /**
	  * Download address handed to DownAPKService as the "url" extra.
	  */
	 String path=Constant.URL1+"/html/apk/download/sxjt_v1.apk";
	 /**
	  * Message 100 asks to confirm the update and 101 shows a toast; both dismiss dlg. Message -1
	  * toasts the "error" string from the message's data bundle and leaves dlg open.
	  */
	 public Handler mHandler=new Handler(){
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				
				switch (msg.what)
				{         
				case 100:
					dialog_hint();
					dlg.dismiss();
					break;
				case 101:
					Toast.makeText(MoreActivity.this, "已是最新版本！", Toast.LENGTH_LONG).show();
					dlg.dismiss();
					break;
				case -1:
					String error=msg.getData().getString("error");
					Toast.makeText(MoreActivity.this, error, Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}

		}; 
	
	 private DownAPKService.DownloadBinder binder;
	 private boolean bound;
	
	  /**
	   * Starts the download once the bound service's binder arrives.
	   */
	  ServiceConnection conn = new ServiceConnection() {
          
          @Override
          public void onServiceDisconnected(ComponentName name) {
              
              
          }
          
          @Override
          public void onServiceConnected(ComponentName name, IBinder service) {
              // The cast holds only while DownAPKService returns a DownloadBinder from its bind.
              binder = (DownAPKService.DownloadBinder)service;
              System.out.println("服务启动!!!");
      		binder.start();
          }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		hru=new HttpRequestUtil();
		 back=(Button)findViewById(R.id.back_bt);
		 versions=(TextView)findViewById(R.id.versions_id);
		 
		 versions.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					versions_upgrade();
				}
		 });
		    StatService.setSessionTimeOut(30);
			exit=(Button)findViewById(R.id.edit_id);
			jieshao=(TextView)findViewById(R.id.jie_shao);
			weibo=(TextView)findViewById(R.id.guang_zhu_weib);
			
			exit.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					  Intent localIntent=new Intent();
					  // The custom action is broadcast before Constant.init and finish(), so any
					  // receiver registered for it runs its handling alongside this exit.
					  localIntent.setAction("android.intent.action.test");
				 	  sendBroadcast(localIntent);
					Constant.init();
					finish();
					
				}
			});
			jieshao.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					Intent localIntent=new Intent();
					localIntent.setClass(MoreActivity.this, MoreIntroduceActivity.class);
					startActivity(localIntent);
				
					
				}
			});
			weibo.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					Intent localIntent=new Intent();
					localIntent.setAction(Intent.ACTION_VIEW);
					Uri content_url=Uri.parse("http://weibo.com/example_account");
					localIntent.setData(content_url);  
					startActivity(localIntent);
				
					
				}
			});
		
			 back.setOnClickListener(new View.OnClickListener() {

     				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
			 back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
		    });
		
	}
	  
	
	  
	  @Override
		 public void onPause() {
			  super.onPause();
			  StatService.onPause(this);
	  }

	 @Override
	 public void onResume() {
		 super.onResume();
		 StatService.onResume(this);
		 
	 }

	 @Override
	 protected void onDestroy() {
		 // Unbinds only when dialog_hint has bound the service.
		 if (bound) {
			 unbindService(conn);
		 }
		 super.onDestroy();
	 }
	
	  /**
	   * Shows the waiting dialog on the UI thread, then fetches on a background thread; the result
	   * reaches the UI only as handler messages.
	   */
	  public void versions_upgrade()
	  {
		 
		  pro_dialog();
		  new Thread(new Runnable() {
			
			@Override
			public void run() {

			try {
				 String new_ver=hru.startUrlCheck("http://www.transport-dept.example/html/apk/download/apk.txt");

				 System.out.println("******:"+new_ver);
				 String version=getVersionName();
				 
				  // Plain string comparison: any non-empty answer that differs from versionName
				  // sends 100. For example, "1.1" against an installed "1.0" sends 100, and "1.0"
				  // sends 101.
				  if(new_ver!=null&&!new_ver.equals("")&&!version.equals(new_ver))
				  {
					  mHandler.sendEmptyMessage(100);
				  }
				  else{
				 
					    mHandler.sendEmptyMessage(101);
				      }
				
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(101); // as for an empty answer: closes the dialog
			}
			}
		}).start();
	  }
		/**
		 * Reads versionName from this package's PackageInfo; a lookup failure throws, and
		 * versions_upgrade treats that as message 101.
		 */
		public  String getVersionName() throws Exception {  
		    // 获取packagemanager的实例  
		    PackageManager packageManager = getPackageManager();  
		    // 读取本应用的包信息
		    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);  
		    String version = packInfo.versionName;  
		    return version;
		  } 
		/**
		 * Confirm starts the download service; cancel only closes the dialog.
		 */
		public void dialog_hint()
		{
			
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage("确认要更新吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                 Intent it = new Intent(MoreActivity.this, DownAPKService.class);
                 // Restricts the Intent to this app's own package.
                 it.setPackage("com.example.shanxis" );
                                 //url就是文件的下载地址
                 it.putExtra("url", path);
                 // Started before binding, so the service keeps running after onDestroy unbinds.
                 startService(it);
                 bindService(it, conn, BIND_AUTO_CREATE);
                 bound = true; // released in onDestroy, whatever bindService answered
                 dialog.dismiss();
            }
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
            }
    });
    builder.create().show();
		
		}
		/**
		 * setContentView is called after show() because the AlertDialog puts its own layout into
		 * the window when it is shown.
		 */
		public void pro_dialog()
		  {
			    dlg=new AlertDialog.Builder(this).create();
				dlg.setView(getLayoutInflater().inflate(R.layout.dialog_show, null));
				dlg.show();
				dlg.getWindow().setGravity(Gravity.CENTER);  
				dlg.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_show, null));  
				
		  }
		
}
