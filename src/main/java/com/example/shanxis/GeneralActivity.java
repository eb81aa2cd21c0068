/*
 * A screen built on the sliding-menu library's SlidingFragmentActivity, with a left menu fragment
 * and three groups of buttons. Each button gets a MyOnClickListener holding an integer code, and
 * onClick switches on that code to open another activity, a web page inside LineServeToAvtivity5,
 * or the menu. The activity also registers a receiver for the custom action
 * "android.intent.action.test" that closes it. The shared flag Constant.serve_receiver ensures
 * only one registration exists across instances: onStart sets it and onDestroy clears it. onCreate
 * must build the menu and set the layout before init() looks up the views.
 */
package com.example.shanxis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class GeneralActivity extends SlidingFragmentActivity
{

	/**
	 * Bottom-bar buttons, wired to codes 40, 50, 60, 70 and 80 in init().
	 */
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;

	/**
	 * Service buttons; sbutton1 to sbutton12 get codes 6 to 17 and sbutton13 gets 18, each opening
	 * a titled web page.
	 */
	Button sbutton1;
	Button sbutton2;
	Button sbutton3;
	Button sbutton4;
	Button sbutton5;

	Button sbutton6;
	Button sbutton7;
	Button sbutton8;
	Button sbutton9;
	Button sbutton10;

	Button sbutton11;
	Button sbutton12;
	Button sbutton13;

	/**
	 * Top buttons with codes 1, 2 and 3.
	 */
	Button button1x;
	Button button2x;
	Button button3x;

	LinearLayout layout;
	private ImageView BtnLeft;

	ScrollView scrollview;

	/**
	 * Assigned in initSlidingMenu() and used by listener code 0 to open the menu.
	 */
	protected SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The menu is configured first; init() must follow setContentView because its findViewById
		// calls need the zh_query layout inflated.
		initSlidingMenu();
		setContentView(R.layout.zh_query);
		System.out.println("***********");
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only logs; touches consumed by the scroll view or buttons never reach this method.
		System.out.println("***********" + scrollview.getHeight());
		return super.onTouchEvent(event);
	}

	public void init()
	{
		layout = (LinearLayout) findViewById(R.id.cx_layout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		BtnLeft = (ImageView) findViewById(R.id.BtnLeft);

		button1x = (Button) findViewById(R.id.cx_btn1);
		button2x = (Button) findViewById(R.id.cx_btn2);
		button3x = (Button) findViewById(R.id.cx_btn3);

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);

		// button3 is given code 60, which does nothing, so pressing this screen's own tab leaves
		// the screen as it is.
		button3.setBackgroundResource(R.drawable.chuxing1);
		button1.setBackgroundResource(R.drawable.zhengwu);

		sbutton1 = (Button) findViewById(R.id.zh_btn1);
		sbutton2 = (Button) findViewById(R.id.zh_btn2);
		sbutton3 = (Button) findViewById(R.id.zh_btn3);
		sbutton4 = (Button) findViewById(R.id.zh_btn4);
		sbutton5 = (Button) findViewById(R.id.zh_btn5);
		sbutton6 = (Button) findViewById(R.id.zh_btn6);
		sbutton7 = (Button) findViewById(R.id.zh_btn7);
		sbutton8 = (Button) findViewById(R.id.zh_btn8);
		sbutton9 = (Button) findViewById(R.id.zh_btn9);
		sbutton10 = (Button) findViewById(R.id.zh_btn10);
		sbutton11 = (Button) findViewById(R.id.zh_btn11);
		sbutton12 = (Button) findViewById(R.id.zh_btn12);
		
		sbutton13 =(Button)findViewById(R.id.cx_txfy);
		// The codes are arbitrary integers matched in MyOnClickListener.onClick; changing one
		// means changing both places. Code 0 on BtnLeft is the only way the menu opens, because
		// initSlidingMenu disables touch opening.
		BtnLeft.setOnClickListener(new MyOnClickListener(0));
		button1x.setOnClickListener(new MyOnClickListener(1));

		button2x.setOnClickListener(new MyOnClickListener(2));
		button3x.setOnClickListener(new MyOnClickListener(3));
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

		button1.setOnClickListener(new MyOnClickListener(40));
		button2.setOnClickListener(new MyOnClickListener(50));
		button3.setOnClickListener(new MyOnClickListener(60));
		button4.setOnClickListener(new MyOnClickListener(70));
		button5.setOnClickListener(new MyOnClickListener(80));

	}
	
	
	/**
	 * Unregisters only when this instance did the registering (myreceiver is non-null), then
	 * clears the global flag so that a later instance's onStart can register again.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(myreceiver != null) {
		unregisterReceiver(myreceiver);
		Constant.serve_receiver = 0;
		}
	};
	
	
	
	
	
	/**
	 * StatService.onResume here and StatService.onPause in onPause bracket each visible period of
	 * this screen for the statistics library.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
	}
	
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		
	}
	
	
	/**
	 * onStart runs on every return to the foreground; the global flag stops a second registration
	 * by this or another instance. If another instance already holds the registration, myreceiver
	 * stays null here and this instance's onDestroy leaves the flag alone.
	 */
	protected  void onStart() {
		System.out.println("注册广播");
		
		if(Constant.serve_receiver  == 0 ){
		// The flag is set before registering, and any later onStart sees 1 and skips the block.
		Constant.serve_receiver = 1;
		
		myreceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.test");
		registerReceiver(myreceiver, filter); // 注册Broadcast Receiver
		}
		super.onStart();
		
	}
	
	
	MyReceiver myreceiver = null;
	
	/**
	 * A non-static inner class, so finish() closes the enclosing activity. Any broadcast with the
	 * registered action closes it, whatever extras it carries.
	 */
	public class MyReceiver extends BroadcastReceiver {
		 public MyReceiver(){
			 System.out.println("MyReceiver");
		 }
	     @Override
	     public void onReceive(Context context, Intent intent) {
	         Bundle bundle = intent.getExtras();     
	         System.out.println("处理结果");
	         
	         finish();
	      
	     }
	}

	/**
	 * Puts LeftSlidingMenuFragment into the main_left_fragment container of the behind view, then
	 * sets the menu's side, offset, fade, shadow and scroll scale.
	 */
	private void initSlidingMenu()
	{
		// 设置左右滑动菜单
		setBehindContentView(R.layout.main_left_layout);

		// 为侧滑菜单设置布局
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();

		// A replace transaction, so the container holds only this fragment even if a fragment was
		// added before.
		Fragment mFrag = new LeftSlidingMenuFragment();
		// 用Fragment做为菜单
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);

		mFragementTransaction.commit();
		// 获取滑动菜单
		mSlidingMenu = getSlidingMenu();

		// 设置从左滑出还是从右滑出
		mSlidingMenu.setMode(SlidingMenu.LEFT);

		// 设置菜单展开后主界面露出的宽度
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		// 设置菜单的渐变程度
		mSlidingMenu.setFadeDegree(0.35f);

		// 设置触摸屏幕的模式(菜单依赖于哪块区域显示)
		// TOUCHMODE_FULLSCREEN全屏模式在任何地方都会显示,TOUCHMODE_MARGIN边缘显示,
		// TOUCHMODE_NONE菜单不显示
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// TOUCHMODE_NONE above means swipes never open the menu; the BtnLeft listener (code 0) is
		// the only trigger.
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeEnabled(true);
		// The menu scrolls about one third as far as the content slides, giving a parallax effect.
		mSlidingMenu.setBehindScrollScale(0.333f);

	}

	/**
	 * Page 1 opens MoreIntroduceActivity and page 2 opens a web address with ACTION_VIEW, so a
	 * browser or another viewer handles it. Any other page opens nothing. In every case
	 * showContent() then slides the menu closed.
	 */
	public void switchContent(int page)
	{
		Intent intent = new Intent();

		switch (page)
		{


			case 1:
				intent.setClass(GeneralActivity.this, MoreIntroduceActivity.class);
				startActivity(intent);
				break;
			case 2:

				Intent _Intent = new Intent();
				_Intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://weibo.com/shaanxijiaotong");
				_Intent.setData(content_url);
				startActivity(_Intent);

				break;

		}

		getSlidingMenu().showContent();
	}

	// 定义监听器
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			switch (index)
			{
				case 0:
					Constant.page = 6;
					// Animated opening; the menu slides out from the left as set in
					// initSlidingMenu.
					mSlidingMenu.showMenu(true);
					break;



				// Codes 1 and 2 start a map activity and finish this one, so Back does not return
				// to this screen.
				case 1:
					intent.setClass(GeneralActivity.this, MapLineSpeedActivity.class);
					GeneralActivity.this.startActivity(intent);
					GeneralActivity.this.finish();
					break;
				case 2:
					intent.setClass(GeneralActivity.this, MapLineCommonActivity.class);
					GeneralActivity.this.startActivity(intent);
					GeneralActivity.this.finish();
					break;
				// Code 3, like code 60, is matched but performs no action.
				case 3:
				
					break;
				// Codes 6 to 18 all start LineServeToAvtivity5 with a "title" extra (a
				// Unicode-escaped literal) and a "url" extra. Unlike the navigation codes, they do
				// not call finish(), so Back returns here.
				case 6:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u5168\u7701\u5e72\u7ebf\u901a\u4fe1\u4fe1\u606f");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsglj/txxx.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 7:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u5168\u7701\u5e72\u7ebf\u65bd\u5de5\u4fe1\u606f");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsglj/sgxx.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 8:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u9ad8\u901f\u670d\u52a1\u533a\u67e5\u8be2");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsfgl/fwq.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 9:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u5168\u7701\u9ad8\u901f\u5929\u6c14\u9884\u62a5");
					intent.putExtra("url", "http://www.qqq121.com.cn/sxglj/sxglyb.jsp");
					GeneralActivity.this.startActivity(intent);
					break;
				case 10:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u4e09\u79e6\u901a\u67e5\u8be2");
					intent.putExtra("url", "http://www.etcsx.com/sxkfwz/index.cms");
					GeneralActivity.this.startActivity(intent);
					break;
				case 11:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u9655\u897f\u4ea4\u901a\u670d\u52a1\u70ed\u7ebf");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/chuxing/rx12122.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 12:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u4ea4\u901a\u8fd0\u8f93\u670d\u52a1\u76d1\u7763\u7535\u8bdd");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/chuxing/jd12328.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 13:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u822a\u73ed\u67e5\u8be2");
					intent.putExtra("url", "http://flights.ctrip.com/actualtime");
					GeneralActivity.this.startActivity(intent);
					break;
				case 14:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u9655\u897f\u8054\u7f51\u552e\u7968");
					intent.putExtra("url", "http://www.xaglkp.com/");
					GeneralActivity.this.startActivity(intent);
					break;
				case 15:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u6c7d\u8f66\u7ef4\u4fee\u7ad9\u70b9\u67e5\u8be2");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apiygj/enterprises.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 16:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u5168\u7701\u5ba2\u8fd0\u7ad9\u4fe1\u606f");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apiygj/consumer.html");
					GeneralActivity.this.startActivity(intent);
					break;
				case 17:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u822a\u8fd0\u6d77\u4e8b\u4fe1\u606f");
					intent.putExtra("url", "http://www.sxhyj.gov.cn/list-491391319935.aspx");
					GeneralActivity.this.startActivity(intent);
					break;			
				case 18:
					intent.setClass(GeneralActivity.this, LineServeToAvtivity5.class);
					intent.putExtra("title", "\u901a\u884c\u8d39\u67e5\u8be2");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsfgl/highwaytolls.html");
					GeneralActivity.this.startActivity(intent);
					break;
				// Closes only this screen and returns to whatever activity lies beneath it in the
				// task.
				case 40:
					GeneralActivity.this.finish();
					break;
				// Codes 50, 70 and 80 swap this screen for another top-level screen by starting it
				// and finishing this one.
				case 50:
					intent.setClass(GeneralActivity.this, LineServeActivity.class);
					GeneralActivity.this.startActivity(intent);
					GeneralActivity.this.finish();
					break;
				case 60:
					 break;
				case 70:
					 intent.setClass(GeneralActivity.this,NewsPapeActivity.class);
					 GeneralActivity.this.startActivity(intent);
					 GeneralActivity.this.finish();
					break;
				case 80:
					intent.setClass(GeneralActivity.this, HuDongActivity.class);
					 GeneralActivity.this.startActivity(intent);
					 GeneralActivity.this.finish();
					break;

			}
		}

	}

}
