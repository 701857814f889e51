/*
 * Fetches the first URL over HTTP on a background thread and decodes the response into a bitmap,
 * then sets it on the view on the main thread; a failed fetch or decode leaves the view as it was.
 */
package com.zendavia.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the picture at a URL in the background and shows it in the image view.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView mImageView;

	public DownloadImageTask(ImageView imageView) {
		mImageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			// Only urls[0] is used; any further arguments are ignored.
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed and the connection dropped whether decoding returns or
				// throws.
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("DownloadImageTask", "load " + urls[0], e);
			// Null reaches onPostExecute, which then leaves the view alone.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		}
	}
}
