// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD8: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD8 extends ZProgressHUD {
	private static ZProgressHUD8 instance;

	ZProgressHUD8(Context context) {
		super(context);
	}

	public static ZProgressHUD8 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD8(context);
		}
		return instance;
	}
}
