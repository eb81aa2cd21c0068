// Stand-in for the sliding menu view com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.
// Written from this project's callers only: a FrameLayout holding the menu (behind view) under the
// content (above view). showMenu pushes the content aside so the menu shows, leaving the behind
// offset of content in view; showContent covers the menu again.
// Only the left menu exists, nothing slides by touch or animates, and the fade, scroll scale and
// shadow values are kept but change nothing that shows (the shadow has no width set).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;

	private View mBehind;
	private View mAbove;
	private boolean mMenuShowing;
	private int mMode = LEFT;
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mFadeEnabled;
	private int mTouchModeAbove;
	private int mShadowDrawableRes;
	private float mBehindScrollScale;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the menu under the content, in view only while the menu is showing. */
	public void setMenu(View view) {
		if (mBehind != null) {
			removeView(mBehind);
		}
		mBehind = view;
		addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layoutBehind();
	}

	/** Puts the content over the menu. */
	public void setContent(View view) {
		if (mAbove != null) {
			removeView(mAbove);
		}
		mAbove = view;
		addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		requestLayout();
	}

	public void setMode(int mode) {
		// Any mode is stored without a check, unlike the library, whose setMode throws
		// IllegalStateException unless the mode is LEFT, RIGHT or LEFT_RIGHT.
		mMode = mode;
	}

	/** The width of content left in view beside the open menu. */
	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
		layoutBehind();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawableRes = resId;
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	public void showMenu(boolean animate) {
		mMenuShowing = true;
		place();
	}

	public void showContent() {
		mMenuShowing = false;
		place();
	}

	private void layoutBehind() {
		if (mBehind != null) {
			((FrameLayout.LayoutParams) mBehind.getLayoutParams()).rightMargin = mBehindOffset;
			mBehind.requestLayout();
			place();
		}
	}

	/** Shows or covers the menu, for the current width. */
	private void place() {
		if (mBehind != null) {
			mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		if (mAbove != null) {
			mAbove.setTranslationX(mMenuShowing ? Math.max(0, getWidth() - mBehindOffset) : 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}
}
