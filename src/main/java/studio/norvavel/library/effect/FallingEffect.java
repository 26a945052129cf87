/*
 * Animates a fixed number of items falling through an area. The items' state is kept in parallel
 * float arrays indexed by item. startFalling scatters the items and starts a frame loop: each
 * onDraw advances every item by the elapsed time, draws it through the subclass's drawItem, and
 * posts the next frame. stopFalling clears running, so the next onDraw draws nothing and posts no
 * further frame. When an item falls out of the bottom, it is given new random values and sent back
 * in from the top, so the item count never changes.
 */
package studio.norvavel.library.effect;

import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the overlays that let small items fall over an area (snow, petals, the finish "fall").
 * It only draws: it never takes a touch, so the views under it keep working. While running it
 * redraws itself once per frame; when stopped it draws nothing and schedules no more frames.
 */
public abstract class FallingEffect extends View {
	private final Random random = new Random();
	private final int areaWidth, areaHeight;
	private final boolean drift;
	private final float unit;
	private final float minSize, maxSize, minSpeed, maxSpeed;
	/**
	 * One slot per item, all of length count: centre position and size in pixels, fall speed in
	 * pixels per second, sway phase in radians, angle and spin in degrees and degrees per second.
	 */
	private final float[] x, y, size, speed, phase, angle, spin;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Only onDraw reads this flag; it decides whether the frame loop keeps going.
	 */
	private boolean running = false;
	private long lastFrameTime;

	/**
	 * @param areaWidth  width of the area the items fall over, in pixels
	 * @param areaHeight height of that area, in pixels
	 * @param count      number of items
	 * @param drift      true to let the items sway from side to side while falling
	 * @param unit       pixels per size unit (the screen density)
	 * @param minSize    smallest item size, in units
	 * @param maxSize    largest item size, in units
	 * @param minSpeed   slowest fall, in units per second
	 * @param maxSpeed   fastest fall, in units per second
	 */
	protected FallingEffect(Context context, int areaWidth, int areaHeight, int count, boolean drift, float unit,
			float minSize, float maxSize, float minSpeed, float maxSpeed) {
		super(context);
		this.areaWidth = areaWidth;
		this.areaHeight = areaHeight;
		this.drift = drift;
		this.unit = unit;
		this.minSize = minSize;
		this.maxSize = maxSize;
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		x = new float[count];
		y = new float[count];
		size = new float[count];
		speed = new float[count];
		phase = new float[count];
		angle = new float[count];
		spin = new float[count];
	}

	/**
	 * Starts the items falling. With fromTop they all start above the area and fall in; otherwise
	 * they start spread over it.
	 */
	protected void startFalling(boolean fromTop) {
		for (int i = 0; i < x.length; i++) {
			place(i);
			// From the top, y lies in (-size - areaHeight, -size], so the items enter one after
			// another over one area height of fall; for example, with areaHeight 1000 each one is
			// 0 to 1000 px above the edge.
			y[i] = fromTop ? -size[i] - random.nextFloat() * areaHeight : random.nextFloat() * areaHeight;
		}
		running = true;
		// Starts the clock fresh, so the first frame moves the items by the real gap since start
		// and not by a time left over from an earlier run.
		lastFrameTime = SystemClock.uptimeMillis();
		// This invalidate starts the frame loop; every later frame is posted by onDraw itself.
		invalidate();
	}

	/** Stops the items and clears them from the screen. */
	protected void stopFalling() {
		running = false;
		invalidate();
	}

	/** Draws item i with its centre at (0, 0), already rotated by its angle. */
	protected abstract void drawItem(Canvas canvas, Paint paint, int index, float size);

	private void place(int i) {
		// Sizes and speeds are given in units and turned into pixels here; for example, size 1.5
		// to 4 units at density 2 gives 3 to 8 px.
		size[i] = (minSize + random.nextFloat() * (maxSize - minSize)) * unit;
		speed[i] = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * unit;
		x[i] = random.nextFloat() * areaWidth;
		// A random start phase in [0, 2π) keeps the items from swaying in step.
		phase[i] = random.nextFloat() * 6.2832f;
		angle[i] = random.nextFloat() * 360f;
		// Spin is between -90 and 90 degrees per second, so items turn either way.
		spin[i] = (random.nextFloat() - 0.5f) * 180f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Returning here without posting a frame is what ends the loop after stopFalling.
		if (!running) return;
		long now = SystemClock.uptimeMillis();
		// A long pause (the view was off screen) moves the items by one short step only.
		float dt = Math.min(now - lastFrameTime, 50) / 1000f;
		lastFrameTime = now;
		float sway = 12 * unit;
		for (int i = 0; i < x.length; i++) {
			y[i] += speed[i] * dt;
			// The phase grows 1.5 rad per second, so one full sway takes about 4.2 s.
			phase[i] += dt * 1.5f;
			angle[i] += spin[i] * dt;
			// The item is recycled only once its top edge is below the area, so it never vanishes
			// while still in view; place() picks a new size, and y is then set to that new size
			// above the top.
			if (y[i] - size[i] > areaHeight) {
				place(i);
				y[i] = -size[i];
			}
			// With drift on, the item moves at most 12 units either side of its x; for example, 24
			// px at density 2.
			float dx = drift ? (float) Math.sin(phase[i]) * sway : 0f;
			canvas.save();
			// The canvas is moved to the item's centre and turned, so drawItem draws around (0,
			// 0).
			canvas.translate(x[i] + dx, y[i]);
			canvas.rotate(angle[i]);
			drawItem(canvas, paint, i, size[i]);
			canvas.restore();
		}
		// Asks for the next frame at the display's next vsync, which keeps the loop going while
		// running is true.
		postInvalidateOnAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets every touch pass to the views underneath.
		return false;
	}
}
