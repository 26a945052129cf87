/*
 * Draws a blurred, half-transparent black copy of the source's alpha shape, offset by size pixels.
 * The source itself is then drawn on top at the origin. The canvas is grown by size on each axis
 * to hold the offset copy.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Gives pictures a drop shadow.
 */
public class ShadowImage {

	/**
	 * @param source the picture (null gives null)
	 * @param size   shadow offset to the lower right, in pixels
	 * @return a new picture, size pixels wider and taller, with a soft shadow of the source's shape
	 *         under it
	 */
	public static Bitmap generateShadow(Bitmap source, int size) {
		if (source == null) return null;
		Bitmap result = Bitmap.createBitmap(source.getWidth() + size, source.getHeight() + size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
		// An alpha-only bitmap from extractAlpha is drawn in the paint's colour, here black at
		// about half alpha.
		shadow.setColor(0x80000000);
		// The blur radius is half the offset; for example, size 8 blurs by 4. For size 0 or 1 the
		// shadow stays sharp.
		if (size > 1) shadow.setMaskFilter(new BlurMaskFilter(size / 2f, BlurMaskFilter.Blur.NORMAL));
		Bitmap shape = source.extractAlpha();
		canvas.drawBitmap(shape, size, size, shadow);
		// The temporary alpha bitmap is freed at once, since only result is returned.
		shape.recycle();
		canvas.drawBitmap(source, 0, 0, null);
		return result;
	}
}
