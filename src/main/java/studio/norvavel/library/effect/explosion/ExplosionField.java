/*
 * Blows views apart as dots. explode works out where the view sits in this layer, and
 * startExplosion draws the view into a small bitmap. Each non-transparent pixel of that bitmap
 * becomes one dot with a random velocity, and a ValueAnimator drives each explosion's progress
 * from 0 to 1. onDraw computes every dot's position from progress alone, using ballistic motion
 * under gravity, while dots shrink and fade. The explosions list is shared by the animator
 * callbacks, clear and onDraw, all of which run on the UI thread. A finished explosion removes
 * itself from that list.
 */
package studio.norvavel.library.effect.explosion;

import java.util.ArrayList;
import java.util.Random;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;

/**
 * A layer over the window content that blows views up: the view is hidden and its pixels fly
 * apart as dots that fall and fade out. It only draws; it never takes a touch.
 */
public class ExplosionField extends View {
	/** Roughly how many dots one view breaks into. */
	private static final int PARTICLES_PER_VIEW = 400;
	/**
	 * Milliseconds for one explosion; slow doubles it.
	 */
	private static final int DURATION = 1000;
	/**
	 * Holds only the running explosions; an animator's end callback removes its explosion.
	 */
	private final ArrayList<Explosion> explosions = new ArrayList<Explosion>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final float density;

	public ExplosionField(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Lays a new field over the activity's content, on top of what is there now. A field left
	 * there by an earlier call is cleared and removed first, so repeated calls never pile up.
	 */
	public static ExplosionField attach2Window(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		// The loop walks backwards, so removeViewAt does not shift children that have not yet been
		// checked.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			View child = root.getChildAt(i);
			if (child instanceof ExplosionField) {
				((ExplosionField) child).clear();
				root.removeViewAt(i);
			}
		}
		ExplosionField field = new ExplosionField(activity);
		// Added last, so it is drawn over all the content and fills it, letting a dot fly anywhere
		// over the content.
		root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	/**
	 * Blows the view up: hides it with setVisibility(INVISIBLE) (setVisibility(VISIBLE) brings it
	 * back) and scatters its pixels as dots that fade out.
	 *
	 * @param view     the view to blow up
	 * @param keepView true to leave the view shown (only its copy flies apart)
	 * @param slow     true to let the dots fly twice as long
	 */
	public void explode(View view, boolean keepView, boolean slow) {
		int w = view.getWidth();
		int h = view.getHeight();
		// A view with no size yet has nothing to copy, so no dots appear, but it is still hidden
		// unless keepView is set.
		if (w > 0 && h > 0) {
			int[] viewPos = new int[2];
			int[] fieldPos = new int[2];
			view.getLocationInWindow(viewPos);
			getLocationInWindow(fieldPos);
			// The difference of the two window positions gives the view's top-left in this field's
			// own coordinates.
			startExplosion(view, w, h, viewPos[0] - fieldPos[0], viewPos[1] - fieldPos[1], slow ? DURATION * 2 : DURATION);
		}
		if (!keepView) {
			// A finished view animation would keep drawing a hidden view, so it is dropped first.
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
		}
	}

	/** Ends every running explosion at once and clears the dots. */
	public void clear() {
		// cancel() calls onAnimationEnd, which removes the explosion from the list, so the loop
		// runs over a copy to avoid changing the list while walking it.
		ArrayList<Explosion> running = new ArrayList<Explosion>(explosions);
		explosions.clear();
		for (Explosion e : running) e.animator.cancel();
		invalidate();
	}

	private void startExplosion(View view, int w, int h, int left, int top, int duration) {
		// The view is drawn into a small bitmap: one pixel of it becomes one dot.
		float step = Math.max(1f, (float) Math.sqrt(w * h / (float) PARTICLES_PER_VIEW));
		int cols = Math.max(1, (int) Math.ceil(w / step));
		int rows = Math.max(1, (int) Math.ceil(h / step));
		Bitmap bitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The scale squeezes the whole view into cols x rows pixels, so each bitmap pixel is the
		// view's colour over one step-sized cell.
		canvas.scale(cols / (float) w, rows / (float) h);
		view.draw(canvas);

		// Room for every cell; count only grows for cells that are not fully transparent.
		final Explosion e = new Explosion(cols * rows);
		float cx = left + w / 2f;
		float cy = top + h / 2f;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				int color = bitmap.getPixel(c, r);
				if (Color.alpha(color) == 0) continue;
				int i = e.count++;
				e.color[i] = color;
				// Each dot starts at the centre of its cell, in field coordinates.
				e.x[i] = left + (c + 0.5f) * w / cols;
				e.y[i] = top + (r + 0.5f) * h / rows;
				// Outwards from the centre, a little upwards, at a random speed.
				double dir = Math.atan2(e.y[i] - cy, e.x[i] - cx) + (random.nextFloat() - 0.5f);
				// The speed is 150 to 600 dp per second.
				float speed = (150 + random.nextFloat() * 450) * density;
				e.vx[i] = (float) Math.cos(dir) * speed;
				// Subtracting 200 dp/s makes each dot start by rising a little, since y grows
				// downwards.
				e.vy[i] = (float) Math.sin(dir) * speed - 200 * density;
				// The radius is 0.4 to 0.8 of a cell's side.
				e.radius[i] = step * (0.4f + random.nextFloat() * 0.4f);
			}
		}
		// The pixels have all been read by now, so the bitmap is recycled at once.
		bitmap.recycle();
		// A fully transparent view gives no dots, so no animator is made and nothing is added.
		if (e.count == 0) return;

		// Stored in seconds, so onDraw can turn progress into elapsed time.
		e.duration = duration / 1000f;
		e.animator = ValueAnimator.ofFloat(0f, 1f);
		e.animator.setDuration(duration);
		e.animator.setInterpolator(new LinearInterpolator());
		e.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				e.progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		e.animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This runs on a normal end and on cancel alike, so an explosion never stays in
				// the list after its animator stops.
				explosions.remove(e);
				invalidate();
			}
		});
		// Added before start(), so the first update already finds the explosion in the list.
		explosions.add(e);
		e.animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Gravity is 900 dp per second squared.
		float gravity = 900 * density;
		for (Explosion e : explosions) {
			float t = e.progress * e.duration;
			// For example, at progress 0.5 of a 1 s explosion, t = 0.5 s, alpha is 127, and radius
			// is 75% of its start.
			int alpha = (int) (255 * (1f - e.progress));
			for (int i = 0; i < e.count; i++) {
				paint.setColor(e.color[i]);
				// The fade multiplies the pixel's own alpha, so half-transparent pixels stay
				// fainter than opaque ones.
				paint.setAlpha(Color.alpha(e.color[i]) * alpha / 255);
				// Position is start + v·t + g·t²/2 on y, and the radius shrinks to half by the
				// end.
				canvas.drawCircle(e.x[i] + e.vx[i] * t, e.y[i] + e.vy[i] * t + gravity * t * t / 2f,
						e.radius[i] * (1f - e.progress * 0.5f), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/** The dots of one blown-up view. */
	private static class Explosion {
		/**
		 * Parallel arrays sized for every cell, of which only the first count entries are filled.
		 */
		final float[] x, y, vx, vy, radius;
		final int[] color;
		int count;
		float progress;
		/**
		 * In seconds; progress times this gives the elapsed time t.
		 */
		float duration;
		ValueAnimator animator;

		Explosion(int max) {
			x = new float[max];
			y = new float[max];
			vx = new float[max];
			vy = new float[max];
			radius = new float[max];
			color = new int[max];
		}
	}
}
