// Stand-in for the analytics SDK class com.baidu.mobstat.StatService (analytics).
// Written from this project's callers only; it records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setSessionTimeOut(int seconds) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
