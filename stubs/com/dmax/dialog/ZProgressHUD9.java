// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD9: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD9 extends ZProgressHUD {
	private static ZProgressHUD9 instance;

	ZProgressHUD9(Context context) {
		super(context);
	}

	public static ZProgressHUD9 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD9(context);
		}
		return instance;
	}
}
