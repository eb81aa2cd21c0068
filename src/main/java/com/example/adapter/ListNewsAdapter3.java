/*
 * Lists the beans of Constant.main_list_data as rows of title and image, loading each image
 * through showImage.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.util.Constant;
import com.example.shanxis.R;

/** Image news of Constant.main_list_data: image and title. */
public class ListNewsAdapter3 extends NewsBeanAdapter {

	public ListNewsAdapter3(Activity context) {
		// Keeps the Constant list itself, so the rows follow whatever is put into it once the
		// adapter is told of the change.
		super(context, Constant.main_list_data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast holds because the constructor accepts only an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.news_list_itme3, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		showImage(list.get(position).getImg_url(), image);
		return convertView;
	}
}
