// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD2: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD2 extends ZProgressHUD {
	private static ZProgressHUD2 instance;

	ZProgressHUD2(Context context) {
		super(context);
	}

	public static ZProgressHUD2 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD2(context);
		}
		return instance;
	}
}
