/*
 * Snow built on the falling base: each flake is a mostly opaque white circle whose radius is the
 * item size.
 */
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Snow falling over the table: white dots of a few sizes. An overlay that never takes a touch.
 */
public class SnowEffect extends FallingEffect {

	/**
	 * @param width   width of the snowy area, in pixels
	 * @param height  height of the snowy area, in pixels
	 * @param count   number of flakes
	 * @param enabled true to start snowing at once
	 * @param drift   true to let the flakes sway while falling
	 */
	public SnowEffect(Context context, int width, int height, int count, boolean enabled, boolean drift) {
		// At screen density, flakes have a radius of 1.5 to 4 dp and fall at 40 to 120 dp per
		// second.
		super(context, width, height, count, drift, context.getResources().getDisplayMetrics().density,
				1.5f, 4f, 40f, 120f);
		// Starting spread over the area, not from the top, means the snow covers the screen at
		// once.
		if (enabled) startFalling(false);
	}

	/** Stops the snow and clears it. */
	public void setSnowDisabled() {
		stopFalling();
	}

	@Override
	protected void drawItem(Canvas canvas, Paint paint, int index, float size) {
		// The alpha of 0xDD makes each flake slightly see-through.
		paint.setColor(0xDDFFFFFF);
		canvas.drawCircle(0, 0, size, paint);
	}
}
