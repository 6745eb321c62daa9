/*
 * Loads one image in the background and shows it. doInBackground fetches the bytes and decodes
 * them. onPostExecute, back on the UI thread, caches the bitmap in the caller's map under its url,
 * sizes the view and sets the image.
 */
package com.selsavo.kst91.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsavo.kst91.util.MyHttpRequest;

import java.util.HashMap;

public class MyLoadImages extends AsyncTask<Void, Void, Bitmap> {
	private ImageView image;
	private HashMap<String, Bitmap> bitmapMap;
	private int width = 0, height = 0;
	private String url;

	public MyLoadImages(ImageView image, HashMap<String, Bitmap> bitmapMap,
			String url, int width, int height) {
		this.image = image;
		this.url = url;
		this.bitmapMap = bitmapMap;
		// Both sizes must be positive to be kept. Otherwise both stay 0 and the view's layout is
		// left unchanged.
		if (width > 0 && height > 0) {
			this.width = width;
			this.height = height;
		}
	}

	@Override
	protected Bitmap doInBackground(Void... arg0) {
		Bitmap bit = null;

		MyHttpRequest req = new MyHttpRequest();
		try {
			byte[] jbyte = req.getImage(url);
			if (jbyte != null) {
				bit = BitmapFactory.decodeByteArray(jbyte, 0, jbyte.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		System.out.println("onPostExecute");
		// A failed download or undecodable bytes give null, so nothing is cached and the view
		// keeps its current image.
		if (result != null) {
			// The shared cache is written on the UI thread only.
			bitmapMap.put(url, result);
			if (width > 0 && height > 0) {
				image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
			image.setImageBitmap(result);
		}
	}
}
