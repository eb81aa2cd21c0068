// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD10: a ZProgressHUD with its own
// per-screen instance. Written from this project's callers only.
package com.dmax.dialog;

import android.content.Context;

public class ZProgressHUD10 extends ZProgressHUD {
	private static ZProgressHUD10 instance;

	ZProgressHUD10(Context context) {
		super(context);
	}

	public static ZProgressHUD10 getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD10(context);
		}
		return instance;
	}
}
