package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Fits pictures to a given size.
 */
public class ImageChooseStyle {
	/** Stretch the picture to exactly the given size. */
	public static final int STYLE_STRETCH = 1;

	/**
	 * @param source the picture
	 * @param style  STYLE_STRETCH (1): scaled to width x height; any other value: scaled to fit
	 *               inside width x height keeping its shape, centred on a transparent picture of
	 *               that size
	 * @return a new picture of width x height
	 */
	public static Bitmap Adjust(Bitmap source, int style, int width, int height) {
		if (style == STYLE_STRETCH) return Bitmap.createScaledBitmap(source, width, height, true);
		float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
		int w = Math.round(source.getWidth() * scale);
		int h = Math.round(source.getHeight() * scale);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect target = new Rect((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
		canvas.drawBitmap(source, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
