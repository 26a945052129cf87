/*
 * Opens the system image picker for a result, and returns the app's own external files folder.
 */
package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Picking an image and the app's external files folder.
 */
public class FileInfo {

	/** Opens the system image picker (ACTION_GET_CONTENT, image/*) with this chooser title; the picked Uri comes back as the result's data. */
	public static void OpenChooseImageActivity(Activity act, String title, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picked image returns to act's onActivityResult with this requestCode.
		act.startActivityForResult(Intent.createChooser(intent, title), requestCode);
	}

	/** The app's external files folder, or null when external storage is not available. */
	public static File getExternalAccessDir(Context ctx) {
		// A null type asks for the root of the app's external files folder, not one of its typed
		// subfolders.
		return ctx.getExternalFilesDir(null);
	}
}
