/*
 * Runs a third paged news list backed by Constant.main3_list_data, with pull-to-refresh, a
 * load-more footer and a retry bar. All of its work is set up in the constructor from the passed
 * view and activity. The first load and the refresh parse through HttpJsonData.refresh_news_data3,
 * and a load-more parses through news_data3; this class never clears the list itself. Results
 * reach handler as codes: 0 builds the adapter and footer, 1 shows the retry bar, 2 ends a
 * load-more and 3 ends a pull. count is the last page asked for and is shared by every fetch.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.client.util.MyListView.OnRefreshListener;
import com.dmax.dialog.SpotsDialog;
import com.example.adapter.ListNewsAdapter2;

@SuppressLint("InflateParams")
public class MainNewsPage3 extends Fragment {
	View view;
	Activity context;
	HttpRequestUtil http;

	LinearLayout layout_sx;
	Button bt_sx;
	AlertDialog dlg;
	MyListView list_view;
	ListNewsAdapter2 adapter;
	int count = 1;
	private View loadMoreView;
	private Button loadMoreButton;

	/**
	 * The page number is appended as text, so data_url + 3 ends in "pageno=3".
	 */
	String data_url = Constant.URL + "/mobile/conn_list_wjgs.ashx?pageno=";

	@SuppressLint("InflateParams")
	public MainNewsPage3(View v, Activity con) {
		view = v;
		context = con;
		http = new HttpRequestUtil();

		layout_sx = (LinearLayout) view.findViewById(R.id.shuaxin_layout);
		bt_sx = (Button) view.findViewById(R.id.shuaxin_bt);
		// The retry bar stays hidden until a first load leaves the list empty (code 1).
		layout_sx.setVisibility(View.INVISIBLE);

		list_view = (MyListView) view.findViewById(R.id.news_list);

		loadMoreView = context.getLayoutInflater().inflate(R.layout.loadmore,
				null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击加载更多按钮、开始执行加载
				loadMoreButton.setText("正在加载中...");
				// more runs on the handler's thread after 2000 ms; code 2 or the last-page branch
				// resets the button text.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						more();
					}
				}, 2000);
			}
		});
		// The list has no adapter or footer until this load reports code 0.
		init_webdata();
		list_view.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				}, 2000);

			}
		});

		list_view.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(context, MainToActivity1.class);
				// Rows start at list position 1, so position 4 opens main3_list_data item 3.
				intent.putExtra("url", Constant.main3_list_data.get(arg2 - 1)
						.getLink());
				context.startActivity(intent);
			}
		});
		bt_sx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_sx.setVisibility(View.INVISIBLE);
				// Retries page count behind a new progress dialog.
				init_webdata();
			}
		});
	}

	public void init_webdata() {
		pro_dialog();
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				String s = http.startUrlCheck(data_url + count);
				// Parsing runs on this background thread, and the row count is read right after
				// it.
				HttpJsonData.refresh_news_data3(s);
				if (Constant.main3_list_data.size() > 0) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		};
		new Thread(run).start();
	}

	public void more() {
		if (Constant.main3_list_data.size() > 0) {
			// The first item's count_page is taken as the total number of pages.
			int n = Integer.parseInt(Constant.main3_list_data.get(0)
					.getCount_page());
			// count is raised before the check: with 3 pages, clicks fetch pages 2 and 3, then
			// count becomes 4 and the toast shows.
			count++;
			if (count <= n) {
				final Runnable run = new Runnable() {
					@Override
					public void run() {
						final String s = http.startUrlCheck(data_url + count);
						handler.post(new Runnable() { // the adapter's list changes on the UI thread only
							@Override
							public void run() {
								// Parses the next page through news_data3 rather than the refresh
								// parser.
								HttpJsonData.news_data3(s);
								adapter.notifyDataSetChanged();
								handler.sendEmptyMessage(2);
							}
						});
					}
				};
				new Thread(run).start();
			} else {
				Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
				loadMoreButton.setText("查看更多...");
			}
		} else {
			// With no rows there is no count_page to read.
			Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
		}
	}

	public void pro_dialog() {
		// Each call shows a new SpotsDialog held in dlg, which code 0 or 1 dismisses.
		dlg = new SpotsDialog(context);
		dlg.show();
	}

	public void refresh() {
		count = 1;
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				// Always page 1, matching the count reset above, so the next more asks for page 2.
				final String s = http.startUrlCheck(data_url + 1);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						HttpJsonData.refresh_news_data3(s);
						if (adapter != null) { // null until a first page is in, and a pull can come before it
							adapter.notifyDataSetChanged();
						}
						// Code 3 ends the pull animation whether or not an adapter exists yet.
						handler.sendEmptyMessage(3);
					}
				});
			}
		};
		new Thread(run).start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, and every
	 * case runs there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dlg.dismiss();
				// The adapter and footer are set up only here, so code 2 needs a successful first
				// load before it; code 3 (a pull) can come before it.
				adapter = new ListNewsAdapter2(context, Constant.main3_list_data);
				list_view.addFooterView(loadMoreView);
				list_view.setAdapter(adapter);
				break;
			case 1:
				dlg.dismiss();
				// Shows the retry bar, whose button hides it and calls init_webdata again.
				layout_sx.setVisibility(View.VISIBLE);
				break;
			case 2:
				adapter.notifyDataSetChanged();
				loadMoreButton.setText("查看更多...");
				break;
			case 3:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				list_view.onRefreshComplete();
				break;
			}
		}
	};

}
