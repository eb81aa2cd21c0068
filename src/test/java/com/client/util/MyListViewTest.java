/*
 * Drives MyListView with synthetic touch sequences and checks the refresh count, the header
 * padding and the header texts through a short pull, a full pull and onRefreshComplete.
 */
package com.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.shanxis.R;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	/**
	 * Incremented by the listener, so it counts onRefresh calls.
	 */
	int refreshes;

	@Test
	public void aFullPullRefreshesAShortOneDoesNot() {
		MyListView lv = new MyListView(RuntimeEnvironment.getApplication(), null);
		lv.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		lv.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				refreshes++;
			}
		});
		// Measuring and laying out at 480 by 800 builds the rows, header included, as on a screen.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		View head = (View) lv.findViewById(R.id.head_contentLayout).getParent();
		// The hidden header's top padding is -headHeight, so h is the header's height.
		int h = -head.getPaddingTop();
		assertTrue(h > 0);
		// The header is list position 0.
		assertEquals(head, lv.getAdapter().getView(0, null, lv));

		pull(lv, h); // shows half the header
		assertEquals(0, refreshes);
		assertEquals(-h, head.getPaddingTop());

		// Example: the last MOVE gives (2h+10)/2 = h+5, which is at least h, so
		// RELEASE_TO_REFRESH, and the UP starts the refresh.
		pull(lv, 2 * h + 10);
		assertEquals(1, refreshes);
		assertEquals(0, head.getPaddingTop());
		assertEquals("正在刷新...", text(lv, R.id.head_tipsTextView));
		assertEquals(View.VISIBLE, lv.findViewById(R.id.head_progressBar).getVisibility());

		lv.onRefreshComplete();
		assertEquals(-h, head.getPaddingTop());
		assertTrue(text(lv, R.id.head_lastUpdatedTextView).length() > 0);
	}

	private static void pull(MyListView lv, int dy) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// A MOVE halfway makes the pull gradual; each event goes through dispatchTouchEvent as a
		// finger's would.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50 + dy / 2, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50 + dy, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 50 + dy, 0));
	}

	private static String text(MyListView lv, int id) {
		return ((TextView) lv.findViewById(id)).getText().toString();
	}
}
