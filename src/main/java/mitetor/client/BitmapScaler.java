package mitetor.client;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image resource and scales it to a target width, keeping its aspect ratio.
 */
public class BitmapScaler {
	
	private final Bitmap _scaled;
	
	public BitmapScaler(Resources resources, int resId, float width) {
		// Read the size first, then decode at the largest power-of-two reduction still as wide.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width) sample *= 2;
		
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		final Bitmap bm = BitmapFactory.decodeResource(resources, resId, options);
		
		final int w = Math.max(1, Math.round(width));
		final int h = Math.max(1, Math.round(bm.getHeight() * w / (float)bm.getWidth()));
		_scaled = Bitmap.createScaledBitmap(bm, w, h, true);
		if (_scaled != bm) bm.recycle();
	}
	
	public final Bitmap getScaled() {
		return _scaled;
	}
}
