/*
 * Turns a downward drag that begins with the first row in view into header movement. onTouchEvent
 * halves the distance from the recorded start, picks one of four states from it and sets the
 * header's top padding. showState then redraws the arrow, progress bar, tip text and padding for
 * that state. Releasing past the header's height calls onRefresh once and keeps the header fully
 * shown until onRefreshComplete hides it again.
 */
package com.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.shanxis.R;

/**
 * A ListView with a pull-to-refresh header (layout head) at list position 0. The header hides
 * above the list (negative top padding) and follows a downward pull from the top of the list at
 * half the finger's distance; released once it shows whole, the list refreshes.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * The header moves 1 px for every 2 px of finger travel.
	 */
	private static final int RATIO = 2;
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * Measured once in the constructor; the hidden padding is its negative, and a pull that
	 * reaches it arms the refresh.
	 */
	private int headHeight;
	private int state = DONE;
	private boolean recording;
	/**
	 * Y of the event that started recording; distances are measured from it, which is not always
	 * the ACTION_DOWN.
	 */
	private int startY;
	private OnRefreshListener refreshListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// UNSPECIFIED in both directions gives the header its natural height before the list has
		// any size.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		headView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Added in the constructor, so it always precedes setAdapter, as older Android versions
		// require; passing false keeps it from being a selectable item.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Ends a refresh (or does nothing more than hide the header) and shows the time of the update. */
	public void onRefreshComplete() {
		state = DONE;
		lastUpdatedTextView.setText("最近更新:"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		showState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Recording can begin on a later MOVE, once the list has scrolled back to its first
			// row.
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// Example with headHeight 80: 100 px down gives 50, PULL_TO_REFRESH and padding
				// -30; 170 px gives 85, RELEASE_TO_REFRESH and padding 5; moving up gives DONE.
				int pulled = (y - startY) / RATIO;
				if (pulled >= headHeight) {
					state = RELEASE_TO_REFRESH;
				} else if (pulled > 0) {
					state = PULL_TO_REFRESH;
				} else {
					state = DONE;
				}
				showState();
				if (state != DONE) {
					// For DONE, showState has already put the padding back to -headHeight.
					headView.setPadding(0, pulled - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release while REFRESHING changes nothing; the refresh ends only through
			// onRefreshComplete.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				showState();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				showState();
			}
			// Cleared on every release, so the next gesture records a fresh start.
			recording = false;
			break;
		}
		// Every event is passed on, so the list still scrolls and clicks as usual.
		return super.onTouchEvent(event);
	}

	private void showState() {
		switch (state) {
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			// Zero padding keeps the whole header visible while refreshing.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}
}
