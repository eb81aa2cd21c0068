/*
 * Binds each bean to a news_list_itme row. The guest line and the labelled date appear only for
 * beans that carry leaders.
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

/** Interviews: title, leaders, date. type 0 = 领导访谈, 1 = 网上直播. */
public class ListNewsAdapter extends NewsBeanAdapter {
	/**
	 * 0 labels the date 访谈时间：, any other value 直播时间：.
	 */
	int type;

	public ListNewsAdapter(Context context, List<MainNewsBean> list, int type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its layout, so only the texts and the visibility below change.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_itme, null);
		}
		MainNewsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		// news beans (MainNewsPage1) carry no leaders: their row shows title and date only
		boolean interview = bean.getLingdao() != null;
		// Visibility is set on every bind, because a recycled row may come from the other kind of
		// bean.
		TextView description = (TextView) convertView.findViewById(R.id.description);
		description.setVisibility(interview ? View.VISIBLE : View.GONE);
		description.setText("嘉宾：" + bean.getLingdao());
		((TextView) convertView.findViewById(R.id.data)).setText((interview ? (type == 0 ? "访谈时间：" : "直播时间：") : "") + bean.getDatetime());
		return convertView;
	}
}
