/*
 * Decodes in two passes. The first reads only the size; the second decodes at a power-of-two
 * sample size that keeps the picture at least as large as the limits. A final scale then shrinks
 * it exactly to fit. Sampling keeps memory low for large files, and the final scale gives the
 * exact fit.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files.
 */
public class DecodeImage {

	/**
	 * Reads a picture file, shrunk (keeping its shape) to fit maxWidth x maxHeight.
	 *
	 * @param path      the file
	 * @param maxWidth  largest width in pixels; 0 = no limit
	 * @param maxHeight largest height in pixels; 0 = no limit
	 * @return the picture, or null when the file cannot be read as one
	 */
	public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		// A missing file or a file that is not a picture leaves non-positive bounds, which are
		// caught here before any full decode.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

		// Decode at the largest power-of-two reduction that still covers the limits ...
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Example: 4000 x 3000 with limits 1000 x 1000. 4000/2 = 2000 gives size 2, and 4000/4 =
		// 1000 still counts because of >=, giving 4. Then 4000/8 = 500 and 3000/8 = 375 stop the
		// loop at 4.
		while ((maxWidth > 0 && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth)
				|| (maxHeight > 0 && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight)) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) return null;

		// ... then scale down the rest of the way.
		float scale = 1f;
		// Continuing the example, the decode is about 1000 x 750, so the scale is min(1,
		// 1000/1000, 1000/750) = 1 and no rescale follows.
		if (maxWidth > 0) scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
		if (maxHeight > 0) scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
		// Only shrinks: a picture already within the limits is returned at its decoded size and
		// never enlarged.
		if (scale < 1f) {
			// Math.max(1, ...) keeps each side at least one pixel for very thin pictures.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		return bitmap;
	}
}
