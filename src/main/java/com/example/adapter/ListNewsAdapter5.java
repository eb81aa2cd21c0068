/*
 * Shows each section of an issue as a row with its number, its image and a stack of article titles
 * taken from Constant.jtb_list_data4 at the same position. A tap on the row's layout_bg starts
 * NewsPapeNTActivity with qk_rot and banshu. A tap on a title starts NewsPapeNTBActivity with that
 * article's id.
 */
package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.util.Constant;
import com.client.util.MainNewsBean;
import com.example.shanxis.R;
import com.veldalin.flip.demo.NewsPapeNTActivity;
import com.veldalin.flip.demo.NewsPapeNTBActivity;

/** Sections of an issue with their article titles (Constant.jtb_list_data4, same index). */
public class ListNewsAdapter5 extends NewsBeanAdapter {

	public ListNewsAdapter5(Context context, List<MainNewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jtb_list_itme1, null);
		}
		final MainNewsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.jtb_text1)).setText("第" + bean.getBanshu() + "版");
		ImageView image = (ImageView) convertView.findViewById(R.id.news_img);
		showImage(bean.getImg_url(), image);
		convertView.findViewById(R.id.layout_bg).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsPapeNTActivity.class);
				intent.putExtra("qk_rot", bean.getQk_rot());
				intent.putExtra("banshu", bean.getBanshu());
				context.startActivity(intent);
			}
		});
		LinearLayout titles = (LinearLayout) convertView.findViewById(R.id.jtb_list);
		// A recycled row still holds the previous section's titles, so they are removed before
		// these are added.
		titles.removeAllViews();
		// A position with no entry in jtb_list_data4 gets a row without titles rather than an
		// IndexOutOfBoundsException.
		if (position < Constant.jtb_list_data4.size()) {
			for (final MainNewsBean article : Constant.jtb_list_data4.get(position)) {
				// Inflating against titles without attaching gives each title LinearLayout params
				// from its layout file before addView.
				TextView title = (TextView) inflater.inflate(R.layout.jtb_list_item2, titles, false);
				title.setText(article.getTitle());
				title.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, NewsPapeNTBActivity.class);
						intent.putExtra("id", article.getId());
						context.startActivity(intent);
					}
				});
				titles.addView(title);
			}
		}
		return convertView;
	}
}
