/*
 * Base render thread for a SurfaceHolder. Subclasses supply onInit, onUpdate, onDraw and
 * onRecycle, and this class calls them while holding a lock on the holder. run exits at once
 * unless init has set _loaded, and recycle clears that flag, which ends the loop after the current
 * frame. Each frame measures the elapsed seconds, counts frames into the static FPS once per
 * second, then updates and draws on the locked canvas.
 */
package mitetor.client;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public abstract class BasicGameThread extends Thread {
	public static final String TAG = "MiteTor.GameThread";
	
	public BasicGameThread(SurfaceHolder surfaceHolder, Resources resources) {
		_surfaceHolder = surfaceHolder;
		_resources = resources;
	}
	private final SurfaceHolder _surfaceHolder;
	private final Resources _resources;
	
	public static int FPS = 0;
	
	protected float WIDTH = 1.0f;
	protected float HEIGHT = 1.0f;
	/**
	 * The centers start from the initial 1.0 sizes and are recomputed in init.
	 */
	protected float CENTER_X = WIDTH * 0.5f;
	protected float CENTER_Y = HEIGHT * 0.5f;
	
	private boolean _loaded = false;
	
	public final void recycle()
	{
		if (Game.DEBUG) Log.i(TAG, "CALLED recycle");
		
		try {
			synchronized(_surfaceHolder) {
				_loaded = false;
				this.onRecycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void init(int width, int height)
	{
		if (Game.DEBUG) Log.i(TAG, "CALLED init");
		
		try {
			synchronized(_surfaceHolder) {
				// recycle takes the same lock again, which Java monitors allow. _loaded becomes
				// true only after onInit returns, so an onInit that throws leaves the thread
				// unloaded.
				this.recycle();
				
				WIDTH = width;
				HEIGHT = height;
				CENTER_X = WIDTH * 0.5f;
				CENTER_Y = HEIGHT * 0.5f;
				
				this.onInit();
				
				_loaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (Game.DEBUG) Log.i(TAG, new StringBuilder().append(WIDTH).append(" x ").append(HEIGHT).toString());
	}
	
	@Override
	public void run() {
		if (Game.DEBUG) Log.i(TAG, "STARTED");
		
		long lt = System.currentTimeMillis();
		
		int fps = 0;
		float fpsTimer = 0.0f;
		
		while (_loaded) {
			Canvas c = null;
			
			try {
				// Throttle the loop as the frame rate climbs
				if (FPS >= 20) Thread.sleep(10);
				if (FPS >= 30) Thread.sleep(10);
				if (FPS >= 40) Thread.sleep(10);
				
				c = _surfaceHolder.lockCanvas(null);
				
				synchronized (_surfaceHolder) {
					
					long ct = System.currentTimeMillis();
					float ti = (ct - lt) / 1000.0f;
					lt = ct;
					
					fpsTimer += ti;
					
					// FPS holds the frames counted over the last full second. The frame that
					// crosses the boundary is not counted, and any leftover fraction carries into
					// the next second.
					if (fpsTimer >= 1.0f) {
						FPS = fps;
						fpsTimer -= 1.0f;
						fps = 0;
					} else {
						++fps;
					}

					this.onUpdate(ti);
					
					this.onDraw(c);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				
				// After any failure, the thread reloads at the current size, which recycles and
				// re-runs onInit, unless recycle has unloaded it meanwhile; then the loop ends.
				synchronized (_surfaceHolder) {
					if (_loaded) init((int)WIDTH, (int)HEIGHT);
				}
			} finally {
				// Posting in finally releases the canvas even when update or draw throws.
				if (c != null && _surfaceHolder != null) {
					_surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
		
		if (Game.DEBUG) Log.i(TAG, "STOPPED");
	}
	
	protected final Bitmap loadScaledImage(int resId, float scale) {
		if (Game.DEBUG) Log.i(TAG, "LOAD IMG " + resId);
		
		Bitmap bm = null;
		
		// Integer.MIN_VALUE marks no resource and returns null without decoding anything.
		if (resId != Integer.MIN_VALUE)
		{
			bm = new BitmapScaler(_resources, resId, scale).getScaled();
		}
		
		if (Game.DEBUG) {
			if (bm != null) {
				Log.i(TAG, "LOAD IMG "  + resId + " " + bm.getWidth() + "w " + bm.getHeight() + "h");
			} else {
				Log.i(TAG, "LOAD IMG "  + resId + " FAILED because image was null");
			}
		}
		
		return bm;
	}
	protected final Bitmap loadRawImage(int resId) {
		return (resId == Integer.MIN_VALUE ? null : BitmapFactory.decodeResource(_resources, resId));
	}
	
	protected abstract void onInit();
	protected abstract void onUpdate(float elapsedtime);
	protected abstract void onDraw(Canvas c);
	protected abstract void onRecycle();
}
