/*
 * Runs a paged news list whose first item is also shown as a large image header above the rows.
 * The constructor wires the header, the load-more footer, item clicks, pull-to-refresh and the
 * retry button, then starts the first fetch. Each fetch calls http.startUrlCheck on a new thread
 * and posts the parsing into the shared Constant.main_list_data back through handler. The
 * handler's message codes drive the rest: 1 ends the first load and starts big_img, 2 shows the
 * retry bar, 3 ends a load-more, 4 ends a pull-refresh, and 0 shows the downloaded image. count
 * holds the last page asked for and is shared by init_webdata, more and refresh.
 */
package com.example.shanxis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.client.util.MyListView.OnRefreshListener;
import com.dmax.dialog.SpotsDialog;
import com.example.adapter.ListNewsAdapter;

@SuppressLint("InflateParams")
public class MainNewsPage1 {
	/**
	 * view is the header inflated from main_news_image_item; view_bg is the passed-in page that
	 * holds the list and the retry bar.
	 */
	LinearLayout view;
	View view_bg;
	Activity context;
	HttpRequestUtil http;
	/**
	 * Written by big_img's thread and read in handler case 0, which is sent only after a non-null
	 * bitmap is stored.
	 */
	Bitmap bmp = null;
	AlertDialog dlg;
	ListNewsAdapter adapter;
	ImageView image;
	TextView title;
	Button bt_sx;
	LinearLayout layout_sx;
	MyListView list_view;

	/**
	 * init_webdata sends this page number, more raises it, and refresh sets it back to 1.
	 */
	int count = 1;
	private View loadMoreView;
	private Button loadMoreButton;

	/**
	 * The page number is appended as text, so data_url + 2 ends in "pageno=2".
	 */
	String data_url = Constant.URL + "/mobile/conn_listimage.ashx?pageno=";

	@SuppressLint("NewApi")
	public MainNewsPage1(View v, Activity con) {
		view_bg = v;
		context = con;
		http = new HttpRequestUtil();
		view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.main_news_image_item, null);
		image = (ImageView) view.findViewById(R.id.main_news_img);
		title = (TextView) view.findViewById(R.id.title);
		list_view = (MyListView) view_bg.findViewById(R.id.listview);

		layout_sx = (LinearLayout) view_bg.findViewById(R.id.shuaxin_layout);
		bt_sx = (Button) view_bg.findViewById(R.id.shuaxin_bt);
		// The retry bar stays hidden until a first load parses no rows (code 2).
		layout_sx.setVisibility(View.INVISIBLE);
		loadMoreView = context.getLayoutInflater().inflate(R.layout.loadmore,
				null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击加载更多按钮、开始执行加载
				loadMoreButton.setText("正在加载中...");
				// more runs on the handler's thread after 2000 ms; the button keeps its loading
				// text until code 3 or the last-page branch resets it.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						more();
					}
				}, 2000);
			}
		});
		// The header view takes list position 1, after MyListView's own refresh header, so a row's
		// position is two above its index in main_list_data.
		list_view.addHeaderView(view);
		// The adapter reads Constant.main_list_data, so rows change by parsing into that list and
		// then calling notifyDataSetChanged.
		adapter = new ListNewsAdapter(context, Constant.main_list_data, 0);
		list_view.addFooterView(loadMoreView);
		list_view.setAdapter(adapter);
		init_webdata();

		list_view.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("************:::" + arg2);
				Intent intent = new Intent();
				intent.setClass(context, MainToActivity1.class);
				// Position 1 is the image header, which shows the first item; rows start at 2.
				if (arg2 == 1) {
					intent.putExtra("url",
							Constant.main_list_data.get(0).getLink());
				} else {
					// For example, position 5 opens main_list_data item 3.
					intent.putExtra("url",
							Constant.main_list_data.get(arg2 - 2).getLink());
				}
				context.startActivity(intent);
			}
		});
		// 下拉刷新
		list_view.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// onRefreshComplete is called only when refresh later sends code 4.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				}, 2000);

			}
		});
		bt_sx.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				layout_sx.setVisibility(View.INVISIBLE);
				// Fetches page count again behind a new progress dialog.
				init_webdata();
			}
		});
	}

	/**
	 * count is the last page requested and is raised before the check against the first item's
	 * count_page. With 3 pages, two clicks fetch pages 2 and 3, and later clicks fetch nothing.
	 */
	public void more() {
		if (Constant.main_list_data.size() > 0) {
			// The first item's count_page is taken as the total number of pages.
			int n = Integer
					.parseInt(Constant.main_list_data.get(0).getCount_page());
			count++;
			if (count <= n) {
				final Runnable run = new Runnable() {
					@Override
					public void run() {
						final String s = http.startUrlCheck(data_url + count);
						handler.post(new Runnable() { // the adapter's list changes on the UI thread only
							@Override
							public void run() {
								// The list is not cleared here, unlike init_webdata and refresh.
								HttpJsonData.news_data(s);
								adapter.notifyDataSetChanged();
								handler.sendEmptyMessage(3);
							}
						});
					}
				};
				new Thread(run).start();
			} else {
				// count stays above n, so each later click raises it again and lands here.
				Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
				loadMoreButton.setText("查看更多...");
			}
		} else {
			// With no rows there is no count_page to read.
			Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
		}
	}

	public void init_webdata() {
		System.out.println("网络数据");
		pro_dialog();
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				final String s = http.startUrlCheck(data_url + count);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					@Override
					public void run() {
						// Clearing before parsing makes a retry replace the rows rather than add
						// to them.
						Constant.main_list_data.clear();
						HttpJsonData.news_data(s);
						adapter.notifyDataSetChanged();
						// If parsing leaves no rows, code 2 shows the retry bar instead of the
						// list.
						if (Constant.main_list_data.size() > 0) {
							System.out.println("网络数据 获取成功");
							handler.sendEmptyMessage(1);
						} else {
							System.out.println("网络数据 获取失败");
							handler.sendEmptyMessage(2);
						}
					}
				});
			}
		};
		new Thread(run).start();
	}

	public void dialog_exit() {
	}

	public void pro_dialog() {
		// Each call makes a new SpotsDialog and replaces dlg; codes 1 and 2 dismiss the one held
		// at that time.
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
						Constant.main_list_data.clear();
						HttpJsonData.news_data(s);
						adapter.notifyDataSetChanged();
						// Unlike code 1, code 4 does not reload the header image.
						handler.sendEmptyMessage(4);
					}
				});
			}
		};
		new Thread(run).start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, and all
	 * cases and posted runnables run there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				@SuppressWarnings("deprecation")
				BitmapDrawable img = new BitmapDrawable(bmp);
				image.setBackgroundDrawable(img);
				// The title comes from the same first item whose image is shown.
				title.setText(Constant.main_list_data.get(0).getTitle());
				break;
			case 1:
				dlg.dismiss();
				// The header image is fetched only after a first load or retry, not after a
				// pull-refresh.
				big_img();
				adapter.notifyDataSetChanged();
				list_view.refreshDrawableState();
				break;
			case 2:
				dlg.dismiss();
				layout_sx.setVisibility(View.VISIBLE);
				break;
			case 3:
				adapter.notifyDataSetChanged();
				loadMoreButton.setText("查看更多...");
				break;
			case 4:
				adapter.notifyDataSetChanged();
				list_view.onRefreshComplete();
				break;
			}
		}
	};

	public void big_img() {

		// 获取大图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An empty image URL skips the download, and the header keeps whatever it showed
				// before.
				if (!Constant.main_list_data.get(0).getImg_url().equals("")) {
					System.out.println("..:"
							+ Constant.main_list_data.get(0).getImg_url());
					bmp = http.returnAdvertBitMap(Constant.main_list_data
							.get(0).getImg_url());
					if (bmp != null) {
						handler.sendEmptyMessage(0);
					}
				}

			}
		}).start();
	}

}
