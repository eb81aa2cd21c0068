/*
 * Fills a news_list_itme1 row with a bean's title and date, reusing any recycled row the list
 * passes in.
 */
package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.util.MainNewsBean;
import com.example.shanxis.R;

/** News: title and date. */
public class ListNewsAdapter1 extends NewsBeanAdapter {

	public ListNewsAdapter1(Context context, List<MainNewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only the two texts differ between beans, so a recycled row needs nothing else reset.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_itme1, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.data)).setText(list.get(position).getDatetime());
		return convertView;
	}
}
