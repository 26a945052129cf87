/*
 * Turns each qualifying finger-down into a Mark and animates all live marks from their start
 * times. onDraw removes each mark once MARK_TIME has passed and requests another frame while any
 * remain.
 */
package studio.norvavel.iPokerSolitaire.free;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch effect: an overlay over the table that leaves a short fading ring where the player
 * puts a finger down, while the host's gTouchEffectFlag is 1. It sees the touch but never takes
 * it (onTouchEvent returns false), so the touch goes on to the cards under it.
 */
public class drawCanvas extends View {
	private static final long MARK_TIME = 400;
	private final float px;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<Mark> marks = new ArrayList<Mark>();

	/** One touch mark: where and when (uptime ms). */
	private static class Mark {
		final float x, y;
		final long start;

		Mark(float x, float y, long start) {
			this.x = x;
			this.y = y;
			this.start = start;
		}
	}

	/**
	 * @param context the host mainProgram
	 * @param px      pixels per dp
	 */
	public drawCanvas(Context context, float px) {
		super(context);
		this.px = px;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The context must be a mainProgram or the cast throws. The flag is read on every touch,
		// so a change takes effect at the next one.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && ((mainProgram) getContext()).gTouchEffectFlag == 1) {
			marks.add(new Mark(event.getX(), event.getY(), SystemClock.uptimeMillis()));
			invalidate();
		}
		// Returning false to ACTION_DOWN means no later events of that gesture arrive here, which
		// is why only the down is handled.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// Walks backwards so that remove(i) does not skip the next mark.
		for (int i = marks.size() - 1; i >= 0; i--) {
			Mark m = marks.get(i);
			// For example, 200 ms after the touch t = 0.5. The ring then has alpha 127 and radius
			// 20 dp, and the dot has alpha 63.
			float t = (now - m.start) / (float) MARK_TIME;
			if (t >= 1f) {
				marks.remove(i);
				continue;
			}
			int alpha = (int) (255 * (1f - t));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFFFF59D);
			paint.setAlpha(alpha / 2);
			canvas.drawCircle(m.x, m.y, 10 * px, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3 * px);
			paint.setAlpha(alpha);
			canvas.drawCircle(m.x, m.y, (10 + 20 * t) * px, paint);
		}
		if (!marks.isEmpty()) postInvalidateOnAnimation();
	}
}
