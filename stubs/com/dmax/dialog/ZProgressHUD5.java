// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD5: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD5 extends ZProgressHUD {
	private static ZProgressHUD5 instance;

	ZProgressHUD5(Context context) {
		super(context);
	}

	public static ZProgressHUD5 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD5(context);
		}
		return instance;
	}
}
