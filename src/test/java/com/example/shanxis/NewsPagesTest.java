/*
 * Checks the news list pages against the PortalServer that Portal starts. Each of MainNewsPage1 to
 * MainNewsPage5 runs the shared page() scenario: the server is first made unreachable so the retry
 * bar and an ended pull show, then retry loads page 1, 查看更多 appends the next page, a pull reloads
 * the first page and a row tap opens MainToActivity1 with that row's link. Each list is a UiList
 * placed in Constant, so the test can also see whether a worker thread changed a list an adapter
 * reads.
 */
package com.example.shanxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MainNewsBean;
import com.example.shanxis.Portal.UiList;

/** The news list pages MainNewsPage1..5 and MainNewsPage, each built on its layout in an activity. */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {
	private Activity activity;

	@Before
	public void emptyListsAndAHost() {
		Portal.start();
		// The Constant lists are static and outlive a test, so they are emptied here; a page would
		// otherwise start with another test's rows.
		for (List<MainNewsBean> l : List.of(Constant.main_list_data, Constant.main2_list_data, Constant.main3_list_data,
				Constant.main4_list_data, Constant.main5_list_data)) {
			l.clear();
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a touch screen
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle2s() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void pull(View v) {
		// All four events share one down time; y goes 5, 300, 900 at x 20, a long downward drag
		// released at 900, far enough to trigger a pull.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], 20, e[1], 0);
			if (v instanceof ListView) { // MyListView reads the pull in its own onTouchEvent
				v.onTouchEvent(ev);
			} else {
				v.dispatchTouchEvent(ev);
			}
		}
	}

	/** The title that data row i shows. */
	private static String shown(ListView lv, int i) {
		// Header rows come first in adapter positions, so data row i sits at getHeaderViewsCount()
		// + i; a fresh row view is made each call.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	/** The news page that a tap on list position pos starts. */
	private static Intent opens(ListView lv, int pos) {
		// Clicks as the list would, with the row view, position and id, then pops the activity
		// that click started; the assert fails unless it is the news web page.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getItemIdAtPosition(pos));
		Intent it = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
		assertEquals(MainToActivity1.class.getName(), it.getComponent().getClassName());
		return it;
	}

	/** Loads the 政务动态 page and returns the intent a tap on its first news row starts (NewsPageWebTest's way in). */
	static Intent newsRowTap() {
		Portal.start();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View v = a.getLayoutInflater().inflate(R.layout.main_news_item1, null);
		a.setContentView(v);
		new MainNewsPage2(v, a);
		assertTrue(Portal.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		ListView lv = v.findViewById(R.id.news_list);
		// The first data row follows the headers, so its position equals the header count.
		return opens(lv, lv.getHeaderViewsCount());
	}

	/**
	 * Builds a page with the portal unreachable: the retry bar shows, and a pull ends; its button loads
	 * page 1; 查看更多 appends page 2; a pull reloads page 1; the second row opens its own news; the
	 * list changed on the UI thread only while an adapter read it. Returns the list.
	 */
	private ListView page(int layout, int listId, UiList<MainNewsBean> list, BiConsumer<View, Activity> build) {
		View v = activity.getLayoutInflater().inflate(layout, null);
		activity.setContentView(v);
		View bar = v.findViewById(R.id.shuaxin_layout);
		ListView lv = v.findViewById(listId);
		TextView tips = lv.findViewById(R.id.head_tipsTextView);
		// Port 1 on the proxy host gets no answer, so the page reaches its error state; the
		// finally points the proxy back at the server even if an assert throws.
		System.setProperty("http.proxyPort", "1"); // nothing answers
		try {
			build.accept(v, activity);
			assertTrue(Portal.waitFor(() -> bar.getVisibility() == View.VISIBLE));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			pull(lv);
			idle2s();
			assertTrue(Portal.waitFor(() -> tips.getText().toString().equals("下拉刷新")));
		} finally {
			Portal.start();
		}
		// Read before the retry, since it tells whether an adapter already reads the list when the
		// first load arrives.
		boolean listed = lv.getAdapter() != null; // page 1 lists from the start, pages 2-5 from their first page
		v.findViewById(R.id.shuaxin_bt).performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertTrue(Portal.waitFor(() -> list.size() > 0 && !ShadowDialog.getLatestDialog().isShowing()));
		if (!listed) {
			// For pages 2 to 5 the first load fills the list before any adapter exists, so a
			// change off the UI thread then is allowed and the mark is cleared; later changes must
			// still come on the UI thread.
			list.changedOff = null; // no adapter read it yet
		}
		// first is the page-1 row count: if page 1 brings 10 rows, 查看更多 must leave more than 10
		// with row 10 shown, and the pull must bring the count back to exactly 10.
		int first = list.size();
		assertEquals(list.get(0).getTitle(), shown(lv, 0));

		Button more = v.findViewById(R.id.loadMoreButton);
		more.performClick();
		assertEquals("正在加载中...", more.getText().toString());
		idle2s();
		assertTrue(Portal.waitFor(() -> list.size() > first && more.getText().toString().equals("查看更多...")));
		assertEquals(list.get(first).getTitle(), shown(lv, first));

		pull(lv);
		assertEquals("正在刷新...", tips.getText().toString());
		idle2s();
		assertTrue(Portal.waitFor(() -> list.size() == first && tips.getText().toString().equals("下拉刷新")));
		// The tap on the second data row must carry that row's own link.
		assertEquals(list.get(1).getLink(), opens(lv, lv.getHeaderViewsCount() + 1).getStringExtra("url"));
		// Null means no change since the last clearing came from a thread other than the main
		// looper's.
		assertNull(list.changedOff);
		return lv;
	}

	@Test
	public void imageNewsPage() {
		MainNewsPage1[] p = new MainNewsPage1[1];
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		// The page fills whatever list Constant.main_list_data holds, so installing the UiList
		// first lets page() watch it.
		Constant.main_list_data = rows;
		ListView lv = page(R.layout.main_news_item, R.id.listview, rows, (v, a) -> p[0] = new MainNewsPage1(v, a));
		assertTrue(Portal.waitFor(() -> p[0].title.getText().toString().equals(Constant.main_list_data.get(0).getTitle())));
		assertTrue(p[0].image.getBackground() instanceof BitmapDrawable); // the first item's picture
		// Position 1 is the image header row, which opens the first item's link.
		assertEquals(Constant.main_list_data.get(0).getLink(), opens(lv, 1).getStringExtra("url")); // the image header
	}

	@Test
	public void affairsPage() {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.main2_list_data = rows;
		page(R.layout.main_news_item1, R.id.news_list, rows, MainNewsPage2::new);
	}

	@Test
	public void filesPage() {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.main3_list_data = rows;
		page(R.layout.main_news_item1, R.id.news_list, rows, MainNewsPage3::new);
	}

	@Test
	public void tendersPage() {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.main4_list_data = rows;
		page(R.layout.main_news_item1, R.id.news_list, rows, MainNewsPage4::new);
	}

	@Test
	public void noticesPage() {
		UiList<MainNewsBean> rows = new UiList<MainNewsBean>();
		Constant.main5_list_data = rows;
		page(R.layout.main_news_item1, R.id.news_list, rows, MainNewsPage5::new);
	}

	@Test
	public void pullListShowsImageNewsAndEndsRefreshing() {
		HttpJsonData.news_data(new HttpRequestUtil().startUrlCheck(Constant.URL + "/mobile/conn_listimage.ashx?pageno=1"));
		View v = activity.getLayoutInflater().inflate(R.layout.main_news_item2, null);
		activity.setContentView(v);
		new MainNewsPage(v, activity);
		ListView lv = v.findViewById(R.id.news_list);
		assertEquals(Constant.main_list_data.size(), lv.getAdapter().getCount());
		assertEquals(Constant.main_list_data.get(0).getTitle(), shown(lv, 0));
		View refresh = v.findViewById(R.id.pull_to_refresh);
		View header = ((ViewGroup) refresh).getChildAt(0); // its "正在刷新…" line
		pull(refresh);
		assertEquals(View.VISIBLE, header.getVisibility());
		idle2s();
		assertEquals(View.GONE, header.getVisibility());
	}

	private static ImageView image(View row) {
		return row.findViewById(R.id.image);
	}

	/** MainNewsPage's row images: each is fetched once, and a reused row shows its own, not a late one of its last row. */
	@Test
	public void rowImagesAreKeptAndShownInTheirOwnRows() {
		HttpJsonData.news_data(new HttpRequestUtil().startUrlCheck(Constant.URL + "/mobile/conn_listimage.ashx?pageno=1"));
		View v = activity.getLayoutInflater().inflate(R.layout.main_news_item2, null); // not shown: only the rows below ask
		new MainNewsPage(v, activity);
		ListView lv = v.findViewById(R.id.news_list);
		ListAdapter rows = lv.getAdapter();
		ImageView second = image(rows.getView(1, null, lv));
		assertTrue(Portal.waitFor(() -> second.getDrawable() != null));
		// A second fresh view for row 1 gets the very same drawable at once, so it came from the
		// cache, not a new fetch.
		assertSame(second.getDrawable(), image(rows.getView(1, null, lv)).getDrawable()); // at once, from the cache

		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		// Every request passes this hook first: it signals that it was asked, then holds until
		// answer opens, at most 10 s, keeping row 0's image in flight.
		View reused = Portal.whileRequests(uri -> {
			asked.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		}, () -> {
			View row = rows.getView(0, null, lv); // the first row's image is on its way
			try {
				asked.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// The row view that row 0's held fetch targets is recycled as row 1's view.
			return rows.getView(1, row, lv); // and the row is scrolled off and reused for the second
		});
		// Releasing row 0's fetch now lets its late image arrive after the reuse; the reused row
		// must keep row 1's cached drawable.
		answer.countDown();
		assertTrue(Portal.waitFor(() -> image(rows.getView(0, null, lv)).getDrawable() != null)); // the first is in
		assertSame(second.getDrawable(), image(reused).getDrawable());
	}

	@Test
	public void moreOnAnEmptyListSaysLastPage() {
		// With the portal unreachable the list stays empty, so 查看更多 has no next page and must say
		// so in a toast.
		System.setProperty("http.proxyPort", "1");
		try {
			View v = activity.getLayoutInflater().inflate(R.layout.main_news_item, null);
			new MainNewsPage1(v, activity);
			assertTrue(Portal.waitFor(() -> v.findViewById(R.id.shuaxin_layout).getVisibility() == View.VISIBLE));
			v.findViewById(R.id.loadMoreButton).performClick();
			idle2s();
			assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		} finally {
			Portal.start();
		}
	}
}
