/*
 * Holds one static method shared by the game and its dialogs. The one-element runFlag array is the
 * shared state: a write here is seen by the timer task through the same array object. A plain
 * boolean argument would only change a local copy.
 */
package studio.norvavel.library.time;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Runs and stops the game clock: sets the run flag the timer task reads, swaps the pause icon and shows or
 * hides the pause screen.
 */
public class TimeProcess {

	/**
	 * Starts or stops the clock.
	 * <ul>
	 * <li>run true: runFlag[0] = true, the icon shows pauseIconRes and the pause screen is hidden;</li>
	 * <li>run false, getNow true: runFlag[0] = false, the icon shows playIconRes and the pause screen is shown,
	 * its content centred on (centerX, centerY);</li>
	 * <li>run false, getNow false: the same without the pause screen, so only the count stops (dialogs pause this way).</li>
	 * </ul>
	 * The pause screen fills its parent and centres its children (layout {@code main}); the content is moved to
	 * (centerX, centerY) with padding. affectAllPlayer is accepted for the callers and changes nothing: there is
	 * one player.
	 */
	public static void timerStatusChange(LinearLayout pauseLayout, ImageView pauseIcon, int playIconRes, int pauseIconRes,
			boolean[] runFlag, boolean run, boolean getNow, boolean affectAllPlayer, int centerX, int centerY) {
		runFlag[0] = run;
		pauseIcon.setImageResource(run ? pauseIconRes : playIconRes);
		if (run) {
			// With run false and getNow false, the pause screen keeps whatever visibility it
			// already had.
			pauseLayout.setVisibility(View.GONE);
		} else if (getNow) {
			// The layout matches its parent, which is laid out by now even while the layout itself is gone.
			View parent = (View) pauseLayout.getParent();
			int width = parent.getWidth(), height = parent.getHeight();
			// The padded area [left, width - right] x [top, height - bottom] has its centre on (centerX, centerY).
			pauseLayout.setPadding(Math.max(0, 2 * centerX - width), Math.max(0, 2 * centerY - height),
					Math.max(0, width - 2 * centerX), Math.max(0, height - 2 * centerY));
			pauseLayout.setVisibility(View.VISIBLE);
		}
	}
}
