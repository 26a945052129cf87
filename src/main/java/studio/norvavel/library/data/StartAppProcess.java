/*
 * Gives the ad band at the bottom of the screen a plain dark background; the class holds no state.
 */
package studio.norvavel.library.data;

import android.graphics.Color;
import android.widget.ImageView;

/**
 * The band kept at the bottom of the screen for ads.
 */
public class StartAppProcess {

	/** Paints the ad band plain dark grey. */
	public static void setAdMobBackground(ImageView view) {
		view.setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
	}
}
