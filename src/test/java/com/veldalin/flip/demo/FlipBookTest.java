/*
 * Exercises the flip-book newspaper screens, whose pages live in a FlipViewController that is the
 * first child of the content view. Each test opens NewsPaperActivity, waits for its dialog to
 * close and then taps through to the archive, issue, daily and article screens, checking the
 * intents and links they start. Pages are turned by synthetic down/up swipes. againWhileLoading
 * draws the last page twice while the next page's answer is held back. Portal hit counts and the
 * page counters then show that only one loader asked. Lists are replaced by UiLists to check that
 * every change came on the main thread.
 */
package com.veldalin.flip.demo;

import static com.example.shanxis.ServicesTest.open;
import static com.veldalin.flip.demo.NewspaperTest.started;
import static com.example.shanxis.ServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.util.Constant;
import com.client.util.MainNewsBean;
import com.example.shanxis.Portal;
import com.example.shanxis.Portal.UiList;
import com.example.shanxis.R;
import com.veldalin.flip.FlipViewController;

import portal.PortalServer;

/** The newspaper flip book: cover and archive, issues, articles and the article page. */
@RunWith(RobolectricTestRunner.class)
public class FlipBookTest {
	/**
	 * Path passed to portal.hits to count how many archive pages were requested.
	 */
	private static final String ARCHIVE = "/newspaper/mobile/mobile_allqk.asp";
	/**
	 * Base of every link expected in the started intents.
	 */
	private static final String SITE = "http://news.transport-portal.example/newspaper";
	private final PortalServer portal = Portal.start();

	@Before
	public void freshApp() {
		// The news lists and page counters are static and survive between tests. Resetting the
		// counters to 1 makes the first next-page request of each test page 2, which the
		// assertEquals(2, ...) checks rely on.
		Constant.jiao_tong_news1.clear();
		Constant.jiao_tong_news2.clear();
		Constant.jiao_tong_news3.clear();
		Constant.jiao_tong_news4.clear();
		Constant.count = 1;
		Constant.count_san = 1;
	}

	/** NewsPaperActivity started by its intent, once the archive shows as flip pages. */
	private static NewsPaperActivity paper() {
		return paper(Robolectric.buildActivity(NewsPaperActivity.class).setup());
	}

	private static NewsPaperActivity paper(ActivityController<NewsPaperActivity> c) {
		NewsPaperActivity a = c.get();
		// The first page of content is in place once the dialog has closed; the tests read pages
		// only after this.
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		return a;
	}

	/** A list with the items of list, which notes a change off the main thread. */
	private static UiList<MainNewsBean> watched(List<MainNewsBean> list) {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		// Copies the items already loaded, so swapping the field keeps what is shown and only
		// later changes are tracked.
		rows.addAll(list);
		return rows;
	}

	private static FlipViewController flipView(Activity a) {
		// The cast assumes the controller is the content view's only root; any other root view
		// makes it throw.
		return (FlipViewController) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The page shown. */
	private static View page(Activity a) {
		// The controller keeps the visible page as its first child; after a redraw this returns a
		// different view.
		return flipView(a).getChildAt(0);
	}

	/** Swipes to the next page. */
	private static void flip(Activity a) {
		// Dragging right to left, from x 400 to 100, turns forward; swipe(a, 100, 400) turns back.
		swipe(a, 400, 100);
	}

	/** Flips to the last page, back and to it again while its next page is held: drawn twice in one load. */
	private static void againWhileLoading(Activity a) {
		Portal.beforeAnswers(() -> {
			flip(a);
			swipe(a, 100, 400);
			flip(a);
			return null;
		});
	}

	private static void swipe(Activity a, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP carry the same event time and nothing comes between them, so the flip is
		// judged from the two x positions alone.
		flipView(a).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		flipView(a).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/** Lets worker threads run for about a second. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of idling the main looper with a 50 ms sleep give worker threads time to
		// finish and run what they post back. Hit counts read afterwards include late requests.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void coverAndArchivePagesOpenTheirScreens() throws Exception {
		// Hits before this visit, so the later check counts only this visit's requests.
		int asked = portal.hits(ARCHIVE);
		ActivityController<NewsPaperActivity> visit = Robolectric.buildActivity(NewsPaperActivity.class).setup();
		NewsPaperActivity a = paper(visit);
		UiList<MainNewsBean> issues = watched(Constant.jiao_tong_news3);
		// Swapped after page 1 has loaded, so only changes made by the next-page load are watched.
		Constant.jiao_tong_news3 = issues;
		View cover = page(a);
		assertEquals("全省交通运输重点项目加快推进", text(cover, R.id.news_tou_tiao));
		assertEquals("总期1813期 第1712期 \n2024-05-17", text(cover, R.id.newsText));
		Intent it = started(a, cover.findViewById(R.id.jiao_tong_bao_lay1));
		assertEquals(NewsContentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(SITE + "/mobile/mobile_show.asp?news_id=171211", it.getStringExtra("url"));
		assertEquals(NewsBroActivity.class.getName(), started(a, cover.findViewById(R.id.news_page)).getComponent().getClassName());
		assertEquals(NewsPaperBroActivity.class.getName(),
				started(a, cover.findViewById(R.id.news_bao_zhi)).getComponent().getClassName());

		flip(a);
		assertEquals("总期1813期 \n第1712期", text(page(a), R.id.bao_zhi_qi1));
		assertEquals("2024年5月7日 \n星期二", text(page(a), R.id.bao_zhi_data4));
		it = started(a, page(a).findViewById(R.id.bao_zhi_img2));
		assertEquals(NewsBaoZhiBroActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(SITE + "/mobile/mobile_qk.asp?qk_rot=1711&pageNo=1", it.getStringExtra("url"));
		// The held answer makes the second draw of the last page happen while the first request is
		// still open; only one request may result.
		againWhileLoading(a); // the last page: the next archive page loads, once
		assertTrue(Portal.waitFor(() -> Constant.jiao_tong_news3.size() == 12 && !a.dlg.isShowing()));
		// The counter moved from 1 to 2 exactly once; a second loader would have moved it further.
		assertEquals(2, Constant.count); // one loader: the counter names page 2, the page asked for
		flip(a);
		assertEquals("总期1802期 \n第1701期", text(page(a), R.id.bao_zhi_qi4));
		settle();
		// This visit made two archive requests: the next page and, once, the empty one after it.
		// Flipping at the end asks for nothing more.
		assertEquals(asked + 2, portal.hits(ARCHIVE)); // past the archive's last page nothing more is asked
		assertNull(issues.changedOff);

		// Destroying the first visit before the second lets the next check show that a new visit
		// starts again from page 1.
		visit.pause().stop().destroy(); // the next visit starts the archive from page 1 again
		NewsPaperActivity b = paper();
		flip(b);
		flip(b);
		assertTrue(Portal.waitFor(() -> Constant.jiao_tong_news3.size() == 12 && !b.dlg.isShowing()));
		flip(b);
		settle();
		// Still 12 after the second visit reloaded page 2, so that visit replaced the entries
		// rather than appending duplicates.
		assertEquals(12, Constant.jiao_tong_news3.size()); // each issue once
	}

	@Test
	public void archiveShowsFourIssuesAPageAndLoadsTheNext() throws Exception {
		NewsPaperActivity paper = paper();
		UiList<MainNewsBean> issues = watched(Constant.jiao_tong_news3);
		Constant.jiao_tong_news3 = issues;
		NewsPaperBroActivity a = open(paper, page(paper).findViewById(R.id.news_bao_zhi));
		assertEquals("总期1813期 \n第1712期", text(page(a), R.id.bao_zhi_qi1));
		Intent it = started(a, page(a).findViewById(R.id.bao_zhi_img3));
		assertEquals(NewsBaoZhiBroActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(SITE + "/mobile/mobile_qk.asp?qk_rot=1710&pageNo=1", it.getStringExtra("url"));
		int asked = portal.hits(ARCHIVE);
		againWhileLoading(a);
		View last = page(a);
		// Compared by identity: when the next page arrives the adapter redraws, and the shown page
		// becomes a new view.
		assertTrue(Portal.waitFor(() -> page(a) != last)); // the next archive page came: the pages are redrawn
		assertEquals(12, Constant.jiao_tong_news3.size());
		settle();
		// Exactly one archive request for page 2, even though the last page was drawn twice.
		assertEquals(asked + 1, portal.hits(ARCHIVE)); // one loader: page 2 only
		asked = portal.hits(ARCHIVE);
		flip(a);
		assertEquals("总期1802期 \n第1701期", text(page(a), R.id.bao_zhi_qi4));
		settle();
		// One request for the page past the end; no more followed it during settle.
		assertEquals(asked + 1, portal.hits(ARCHIVE)); // the empty page past the end is asked for once
		assertNull(issues.changedOff);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void issueArticlesThreeAPageAndTheNextPage() throws Exception {
		NewsPaperActivity paper = paper();
		// One flip brings up the archive page, whose first image opens an issue.
		flip(paper);
		NewsBaoZhiBroActivity a = open(paper, page(paper).findViewById(R.id.bao_zhi_img1));
		assertTrue(Portal.waitFor(() -> !a.dlg.isShowing()));
		UiList<MainNewsBean> articles = watched(Constant.jiao_tong_news4);
		// Swapped after the issue's first load, so only the next-page load is watched.
		Constant.jiao_tong_news4 = articles;
		assertEquals("全省交通运输重点项目加快推进", text(page(a), R.id.title));
		assertEquals("作者:本报记者 陈宁 第1712期", text(page(a), R.id.data));
		assertTrue(text(page(a), R.id.description).startsWith("第1813期 第1版 要闻：全省交通运输重点项目加快推进。"));
		assertEquals("农村公路建设取得新进展", text(page(a), R.id.title2));
		opensArticle(a, R.id.layout3, SITE + "/mobile/mobile_show.asp?news_id=171213");
		againWhileLoading(a);
		assertTrue(Portal.waitFor(() -> Constant.jiao_tong_news4.size() == 12 && !a.dlg.isShowing()));
		// a.count is the issue screen's own counter, separate from Constant.count.
		assertEquals(2, a.count); // one loader: the counter names page 2, the page asked for
		flip(a);
		assertEquals("干线公路养护质量稳步提升", text(page(a), R.id.title));
		assertNull(articles.changedOff);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void dailyArticlesThreeAPageAndTheNextPage() throws Exception {
		NewsPaperActivity paper = paper();
		UiList<MainNewsBean> articles = watched(Constant.jiao_tong_news2);
		Constant.jiao_tong_news2 = articles;
		NewsBroActivity a = open(paper, page(paper).findViewById(R.id.news_page));
		assertEquals("交通运输安全生产专项整治启动", text(page(a), R.id.title1));
		opensArticle(a, R.id.layout2, SITE + "/mobile/mobile_show.asp?news_id=171212");
		againWhileLoading(a);
		assertTrue(Portal.waitFor(() -> Constant.jiao_tong_news2.size() == 12 && !a.dlg.isShowing()));
		// The daily list uses Constant.count_san as its page counter, reset to 1 in freshApp.
		assertEquals(2, Constant.count_san); // one loader: the counter names page 2, the page asked for
		flip(a);
		assertEquals("干线公路养护质量稳步提升", text(page(a), R.id.title));
		assertNull(articles.changedOff);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}

	/** Taps the article slot of the page shown and checks NewsContentActivity gets its link. */
	private static void opensArticle(Activity a, int slot, String url) {
		Intent it = started(a, page(a).findViewById(slot));
		assertEquals(NewsContentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(url, it.getStringExtra("url"));
	}

	@Test
	public void articlePageLoadsGoesBackAndRetries() throws Exception {
		NewsPaperActivity paper = paper();
		NewsContentActivity a = open(paper, page(paper).findViewById(R.id.jiao_tong_bao_lay1));
		WebView wv = (WebView) a.findViewById(R.id.webView1);
		WebView loading = (WebView) a.findViewById(R.id.webView2);
		ShadowWebView web = shadowOf(wv);
		assertEquals(SITE + "/mobile/mobile_show.asp?news_id=171211", web.getLastLoadedUrl());
		// A second WebView shows the bundled loading page while the first loads the article. Full
		// progress hides it, and retry shows it again.
		assertEquals("file:///android_asset/loading/index.html", shadowOf(loading).getLastLoadedUrl());
		web.getWebChromeClient().onProgressChanged(wv, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, loading.getVisibility());

		View retry = a.findViewById(R.id.shuaxin_layout);
		assertEquals(View.INVISIBLE, retry.getVisibility());
		web.getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "net", web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, retry.getVisibility());
		a.findViewById(R.id.shuaxin_bt).performClick();
		assertEquals(1, web.getReloadInvocations());
		assertEquals(View.INVISIBLE, retry.getVisibility());
		assertEquals(View.VISIBLE, loading.getVisibility());

		// The client loads the tapped link in the same WebView, so it becomes the last loaded URL.
		web.getWebViewClient().shouldOverrideUrlLoading(wv, SITE + "/next.html"); // a link in the page
		assertEquals(SITE + "/next.html", web.getLastLoadedUrl());
		// Two history entries let the WebView go back, so the back button steps back in the page
		// instead of closing the screen.
		web.pushEntryToHistory(SITE + "/first.html");
		web.pushEntryToHistory(SITE + "/next.html");
		a.findViewById(R.id.back_bt).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(a.isFinishing());
		// The back key closes the screen even though the button has already gone back once.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
