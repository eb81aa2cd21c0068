/*
 * Shows one issue picked by the qk_rot intent extra: a header with the issue's details, then a
 * list built from the issue's entries, with one list of titles fetched for each entry. On creation
 * and on each pull-to-refresh, refresh fetches the header and the entry list on a worker thread.
 * When the entry list arrives, message 0 runs get_title, which starts another thread that fetches
 * one title page per entry. The handler runs on the main thread: message 1 fills the header, and
 * message 2 redraws the list and closes the loading dialog. All data lives in static lists of
 * Constant, and the adapter is built over jtb_list_data2.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HtmlRegexpUtil;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MainNewsBean;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD6;
import com.example.adapter.ListNewsAdapter5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPapeNActivity extends Activity {
	LinearLayout view;
	private ImageView BtnLeft;
	Button back;
	TextView text1, text2, text3;
	HttpRequestUtil http;
	MyListView listview;
	ListNewsAdapter5 adapter;
	ZProgressHUD6 dlg;
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				get_title();
				break;
			case 1:
				// Only the first parsed header entry is shown; message 1 is sent only when
				// jtb_list_data1 is non-empty, so get(0) has an entry here.
				text1.setText(Constant.jtb_list_data1.get(0).getEndrootc());
				text3.setText(Constant.jtb_list_data1.get(0).getQk_rot());
				// The date line joins the nian, yue, ri and week fields between fixed labels, as
				// the reply gave them.
				text2.setText("本期开刊时间："
						+ Constant.jtb_list_data1.get(0).getNian() + "年"
						+ Constant.jtb_list_data1.get(0).getYue() + "月"
						+ Constant.jtb_list_data1.get(0).getRi() + "日    星期"
						+ Constant.jtb_list_data1.get(0).getWeek());
				break;
			case 2:
				// Only message 2 closes the loading dialog. It comes once the sections' titles
				// are in, or at once when no sections came.
				dlg.dismiss();
				adapter.notifyDataSetChanged();
				listview.refreshDrawableState();
				
				break;
			default:
				break;
			}
		}
	};
	String gqbk = "http://news.example/newspaper/api/qkban.asp?qk_rot=";
	String gqbktop = "http://news.example/newspaper/api/qktop.asp?qk_rot=";
	String gqcontent = "http://news.example/newspaper/api/qklist.asp?qk_rot=";
	String zongqi_count = "";
	/**
	 * Scratch value for get_title's requests: each entry's page number is its banshu plus 2.
	 */
	int count = 1;
	String qk_rot = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jtb_viewn);
		http = new HttpRequestUtil();
		Intent intent = getIntent();
		// Every request URL of this screen ends in this value, appended as it is.
		qk_rot = intent.getStringExtra("qk_rot");
		init();
		pro_dialog();
		// refresh starts before the adapter exists; its adapter calls are posted to the main
		// thread, so they run only after onCreate returns.
		refresh();
		listview.addHeaderView(view);
		adapter = new ListNewsAdapter5(this, Constant.jtb_list_data2);
		listview.setAdapter(adapter);
		listview.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				// The reload waits 2000 ms on the main thread, and onRefreshComplete runs right
				// after the new request thread starts; the list redraws again when the results are
				// posted.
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
				// The header request runs before the list request. Messages 0 and 1 are sent
				// independently, each only when its list is non-empty; with no sections, message
				// 2 closes the loading dialog.
				String data = http.startUrlCheck(gqbktop + qk_rot).trim();
				// The header reply goes through unicode2String, then is parsed on this worker
				// thread into jtb_list_data1.
				jtb_toubu(http.unicode2String(data));
				final String liebiao_data = http.startUrlCheck(gqbk + qk_rot)
						.trim();
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.jtb_geliebiao(liebiao_data);
						adapter.notifyDataSetChanged();
						if (Constant.jtb_list_data2.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				});

				if (Constant.jtb_list_data1.size() > 0) {
					handler.sendEmptyMessage(1);
				}

			}
		}).start();
	}

	public void get_title() {
		// Called on the main thread, so the worker reads a copy of the sections: a pull may
		// change the list meanwhile.
		final List<MainNewsBean> sections = new ArrayList<MainNewsBean>(Constant.jtb_list_data2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<List<MainNewsBean>> titles = new ArrayList<List<MainNewsBean>>();
				for (int i = 0; i < sections.size(); i++) {
					// For example, banshu "1" requests page 3. A value that is not a decimal
					// integer makes parseInt throw, which ends this thread before any titles are
					// posted.
					count = Integer.parseInt(sections.get(i)
							.getBanshu()) + 2;
					// The reply is trimmed and has "&nbsp;" replaced by "<" before HTML filtering,
					// in that order.
					String data = HtmlRegexpUtil.filterHtml(http
							.startUrlCheck(
									gqcontent + qk_rot + "&banshu=" + count)
							.trim().replaceAll("&nbsp;", "<"));

					// titles gets one list per entry, in entry order, so position i matches entry
					// i of the copy.
					titles.add(HttpJsonData
							.jtb_content_new(data));
				}

				handler.post(new Runnable() { // the adapter's lists change on the UI thread only
					@Override
					public void run() {
						// The earlier load's entries are replaced, so they are not mixed with
						// the new ones.
						Constant.jtb_list_data4.clear();
						Constant.jtb_list_data4.addAll(titles);
						adapter.notifyDataSetChanged();
						if (Constant.jtb_list_data4.size() > 0) {
							handler.sendEmptyMessage(2);
						}
					}
				});
			}
		}).start();
	}

	public void init() {
		view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.jtb_view_add1, null);

		text1 = (TextView) view.findViewById(R.id.jtb_text1);
		text2 = (TextView) view.findViewById(R.id.jtb_text2);
		text3 = (TextView) view.findViewById(R.id.jtb_text3);
		listview = (MyListView) findViewById(R.id.jtb_listview);
		back = (Button) findViewById(R.id.back_bt);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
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
			// Only index 1 acts, by closing the screen; any other index does nothing.
			switch (index) {

			case 1:
				finish();
				break;

			default:
				break;
			}
		}

	}

	public void pro_dialog() {
		// Shown before the first load starts, and closed by message 2.
		dlg = ZProgressHUD6.getInstance(this);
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
