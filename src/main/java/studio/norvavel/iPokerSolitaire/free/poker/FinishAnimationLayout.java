/*
 * Supplies FallingEffect with the picture of one falling item. The constructor passes up the table
 * size, item count and sway setting, and drawItem paints each item as a small card. The two switch
 * methods start and stop the fall.
 */
package studio.norvavel.iPokerSolitaire.free.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import studio.norvavel.library.effect.FallingEffect;

/**
 * The "fall" finish animation: small cards tumble down over the table after a game is won, until
 * it is switched off. An overlay that never takes a touch.
 */
public class FinishAnimationLayout extends FallingEffect {
	/**
	 * drawItem picks the colour by index % 2, so even items get the dark mark and odd ones the
	 * red.
	 */
	private static final int[] SUIT_COLORS = { 0xFF212121, 0xFFD32F2F };
	private final RectF card = new RectF();
	private final float cornerRadius;

	/**
	 * @param width   width of the table, in pixels
	 * @param height  height of the table, in pixels
	 * @param count   number of falling cards
	 * @param enabled true to start at once
	 * @param drift   true to let the cards sway while falling
	 * @param px      pixels per dp
	 */
	public FinishAnimationLayout(Context context, int width, int height, int count, boolean enabled, boolean drift, float px) {
		super(context, width, height, count, drift, px, 10f, 16f, 150f, 350f);
		cornerRadius = 3 * px;
		if (enabled) startFalling(true);
	}

	/** Starts the cards falling in from above the table. */
	public void setSnowEnabled() {
		startFalling(true);
	}

	/** Stops the animation and clears it. */
	public void setSnowDisabled() {
		stopFalling();
	}

	@Override
	protected void drawItem(Canvas canvas, Paint paint, int index, float size) {
		// A card of 3:4 with a coloured mark in the middle (black and red in turn).
		card.set(-size * 0.75f, -size, size * 0.75f, size);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
		paint.setColor(0xFF9E9E9E);
		// The paint comes from the caller and is expected in FILL style for the first rectangle,
		// so the style is set back to FILL for the mark and left that way on return.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(SUIT_COLORS[index % 2]);
		canvas.drawCircle(0, 0, size * 0.35f, paint);
	}
}
