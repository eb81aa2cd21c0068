/*
 * Shows newspaper issues as rows with the issue number, the full date with its weekday, and a
 * cover image. A tap on a row starts NewsPapeNActivity with the issue's qk_rot.
 */
package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.util.MainNewsBean;
import com.example.shanxis.R;
import com.veldalin.flip.demo.NewsPapeNActivity;

/** Newspaper issues: number, date and cover; a row opens the issue. */
public class ListNewsAdapter4 extends NewsBeanAdapter {

	public ListNewsAdapter4(Context context, List<MainNewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jtb_list_itme, null);
		}
		// Final so the click listener below can capture this position's bean.
		final MainNewsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.jtb_text1)).setText("总第" + bean.getEndrootc() + "期");
		((TextView) convertView.findViewById(R.id.jtb_text2)).setText(bean.getNian() + "年" + bean.getYue() + "月" + bean.getRi() + "日  星期" + bean.getWeek());
		ImageView image = (ImageView) convertView.findViewById(R.id.news_img);
		// showImage clears the view first, so a recycled row does not keep showing the previous
		// cover while this one loads.
		showImage(bean.getImg_url(), image);
		// A new listener is set on every bind, so a recycled row opens the bean it now shows, not
		// the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsPapeNActivity.class);
				intent.putExtra("qk_rot", bean.getQk_rot());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
