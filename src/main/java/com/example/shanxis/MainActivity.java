/*
 * Runs the app's home screen: a left sliding menu, a banner of up to five rotating news images,
 * three two-tab news lists, and a grid of buttons that open other activities or web pages.
 * onCreate shows a progress overlay and fetches seven JSON feeds on a worker thread. The parsed
 * results come back through mHandler, whose numbered messages drive every view change: list
 * adapters, banner setup, toasts and the update prompt. Once the banner feed has entries, its
 * images are downloaded on a second thread, and only then is the overlay dismissed and the pager
 * wired. A scheduler started in onStart advances the pager while the screen is visible, and a
 * startup version check may lead to DownAPKService being started and bound.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.AsyncImageLoader;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.ImageDownloader;
import com.dmax.dialog.ZProgressHUD;
import com.example.adapter.ListNewsAdapter1;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Worker threads change views only through mHandler messages or post. The exception is images,
 * which init_image fills on its worker thread before message 4 hands it to the pager.
 */
public class MainActivity extends SlidingFragmentActivity {

	AsyncImageLoader asyncImageLoader;

	private ViewPager mViewPager;
	private ImageView BtnLeft;
	private List<ImageView> images;
	ImageDownloader imageDownloader;
	/**
	 * Each list switches between two of these adapters: stadapter/stadapter1 on zw_list1,
	 * stadapter2/3 on zw_list2 and stadapter4/5 on zw_list3. Each is null until its handler
	 * message first arrives, and is rebuilt on every later one.
	 */
	ListNewsAdapter1 stadapter, stadapter1, stadapter2, stadapter3, stadapter4, stadapter5;
	/**
	 * zw_btn5/6, zw_btn7/8 and zw_btn9/10 act as the tab pairs of zw_list1, zw_list2 and zw_list3.
	 * The other grid buttons each open a single fixed page.
	 */
	Button zw_btn1, zw_btn2, zw_btn3, zw_btn4, zw_btn5, zw_btn6, zw_btn7, zw_btn8, zw_btn9, zw_btn10, zw_btn11,
			zw_btn12, zw_btn13, zw_btn14, zw_btn15, zw_btn16, zw_btn17, zw_btn18, zw_btn19, zw_btn20, zw_btn21,
			zw_btn22;
	/**
	 * Each of these opens the full list page for whichever tab of zw_list1, zw_list2 or zw_list3
	 * is currently shown.
	 */
	Button zw_more, zw_more1, zw_more2;
	ListView zw_list1, zw_list2, zw_list3;
	private ViewPagerAdapter adapter;
	private ScheduledExecutorService scheduledExecutorService;

	private TextView title;
	/**
	 * Index of the banner page to show next. ViewPageTask advances it on the scheduler thread, and
	 * the page-change listener overwrites it when the user swipes.
	 */
	private int currentItem;
	Button button1 = null;
	Button button2 = null;
	Button button3 = null;
	Button button4 = null;
	Button button5 = null;
	/**
	 * path is the APK passed to DownAPKService. version_url serves the plain-text version string
	 * that is compared with getVersion.
	 */
	String path = Constant.URL1 + "/html/apk/download/sxjt_v1.apk";
	String version_url = Constant.URL1 + "/html/apk/download/apk.txt";
	MyReceiver myreceiver = null;
	String web_version = "";

	/**
	 * value holds the version that dialog_tishi's button saved under key shanxis, or an empty
	 * string if nothing was saved yet.
	 */
	SharedPreferences shared = null;
	String value = "";

	private DemoApplication app;
	HttpRequestUtil http;

	/**
	 * Message codes: 0 shows currentItem in the banner, -1 toasts the "error" string from the data
	 * bundle, 1 asks about an update, 2 starts the image download, 3 drops the overlay when the
	 * banner feed came back empty, 4 drops it and builds the banner. Codes 5 to 10 attach a fresh
	 * adapter over main2_list_data through main2_list_data5 to the list that owns that pair.
	 */
	public Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// advance the banner to the current item
				mViewPager.setCurrentItem(currentItem);
				break;
			case -1:
				String error = msg.getData().getString("error");
				Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				dialog_apk_down();
				break;
			case 2:
				init_image();
				break;
			case 3:
				dlg.dismiss();
				break;
			// Only sent after init_image has filled images, so the adapter built here has at least
			// one page.
			case 4:
				dlg.dismiss();
				init_pageview();
				break;
			case 5:
				// A new adapter is built each time rather than refreshed, so switching tabs always
				// shows the current contents of the Constant list.
				stadapter = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data);
				zw_list1.setAdapter(stadapter);
				break;
			case 6:
				stadapter1 = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data1);
				zw_list1.setAdapter(stadapter1);
				break;
			case 7:
				stadapter2 = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data2);
				zw_list2.setAdapter(stadapter2);
				break;
			case 8:
				stadapter3 = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data3);
				zw_list2.setAdapter(stadapter3);
				break;
			case 9:
				stadapter4 = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data4);
				zw_list3.setAdapter(stadapter4);
				break;
			case 10:
				stadapter5 = new ListNewsAdapter1(MainActivity.this, Constant.main2_list_data5);
				zw_list3.setAdapter(stadapter5);
				break;

			}
			super.handleMessage(msg);
		}
	};

	String filename;
	String fileNa;
	String fileEx;
	ZProgressHUD dlg;
	/**
	 * Banner feed. The six URLs below feed the lists, in the order their parsers
	 * refresh_news_data2 through refresh_news_data25 are called in init_webdata.
	 */
	String data_url = Constant.URL1 + "/home/apisxsjtt/imagenews/classid/200004159387";
	String styw_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/468683857360";
	String jcdt_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/805744598136";
	String zyjh_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/160614713325";
	String tzgg_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/731768518894";
	String zbgg_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/971031709043";
	String zbgs_url = Constant.URL1 + "/home/apisxsjtt/tzgg/classid/435843403615";

	protected SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The behind view and menu fragment are set up before the main layout is inflated.
		initSlidingMenu();
		setContentView(R.layout.main);

		// Session timeout for StatService tracking, which is paired with the StatService.onResume
		// and StatService.onPause calls below.
		StatService.setSessionTimeOut(30);

		asyncImageLoader = new AsyncImageLoader();
		imageDownloader = new ImageDownloader(this);
		http = new HttpRequestUtil();

		imageDownloader = new ImageDownloader(this);

		// The fetched results are posted to the main looper, which cannot run them until onCreate
		// returns. So the views that init looks up below are always set before any adapter is
		// attached.
		init_webdata();
		init();
		// Fills the lists right away from whatever Constant already holds, before the network
		// reply arrives.
		huancui_show();
		app = (DemoApplication) getApplication();
		shared = getSharedPreferences("shanxi", android.content.Context.MODE_PRIVATE);
		value = shared.getString("shanxis", "");

		// Read once on the UI thread and captured by the worker, which only compares strings.
		final String version = getVersion();

		// compare the installed version with the one published on the server
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpRequestUtil hru = new HttpRequestUtil();
				String web_apk_ver = hru.startUrlCheck(version_url).trim();
				// Prompts only when the trimmed reply is non-empty, differs from the installed
				// versionName and is at most ten characters long. For example, installed 2.0
				// against a reply of 2.1 prompts, while an empty reply or a long page body does
				// not. Any difference counts, so an older server version also prompts.
				if (!web_apk_ver.equals("") && !version.equals(web_apk_ver) && web_apk_ver.length() <= 10) {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}

	/**
	 * Parses Constant.styw, zyjh and zbgg with the same parsers init_webdata uses for the first
	 * tab of each list. It then attaches each of those lists whose data came out non-empty.
	 */
	public void huancui_show() {

		HttpJsonData.refresh_news_data2(Constant.styw);
		HttpJsonData.refresh_news_data22(Constant.zyjh);
		HttpJsonData.refresh_news_data24(Constant.zbgg);
		System.out.println("8888888888888888888888888");
		if (Constant.main2_list_data.size() > 0) {
			System.out.println("00000000000000000");
			mHandler.sendEmptyMessage(5);
		}
		if (Constant.main2_list_data2.size() > 0) {
			mHandler.sendEmptyMessage(7);
		}
		if (Constant.main2_list_data4.size() > 0) {
			mHandler.sendEmptyMessage(9);
		}

	}

	/**
	 * Downloads at most five banner bitmaps on a new thread, one per entry of main_list_data in
	 * order: eight entries give five pages, three give three. When done, message 4 hands images to
	 * the pager, and the progress overlay stays up until then.
	 */
	public void init_image() {
		images = new ArrayList<ImageView>();
		new Thread(new Runnable() {
			public void run() {
				int size = Constant.main_list_data.size();
				if (size > 5) {
					size = 5;
				}
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(MainActivity.this);

					Bitmap bmp = http.returnAdvertBitMap(Constant.main_list_data.get(i).getImg_url());

					BitmapDrawable localBitmapDrawable = new BitmapDrawable(bmp);
					imageView.setBackgroundDrawable(localBitmapDrawable);
					images.add(imageView);
				}
				mHandler.sendEmptyMessage(4);

			}
		}).start();

	}

	/**
	 * The caption starts at entry 0. Every page change, swiped or automatic, rewrites the caption
	 * and copies the position into currentItem, so the next automatic step continues from the page
	 * now shown.
	 */
	public void init_pageview() {
		title = (TextView) findViewById(R.id.title);
		title.setText(Constant.main_list_data.get(0).getTitle());
		adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				title.setText(Constant.main_list_data.get(position).getTitle());
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * Shows the overlay, then fetches the six list feeds and the banner feed one after another on
	 * a worker thread. Parsing runs in a runnable posted to mHandler, so the Constant lists only
	 * change on the UI thread. After parsing, attached adapters redraw; message 2 follows if
	 * main_list_data has entries, otherwise message 3 drops the overlay.
	 */
	public void init_webdata() {

		System.out.println("\u7f51\u7edc\u6570\u636e");
		pro_dialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String data = http.startUrlCheck(styw_url).trim();

				final String data1 = http.startUrlCheck(jcdt_url).trim();

				final String data2 = http.startUrlCheck(zyjh_url).trim();

				final String data3 = http.startUrlCheck(tzgg_url).trim();

				final String data4 = http.startUrlCheck(zbgg_url).trim();

				final String data5 = http.startUrlCheck(zbgs_url).trim();

				System.out.println("yaowen" + http.unicode2String(data));
				System.out.println("zyjh" + http.unicode2String(data2));
				System.out.println("zbgg" + http.unicode2String(data4));

				final String data_img = http.startUrlCheck(data_url);
				mHandler.post(new Runnable() { // the lists' adapters read them on the UI thread only
					@Override
					public void run() {
						HttpJsonData.refresh_news_data2(http.unicode2String(data));
						HttpJsonData.refresh_news_data21(http.unicode2String(data1));
						HttpJsonData.refresh_news_data22(http.unicode2String(data2));
						HttpJsonData.refresh_news_data23(http.unicode2String(data3));
						HttpJsonData.refresh_news_data24(http.unicode2String(data4));
						HttpJsonData.refresh_news_data25(http.unicode2String(data5));
						HttpJsonData.refresh_news_data(http.unicode2String(data_img));
						// A null entry is an adapter whose tab has never been shown.
						for (ListNewsAdapter1 shown : new ListNewsAdapter1[] { stadapter, stadapter1, stadapter2, stadapter3,
								stadapter4, stadapter5 }) {
							if (shown != null) {
								shown.notifyDataSetChanged();
							}
						}

						if (Constant.main_list_data.size() > 0) {
							System.out.println("\u7f51\u7edc\u6570\u636e \u83b7\u53d6\u6210\u529f");
							mHandler.sendEmptyMessage(2);
						} else {
							System.out.println("\u7f51\u7edc\u6570\u636e \u83b7\u53d6\u5931\u8d25");
							mHandler.sendEmptyMessage(3);
						}
						// These resend the first tab's message for each list, which builds a fresh
						// adapter over the newly parsed data.
						if (Constant.main2_list_data.size() > 0) {
							mHandler.sendEmptyMessage(5);
						}
						if (Constant.main2_list_data2.size() > 0) {
							mHandler.sendEmptyMessage(7);
						}
						if (Constant.main2_list_data4.size() > 0) {
							mHandler.sendEmptyMessage(9);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Records the screen size in Constant and looks up every view used later. Each clickable view
	 * gets a MyOnClickListener index: button1 to button5 use 1 to 5, BtnLeft uses 6, zw_btn1 uses
	 * 61, zw_btn2 to zw_btn22 use 7 to 27, and the three more buttons use 28 to 30.
	 */
	public void init() {

		Constant.Width = getWindowManager().getDefaultDisplay().getWidth();
		Constant.Height = getWindowManager().getDefaultDisplay().getHeight();

		mViewPager = (ViewPager) findViewById(R.id.vp);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		BtnLeft = (ImageView) findViewById(R.id.BtnLeft);
		// onResume restores this same drawable each time the screen returns.
		button1.setBackgroundResource(R.drawable.zhengwu1);
		button1.setOnClickListener(new MyOnClickListener(1));
		button2.setOnClickListener(new MyOnClickListener(2));
		button3.setOnClickListener(new MyOnClickListener(3));
		button4.setOnClickListener(new MyOnClickListener(4));
		button5.setOnClickListener(new MyOnClickListener(5));
		BtnLeft.setOnClickListener(new MyOnClickListener(6));

		zw_btn1 = (Button) findViewById(R.id.zw_btn1);
		zw_btn2 = (Button) findViewById(R.id.zw_btn2);
		zw_btn3 = (Button) findViewById(R.id.zw_btn3);
		zw_btn4 = (Button) findViewById(R.id.zw_btn4);
		zw_btn5 = (Button) findViewById(R.id.zw_btn5);
		zw_btn6 = (Button) findViewById(R.id.zw_btn6);
		zw_btn7 = (Button) findViewById(R.id.zw_btn7);
		zw_btn8 = (Button) findViewById(R.id.zw_btn8);
		zw_btn9 = (Button) findViewById(R.id.zw_btn9);
		zw_btn10 = (Button) findViewById(R.id.zw_btn10);
		zw_btn11 = (Button) findViewById(R.id.zw_btn11);
		zw_btn12 = (Button) findViewById(R.id.zw_btn12);
		zw_btn13 = (Button) findViewById(R.id.zw_btn13);
		zw_btn14 = (Button) findViewById(R.id.zw_btn14);
		zw_btn15 = (Button) findViewById(R.id.zw_btn15);
		zw_btn16 = (Button) findViewById(R.id.zw_btn16);
		zw_btn17 = (Button) findViewById(R.id.zw_btn17);
		zw_btn18 = (Button) findViewById(R.id.zw_btn18);
		zw_btn19 = (Button) findViewById(R.id.zw_btn19);
		zw_btn20 = (Button) findViewById(R.id.zw_btn20);
		zw_btn21 = (Button) findViewById(R.id.zw_btn21);
		zw_btn22 = (Button) findViewById(R.id.zw_btn22);

		zw_btn1.setOnClickListener(new MyOnClickListener(61));
		zw_btn2.setOnClickListener(new MyOnClickListener(7));
		zw_btn3.setOnClickListener(new MyOnClickListener(8));
		zw_btn4.setOnClickListener(new MyOnClickListener(9));
		zw_btn5.setOnClickListener(new MyOnClickListener(10));
		zw_btn6.setOnClickListener(new MyOnClickListener(11));
		zw_btn7.setOnClickListener(new MyOnClickListener(12));
		zw_btn8.setOnClickListener(new MyOnClickListener(13));
		zw_btn9.setOnClickListener(new MyOnClickListener(14));
		zw_btn10.setOnClickListener(new MyOnClickListener(15));
		zw_btn11.setOnClickListener(new MyOnClickListener(16));
		zw_btn12.setOnClickListener(new MyOnClickListener(17));
		zw_btn13.setOnClickListener(new MyOnClickListener(18));
		zw_btn14.setOnClickListener(new MyOnClickListener(19));
		zw_btn15.setOnClickListener(new MyOnClickListener(20));
		zw_btn16.setOnClickListener(new MyOnClickListener(21));
		zw_btn17.setOnClickListener(new MyOnClickListener(22));
		zw_btn18.setOnClickListener(new MyOnClickListener(23));
		zw_btn19.setOnClickListener(new MyOnClickListener(24));
		zw_btn20.setOnClickListener(new MyOnClickListener(25));
		zw_btn21.setOnClickListener(new MyOnClickListener(26));
		zw_btn22.setOnClickListener(new MyOnClickListener(27));

		zw_list1 = (ListView) findViewById(R.id.zw_list1);
		zw_list2 = (ListView) findViewById(R.id.zw_list2);
		zw_list3 = (ListView) findViewById(R.id.zw_list3);

		zw_more = (Button) findViewById(R.id.zw_more);
		zw_more1 = (Button) findViewById(R.id.zw_more1);
		zw_more2 = (Button) findViewById(R.id.zw_more2);
		zw_more.setOnClickListener(new MyOnClickListener(28));
		zw_more1.setOnClickListener(new MyOnClickListener(29));
		zw_more2.setOnClickListener(new MyOnClickListener(30));

	}

	/**
	 * Places LeftSlidingMenuFragment behind the content as a left menu. TOUCHMODE_NONE means
	 * swiping over the content does not open it; BtnLeft opens it through index 6.
	 */
	private void initSlidingMenu() {

		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		mFragementTransaction.commit();

		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
	}

	/**
	 * Handles a menu page number. 1 opens MoreIntroduceActivity, 2 opens a web page in an outside
	 * viewer through ACTION_VIEW, and 3 repeats the startup version check on a new thread; any
	 * other number does nothing. In every case the menu then slides closed.
	 */
	public void switchContent(int page) {
		Intent localIntent = new Intent();
		switch (page) {

		case 1:
			localIntent.setClass(MainActivity.this, MoreIntroduceActivity.class);
			startActivity(localIntent);
			break;

		case 2:
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse("http://weibo.com/shaanxijiaotong"));
			startActivity(localIntent);
			break;
		case 3:
			final String version = getVersion();

			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpRequestUtil hru = new HttpRequestUtil();
					String web_apk_ver = hru.startUrlCheck(version_url).trim();
					System.out.println(version + "----" + web_apk_ver);
					// Same rule as the check in onCreate: the reply must be non-empty, different
					// from the installed version, and at most ten characters.
					if (!web_apk_ver.equals("") && !version.equals(web_apk_ver) && web_apk_ver.length() <= 10) {
						mHandler.sendEmptyMessage(1);
					}
				}
			}).start();

			break;

		default:
			break;

		}
		getSlidingMenu().showContent();
	}

	/**
	 * Returning true stops the default back handling, so the screen is left only through the exit
	 * dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog_exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks for confirmation. The positive button ends the whole process; the negative one only
	 * closes the dialog.
	 */
	public void dialog_exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u786e\u8ba4\u8981\u9000\u51fa\u7a0b\u5e8f\u5417\uff1f");
		builder.setTitle("\u63d0\u793a");
		builder.setPositiveButton("\u786e\u8ba4", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
				MainActivity.this.finish();
				dialog.dismiss();

			}

		});
		builder.setNegativeButton("\u53d6\u6d88", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.create().show();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		System.out.println("onPause");
	}

	/**
	 * init sets button1 and button5 together, so checking button1 also covers button5. Both get
	 * their resting drawables back, for example after returning from one of their activities.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (button1 != null) {
			button1.setBackgroundResource(R.drawable.zhengwu1);
			button5.setBackgroundResource(R.drawable.hudong);
		}
	}

	/**
	 * Stops the banner timer while the screen is hidden. onStart creates a new one, so each
	 * start/stop pair owns exactly one scheduler.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Constant.scheduledExecutorService = null;
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}

	/**
	 * Undoes what this instance set up. Clearing Constant.main_receiver lets a later instance
	 * register again, and the service binding exists only if an update download was accepted.
	 */
	@Override
	protected void onDestroy() {
		if (myreceiver != null) {
			unregisterReceiver(myreceiver);
			Constant.main_receiver = 0;
		}
		if (bound) {
			unbindService(conn);
		}
		super.onDestroy();
	}

	/**
	 * The first tick comes two seconds after start, then each one five seconds after the previous
	 * one ends. The receiver is registered only while Constant.main_receiver is 0. An instance
	 * that finds the flag already set leaves myreceiver null and skips unregistering in onDestroy.
	 */
	@Override
	protected void onStart() {
		System.out.println("\u6ce8\u518c\u5e7f\u64ad");
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 2, 5, TimeUnit.SECONDS);

		if (Constant.main_receiver == 0) {
			Constant.main_receiver = 1;
			myreceiver = new MyReceiver();
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.intent.action.test");
			registerReceiver(myreceiver, localIntentFilter);
		}

		super.onStart();
	}

	/**
	 * Runs on the scheduler thread, so it only computes the next index and leaves the page switch
	 * to message 0. With three images it cycles 0, 1, 2, 0. Before the adapter exists, currentItem
	 * stays where it is.
	 */
	private class ViewPageTask implements Runnable {
		@Override
		public void run() {
			if (adapter != null) { // set once the banner's images (at least one) are in
				currentItem = (currentItem + 1) % adapter.getCount();
			}
			// page switching has to happen on the UI thread
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Serves the ImageViews in images as pages. Each page object is the view itself, which is why
	 * isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView(images.get(position));
		}

		/**
		 * The click listener is reset each time the page is created. It opens LineServeToAvtivity4
		 * on the entry at this position, with a URL made of the entry's link followed by its id:
		 * link L with id 42 gives L42.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			ImageView imagev = images.get(position);
			imagev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
					intent.putExtra("title", "\u65b0\u95fb\u4fe1\u606f");
					intent.putExtra("url", Constant.main_list_data.get(position).getLink()
							+ Constant.main_list_data.get(position).getId());
					MainActivity.this.startActivity(intent);
				}
			});
			view.addView(imagev);
			return images.get(position);
		}

	}

	/**
	 * Shows the tishi_dialog layout. Its button saves the installed version under key shanxis in
	 * the shanxi preferences, which onCreate reads into value, and then closes the dialog.
	 */
	public void dialog_tishi() {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		System.out.println("******dlg====" + dlg);
		dlg.setView(getLayoutInflater().inflate(R.layout.tishi_dialog, null));
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setContentView(getLayoutInflater().inflate(R.layout.tishi_dialog, null));
		Button btn = (Button) dlg.findViewById(R.id.btn_dialog);
		final String version = getVersion();
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = getSharedPreferences("shanxi", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("shanxis", version);
				editor.commit();
				dlg.dismiss();

			}
		});
	}

	/**
	 * One listener class serves every button, told apart by the index set in init. Indexes 2 to 5
	 * open the bottom-bar activities and 6 opens the left menu. Indexes 7 to 9, 16 to 27 and 61
	 * open LineServeToAvtivity4 with a fixed title and page. Indexes 10 to 15 switch list tabs,
	 * and 28 to 30 open the full list behind the tab now shown.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (index) {
			case 2:
				intent.setClass(MainActivity.this, LineServeActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(MainActivity.this, MapLineSpeedActivity.class);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(MainActivity.this, NewsPapeActivity.class);
				startActivity(intent);
				break;
			case 5:
				intent.setClass(MainActivity.this, HuDongActivity.class);
				startActivity(intent);
				break;

			case 6:
				Constant.page = 0;
				mSlidingMenu.showMenu(true);
				break;
			case 7:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u5185\u8bbe\u673a\u6784");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhengwu/jgsz.html");
				startActivity(intent);
				break;
			case 8:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u4ea4\u901a\u4f01\u4e1a");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhengwu/jtqy.html");
				startActivity(intent);
				break;
			case 9:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u76f4\u5c5e\u5355\u4f4d");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhengwu/zsdw.html");
				startActivity(intent);
				break;
			// Tab pairs: 10/11 drive zw_list1 through messages 5/6, 12/13 drive zw_list2 through
			// 7/8, and 14/15 drive zw_list3 through 9/10. The chosen button gets white text and
			// the selected background; the other gets blue text and a light grey fill. page_show,
			// page_show1 or page_show2 records the choice.
			case 11:
				page_show = 1;
				zw_btn6.setTextColor(Color.WHITE);
				zw_btn5.setTextColor(Color.rgb(7, 94, 192));
				zw_btn6.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn5.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn5.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(6);
				break;
			case 10:
				page_show = 0;
				zw_btn5.setTextColor(Color.WHITE);
				zw_btn6.setTextColor(Color.rgb(7, 94, 192));
				zw_btn5.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn6.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn6.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(5);
				break;

			case 13:
				page_show1 = 1;
				zw_btn8.setTextColor(Color.WHITE);
				zw_btn7.setTextColor(Color.rgb(7, 94, 192));
				zw_btn8.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn7.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn7.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(8);
				break;
			case 12:
				page_show1 = 0;
				zw_btn7.setTextColor(Color.WHITE);
				zw_btn8.setTextColor(Color.rgb(7, 94, 192));
				zw_btn7.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn8.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn8.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(7);
				break;

			case 15:
				page_show2 = 1;
				zw_btn10.setTextColor(Color.WHITE);
				zw_btn9.setTextColor(Color.rgb(7, 94, 192));
				zw_btn10.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn9.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn9.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(10);
				break;
			case 14:
				page_show2 = 0;
				zw_btn9.setTextColor(Color.WHITE);
				zw_btn10.setTextColor(Color.rgb(7, 94, 192));
				zw_btn9.setBackgroundResource(R.drawable.news_xuanzhong);
				zw_btn10.setBackgroundResource(R.drawable.news_xuanzhong1);
				zw_btn10.setBackgroundColor(Color.rgb(242, 242, 242));
				mHandler.sendEmptyMessage(9);
				break;
			case 16:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u516c\u5f00\u6307\u5357");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/gkzn.html");
				startActivity(intent);
				break;
			case 17:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u516c\u5f00\u89c4\u5b9a");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/gkgd.html");
				startActivity(intent);
				break;

			case 18:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u884c\u653f\u8bb8\u53ef");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/xzxk.html");
				startActivity(intent);
				break;
			case 19:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u516c\u5f00\u76ee\u5f55");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/gkml.html");
				startActivity(intent);
				break;
			case 20:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u4f01\u4e1a\u7533\u8bf7");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/xxgk_dw.html");
				startActivity(intent);
				break;
			case 21:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u4e2a\u4eba\u7533\u8bf7");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/xxgk_gr.html");
				startActivity(intent);
				break;
			case 22:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u53d7\u7406\u67e5\u8be2");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/slcx.html");
				startActivity(intent);
				break;
			case 23:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u7b54\u590d\u9009\u767b");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/xxgk/dfxd.html");
				startActivity(intent);
				break;
			case 24:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u4ea4\u901a\u6295\u8d44\u5b8c\u6210\u60c5\u51b5");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/index/show/id/228603.html");
				startActivity(intent);
				break;
			case 25:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u4ea4\u901a\u5206\u6790");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/485749666415.html");
				startActivity(intent);
				break;
			case 26:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u7279\u8272\u4e13\u9898");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhuanti.html");
				startActivity(intent);
				break;
			case 27:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u901a\u8baf\u5f55\u7ba1\u7406");
				intent.putExtra("url", "https://txl.sxsjtt.gov.cn");
				startActivity(intent);
				break;
			// Picks the list page for the category of the tab shown: page_show 0 matches the feed
			// behind styw_url, 1 the one behind jcdt_url. Cases 29 and 30 do the same for
			// zyjh/tzgg and zbgg/zbgs.
			case 28:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				if (page_show == 0) {
					intent.putExtra("title", "\u7701\u5385\u8981\u95fb");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/468683857360.html");
				} else {
					intent.putExtra("title", "\u57fa\u5c42\u52a8\u6001");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/805744598136.html");

				}
				startActivity(intent);
				break;
			case 29:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				if (page_show1 == 0) {
					intent.putExtra("title", "\u91cd\u8981\u8bb2\u8bdd");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/160614713325.html");
				} else {
					intent.putExtra("title", "\u901a\u77e5\u516c\u544a");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/731768518894.html");
				}
				startActivity(intent);
				break;
			case 30:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				if (page_show2 == 0) {
					intent.putExtra("title", "\u62db\u6807\u516c\u544a");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/971031709043.html");
				} else {
					intent.putExtra("title", "\u4e2d\u6807\u516c\u793a");
					intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/newslist/index/classid/435843403615.html");
				}
				startActivity(intent);
				break;
			case 61:
				intent.setClass(MainActivity.this, LineServeToAvtivity4.class);
				intent.putExtra("title", "\u673a\u6784\u804c\u8d23");
				intent.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhengwu/jgzz.html");
				startActivity(intent);
				break;
			}

		}

	}

	/**
	 * 0 means the first tab of zw_list1, zw_list2 or zw_list3 is shown, 1 the second. Only the tab
	 * buttons write these, and only the more buttons read them.
	 */
	int page_show = 0;
	int page_show1 = 0;
	int page_show2 = 0;
	private int oldPosition = 0;
	private String[] titles = new String[] {};

	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws. Both
	 * version checks compare this value with the server reply.
	 */
	public String getVersion() {
		String versionName = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Reached through message 1. The download button starts DownAPKService with path as its url
	 * extra and also binds to it, so conn can call start on the binder once connected.
	 */
	@SuppressLint("NewApi")
	public void dialog_apk_down() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setTitle("\u68c0\u6d4b\u5230\u65b0\u7248\u672c");
		builder.setMessage("\u662f\u5426\u4e0b\u8f7d\u66f4\u65b0?");
		builder.setPositiveButton("\u4e0b\u8f7d", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent it = new Intent(MainActivity.this, DownAPKService.class);

				it.setPackage("com.example.shanxis");
				it.putExtra("url", path);
				MainActivity.this.startService(it);
				bindService(it, conn, Context.BIND_AUTO_CREATE);
				bound = true; // released in onDestroy, whatever bindService answered
				dialog.dismiss();
			}

		}).setNegativeButton("\u53d6\u6d88", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}

	/**
	 * When the bind connects, casts the binder to DownAPKService.DownloadBinder and starts the
	 * download at once. A disconnect is ignored.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownAPKService.DownloadBinder) service;
			System.out.println("\u670d\u52a1\u542f\u52a8!!!");
			binder.start();
		}
	};
	private DownAPKService.DownloadBinder binder;
	private boolean bound;

	/**
	 * Closes this screen when a broadcast with action android.intent.action.test arrives.
	 */
	public class MyReceiver extends BroadcastReceiver {

		public MyReceiver() {
			System.out.println("MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			System.out.println("\u5904\u7406\u7ed3\u679c");
			MainActivity.this.finish();
		}
	}

	/**
	 * Shows the ZProgressHUD from getInstance and keeps it in dlg, which handler messages 3 and 4
	 * dismiss.
	 */
	public void pro_dialog() {
		dlg = ZProgressHUD.getInstance(this);
		dlg.setMessage("\u52a0\u8f7d\u4e2d");
		dlg.setSpinnerType(2);
		dlg.show();
	}

}
