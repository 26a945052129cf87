package studio.norvavel.model;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import studio.norvavel.library.R;

/**
 * Screen insets and small shared actions: an information dialog and the maker's page in the app store.
 */
public class baseModel {

	/** Height of the display cutout taken off the top of the screen; 0 on a plain screen (nothing here sets it). */
	public static int gCutoutHeight = 0;

	/** Height of the bottom navigation bar kept free; 0 on a plain screen (nothing here sets it). */
	public static int gBottomNavigatorHeight = 0;

	/** An information dialog with an OK button; title may be null. */
	public static void showDialog(Context ctx, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(ctx.getString(R.string.button_ok), null)
				.create();
		// Set before show, so the dialog opens and closes with DialogAnimations_Default.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
	}

	/**
	 * Opens the maker's developer page of the app store (market:// ACTION_VIEW). The second argument is always 0
	 * in the callers and changes nothing. Without an app store on the device nothing happens.
	 */
	public static void myViewAllApp(Context ctx, int unused) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + ctx.getString(R.string.lib_developer_id)));
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app store: the menu item then does nothing instead of closing the game.
		}
	}
}
