/*
 * Shows an interaction screen with three news lists behind a left sliding menu. onCreate first
 * fills the lists from strings cached in Constant through HttpJsonData. A background thread then
 * fetches four feeds and hands them back through handler, whose message codes decide which list
 * gets a fresh adapter over the shared Constant lists. Buttons carry MyOnClickListener codes that
 * either switch the first list between two feeds or open other screens. A receiver for
 * "android.intent.action.test" finishes the screen, and the shared flag Constant.serve_receiver
 * decides whether this instance registers it.
 */
package com.example.shanxis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.dmax.dialog.ZProgressHUD4;
import com.example.adapter.ListNewsAdapter;
import com.example.adapter.ListNewsAdapter1;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class HuDongActivity extends SlidingFragmentActivity {
	/**
	 * adapter backs the first list with hd_list_data and adapter1 backs it with hd_list_data1;
	 * stadapter and stadapter1 back the second and third lists.
	 */
	ListNewsAdapter adapter;
	ListNewsAdapter adapter1;
	ListNewsAdapter1 stadapter;
	ListNewsAdapter1 stadapter1;
	/**
	 * Set by pro_dialog before the fetch thread starts; message 4 and onDestroy dismiss it.
	 */
	ZProgressHUD4 dlg = null;
	MyReceiver myreceiver = null;
	Button button1,button2,button3,button4,button5;
	Button hd_btn1,hd_btn2,hd_btn3,hd_btn4,hd_btn5,hd_btn6,hd_btn7,hd_btn8,hd_btn9;
	ListView listview,listview1,listview2;
	/**
	 * 0 while hd_btn1 is the selected tab and 1 after hd_btn2; click code 8 reads it to pick which
	 * full list page to open.
	 */
	int page = 0;
	/**
	 * Fetched in order by the thread in onCreate; each response goes to its parser in
	 * HttpJsonData.
	 */
	String lingdao = "http://www.transport-portal.example/home/apisxsjtt/ldfthome";
	String wszb = "http://www.transport-portal.example/home/apisxsjtt/wszbhome";
	String yjsj = "http://www.transport-portal.example/home/apisxsjtt/yjsjhome/type/2";
	String zxts = "http://www.transport-portal.example/home/apisxsjtt/yjsjhome/type/1";
	
    protected SlidingMenu mSlidingMenu;
	 private ImageView BtnLeft;
	 
	 HttpRequestUtil http;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        initSlidingMenu();

	        setContentView(R.layout.hudong);
	        http = new HttpRequestUtil();
	        init();
	        
	        // Parses the strings already cached in Constant first, so lists from an earlier load
	        // can show before the network answers; only lists that are not empty get an adapter
	        // here.
	        HttpJsonData.lingdao_fangtan_data(http.unicode2String(Constant.hd_ldft));
	        HttpJsonData.yjsj_data(http.unicode2String(Constant.hd_yjsj));
	        HttpJsonData.zxts_data(http.unicode2String(Constant.hd_zxts));
	        
	        // sendEmptyMessage only queues the message, so the adapters are set after onCreate
	        // returns, once init has found the list views.
	        if (Constant.hd_list_data.size() > 0)
	        	handler.sendEmptyMessage(0);
	        if (Constant.hd_list_data2.size() > 0)
	        	handler.sendEmptyMessage(2);
	        if (Constant.hd_list_data3.size() > 0)
	        	handler.sendEmptyMessage(3);
	        // The dialog stays up while the thread runs and closes when message 4 is handled.
	        pro_dialog();
	        new Thread(new Runnable() {
				
				@Override
				public void run() {
					// All four requests run in sequence off the main thread. Results reach the
					// lists and views only through the handler, which belongs to the main thread.
					final String data = http.startUrlCheck(lingdao).trim();
			        final String wszb_d = http.startUrlCheck(wszb).trim();
			        final String yjsj_d = http.startUrlCheck(yjsj).trim();
			        final String zxts_d = http.startUrlCheck(zxts).trim();
			        System.out.println(http.unicode2String(data));
			        System.out.println(http.unicode2String(yjsj_d));
			        System.out.println(http.unicode2String(zxts_d));
			        handler.post(new Runnable() { // the lists change on the UI thread, where their adapters read them
			        	@Override
			        	public void run() {
			        		HttpJsonData.lingdao_fangtan_data(http.unicode2String(data));
			        		HttpJsonData.wszb_data(http.unicode2String(wszb_d));
			        		HttpJsonData.yjsj_data(http.unicode2String(yjsj_d));
			        		HttpJsonData.zxts_data(http.unicode2String(zxts_d));
			        		// Each list gets its adapter at once, also when it stayed empty; message 4 is
			        		// the only path that dismisses the dialog.
			        		handler.handleMessage(handler.obtainMessage(4));
			        		handler.handleMessage(handler.obtainMessage(2));
			        		handler.handleMessage(handler.obtainMessage(3));
			        	}
			        });
				}
			}).start();
	    }
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}
		/**
		 * Finds every view and gives each button a MyOnClickListener with its own code: 1 to 5 for
		 * the bottom bar, 6 to 14 for hd_btn1 to hd_btn9, and 15 for the menu icon.
		 */
		public void init(){
			listview = (ListView)findViewById(R.id.hd_listview1);
			listview1 = (ListView)findViewById(R.id.hd_listview2);
			listview2 = (ListView)findViewById(R.id.hd_listview3);
			BtnLeft = (ImageView)findViewById(R.id.BtnLeft);
			button1 = (Button)findViewById(R.id.button1);
			button2 = (Button)findViewById(R.id.button2);
			button3 = (Button)findViewById(R.id.button3);
			button4 = (Button)findViewById(R.id.button4);
			button5 = (Button)findViewById(R.id.button5);
			
			// button5 gets the highlighted background that marks this screen in the bottom bar.
			button5.setBackgroundResource(R.drawable.hudong1);
			button1.setBackgroundResource(R.drawable.zhengwu);
			
			hd_btn1 = (Button)findViewById(R.id.hd_btn1);
			hd_btn2 = (Button)findViewById(R.id.hd_btn2);
			hd_btn3 = (Button)findViewById(R.id.hd_btn3);
			hd_btn4 = (Button)findViewById(R.id.hd_btn4);
			hd_btn5 = (Button)findViewById(R.id.hd_btn5);
			hd_btn6 = (Button)findViewById(R.id.hd_btn6);
			hd_btn7 = (Button)findViewById(R.id.hd_btn7);
			hd_btn8 = (Button)findViewById(R.id.hd_btn8);
			hd_btn9 = (Button)findViewById(R.id.hd_btn9);
			
			button1.setOnClickListener(new MyOnClickListener(1));
			button2.setOnClickListener(new MyOnClickListener(2));
			button3.setOnClickListener(new MyOnClickListener(3));
			button4.setOnClickListener(new MyOnClickListener(4));
			button5.setOnClickListener(new MyOnClickListener(5));
			
			hd_btn1.setOnClickListener(new MyOnClickListener(6));
			hd_btn2.setOnClickListener(new MyOnClickListener(7));
			hd_btn3.setOnClickListener(new MyOnClickListener(8));
			hd_btn4.setOnClickListener(new MyOnClickListener(9));
			hd_btn5.setOnClickListener(new MyOnClickListener(10));
			hd_btn6.setOnClickListener(new MyOnClickListener(11));
			hd_btn7.setOnClickListener(new MyOnClickListener(12));
			hd_btn8.setOnClickListener(new MyOnClickListener(13));
			hd_btn9.setOnClickListener(new MyOnClickListener(14));
			
			BtnLeft.setOnClickListener(new MyOnClickListener(15));
			
			
		}
	    /**
	     * Puts LeftSlidingMenuFragment into the behind view. Touches on the content never open the
	     * menu (TOUCHMODE_NONE), so BtnLeft with code 15 is how it is shown.
	     */
	    private void initSlidingMenu() {
	        // 设置左滑菜单视图
	         setBehindContentView(R.layout.main_left_layout);
	        FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
	        Fragment mFrag = new LeftSlidingMenuFragment();
	        mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
	        mFragementTransaction.commit();
	        // 实例化滑动菜单对象
	        mSlidingMenu = getSlidingMenu();
	        // 设置菜单从左侧滑出
	        mSlidingMenu.setMode(SlidingMenu.LEFT);
	        // 设置菜单打开时的偏移量
	        mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	         // Sets how strongly the behind view fades while sliding; it works together with
	         // setFadeEnabled below.
	         mSlidingMenu.setFadeDegree(0.35f);
	        // 设置触摸屏幕的模式
	        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	        // 设置阴影图片
	        mSlidingMenu.setShadowDrawable(R.drawable.shadow);
	        // 设置渐入渐出效果
	        mSlidingMenu.setFadeEnabled(true);
	        // 设置菜单滑动时的视差比例
	        mSlidingMenu.setBehindScrollScale(0.333f);
	    }
	    
		/**
		 * 处理侧滑菜单的选择
		 * @param page
		 */
		public void switchContent(int page){
			// Called by LeftSlidingMenuFragment while Constant.page is 2. Code 1 opens
			// MoreIntroduceActivity and code 2 opens a web address with ACTION_VIEW; codes 3, 4
			// and 5 start nothing.
			Intent intent = new Intent();
			switch(page){
			case 1:
				intent.setClass(HuDongActivity.this, MoreIntroduceActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setAction(Intent.ACTION_VIEW);
			    Uri content_url = Uri.parse("http://weibo.com/example-account");
			    intent.setData(content_url);
			    startActivity(intent);
				break;
			}
			// Runs for every code, so the menu closes even when nothing was started.
			getSlidingMenu().showContent();
			
		}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Each instance keeps the code it was built with, and onClick switches on that code rather
	 * than on the clicked view.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int id){
			index = id;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch(index){
			// Code 1 only finishes this activity; codes 2 to 4 start another bottom-bar screen and
			// then finish this one. Code 5, this screen's own button, has no case and does
			// nothing.
			case 1:
				HuDongActivity.this.finish();
				break;
			case 2:
				intent.setClass(HuDongActivity.this, LineServeActivity.class);
				startActivity(intent);
				finish();
				break;
			case 3:
				intent.setClass(HuDongActivity.this, MapLineSpeedActivity.class);
				startActivity(intent);
				finish();
				break;
			case 4:
				intent.setClass(HuDongActivity.this, NewsPapeActivity.class);
				startActivity(intent);
				finish();
				break;
			// Codes 6 and 7 act as two tabs over the first list. Each one highlights its own
			// button, resets the other, stores page, and asks the handler to rebuild the list from
			// hd_list_data (message 0) or hd_list_data1 (message 1).
			case 6:
				hd_btn1.setTextColor(Color.WHITE);
				hd_btn2.setTextColor(Color.rgb(7, 94, 192));
				
				page = 0;
				hd_btn1.setBackgroundResource(R.drawable.news_xuanzhong);
				hd_btn2.setBackgroundResource(R.drawable.news_xuanzhong1);
				hd_btn2.setBackgroundColor(Color.rgb(242, 242, 242));
				handler.sendEmptyMessage(0);
				break;
			case 7:
				hd_btn1.setTextColor(Color.rgb(7, 94, 192));
				hd_btn2.setTextColor(Color.WHITE);
				page = 1;
				hd_btn2.setBackgroundResource(R.drawable.news_xuanzhong);
				hd_btn1.setBackgroundResource(R.drawable.news_xuanzhong1);
				hd_btn1.setBackgroundColor(Color.rgb(242, 242, 242));
				handler.sendEmptyMessage(1);
				break;
			// Opens the full list for the tab that page selects. For example, after code 7 page is
			// 1, so the second title and address are used.
			case 8:
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				if (page == 0){
					intent.putExtra("title", "领导访谈");
					intent.putExtra("url", "http://www.transport-portal.example/mobile/newslist/ldftlist.html");
				}else{
					intent.putExtra("title", "网上直播");
					intent.putExtra("url", "http://www.transport-portal.example/mobile/newslist/wszblist.html");
				}
				startActivity(intent);
				break;
			// Codes 9 to 14 open LineServeToAvtivity4 with a fixed title and address. Code 12 is
			// the exception: it opens ChatTestActivity and passes only a title.
			case 9:
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "意见搜集");
				intent.putExtra("url", "http://www.transport-portal.example/mobile/Words/wordslist/type/2.html");
				startActivity(intent);
				break;
			case 10:
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "咨询投诉");
				intent.putExtra("url", "http://www.transport-portal.example/mobile/Words/wordslist/type/1.html");
				startActivity(intent);
				break;
			case 11:
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "领导信箱");
				intent.putExtra("url", "http://www.transport-portal.example/mobile/Words/wordslist/type/4.html");
				startActivity(intent);
				break;
			case 12:
				intent.setClass(HuDongActivity.this, ChatTestActivity.class);
				intent.putExtra("title", "智能问答");
				startActivity(intent);
				break;
			case 13:	//微信平台
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "微信平台");
				intent.putExtra("url", "http://www.transport-portal.example/mobile/hd/weixin");
				startActivity(intent);
				break;
			case 14:	//通讯录
				intent.setClass(HuDongActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "通讯录");
				intent.putExtra("url", "https://directory.transport-portal.example");
				startActivity(intent);
				break;
			case 15:
				// Tells LeftSlidingMenuFragment to cast its host to HuDongActivity when an item is
				// picked, so it has to be set before the menu opens.
				Constant.page = 2;
				mSlidingMenu.showMenu(true);
				break;
			}
		}
		
	}
	/**
	 * Created on the main thread when the activity is constructed, so queued messages run there.
	 * Codes 0 and 1 swap the first list between hd_list_data and hd_list_data1, 2 and 3 fill the
	 * second and third lists, and 4 does what 0 does and also dismisses dlg.
	 */
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// A new adapter is built for each message, so the list shows whatever the Constant
				// list holds at that moment.
				adapter = new ListNewsAdapter(HuDongActivity.this, Constant.hd_list_data,0);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				break;
			case 1:
				adapter1 = new ListNewsAdapter(HuDongActivity.this, Constant.hd_list_data1,1);
				listview.setAdapter(adapter1);
				adapter1.notifyDataSetChanged();
				listview.refreshDrawableState();
				break;
			case 2:
				stadapter = new ListNewsAdapter1(HuDongActivity.this,Constant.hd_list_data2);
				listview1.setAdapter(stadapter);
				stadapter.notifyDataSetChanged();
				listview1.refreshDrawableState();
				break;
			case 3:
				stadapter1 = new ListNewsAdapter1(HuDongActivity.this, Constant.hd_list_data3);
				listview2.setAdapter(stadapter1);
				stadapter1.notifyDataSetChanged();
				listview2.refreshDrawableState();
				break;
			case 4:
				adapter = new ListNewsAdapter(HuDongActivity.this, Constant.hd_list_data,0);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				dlg.dismiss();
				break;
			}
		}
		
	};
	
	public void pro_dialog(){
		// dlg gets the instance that ZProgressHUD4.getInstance returns for this activity and is
		// shown with spinner type 2.
		dlg = ZProgressHUD4.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}
	 /**
	  * Registered in onStart for the action "android.intent.action.test". Any matching broadcast
	  * finishes this activity, whatever extras it carries.
	  */
	 public class MyReceiver extends BroadcastReceiver{
		 public MyReceiver(){
			 System.out.println("MyReceiver");
		 }
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			System.out.println("处理结果");
			HuDongActivity.this.finish();
		}
		 
	 }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dlg.dismiss();
		// myreceiver is only created when this instance did the registration in onStart, so the
		// null check avoids unregistering a receiver that was never registered; that instance
		// frees the shared flag for the next screen.
		if (myreceiver != null) {
			unregisterReceiver(myreceiver);
			Constant.serve_receiver = 0;
		}
	}
		@Override
		protected void onResume() {
			super.onResume();
			// Each time the screen returns, button5 gets its highlighted background again and
			// button2 gets its normal one.
			if (button5 != null){
				button5.setBackgroundResource(R.drawable.hudong1);
			    button2.setBackgroundResource(R.drawable.bianmin);
			}	
			 // StatService.onResume here and StatService.onPause below are paired, so each visible
			 // period of this screen is reported.
			 StatService.onResume(this);
		    }
		@Override
		public void onPause() {
			super.onPause();
			 StatService.onPause(this);
		}	
		@Override
		protected void onStart() {
			System.out.println("注册广播");
			// Only an instance that finds the shared flag at 0 registers; it sets the flag back to
			// 0 in onDestroy.
			if (Constant.serve_receiver == 0){
				Constant.serve_receiver = 1;
				myreceiver = new MyReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.test");
				registerReceiver(myreceiver, filter);
			}	
			
			super.onStart();
		}
	
}
