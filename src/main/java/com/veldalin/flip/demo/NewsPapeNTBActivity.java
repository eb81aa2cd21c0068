/*
 * Shows a single article picked by the id intent extra. refresh fetches the article on a worker
 * thread, and jtb_content stores its title, writer and content in fields. Message 0 then fills the
 * three text views on the main thread and closes the loading dialog.
 */
package com.veldalin.flip.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.R;

import com.baidu.mobstat.StatService;
import com.client.util.HttpRequestUtil;
import com.dmax.dialog.ZProgressHUD8;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPapeNTBActivity extends Activity {
	Button back;
	TextView text1, text2, text3;
	HttpRequestUtil http;
	ZProgressHUD8 dlg;
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				text1.setText(title);
				text2.setText("作者：" + writer);
				// The content is read as HTML markup, so its tags format the text instead of
				// showing as characters.
				text3.setText(Html.fromHtml(content));
				dlg.dismiss();
				break;
			default:
				break;
			}
		}
	};
	String gqcontent = "http://news.example/newspaper/api/qkzw.asp?news_id=";
	String id = "";
	String title = "";
	String writer = "";
	String content = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jtb_viewnb);
		http = new HttpRequestUtil();
		Intent intent = getIntent();
		// The id is appended as it is to the request URL.
		id = intent.getStringExtra("id");
		init();
		pro_dialog();
		refresh();
	}

	public void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The trimmed reply is printed to standard output before it is parsed.
				String data = http.startUrlCheck(gqcontent + id).trim();
				System.out.println("data=" + data);
				// If parsing fails or the reply has no entries, title keeps its initial empty
				// value and no message is sent; only the loading dialog is closed.
				jtb_content(data);
				if (!title.equals("")) {
					// The fields are written on this thread and read by the handler only after
					// this message arrives.
					handler.sendEmptyMessage(0);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dlg.dismiss();
						}
					});
				}
			}
		}).start();
	}

	public void init() {
		text1 = (TextView) findViewById(R.id.jtb_text1);
		text2 = (TextView) findViewById(R.id.jtb_text2);
		text3 = (TextView) findViewById(R.id.jtb_text3);
		back = (Button) findViewById(R.id.back_bt);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public class MyOnClickListener implements View.OnClickListener {
		int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			Intent intent = new Intent();
			switch (index) {

			case 1:
				finish();
				break;

			default:
				break;
			}
		}

	}

	public void pro_dialog() {
		dlg = ZProgressHUD8.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}

	public void refresh_data() {
		new Thread(new Runnable() {
			@Override
			public void run() {

			}
		}).start();
	}

	public void jtb_content(String jsonString) // 解析新闻content
	{
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			JSONArray jsonarry = jsonobject.getJSONArray("data");
			for (int i = 0; i < jsonarry.length(); i++) {

				JSONObject json_temp = jsonarry.getJSONObject(i);
				// Each entry overwrites the three fields, so the last entry wins. If a later entry
				// lacks a key, get throws after some fields were already overwritten: entry 2
				// without "writer" leaves title and content from entry 2 and writer from entry 1.
				title = json_temp.get("title").toString();
				content = json_temp.get("content").toString();
				writer = json_temp.get("writer").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
