/*
 * Plain holder of one prize chooser row, read field by field by PrizeIconListDialogAdapter. The
 * state field decides which mark the row shows.
 */
package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;

/**
 * A row of a prize list dialog: text, icon and state (-1 locked, 1 the current choice, 0 plain).
 */
public class PrizeIconItem {

	public String text;
	public Drawable icon;
	/**
	 * The adapter shows no mark for any value other than -1 and 1.
	 */
	public int state;

	/** icon may be null (no icon). The third argument is always 1 in the callers and changes nothing. */
	public PrizeIconItem(String text, Drawable icon, int unused, int state) {
		this.text = text;
		this.icon = icon;
		this.state = state;
	}
}
