/*
 * Opens the link passed in the intent extra "url" in one WebView, while a second WebView shows a
 * local loading page. When the main page reports full progress, handler message 1 animates the
 * main view in and hides the loading view. A load error hides the loading view and shows a retry
 * panel whose button reloads the page. Both the on-screen back button and the hardware back key
 * step back through WebView history before closing the activity, and the stats service is told
 * about each pause and resume.
 */
package com.example.shanxis;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

public class MainToActivity1 extends Activity {
	
	private WebView wv ;
	private WebView wv2;
	
	/**
	 * Replaced in onCreate by the intent extra, and again by each link followed in init().
	 */
	String URL = "http://www.baidu.com";
	
	Button back;
	
	LinearLayout layout_sx;
	Button bt_sx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_news_bro1);
		// Set before onResume makes the first StatService call.
		StatService.setSessionTimeOut(30);
		
		back =(Button) findViewById(R.id.back_bt);
		
		layout_sx = (LinearLayout) findViewById(R.id.shuaxin_layout);
    	bt_sx = (Button) findViewById(R.id.shuaxin_bt);
    	// Retry panel stays hidden until onReceivedError shows it.
    	layout_sx.setVisibility(View.INVISIBLE);
    	
		// getStringExtra returns null if the caller did not supply "url".
		URL = getIntent().getStringExtra("url");//获得上一个页面传来的链接
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as onKeyDown: step back in history if possible, otherwise close.
				if (wv.canGoBack()) {
					wv.goBack();
				}else {
					MainToActivity1.this.finish();
				}
			}
		});
		
		wv=(WebView)findViewById(R.id.webView1);
		wv.getSettings();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.requestFocus();
        	
        wv.getSettings().setPluginsEnabled(true);
       
        // init() later calls setWebViewClient again, which replaces this client, so this override
        // only holds until then.
        wv.setWebViewClient(new WebViewClient(){
        
	    	@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }
        	
        });
        
        wv.setWebChromeClient(new WebChromeClient(){
        	
	    	@Override
	    	public void onProgressChanged(WebView view, int newProgress) {
				// Progress can reach 100 again on later page loads, and each time message 1
				// replays the animation.
				if(newProgress==100){
					handler.sendEmptyMessage(1);
				}
	    	}

			@TargetApi(7)
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
			}
       });
        
        wv2 =(WebView) findViewById(R.id.webView2);
        wv2.getSettings();
        wv2.getSettings().setJavaScriptEnabled(true);
        wv2.requestFocus();
        	
        wv2.getSettings().setPluginsEnabled(true);
        
        // The loading page is started before init() begins the real load, so it is shown first.
        init2();
        
        init();
	}
	
    //加载链接
    public void init(){
    	wv.loadUrl(URL);  //加载链接
        wv.setWebViewClient(new WebViewClient(){

        	//加载快结束的时候
        	@Override
        	public void onPageFinished(WebView view, String url) {
			}
        //页面加载错误，显示刷新按钮
        @Override
        public void onReceivedError(WebView view,int errorCode,String description,String failingUrl) {  
        	System.out.println("页面没有找到吗");
        	// Shows the retry panel and hides the loading view so the panel is visible.
        	layout_sx.setVisibility(View.VISIBLE);
        	wv2.setVisibility(View.GONE);
        	
        	// The listener is set again on every error; the newest one replaces the previous.
        	bt_sx.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					wv.reload();
					
					layout_sx.setVisibility(View.INVISIBLE);
		        	// The loading view is shown again until progress reaches 100 and message 1
		        	// hides it.
		        	wv2.setVisibility(View.VISIBLE);
		        	
				}
			});
        	
        }
        	
        	
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		// Keeps URL in step with the page most recently navigated to.
	    		URL=url;
	    		view.loadUrl(url);
	    		return true;
	    	}
        	
    });
    	
    }
    
    //加载本地动画
    public void init2(){
    	// Local asset page, so it loads without network access.
    	wv2.loadUrl("file:///android_asset/loading/index.html");
    	wv2.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        	}
        });
    }
    
    public Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 1:
				Animation a = AnimationUtils.loadAnimation(MainToActivity1.this,
						R.anim.appear_top_left_in);

				wv.startAnimation(a);
				// Hiding the loading view uncovers the animated main page.
				wv2.setVisibility(View.GONE);
				break;
				
			default:
				
				break;
			}
    	
    	}
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		if(wv.canGoBack()){
    			wv.goBack();
    			return true;
    		}else {
				// finish() is called, and the key event then still goes on to the superclass
				// handler below.
				finish();
			}
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
	String title_str = "";

	@Override
	public void onPause() {
		super.onPause();

		// Paired with StatService.onResume so the stats service sees each visit's start and end.
		StatService.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

	}
    
}
