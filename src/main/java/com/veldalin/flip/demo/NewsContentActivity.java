/*
 * Shows a web page in one WebView while a second WebView shows a bundled loading page on top of
 * it. The page address comes from the launching intent's "url" extra. onCreate sets up both views
 * and then calls init2 and init. When the main view's progress reaches 100, message 1 to the
 * handler animates the main view in and removes the loading view. A load error shows a refresh bar
 * whose button reloads the page. Back, from the button or the key, walks the main view's history
 * before finishing.
 */
package com.veldalin.flip.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.baidu.mobstat.StatService;

@SuppressLint("SetJavaScriptEnabled")
public class NewsContentActivity extends Activity {
	private WebView wv;
	private WebView wv2;
	Button back;
	String URL = "http://www.baidu.com";
	LinearLayout layout_sx;
	Button bt_sx;
	TextView title;
	/**
	 * Message 1 plays the enter animation on the main view and sets the loading view to GONE, so
	 * it no longer takes space in the layout.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Animation anim1 = AnimationUtils.loadAnimation(
						NewsContentActivity.this, R.anim.appear_top_left_in);
				wv.startAnimation(anim1);
				wv2.setVisibility(View.GONE);
				break;
			}
		};
	};

	/**
	 * 初始化 网页
	 */
	public void init() {
		wv.loadUrl(URL);
		wv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url1) {
				// Keeps the last followed link in URL, replacing the address from the intent.
				URL = url1;
				view.loadUrl(url1);
				// Returning true after loading the link here keeps navigation inside this view.
				return true;
			}

			// Each error installs a new click listener on the refresh button, replacing the
			// previous one.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				layout_sx.setVisibility(View.VISIBLE);
				wv2.setVisibility(View.GONE);
				bt_sx.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// After the reload, the loading view shows again until progress reaches
						// 100 and message 1 hides it.
						wv.reload();
						layout_sx.setVisibility(View.INVISIBLE);
						wv2.setVisibility(View.VISIBLE);
					}
				});

			};

			public void onPageFinished(WebView view, String url1) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_news_content);
		StatService.setSessionTimeOut(30);

		back = (Button) findViewById(R.id.back_bt);

		layout_sx = (LinearLayout) findViewById(R.id.shuaxin_layout);
		bt_sx = (Button) findViewById(R.id.shuaxin_bt);

		// INVISIBLE hides the refresh bar but keeps its space in the layout.
		layout_sx.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		URL = intent.getStringExtra("url");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					finish();
				}
			}
		});
		wv = (WebView) findViewById(R.id.webView1);
		wv.getSettings();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAllowFileAccess(false);
		wv.requestFocus();
		wv.getSettings().setPluginsEnabled(true);

		wv.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		wv.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// Only a finished load, at 100, sends the message that reveals the page.
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);
				}
			}
		});

		wv2 = (WebView) findViewById(R.id.webView2);
		wv2.getSettings();
		wv2.getSettings().setJavaScriptEnabled(true);
		wv2.requestFocus();
		wv2.getSettings().setPluginsEnabled(true);

		// init2 runs first, so the loading page is requested before the target page.
		init2();
		init();
	}

	/**
	 * 初始化 加载进度条
	 */
	public void init2() {
		wv2.loadUrl("file:///android_asset/loading/index.html");// 加载一个进度条
		wv2.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {

			}
		});
	}

	/**
	 * Back takes a step through the history when there is one; otherwise it finishes, and the key
	 * still goes to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
		// Paired with StatService.onResume, so the statistics session follows the activity's
		// visible time.
		StatService.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
