// Stand-in for com.yalantis.ucrop.UCrop (uCrop image-cropping library), which no reachable
// registry serves. Not the real library: a small working replacement with no crop UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for uCrop's builder. UCrop.of(src, dst).withAspectRatio(x, y).withMaxResultSize(w, h)
 * .start(activity) starts UCropActivity for result (request code REQUEST_CROP); that activity
 * cuts the largest centred area of the aspect ratio, scales it down to fit the maximum size and
 * writes it as JPEG to dst.
 */
public class UCrop {
	/** Request code with which start(Activity) starts the crop activity. */
	public static final int REQUEST_CROP = 69;

	static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
	static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
	static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
	static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
	static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
	static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

	private final Intent cropIntent = new Intent();

	private UCrop(Uri source, Uri destination) {
		cropIntent.putExtra(EXTRA_INPUT_URI, source);
		cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
	}

	/** A crop of the image at source, to be written to destination. */
	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(source, destination);
	}

	/** The crop area has the aspect ratio x:y (without it the whole image is kept). */
	public UCrop withAspectRatio(float x, float y) {
		cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
		cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
		return this;
	}

	/** The result is scaled down to fit width x height pixels (without it the size is kept). */
	public UCrop withMaxResultSize(int width, int height) {
		cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
		cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
		return this;
	}

	/** Starts UCropActivity for result with request code REQUEST_CROP. */
	public void start(Activity activity) {
		cropIntent.setClass(activity, UCropActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}
}
