/*
 * Lists newspaper issues in a pull-to-refresh list with a footer load-more button, inside a
 * sliding left menu. refresh fetches the issue count and the first page on a background thread. It
 * then posts the list response to the UI thread, where HttpJsonData.jtb_liebiao fills
 * Constant.jtb_list_data, the list the adapter shows. The load-more button calls more, which
 * requests later pages using count. Handler messages update the header text, redraw the list and
 * dismiss the dialog. A row of buttons and the left icon share MyOnClickListener, which switches
 * activity or opens the menu according to an index.
 */
package com.veldalin.flip.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD5;
import com.example.adapter.ListNewsAdapter4;
import com.example.shanxis.HuDongActivity;
import com.example.shanxis.LeftSlidingMenuFragment;
import com.example.shanxis.LineServeActivity;
import com.example.shanxis.MapLineSpeedActivity;
import com.example.shanxis.MoreIntroduceActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPapeActivity extends SlidingFragmentActivity {
	ZProgressHUD5 dlg;
	HttpRequestUtil http;
	private Button loadMoreButton;
	private View loadMoreView;
	ListNewsAdapter4 adapter;
	MyListView listview;
	LinearLayout view;
	TextView text1, text2;
	private ImageView BtnLeft;
	protected SlidingMenu mSlidingMenu;
	String liebiao = "http://paper-server.example/newspaper/api/allqk.asp";
	String zongqi = "http://paper-server.example/newspaper/api/countqi.asp";
	String zongqi_count = "";
	/**
	 * Message 0 follows refresh: it writes the issue count and today's date into the header and
	 * dismisses the dialog. Message 1 only redraws. Message 2 follows more and restores the
	 * load-more label.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				text1.setText(zongqi_count);
				text2.setText(StringData());
				dlg.dismiss();
				break;
			case 1:
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				break;
			case 2:
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				loadMoreButton.setText("查看更多...");
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSlidingMenu();
		setContentView(R.layout.jtb_view);
		http = new HttpRequestUtil();
		init();
		// The dialog is shown before refresh starts, and message 0 dismisses it. That message is
		// only sent when the list has entries, so with an empty list the dialog stays up.
		pro_dialog();
		// Work posted by refresh's thread runs on the main thread only after onCreate returns, so
		// adapter and listview are set by then.
		refresh();
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);

		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				loadMoreButton.setText("正在加载中...");

				// The label reads as loading for the 2000 ms before more runs.
				handler.postDelayed(new Runnable() {
					public void run() {
						more();
					}
				}, 2000);
			}
		});
		// The header and footer are added before setAdapter.
		listview.addHeaderView(view);
		// The adapter shows the shared Constant.jtb_list_data, so changes made elsewhere appear
		// after notifyDataSetChanged.
		adapter = new ListNewsAdapter4(NewsPapeActivity.this, Constant.jtb_list_data);
		listview.addFooterView(loadMoreView);
		listview.setAdapter(adapter);
		// 添加刷新监听器
		listview.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				handler.postDelayed(new Runnable() {
					public void run() {
						refresh();
						adapter.notifyDataSetChanged();
						// The refresh indicator ends right after refresh starts its thread. New
						// rows arrive later through the handler.
						listview.onRefreshComplete();
					}
				}, 2000);
			}
		});

		// Passes the stored Constant.jtb_list to HttpJsonData.jtb_liebiao. If the shared list then
		// has entries, message 1 redraws it.
		HttpJsonData.jtb_liebiao(Constant.jtb_list);
		if (Constant.jtb_list_data.size() > 0) {
			handler.sendEmptyMessage(1);
		}
	}

	public void refresh() {
		// Resetting count makes the next more call request page 2.
		count = 1;
		// Both requests run off the main thread, with the count fetched before the list. The UI and
		// the adapter's list are touched only through the handler.
		new Thread(new Runnable() {
			public void run() {
				String data = http.startUrlCheck(zongqi).trim();
				// The count response goes through unicode2String before parsing. zongqi_data
				// writes zongqi_count here on the worker thread, and message 0 reads it later on
				// the UI thread.
				zongqi_data(http.unicode2String(data));
				final String data2 = http.startUrlCheck(liebiao).trim();
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					public void run() {
						HttpJsonData.jtb_liebiao(data2);
						adapter.notifyDataSetChanged();
						System.out.println(Constant.jtb_list_data.size());
						if (Constant.jtb_list_data.size() > 0) {
							handler.sendEmptyMessage(0);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Last page number requested. refresh resets it to 1, and more raises it.
	 */
	int count = 1;

	public void more() {
		// The page total is read from the first entry, and count advances before the check. For
		// example, with a total of 3, taps request pages 2 and 3; later taps only raise count,
		// send no request, restore the label and show the end notice. The thread reads count when
		// it runs.
		if (Constant.jtb_list_data.size() > 0) {
			// A count_page value that is not numeric makes parseInt throw.
			int int_count = Integer
					.parseInt(Constant.jtb_list_data.get(0).getCount_page());
			count++;
			if (count <= int_count) {
				new Thread(new Runnable() {
					public void run() {
						final String data = http.startUrlCheck(
								liebiao + "?pageno=" + count).trim();
						handler.post(new Runnable() { // the adapter's list changes on the UI thread only
							public void run() {
								HttpJsonData.jtb_liebiaom(data);
								adapter.notifyDataSetChanged();
								if (Constant.jtb_list_data.size() > 0) {
									handler.sendEmptyMessage(2);
								}
							}
						});
					}
				}).start();
			} else {
				loadMoreButton.setText("查看更多...");
				Toast.makeText(NewsPapeActivity.this, "已到最后一页", Toast.LENGTH_LONG).show();
			}
		} else {
			// Also shown when the list is empty.
			loadMoreButton.setText("查看更多...");
			Toast.makeText(NewsPapeActivity.this, "已到最后一页", Toast.LENGTH_LONG).show();
		}
	}

	public void init() {
		view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.jtb_view_add, null);
		text1 = (TextView) view.findViewById(R.id.jtb_text1);
		text2 = (TextView) view.findViewById(R.id.jtb_text2);
		listview = (MyListView) findViewById(R.id.jtb_listview);
		// The header view is inflated on its own here and attached to the list in onCreate.
		BtnLeft = (ImageView) findViewById(R.id.BtnLeft);

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		// 设置点击事件
		button4.setBackgroundResource(R.drawable.tongbao1);
		button1.setBackgroundResource(R.drawable.zhengwu);
		button1.setOnClickListener(new MyOnClickListener(1));
		button2.setOnClickListener(new MyOnClickListener(2));
		button3.setOnClickListener(new MyOnClickListener(3));
		button4.setOnClickListener(new MyOnClickListener(4));
		button5.setOnClickListener(new MyOnClickListener(5));
		// Index 15 is the only way shown to open the menu, since touch mode NONE blocks swiping it
		// open. Index 4 has no case, so tapping button4 does nothing.
		BtnLeft.setOnClickListener(new MyOnClickListener(15));

	}

	/**
	 * 获取时间 周几
	 */
	public String StringData() {
		// java.sql.Date extends java.util.Date, so SimpleDateFormat formats it. The text joins the
		// date and the weekday name in the default locale.
		long time = System.currentTimeMillis();
		final Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		String str = formatter.format(date);
		formatter = new SimpleDateFormat("EEEE");
		String mWay = formatter.format(date);
		return "今天是：" + str + "  " + mWay;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Maps its index to an action. Index 1 finishes. Indexes 2, 3 and 5 start another activity and
	 * then finish. Index 15 sets Constant.page to 3 and opens the menu.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		int index = 0;

		public MyOnClickListener(int buttonIndex) {
			index = buttonIndex;
		}

		public void onClick(View v) {
			Intent intent = new Intent();
			switch (index) {
			case 1:
				finish();
				break;
			case 2:
				intent.setClass(NewsPapeActivity.this, LineServeActivity.class);
				startActivity(intent);
				finish();
				break;
			case 3:
				intent.setClass(NewsPapeActivity.this,
						MapLineSpeedActivity.class);
				startActivity(intent);
				finish();
				break;
			case 5:
				intent.setClass(NewsPapeActivity.this, HuDongActivity.class);
				startActivity(intent);
				finish();
				break;
			case 15:
				Constant.page = 3;
				mSlidingMenu.showMenu(true);
				break;
			}
		}
	}

	Button button1, button2, button3, button4, button5;

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// init assigns all five buttons together, so a non-null button5 means button4 and button2
		// are set too.
		if (button5 != null) {
			button4.setBackgroundResource(R.drawable.tongbao1);
			button2.setBackgroundResource(R.drawable.bianmin);
		}
		StatService.onResume(this);
	}

	public void pro_dialog() {
		dlg = ZProgressHUD5.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}

	public void refresh_data() {
		new Thread(new Runnable() {
			public void run() {

			}
		}).start();
	}

	// 侧边侧滑
	private void initSlidingMenu() {
		// 设置左边（一个侧边栏）
		setBehindContentView(R.layout.main_left_layout);
		// setBehindContentView must supply main_left_fragment before this transaction replaces it.
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 设置左菜单用的fragment
		Fragment mFrag = new LeftSlidingMenuFragment();
		// 把fragment填充到表里
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		// 提交
		mFragementTransaction.commit();

		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);// 显示左边
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		// With TOUCHMODE_NONE, swiping on the content does not open the menu.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
	}

	// 根据菜单项打开对应页面
	public void switchContent(int PageNum) {
		Intent intent = new Intent();
		// Page 1 opens MoreIntroduceActivity. Page 2 opens a fixed web address through
		// ACTION_VIEW. After any page number, showContent closes the menu.
		switch (PageNum) {
		case 1:
			intent.setClass(this, MoreIntroduceActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://weibo.com/examplebureau"));
			startActivity(intent);
			break;
		}
		getSlidingMenu().showContent();
	}

	public void zongqi_data(String data) {
		try {
			JSONObject jsonobj = new JSONObject(data);
			JSONArray jsonarray = jsonobj.getJSONArray("data");
			// Each entry overwrites zongqi_count, so the last entry's "endrootcl" wins. With an
			// empty array or a parse error, the previous value stays.
			for (int i = 0; i < jsonarray.length(); i++) {
				zongqi_count = jsonarray.getJSONObject(i).get("endrootcl")
						.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
