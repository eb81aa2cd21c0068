// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD7: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD7 extends ZProgressHUD {
	private static ZProgressHUD7 instance;

	ZProgressHUD7(Context context) {
		super(context);
	}

	public static ZProgressHUD7 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD7(context);
		}
		return instance;
	}
}
