/*
 * Turns a card with one ObjectAnimator on rotationX or rotationY. An update listener swaps the
 * picture once the turn is half done. On every frame it also resets the scale on the other axis,
 * to undo or create the mirroring that rotation past 90 degrees causes. An end listener sets the
 * final image and pose. The caller's listener is added after that one, so its onAnimationEnd sees
 * the final state.
 */
package studio.norvavel.model.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Animations of ImageViews.
 */
public class ImageViewAnimation {

	/**
	 * Turns the view over about one axis, like a card: the property ("rotationY" or "rotationX")
	 * runs from one angle to the other, and the second bitmap replaces the first from the half-way
	 * point, when the view is edge on. Each side can be shown as it is or mirrored; a side shown as
	 * it is keeps reading the right way during the turn, and when the second side is shown as it is
	 * the view ends unrotated.
	 *
	 * @param view          the view to turn
	 * @param propertyName  "rotationY" (turn about the vertical axis) or "rotationX"
	 * @param startBitmap   the first side; null keeps the view's current image
	 * @param startMirrored true to show the first side mirrored
	 * @param endBitmap     the second side; null keeps the image
	 * @param endMirrored   true to show the second side mirrored
	 * @param from          start angle, in degrees
	 * @param to            end angle, in degrees
	 * @param duration      length of the turn, in ms
	 * @param listener      told about the animation's start and end; may be null
	 * @return the started animator
	 */
	public static ObjectAnimator FlipAnimation(final ImageView view, final String propertyName,
			Bitmap startBitmap, final boolean startMirrored, final Bitmap endBitmap, final boolean endMirrored,
			final float from, final float to, int duration, Animator.AnimatorListener listener) {
		if (startBitmap != null) view.setImageBitmap(startBitmap);
		// Scaled by density so the perspective looks the same on every screen. A short camera
		// distance distorts the view strongly while it turns.
		view.setCameraDistance(8000 * view.getResources().getDisplayMetrics().density);
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// Per-animation flag, so the end bitmap is set once and not on every frame of the
			// second half.
			private boolean swapped = false;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float angle = (Float) animation.getAnimatedValue();
				// Half-way is measured as distance from the start angle, so the check works in
				// either direction. For example, from 0 to 180 the swap comes on the first frame
				// at 90 or more, when the view is edge on.
				boolean secondHalf = Math.abs(angle - from) >= Math.abs(to - from) / 2f;
				if (secondHalf && !swapped) {
					swapped = true;
					if (endBitmap != null) view.setImageBitmap(endBitmap);
				}
				setMirrored(view, propertyName, angle, secondHalf ? endMirrored : startMirrored);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Set again here, so the final image holds no matter which frames ran.
				if (endBitmap != null) view.setImageBitmap(endBitmap);
				if (endMirrored) {
					setMirrored(view, propertyName, to, true);
				} else if ("rotationY".equals(propertyName)) {
					view.setRotationY(0f);
					view.setScaleX(1f);
				} else if ("rotationX".equals(propertyName)) {
					view.setRotationX(0f);
					view.setScaleY(1f);
				}
			}
		});
		if (listener != null) animator.addListener(listener);
		animator.start();
		return animator;
	}

	/**
	 * A view turned past 90 degrees shows its back, i.e. its image mirrored; a scale of -1 on the
	 * other axis undoes (or makes) that mirror.
	 */
	private static void setMirrored(ImageView view, String propertyName, float angle, boolean mirrored) {
		// A negative cosine means the angle lies between 90 and 270 degrees (mod 360), where the
		// back faces the camera.
		boolean turnedAway = Math.cos(Math.toRadians(angle)) < 0;
		// Example: at 120 degrees with mirrored false, turnedAway is true, so a scale of -1 makes
		// the image read the right way. At 30 degrees with mirrored true, -1 creates the mirror.
		float scale = (turnedAway != mirrored) ? -1f : 1f;
		if ("rotationY".equals(propertyName)) view.setScaleX(scale);
		else if ("rotationX".equals(propertyName)) view.setScaleY(scale);
	}
}
