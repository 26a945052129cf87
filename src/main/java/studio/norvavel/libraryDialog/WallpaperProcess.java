/*
 * Connects the background chooser to the painted table. openBackgroundDialog maps the current type
 * and mark colour to a checked row and turns the picked row back into a type and mark colour.
 * changeBackgroundType then paints and records the type in gBackgroundTypeReturnValue. The mark
 * colour and alpha live in one-element arrays owned by the caller, so the dialog's write to
 * alphaMarkColor[0] is seen by the activity. The activity's follow-up methods are called by name
 * through reflection, so renaming them breaks the dialog only at run time.
 */
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.widget.RelativeLayout;

import java.util.HashMap;

import studio.norvavel.library.R;

/**
 * Background of the card table: the chooser dialog and the painting of the table layout.
 * Types: 1 = a black or white mask (alpha mark colour 0 = black, 1 = white) at the given alpha; 2, 3, 4 = pictures.
 * Rows of the chooser: 0 = black mask, 1 = white mask, 2..4 = picture of type 2..4.
 */
public class WallpaperProcess {

	/** Names of the chooser rows (index = getBackgroundSetupIndex). */
	public static int[] gBackgroundTypeStr = {R.string.lib_background_black, R.string.lib_background_white,
			R.string.lib_background_picture_1, R.string.lib_background_picture_2, R.string.lib_background_picture_3};

	/** The background type last applied; the activity's savePreference stores it. */
	public static int gBackgroundTypeReturnValue = 1;

	/** Pictures of types 2, 3, 4. */
	private static final int[] PICTURES = {R.drawable.lib_background_2, R.drawable.lib_background_3, R.drawable.lib_background_4};

	/** Key in the activity's sound map of the sound played on a pick (its first sound). */
	private static final int PICK_SOUND = 0;

	/** Row of gBackgroundTypeStr for a type and mark colour: the picture types are their own row, type 1 is row 0 (black) or 1 (white). */
	public static int getBackgroundSetupIndex(int backgroundType, int alphaMarkColor) {
		// Examples: type 3 gives row 3, and type 1 with mark colour 1 gives row 1 (white). The
		// mark colour is ignored for picture types.
		return (backgroundType >= 2) ? backgroundType : alphaMarkColor;
	}

	/**
	 * Lists the backgrounds with the current one checked. A pick writes the mark colour (mask rows), paints ll
	 * through changeBackgroundType, plays a sound when soundEnable is 1, then calls the public no-argument methods
	 * titleMethod and resumeMethod of act by name. Cancelling calls only resumeMethod.
	 */
	public static void openBackgroundDialog(final Activity act, Context cts, int currentType, final int[] alphaMarkColor, final int[] alpha,
			final RelativeLayout ll, final int soundEnable, final SoundPool soundPool, final HashMap<Integer, Integer> soundPoolMap,
			final String titleMethod, final String resumeMethod) {
		String[] items = new String[gBackgroundTypeStr.length];
		for (int i = 0; i < items.length; i++)
			items[i] = act.getString(gBackgroundTypeStr[i]);
		AlertDialog dialog = new AlertDialog.Builder(cts)
				.setTitle(act.getString(R.string.menu_show_background))
				.setSingleChoiceItems(items, getBackgroundSetupIndex(currentType, alphaMarkColor[0]), (d, which) -> {
					// Reverse of getBackgroundSetupIndex. Rows 0 and 1 become type 1 with mark
					// colour 0 or 1; rows 2..4 are already the type.
					int type = which;
					if (which < 2) {
						type = 1;
						// Written before painting, because changeBackgroundType reads
						// alphaMarkColor[0].
						alphaMarkColor[0] = which;
					}
					changeBackgroundType(act, ll, type, alpha, alphaMarkColor, true, false);
					if (soundEnable == 1)
						soundPool.play(soundPoolMap.get(PICK_SOUND), 1, 1, 0, 0, 1);
					// The chooser is dismissed before the activity's methods run.
					d.dismiss();
					callActivityMethod(act, titleMethod);
					callActivityMethod(act, resumeMethod);
				})
				.setOnCancelListener(d -> callActivityMethod(act, resumeMethod))
				.create();
		// Set on the window's attributes before show, so the dialog opens and closes with
		// DialogAnimations_Default.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
	}

	/**
	 * Paints ll for the type (type 1: black or white by alphaMarkColor[0] at alpha alpha[0]; 2..4: the picture) and
	 * sets gBackgroundTypeReturnValue to it. savePref and the last argument change nothing here: the activity
	 * saves the value itself from gBackgroundTypeReturnValue.
	 */
	public static void changeBackgroundType(Activity act, RelativeLayout ll, int type, int[] alpha, int[] alphaMarkColor,
			boolean savePref, boolean unused) {
		if (type >= 2) {
			// Type 2 uses PICTURES[0]. A type above 4 throws ArrayIndexOutOfBoundsException.
			ll.setBackgroundResource(PICTURES[type - 2]);
		} else {
			// Any mark colour other than 1, not only 0, paints black.
			int level = (alphaMarkColor[0] == 1) ? 255 : 0;
			// alpha[0] is the alpha channel, 0..255. For example, 128 with white paints a
			// half-transparent white layer.
			ll.setBackgroundColor(Color.argb(alpha[0], level, level, level));
		}
		// Set on every paint, whether it comes from the chooser or from a direct call.
		gBackgroundTypeReturnValue = type;
	}

	/** Calls the public no-argument method of act with this name. */
	private static void callActivityMethod(Activity act, String name) {
		try {
			act.getClass().getMethod(name).invoke(act);
		} catch (ReflectiveOperationException e) {
			// Wrapped unchecked, so a missing, non-public or throwing method ends in a
			// RuntimeException rather than being ignored.
			throw new RuntimeException(e);
		}
	}
}
