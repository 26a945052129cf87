/*
 * Paints the source into a new ARGB_8888 bitmap through a rounded rectangle filled by a bitmap
 * shader. Only pixels inside the rounded shape are copied, and the corners stay transparent.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of pictures.
 */
public class RoundRadiusImage {

	/**
	 * @param source the picture (null gives null)
	 * @param radius corner radius, in pixels
	 * @return a new picture of the same size with transparent rounded corners
	 */
	public static Bitmap generateRoundRadius(Bitmap source, int radius) {
		if (source == null) return null;
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Anti-aliasing softens the curved corner edges.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rectangle is exactly the source's bounds and the shader starts at the origin, so
		// each pixel is drawn in its own place.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		return result;
	}
}
