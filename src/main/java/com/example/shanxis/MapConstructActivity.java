/*
 * Shows a pull-to-refresh list of construction notices read straight from the shared
 * Constant.list_near1, with buttons that switch to other line screens and a share button on each
 * row. onCreate opens a progress dialog, binds the views and, if the shared list is empty,
 * downloads data on a background thread. Parsing and adapter updates are posted to mHandler, so
 * the list only changes on the UI thread. Message 0 dismisses the dialog and refreshes the list,
 * and message 1 dismisses it and shows the reminder view. Sharing uses the image file that
 * initImagePath prepares at startup.
 */
package com.example.shanxis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.ShareAllGird;

import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class MapConstructActivity extends Activity {

	/**
	 * Maps a fixed index to a navigation action. Index 0 only closes this screen. Indexes 1 and 2
	 * start another line screen and then finish this one, so it does not stay underneath.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			Intent localIntent = new Intent();
			switch (index) {
			case 0:
				finish();
				break;
			case 1:
				localIntent.setClass(MapConstructActivity.this,
						MapLineSpeedActivity.class);
				MapConstructActivity.this.startActivity(localIntent);
				finish();
				break;
			case 2:
				localIntent.setClass(MapConstructActivity.this,
						MapLineCommonActivity.class);
				MapConstructActivity.this.startActivity(localIntent);
				finish();
				break;
			}
		}
	}

	/**
	 * Every call reads the static Constant.list_near1 directly, so that list may only change on
	 * the UI thread and must be followed by notifyDataSetChanged. The position serves as both the
	 * item and its id.
	 */
	public class ListLineAdapter extends BaseAdapter {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();
		Context context;

		public ListLineAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return Constant.list_near1.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A newly inflated row stores its holder as its tag, and recycled rows reuse that
			// holder instead of calling findViewById again.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_itme2, null);
				holder.t1 = (TextView) convertView
						.findViewById(R.id.list_textview1);
				holder.t2 = (TextView) convertView
						.findViewById(R.id.list_textview2);
				holder.bt_share = (Button) convertView
						.findViewById(R.id.share_bt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is reset on every bind so that a recycled row shares the item at its
			// current position, not the one it was first built for.
			holder.bt_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Content longer than 80 characters is cut to its first 80 plus "...", so 100
					// characters become an 83-character text. Shorter content passes whole,
					// because substring(0, length) is the full string.
					if (Constant.list_near1.get(position).getContent()
							.toString().length() > 80) {
						showGrid(Constant.list_near1.get(position).getContent()
								.toString().substring(0, 80)
								+ "...");
					} else {
						showGrid(Constant.list_near1.get(position).getContent()
								.toString().substring(
										0,
										Constant.list_near1.get(position)
												.getContent().toString()
												.length()));
					}
				}
			});
			holder.t1.setText("施工信息");
			holder.t2.setText(Constant.list_near1.get(position).getContent()
					.toString()
					+ "\n发布时间："
					+ Constant.list_near1.get(position).getTime().toString());
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView t1;
		public TextView t2;
		public Button bt_share;
	}

	/**
	 * Handed to the share screen by class name. Only errors are acted on, by printing the stack
	 * trace.
	 */
	public class OneKeyShareCallback implements WeiboActionListener {

		public void onCancel(AbstractWeibo weibo, int action) {
		}

		public void onComplete(AbstractWeibo weibo, int action,
				HashMap<String, Object> res) {
		}

		public void onError(AbstractWeibo weibo, int action, Throwable t) {
			t.printStackTrace();
		}

	}

	TextView reminder;
	Button back, button1, button2, button3;
	/**
	 * Path of the share image, set by initImagePath, or null if preparing the file failed.
	 */
	String TEST_IMAGE;
	final String FILE_NAME = "/pic.jpg";
	MyListView list_view;
	ListLineAdapter adapter;
	String time = "";
	/**
	 * Created in pro_dialog and dismissed by mHandler on message 0 or 1.
	 */
	ZProgressHUD2 dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_page);
		// Must run before any message can reach mHandler, because both handled cases call
		// dlg.dismiss.
		pro_dialog();
		StatService.setSessionTimeOut(30);
		AbstractWeibo.initSDK(this);
		http_url = new HttpRequestUtil();
		initImagePath();
		// Binds the view fields, which set_button_bg and the listener setup below dereference.
		init();
		set_button_bg();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is stored in the shared Constant for use outside this class.
		Constant.Width = dm.widthPixels;
		Constant.Height = dm.heightPixels;
		list_view = (MyListView) findViewById(R.id.line_list);
		adapter = new ListLineAdapter(this);
		list_view.setAdapter(adapter);
		list_view
				.setonRefreshListener(new MyListView.OnRefreshListener() {
					public void onRefresh() {
						// Waits 2000 ms, then starts the background fetch. The notify and
						// onRefreshComplete calls here run before that fetch returns, and handler
						// message 0 repeats them once the data has been parsed.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								refresh();
								adapter.notifyDataSetChanged();
								list_view.onRefreshComplete();
							}

						}, 2000);
					}
				});
		// An already filled list is reused without a download, and message 0 just closes the
		// dialog.
		if (Constant.list_near1.size() == 0) {
			new Thread(new Runnable() {
				public void run() {
					// This runs off the main thread. Results reach the list and the UI only through
					// mHandler.
					final String data = http_url.startUrlCheck(url);
					System.out.println("-----:" + data);
					mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
						public void run() {
							HttpJsonData.common_datax(data);
							adapter.notifyDataSetChanged();
							// If the list is still empty after parsing, message 1 shows the
							// reminder instead.
							if (Constant.list_near1.size() > 0) {
								mHandler.sendEmptyMessage(0);
							} else
								mHandler.sendEmptyMessage(1);
						}
					});
				}
			}).start();
		} else
			mHandler.sendEmptyMessage(0);
		back.setOnClickListener(new MyOnClickListener(0));
		button1.setOnClickListener(new MyOnClickListener(1));
		button2.setOnClickListener(new MyOnClickListener(2));
		button3.setOnClickListener(new MyOnClickListener(3));

	}

	/**
	 * Created during field initialisation on the thread that constructs the activity, so
	 * handleMessage runs on that thread's looper.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dlg.dismiss();
				adapter.notifyDataSetChanged();
				list_view.onRefreshComplete();
				break;
			case 1:
				dlg.dismiss();
				reminder.setVisibility(View.VISIBLE);
				break;

			}
			super.handleMessage(msg);
		}
	};
	String url = "http://roadinfo.example/mobile_sgxx_app.php";

	/**
	 * Repeats the initial load without the emptiness check, and handles the response the same way.
	 */
	public void refresh() {
		new Thread(new Runnable() {
			public void run() {
				final String data = http_url.startUrlCheck(url);
				System.out.println("-----:" + data);
				mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
					public void run() {
						HttpJsonData.common_datax(data);
						adapter.notifyDataSetChanged();
						if (Constant.list_near1.size() > 0) {
							mHandler.sendEmptyMessage(0);
						} else
							mHandler.sendEmptyMessage(1);
					}
				});
			}
		}).start();
	}

	public void set_button_bg() {
		button1.setBackgroundResource(R.drawable.gaosu);
		button2.setBackgroundResource(R.drawable.putong);
		button3.setBackgroundResource(R.drawable.zonghe1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Stops the sharing SDK and resets the shared Constant state before finishing, the same
		// teardown dialog_exit performs. super.onKeyDown still runs afterwards.
		case KeyEvent.KEYCODE_BACK:
			AbstractWeibo.stopSDK(this);
			Constant.init();
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void init() {
		reminder = (TextView) findViewById(R.id.reminder);
		back = (Button) findViewById(R.id.back_bt);
		button1 = (Button) findViewById(R.id.button1x);
		button2 = (Button) findViewById(R.id.button2x);
		button3 = (Button) findViewById(R.id.button3x);
	}

	public void dialog_exit() {
		AbstractWeibo.stopSDK(this);
		Constant.init();
		finish();
	}

	/**
	 * Converts half-width characters to full-width characters. Characters outside 32 to 126 are
	 * returned unchanged.
	 */
	public String ToSBC(String input) {
		// 半角转全角：
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Space (32) becomes the ideographic space U+3000 (12288).
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] < 127 && c[i] > 32) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	private void showGrid(String content) {
		Intent i = new Intent(this, ShareAllGird.class);
		i.putExtra("notif_icon", R.drawable.ic_launcher);
		i.putExtra("notif_title", this.getString(R.string.app_name));
		i.putExtra("address", "12345678901");
		i.putExtra("title", this.getString(R.string.share));
		i.putExtra("titleUrl", "");
		// Each "$$$" in the content becomes a blank line.
		i.putExtra("text", content.replace("$$$", "\n\n"));
		i.putExtra("imagePath", TEST_IMAGE);
		i.putExtra("imageUrl",
				"http://img.appgo.cn/imgs/sharesdk/content/2013/06/13/");
		i.putExtra("url", "");
		i.putExtra("thumbPath", TEST_IMAGE);
		i.putExtra("appPath", TEST_IMAGE);
		i.putExtra("comment", this.getString(R.string.share));
		i.putExtra("site", this.getString(R.string.app_name));
		i.putExtra("siteUrl", "");
		i.putExtra("venueName", "Southeast in China");
		i.putExtra("venueDescription", "This is a beautiful place!");
		i.putExtra("latitude", Constant.lat);
		i.putExtra("longitude", Constant.lon);
		i.putExtra("silent", true);
		i.putExtra("callback", OneKeyShareCallback.class.getName());
		startActivity(i);
	}

	/**
	 * Uses the root of external storage when it is mounted and exists, and otherwise the app's
	 * files directory. The JPEG is written only when the file is absent, so later launches reuse
	 * it. Any failure clears TEST_IMAGE to null.
	 */
	public void initImagePath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
				// The finally block closes the stream even if compress or flush throws.
				try {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Assigned in onCreate before any fetch thread starts.
	 */
	HttpRequestUtil http_url;

	@Override
	public void onPause() {
		super.onPause();
		// Paired with StatService.onResume so the statistics library can time each visible
		// session.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void pro_dialog() {
		// The dialog is shown immediately and stays up until mHandler receives message 0 or 1.
		dlg = ZProgressHUD2.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}
}
