// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop image-cropping library), which no reachable
// registry serves. Not the real library: a working replacement that crops without any UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen, started by UCrop.start. In onCreate it reads the source
 * image, cuts the largest centred area of the requested aspect ratio, scales it down to fit the
 * maximum size, writes it as JPEG to the destination Uri and finishes with RESULT_OK (the result
 * Intent carries the destination as data). When the source cannot be read or the destination
 * not written it finishes with RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
	private static final int JPEG_QUALITY = 90;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
		Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
		float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
		float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
		int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
		int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
		try {
			Bitmap cropped = crop(source, ratioX, ratioY, maxWidth, maxHeight);
			if (cropped == null) {
				setResult(RESULT_CANCELED);
			} else {
				try (OutputStream out = openOutput(destination)) {
					cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
				}
				// This stub puts the destination in the Intent's data, unlike uCrop's activity,
				// which puts it in the UCrop.EXTRA_OUTPUT_URI extra that UCrop.getOutput reads.
				setResult(RESULT_OK, new Intent().setData(destination));
			}
		} catch (IOException | SecurityException e) {
			// In this stub a read or write failure ends as RESULT_CANCELED, unlike uCrop's
			// activity, which reports a failure with UCrop.RESULT_ERROR and the Throwable as an
			// extra that UCrop.getError reads.
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Decodes the source (sub-sampled by a power of two while the crop area stays at least the
	 * maximum size), cuts the centred area of ratioX:ratioY and scales it down to fit
	 * maxWidth x maxHeight. Returns null when the source is not a decodable image.
	 */
	private Bitmap crop(Uri source, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

		int[] area = centredArea(bounds.outWidth, bounds.outHeight, ratioX, ratioY);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			while (area[0] / (options.inSampleSize * 2) >= maxWidth && area[1] / (options.inSampleSize * 2) >= maxHeight) {
				options.inSampleSize *= 2;
			}
		}
		Bitmap image;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			image = BitmapFactory.decodeStream(in, null, options);
		}
		if (image == null) return null;

		area = centredArea(image.getWidth(), image.getHeight(), ratioX, ratioY);
		int width = area[0];
		int height = area[1];
		float scale = 1f;
		if (maxWidth > 0 && maxHeight > 0) {
			scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
				width, height, matrix, true);
	}

	/** Width and height of the largest area of ratioX:ratioY inside width x height (all of it without a ratio). */
	private static int[] centredArea(int width, int height, float ratioX, float ratioY) {
		if (ratioX <= 0f || ratioY <= 0f) return new int[] { width, height };
		float ratio = ratioX / ratioY;
		if ((float) width / height > ratio) {
			return new int[] { Math.max(1, Math.min(width, Math.round(height * ratio))), height };
		}
		return new int[] { width, Math.max(1, Math.min(height, Math.round(width / ratio))) };
	}

	/** A file:// destination is written directly; any other through the ContentResolver. */
	private OutputStream openOutput(Uri destination) throws IOException {
		if ("file".equals(destination.getScheme())) return new FileOutputStream(destination.getPath());
		return getContentResolver().openOutputStream(destination);
	}
}
