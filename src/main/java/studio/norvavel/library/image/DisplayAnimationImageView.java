/*
 * Replays a pop-in animation on every call to setVisibility(VISIBLE) and clears any animation for
 * every other visibility. The scale and the fade run together in one set, so both last APPEAR_TIME
 * ms and start on the same frame.
 */
package studio.norvavel.library.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * An ImageView that pops in (grows from nothing and fades in) each time it is set VISIBLE, e.g.
 * the rating stars of the score dialog. The animation starts with the first frame drawn, so it
 * also plays when the view is made visible before its dialog is shown.
 */
public class DisplayAnimationImageView extends ImageView {
	/**
	 * Length of the whole pop-in, in milliseconds. setDuration on the set applies it to both child
	 * animations.
	 */
	private static final int APPEAR_TIME = 500;

	public DisplayAnimationImageView(Context context) {
		super(context);
	}

	public DisplayAnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisplayAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			// false lets each child keep its own interpolator, so the overshoot set on the scale
			// is not replaced by one shared interpolator.
			AnimationSet appear = new AnimationSet(false);
			// Grows both axes from 0 to full size about the view's centre, at half its own width
			// and height.
			ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			// Overshoot runs a little past full size and settles back, which gives the pop.
			scale.setInterpolator(new OvershootInterpolator());
			appear.addAnimation(scale);
			appear.addAnimation(new AlphaAnimation(0f, 1f));
			appear.setDuration(APPEAR_TIME);
			// A view that is already visible and is set VISIBLE again restarts the pop from
			// nothing.
			startAnimation(appear);
		} else {
			// An animation left on the view would keep drawing it while hidden.
			clearAnimation();
		}
	}
}
