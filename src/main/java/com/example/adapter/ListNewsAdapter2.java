/*
 * Shows two kinds of row in one list. The kind is chosen per bean by whether it has a chehao, and
 * each kind has its own layout.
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

/** Permits (beans with chehao: 车号, 监护, 通行证号, 通行时段) or news (title and date). */
public class ListNewsAdapter2 extends NewsBeanAdapter {

	public ListNewsAdapter2(Context context, List<MainNewsBean> list) {
		super(context, list);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the list recycle permit rows only into permit rows and news rows
		// only into news rows, so convertView always has the layout inflated for its type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A non-null chehao, even an empty one, makes a permit row (type 1).
		return list.get(position).getChehao() != null ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainNewsBean bean = list.get(position);
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_itme1, null);
			}
			((TextView) convertView.findViewById(R.id.list_textview1)).setText("车号：" + bean.getChehao());
			((TextView) convertView.findViewById(R.id.list_textview2)).setText("监护：" + bean.getJianhu());
			((TextView) convertView.findViewById(R.id.list_textview3)).setText("通行证号：" + bean.getTongxingzhenghao());
			((TextView) convertView.findViewById(R.id.list_textview4)).setText("通行时段：" + bean.getTognxingshiduan());
		} else {
			if (convertView == null) {
				// News rows use news_list_itme2; a recycled news row is reused as it is.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_itme2, null);
			}
			((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
			((TextView) convertView.findViewById(R.id.data)).setText(bean.getDatetime());
		}
		return convertView;
	}
}
