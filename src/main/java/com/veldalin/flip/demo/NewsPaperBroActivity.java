/*
 * Shows the issues in the shared list Constant.jiao_tong_news3 as flippable pages of four, each
 * with two issue numbers and a date, and opens NewsBaoZhiBroActivity with an issue's link when it
 * is tapped. Drawing the last page calls refresh_data, which fetches the next listing page on a
 * background thread and parses it into the list on the UI thread. When the list grew, the adapter
 * is told to redraw, both directly and through handler message 0. The flip view is paused and
 * resumed along with the activity.
 */
package com.veldalin.flip.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.veldalin.flip.FlipViewController;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;

public class NewsPaperBroActivity extends Activity {
	private FlipViewController flipView;
	MyBaseAdapter adapter;
	HttpRequestUtil http;
	/**
	 * Message 0 tells the adapter its data changed and asks the flip view to refresh its drawable
	 * state; other message codes are ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				flipView.refreshDrawableState();
				break;
			}
		}
	};
	/**
	 * Prefix of the listing request; refresh_data appends the page number taken from
	 * Constant.count.
	 */
	String wangqi_url = "http://news.example/newspaper/mobile/mobile_allqk.asp?pageNo=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http = new HttpRequestUtil();

		// The flip view is the whole content view and takes its pages from the adapter.
		flipView = new FlipViewController(this);
		adapter = new MyBaseAdapter(this);
		flipView.setAdapter(adapter);
		setContentView(flipView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flip view is paused and resumed along with the activity.
		flipView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flipView.onResume();
	}

	private class MyBaseAdapter extends BaseAdapter {

		Context activityContext;
		private LayoutInflater inflater;
		Context context;

		private MyBaseAdapter(Context context) {
			activityContext = context;
			inflater = LayoutInflater.from(activityContext);
			this.context = context;
		}

		// Each page shows four issues
		public int getCount() {
			// Integer division drops any remainder: with 10 issues there are 2 pages, and entries
			// 8 and 9 are not shown until the list grows.
			return Constant.jiao_tong_news3.size() / 4;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new layout is inflated on every call, with no reuse of convertView.
			View view = inflater.inflate(R.layout.complex2, null);
			Button back = (Button) view.findViewById(R.id.back_bt);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The back button closes the whole activity, not just the current page.
					finish();
				}
			});
			// Page position p fills its four slots from entries 4p to 4p+3, so page 2 shows
			// entries 8, 9, 10 and 11; the page count from getCount keeps these indexes inside the
			// list.
			LinearLayout img_1 = (LinearLayout) view.findViewById(R.id.bao_zhi_img1);
			TextView qi1 = (TextView) view.findViewById(R.id.bao_zhi_qi1);
			// The first label joins two issue numbers of the entry, and the second label joins its
			// year, month, day and weekday.
			qi1.setText("总期" + Constant.jiao_tong_news3.get(position * 4).getZong_qi() + "期 \n第" + Constant.jiao_tong_news3.get(position * 4).getDang_qian_qi() + "期");
			TextView data1 = (TextView) view.findViewById(R.id.bao_zhi_data1);
			data1.setText(Constant.jiao_tong_news3.get(position * 4).getNian() + "年" + Constant.jiao_tong_news3.get(position * 4).getYue() + "月" + Constant.jiao_tong_news3.get(position * 4).getRi() + "日 " + "\n" + "星期" + Constant.jiao_tong_news3.get(position * 4).getWeek());
			// The listener reads the entry from the shared list at click time, not at the time the
			// page was drawn.
			img_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("url", Constant.jiao_tong_news3.get(position * 4).getLink());
					intent.setClass(NewsPaperBroActivity.this, NewsBaoZhiBroActivity.class);
					startActivity(intent);
				}
			});
			// Slots two to four repeat the first slot with list offsets 1, 2 and 3.
			LinearLayout img_2 = (LinearLayout) view.findViewById(R.id.bao_zhi_img2);
			TextView qi2 = (TextView) view.findViewById(R.id.bao_zhi_qi2);
			qi2.setText("总期" + Constant.jiao_tong_news3.get(position * 4 + 1).getZong_qi() + "期 \n第" + Constant.jiao_tong_news3.get(position * 4 + 1).getDang_qian_qi() + "期");
			TextView data2 = (TextView) view.findViewById(R.id.bao_zhi_data2);
			data2.setText(Constant.jiao_tong_news3.get(position * 4 + 1).getNian() + "年" + Constant.jiao_tong_news3.get(position * 4 + 1).getYue() + "月" + Constant.jiao_tong_news3.get(position * 4 + 1).getRi() + "日 " + "\n" + "星期" + Constant.jiao_tong_news3.get(position * 4 + 1).getWeek());
			img_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("url", Constant.jiao_tong_news3.get(position * 4 + 1).getLink());
					intent.setClass(NewsPaperBroActivity.this, NewsBaoZhiBroActivity.class);
					startActivity(intent);
				}
			});
			LinearLayout img_3 = (LinearLayout) view.findViewById(R.id.bao_zhi_img3);
			TextView qi3 = (TextView) view.findViewById(R.id.bao_zhi_qi3);
			qi3.setText("总期" + Constant.jiao_tong_news3.get(position * 4 + 2).getZong_qi() + "期 \n第" + Constant.jiao_tong_news3.get(position * 4 + 2).getDang_qian_qi() + "期");
			TextView data3 = (TextView) view.findViewById(R.id.bao_zhi_data3);
			data3.setText(Constant.jiao_tong_news3.get(position * 4 + 2).getNian() + "年" + Constant.jiao_tong_news3.get(position * 4 + 2).getYue() + "月" + Constant.jiao_tong_news3.get(position * 4 + 2).getRi() + "日 " + "\n" + "星期" + Constant.jiao_tong_news3.get(position * 4 + 2).getWeek());
			img_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("url", Constant.jiao_tong_news3.get(position * 4 + 2).getLink());
					intent.setClass(NewsPaperBroActivity.this, NewsBaoZhiBroActivity.class);
					startActivity(intent);
				}
			});
			LinearLayout img_4 = (LinearLayout) view.findViewById(R.id.bao_zhi_img4);
			TextView qi4 = (TextView) view.findViewById(R.id.bao_zhi_qi4);
			qi4.setText("总期" + Constant.jiao_tong_news3.get(position * 4 + 3).getZong_qi() + "期 \n第" + Constant.jiao_tong_news3.get(position * 4 + 3).getDang_qian_qi() + "期");
			TextView data4 = (TextView) view.findViewById(R.id.bao_zhi_data4);
			data4.setText(Constant.jiao_tong_news3.get(position * 4 + 3).getNian() + "年" + Constant.jiao_tong_news3.get(position * 4 + 3).getYue() + "月" + Constant.jiao_tong_news3.get(position * 4 + 3).getRi() + "日 " + "\n" + "星期" + Constant.jiao_tong_news3.get(position * 4 + 3).getWeek());
			img_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("url", Constant.jiao_tong_news3.get(position * 4 + 3).getLink());
					intent.setClass(NewsPaperBroActivity.this, NewsBaoZhiBroActivity.class);
					startActivity(intent);
				}
			});

			// Reached the last page: load the next batch
			if (position == (getCount() - 1)) {
				System.out.println(" 到底了");
				// Every draw of the last page calls this, so the loading flag keeps repeated draws
				// from starting parallel requests.
				refresh_data();
			}

			return view;
		}
	}

	/**
	 * Set on the main thread when a loader starts, so a last page drawn again meanwhile starts no
	 * second one; cleared on the main thread once its answer is in the list.
	 */
	boolean loading;

	/**
	 * Fetches and parses the next listing page; it returns at once and does nothing while an
	 * earlier fetch is still running.
	 */
	public void refresh_data() {
		if (loading) {
			return;
		}
		loading = true;
		// The network request runs off the UI thread. The list and the adapter must then be
		// updated through the handler, not from this thread.
		new Thread(new Runnable() {
			public void run() {
				// The page counter is raised before the request and stays raised even if no issues
				// are added, so each call asks for a new page.
				Constant.count++;
				final String data = http.startUrlCheck(wangqi_url+Constant.count);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					public void run() {
						// The size is taken before parsing so the check below can see whether
						// parsing added any entries.
						int size = Constant.jiao_tong_news3.size();
						HttpJsonData.jiaotong_bao_data_refresh(data);
						// The flag is cleared whatever the outcome, so the next draw of the last
						// page can try again.
						loading = false;
						// Message 0 shows the appended issues; it is sent only when issues were appended.
						if (Constant.jiao_tong_news3.size() > size) {
							adapter.notifyDataSetChanged();
							handler.sendEmptyMessage(0);
						}
					}
				});
			}
		}).start();

	}
}
