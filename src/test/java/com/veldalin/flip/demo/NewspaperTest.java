/*
 * Walks the 交通报 flow from the home screen: the issue list, an issue's sections, a section's
 * articles and one article. Each screen is built from the intent its caller started and checked
 * once its loading dialog closes. Before loading, the lists under test are replaced in Constant by
 * UiLists, so changedOff can show any change made off the main thread. Load-more and
 * pull-to-refresh are driven with synthetic touch events and the looper clock, and portal.hits
 * counts requests per path. failing reopens a screen while every request throws, to check that its
 * dialog still closes.
 */
package com.veldalin.flip.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.shanxis.ServicesTest.open;
import static com.example.shanxis.ServicesTest.text;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.MainNewsBean;
import com.example.shanxis.HuDongActivity;
import com.example.shanxis.MainActivity;
import com.example.shanxis.Portal;
import com.example.shanxis.Portal.UiList;
import com.example.shanxis.R;
import com.example.shanxis.ServicesTest;

import portal.PortalServer;

/** 交通报: the issue list, an issue, a section and an article. */
@RunWith(RobolectricTestRunner.class)
public class NewspaperTest {
	/**
	 * Each test instance gets the portal from Portal.start; closeHomes runs after every test.
	 */
	private final PortalServer portal = Portal.start();

	@After
	public void closeHomes() {
		Portal.closeHomes();
	}

	@Before
	public void touching() { // a finger on the screen: lists select nothing, so a pull starts at their top
		new Instrumentation().setInTouchMode(true);
	}

	/** Clicks v of a and returns the intent it started. */
	static Intent started(Activity a, View v) {
		// performClick runs the listener at once. The shadow returns the intent it started, or
		// null when the tap started nothing.
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Pulls the list down from its top and lets the 2 s refresh delay pass. */
	static void pull(ListView l) {
		long t = SystemClock.uptimeMillis();
		// A 600-pixel drag down from the top of the list, the gesture the list treats as a pull.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			l.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** MainActivity → 交通报 → a tap on the issue of 2024-05-14: the issue screen, loaded. */
	static NewsPapeNActivity issue() throws Exception {
		MainActivity home = Portal.home();
		NewsPapeActivity list = open(home, home.findViewById(R.id.button4));
		assertTrue(Portal.waitFor(() -> !list.dlg.isShowing()));
		// Row 1 is the second issue in the list. open taps it and builds the screen from the
		// intent it started.
		NewsPapeNActivity a = open(list, list.adapter.getView(1, null, list.listview));
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		return a;
	}

	/** Opens the screen of a again, every request failing, and checks its loading dialog closes. */
	static void failing(Activity a, Function<Activity, Dialog> dlg) {
		Portal.whileRequests(uri -> {
			throw new IllegalStateException();
		}, () -> {
			// Built from the first screen's own intent, so the extras are the same and only the
			// failing answers differ.
			Activity b = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup().get();
			assertTrue(Portal.waitFor(() -> !dlg.apply(b).isShowing()));
			return b;
		});
	}

	@Test
	public void issueListLoadsMoreRefreshesAndOpensAnIssue() throws Exception {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.jtb_list_data = rows;
		// beforeAnswers runs this before the portal answers, so the first row checked here is the
		// one shown before loading.
		NewsPapeActivity a = Portal.beforeAnswers(() -> { // the portal answers once the sample is checked
			MainActivity home = Portal.home();
			NewsPapeActivity n = Robolectric.buildActivity(NewsPapeActivity.class, started(home, home.findViewById(R.id.button4)))
					.setup().get();
			assertEquals("总第1694期", text(n.adapter.getView(0, null, n.listview), R.id.jtb_text1));
			return n;
		});
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		assertEquals("1813", a.text1.getText().toString());
		// Formatted from the test's own clock in the default zone, so it matches as long as the
		// app formats the same day.
		assertTrue(a.text2.getText().toString().startsWith("今天是：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
		assertEquals(8, a.adapter.getCount());
		assertEquals("总第1813期", text(a.adapter.getView(0, null, a.listview), R.id.jtb_text1));

		// The list's own adapter includes the footer, so its last position is the load-more row
		// rather than a data row.
		TextView more = (TextView) a.listview.getAdapter().getView(a.listview.getAdapter().getCount() - 1, null, a.listview)
				.findViewById(R.id.loadMoreButton);
		more.performClick();
		// The label changes at once. After the two-second delay and page 2's answer it returns,
		// and the count goes from 8 to 12.
		assertEquals("正在加载中...", more.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(Portal.waitFor(() -> more.getText().toString().equals("查看更多...")));
		assertEquals(12, a.adapter.getCount());
		assertEquals("总第1802期", text(a.adapter.getView(11, null, a.listview), R.id.jtb_text1));

		int asked = portal.hits("/newspaper/api/allqk.asp");
		pull(a.listview);
		// A pull asks for the list again and drops it back to page 1's 8 rows.
		assertTrue(Portal.waitFor(() -> portal.hits("/newspaper/api/allqk.asp") > asked && a.adapter.getCount() == 8));
		more.performClick(); // after a pull, the next page is page 2 again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(Portal.waitFor(() -> a.adapter.getCount() == 12));
		// The page after page 2 brings no rows: the count stays 12, and a toast reports the end.
		more.performClick(); // past the last page: the label comes back, with the end notice
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("查看更多...", more.getText().toString());
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(12, a.adapter.getCount());
		assertNull(rows.changedOff);

		Intent issue = started(a, a.adapter.getView(1, null, a.listview));
		assertEquals(NewsPapeNActivity.class.getName(), issue.getComponent().getClassName());
		// The issue's qk_rot travels as a string extra and is read again by the next screen.
		assertEquals("1711", issue.getStringExtra("qk_rot"));

		// Tapping this screen's own section button starts nothing.
		assertNull(started(a, a.findViewById(R.id.button4)));
		a.findViewById(R.id.BtnLeft).performClick();
		assertEquals(3, Constant.page);
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_left_fragment).getVisibility());
		assertEquals(HuDongActivity.class.getName(), started(a, a.findViewById(R.id.button5)).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void issueShowsItsSectionsWithTheirTitles() throws Exception {
		UiList<MainNewsBean> sections = new UiList<MainNewsBean>();
		Constant.jtb_list_data2 = sections;
		UiList<List<MainNewsBean>> sectionTitles = new UiList<List<MainNewsBean>>();
		Constant.jtb_list_data4 = sectionTitles;
		NewsPapeNActivity a = issue();
		assertEquals("1812", a.text1.getText().toString());
		assertEquals("1711", a.text3.getText().toString());
		// The issue header combines the issue date with its weekday.
		assertEquals("本期开刊时间：2024年5月14日    星期二", a.text2.getText().toString());
		assertEquals(4, a.adapter.getCount());
		View section = a.adapter.getView(1, null, a.listview);
		assertEquals("第2版", text(section, R.id.jtb_text1));
		ViewGroup titles = (ViewGroup) section.findViewById(R.id.jtb_list);
		// Section 2 holds three child TextViews, one per article title.
		assertEquals(3, titles.getChildCount());
		assertEquals("交通运输政务服务事项全部网上可办", ((TextView) titles.getChildAt(0)).getText().toString());

		Intent it = started(a, section.findViewById(R.id.layout_bg));
		assertEquals(NewsPapeNTActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1711", it.getStringExtra("qk_rot"));
		// banshu carries the section number as a string.
		assertEquals("2", it.getStringExtra("banshu"));
		it = started(a, titles.getChildAt(0));
		assertEquals(NewsPapeNTBActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("171121", it.getStringExtra("id"));

		int asked = portal.hits("/newspaper/api/qkban.asp");
		int titlesAsked = portal.hits("/newspaper/api/qklist.asp");
		pull(a.listview);
		assertTrue(Portal.waitFor(() -> portal.hits("/newspaper/api/qkban.asp") > asked));
		// A refresh asks qkban again and qklist four times, once per section, leaving four title
		// lists.
		assertTrue(Portal.waitFor(() -> portal.hits("/newspaper/api/qklist.asp") == titlesAsked + 4 && sectionTitles.size() == 4));
		assertNull(sections.changedOff);
		assertNull(sectionTitles.changedOff);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
		// Runs after finishing: the screen is rebuilt from the same intent while every request
		// fails.
		failing(a, n -> ((NewsPapeNActivity) n).dlg); // no sections came
	}

	@Test
	public void sectionMovesBetweenTheIssuesSections() throws Exception {
		NewsPapeNActivity n = issue();
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.jtb_list_data3 = rows;
		NewsPapeNTActivity a = open(n, n.adapter.getView(0, null, n.listview).findViewById(R.id.layout_bg));
		// The first title of sections 1 to 4 in order, used to tell which section has loaded.
		String[] first = { "全省交通运输重点项目加快推进", "交通运输政务服务事项全部网上可办", "干线公路养护质量稳步提升", "城乡客运一体化覆盖更多乡镇" };
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		assertEquals(3, a.adapter.getCount());
		assertEquals(first[0], text(a.adapter.getView(0, null, a.listview), R.id.list_textview1));
		// At the first section, up only shows a toast and loads nothing.
		a.up_ban.performClick();
		assertEquals("已经是第一版了！", ShadowToast.getTextOfLatestToast());
		for (int b = 1; b < 4; b++) {
			a.next_ban.performClick();
			// Copied into a local so the lambda can capture it.
			String title = first[b];
			assertTrue(Portal.waitFor(() -> !a.dlg.isShowing() && title.equals(Constant.jtb_list_data3.get(0).getTitle())));
		}
		assertEquals("作者：本报记者 李文", text(a.adapter.getView(1, null, a.listview), R.id.list_textview2));
		// At the fourth section, next only shows a toast.
		a.next_ban.performClick();
		assertEquals("已经是最后一版了！", ShadowToast.getTextOfLatestToast());
		a.up_ban.performClick();
		// Up from section 4 loads section 3, whose first title is first[2].
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing() && first[2].equals(Constant.jtb_list_data3.get(0).getTitle())));

		Intent it = started(a, a.adapter.getView(0, null, a.listview));
		assertEquals(NewsPapeNTBActivity.class.getName(), it.getComponent().getClassName());
		// The intent carries the id of row 0 in section 3.
		assertEquals("171131", it.getStringExtra("id"));
		assertNull(rows.changedOff);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
		failing(a, t -> ((NewsPapeNTActivity) t).dlg); // no articles came
	}

	@Test
	public void articleShowsTitleAuthorAndText() throws Exception {
		NewsPapeNActivity n = issue();
		NewsPapeNTBActivity a = open(n, ((ViewGroup) n.adapter.getView(1, null, n.listview).findViewById(R.id.jtb_list)).getChildAt(0));
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		assertEquals("交通运输政务服务事项全部网上可办", a.text1.getText().toString());
		assertEquals("作者：本报记者 李文", a.text2.getText().toString());
		// text3 begins with the issue and section header, followed by the article text.
		assertTrue(a.text3.getText().toString().startsWith("第1812期 第2版 综合：交通运输政务服务事项全部网上可办。本报讯"));
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
		failing(a, b -> ((NewsPapeNTBActivity) b).dlg); // no article came
	}
}
