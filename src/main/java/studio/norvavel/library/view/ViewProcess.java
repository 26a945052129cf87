/*
 * Builds RelativeLayout params for absolute placement. With no alignment rules the child sits at
 * the top left, and the margins move it from there. The bottom margin is always 0.
 */
package studio.norvavel.library.view;

import android.widget.RelativeLayout;

/**
 * Helpers for placing views by absolute position inside a RelativeLayout.
 */
public class ViewProcess {

	/** RelativeLayout params of the given size, placed at (leftMargin, topMargin) from the top left. */
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int leftMargin, int topMargin) {
		return setRelativeLayoutParams(width, height, leftMargin, topMargin, 0);
	}

	/** As above, with a right margin as well. */
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int leftMargin, int topMargin, int rightMargin) {
		// width and height go straight to the params, so MATCH_PARENT and WRAP_CONTENT work as
		// well as pixel sizes.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(leftMargin, topMargin, rightMargin, 0);
		return params;
	}
}
