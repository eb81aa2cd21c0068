/*
 * Shows a service screen with a bottom tab bar, a grid of twenty-nine link buttons and a list
 * filled from the network, plus a left sliding menu that opens only from the top-left image.
 * onCreate sets up the menu, binds views in init and then calls init_webdata. init_webdata shows
 * the progress dialog, fetches and parses data on a worker thread, and posts 0 or -1 to mHandler,
 * which fills bm_list from the shared Constant.bm_list_cxxk on the main thread and dismisses the
 * dialog. Every click goes through one MyOnClickListener class whose integer index picks the
 * action, mostly opening LineServeToAvtivity4 with a title and url extra. A broadcast receiver,
 * registered in onStart behind the static Constant.serve_receiver flag, closes the screen when its
 * action arrives.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.dmax.dialog.ZProgressHUD1;
import com.example.adapter.ListNewsAdapter2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Extends the sliding menu library's activity, which supplies setBehindContentView and
 * getSlidingMenu used by initSlidingMenu and switchContent.
 */
public class LineServeActivity extends SlidingFragmentActivity {
	private ImageView BtnLeft;
	/**
	 * The grid buttons: sbuttonN is bound to view line_new_btnN in init and gets listener index N
	 * + 5, so sbutton1 maps to case 6 and sbutton29 to case 34.
	 */
	Button	sbutton1;
	Button	sbutton2;
	Button	sbutton3;
	Button	sbutton4;
	Button	sbutton5;
	Button	sbutton6;
	Button	sbutton7;
	Button	sbutton8;
	Button	sbutton9;
	Button	sbutton10;
	Button	sbutton11;
	Button	sbutton12;
	Button	sbutton13;
	Button	sbutton14;
	Button	sbutton15;
	Button	sbutton16;
	Button	sbutton17;
	Button	sbutton18;
	Button	sbutton19;
	Button	sbutton20;
	Button	sbutton21;
	Button	sbutton22;
	Button	sbutton23;
	Button	sbutton24;
	Button	sbutton25;
	Button	sbutton26;
	Button	sbutton27;
	Button	sbutton28;
	Button	sbutton29;
	
	ListView bm_list;
	/**
	 * Bottom tab bar: buttonN gets listener index N, where 1 finishes the screen, 2 has no case
	 * and does nothing, 3 and 4 open another screen and finish this one, and 5 opens one while
	 * keeping this screen on the back stack.
	 */
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	ListNewsAdapter2 bm_adapter;
	/**
	 * Created in pro_dialog and dismissed by mHandler and onDestroy; it stays null until
	 * init_webdata has run.
	 */
	ZProgressHUD1 dlg = null;
	/**
	 * Used from the worker thread in init_webdata for both the request and the unicode conversion.
	 */
	HttpRequestUtil http;
	/**
	 * Non-null only on the instance that registered in onStart.
	 */
	MyReceiver myreceiver = null;

	/**
	 * Assigned in initSlidingMenu and opened by the listener with index 240.
	 */
	protected SlidingMenu mSlidingMenu;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//左滑出界面
		initSlidingMenu();
		setContentView(R.layout.line_serve);
		http = new HttpRequestUtil();
		// Binds the views and listeners before the load starts, so bm_list and every button field
		// are set by the time any message or click arrives.
		init();
		
		// Its result reaches the UI only through mHandler, and because the handler runs on this
		// same main thread, no message is handled before onCreate returns.
		init_webdata();
	}
	//网络数据	
	String cxxk_url = Constant.URL1 + "/home/apisxsglj/cxapp";

	/**
	 * Shows the dialog first so it is on screen for the whole request, then does the blocking
	 * request and parsing off the main thread. Only a message code goes back, since the parsed
	 * rows live in the static Constant.bm_list_cxxk.
	 */
	public void init_webdata() {
		System.out.println("网络数据");
		pro_dialog();
		new Thread(new Runnable() {
			public void run() {

				String data = http.startUrlCheck(cxxk_url).trim();
				System.out.println("测试：" + http.unicode2String(data));
				// Success is judged only by the size of Constant.bm_list_cxxk after this call, not
				// by anything the call returns.
				HttpJsonData.bm_cxxk_data(http.unicode2String(data));

				// A non-empty list sends 0, which builds the adapter; an empty one sends -1, which
				// only hides the dialog and leaves the list as it was.
				if (Constant.bm_list_cxxk.size() > 0)
					mHandler.sendEmptyMessage(0);
				else
					mHandler.sendEmptyMessage(-1);

			}
		}).start();
	}
	
	/**
	 * Binds every view by id and gives each clickable view its own MyOnClickListener. The index
	 * passed in is all the shared onClick uses to pick an action, so a new button needs both a new
	 * index here and a matching case.
	 */
	public void init() {
		bm_list = (ListView) findViewById(R.id.bm_list);
		BtnLeft = (ImageView)findViewById(R.id.BtnLeft); 
		sbutton1 = (Button) findViewById(R.id.line_new_btn1);
		sbutton2 = (Button) findViewById(R.id.line_new_btn2);
		sbutton3 = (Button) findViewById(R.id.line_new_btn3);
		sbutton4 = (Button) findViewById(R.id.line_new_btn4);
		sbutton5 = (Button) findViewById(R.id.line_new_btn5);
		sbutton6 = (Button) findViewById(R.id.line_new_btn6);
		sbutton7 = (Button) findViewById(R.id.line_new_btn7);
		sbutton8 = (Button) findViewById(R.id.line_new_btn8);
		sbutton9 = (Button) findViewById(R.id.line_new_btn9);
		sbutton10 = (Button) findViewById(R.id.line_new_btn10);
		sbutton11 = (Button) findViewById(R.id.line_new_btn11);
		sbutton12 = (Button) findViewById(R.id.line_new_btn12);
		sbutton13 = (Button) findViewById(R.id.line_new_btn13);
		sbutton14 = (Button) findViewById(R.id.line_new_btn14);
		sbutton15 = (Button) findViewById(R.id.line_new_btn15);
		sbutton16 = (Button) findViewById(R.id.line_new_btn16);
		sbutton17 = (Button) findViewById(R.id.line_new_btn17);
		sbutton18 = (Button) findViewById(R.id.line_new_btn18);
		sbutton19 = (Button) findViewById(R.id.line_new_btn19);
		sbutton20 = (Button) findViewById(R.id.line_new_btn20);
		sbutton21 = (Button) findViewById(R.id.line_new_btn21);
		sbutton22 = (Button) findViewById(R.id.line_new_btn22);
		sbutton23 = (Button) findViewById(R.id.line_new_btn23);
		sbutton24 = (Button) findViewById(R.id.line_new_btn24);
		sbutton25 = (Button) findViewById(R.id.line_new_btn25);
		sbutton26 = (Button) findViewById(R.id.line_new_btn26);
		sbutton27 = (Button) findViewById(R.id.line_new_btn27);
		sbutton28 = (Button) findViewById(R.id.line_new_btn28);
		sbutton29 = (Button) findViewById(R.id.line_new_btn29);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
				
		// Sets the starting tab images; onResume sets button2 and button5 again on each return to
		// the screen.
		button2.setBackgroundResource(R.drawable.bianmin1);
		button1.setBackgroundResource(R.drawable.zhengwu);
		button1.setOnClickListener(new MyOnClickListener(1));
		button2.setOnClickListener(new MyOnClickListener(2));
		button3.setOnClickListener(new MyOnClickListener(3));
		button4.setOnClickListener(new MyOnClickListener(4));
		button5.setOnClickListener(new MyOnClickListener(5));
		// From here the grid buttons are numbered from 6, so sbuttonN gets N + 5; for example
		// sbutton12 gets 17.
		sbutton1.setOnClickListener(new MyOnClickListener(6));
		sbutton2.setOnClickListener(new MyOnClickListener(7));
		sbutton3.setOnClickListener(new MyOnClickListener(8));
		sbutton4.setOnClickListener(new MyOnClickListener(9));
		sbutton5.setOnClickListener(new MyOnClickListener(10));
		
		sbutton6.setOnClickListener(new MyOnClickListener(11));
		sbutton7.setOnClickListener(new MyOnClickListener(12));
		sbutton8.setOnClickListener(new MyOnClickListener(13));
		sbutton9.setOnClickListener(new MyOnClickListener(14));
		sbutton10.setOnClickListener(new MyOnClickListener(15));
		sbutton11.setOnClickListener(new MyOnClickListener(16));
		sbutton12.setOnClickListener(new MyOnClickListener(17));
		sbutton13.setOnClickListener(new MyOnClickListener(18));
		sbutton14.setOnClickListener(new MyOnClickListener(19));
		sbutton15.setOnClickListener(new MyOnClickListener(20));
		
		sbutton16.setOnClickListener(new MyOnClickListener(21));
		sbutton17.setOnClickListener(new MyOnClickListener(22));
		sbutton18.setOnClickListener(new MyOnClickListener(23));
		sbutton19.setOnClickListener(new MyOnClickListener(24));
		sbutton20.setOnClickListener(new MyOnClickListener(25));
		sbutton21.setOnClickListener(new MyOnClickListener(26));
		sbutton22.setOnClickListener(new MyOnClickListener(27));
		sbutton23.setOnClickListener(new MyOnClickListener(28));
		sbutton24.setOnClickListener(new MyOnClickListener(29));
		sbutton25.setOnClickListener(new MyOnClickListener(30));
		
		sbutton26.setOnClickListener(new MyOnClickListener(31));
		sbutton27.setOnClickListener(new MyOnClickListener(32));
		sbutton28.setOnClickListener(new MyOnClickListener(33));
		
		sbutton29.setOnClickListener(new MyOnClickListener(34));
		
		// 240 lies outside the 1 to 34 range used above, so the menu button cannot collide with a
		// tab or grid index.
		BtnLeft.setOnClickListener(new MyOnClickListener(240));
	}
	
	
	/** 初始化滑动菜单 */
	private void initSlidingMenu() {
		// set the Behind View
		setBehindContentView(R.layout.main_left_layout);
		// The fragment goes into main_left_fragment, a container inside main_left_layout, so
		// setBehindContentView must run before this transaction.
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		mFragementTransaction.commit();

		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);// 设置是左滑还是右滑，还是左右都可以滑
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		// With TOUCHMODE_NONE, a swipe over the content never opens the menu; the only opener here
		// is BtnLeft through index 240.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE); // 设置要使菜单滑动，触碰屏幕的范围
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);// 设置阴影图片
		mSlidingMenu.setFadeEnabled(true);// 设置滑动时菜单的是否淡入淡出
		mSlidingMenu.setBehindScrollScale(0.333f);// 设置滑动时拖拽效果
	}
	
	
	/**
	 * 侧滑菜单项跳转
	 * 
	 * @param zhuangtai
	 */
	public void switchContent(int zhuangtai) {
		Intent localIntent = new Intent();
		// Value 1 opens an in-app screen, 2 hands a web address to whatever app handles
		// ACTION_VIEW, and every other value starts nothing.
		switch (zhuangtai) {
			case 1:			
				//关于
				localIntent.setClass(this, MoreIntroduceActivity.class);
				startActivity(localIntent);
				break;
			case 2:	
				//官方微博
				localIntent.setAction(Intent.ACTION_VIEW);
		        
		        Uri content_url = Uri.parse("http://weibo.com/shaanxijiaotong");
		        localIntent.setData(content_url);
		        startActivity(localIntent);
				break;
			default:
				break;
		}
		// Runs for every value, unknown ones included, so the menu always slides back after a
		// selection.
		getSlidingMenu().showContent();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Relies on dlg having been set by pro_dialog during onCreate.
		dlg.dismiss();
		// Only the instance that registered in onStart holds a non-null myreceiver, so only that
		// one unregisters, and frees the shared flag for the next screen.
		if (null != myreceiver) {
			unregisterReceiver(myreceiver);
			Constant.serve_receiver = 0;
		}
	}
	
	/**
	 * Runs after onCreate and again on every return to the screen, so the tab images are set back
	 * each time.
	 */
	protected void onResume() {
		super.onResume();		
		// button5 is set inside the same check because init binds both buttons together.
		if (null != button2) {
		button2.setBackgroundResource(R.drawable.bianmin1);
		button5.setBackgroundResource(R.drawable.hudong);}
		
		// Pairs with StatService.onPause in onPause so the statistics library sees each visible
		// period.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	protected void onStart() {
		System.out.println("注册广播");
		// Constant.serve_receiver is shared static state, so only the first instance to reach
		// onStart while it is 0 registers a receiver. Later instances leave myreceiver null, and
		// onDestroy then skips unregistering. The registering instance sets it back to 0 there.
		if (Constant.serve_receiver == 0) {
			Constant.serve_receiver = 1;
			myreceiver = new MyReceiver();
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.intent.action.test");
			registerReceiver(myreceiver, localIntentFilter);
		}
		super.onStart();
	}

	/**
	 * As an inner, non-static class, its finish call closes the enclosing instance that registered
	 * it. Any broadcast with action android.intent.action.test closes that screen, and the extras
	 * are read but not used.
	 */
	public class MyReceiver extends BroadcastReceiver {
		public MyReceiver() {
			System.out.println("MyReceiver");
		}

		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			System.out.println("处理结果");
			finish();
		}
	}

	/**
	 * One class serves every clickable view. index defaults to 0, and any index with no case, such
	 * as 0 or 2, makes a click start nothing.
	 */
	public class MyOnClickListener implements android.view.View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			Intent localIntent = new Intent();
			// Cases 6 to 34 all open LineServeToAvtivity4 and differ only in the title and url
			// extras. They do not finish, so back returns here.
			switch (index) {
			case 1:
				finish();
				break;			
			case 3:
				localIntent.setClass(LineServeActivity.this,
						MapLineSpeedActivity.class);
				startActivity(localIntent);
				// Finishing after the start removes this screen from the back stack, so back from
				// the new screen does not return here, unlike case 5.
				finish();
				break;
			case 4:
				localIntent.setClass(LineServeActivity.this,
						NewsPapeActivity.class);
				startActivity(localIntent);
				finish();
				break;
			case 5:
				localIntent.setClass(LineServeActivity.this,
						HuDongActivity.class);
				startActivity(localIntent);		
				break;
			case 6:				
				localIntent.setClass(LineServeActivity.this,
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "行政许可");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/xxgk/xzxk.html");
				startActivity(localIntent);				
				break;
			case 7:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "行政审批");
				localIntent.putExtra("url",  "https://www1.sxsjtt.gov.cn/login.aspx");
				startActivity(localIntent);
				break;
			case 8:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "许可公示");
				// Cases 8 and 9 pass the same url and differ only in title.
				localIntent.putExtra("url",  "http://www.sxcredit.gov.cn:8080/WebGovAppSgs/a/sgsxy?depId=G0IbExsTG0cQGhRBFhoaRRMSEEITEkYSRUESQRMSGkA=");
				startActivity(localIntent);
				break;
			case 9:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "处罚公示");
				localIntent.putExtra("url",  "http://www.sxcredit.gov.cn:8080/WebGovAppSgs/a/sgsxy?depId=G0IbExsTG0cQGhRBFhoaRRMSEEITEkYSRUESQRMSGkA=");
				startActivity(localIntent);
				break;
			case 10:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "超限许可结果公示");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apisxsglj/chaoxian.html");
				startActivity(localIntent);
				break;
			case 11:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "陕西省公路工程造价资格人员信息查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/bianmin/zaojia.html");
				startActivity(localIntent);
				break;
			case 12:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "陕西省交通行政执法证件查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/bianmin/zhifa.html");
				startActivity(localIntent);
				break;
			case 13:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "陕西省交通行业职业技能证书查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/bianmin/zhiye.html");
				startActivity(localIntent);
				break;
			case 14:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "陕西省公路水运试验检测资质查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/bianmin/syjiance.html");
				startActivity(localIntent);
				break;
			case 15:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "陕西省公路水运丙级监理企业查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/bianmin/bingji.html");
				startActivity(localIntent);
				break;
			case 16:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "企业申请");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/xxgk/xxgk_dw.html");
				startActivity(localIntent);
				break;
			case 17:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				// Cases 17 and 19 send identical extras, so sbutton12 and sbutton14 open the same
				// page.
				localIntent.putExtra("title", "受理查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/xxgk/slcx.html");
				startActivity(localIntent);
				break;
			case 18:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "个人申请");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/xxgk/xxgk_gr.html");
				startActivity(localIntent);
				break;
			case 19:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "受理查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/xxgk/slcx.html");
				startActivity(localIntent);
				break;
			case 20:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "驾驶培训机构");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/drive.html");
				startActivity(localIntent);
				break;
			case 21:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "驾驶考核员");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/checker.html");
				startActivity(localIntent);
				break;
			case 22:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "驾驶教练员");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/coacher.html");
				startActivity(localIntent);
				break;
			case 23:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "汽车客运线路");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/consumer.html");
				startActivity(localIntent);
				break;
			case 24:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "客运站等级");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/consumerky.html");
				startActivity(localIntent);
				break;
			case 25:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "货运站等级");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/consumerhy.html");
				startActivity(localIntent);
				break;
			case 26:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "道路客运企业等级");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/roadfreight.html");
				startActivity(localIntent);
				break;
			case 27:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "高级营运客车公示");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/yingyun.html");
				startActivity(localIntent);
				break;
			case 28:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "二类以上货源地企业");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/sources.html");
				startActivity(localIntent);
				break;
			case 29:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "汽车综合性能检测企业");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/jiance.html");
				startActivity(localIntent);
				break;
			case 30:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "汽车综合性能检测人员");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/qiyeman.html");
				startActivity(localIntent);
				break;
			case 31:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "汽车维修企业信息");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/enterprises.html");
				startActivity(localIntent);
				break;
			case 32:
				
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "通讯录管理");
				localIntent.putExtra("url",  "https://txl.sxsjtt.gov.cn");
				startActivity(localIntent);
				break;
			case 33:				
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "城市公交线路查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/publicline.html");
				startActivity(localIntent);
				break;
			case 34:
				localIntent.setClass(LineServeActivity.this, 
						LineServeToAvtivity4.class);
				localIntent.putExtra("title", "出租汽车信息查询");
				localIntent.putExtra("url",  "http://www.sxsjtt.gov.cn/mobile/apiygj/taxi.html");
				startActivity(localIntent);
				break;
			case 240:
				// 左上角按钮：打开侧滑菜单
				Constant.page = 1;
				mSlidingMenu.showMenu(true);				
				
				break;
			}
		}
	}
	/**
	 * Must run on the main thread, since it shows a dialog. Each call reassigns dlg, so later
	 * dismiss calls act on the most recent reference.
	 */
	public void pro_dialog() {
		dlg = ZProgressHUD1.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);

		dlg.show();

	}
	/**
	 * Created by a field initializer while the activity is built on the main thread, so the
	 * no-argument Handler binds to the main looper. handleMessage therefore runs where it may
	 * touch views, which the worker thread may not.
	 */
	public Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// Any code other than 0 and -1 falls through to the base handler, which does nothing,
			// so the dialog stays up.
			switch (msg.what) {
			case -1:
				dlg.dismiss();
				break;
			case 0:
				// A new adapter is built over the shared list each time 0 arrives, so it shows
				// whatever the list holds at that moment.
				bm_adapter = new ListNewsAdapter2(LineServeActivity.this, Constant.bm_list_cxxk);
				bm_list.setAdapter(bm_adapter);
				dlg.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
