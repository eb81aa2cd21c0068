/*
 * Strips every tag-shaped run from a string in one replaceAll pass, using a single precompiled
 * pattern shared by all callers.
 */
package com.client.util;

import java.util.regex.Pattern;

/**
 * Removes HTML tags from text. Its callers hand it a whole JSON reply, so a tag is matched only
 * within one JSON string: it never spans an unescaped quote (nor another "<"), and escape pairs
 * such as \" or \/ inside it are taken whole, so the reply still parses once the tags are gone.
 */
public class HtmlRegexpUtil {

	/**
	 * Example: <\/p> goes whole, while in 甲<<乙 nothing matches, since each < meets another < or a
	 * quote before any >.
	 */
	private static final Pattern TAG = Pattern.compile("<(?:[^<>\"\\\\]|\\\\.)*>");

	public static String filterHtml(String str) {
		return TAG.matcher(str).replaceAll("");
	}
}
