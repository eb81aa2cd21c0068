package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.util.MainNewsBean;
import com.example.shanxis.R;

/** News: title and date. */
public class ListNewsAdapter1 extends BaseAdapter {
	Context context;
	List<MainNewsBean> list;

	public ListNewsAdapter1(Context context, List<MainNewsBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_itme1, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.data)).setText(list.get(position).getDatetime());
		return convertView;
	}
}
