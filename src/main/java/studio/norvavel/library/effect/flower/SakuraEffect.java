/*
 * Pink petals built on the falling base: each one always sways, turns with its spin, and is drawn
 * as an oval.
 */
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import studio.norvavel.library.effect.FallingEffect;

/**
 * Cherry blossom petals drifting down over the table: small pink ovals that turn as they fall.
 * An overlay that never takes a touch.
 */
public class SakuraEffect extends FallingEffect {
	private static final int PETAL_COUNT = 30;
	private final RectF petal = new RectF();

	/**
	 * @param width   width of the area, in pixels
	 * @param height  height of the area, in pixels
	 * @param enabled true to start the petals at once
	 */
	public SakuraEffect(Context context, int width, int height, boolean enabled) {
		// Drift is always on; petals are 4 to 8 dp in size and fall at 30 to 80 dp per second.
		super(context, width, height, PETAL_COUNT, true, context.getResources().getDisplayMetrics().density,
				4f, 8f, 30f, 80f);
		if (enabled) startFalling(false);
	}

	/** Stops the petals and clears them. */
	public void setSakuraDisabled() {
		stopFalling();
	}

	@Override
	protected void drawItem(Canvas canvas, Paint paint, int index, float size) {
		// Colour follows the slot index, so a petal keeps its shade even after being recycled at
		// the top.
		paint.setColor((index % 2 == 0) ? 0xE0FFB7C5 : 0xE0F48FB1);
		// The oval is twice as wide as it is tall (2·size by size) and centred on the origin, so
		// the base's rotation makes it appear to turn.
		petal.set(-size, -size / 2f, size, size / 2f);
		canvas.drawOval(petal, paint);
	}
}
