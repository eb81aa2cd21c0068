package com.example.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.util.AsyncImageLoader;
import com.client.util.Constant;
import com.example.shanxis.R;

/** Image news of Constant.main_list_data: image and title. */
public class ListNewsAdapter3 extends BaseAdapter {
	Activity context;
	AsyncImageLoader loader = new AsyncImageLoader();

	public ListNewsAdapter3(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return Constant.main_list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return Constant.main_list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.news_list_itme3, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(Constant.main_list_data.get(position).getTitle());
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		image.setImageDrawable(null);
		Drawable d = loader.loadDrawable(Constant.main_list_data.get(position).getImg_url(), image, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				imageView.setImageDrawable(imageDrawable);
			}
		});
		if (d != null) {
			image.setImageDrawable(d);
		}
		return convertView;
	}
}
