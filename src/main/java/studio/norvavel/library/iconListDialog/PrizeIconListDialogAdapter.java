/*
 * Fills each row of a chooser list from a PrizeIconItem. It reuses the recycled row when there is
 * one and inflates lib_prize_icon_item otherwise. It then sets the icon, the text and both state
 * marks. Every part of the row is set again on each call, so a reused row keeps nothing from the
 * item it showed before.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * List adapter of a prize dialog: each row shows the item's icon and text, a lock mark when the item is locked
 * (state -1) and a check mark when it is the current choice (state 1).
 */
public class PrizeIconListDialogAdapter extends ArrayAdapter<PrizeIconItem> {

	/** resource and textViewResourceId go to ArrayAdapter; the rows use layout lib_prize_icon_item. */
	public PrizeIconListDialogAdapter(Context context, int resource, List<PrizeIconItem> items, int textViewResourceId) {
		super(context, resource, textViewResourceId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any non-null convertView is taken to be a lib_prize_icon_item row, since the views below
		// are looked up by that layout's ids.
		View row = (convertView != null) ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.lib_prize_icon_item, parent, false);
		PrizeIconItem item = getItem(position);
		ImageView icon = row.findViewById(R.id.lib_item_icon);
		icon.setImageDrawable(item.icon);
		// INVISIBLE rather than GONE keeps the icon's space in the row when an item has no icon.
		icon.setVisibility(item.icon != null ? View.VISIBLE : View.INVISIBLE);
		((TextView) row.findViewById(R.id.lib_item_text)).setText(item.text);
		// Each mark is set both ways because rows are reused. A state other than -1 or 1, such as
		// 0, hides both marks.
		row.findViewById(R.id.lib_item_lock).setVisibility(item.state == -1 ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.lib_item_current).setVisibility(item.state == 1 ? View.VISIBLE : View.GONE);
		return row;
	}
}
