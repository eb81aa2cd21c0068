/*
 * Lists a section's articles as rows of title and 作者： author. A tap on a row starts
 * NewsPapeNTBActivity with the article's id.
 */
package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.util.MainNewsBean;
import com.example.shanxis.R;
import com.veldalin.flip.demo.NewsPapeNTBActivity;

/** Articles of a section: title and author; a row opens the article. */
public class ListNewsAdapter6 extends NewsBeanAdapter {

	public ListNewsAdapter6(Context context, List<MainNewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jtb_list_itme3, null);
		}
		// Final so the listener below can capture this position's bean.
		final MainNewsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.list_textview1)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.list_textview2)).setText("作者：" + bean.getWriter());
		// Set anew on every bind, so a recycled row opens the article it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsPapeNTBActivity.class);
				// Only the id travels as the extra "id"; the title and author are not sent.
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
