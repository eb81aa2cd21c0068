/*
 * Shows a pull-to-refresh list of MapBean entries that are fetched over HTTP and parsed into the
 * shared Constant.list_speed, together with a header of tab buttons, a bottom button bar, a left
 * sliding menu and a share action for each row. onCreate sets up the sliding menu and layout,
 * shows the progress HUD, prepares the share image, inflates the header and wires its buttons,
 * then binds the adapter straight to Constant.list_speed. If that list is empty, a background
 * thread fetches the data and posts the parsing back to the UI thread. mHandler's messages 0 and 2
 * then dismiss the HUD and either refresh the list or show the reminder text. The back key and
 * dialog_exit both stop the share SDK, call Constant.init and finish.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.ShareAllGird;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MapBean;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD3;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MapLineSpeedActivity extends SlidingFragmentActivity {
     MyListView list_view;
     LinearLayout view;
	 HttpRequestUtil http_url;
	 
	 TextView reminder;
	 /**
	  * Endpoint used by both the first load and refresh(); HttpJsonData.speed_data parses its
	  * response into Constant.list_speed.
	  */
	 String url="http://www.roads-portal.example/mobile_sslk_app.php";
	 /**
	  * Appended directly to a directory path in initImagePath, so the leading slash supplies the
	  * separator.
	  */
	 final String FILE_NAME = "/pic.jpg";
	 
	 protected SlidingMenu mSlidingMenu;
	 
	  ZProgressHUD3 dlg;
	 
	 /**
	  * Absolute path of the share image, or null if initImagePath failed; showGrid sends it as
	  * imagePath, thumbPath and appPath.
	  */
	 String TEST_IMAGE;
     ListLineAdapter adapter;
     
     Button button1x;
	 Button button2x;
	 Button button3x;

	 Button button1;
	 Button button2;
	 Button button3;
	 Button button4;
	 Button button5;
	 
	 private ImageView BtnLeft;
	 /**
	  * Created on the main thread, so its messages and posted runnables run on the UI thread.
	  * Message 0 means rows are available: it redraws the list, ends the pull indicator and
	  * dismisses the HUD. Message 2 is sent only by the first load when the parsed list is empty:
	  * it dismisses the HUD and shows the reminder.
	  */
	 public Handler mHandler=new Handler(){
			public void handleMessage(Message msg) {
				
				switch (msg.what)
				{         
				case 0:
					adapter.notifyDataSetChanged();
					 list_view.onRefreshComplete();
					 dlg.dismiss();
					break;
				case 2:
					dlg.dismiss();
					reminder.setVisibility(View.VISIBLE);
				    break;
				
				}
				super.handleMessage(msg);
			}

		}; 
     
   @Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	// Runs first, so mSlidingMenu is set before any listener (index 0) can call showMenu on it.
	this.initSlidingMenu();
	setContentView(R.layout.go_page);
	
	// The HUD stays up until mHandler handles message 0 or 2.
	pro_dialog();
	
	StatService.setSessionTimeOut(30);
	AbstractWeibo.initSDK(this);
	
	http_url=new HttpRequestUtil();
	initImagePath();
	 // Must run before addHeaderView below, because init is what inflates the header into view and
	 // wires its buttons.
	 init();
	 
	 DisplayMetrics dm = new DisplayMetrics();
	 getWindowManager().getDefaultDisplay().getMetrics(dm);
	 // Screen size is kept in static Constant fields for use by other code.
	 Constant.Width=dm.widthPixels;
	 Constant.Height=dm.heightPixels;
	 
     list_view=(MyListView)findViewById(R.id.line_list);
     
     list_view.addHeaderView(view);
     
     // The adapter holds the Constant.list_speed reference itself, so parsing into that list and
     // then calling notifyDataSetChanged is enough to show new rows.
     adapter=new ListLineAdapter(this,Constant.list_speed);
     list_view.setAdapter(adapter);
     
      // 监听
      list_view.setonRefreshListener(new MyListView.OnRefreshListener() {
          
          @Override
          public void onRefresh() {
              // Waits 2000 ms before fetching. refresh() returns as soon as its thread starts, so
              // the next two lines end the pull indicator before new data arrives; message 0
              // redraws the list later.
              mHandler.postDelayed(new Runnable() {
                  
                  @Override
                  public void run() {
                	  refresh();
                	  adapter.notifyDataSetChanged();
                      list_view.onRefreshComplete();
                  }
              }, 2000);
          }
      });
     // A list already filled by an earlier load skips the network, and message 0 shows it and
     // closes the HUD at once.
     if(Constant.list_speed.size()==0)
     {
    	 new Thread(new Runnable() {	
 			
 			@Override
 			public void run() {
 				
 				// Blocking HTTP call, kept off the UI thread.
 				final String data=http_url.startUrlCheck(url);
 				System.out.println("-----:"+data);
 				mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
 					@Override
 					public void run() {
 						HttpJsonData.speed_data(data);
 						adapter.notifyDataSetChanged();
 						if(Constant.list_speed.size()>0){
 							// Queued behind this runnable, so the handler only sees the list after
 							// parsing has finished.
 							mHandler.sendEmptyMessage(0);
 						}
 						else{
 							
 							mHandler.sendEmptyMessage(2);
 							
 						}
 					}
 				});
 		
 			}	
 		}).start();
     }else mHandler.sendEmptyMessage(0);
	
	
}

	/**
	 * Repeats the first-load fetch but sends nothing when the list comes back empty, so the
	 * reminder appears only after the first load.
	 */
	public void refresh() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				final String data = http_url.startUrlCheck(url);
				System.out.println("+++:" + data);
				mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.speed_data(data);
						adapter.notifyDataSetChanged();
						if (Constant.list_speed.size() > 0) {
							mHandler.sendEmptyMessage(0);
						}
					}
				});
			}
		}).start();
		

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Performs the same teardown as dialog_exit, and super still handles the key after
		// finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 释放资源

			AbstractWeibo.stopSDK(this);
			Constant.init();
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}
   
    /**
     * Binds each MapBean to a list_itme2 row, caching that row's views in a ViewHolder stored in
     * the view's tag.
     */
    public class ListLineAdapter extends BaseAdapter {
     	StringBuffer sb=new StringBuffer();
      	StringBuffer sb1=new StringBuffer();
     	ArrayList<MapBean> list = new ArrayList<MapBean>();
 		Context context;
 		
 		public ListLineAdapter(Context context, ArrayList<MapBean> list_news) {
 			this.context = context;
 			list=list_news;
 		}

 		@Override
 		public int getCount() {

 			return list.size();
 		}
 		@Override
 		public Object getItem(int position) {
 			return position;
 		}

 		@Override
 		public long getItemId(int position) {
 			return position;
 		}

    
 		@Override
 		  public View getView(final int position, View convertView, ViewGroup parent) {
 			ViewHolder holder;
 			// A new view is inflated only when there is none to recycle; otherwise the cached
 			// holder is reused.
 			if (convertView == null) {
 				holder = new ViewHolder();
 				convertView = LayoutInflater.from(context).inflate(
 						R.layout.list_itme2, null);

 				holder.t1 = (TextView) convertView.findViewById(R.id.list_textview1);
 				holder.t2 = (TextView) convertView.findViewById(R.id.list_textview2);
 				holder.t3 = (TextView) convertView.findViewById(R.id.list_textview3);
 		        holder.t4 = (TextView) convertView.findViewById(R.id.list_textview4);
 		        holder.bt_share=(Button)convertView.findViewById(R.id.share_bt);
 		        
 				convertView.setTag(holder);
 			} else {
 				holder = (ViewHolder) convertView.getTag();
 			}
 			// The listener is set again on every bind, so a recycled row shares the content of the
 			// position it now shows, not the one it was inflated for.
 			holder.bt_share.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					
 				  String content=list.get(position).getContent();
                  showGrid(content);
 				}
 			});
 	
 			holder.t1.setText(list.get(position).getLktype());
 			// Row text keeps only what follows the last '#'; the share button sends the full
 			// content.
 			holder.t2.setText(content(list.get(position).getContent()));
 			holder.t4.setText(content("发布时间："+list.get(position).getTime()));
 			
 			// A finished value of "0" hides t3; any other value shows focontent in it. The else
 			// branch is needed because recycled rows may have been hidden earlier.
 			if(list.get(position).getFinished().equals("0"))
 			{
 				 holder.t3.setVisibility(View.GONE);
 			}
 			else{
 				 holder.t3.setVisibility(View.VISIBLE);
 				 holder.t3.setText(list.get(position).getFocontent());
 			}

 			return convertView;
 		}
    }
     static class ViewHolder {
 		public Button bt_share;
 		
 		public TextView t1;
 		public TextView t2;
 		public TextView t3;
 		public TextView t4;
 	    }
     
     /**
      * Returns everything after the last '#'. For "a#b#c", lastIndexOf gives 3 and substring(4)
      * gives "c". With no '#', index is -1 and substring(0) returns the whole text.
      */
     public String content(String text)
     {
     	int index=text.lastIndexOf("#");
     	String data=text.substring(index+1, text.length());
     	return data;
     }
     /**
      * Parses time with the Date(String) constructor and reformats it as month, day and time of
      * day.
      */
     @SuppressLint("SimpleDateFormat")
 	public String to_Time(String time)// 选择时间
 	{
 		
 		DateFormat df = new SimpleDateFormat("MM月dd日 HH:mm:ss");
 		Date date1 = new Date(time);
 		String timeStr2 = df.format(date1);
 		return timeStr2;
 	}
     
     /**
      * The header buttons get indices 1–3 and the left icon gets 0; the bottom bar gets 4–8.
      * Indices 1 and 6 match no case in MyOnClickListener, so those buttons do nothing.
      */
     public void init()
     {
    	 view=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.cx_top_view, null);
      	 ImageView cx_title=(ImageView)view.findViewById(R.id.cx_title); 
    	 cx_title.setBackgroundResource(R.drawable.cx_qsgssslk);
    	 BtnLeft=(ImageView)findViewById(R.id.BtnLeft);
    	
    	 reminder=(TextView)findViewById(R.id.reminder);
    	
    	 button1x = (Button) view.findViewById(R.id.cx_btn1);
		 button2x = (Button) view.findViewById(R.id.cx_btn2);
		 button3x = (Button) view.findViewById(R.id.cx_btn3);
		
		 button1 = (Button) findViewById(R.id.button1);
		 button2 = (Button) findViewById(R.id.button2);
		 button3 = (Button) findViewById(R.id.button3);
		 button4 = (Button) findViewById(R.id.button4);
		 button5 = (Button) findViewById(R.id.button5);
		
		 button3.setBackgroundResource(R.drawable.chuxing1);
		 button1.setBackgroundResource(R.drawable.zhengwu);
		 button1.setOnClickListener(new MyOnClickListener(4));
		 button2.setOnClickListener(new MyOnClickListener(5));
		 button3.setOnClickListener(new MyOnClickListener(6));
		 button4.setOnClickListener(new MyOnClickListener(7));
		 button5.setOnClickListener(new MyOnClickListener(8));
		
		 BtnLeft.setOnClickListener(new MyOnClickListener(0));
		 button1x.setOnClickListener(new MyOnClickListener(1));
		 button2x.setOnClickListener(new MyOnClickListener(2));
		 button3x.setOnClickListener(new MyOnClickListener(3));
     }
       /**
        * Dispatches on the index fixed at construction; each case that opens another screen then
        * finishes this one, so it is not left on the back stack.
        */
       public class MyOnClickListener implements View.OnClickListener
    	{
    	private int index=0;
    	public MyOnClickListener(int i) {
		   index=i;
	    }
		public void onClick(View v)
		  {
		    Intent localIntent=new Intent();
	        switch (index) {
			
	        case 0:
	        	// Constant.page is set before the menu opens.
	        	Constant.page=4;
	        	mSlidingMenu.showMenu(true); 
				break;
			case 2:
				localIntent.setClass(MapLineSpeedActivity.this, MapLineCommonActivity.class);
 				startActivity(localIntent);
 				finish();
				break;
			
			case 3:
				localIntent.setClass(MapLineSpeedActivity.this, GeneralActivity.class);
				startActivity(localIntent);
				finish();
				break;
				
			case 4:
				// Finishes without opening anything, which returns to the activity beneath this
				// one.
				finish();
				
				break;
			case 5:
				localIntent.setClass(MapLineSpeedActivity.this, LineServeActivity.class);
				startActivity(localIntent);
				finish();
				break;
			case 7:
				localIntent.setClass(MapLineSpeedActivity.this, NewsPapeActivity.class);
				startActivity(localIntent);
				finish();
				break;
			case 8:
				localIntent.setClass(MapLineSpeedActivity.this, HuDongActivity.class);
				startActivity(localIntent);
				finish();
				break;
			}
		  }
    	}
	public void  dialog_exit()
	{
    	AbstractWeibo.stopSDK(this);
		Constant.init();
		finish();
	}
    /**
     * Passed to the share screen by class name; the only thing it does is print the stack trace
     * when an error is reported.
     */
    public class OneKeyShareCallback implements WeiboActionListener{

   		@Override
   		public void onCancel(AbstractWeibo weibo, int action) {
   			
   		}

   		@Override
   		public void onComplete(AbstractWeibo weibo, int action,
   				HashMap<String, Object> res) {
 
   		}
   		@Override
   		public void onError(AbstractWeibo weibo, int action, Throwable t) {
              t.printStackTrace();
   			
   		}
   		}
    /**
     * Opens the ShareAllGird screen with every value passed as an Intent extra; text carries the
     * row's full content, and the location comes from Constant.lat and Constant.lon.
     */
    @SuppressWarnings("deprecation")
	private void showGrid(String content)
   	{   
   		
		
		Intent i = new Intent(this, ShareAllGird.class);
		// 分享时Notification的图标和文字
		i.putExtra("notif_icon", R.drawable.ic_launcher);
		i.putExtra("notif_title", getString(R.string.app_name));
		// 接收人地址
		i.putExtra("address", "12345678901");
		i.putExtra("title", getString(R.string.share));//分享的标题
		i.putExtra("titleUrl", "");
		i.putExtra("text", content);
		 i.putExtra("imagePath", TEST_IMAGE);//图片路径
        i.putExtra("imageUrl", "http://img.appgo.cn/imgs/sharesdk/content/2013/06/13/");
		
		i.putExtra("url", "");
		i.putExtra("thumbPath", TEST_IMAGE);
		i.putExtra("appPath",TEST_IMAGE);
		i.putExtra("comment", getString(R.string.share));
		i.putExtra("site", getString(R.string.app_name));
		i.putExtra("siteUrl", "");
		i.putExtra("venueName", "Southeast in China");
		i.putExtra("venueDescription", "This is a beautiful place!");
		i.putExtra("latitude", Constant.lat);
		i.putExtra("longitude", Constant.lon);
		
		i.putExtra("silent", true);
		
		// Sends the callback's class name rather than an instance.
		i.putExtra("callback", OneKeyShareCallback.class.getName());
		startActivity(i);
   	}
    /**
     * Uses external storage when it is mounted and its directory exists, otherwise the app's files
     * directory. The pic drawable is written there as a JPEG at quality 100 only when the file
     * does not exist yet.
     */
    public void initImagePath() {// 分享用图片的本地路径，优先放在sdcard

		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure leaves the path null, and showGrid passes that null on unchanged.
			TEST_IMAGE = null;
		}

	}
    /**
     * Creates and shows the HUD that mHandler later dismisses.
     */
    public void pro_dialog()
	  {
			
			dlg=ZProgressHUD3.getInstance(this);
	        dlg.setMessage("加载中");
			dlg.setSpinnerType(2);
			dlg.show();
			
	  }
    
    /*
	 * 加载左侧滑动菜单
	 */
	private void initSlidingMenu() {
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		mFragementTransaction.commit();

		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		// Touch mode NONE means swipes do not open the menu; only showMenu (the left icon, index
		// 0) does.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
	}

	/*
	 * 页面的切换
	 */
	public void switchContent(int i) {
		Intent localIntent = new Intent();
		switch (i) {
		case 1:
			localIntent.setClass(this, MoreIntroduceActivity.class);
			startActivity(localIntent);
			break;
		case 2:
			localIntent.setAction(Intent.ACTION_VIEW);
			Uri content_url=Uri.parse("http://weibo.com/example_account");
			localIntent.setData(content_url);  
			startActivity(localIntent);
			break;

		default:
			break;
		}
		getSlidingMenu().showContent();
	}

}
