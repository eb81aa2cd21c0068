/*
 * Shared UI helpers: a dp-to-pixel converter, a fixed list of five labels and a shared, initially
 * empty list of image URLs.
 */
package com.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class Utils {
	/**
	 * Multiplies dp by the display density and rounds to the nearest integer: 10 dp at density
	 * 2.75 is 27.5, which becomes 28.
	 */
	public static int convertDpToPixel(Context context, int dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.density);
		return Math.round(px);
	}
	public static String[] itemText =new String[]{"图片新闻","政务动态","文件公示","招标投标","通知公告"};
	public static ArrayList<String> image_urls=new ArrayList<>();
}
