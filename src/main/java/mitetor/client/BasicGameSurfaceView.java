package mitetor.client;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view that runs a render thread from createGameThread while its surface exists. Each size
 * change starts a fresh thread, since a stopped Thread cannot be started again.
 */
public abstract class BasicGameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	private BasicGameThread _thread;
	
	public BasicGameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}
	
	protected abstract BasicGameThread createGameThread(SurfaceHolder holder);
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) { }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		stopThread();
		_thread = createGameThread(holder);
		// The loop runs only once loaded, so init comes before start.
		_thread.init(width, height);
		_thread.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopThread();
	}
	
	private void stopThread() {
		if (_thread == null) return;
		
		_thread.recycle();
		try {
			// The loop flag is not volatile, so the wait is bounded.
			_thread.join(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		_thread = null;
	}
}
