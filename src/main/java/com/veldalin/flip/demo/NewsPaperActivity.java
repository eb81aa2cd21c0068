/*
 * Shows a newspaper cover screen and then a flip-through archive of past issues, four per page,
 * loaded in stages from a server. onCreate shows the cover layout and a loading dialog, and then
 * the headline, daily list and archive loads run one after another. Each loader thread parses its
 * response into a shared list on Constant and sends the handler a message that starts the next
 * stage. The last stage swaps the content to a FlipViewController backed by MyBaseAdapter. Drawing
 * the final flip page calls refresh_data, which fetches the archive page numbered by
 * Constant.count and parses it on the main thread.
 */
package com.veldalin.flip.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.veldalin.flip.FlipViewController;
import com.baidu.mobstat.StatService;
import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.dmax.dialog.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperActivity extends Activity {
	
	 
	/**
	 * Bound first by init_R to the cover inflated in onCreate, then rebound by page 0 of the
	 * adapter to each newly inflated copy, so the handler's case 0 writes into whichever copy was
	 * bound last.
	 */
	LinearLayout jiao_tong_bao_lay1 , news_page , news_bao_zhi;
	
	private LayoutInflater inflater;
	
	TextView tou_tiao , news_text;
	
	HttpRequestUtil http;
	
	ZProgressHUD dlg;
	
	
	/**
	 * Must run before the handler's case 0, which writes into tou_tiao and news_text; the three
	 * tappable areas get MyOnClickListener codes 1, 3 and 4.
	 */
	public void init_R(View contentView){
		jiao_tong_bao_lay1 = (LinearLayout)contentView.findViewById(R.id.jiao_tong_bao_lay1);
		tou_tiao = (TextView)contentView.findViewById(R.id.news_tou_tiao);
		news_page = (LinearLayout)contentView.findViewById(R.id.news_page);
		news_bao_zhi = (LinearLayout)contentView.findViewById(R.id.news_bao_zhi);
		news_text = (TextView)contentView.findViewById(R.id.newsText);
		
		jiao_tong_bao_lay1.setOnClickListener(new MyOnClickListener(1));
		news_page.setOnClickListener(new MyOnClickListener(3));
		news_bao_zhi.setOnClickListener(new MyOnClickListener(4));
		
	}
	
	

	/**
	 * Runs on the main thread, so every view change from the loader threads goes through here. 0
	 * fills the headline and starts the daily list load, 1 starts the archive load, 2 shows the
	 * first archive pages, 3 refreshes them, 4 shows the loading dialog.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0 : 
				// Reads element 0 of jiao_tong_news1; both senders of message 0 in init_tou_tiao
				// send it only when that list is non-empty.
				tou_tiao.setText(Constant.jiao_tong_news1.get(0).getTitle());
				
				news_text.setText("总期"+Constant.jiao_tong_news1.get(0).getZong_qi()
						+"期 "+"第"+Constant.jiao_tong_news1.get(0).getDang_qian_qi()+"期 "+"\n"+Constant.jiao_tong_news1.get(0).getDatetime());
				// Chaining here means the daily list is only requested after the headline is on
				// screen.
				init_news();
				break;
			case 1 : 
				init_news_baozhi();
				break;
			case 2 : 
				
				// Replaces the cover layout with the flip view, whose page 0 inflates the cover
				// again, so the screen looks the same until the user flips.
				dlg.dismiss();
				adapter = new MyBaseAdapter(NewsPaperActivity.this);
				flipView.setAdapter(adapter);
				setContentView(flipView);
				
				break;
			case 3 : 
				dlg.dismiss();
				// A background load may have grown the archive list, and getCount grows with it,
				// so new flip pages become reachable.
				adapter.notifyDataSetChanged();
				flipView.refreshDrawableState();
				break;
			case 4 : 
				pro_dialog();
				break;
			}
		}
	};
	
	/**
	 * Headline source, fetched only while jiao_tong_news1 is empty.
	 */
	String tou_tiao_url = "http://newspaper.example/newspaper/mobile/mobile_first.asp";
	
	String tou_tiao_url1 = "http://newspaper.example/newspaper/mobile/mobile_list.asp?pageNo=1";
	
	/**
	 * When jiao_tong_news1 already holds items it sends message 0 at once, so a cached headline is
	 * shown by the same code path as a fresh one. When the parse leaves the list empty, no message
	 * is sent and the later stages do not start.
	 */
	public void init_tou_tiao(){
		if(Constant.jiao_tong_news1.size() == 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str = http.startUrlCheck(tou_tiao_url);
					HttpJsonData.jiaotong_bao_data(str);
					if (Constant.jiao_tong_news1.size()>0) {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}else{
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * The page number is appended at the end, for example pageNo=2.
	 */
	String wangqi_url = "http://newspaper.example/newspaper/mobile/mobile_allqk.asp?pageNo=";
	/**
	 * When jiao_tong_news3 is empty, a thread fetches the page at Constant.count and message 2
	 * attaches the adapter. Otherwise the adapter is attached here on the main thread, and message
	 * 3 dismisses the dialog and refreshes the pages.
	 */
	public void init_news_baozhi(){
		
		if(Constant.jiao_tong_news3.size() == 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					     int count = Constant.count;
						 String str = http.startUrlCheck(wangqi_url+count);
						 System.out.println("......:"+str);
						HttpJsonData.jiaotong_bao_data2(str);
						if (Constant.jiao_tong_news3.size() > 0) {
							
							handler.sendEmptyMessage(2);
						}
				}
			}).start();
		}else{
			adapter = new MyBaseAdapter(this);
			flipView.setAdapter(adapter);
			setContentView(flipView);
			handler.sendEmptyMessage(3);
		}
	}
	/**
	 * Loads the daily list into jiao_tong_news2 unless it already holds items; message 1 then
	 * starts the archive stage.
	 */
	public void init_news(){
		
		if(Constant.jiao_tong_news2.size() == 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpJsonData.jiaotong_bao_data1(http.startUrlCheck(tou_tiao_url1));
					if (Constant.jiao_tong_news1.size()>0) {
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}else{
			handler.sendEmptyMessage(1);
		}
	}
	
	MyBaseAdapter adapter;
	
	private FlipViewController flipView;
	
	View contentView;
	
	View secondaryView;
    
	/**
	 * The flip view is created before anything else because onPause and onResume forward to it
	 * even while the plain cover is still shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		http = new HttpRequestUtil();
		
		inflater = LayoutInflater.from(this);
		
		flipView = new FlipViewController(this);
		StatService.setSessionTimeOut(30);
		
		view = inflater.inflate(R.layout.traffic_news_main1, null);
		init_R(view);
		setContentView(view);
		
		// Must come before any loader can finish, since handler cases 2 and 3 and onDestroy call
		// dlg.dismiss() without a null check.
		pro_dialog();
		
		init_tou_tiao();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Constant.count and the archive it pages through outlive this activity, so both are reset
		// here and the next visit starts the archive from page 1. The loading dialog and the
		// messages still queued for this activity go with it.
		Constant.count = 1;
		Constant.jiao_tong_news3.clear();
		dlg.dismiss();
		handler.removeCallbacksAndMessages(null);
	}
	
	
	@Override  
	protected void onPause() {  
	    super.onPause();  
	    // Forwarded so the flip view pauses and resumes with the activity.
	    flipView.onPause(); 
	    StatService.onPause(this);
	}  

	@Override  
	protected void onResume() {  
	    super.onResume();  
	    flipView.onResume(); 
	    StatService.onResume(this);
	}
	
	/**
	 * Holds the cover layout inflated in onCreate.
	 */
	View view = null;
	/**
	 * Page 0 is a fresh cover layout, and each later page p shows four archive issues from
	 * jiao_tong_news3 at indices 4p-4 to 4p-1. getView inflates a new layout on every call.
	 */
	public class MyBaseAdapter extends BaseAdapter{

		List<View> list = new ArrayList<View>();
		
		private MyBaseAdapter(Context context){
		}
		
		
		@Override
		public int getCount() {
			// Integer division counts only full groups of four. With 10 issues, 10/4+1 = 3 pages
			// (cover, issues 0 to 3, issues 4 to 7); issues 8 and 9 get a page once the list
			// reaches 12.
			return Constant.jiao_tong_news3.size()/4+1;
		}

		@Override
		public Object getItem(int arg0) {
			// The position itself serves as both item and id.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view1 ;
			// The cover page gets its own listeners. They open a screen only when its list is
			// non-empty and, unlike MyOnClickListener, never start a reload.
			if (position==0) {
				view1 = inflater.inflate(R.layout.traffic_news_main1, null);
				
				jiao_tong_bao_lay1 = (LinearLayout)view1.findViewById(R.id.jiao_tong_bao_lay1);
				tou_tiao = (TextView)view1.findViewById(R.id.news_tou_tiao);
				news_page = (LinearLayout)view1.findViewById(R.id.news_page);
				news_bao_zhi = (LinearLayout)view1.findViewById(R.id.news_bao_zhi);
				news_text = (TextView)view1.findViewById(R.id.newsText);
				
				tou_tiao.setText(Constant.jiao_tong_news1.get(0).getTitle());
				
				news_text.setText("总期"+Constant.jiao_tong_news1.get(0).getZong_qi()
						+"期 "+"第"+Constant.jiao_tong_news1.get(0).getDang_qian_qi()+"期 "+"\n"+Constant.jiao_tong_news1.get(0).getDatetime());
				
				//头条
				jiao_tong_bao_lay1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(Constant.jiao_tong_news1.size()>0){
							Intent intent = new Intent();
							intent.setClass(NewsPaperActivity.this, NewsContentActivity.class);
							intent.putExtra("url", Constant.jiao_tong_news1.get(0).getLink());
							startActivity(intent);
						}
					}
				});
				//日报 顺序
				news_page.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
							Intent intent = new Intent();
							
							
							if(Constant.jiao_tong_news2.size()>0){
								intent.setClass(NewsPaperActivity.this, NewsBroActivity.class);
								startActivity(intent);
							}
					}
				});
				//按报纸顺序看
				news_bao_zhi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(Constant.jiao_tong_news3.size()>0){
							Intent intent = new Intent();
							intent.setClass(NewsPaperActivity.this, NewsPaperBroActivity.class);
							startActivity(intent);
						}
						
					}
				});
				
			}else{
				view1 = inflater.inflate(R.layout.traffic_news_main2, null);
				
				//报纸第一个
				LinearLayout imgLayout1 = (LinearLayout)view1.findViewById(R.id.bao_zhi_img1);
				TextView qiText1 = (TextView)view1.findViewById(R.id.bao_zhi_qi1);
				// position*4-4 is the first of the page's four issues; for position 2 this block
				// reads item 4, and the next three blocks read items 5, 6 and 7.
				qiText1.setText("总期"+Constant.jiao_tong_news3.get(position*4-4).getZong_qi()+"期 "+"\n"+"第"+Constant.jiao_tong_news3.get(position*4-4).getDang_qian_qi()+"期");
				TextView dataText1= (TextView)view1.findViewById(R.id.bao_zhi_data1);
				dataText1.setText(Constant.jiao_tong_news3.get(position*4-4).getNian()+"年"+Constant.jiao_tong_news3.get(position*4-4).getYue()+"月"+Constant.jiao_tong_news3.get(position*4-4).getRi()+"日 "+"\n"+"星期"+Constant.jiao_tong_news3.get(position*4-4).getWeek());
				//点击事件
				imgLayout1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(NewsPaperActivity.this, NewsBaoZhiBroActivity.class);
						// The link is read when the user clicks, using the position captured when
						// the page was drawn.
						intent.putExtra("url", Constant.jiao_tong_news3.get(position*4-4).getLink());
						startActivity(intent);
					}
				});
				//报纸第二个
				LinearLayout imgLayout2 = (LinearLayout)view1.findViewById(R.id.bao_zhi_img2);
				TextView qiText2 = (TextView)view1.findViewById(R.id.bao_zhi_qi2);
				qiText2.setText("总期"+Constant.jiao_tong_news3.get(position*4-3).getZong_qi()+"期 "+"\n"+"第"+Constant.jiao_tong_news3.get(position*4-3).getDang_qian_qi()+"期");
				TextView dataText2= (TextView)view1.findViewById(R.id.bao_zhi_data2);
				dataText2.setText(Constant.jiao_tong_news3.get(position*4-3).getNian()+"年"+Constant.jiao_tong_news3.get(position*4-3).getYue()+"月"+Constant.jiao_tong_news3.get(position*4-3).getRi()+"日 "+"\n"+"星期"+Constant.jiao_tong_news3.get(position*4-3).getWeek());
				imgLayout2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(NewsPaperActivity.this, NewsBaoZhiBroActivity.class);
						intent.putExtra("url", Constant.jiao_tong_news3.get(position*4-3).getLink());
						startActivity(intent);
					}
				});
				
				//报纸第三个
				LinearLayout imgLayout3 = (LinearLayout)view1.findViewById(R.id.bao_zhi_img3);
				TextView qiText3 = (TextView)view1.findViewById(R.id.bao_zhi_qi3);
				qiText3.setText("总期"+Constant.jiao_tong_news3.get(position*4-2).getZong_qi()+"期 "+"\n"+"第"+Constant.jiao_tong_news3.get(position*4-2).getDang_qian_qi()+"期");
				TextView dataText3= (TextView)view1.findViewById(R.id.bao_zhi_data3);
				dataText3.setText(Constant.jiao_tong_news3.get(position*4-2).getNian()+"年"+Constant.jiao_tong_news3.get(position*4-2).getYue()+"月"+Constant.jiao_tong_news3.get(position*4-2).getRi()+"日 "+"\n"+"星期"+Constant.jiao_tong_news3.get(position*4-2).getWeek());
				imgLayout3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(NewsPaperActivity.this, NewsBaoZhiBroActivity.class);
						intent.putExtra("url", Constant.jiao_tong_news3.get(position*4-2).getLink());
						startActivity(intent);
					}
				});
				
				//报纸第四个
				LinearLayout imgLayout4 = (LinearLayout)view1.findViewById(R.id.bao_zhi_img4);
				TextView qiText4 = (TextView)view1.findViewById(R.id.bao_zhi_qi4);
				qiText4.setText("总期"+Constant.jiao_tong_news3.get(position*4-1).getZong_qi()+"期 "+"\n"+"第"+Constant.jiao_tong_news3.get(position*4-1).getDang_qian_qi()+"期");
				TextView dataText4 = (TextView)view1.findViewById(R.id.bao_zhi_data4);
				dataText4.setText(Constant.jiao_tong_news3.get(position*4-1).getNian()+"年"+Constant.jiao_tong_news3.get(position*4-1).getYue()+"月"+Constant.jiao_tong_news3.get(position*4-1).getRi()+"日 "+"\n"+"星期"+Constant.jiao_tong_news3.get(position*4-1).getWeek());
				imgLayout4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(NewsPaperActivity.this, NewsBaoZhiBroActivity.class);
						intent.putExtra("url", Constant.jiao_tong_news3.get(position*4-1).getLink());
						startActivity(intent);
					}
				});
				
			}
			//加载更多
			if(position==getCount()-1){
				// Showing the last page starts loading the next archive page in the background,
				// unless one is loading already.
				System.out.println(" 到底了");
				refresh_data();
			}
			return view1;
		}
		
	}
	
	/**
	 * Set on the main thread when a loader starts, so a last page drawn again meanwhile starts no
	 * second one; cleared on the main thread once its page is in the list. Past the page total it
	 * stays set, as nothing more is asked for.
	 */
	boolean loading;
	
	/**
	 * Called from getView on the main thread, so the loading check and set happen there. The
	 * thread then advances Constant.count and compares it with the page total read from the first
	 * archive item. With a total of 5 and count at 1, the first call fetches pageNo=2; once count
	 * reaches 6, nothing is fetched.
	 */
	public void refresh_data(){
		if(loading){
			return;
		}
		loading = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Constant.count++;
				int num = Integer.parseInt(Constant.jiao_tong_news3.get(0).getCount_page());
				if(Constant.count<=num){
					// Message 4 creates and shows a dialog, which message 3 dismisses after the
					// new page is parsed.
					handler.sendEmptyMessage(4);
					final String str = http.startUrlCheck(wangqi_url+Constant.count);
					handler.post(new Runnable() { // the adapter's list changes on the UI thread only
						@Override
						public void run() {
							HttpJsonData.jiaotong_bao_data_refresh(str);
							// Cleared before notifyDataSetChanged, so a redraw of the last page
							// during that refresh can start the next load.
							loading = false;
							adapter.notifyDataSetChanged();
							if(Constant.jiao_tong_news3.size()>0){
								handler.sendEmptyMessage(3);
							}
						}
					});
				}
				
			}
		}).start();
	}
	
	/**
	 * Codes 1 and 3 open the headline or the daily list when it is loaded, and otherwise restart
	 * that stage's load; code 4 opens the archive browser without checking the list.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		
		private int index = 0;
		
		public MyOnClickListener(int i){
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();
			
			switch (index) {
			case 1:
				System.out.println("********************************************");
				if(Constant.jiao_tong_news1.size()>0){
					intent.setClass(NewsPaperActivity.this, NewsContentActivity.class);
					intent.putExtra("url", Constant.jiao_tong_news1.get(0).getLink());
					startActivity(intent);
				}else{
					init_tou_tiao();
				}
				
				break;
			case 3:
				if(Constant.jiao_tong_news2.size()>0){
					intent.setClass(NewsPaperActivity.this, NewsBroActivity.class);
					startActivity(intent);
				}else{
					init_news();
				}
				break;
			case 4:
				System.out.println("............................");
				intent.setClass(NewsPaperActivity.this, NewsPaperBroActivity.class);
				startActivity(intent);
				break;
			}
		}
		
	}
	
	/**
	 * Stores the dialog in dlg on each call, so any later dismiss acts on the one shown most
	 * recently.
	 */
	public void pro_dialog(){
		dlg = ZProgressHUD.getInstance(this);
		dlg.setMessage("加载中");
		dlg.setSpinnerType(2);
		dlg.show();
	}
	
}
