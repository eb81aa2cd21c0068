/*
 * Shows the news list held in Constant.jiao_tong_news2 in a FlipViewController, three entries per
 * flip page, with no fetch at start: onCreate sets up the adapter over whatever the list already
 * holds. When the last page is drawn, refresh_data raises Constant.count_san, appends it to
 * tou_tiao_url1, fetches on a worker thread and parses the reply on the UI thread. Message 2 opens
 * the loading dialog and message 0 closes it and redraws. Tapping an entry opens
 * NewsContentActivity with its link.
 */
package com.veldalin.flip.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.veldalin.flip.FlipViewController;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;

/**
 * Shows the list in Constant.jiao_tong_news2 as flip pages of three entries each. The next page is
 * fetched whenever the last page is drawn while no page is loading.
 */
public class NewsBroActivity extends Activity {
	private FlipViewController flipView;
	HttpRequestUtil http;
	MyBaseAdapter adapter;
	TextView titleView;
	TextView data;
	TextView textView;
	TextView titleView1;
	TextView data1;
	TextView textView1;
	TextView titleView2;
	TextView data2;
	TextView textView2;
	AlertDialog dlg;
	/**
	 * Made on the main thread, so its messages run on the UI thread: 2 opens the dialog, 0 closes
	 * it and redraws, and 1 shows a last-page toast.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// dlg is set by message 2, which the loader sends before posting the parse that
				// sends 0, so the queue opens this dialog before it closes it.
				dlg.dismiss();
				adapter.notifyDataSetChanged();
				flipView.refreshDrawableState();
				break;
			case 1:
				Toast.makeText(NewsBroActivity.this, "已是最后一页!", Toast.LENGTH_LONG).show();
				break;
			case 2:				
				pro_dialog();
				break;
			}
		}

	};
	int height=0;
	/**
	 * The page number is appended directly, so count_san 3 gives ...mobile_list.asp?pageNo=3.
	 */
	public String tou_tiao_url1="http://news.example/newspaper/mobile/mobile_list.asp?pageNo=";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http=new HttpRequestUtil();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Minimum height of each entry block is the screen height less 100 px, divided by three;
        // 1280 px gives 393.
        height=(dm.heightPixels-100)/3;
		flipView = new FlipViewController(this);
		// Nothing fills the list here; with no entries getCount is 0, no page is drawn and so no
		// load is triggered.
		adapter = new MyBaseAdapter(this);
		flipView.setAdapter(adapter);
		setContentView(flipView);

	}
	protected void onPause() {
        super.onPause();
        flipView.onPause();
    }

    protected void onResume() {
        super.onResume();
        flipView.onResume();
    }
	public void pro_dialog(){
		// Each call makes a new dialog and overwrites dlg.
		dlg=new AlertDialog.Builder(this).create();
		dlg.setView(getLayoutInflater().inflate(R.layout.dialog_show, null));
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);

		// Set after show(), this window content replaces the standard alert layout with
		// dialog_show.
		dlg.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_show, null));
	}
	/**
	 * Set on the main thread when a loader starts, so a last page drawn again meanwhile starts no
	 * second one (nor a second dialog); cleared on the main thread once its page is in the list.
	 * Past the page total it stays set, as nothing more is asked for.
	 */
	boolean loading;
	public void refresh_data(){
		if(loading){
			return;
		}
		loading=true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// As a static field on Constant, the counter outlives this activity, so a new
				// instance continues from the page a previous one reached.
				Constant.count_san++;
				// getView calls this only while the list has entries, so get(0) exists and carries
				// the page total.
				int count_page=Integer.parseInt(Constant.jiao_tong_news2.get(0).getCount_page());
				// For example, a total of 4 lets counts up to 4 fetch, and 5 stops with loading
				// left set.
				if(Constant.count_san<=count_page){
					handler.sendEmptyMessage(2);
					final String data=http.startUrlCheck(tou_tiao_url1+Constant.count_san);
					handler.post(new Runnable() { // the adapter's list changes on the UI thread only
						@Override
						public void run() {
							HttpJsonData.jiaotong_bao_data_fenye(data);
							// Cleared before notifying, so a redraw that reaches the new last page
							// can start the next loader.
							loading=false;
							adapter.notifyDataSetChanged();
							if(Constant.jiao_tong_news2.size()>0){
								// Message 0 closes the dialog from message 2 and notifies again.
								handler.sendEmptyMessage(0);
							}
						}
					});
				}
			}
		}).start();
	}
	public String replace_content(String s) {
		// Strips every literal, case-sensitive "DIV"; "<DIV>hi</DIV>" becomes "<>hi</>".
		s=s.replaceAll("DIV", "");
		return s;
	}
	private class MyBaseAdapter extends BaseAdapter {
		Context localContext;
		private LayoutInflater inflater;
		HttpRequestUtil http;

		private MyBaseAdapter(Context context) {
			localContext = context;
			inflater = LayoutInflater.from(localContext);
		}

		@Override
		public int getCount() {
			// Pages round up: 8 entries give 8/3 + 1 = 3 pages, 9 give 3, and 0 give 0.
			if(Constant.jiao_tong_news2.size()%3>0){
				return Constant.jiao_tong_news2.size()/3 + 1;
			}else{
				return Constant.jiao_tong_news2.size()/3;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh page is inflated on each call, and convertView is ignored.
			View layoutRoot = inflater.inflate(R.layout.complex1, null);		
			final Button back_bt=(Button) layoutRoot.findViewById(R.id.back_bt);
			back_bt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					finish();
					
				}});
			LinearLayout layout1=(LinearLayout) layoutRoot.findViewById(R.id.layout1);
			LinearLayout layout2=(LinearLayout) layoutRoot.findViewById(R.id.layout2);
			LinearLayout layout3=(LinearLayout) layoutRoot.findViewById(R.id.layout3);
			
			layout1.setMinimumHeight(height);
			layout2.setMinimumHeight(height);
			layout3.setMinimumHeight(height);
			titleView = (TextView) layoutRoot.findViewById(R.id.title);
			// The first slot always exists, because position < getCount() implies position*3 <
			// size.
			titleView.setText(Constant.jiao_tong_news2.get(position*3).getTitle());

			data=(TextView)layoutRoot.findViewById(R.id.data);
			data.setText("作者:"+Constant.jiao_tong_news2.get(position*3).getWriter()+" 第"+Constant.jiao_tong_news2.get(position*3).getDang_qian_qi()+"期");
			textView = (TextView) layoutRoot.findViewById(R.id.description);
			textView.setText(replace_content(Constant.jiao_tong_news2.get(position*3).getContent()));
			layout1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(NewsBroActivity.this, NewsContentActivity.class);
				// The link is read from the list at click time, by the captured position.
				intent.putExtra("url", Constant.jiao_tong_news2.get(position*3).getLink());
				startActivity(intent);
				}
			}); 
			// Later slots are filled only if their index exists; with 8 entries, page 2 holds
			// indices 6 and 7, and the third block stays blank with no click handler.
			if (position*3 + 1 <= Constant.jiao_tong_news2.size()-1) {
				titleView1 = (TextView) layoutRoot.findViewById(R.id.title1);
				titleView1.setText(Constant.jiao_tong_news2.get(position*3+1).getTitle());
				data1=(TextView)layoutRoot.findViewById(R.id.data1);
				data1.setText("作者:"+Constant.jiao_tong_news2.get(position*3+1).getWriter()+" 第"+Constant.jiao_tong_news2.get(position*3+1).getDang_qian_qi()+"期");
				textView1 = (TextView) layoutRoot.findViewById(R.id.description1);
				textView1.setText(replace_content(Constant.jiao_tong_news2.get(position*3+1).getContent()));
				layout2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.setClass(NewsBroActivity.this, NewsContentActivity.class);
						intent.putExtra("url", Constant.jiao_tong_news2.get(position*3+1).getLink());
						startActivity(intent);
						
					}}); 
			}
			if (position*3 + 2 <= Constant.jiao_tong_news2.size()-1) {
				titleView2 = (TextView) layoutRoot.findViewById(R.id.title2);
				titleView2.setText(Constant.jiao_tong_news2.get(position*3+2).getTitle());
				data2=(TextView)layoutRoot.findViewById(R.id.data2);
				data2.setText("作者:"+Constant.jiao_tong_news2.get(position*3+2).getWriter()+" 第"+Constant.jiao_tong_news2.get(position*3+2).getDang_qian_qi()+"期");
				textView2 = (TextView) layoutRoot.findViewById(R.id.description2);
				textView2.setText(replace_content(Constant.jiao_tong_news2.get(position*3+2).getContent()));
				layout3.setOnClickListener(new OnClickListener(){
	
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.setClass(NewsBroActivity.this, NewsContentActivity.class);
						intent.putExtra("url", Constant.jiao_tong_news2.get(position*3+2).getLink());
						startActivity(intent);
						
					}}); 
			}
			// Every time the last page is drawn while no page is loading, another fetch starts and
			// the shared count_san advances.
			if(position==getCount()-1){
				System.out.println(" 到底了");
				refresh_data();
			}
			return layoutRoot;
		}
	}

}
