package com.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
		// The URL is stored as the view's tag, and the task reads it from there; a download for an
		// earlier URL of the view is then not shown in it.
		imageView.setTag(imageUrl);
		// A cached drawable that is still held is returned at once. Every other case returns null
		// and hands the downloaded drawable to imageCallback.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		new CanvasImageTask(imageCallback).execute(imageView);
		
		
		return null;
	}

	// 定义回调接口
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl);
	}
	
	public class CanvasImageTask extends AsyncTask<ImageView, Void, Bitmap> {
		private ImageView gView;
		private String gUrl;
		private final ImageCallback callback;

		CanvasImageTask(ImageCallback callback) {
			this.callback = callback;
		}
		
		protected Bitmap doInBackground(ImageView... params) {
			Bitmap bm = null;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes at half width and height, so 800x600 becomes 400x300, about a quarter of the
			// memory.
			opt.inSampleSize = 2;
			opt.inTempStorage = new byte[12 * 1024];
			ImageView imageView = params[0];
			// With no tag, no download happens and the result is null.
			if (imageView.getTag() != null) {
				String url_img = imageView.getTag().toString();
				gUrl = url_img;
				HttpURLConnection conn = null;
				try {
					URL mURL = new URL(url_img);
					conn = (HttpURLConnection) mURL.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bm = BitmapFactory.decodeStream(is, null, opt);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					return bm;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}

			}

			gView = imageView;
			return bm;
		}

		/**
		 * This runs on the UI thread: a decoded bitmap is cached, and handed to the callback while the
		 * view still asks for its URL.
		 */
		protected void onPostExecute(Bitmap bm) {
			if (bm != null) {
				Drawable drawable = new BitmapDrawable(gView.getResources(), bm);
				imageCache.put(gUrl, new SoftReference<Drawable>(drawable));
				if (gUrl.equals(gView.getTag())) {
					callback.imageLoaded(drawable, gView, gUrl);
				}
				gView = null;
			}
		}
	}
}
