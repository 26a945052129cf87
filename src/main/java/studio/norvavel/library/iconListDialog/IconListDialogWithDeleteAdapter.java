/*
 * Shows the caller's IconItemWithDelete list as rows of icon, text and an optional delete button.
 * getView reuses a recycled row when there is one, fills it from the item at that position, and
 * gives the delete button a fresh tag holding the row text and position. The item's own click
 * listener reads that tag when the button is pressed.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import studio.norvavel.library.R;
import studio.norvavel.library.item.IconItemWithDelete;

/**
 * List adapter on the caller's own list (the same List instance, so rows the caller adds or removes show after
 * notifyDataSetChanged). Each row shows icon and text; a row with a delete listener also has a delete button,
 * whose tag is a HashMap {"id": the row text, "position": the row index} for that listener.
 */
public class IconListDialogWithDeleteAdapter extends ArrayAdapter<IconItemWithDelete> {

	/** resource and textViewResourceId go to ArrayAdapter; the rows use layout lib_icon_item_with_delete. */
	public IconListDialogWithDeleteAdapter(Context context, int resource, List<IconItemWithDelete> list, int textViewResourceId) {
		// The arguments are passed to ArrayAdapter in a different order from this constructor's
		// own parameters.
		super(context, resource, textViewResourceId, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view below has its visibility set on both branches;
		// otherwise one row's state would show up in another.
		View row = (convertView != null) ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.lib_icon_item_with_delete, parent, false);
		IconItemWithDelete item = getItem(position);
		ImageView icon = row.findViewById(R.id.lib_item_icon);
		icon.setImageDrawable(item.icon);
		icon.setVisibility(item.icon != null ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.lib_item_text)).setText(item.text);
		Button delete = row.findViewById(R.id.lib_item_delete);
		if (item.onDelete != null) {
			// A new tag on every bind keeps the position right when a recycled button moves to
			// another row.
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("id", item.text);
			tag.put("position", position);
			delete.setTag(tag);
			// The same listener can serve every row, since it can find out which row was pressed
			// from the tag on the clicked button.
			delete.setOnClickListener(item.onDelete);
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}
		return row;
	}
}
