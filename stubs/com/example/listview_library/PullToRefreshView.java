// Stand-in for the pull-to-refresh container com.example.listview_library.PullToRefreshView.
// Written from this project's callers only: a vertical LinearLayout wrapping one list (given in
// XML). Pulling down while the list is at its top shows a header text; letting go after pulling
// far enough shows "正在刷新…" (refreshing) and calls OnRefreshListener.onRefresh() until
// setRefreshing(false).
package com.example.listview_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullToRefreshView extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private final int touchSlop;
	/** How far the list must be pulled down to refresh. */
	private final int pullDistance;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downX;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		pullDistance = (int) (60 * density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (8 * density);
		header.setPadding(pad, pad, pad, pad);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Shows or ends the refreshing header; it does not call the listener. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		header.setText("正在刷新…");
		header.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	/** True when the wrapped list cannot scroll further up. */
	private boolean listAtTop() {
		View list = getChildCount() > 1 ? getChildAt(1) : null;
		return list == null || !list.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			return !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && listAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return listAtTop();
		case MotionEvent.ACTION_MOVE:
			header.setText(dy > pullDistance ? "松开刷新" : "下拉刷新");
			header.setVisibility(dy > touchSlop ? View.VISIBLE : View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			if (dy > pullDistance) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				header.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			header.setVisibility(View.GONE);
			break;
		}
		return true;
	}
}
