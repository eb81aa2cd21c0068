/*
 * Wires a news ListView to a ListNewsAdapter3 and a PullToRefreshView found inside a view supplied
 * by the caller. It also holds a handler for load results. A pull to refresh only shows the
 * spinner and clears it REFRESH_DELAY milliseconds later. Handler messages set a header image and
 * title, refresh the list, or show a refresh panel.
 */
package com.example.shanxis;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.HttpRequestUtil;
import com.example.adapter.ListNewsAdapter3;
import com.example.listview_library.PullToRefreshView;

public class MainNewsPage {
	View view_bg;
	HttpRequestUtil http;
	AlertDialog dlg;
	Activity context;
	ListView list_view;
	ListNewsAdapter3 adapter;
	/**
	 * This is the default delay to pause for after each refresh
	 */
	public static final int REFRESH_DELAY = 2000;
	private PullToRefreshView mPullToRefreshView;

	public MainNewsPage(View view, Activity context) {
		this.view_bg = view;
		this.context = context;
		System.out.println("----------------------------");
		http = new HttpRequestUtil();
		list_view = (ListView) view_bg.findViewById(R.id.news_list);
		adapter = new ListNewsAdapter3(context);
		list_view.setAdapter(adapter);// 适配list

		System.out.println("-------不知道结束没-------------");
		mPullToRefreshView = (PullToRefreshView) view_bg
				.findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Runs on the UI thread 2000 ms after the pull and only stops the refreshing
				// indicator.
				mPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshView.setRefreshing(false);
					}
				}, REFRESH_DELAY);
			}
		});

		System.out.println("-------不知道结束没-------------");
	}

	LinearLayout view;
	ImageView image;
	TextView title;
	Bitmap bmp = null;
	int count = 1;
	/**
	 * Ends in "pageno=", so a page number has to be appended to form a request.
	 */
	String data_url = Constant.URL1 + "/mobile/conn_listimage.ashx?pageno=";
	/**
	 * Message 0 needs bmp, image and title to be set and needs main_list_data to hold at least one
	 * item. Messages 1 and 2 need dlg, and message 2 also needs layout_sx. The constructor assigns
	 * none of these.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				BitmapDrawable bd = new BitmapDrawable(bmp);
				image.setBackgroundDrawable(bd);
				title.setText(Constant.main_list_data.get(0).getTitle());
				break;
			case 1:
				dlg.dismiss();// 关闭加载动画
				adapter.notifyDataSetChanged();// 刷新listview
				list_view.refreshDrawableState();
				break;
			case 2:
				dlg.dismiss();// 关闭加载动画
				layout_sx.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	Button bt_sx;
	LinearLayout layout_sx;
}
