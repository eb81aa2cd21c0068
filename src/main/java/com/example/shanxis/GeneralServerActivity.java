/*
 * Shows a service menu screen whose buttons either switch to one of two map screens or open a
 * shared web-page screen, passing it a title and an address as intent extras. init wires every
 * view to a MyOnClickListener that carries a numeric index, and onClick dispatches on that index.
 * While the screen is started, a receiver for one broadcast action is registered, at most once
 * across screens, through a flag in Constant, and a matching broadcast closes this screen. Resume
 * and pause are forwarded to a statistics service.
 */
package com.example.shanxis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;

//综合服务
public class GeneralServerActivity extends Activity {
	/**
	 * The top tab buttons and the back button; they are found in init, so they stay null until
	 * onCreate has run.
	 */
	Button back,button1,button2,button3;
	/**
	 * Twelve image tiles, each opening one web page through LineServeToAvtivity4.
	 */
	ImageView sbutton1,sbutton2,sbutton3,sbutton4,sbutton5,sbutton6,sbutton7,
			  sbutton8,sbutton9,sbutton10,sbutton11,sbutton12;
	AlertDialog dlg = null;
	/************信息广播***************/
	public class MyReceiver extends BroadcastReceiver {
		public MyReceiver() {
			System.out.println("MyReceiver");
		}

		/**
		 * Any broadcast matching the registered action closes this screen, whatever its extras
		 * hold.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			System.out.println("处理结果");
			finish();
		}
	};
	/**
	 * Stays null unless this instance claimed the shared flag in onStart; onDestroy relies on that
	 * to decide whether to unregister.
	 */
	MyReceiver myreceiver=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_fw);
		
		// init must run before set_button_bg, because set_button_bg uses the buttons that init
		// looks up.
		init(); 
		set_button_bg();

	}

	/**
	 * Gives each of the three tab buttons a fixed background, with the third using a different
	 * drawable from the first two.
	 */
	public void set_button_bg(){
		button1.setBackgroundResource(R.drawable.gaosu);
		button2.setBackgroundResource(R.drawable.putong);
		button3.setBackgroundResource(R.drawable.zonghe1);
	}
	public void init() {
		button1 = (Button) findViewById(R.id.button1x);
		button2= (Button) findViewById(R.id.button2x);
		button3 = (Button) findViewById(R.id.button3x);
		
		sbutton1 = (ImageView) findViewById(R.id.zh_btn1);
		sbutton2 = (ImageView) findViewById(R.id.zh_btn2);
		sbutton3 = (ImageView) findViewById(R.id.zh_btn3);
		sbutton4 = (ImageView) findViewById(R.id.zh_btn4);
		
		sbutton5 = (ImageView) findViewById(R.id.zh_btn5);
		sbutton6 = (ImageView) findViewById(R.id.zh_btn6);
		sbutton7 = (ImageView) findViewById(R.id.zh_btn7);
		sbutton8 = (ImageView) findViewById(R.id.zh_btn8);
		
		sbutton9 = (ImageView) findViewById(R.id.zh_btn9);
		sbutton10 = (ImageView) findViewById(R.id.zh_btn10);
		sbutton11 = (ImageView) findViewById(R.id.zh_btn11);
		sbutton12 = (ImageView) findViewById(R.id.zh_btn12);
		
		back = (Button) findViewById(R.id.back_bt);
		
		// The index given to each listener picks its case in onClick: 0 closes the screen, 1 and 2
		// switch to map screens, and 6 to 17 open web pages; 4 and 5 are not assigned.
		back.setOnClickListener(new MyOnClickListener(0));
		button1.setOnClickListener(new MyOnClickListener(1));
		button2.setOnClickListener(new MyOnClickListener(2));
		button3.setOnClickListener(new MyOnClickListener(3));
		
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
		
	}

	/**
	 * One listener class serves every view; its behaviour is chosen by the index fixed at
	 * construction.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A fresh intent is built on each click, so extras from an earlier tap never carry
			// over.
			Intent intent = new Intent();
			switch (index) {
			case 0:
				finish();
				break;
			case 1:
				// The map screens replace this one: finish after startActivity drops it from the
				// back stack.
				intent.setClass(GeneralServerActivity.this,MapLineSpeedActivity.class);
				startActivity(intent);
				finish();
				break;
			case 2:
				intent.setClass(GeneralServerActivity.this,MapLineCommonActivity.class);
				startActivity(intent);
				finish();
				break;
			case 6:
				// Web-page cases do not call finish, so this screen stays underneath and is shown
				// again when the page screen closes; each case passes the page heading as title
				// and the address as url.
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "全省干线通行信息");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsglj/txxx.html");
				startActivity(intent);
				break;
			case 7:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "全省干线施工信息");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsglj/sgxx.html");
				startActivity(intent);
				break;
			case 8:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "全省高速天气预报");
				intent.putExtra("url", "http://www.qqq121.com.cn/sxglj/sxglyb.jsp");
				startActivity(intent);
				break;
			case 9:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "高速服务区查询");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apisxsfgl/fwq.html");
				startActivity(intent);
				break;
			case 10:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "三秦通查询");
				intent.putExtra("url", "http://www.etcsx.com/sxkfwz/index.cms");
				startActivity(intent);
				break;
			case 11:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "全省客运站信息");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apiygj/consumer.html");
				startActivity(intent);
				break;
			case 12:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "陕西交通服务热线");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/chuxing/rx12122.html");
				startActivity(intent);
				break;
			case 13:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "交通运输服务监督电话");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/chuxing/jd12328.html");
				startActivity(intent);
				break;
			case 14:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "航班查询");
				intent.putExtra("url", "http://flights.ctrip.com/actualtime");
				startActivity(intent);
				break;
			case 15:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "汽车维修站点查询");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/apiygj/enterprises.html");
				startActivity(intent);
				break;
			case 16:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "西安联网售票");
				intent.putExtra("url", "http://www.xaglkp.com/");
				startActivity(intent);
				break;
			case 17:
				intent.setClass(GeneralServerActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "航运海事信息");
				intent.putExtra("url", "http://www.sxhyj.gov.cn/list-491391319935.aspx");
				startActivity(intent);
				break;
			// Indices with no case fall here and do nothing; button3 gets index 3, so tapping it
			// has no effect.
			default:
				break;
			}

		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myreceiver is non-null only if this instance did the registering in onStart, so only
		// that receiver is unregistered here, and the shared flag is freed for the next screen.
		if(myreceiver!=null)
		{
			unregisterReceiver(myreceiver);
			Constant.serve_receiver = 0;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Resume and pause are reported in pairs, so each visit to this screen has both a start
		// and an end.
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
		// Only a screen that starts while the flag is 0 registers; any later onStart, on this or
		// another screen, finds it at 1 and registers nothing, so the action never gets a second
		// receiver at once.
		if (Constant.serve_receiver == 0) {
			
			/************注册信息广播***************/
			Constant.serve_receiver = 1;
			myreceiver= new MyReceiver();
			IntentFilter intentFilter = new IntentFilter();
			// Any broadcast sent with this action reaches MyReceiver and finishes this screen.
			intentFilter.addAction("android.intent.action.test");
			registerReceiver(myreceiver, intentFilter);
		}
		super.onStart();
	}
}
