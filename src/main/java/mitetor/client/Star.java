package mitetor.client;

import android.graphics.Paint;

import mitetor.library.RNG;

/**
 * One starfield star. The side camera keeps X and Y in screen pixels; the other cameras keep world
 * X and Y that are drawn as X / Z around the centre, Z being a depth of at least 1.
 */
public class Star {
	
	public float X;
	public float Y;
	public float Z;
	public float Speed;
	public final Paint P;
	
	public Star(Paint p) {
		P = p;
	}
	
	public void init(int count, byte camera, float width, float height) {
		if (camera == 0) {
			// Side camera: pixels per second.
			X = RNG.R.nextFloat() * width;
			Y = RNG.R.nextFloat() * height;
			Z = 1;
			Speed = 10 + RNG.R.nextFloat() * 40;
		} else {
			// Depth units per second.
			place(1 + RNG.R.nextFloat() * (count - 1), width, height);
			Speed = 5 + RNG.R.nextFloat() * 10;
		}
	}
	
	/**
	 * Drifts left and wraps to the right edge at a new height.
	 */
	public void updateSide(float elapsed, float width, float height) {
		X -= Speed * elapsed;
		if (X < 0) {
			X += width;
			Y = RNG.R.nextFloat() * height;
		}
	}
	
	/**
	 * Drifts sideways, nearer stars faster, and wraps to the right edge at a new height.
	 */
	public void updateProfile(float elapsed, int count, float width, float height) {
		X -= Speed * elapsed * width / count;
		if (X / Z < -width / 2) {
			X = Z * width / 2;
			Y = (RNG.R.nextFloat() - 0.5f) * Z * height;
		}
	}
	
	/**
	 * Flies toward the viewer and starts again far away once it passes the viewer or the screen.
	 */
	public void updateChase(float elapsed, int count, float width, float height) {
		Z -= Speed * elapsed;
		if (Z < 1 || Math.abs(X / Z) > width / 2 || Math.abs(Y / Z) > height / 2)
			place(count, width, height);
	}
	
	private void place(float z, float width, float height) {
		Z = z;
		X = (RNG.R.nextFloat() - 0.5f) * width * z;
		Y = (RNG.R.nextFloat() - 0.5f) * height * z;
	}
}
