// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD4: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD4 extends ZProgressHUD {
	private static ZProgressHUD4 instance;

	ZProgressHUD4(Context context) {
		super(context);
	}

	public static ZProgressHUD4 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD4(context);
		}
		return instance;
	}
}
