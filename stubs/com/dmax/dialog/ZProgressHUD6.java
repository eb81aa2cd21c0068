// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD6: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD6 extends ZProgressHUD {
	private static ZProgressHUD6 instance;

	ZProgressHUD6(Context context) {
		super(context);
	}

	public static ZProgressHUD6 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD6(context);
		}
		return instance;
	}
}
