/*
 * Checks that filterHtml strips tags from a JSON reply without breaking it, by parsing the result
 * with HttpJsonData.jtb_content_new.
 */
package com.client.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlRegexpUtilTest {

	@Test
	public void tagsGoAndTheReplyStillParses() {
		// as NewsPapeNActivity / NewsPapeNTActivity prepare a qklist.asp reply
		String reply = "{\"data\":[{\"news_id\":\"7\",\"title\":\"<b>标题</b>\",\"content\":\"<p style=\\\"text-indent:2em\\\">正文<\\/p>"
				+ "甲&nbsp;&nbsp;乙\",\"writer\":\"<span>王五</span>\"},"
				+ "{\"news_id\":\"8\",\"title\":\"二\",\"content\":\"丙<br/>丁\",\"writer\":\"李\"}]}";
		// &nbsp; is turned into < first, so the test also shows that a lone < outside a tag
		// survives.
		List<MainNewsBean> beans = HttpJsonData.jtb_content_new(
				HtmlRegexpUtil.filterHtml(reply.trim().replaceAll("&nbsp;", "<")));
		assertEquals(2, beans.size());
		assertEquals("标题", beans.get(0).getTitle());
		// The two &nbsp; became << and stayed, while the p tag with its escaped quotes and the end
		// tag with its \/ went whole.
		assertEquals("正文甲<<乙", beans.get(0).getContent());
		assertEquals("王五", beans.get(0).getWriter());
		assertEquals("丙丁", beans.get(1).getContent());
	}
}
