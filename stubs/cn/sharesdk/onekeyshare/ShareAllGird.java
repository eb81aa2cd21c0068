// Stand-in for the share SDK's share screen cn.sharesdk.onekeyshare.ShareAllGird.
// Written from this project's callers only: it shares nothing, it shows the extras "title" and
// "text" it was started with and closes on back.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ShareAllGird extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText(getIntent().getStringExtra("title"));
		layout.addView(title);
		TextView text = new TextView(this);
		text.setTextSize(16);
		text.setText(getIntent().getStringExtra("text"));
		layout.addView(text);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}
}
