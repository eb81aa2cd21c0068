// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD3: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD3 extends ZProgressHUD {
	private static ZProgressHUD3 instance;

	ZProgressHUD3(Context context) {
		super(context);
	}

	public static ZProgressHUD3 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD3(context);
		}
		return instance;
	}
}
