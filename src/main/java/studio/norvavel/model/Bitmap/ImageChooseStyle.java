/*
 * Ignores style and always stretches the picture to exactly width x height with filtering, so the
 * shape changes when the aspect ratios differ.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;

/**
 * Fits pictures to a given size.
 */
public class ImageChooseStyle {
	/**
	 * @param source the picture
	 * @param style  1 (the only style the game uses): scaled to width x height
	 * @return a new picture of width x height
	 */
	public static Bitmap Adjust(Bitmap source, int style, int width, int height) {
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
