package com.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {
	/**
	 * Soft references let the garbage collector reclaim cached drawables under memory pressure.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache;
	public AsyncImageLoader() {
		imageCache = new HashMap<String, SoftReference<Drawable>>();
	}

	public Drawable loadDrawable(final String imageUrl, final ImageView imageView,
			final ImageCallback imageCallback) {
		// A cached drawable that is still held is returned at once. Every other case returns null.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		else{
			 // The URL is stored as the view's tag, and the task reads it from there.
			 imageView.setTag(imageUrl);
			 new CanvasImageTask().execute(imageView);
		}
		
		
		return null;
	}

	// 定义回调接口
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl);
	}
	
	public class CanvasImageTask extends AsyncTask<ImageView, Void, Bitmap> {
		private ImageView gView;
		
		protected Bitmap doInBackground(ImageView... params) {
			Bitmap bm = null;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes at half width and height, so 800x600 becomes 400x300, about a quarter of the
			// memory.
			opt.inSampleSize = 2;
			opt.inTempStorage = new byte[12 * 1024];
			ImageView nuView = params[0];
			// With no tag, no download happens and the result is null.
			if (nuView.getTag() != null) {
				String url_img = nuView.getTag().toString();
				try {
					URL mURL = new URL(url_img);
					HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bm = BitmapFactory.decodeStream(is, null, opt);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					return bm;
				}

			}

			gView = nuView;
			return bm;
		}

		/**
		 * This runs on the UI thread, and the view is changed only for a decoded bitmap.
		 */
		protected void onPostExecute(Bitmap bm) {
			if (bm != null) {
				gView.setImageBitmap(bm);
				gView = null;
			}
		}
	}
}
