/*
 * Checks the 便民, 互动 and 更多 screens against the PortalServer, reached from the home screen or built
 * directly. The helpers click a view and read the intent Robolectric recorded, either checking the
 * started class with its title and url extras, or building that screen through Portal.setup so its
 * first layout runs before the portal answers. Constant.init() resets shared section state before
 * each test, and closeHomes stops any home screens after it.
 */
package com.example.shanxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.MainNewsBean;
import com.example.shanxis.Portal.UiList;

import portal.PortalServer;

/** 便民, 互动 and 更多 (互动's 智能问答 is in ChatTestActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Runs for each test instance, so the proxy properties point at the server before every test;
	 * the field keeps the server so a test can change its published version.
	 */
	private final PortalServer portal = Portal.start();

	@After
	public void closeHomes() {
		Portal.closeHomes();
	}

	@Before
	public void freshSections() {
		Constant.init();
	}

	/** Clicks v of a, then builds and shows the screen that click started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity a, View v) {
		v.performClick();
		// getNextStartedActivity takes the recorded intent off the queue, so each helper reads
		// only what its own click started.
		Intent it = shadowOf(a).getNextStartedActivity();
		try {
			// The target class is loaded by name, so the cast to T is unchecked; a wrong screen
			// fails at the caller's assignment.
			return Portal.setup((Class<T>) Class.forName(it.getComponent().getClassName()), it);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T open(Activity a, int id) {
		return open(a, a.findViewById(id));
	}

	static <T extends Activity> T fromHome(int sectionButton) {
		return open(Portal.home(), sectionButton);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String firstRow(Activity a, int list, int id) {
		ListView l = (ListView) a.findViewById(list);
		return text(l.getAdapter().getView(0, null, l), id);
	}

	/** Clicks v of a and checks that it opened a page of screen titled as v reads (or tells). */
	static void page(Activity a, View v, Class<?> screen) {
		v.performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		// A TextView's title is its text; other views, such as image buttons, must carry the title
		// as their content description.
		CharSequence title = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
		assertEquals(title.toString(), it.getStringExtra("title"));
		assertTrue(it.getStringExtra("url").startsWith("http"));
	}

	/** Clicks v of a and returns the class name of the screen it started. */
	static String started(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static String started(Activity a, int id) {
		return started(a, a.findViewById(id));
	}

	static int id(String name) {
		// Looks an id up by resource name, so numbered views like line_new_btn1 to line_new_btn29
		// can be reached in a loop.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.example.shanxis");
	}

	@Test
	public void bianMinShowsPermitsAndOpensItsServices() {
		LineServeActivity a = fromHome(R.id.button2);
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		assertEquals(3, ((ListView) a.findViewById(R.id.bm_list)).getAdapter().getCount());
		assertEquals("车号：A12345", firstRow(a, R.id.bm_list, R.id.list_textview1));
		for (int i = 1; i <= 29; i++) {
			page(a, a.findViewById(id("line_new_btn" + i)), LineServeToAvtivity4.class);
		}
		View menu = a.findViewById(R.id.main_left_fragment);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		a.findViewById(R.id.BtnLeft).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Opening the left menu records the current section in Constant.page: 1 here, 2 on the 互动
		// screen.
		assertEquals(1, Constant.page);
		// Starting HuDongActivity leaves this screen open, while starting MapLineSpeedActivity
		// finishes it.
		assertEquals(HuDongActivity.class.getName(), started(a, R.id.button5));
		assertFalse(a.isFinishing());
		assertEquals(MapLineSpeedActivity.class.getName(), started(a, R.id.button3));
		assertTrue(a.isFinishing());
	}

	@Test
	public void huDongShowsSamplesThenPortalListsAndOpensItsPages() {
		UiList<MainNewsBean> interviews = new UiList<MainNewsBean>();
		Constant.hd_list_data = interviews;
		// Held answers keep the built-in samples on screen while they are checked; the portal's
		// lists arrive only after beforeAnswers returns and opens its gate.
		HuDongActivity a = Portal.beforeAnswers(() -> { // the portal answers once the samples are checked
			HuDongActivity h = fromHome(R.id.button5);
			assertTrue(Constant.hd_ldft.contains(firstRow(h, R.id.hd_listview1, R.id.title)));
			assertTrue(Constant.hd_yjsj.contains(firstRow(h, R.id.hd_listview2, R.id.title)));
			assertTrue(Constant.hd_zxts.contains(firstRow(h, R.id.hd_listview3, R.id.title)));
			assertTrue(h.dlg.isShowing());
			return h;
		});
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		assertEquals("推进农村公路高质量发展", firstRow(a, R.id.hd_listview1, R.id.title));
		assertEquals("建议增加城际公交早班车次", firstRow(a, R.id.hd_listview2, R.id.title));
		assertFalse(Constant.hd_zxts.contains(firstRow(a, R.id.hd_listview3, R.id.title)));
		// interviews is Constant.hd_list_data, so a null mark shows the portal rows replaced the
		// samples on the UI thread only.
		assertNull(interviews.changedOff); // the portal's lists replace the samples on the UI thread

		a.findViewById(R.id.hd_btn2).performClick();
		// The tab switch shows only after the looper runs posted work, hence the idle before
		// reading the row.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网上直播：道路客运服务提升", firstRow(a, R.id.hd_listview1, R.id.title));
		a.findViewById(R.id.hd_btn3).performClick();
		// hd_btn3 opens a page titled after the chosen tab, so its title follows hd_btn2 and then
		// hd_btn1.
		assertEquals("网上直播", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
		a.findViewById(R.id.hd_btn1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("推进农村公路高质量发展", firstRow(a, R.id.hd_listview1, R.id.title));
		a.findViewById(R.id.hd_btn3).performClick();
		assertEquals("领导访谈", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
		for (int b : new int[] { R.id.hd_btn4, R.id.hd_btn5, R.id.hd_btn6, R.id.hd_btn8, R.id.hd_btn9 }) {
			page(a, a.findViewById(b), LineServeToAvtivity4.class);
		}
		a.findViewById(R.id.BtnLeft).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_left_fragment).getVisibility());
		assertEquals(2, Constant.page);
		assertEquals(LineServeActivity.class.getName(), started(a, R.id.button2));
		assertTrue(a.isFinishing());
	}

	@Test
	public void huDongClosesItsLoadingDialogWithoutAnswers() {
		// ask throwing makes every connection fail, yet the screen must still close its loading
		// dialog.
		HuDongActivity a = Portal.whileRequests(uri -> { // every request fails: the app reads ""
			throw new IllegalStateException("no answer");
		}, () -> Robolectric.buildActivity(HuDongActivity.class).setup().get());
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
	}

	@Test
	public void exitClosesEachSectionOpenedAgain() {
		for (Class<? extends Activity> section : Arrays.asList(LineServeActivity.class, HuDongActivity.class,
				GeneralActivity.class, GeneralServerActivity.class)) {
			// The first instance is finished and destroyed, so the broadcast reaches only the
			// second: a section opened again must still finish on exit.
			ActivityController<? extends Activity> first = Robolectric.buildActivity(section).setup();
			first.get().finish();
			first.pause().stop().destroy();
			ActivityController<? extends Activity> again = Robolectric.buildActivity(section).setup();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.test")); // MoreActivity's 退出
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(section.getName(), again.get().isFinishing());
			again.pause().stop().destroy();
		}
	}

	@Test
	public void moreChecksVersionOpensPagesAndExitClosesTheSections() {
		MainActivity home = Portal.home();
		LineServeActivity section = open(home, R.id.button2);
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		m.findViewById(R.id.versions_id).performClick();
		assertTrue(Portal.waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(m.dlg.isShowing());
		assertEquals(MoreIntroduceActivity.class.getName(), started(m, R.id.jie_shao));
		m.findViewById(R.id.guang_zhu_weib).performClick();
		assertEquals("weibo.com", shadowOf(m).getNextStartedActivity().getData().getHost());
		assertEquals(1, Constant.serve_receiver);
		m.findViewById(R.id.edit_id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After edit_id both receiver counters must be back to 0 and the section and home screens
		// finishing with MoreActivity.
		assertEquals(0, Constant.serve_receiver + Constant.main_receiver);
		assertTrue(m.isFinishing() && section.isFinishing() && home.isFinishing());
	}

	@Test
	public void moreOffersTheUpdateWhenAnotherVersionIsPublished() {
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// The server now publishes 2.0, not the app's 1.0, so the check must offer an update; the
		// finally restores 1.0 for later tests.
		portal.setPublishedVersion("2.0");
		try {
			m.findViewById(R.id.versions_id).performClick();
			assertTrue(Portal.waitFor(() -> !m.dlg.isShowing()));
		} finally {
			portal.setPublishedVersion("1.0"); // the manifest's versionName
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要更新吗？", shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the download itself is HomeTest's
		// runOneTask runs only the click's posted work, so the started service intent is read
		// before the queued service connection runs.
		shadowOf(Looper.getMainLooper()).runOneTask(); // the click, not the service connection after it
		assertTrue(shadowOf(m).getNextStartedService().getStringExtra("url").endsWith("/html/apk/download/sxjt_v1.apk"));
		m.findViewById(R.id.back_bt).performClick();
		assertTrue(m.isFinishing());
	}
}
