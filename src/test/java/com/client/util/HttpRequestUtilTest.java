/*
 * Checks escape decoding in unicode2String, and that startUrlCheck gives empty text when a request
 * fails.
 */
package com.client.util;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

public class HttpRequestUtilTest {

	@Test
	public void unicode2StringDecodesEscapesAndKeepsTheRest() {
		String in = "{'t':'\\u4ea4\\u901aA','u':'\\\\u0041 \\n \\u12 x'}";
		assertEquals("{'t':'交通A','u':'\\\\u0041 \\n \\u12 x'}", new HttpRequestUtil().unicode2String(in));
	}

	@Test
	public void startUrlCheckGivesEmptyTextWhenTheRequestFails() throws Exception {
		// Port 0 yields a free local port; once it is closed, the request most likely meets no
		// listener and is refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		assertEquals("", new HttpRequestUtil().startUrlCheck("http://127.0.0.1:" + port + "/apk.txt"));
	}
}
