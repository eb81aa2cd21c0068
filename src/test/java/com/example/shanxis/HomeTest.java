/*
 * Runs the home activity against the PortalServer from Portal.start and checks what a user sees
 * and starts. This covers the three news lists with their built-in samples and later portal data,
 * the turning banner, the tab pairs, the shortcuts, the section bar and the side menu. It also
 * covers the version check with its download service and installer intent, the back dialog, and
 * the web pages the home screen opens. After each test the published version goes back to 1.0 and
 * the home screens are closed, so one test's update offer does not reach the next.
 */
package com.example.shanxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.MainNewsBean;
import com.example.shanxis.Portal.UiList;
import com.veldalin.flip.demo.NewsPapeActivity;

import portal.PortalServer;

/** The home screen (政务) and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * A field, so the portal is started for each test before any test code touches the home
	 * screen.
	 */
	private final PortalServer portal = Portal.start();
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void publishInstalledVersion() {
		portal.setPublishedVersion("1.0"); // the manifest's versionName
		Portal.closeHomes();
	}

	/** Starts the home screen and waits until the banner is in (the loading dialog closes). */
	private MainActivity home() {
		MainActivity a = Portal.home();
		// waitFor's result is asserted, so a loading dialog that stays up fails the test.
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		return a;
	}

	/**
	 * Joins the text of every TextView under v, depth first, one per line; other leaf views add
	 * nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private static String firstRow(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		// Asks the adapter for a fresh row, with no convertView, to read what position 0 shows.
		return texts(l.getAdapter().getView(0, null, l));
	}

	private Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the main looper's queued work, so whatever the click posted is done before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// null when the click started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Checks that each home list shows the first item of its Constant list, built-in sample or not. */
	private static void showsLists(MainActivity a, boolean samples) {
		// The three lists in screen order, each being its pair's first tab.
		List<?>[] lists = { Constant.main2_list_data, Constant.main2_list_data2, Constant.main2_list_data4 };
		int[] views = { R.id.zw_list1, R.id.zw_list2, R.id.zw_list3 };
		for (int i = 0; i < 3; i++) {
			String title = ((MainNewsBean) lists[i].get(0)).getTitle();
			// With samples, each first title lies inside Constant.styw, zyjh and zbgg joined;
			// portal titles must not.
			assertEquals(samples, (Constant.styw + Constant.zyjh + Constant.zbgg).contains(title));
			assertTrue(firstRow(a, views[i]).contains(title));
		}
	}

	@Test
	public void startShowsSamplesThenPortalNews() {
		// Installed as main2_list_data so the test can read its changedOff afterwards, which must
		// stay null.
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.main2_list_data = rows;
		final MainActivity a = Portal.beforeAnswers(() -> { // the portal answers once the samples are checked
			MainActivity h = Portal.home();
			showsLists(h, true);
			// The loading dialog is still up while only the samples are shown.
			assertTrue(h.dlg.isShowing());
			return h;
		});
		// Once the portal has answered, the dialog closes and the lists show portal titles instead
		// of samples.
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		showsLists(a, false);
		assertNull(rows.changedOff);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the published version is the installed one
	}

	@Test
	public void unreachablePortalClosesTheLoadingDialogAndOffersNoUpdate() {
		// Every portal request meets a handler that throws, so no fetch gets a usable reply.
		MainActivity a = Portal.whileRequests(uri -> {
			throw new IllegalStateException();
		}, () -> {
			MainActivity h = Portal.home();
			assertTrue(Portal.waitFor(() -> !h.dlg.isShowing()));
			int[] turns = { 0 };
			Portal.waitFor(() -> ++turns[0] > 10); // the version check's answer too
			return h;
		});
		assertFalse(a.dlg.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no "new version" from an empty answer
		for (int id : new int[] { R.id.zw_list1, R.id.zw_list2, R.id.zw_list3 }) {
			ListView list = (ListView) a.findViewById(id);
			assertEquals(list.getAdapter().getCount(), list.getCount()); // told that its rows changed
		}
	}

	@Test
	public void bannerOpensItsNewsAndTurnsByItself() {
		MainActivity a = home();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
		TextView title = (TextView) a.findViewById(R.id.title);
		assertEquals(5, vp.getAdapter().getCount());
		// the banner turns on a real-time timer, so it may have moved on already
		assertEquals(Constant.main_list_data.get(vp.getCurrentItem()).getTitle(), title.getText().toString());
		// The first page's background holds a decoded bitmap.
		assertTrue(((BitmapDrawable) vp.getChildAt(0).getBackground()).getBitmap() != null);
		vp.getChildAt(0).performClick();
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(LineServeToAvtivity4.class.getName(), it.getComponent().getClassName());
		assertEquals("新闻信息", it.getStringExtra("title"));
		MainNewsBean news = Constant.main_list_data.get(0);
		// The url is the item's link and id joined with nothing between them.
		assertEquals(news.getLink() + news.getId(), it.getStringExtra("url"));
		// Polls until the banner has turned by itself; the title line follows the current page.
		assertTrue(Portal.waitFor(() -> vp.getCurrentItem() != 0));
		assertEquals(Constant.main_list_data.get(vp.getCurrentItem()).getTitle(), title.getText().toString());
	}

	@Test
	public void tabPairsSwitchTheirListAndMoreOpensItsPage() {
		MainActivity a = home();
		// Per row: the second tab, the first tab, the list they switch, and the more button.
		int[][] ids = { { R.id.zw_btn5, R.id.zw_btn6, R.id.zw_list1, R.id.zw_more },
				{ R.id.zw_btn7, R.id.zw_btn8, R.id.zw_list2, R.id.zw_more1 },
				{ R.id.zw_btn9, R.id.zw_btn10, R.id.zw_list3, R.id.zw_more2 } };
		List<?>[][] lists = { { Constant.main2_list_data, Constant.main2_list_data1 },
				{ Constant.main2_list_data2, Constant.main2_list_data3 },
				{ Constant.main2_list_data4, Constant.main2_list_data5 } };
		for (int i = 0; i < 3; i++) {
			// The second tab goes first, so clicking the first tab is a real switch back.
			for (int tab = 1; tab >= 0; tab--) {
				click(a, ids[i][tab]);
				assertTrue(firstRow(a, ids[i][2]).contains(((MainNewsBean) lists[i][tab].get(0)).getTitle()));
				Intent it = click(a, ids[i][3]);
				// The more page is titled with the label of the tab selected last.
				assertEquals(((TextView) a.findViewById(ids[i][tab])).getText(), it.getStringExtra("title"));
				// Both tabs open a newslist page for some classid.
				assertTrue(it.getStringExtra("url").contains("/mobile/newslist/index/classid/"));
			}
		}
	}

	@Test
	public void shortcutsOpenTheirPages() {
		MainActivity a = home();
		int[] ids = { R.id.zw_btn1, R.id.zw_btn2, R.id.zw_btn3, R.id.zw_btn4, R.id.zw_btn11, R.id.zw_btn12,
				R.id.zw_btn13, R.id.zw_btn14, R.id.zw_btn15, R.id.zw_btn16, R.id.zw_btn17, R.id.zw_btn18,
				R.id.zw_btn19, R.id.zw_btn20, R.id.zw_btn21, R.id.zw_btn22 };
		// Url fragments expected, in the order of ids.
		String[] pages = { "zhengwu/jgzz", "zhengwu/jgsz", "zhengwu/jtqy", "zhengwu/zsdw", "xxgk/gkzn", "xxgk/gkgd",
				"xxgk/xzxk", "xxgk/gkml", "xxgk/xxgk_dw", "xxgk/xxgk_gr", "xxgk/slcx", "xxgk/dfxd",
				"show/id/228603", "classid/485749666415", "zhuanti", "https://txl." };
		for (int i = 0; i < ids.length; i++) {
			Intent it = click(a, ids[i]);
			assertEquals(LineServeToAvtivity4.class.getName(), it.getComponent().getClassName());
			assertEquals(((TextView) a.findViewById(ids[i])).getText(), it.getStringExtra("title"));
			// pages[i] is the failure message, so a broken shortcut is named.
			assertTrue(pages[i], it.getStringExtra("url").contains(pages[i]));
		}
	}

	@Test
	public void sectionBarOpensTheOtherSections() {
		MainActivity a = home();
		// button1 is the home section itself and starts nothing.
		assertNull(click(a, R.id.button1));
		Class<?>[] screens = { LineServeActivity.class, MapLineSpeedActivity.class, NewsPapeActivity.class,
				HuDongActivity.class };
		int[] ids = { R.id.button2, R.id.button3, R.id.button4, R.id.button5 };
		for (int i = 0; i < 4; i++) {
			assertEquals(screens[i].getName(), click(a, ids[i]).getComponent().getClassName());
		}
	}

	@Test
	public void sideMenuOpensItsPagesAndCloses() {
		MainActivity a = home();
		View menu = a.findViewById(R.id.main_left_fragment);
		// The menu starts hidden but still laid out.
		assertEquals(View.INVISIBLE, menu.getVisibility());
		View button = a.findViewById(R.id.BtnLeft); // a finger's tap on its 菜单 label reaches the button
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// A DOWN and an UP at the button's centre, dispatched from the decor view, so any view
		// lying on top there gets them first, as with a finger.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
					at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Each menu entry hides the menu again as it acts.
		assertEquals(MoreIntroduceActivity.class.getName(), click(a, R.id.jie_shao).getComponent().getClassName());
		assertEquals(View.INVISIBLE, menu.getVisibility());
		click(a, R.id.BtnLeft);
		Intent weibo = click(a, R.id.guang_zhu_weib);
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("weibo.com", weibo.getData().getHost());
		assertEquals(View.INVISIBLE, menu.getVisibility());
		click(a, R.id.BtnLeft);
		// wangzhi starts no activity but still closes the menu.
		assertNull(click(a, R.id.wangzhi));
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// A newer published version makes the menu's version check offer an update.
		portal.setPublishedVersion("2.0");
		click(a, R.id.BtnLeft);
		click(a, R.id.versions_id);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// The check answers asynchronously, so the test waits for the dialog.
		assertTrue(Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("检测到新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void updateDownloadsThePackageAndOpensTheInstaller() {
		// Set before the home screen starts, so the start-up check itself offers the update.
		portal.setPublishedVersion("2.0");
		MainActivity a = Portal.home();
		assertTrue(Portal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否下载更新?", shadowOf(d).getMessage());
		// The service is built by hand and registered for bindService, so the activity's bind gets
		// this instance's binder.
		ServiceController<DownAPKService> service = Robolectric.buildService(DownAPKService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(a, DownAPKService.class),
				service.get().onBind(null));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs main-looper tasks one at a time, up to 50, stopping as soon as a service start is
		// seen.
		for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask(); // up to the click, before the service connects
		}
		Intent started = shadowOf(app).getNextStartedService();
		assertTrue(started.getStringExtra("url").endsWith("/html/apk/download/sxjt_v1.apk"));
		// Delivers the start intent by hand, as Robolectric records started services without
		// running them.
		service.get().onStartCommand(started, 0, 1);
		assertTrue(Portal.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points at a file exactly as long as the package the portal serves.
		assertEquals(portal.apkSize(), new File(install.getData().getPath()).length());
		Notification n = service.get().mNotification;
		// Inflates the notification's RemoteViews to read its text and progress as they are
		// displayed.
		View shown = n.contentView.apply(a, null);
		assertTrue(texts(shown).contains("陕西交通APP 正在下载..."));
		int rate = ((ProgressBar) shown.findViewById(R.id.progressbar)).getProgress();
		// Above 50, and shown as the same number with %.
		assertTrue(rate > 50);
		assertEquals(rate + "%", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification is left once the download ends.
		assertEquals(0, shadowOf(nm).size());
		// The service stops itself after the download.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void backAsksWhetherToLeave() {
		MainActivity a = home();
		// Back on the home screen opens a confirm dialog instead of finishing.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要退出程序吗？", shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // never 确认: it calls System.exit
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		// Cancelling keeps the activity running.
		assertFalse(a.isFinishing());
		assertFalse(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // left to the system
	}

	@Test
	public void introductionShowsAndBackCloses() {
		MainActivity a = home();
		click(a, R.id.BtnLeft);
		Intent it = click(a, R.id.jie_shao);
		// setup takes the activity through create, start and resume with the intent the menu
		// produced.
		Activity about = Robolectric.buildActivity(MoreIntroduceActivity.class, it).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.jie_shao)).getText().toString().contains("陕西省交通运输厅是"));
		about.findViewById(R.id.back_bt).performClick();
		assertTrue(about.isFinishing());
	}

	/** A titled web page: loading then shown, links inside, back through history, retry after an error. */
	private void webPage(Class<? extends Activity> screen, Intent it) {
		// Built from the intent, so the title and url extras reach the page just as from a click.
		Activity p = Robolectric.buildActivity(screen, it).setup().get();
		assertEquals(it.getStringExtra("title"), ((TextView) p.findViewById(R.id.page_Title)).getText().toString());
		WebView wv = (WebView) p.findViewById(R.id.webView1);
		ShadowWebView web = shadowOf(wv);
		assertEquals(it.getStringExtra("url"), web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl()); // Robolectric keeps no history by itself
		// The web view stays invisible until loading reaches 100%.
		assertEquals(View.INVISIBLE, wv.getVisibility());
		// Progress is fed by hand to the page's WebChromeClient.
		web.getWebChromeClient().onProgressChanged(wv, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, wv.getVisibility());
		// The loading dialog is dismissed at 100% as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		View retry = p.findViewById(R.id.shuaxin_layout);
		assertEquals(View.INVISIBLE, retry.getVisibility());
		// A load error shows the retry layout; its button reloads and hides it again.
		web.getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "net", it.getStringExtra("url"));
		assertEquals(View.VISIBLE, retry.getVisibility());
		p.findViewById(R.id.shuaxin_bt).performClick();
		assertEquals(1, web.getReloadInvocations());
		assertEquals(View.INVISIBLE, retry.getVisibility());

		String link = it.getStringExtra("url") + "?p=2";
		// A link followed inside the page loads in the same web view.
		web.getWebViewClient().shouldOverrideUrlLoading(wv, link);
		assertEquals(link, web.getLastLoadedUrl());
		web.pushEntryToHistory(link);
		// With two history entries, back steps back in the web view and does not finish; back_bt
		// finishes.
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(p.isFinishing());
		p.findViewById(R.id.back_bt).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void newsPageFromTheHomeScreen() {
		// The url comes from a real home-screen click.
		webPage(LineServeToAvtivity4.class, click(home(), R.id.zw_btn1));
	}

	@Test
	public void pageOfLineServeToAvtivity3() {
		// LineServeToAvtivity3 gets the same checks with hand-made extras.
		webPage(LineServeToAvtivity3.class, new Intent(app, LineServeToAvtivity3.class).putExtra("title", "特色专题")
				.putExtra("url", "http://www.sxsjtt.gov.cn/mobile/zhuanti.html"));
	}

	@Test
	public void restartedDownloadKeepsItsAddress() {
		ServiceController<DownAPKService> service = Robolectric.buildService(DownAPKService.class).create();
		service.get().onStartCommand(null, 0, 1); // a sticky restart brings no intent
		((DownAPKService.DownloadBinder) service.get().onBind(null)).start();
		assertTrue(Portal.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null)); // the installer
		// The full package arrives even though the restart brought no url.
		assertEquals(portal.apkSize(), new File(shadowOf(app).getNextStartedActivity().getData().getPath()).length());
	}

	@Test
	public void failedDownloadTellsToCheckTheNetwork() {
		// A url the portal has no package for makes the download fail.
		ServiceController<DownAPKService> service = Robolectric.buildService(DownAPKService.class,
				new Intent().putExtra("url", Constant.URL1 + "/html/apk/download/missing.apk")).create().startCommand(0, 1);
		((DownAPKService.DownloadBinder) service.get().onBind(null)).start();
		assertTrue(Portal.waitFor(() -> "APP下载异常！请检查网络！".equals(ShadowToast.getTextOfLatestToast())));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The failure leaves no notification behind.
		assertEquals(0, shadowOf(nm).size());
	}
}
