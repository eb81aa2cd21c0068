// Stand-in for the page flip view com.veldalin.flip.FlipViewController.
// Written from this project's callers only: shows its adapter's pages one at a time, asking the
// adapter only for the page shown; a swipe left or up shows the next page, right or down the
// previous one (no flip animation). It rebuilds the page shown when the adapter's data changes.
package com.veldalin.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {
	private Adapter adapter;
	private int position;
	private final int touchSlop;
	private float downX;
	private float downY;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(position);
		}
	};

	public FlipViewController(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showPage(0);
	}

	/** Nothing runs in the background to pause. */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Shows page index, kept within the adapter's pages; shows nothing when there are none. */
	private void showPage(int index) {
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		position = Math.max(0, Math.min(index, count - 1));
		if (count > 0) {
			addView(adapter.getView(position, null, this));
		}
	}

	/** Takes over from the page once the finger has moved beyond the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			return Math.max(Math.abs(ev.getX() - downX), Math.abs(ev.getY() - downY)) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			float d = Math.abs(dx) > Math.abs(dy) ? dx : dy;
			int next = position + (d < 0 ? 1 : -1);
			if (Math.abs(d) > touchSlop && adapter != null && next >= 0 && next < adapter.getCount()) {
				showPage(next);
			}
			break;
		}
		return true;
	}
}
