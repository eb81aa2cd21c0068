/*
 * Shows a paged news list from one server endpoint, with a spinner dialog on first load, a retry
 * panel when nothing comes back, a load-more footer button and pull-to-refresh. The constructor
 * finds the views, wires the listeners and starts the first fetch. Network calls run on plain
 * threads and report back through the handler, whose codes mean: 0 first page ready, 1 first page
 * empty, 2 next page appended, 3 refresh done. Items live in the shared static list
 * Constant.main4_list_data, which the HttpJsonData calls update and the adapter reads.
 */
package com.example.shanxis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.client.util.Constant;
import com.client.util.HttpJsonData;
import com.client.util.HttpRequestUtil;
import com.client.util.MyListView;
import com.dmax.dialog.SpotsDialog;
import com.example.adapter.ListNewsAdapter2;

public class MainNewsPage4 extends Fragment {
	
	View view;
	Activity context;
	AlertDialog dlg;
	HttpRequestUtil http;
	
	LinearLayout layout_sx;
	Button bt_sx;
	
	MyListView list_view;
	ListNewsAdapter2 adapter;
	private View loadMoreView ;//加载更多视图 
	private Button loadMoreButton ;
	
	/**
	 * Last page number requested, starting at 1: init_webdata uses it as it is, more() raises it
	 * before fetching, and refresh() resets it to 1.
	 */
	int count = 1;
	
	/**
	 * The page number is appended as text, so page 2 requests "...?pageno=2".
	 */
	String data_url = Constant.URL+"/mobile/conn_list_zbtb.ashx?pageno=";
	
    @SuppressWarnings("deprecation")
	public MainNewsPage4(View view,Activity context){
    	this.view = view;
    	this.context = context;
    	http = new HttpRequestUtil();
    	
    	layout_sx = (LinearLayout) view.findViewById(R.id.shuaxin_layout);
    	bt_sx = (Button) view.findViewById(R.id.shuaxin_bt);
    	// Starts hidden; handler case 1 shows it when the first load yields no items.
    	layout_sx.setVisibility(View.INVISIBLE);
    	list_view = (MyListView) view.findViewById(R.id.news_list);
    	// Inflated once here but only attached as the list footer in handler case 0.
    	loadMoreView = context.getLayoutInflater().inflate(R.layout.loadmore, null); 
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		
		loadMoreButton.setOnClickListener(new View.OnClickListener(){ 
			@Override
			public void onClick(View v) { 
				loadMoreButton.setText("正在加载中..."); 
				// Delayed through the handler, so more() runs two seconds later on the handler's
				// thread; the button keeps the loading text until case 2 or the last-page branch
				// resets it.
				handler.postDelayed(new Runnable() { 
					public void run(){ 
						// 更新数据 
						more();
					}}, 2000);//两秒之后执行
			} 
        }); 
		
		init_webdata();		
		
		//下拉刷新 
		list_view.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() { 
				handler.postDelayed(new Runnable() { 
					public void run(){ 
						// 更新数据 
						refresh();
					}}, 2000);//两秒之后执行
			}
		}); 
		
		//点击事件
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(MainNewsPage4.this.context, MainToActivity1.class);
				// Row positions run one ahead of the data index, so row 1 opens the link of item
				// 0; the link is read from the shared list at click time.
				intent.putExtra("url", Constant.main4_list_data.get(position-1).getLink());
				MainNewsPage4.this.context.startActivity(intent);
			}
			
		});
		
		
		bt_sx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				layout_sx.setVisibility(View.INVISIBLE);
				// Retries the first-page request with the current count, which stays 1 while no
				// items have loaded.
				init_webdata();
			}
		});
		
    
}
    
    
    //第一步、用于获取 首页的列表内容
    public void init_webdata(){
    	// The dialog is shown before the thread starts and is dismissed by handler case 0 or 1.
    	pro_dialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//http请求返回json
				HttpJsonData.refresh_news_data4(http.startUrlCheck(data_url+count));
				// The outcome is chosen by list size after parsing: any items send 0, none sends
				// 1.
				if(Constant.main4_list_data.size()>0){
					 handler.sendEmptyMessage(0);
				}else{
					 handler.sendEmptyMessage(1);
				}		
			}
		}).start();
    }
    
    //用于加载更多内容,在这里判断页数
    public void more(){

    	if(Constant.main4_list_data.size()>0){
			// The total page count is read from the first item's string field; Integer.parseInt
			// throws on non-numeric text.
			int page_count = Integer.parseInt(Constant.main4_list_data.get(0).getCount_page()); //总页数
			// Raised before the check: with count 2 and page_count 3, page 3 is fetched; the next
			// click makes count 4, which exceeds 3 and gives the last-page toast.
			count = count+1;
			if(count<=page_count){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						//http请求返回json
						final String s = http.startUrlCheck(data_url+count);
						handler.post(new Runnable() { // the adapter's list changes on the UI thread only
							public void run() {
								HttpJsonData.news_data4(s);
								adapter.notifyDataSetChanged();
								// Case 2 notifies the adapter again and restores the footer button
								// text.
								handler.sendEmptyMessage(2);
							}
						});
					}
				}).start();
			}else{
				Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
				loadMoreButton.setText("查看更多...");
			}
		}else{
			// With no items there is no page count to read, so the same toast is shown.
			Toast.makeText(context, "已到最后一页", Toast.LENGTH_LONG).show();
		}
    } 
    
    //提示框
    public void pro_dialog(){
    	// A new dialog is built on each call, and dlg always points to the latest one.
    	dlg = new SpotsDialog(context);
		dlg.show();
    }
    
    //下拉刷新
    public void refresh(){
		// Reset first so the next load-more asks for page 2.
		count = 1;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final String s = http.startUrlCheck(data_url+1);
				handler.post(new Runnable() { // the adapter's list changes on the UI thread only
					public void run() {
						HttpJsonData.refresh_news_data4(s);
						if(adapter!=null){ // null until a first page is in, and a pull can come before it
							adapter.notifyDataSetChanged();
						}
						// Sent even when adapter is null so the pull-to-refresh header is always
						// closed.
						handler.sendEmptyMessage(3);
					}
				});
			}
		}).start();
    }
    
    
    /**
     * Built with no Looper argument, so it binds to the thread that constructs this object.
     */
    public Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:  //加载首页的列表
				dlg.dismiss();
				adapter = new ListNewsAdapter2(context,Constant.main4_list_data);
				// The footer is added before setAdapter, an order older ListView versions require
				// for footers.
				list_view.addFooterView(loadMoreView);
				list_view.setAdapter(adapter);
				break;
			case 1:
				dlg.dismiss();
				layout_sx.setVisibility(View.VISIBLE);
				break;
				
			case 2:
				adapter.notifyDataSetChanged();
				loadMoreButton.setText("查看更多...");
				break;
				
			case 3: //刷新
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				list_view.onRefreshComplete();
				break;

			default:
				break;
			}    		
    	}
    }; 
}
