/*
 * Shows a web page whose title and address come from the "title" and "url" extras, using the
 * line_serve_to_page layout. A loading dialog opens first and the WebView stays hidden. init then
 * loads the address and installs the client for errors and link clicks. Progress 100 posts message
 * 1, and the handler cancels the dialog and animates the WebView into view. Both back paths step
 * through the WebView history and close the screen only when no history is left.
 */
package com.example.shanxis;

import android.app.Activity;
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

import com.baidu.mobstat.StatService;
import com.dmax.dialog.ZProgressHUD9;

public class LineServeToAvtivity4 extends Activity {
	TextView title;
	Button back;
	private WebView wv;
	String URL = "http://www.baidu.com";
	/**
	 * Runs on the main thread. Message 1 uses dlg and wv, which onCreate assigns before the load
	 * begins. Each later page that reaches 100 can replay the reveal.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 归类处理接收的内容
			switch (msg.what) {
			case 1:
				dlg.cancel();
				wv.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						LineServeToAvtivity4.this, R.anim.appear_top_left_in);
				wv.startAnimation(animation);// 加载动画
				break;
			}
		}
	};
	String title_str = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_serve_to_page);
		title = (TextView) findViewById(R.id.page_Title);
		bt_sx = (Button) findViewById(R.id.shuaxin_bt);
		back = (Button) findViewById(R.id.back_bt);
		layout_sx = (LinearLayout) findViewById(R.id.shuaxin_layout);
		layout_sx.setVisibility(View.INVISIBLE);
		// 初始化标题和url
		title_str = getIntent().getStringExtra("title");
		// A missing extra yields null, which overwrites the default address.
		URL = getIntent().getStringExtra("url");
		title.setText(title_str);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					finish();// 结束此界面并返回上一个界面
				}
			}
		});

		pro_dialog();// 加载动画

		wv = (WebView) findViewById(R.id.webView1);
		wv.setVisibility(View.INVISIBLE);
		wv.getSettings();
		wv.getSettings().setJavaScriptEnabled(true);// 打开javascript
		wv.requestFocus();
		wv.getSettings().setPluginsEnabled(true);
		// init replaces this client with its own, because a WebView keeps only the latest
		// WebViewClient.
		wv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);
				}
			}
		});
		init();
	}

	public void init() {
		wv.loadUrl(URL);
		wv.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {

			}

			// 处理网页加载失败时
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Each error shows the refresh panel and sets a new click listener on its button.
				// A click reloads the page and hides the panel again.
				layout_sx.setVisibility(View.VISIBLE);
				bt_sx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						wv.reload();// 刷新
						layout_sx.setVisibility(View.INVISIBLE);
					}
				});
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前的webview中跳转到新的url
				URL = url;
				view.loadUrl(url);
				return true;
			}
		});
	}

	// 回退键事件：当按返回键时，后退，而不是推出界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// With history, goBack runs and the key is consumed. Without it, finish() is called
			// and the key still reaches super.
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			} else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	LinearLayout layout_sx;
	Button bt_sx;

	public void onPause() {
		super.onPause();
		// Pairs with StatService.onResume below so the statistics library records each visit to
		// this screen.
		StatService.onPause(LineServeToAvtivity4.this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(LineServeToAvtivity4.this);
	}

	ZProgressHUD9 dlg = null;

	public void pro_dialog() {
		// Stored in dlg so the handler can cancel it when progress reaches 100.
		dlg = ZProgressHUD9.getInstance(LineServeToAvtivity4.this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}
}
