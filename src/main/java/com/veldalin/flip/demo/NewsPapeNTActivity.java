/*
 * Shows one page of titles for an issue and lets the user step between pages. The issue key and a
 * starting number arrive as intent extras. refresh derives the page number count from the starting
 * number, fetches that page on a worker thread, and posts the parse into Constant.jtb_list_data3,
 * the adapter's list, to the main thread. The previous and next buttons move count within 3 to 6
 * and call up_refresh or next_refresh, which show the dialog again and fetch the page for the new
 * count. The handler then redraws the list and closes the dialog.
 */
package com.veldalin.flip.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HtmlRegexpUtil;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MainNewsBean;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD7;
import com.example.adapter.ListNewsAdapter6;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPapeNTActivity extends Activity {
	LinearLayout view;
	Button back;
	TextView text1, text2, text3, up_ban, next_ban;
	HttpRequestUtil http;
	MyListView listview;
	ListNewsAdapter6 adapter;
	ZProgressHUD7 dlg;
	/**
	 * Handled on the main thread. Message 0 redraws the list and closes the loading dialog. It is
	 * sent only when jtb_list_data3 holds entries after parsing; otherwise the loader closes the
	 * dialog itself.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				dlg.dismiss();
				break;
			// Message 2 redraws the list but leaves the dialog as it is.
			case 2:
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				break;
			default:
				break;
			}
		}
	};
	String gqcontent = "http://news.example/newspaper/api/qklist.asp?qk_rot=";
	String zongqi_count = "";
	/**
	 * Page number of the current request: set from banshu in refresh, then moved by the previous
	 * and next buttons.
	 */
	int count = 0;
	String qk_rot = "";
	String banshu = "";
	private static final String REGEX_SPACE = "\\s*|\t|\r|\n";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jtb_viewnt);
		http = new HttpRequestUtil();
		Intent intent = getIntent();
		qk_rot = intent.getStringExtra("qk_rot");
		// banshu must be a decimal integer string, since refresh parses it with parseInt.
		banshu = intent.getStringExtra("banshu");
		init();
		pro_dialog();
		// refresh starts before the adapter is made; its adapter calls are posted to the main
		// thread, so they run after onCreate returns.
		refresh();
		listview.addHeaderView(view);
		adapter = new ListNewsAdapter6(this, Constant.jtb_list_data3);
		listview.setAdapter(adapter);
		listview.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				// A pull reloads after 2000 ms through refresh, which recomputes count from
				// banshu, so the list goes back to the page the screen opened on.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refresh();
						adapter.notifyDataSetChanged();
						listview.onRefreshComplete();
					}
				}, 2000);

			}
		});
	}

	public void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// For example, banshu "1" gives count 3, the lowest page the previous button
				// allows, and banshu "4" gives 6, the highest.
				count = Integer.parseInt(banshu) + 2;
				final String data = http.startUrlCheck(
						gqcontent + qk_rot + "&banshu=" + count).trim()
						.replaceAll("&nbsp;", "<");
				System.out.println("data=" + data);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.jtb_content(HtmlRegexpUtil.filterHtml(data));
						adapter.notifyDataSetChanged();
						if (Constant.jtb_list_data3.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							dlg.dismiss();
						}
					}
				});
			}
		}).start();
	}

	public void up_refresh() {
		pro_dialog();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Uses count as the click already changed it, without recomputing it from banshu.
				final String data = http.startUrlCheck(
						gqcontent + qk_rot + "&banshu=" + count).trim()
						.replaceAll("&nbsp;", "<");
				System.out.println("data=" + data);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.jtb_content(HtmlRegexpUtil.filterHtml(data));
						adapter.notifyDataSetChanged();
						if (Constant.jtb_list_data3.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							dlg.dismiss();
						}
					}
				});
			}
		}).start();
	}

	public void next_refresh() {
		pro_dialog();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Same request as up_refresh: the page fetched depends only on the current count.
				final String data = http.startUrlCheck(
						gqcontent + qk_rot + "&banshu=" + count).trim()
						.replaceAll("&nbsp;", "<");
				System.out.println("data=" + data);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.jtb_content(HtmlRegexpUtil.filterHtml(data));
						adapter.notifyDataSetChanged();
						if (Constant.jtb_list_data3.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							dlg.dismiss();
						}
					}
				});

			}
		}).start();
	}

	public void init() {
		up_ban = (TextView) findViewById(R.id.button1x);
		next_ban = (TextView) findViewById(R.id.button2x);
		view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.jtb_view_add2, null);

		listview = (MyListView) findViewById(R.id.jtb_listview);
		back = (Button) findViewById(R.id.back_bt);
		// Each index picks a branch in MyOnClickListener.onClick: 0 closes the screen, 1 steps
		// back and 2 steps forward.
		back.setOnClickListener(new MyOnClickListener(0));
		up_ban.setOnClickListener(new MyOnClickListener(1));
		next_ban.setOnClickListener(new MyOnClickListener(2));
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public class MyOnClickListener implements View.OnClickListener {
		int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			Intent intent = new Intent();
			switch (index) {
			case 0:
				finish();
				break;
			case 1:
				// Previous stops at 3 and next at 6. For example, at 3, pressing previous makes it
				// 2; it is put back to 3, a toast is shown and no request is made.
				count--;
				if (count < 3) {
					count = 3;
					Toast.makeText(NewsPapeNTActivity.this, "已经是第一版了！",
							Toast.LENGTH_LONG).show();
				} else {
					up_refresh();
				}
				break;
			case 2:
				// count changes before the request, so from 5 a press of next makes next_refresh
				// fetch page 6.
				count++;
				if (count > 6) {
					count = 6;
					Toast.makeText(NewsPapeNTActivity.this, "已经是最后一版了！",
							Toast.LENGTH_LONG).show();
				} else {
					next_refresh();
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Each previous or next step shows the dialog again, and its loader dismisses it.
	 */
	public void pro_dialog() {
		dlg = ZProgressHUD7.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}

	public void refresh_data() {
		new Thread(new Runnable() {
			@Override
			public void run() {

			}
		}).start();
	}

	public static void jtb_toubu(String jsonString) // 解析新闻title
	{
		// The list is cleared first, so a failed parse leaves only the entries read before the
		// failure, possibly none.
		Constant.jtb_list_data1.clear();
		try {

			JSONObject jsonobject = new JSONObject(jsonString);
			JSONArray jsonarry = jsonobject.getJSONArray("data");
			for (int i = 0; i < jsonarry.length(); i++) {
				MainNewsBean newsbean = new MainNewsBean();
				JSONObject json_temp = jsonarry.getJSONObject(i);
				// get throws when a key is missing, which the catch below takes, ending the loop
				// at that entry; a JSON null becomes the text "null".
				newsbean.setEndrootc(json_temp.get("endrootcl").toString());
				newsbean.setQk_rot(json_temp.get("qk_rot").toString());
				newsbean.setNian(json_temp.get("nian").toString());
				newsbean.setYue(json_temp.get("yue").toString());
				newsbean.setRi(json_temp.get("ri").toString());
				newsbean.setWeek(json_temp.get("xinqi").toString());
				Constant.jtb_list_data1.add(newsbean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
