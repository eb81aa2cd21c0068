/*
 * Gives the ListNewsAdapters the count, item and id methods they share over one bean list, with
 * each position as its item id. It also offers a helper that puts a row's image in place from
 * AsyncImageLoader.
 */
package com.example.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.client.util.AsyncImageLoader;
import com.client.util.MainNewsBean;

/** What the ListNewsAdapters share: a list of beans, one row each, and their row images. */
abstract class NewsBeanAdapter extends BaseAdapter {
	Context context;
	List<MainNewsBean> list;
	/**
	 * One loader per adapter instance, used by every showImage call of that adapter.
	 */
	AsyncImageLoader loader = new AsyncImageLoader();

	NewsBeanAdapter(Context context, List<MainNewsBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The size is read on each call, so the count follows changes to the shared list.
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

	/** Clears image (a reused row) and shows url in it once AsyncImageLoader has it. */
	void showImage(String url, ImageView image) {
		image.setImageDrawable(null);
		Drawable d = loader.loadDrawable(url, image, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				imageView.setImageDrawable(imageDrawable);
			}
		});
		// A non-null return is shown at once; otherwise only the callback sets the image.
		if (d != null) {
			image.setImageDrawable(d);
		}
	}
}
