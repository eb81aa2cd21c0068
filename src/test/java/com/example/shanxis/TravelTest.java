/*
 * Drives the road-condition screens (expressway, trunk road, construction) and the 综合 tile grids
 * under Robolectric, with a portal started for each test instance. Each list test puts a UiList in
 * place of a Constant list before its screen loads, waits for the loading dialog and reads rows
 * straight from the adapter. It then shares the first row, pulls to refresh and checks that
 * changedOff stayed null. Navigation goes through the ServicesTest helpers fromHome, open and
 * started. The web page test calls the WebView's chrome and view clients directly to trigger
 * progress, error and retry.
 */
package com.example.shanxis;

import static com.example.shanxis.ServicesTest.fromHome;
import static com.example.shanxis.ServicesTest.id;
import static com.example.shanxis.ServicesTest.open;
import static com.example.shanxis.ServicesTest.page;
import static com.example.shanxis.ServicesTest.started;
import static com.example.shanxis.ServicesTest.text;
import static com.example.shanxis.Portal.whileRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.client.util.Constant;
import com.client.util.MapBean;
import com.client.util.MyListView;
import com.example.shanxis.Portal.UiList;

import cn.sharesdk.onekeyshare.ShareAllGird;
import portal.PortalServer;

/** 出行: road conditions, 综合 services and their web page. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
	private final PortalServer portal = Portal.start();

	@After
	public void closeHomes() {
		Portal.closeHomes();
	}

	@Before
	public void nothingFetchedYet() {
		// Touch mode keeps any row from being selected, so the list sits at its first row and a
		// pull starts from the top.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger's screen: the list's top row in view
		// These static lists outlive a test, so they are emptied first; tests that watch a list
		// assign their own UiList after this runs.
		Constant.list_speed.clear();
		Constant.list_near.clear();
		Constant.list_near1.clear();
	}

	/** Waits for the loading dialog to close; returns row i of the adapter. */
	private static View row(Dialog dlg, BaseAdapter adapter, ListView list, int i) {
		// waitFor returns false if the dialog never closes, which fails the test here rather than
		// reading half-loaded rows.
		assertTrue(Portal.waitFor(() -> !dlg.isShowing()));
		// A null convertView makes the adapter inflate a fresh row on every call, so the row
		// reflects the current data.
		return adapter.getView(i, null, list);
	}

	/**
	 * Drops the first row, pulls the list down from its top and waits until the refresh brings the
	 * row back; the rows an adapter reads change on the UI thread only, when loaded and when pulled.
	 */
	private static void pullBack(MyListView list, BaseAdapter adapter, UiList<MapBean> rows) {
		// n is the count before the drop. The wait below passes only once the refresh refills to
		// it: for example 3 rows, 2 after the remove, then 3 again.
		int n = rows.size();
		rows.remove(0);
		adapter.notifyDataSetChanged();
		long t = SystemClock.uptimeMillis();
		// DOWN at y 0, then MOVE and UP at y 600, all at x 10: a 600-pixel drag downward that
		// begins at the list's top.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		// Moves the main looper's clock on two seconds, so delayed messages posted by the refresh
		// run without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(Portal.waitFor(() -> adapter.getCount() == n));
		// changedOff stays null only while every change to rows happened on the main thread.
		assertNull(rows.changedOff);
	}

	/** Taps the row's share button; returns the text the share screen got. */
	private static String shared(Activity a, View row) {
		row.findViewById(R.id.share_bt).performClick();
		// The shadow records the intent without starting the activity; this returns the oldest
		// intent not yet taken.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareAllGird.class.getName(), it.getComponent().getClassName());
		return it.getStringExtra("text");
	}

	@Test
	public void expresswayConditionsLoadRefreshAndShare() {
		UiList<MapBean> rows = new UiList<MapBean>();
		// Assigned before fromHome so the screen fills this list, and pullBack can then watch it.
		Constant.list_speed = rows;
		MapLineSpeedActivity a = fromHome(R.id.button3);
		View r0 = row(a.dlg, a.adapter, a.list_view, 0);
		assertEquals(3, a.adapter.getCount());
		assertEquals("交通事故", text(r0, R.id.list_textview1));
		assertEquals("西行方向因交通事故临时封闭一条车道", text(r0, R.id.list_textview2));
		// The third text view is hidden in row 0 but shown in row 2 with its own text, so the
		// adapter decides visibility per row.
		assertEquals(View.GONE, r0.findViewById(R.id.list_textview3).getVisibility());
		assertEquals("发布时间：2024-05-16 08:30", text(r0, R.id.list_textview4));
		View r2 = a.adapter.getView(2, null, a.list_view);
		assertEquals(View.VISIBLE, r2.findViewById(R.id.list_textview3).getVisibility());
		assertEquals("管制已解除，恢复正常通行", text(r2, R.id.list_textview3));
		assertEquals(View.GONE, a.findViewById(R.id.reminder).getVisibility());
		// The shared text joins three fields of the row with '#'.
		assertEquals("G30高速#东段#西行方向因交通事故临时封闭一条车道", shared(a, r0));

		pullBack(a.list_view, a.adapter, rows);

		a.findViewById(R.id.BtnLeft).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_left_fragment).getVisibility());
		// Opening the side menu sets Constant.page to 4 here; the GeneralActivity test expects 6.
		assertEquals(4, Constant.page);
		assertEquals(HuDongActivity.class.getName(), started(a, R.id.button5));
		assertEquals(MapLineCommonActivity.class.getName(), started(a, a.button2x));
		assertTrue(a.isFinishing());
	}

	@Test
	public void trunkRoadConditionsFromTheSecondTab() {
		MapLineSpeedActivity speed = fromHome(R.id.button3);
		UiList<MapBean> rows = new UiList<MapBean>();
		// Set after MapLineSpeedActivity opened and before MapLineCommonActivity opens, so it is
		// the second screen that fills the watched list.
		Constant.list_near = rows;
		MapLineCommonActivity a = open(speed, speed.button2x);
		View r0 = row(a.dlg, a.adapter, a.list_view, 0);
		assertEquals("干线路况", text(r0, R.id.list_textview1));
		assertEquals("G210国道某段因山体落石单向通行$$$请过往车辆减速慢行", text(r0, R.id.list_textview2));
		assertEquals("", text(r0, R.id.list_textview3));
		assertEquals("发布时间：2024-05-16 09:00", text(r0, R.id.list_textview4));
		// The row shows '$$$' as it is, while the shared text turns it into a blank line.
		assertEquals("G210国道某段因山体落石单向通行\n\n请过往车辆减速慢行", shared(a, r0));
		pullBack(a.list_view, a.adapter, rows);
		assertEquals(GeneralActivity.class.getName(), started(a, a.button3x));
		assertTrue(a.isFinishing());
	}

	@Test
	public void constructionNoticesAndBack() {
		UiList<MapBean> rows = new UiList<MapBean>();
		Constant.list_near1 = rows;
		MapConstructActivity a = Portal.setup(MapConstructActivity.class, null);
		View r0 = row(a.dlg, a.adapter, a.list_view, 0);
		String notice = rows.get(0).getContent();
		assertEquals("施工信息", text(r0, R.id.list_textview1));
		assertEquals(notice + "\n发布时间：2024-05-16 10:00", text(r0, R.id.list_textview2));
		// The shared text is the first 80 characters of the notice plus '...', so this check needs
		// a notice of at least 80 characters.
		assertEquals(notice.substring(0, 80) + "...", shared(a, r0));
		pullBack(a.list_view, a.adapter, rows);
		assertEquals(MapLineSpeedActivity.class.getName(), started(a, R.id.button1x));
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyAnswersShowTheReminder() {
		// whileRequests runs the second lambda while every portal request throws, and restores
		// normal answers afterwards.
		whileRequests(uri -> { // every request fails: the app reads ""
			throw new IllegalStateException("no answer");
		}, () -> {
			for (Class<? extends Activity> screen : Arrays.asList(MapLineSpeedActivity.class, MapLineCommonActivity.class,
					MapConstructActivity.class)) {
				// Each screen class is built on its own with no home screen, and each must show
				// its reminder once its load comes back empty.
				View reminder = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.reminder);
				assertTrue(screen.getName(), Portal.waitFor(() -> reminder.getVisibility() == View.VISIBLE));
			}
			return null;
		});
	}

	@Test
	public void generalTilesOpenTheirPages() {
		MapLineSpeedActivity speed = fromHome(R.id.button3);
		GeneralActivity a = open(speed, speed.button3x);
		// The tile ids zh_btn1 to zh_btn12 are looked up by name through id, so all twelve go
		// through one loop.
		for (int i = 1; i <= 12; i++) {
			page(a, a.findViewById(id("zh_btn" + i)), LineServeToAvtivity5.class);
		}
		page(a, a.findViewById(R.id.cx_txfy), LineServeToAvtivity5.class);
		a.findViewById(R.id.BtnLeft).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_left_fragment).getVisibility());
		assertEquals(6, Constant.page);
		assertEquals(LineServeActivity.class.getName(), started(a, R.id.button2));
		assertEquals(MapLineSpeedActivity.class.getName(), started(a, R.id.cx_btn1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void generalPageLoadsRetriesAndCloses() {
		MapLineSpeedActivity speed = fromHome(R.id.button3);
		// Two opens: first GeneralActivity from the speed screen's button, then the page of tile
		// 3.
		LineServeToAvtivity5 p = open(open(speed, speed.button3x), R.id.zh_btn3);
		assertEquals("高速服务区查询", text(p.findViewById(android.R.id.content), R.id.page_Title));
		WebView wv = (WebView) p.findViewById(R.id.webView1);
		ShadowWebView web = shadowOf(wv);
		assertEquals("http://www.sxsjtt.gov.cn/mobile/apisxsfgl/fwq.html", web.getLastLoadedUrl());
		// Reporting full progress is what shows the WebView and closes the dialog; idle runs
		// anything the client posted to the main thread.
		web.getWebChromeClient().onProgressChanged(wv, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, wv.getVisibility());
		assertFalse(p.dlg.isShowing());
		View retry = p.findViewById(R.id.shuaxin_layout);
		assertEquals(View.INVISIBLE, retry.getVisibility());
		// A host-lookup error shows the retry layout. Tapping retry reloads exactly once and hides
		// the layout again.
		web.getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "net", web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, retry.getVisibility());
		p.findViewById(R.id.shuaxin_bt).performClick();
		assertEquals(1, web.getReloadInvocations());
		assertEquals(View.INVISIBLE, retry.getVisibility());
		p.findViewById(R.id.back_bt).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void generalServiceTilesOpenTheirPages() {
		GeneralServerActivity a = Robolectric.buildActivity(GeneralServerActivity.class).setup().get();
		for (int i = 1; i <= 12; i++) {
			page(a, a.findViewById(id("zh_btn" + i)), LineServeToAvtivity4.class);
		}
		assertEquals(MapLineCommonActivity.class.getName(), started(a, R.id.button2x));
		assertTrue(a.isFinishing());
		// A second instance is built because the first is already finishing after started.
		GeneralServerActivity b = Robolectric.buildActivity(GeneralServerActivity.class).setup().get();
		b.findViewById(R.id.back_bt).performClick();
		assertTrue(b.isFinishing());
	}
}
