/*
 * Shows a pull-to-refresh list of trunk-road traffic items (content plus publish time) inside a
 * left sliding-menu frame, with top and bottom button bars that open sibling activities and finish
 * this one. onCreate shows a loading dialog, fills the list from the shared static
 * Constant.list_near (fetching it from the server first if it is empty), and every path ends in a
 * mHandler message that dismisses that dialog. The network call runs on a worker thread; parsing,
 * adapter updates and view changes are posted back to the main thread. Each row's share button
 * opens the ShareSDK grid with the row text and a local image prepared at startup.
 */
package com.example.shanxis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.ShareAllGird;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.dmax.dialog.ZProgressHUD2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list header, bottom buttons and shared image path are all set up in onCreate, so every other
 * method assumes those fields are non-null.
 */
public class MapLineCommonActivity extends SlidingFragmentActivity {
	private ImageView BtnLeft;
	
	LinearLayout view;
	protected SlidingMenu mSlidingMenu;
	MyListView list_view;
	ListLineAdapter adapter;
	ArrayList<String> list = new ArrayList<String>();
	HttpRequestUtil http_url;
	TextView reminder;
	/**
	 * Written by the worker thread and read by the runnable it posts, so the parse always sees the
	 * response of the fetch that posted it.
	 */
	String data = "";
	Button button1x, button2x, button3x;
	Button button1, button2, button3, button4, button5;
	/**
	 * Appended to either the external storage root or the app files directory by initImagePath.
	 */
	final String FILE_NAME = "/pic.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the behind view and configures mSlidingMenu, which the left button listener (case
		// 0) later opens.
		initSlidingMenu();
		setContentView(R.layout.go_page1);
		// dlg must exist before anything reaches mHandler, since both handled messages dismiss it,
		// including the message sent directly at the end of onCreate.
		pro_dialog();
		StatService.setSessionTimeOut(30);
		// Paired with AbstractWeibo.stopSDK in onKeyDown and dialog_exit.
		AbstractWeibo.initSDK(this);
		http_url = new HttpRequestUtil();
		// Sets TEST_IMAGE before any row can be shared; it may be left null if writing the image
		// fails.
		initImagePath();
		// Inflates the header view and binds every button; set_button_bg and addHeaderView below
		// both depend on it.
		init();
		set_button_bg();

		// 初始化屏幕宽度，为下面查询list做对应
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored in shared static fields so other code can size list content to the screen.
		Constant.Width = dm.widthPixels;
		Constant.Height = dm.heightPixels;
		list_view = (MyListView) findViewById(R.id.line_list);
		// The inflated cx_top_view carrying the three top buttons becomes the first row and
		// scrolls with the list.
		list_view.addHeaderView(view);
		adapter = new ListLineAdapter(this);
		list_view.setAdapter(adapter);
		// 当下拉时更新list的内容
		list_view.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				// After a 2000 ms delay refresh() only starts a thread and returns, so the notify
				// and onRefreshComplete below run before new data arrives. Handler message 0
				// repeats both once the parse finishes.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// 刷新查询最近信息列表
						refresh();
						// 当查询后刷新adapter。
						adapter.notifyDataSetChanged();
						// 关闭下拉
						list_view.onRefreshComplete();
					}
				}, 2000);
			}
		});

		// A list that is already filled is reused as is, with no network call, and message 0 just
		// dismisses the dialog.
		if (Constant.list_near.size() == 0) {
			// 查询最近信息列
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The network call runs off the main thread; the parse and view updates go back
					// through mHandler, message 0 for a non-empty list and 1 for an empty one.
					data = http_url.startUrlCheck(url);
					System.out.println("-----:" + data);
					mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
						public void run() {
							// The response text goes to HttpJsonData.common_data; the adapter and
							// the empty check below both read Constant.list_near afterwards.
							HttpJsonData.common_data(data);
							adapter.notifyDataSetChanged();
							if (Constant.list_near.size() > 0) {
								mHandler.sendEmptyMessage(0);
							} else {
								mHandler.sendEmptyMessage(1);
							}
						}
					});
				}

			}).start();
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	// 配置服务接口
	String url = "http://traffic.example/mobile_txxx_app.php";

	// 刷新查询最近信息列
	public void refresh() {
		// Same fetch as in onCreate, but with no cache check, so it always hits the server.
		new Thread(new Runnable() {
			@Override
			public void run() {
				data = http_url.startUrlCheck(url);
				System.out.println("-----:" + data);
				mHandler.post(new Runnable() { // the adapter's list changes on the UI thread only
					public void run() {
						HttpJsonData.common_data(data);
						adapter.notifyDataSetChanged();
						if (Constant.list_near.size() > 0) {
							mHandler.sendEmptyMessage(0);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					}
				});
			}

		}).start();
	}

	/**
	 * Marks button2x as the selected top tab. Because setBackgroundColor on button1x replaces the
	 * drawable set on the line before, button1x ends up plain light grey, while button3x keeps its
	 * layout background.
	 */
	public void set_button_bg() {
		button2x.setTextColor(Color.WHITE);
		button1x.setTextColor(Color.rgb(7, 94, 192));
		button3x.setTextColor(Color.rgb(7, 94, 192));
		button2x.setBackgroundResource(R.drawable.news_xuanzhong);
		button1x.setBackgroundResource(R.drawable.news_xuanzhong1);
		button1x.setBackgroundColor(Color.rgb(242, 242, 242));
	}

	// 返回键修改为关闭程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted: it stops the share SDK, resets Constant's shared state
		// and finishes. All keys, back included, still pass to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AbstractWeibo.stopSDK(this);
			Constant.init();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void init() {
		// Inflated with no parent so it can be attached as the list header in onCreate.
		view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.cx_top_view, null);
		ImageView title_image = (ImageView) view.findViewById(R.id.cx_title);
		title_image.setBackgroundResource(R.drawable.cx_qagxgl);
		// 无数据时显示的提示
		reminder = (TextView) findViewById(R.id.reminder);
		BtnLeft = (ImageView) findViewById(R.id.BtnLeft);
		button1x = (Button) view.findViewById(R.id.cx_btn1);
		button2x = (Button) view.findViewById(R.id.cx_btn2);
		button3x = (Button) view.findViewById(R.id.cx_btn3);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		// button3 gets a distinct background, and its listener index 6 does nothing, as does index
		// 2 for the highlighted button2x.
		button3.setBackgroundResource(R.drawable.chuxing1);
		button1.setBackgroundResource(R.drawable.zhengwu);
		// 按钮监听器
		button1.setOnClickListener(new MyOnClickListener(4));
		button2.setOnClickListener(new MyOnClickListener(5));
		button3.setOnClickListener(new MyOnClickListener(6));
		button4.setOnClickListener(new MyOnClickListener(7));
		button5.setOnClickListener(new MyOnClickListener(8));
		BtnLeft.setOnClickListener(new MyOnClickListener(0));
		button1x.setOnClickListener(new MyOnClickListener(1));
		button2x.setOnClickListener(new MyOnClickListener(2));
		button3x.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * A single listener type dispatches on the index fixed at construction. Navigation cases start
	 * the target and finish this activity, so it does not stay in the back stack.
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
			// 左侧按键监听
			case 0:
				// Records 5 in the shared Constant.page before sliding the menu open.
				Constant.page = 5;
				mSlidingMenu.showMenu(true);
				break;
			// 列表上方的按键监听
			// 干线路段按下同速区构监听
				case 1:
					localIntent.setClass(MapLineCommonActivity.this,
							MapLineSpeedActivity.class);
					startActivity(localIntent);
					finish();
					break;
				case 2:
					break;
				// 干线路段按下常规路段监听
				case 3:
					localIntent.setClass(MapLineCommonActivity.this,
							GeneralActivity.class);
					startActivity(localIntent);
					finish();
					break;
				// 底部监听
				case 4:
					// Only finishes, returning to whatever activity lies below in the back stack.
					finish();
					break;
				case 5:
					localIntent.setClass(MapLineCommonActivity.this,
							LineServeActivity.class);
					startActivity(localIntent);
					finish();
					break;
				case 6:
					break;
				case 7:
					localIntent.setClass(MapLineCommonActivity.this,
							NewsPapeActivity.class);
					startActivity(localIntent);
					finish();
					break;
				case 8:
					localIntent.setClass(MapLineCommonActivity.this,
							HuDongActivity.class);
					startActivity(localIntent);
					finish();
					break;
				default:
					
					break;
			}
		}

	}

	// 退出程序
	public void dialog_exit() {
		// Same teardown as the back key, without going through key handling.
		AbstractWeibo.stopSDK(this);
		Constant.init();
		finish();
	}

	// 半角转全角
	public String ToSBC(String input) {
		// Maps ASCII to full-width forms. A space becomes U+3000, and each char from 33 to 126 is
		// shifted by 65248, e.g. 'A' (65) becomes 65313. Control chars, DEL and non-ASCII stay
		// unchanged. A null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < 127 && c[i] > ' ') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}

	// 分享图片的本地路径
	String TEST_IMAGE;
	/**
	 * Each "$$$" in content becomes a blank line. TEST_IMAGE is passed as image, thumbnail and app
	 * path, so all three are null if initImagePath failed. silent=true asks for a direct share.
	 */
	private void showGrid(String content) {
		Intent i = new Intent(this, ShareAllGird.class);
		// 分享时Notification的图标和文字
		i.putExtra("notif_icon", R.drawable.ic_launcher);
		i.putExtra("notif_title", getString(R.string.app_name));
		// address是接收人地址，仅在信息和邮件使用，否则可以不提供
		i.putExtra("address", "12345678901");
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、微信（包括好友、朋友圈、收藏）和QQ空间使用，否则可以不提供
		i.putExtra("title", getString(R.string.share));
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供
		i.putExtra("titleUrl", "");
		// text是分享文本，所有平台都需要这个字段
		i.putExtra("text", content.replace("$$$", "\n\n"));
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		i.putExtra("imagePath", TEST_IMAGE);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		i.putExtra("imageUrl",
				"http://img.appgo.cn/imgs/sharesdk/content/2013/06/13/"
						);
		// url在微信（包括好友、朋友圈收藏）和人人网分享时使用，否则可以不提供
		i.putExtra("url", "");
		// thumbPath是缩略图的本地路径，仅在微信（包括好友、朋友圈和收藏）使用，否则可以不提供
		i.putExtra("thumbPath", TEST_IMAGE);
		// appPath是待分享应用程序的本地路劲，仅在微信（好友和收藏）中使用，否则可以不提供
		i.putExtra("appPath", TEST_IMAGE);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供
		i.putExtra("comment", getString(R.string.share));
		// site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
		i.putExtra("site", getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
		i.putExtra("siteUrl", "");
		// venueName是分享社区名称，仅在Foursquare使用，否则可以不提供
		i.putExtra("venueName", "Southeast in China");
		// venueDescription是分享社区描述，仅在Foursquare使用，否则可以不提供
		i.putExtra("venueDescription", "This is a beautiful place!");
		// latitude是纬度，仅在微信、新浪微博、腾讯微博和Foursquare使用，否则可以不提供
		i.putExtra("latitude", Constant.lat);
		// longitude是经度，仅在微信、新浪微博、腾讯微博和Foursquare使用，否则可以不提供
		i.putExtra("longitude", Constant.lon);
		// 是否直接分享
		i.putExtra("silent", true);
		// 分享结果的回调
		i.putExtra("callback", OneKeyShareCallback.class.getName());
		startActivity(i);
	}

	/**
	 * Only onError acts, printing the stack trace; completion and cancel are ignored.
	 */
	public class OneKeyShareCallback implements WeiboActionListener {
		public void onComplete(AbstractWeibo weibo, int action,
				HashMap<String, Object> res) {
		}

		public void onError(AbstractWeibo weibo, int action, Throwable t) {
			t.printStackTrace();
		}

		public void onCancel(AbstractWeibo weibo, int action) {
		}
	}

	/**
	 * Prefers the external storage root when it is mounted and exists, otherwise the internal
	 * files directory. The bundled pic drawable is written as JPEG at quality 100 only when the
	 * file is absent, so later launches reuse it. Any Throwable leaves TEST_IMAGE null.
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
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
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

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported in pairs so StatService can track sessions.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Runs on the main thread; both cases dismiss the dialog shown by pro_dialog().
	 */
	public android.os.Handler mHandler = new Handler() {
		// Messages other than 0 and 1 go straight to super.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 刷新查询最近信息列表
				adapter.notifyDataSetChanged();
				// Also closes a pull-to-refresh gesture that may still be showing.
				list_view.onRefreshComplete();
				dlg.dismiss();
				break;
			case 1:
				// 显示暂时没有堵车，有时间的话再点下
				dlg.dismiss();
				reminder.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	// 加载中的对话框
	ZProgressHUD2 dlg;
	// progress_dialog

	public void pro_dialog() {
		dlg = ZProgressHUD2.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}

	/**
	 * Reads Constant.list_near directly, with no copy, so changes to that list must be followed by
	 * notifyDataSetChanged on the main thread.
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
			return Constant.list_near.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row object; callers needing data go to
			// Constant.list_near.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is supplied, and its holder
			// is cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_itme2, null);
				holder.t1 = (TextView) convertView
						.findViewById(R.id.list_textview1);
				holder.t2 = (TextView) convertView
						.findViewById(R.id.list_textview2);
				holder.t3 = (TextView) convertView
						.findViewById(R.id.list_textview4);
				holder.bt_share = (Button) convertView
						.findViewById(R.id.share_bt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reassigned on every call so a recycled row shares its current position, not the one
			// it was first built for.
			holder.bt_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGrid(Constant.list_near.get(position).getContent());
				}
			});
			holder.t1.setText("干线路况");
			holder.t2.setText(Constant.list_near.get(position).getContent());
			holder.t3.setText("发布时间：" + Constant.list_near.get(position).getTime());
			return convertView;
		}
	}

	/**
	 * t3 is bound to list_textview4 and shows the publish time.
	 */
	static class ViewHolder {
		public TextView t1;
		public TextView t2;
		public TextView t3;
		public Button bt_share;
	}

	private void initSlidingMenu() {
		// set the Behind View
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		mFragementTransaction.commit();
		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu(); 
		// set the mode of slidingmenu[left,right,]
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		// With no touch mode the menu cannot be swiped open; only the left button (case 0) calls
		// showMenu.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setFadeEnabled(true);// 在滑动时是否在渐变显示
		mSlidingMenu.setBehindScrollScale(0.333f);
	}

	/**
	 * Page 1 opens the intro activity and page 2 hands a web address to any app handling
	 * ACTION_VIEW. Any other value starts nothing, but the menu is still closed.
	 */
	public void switchContent(int page) {
		Intent localIntent = new Intent();

		switch (page) {

		case 1:
			localIntent.setClass(this, MoreIntroduceActivity.class);
			startActivity(localIntent);
			break;
		case 2:/* 设置意图action启动手机软件 */
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse("http://weibo.com/example_account"));
			startActivity(localIntent);
			break;
		}
		getSlidingMenu().showContent();
	}
}
