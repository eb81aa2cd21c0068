/*
 * Keeps no state; its constructor ignores the given context.
 */
package com.client.util;

import android.content.Context;

/**
 * MainActivity only constructs it; no caller asks it for anything yet.
 */
public class ImageDownloader {

	public ImageDownloader(Context context) {
	}
}
