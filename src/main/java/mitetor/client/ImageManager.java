package mitetor.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Caches decoded bitmaps by resource id so each resource is decoded once.
 */
public class ImageManager
{
	private final HashMap<Integer, Bitmap> _store = new HashMap<Integer, Bitmap>();
	private final Resources _res;
	
	public ImageManager(Context context)
	{
		_res = context.getResources();
	}
	
	/** Recycle all images stored. **/
	public final void recycle()
	{
		try
		{
			for (Bitmap bm : _store.values())
				bm.recycle();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even if a recycle throws, so every entry is dropped.
			_store.clear();
		}
	}
	
	/** Only load unique bitmaps. **/
	public final Bitmap getBitmap(int resId)
	{
		Bitmap bm = null;
		
		// The ids -1, Integer.MIN_VALUE and Integer.MAX_VALUE return null without decoding.
		if (_res != null && resId != -1 && resId != Integer.MIN_VALUE && resId != Integer.MAX_VALUE)
		{
			try
			{
				// If the resource is loaded, get it from the dictionary.
				if (_store.containsKey(resId))
					bm = _store.get(resId);
				
				// If the resource is new or was recycled, reload it.
				if (bm == null || bm.isRecycled())
				{
					bm = BitmapFactory.decodeResource(_res, resId);
					// A null decode result is stored too, and the next call tries to decode it
					// again.
					_store.put(resId, bm);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return bm;
	}
}
