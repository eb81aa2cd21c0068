// Stand-in for the share SDK class cn.sharesdk.framework.AbstractWeibo (a share platform).
// Written from this project's callers only: starting and stopping the SDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class AbstractWeibo {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
