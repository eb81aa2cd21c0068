// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD1: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD1 extends ZProgressHUD {
	private static ZProgressHUD1 instance;

	ZProgressHUD1(Context context) {
		super(context);
	}

	public static ZProgressHUD1 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD1(context);
		}
		return instance;
	}
}
