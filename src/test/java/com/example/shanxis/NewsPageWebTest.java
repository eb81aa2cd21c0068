/*
 * Drives the news web page through one tap-to-back session: it reaches MainToActivity1 through the
 * same row tap the list tests use, then checks that the row's link loads under a local loading
 * cover, that the cover hides at full progress, that in-page links load in place, that a load
 * error shows a retry bar whose button reloads, and that back walks the history before finishing
 * the screen.
 */
package com.example.shanxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** MainToActivity1, the news web page a news row opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageWebTest {

	@Test
	public void loadsOverLoadingPageRetriesAndGoesBack() {
		// The intent carries the tapped row's link as its "url" extra, which the page must load
		// into webView1.
		Intent it = NewsPagesTest.newsRowTap();
		String url = it.getStringExtra("url");
		MainToActivity1 a = Robolectric.buildActivity(MainToActivity1.class, it).setup().get();
		WebView wv = a.findViewById(R.id.webView1);
		WebView cover = a.findViewById(R.id.webView2);
		ShadowWebView web = shadowOf(wv);
		assertEquals(url, web.getLastLoadedUrl());
		assertEquals("file:///android_asset/loading/index.html", shadowOf(cover).getLastLoadedUrl());
		assertEquals(View.VISIBLE, cover.getVisibility());
		web.getWebChromeClient().onProgressChanged(wv, 100);
		// Idling the looper lets any hide the progress callback posted run before the visibility
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, cover.getVisibility());
		// True means the page takes the link itself and loads it into the same view.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(wv, url + "?p=2"));
		assertEquals(url + "?p=2", web.getLastLoadedUrl());

		View bar = a.findViewById(R.id.shuaxin_layout);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		web.getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "net error", url);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Retry must reload once, hide the bar and show the loading cover again, since the page is
		// loading anew.
		a.findViewById(R.id.shuaxin_bt).performClick();
		assertEquals(1, web.getReloadInvocations());
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, cover.getVisibility());

		// With history, the back button and the back key each go back once, so the count reaches 2
		// and the screen stays; without history back finishes it.
		web.setCanGoBack(true);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(a.isFinishing());
		web.setCanGoBack(false);
		a.findViewById(R.id.back_bt).performClick();
		assertTrue(a.isFinishing());
	}
}
