/*
 * Plain holder of one list row's data. Its public fields are read and written directly, with no
 * checks.
 */
package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A row of a list dialog with an optional delete button: text, icon (may be null) and the button's listener
 * (null = no button).
 */
public class IconItemWithDelete {

	public String text;
	public Drawable icon;
	public View.OnClickListener onDelete;

	public IconItemWithDelete(String text, Drawable icon, View.OnClickListener onDelete) {
		this.text = text;
		this.icon = icon;
		this.onDelete = onDelete;
	}
}
