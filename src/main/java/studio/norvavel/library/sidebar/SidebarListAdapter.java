/*
 * Serves the side menu's ListView from four lists that must have the same length and order.
 * getCount follows titles, so a shorter icon, action or description list makes getView throw
 * IndexOutOfBoundsException. Each getView reuses or inflates a lib_sidebar_item row and sets all
 * four parts, hiding empty ones, so a recycled row never keeps another row's icon or description.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;

/**
 * Rows of the side menu from four parallel lists: title, description, icon and action icon (drawable ids,
 * 0 = no icon). Item i is titles.get(i).
 */
public class SidebarListAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> titles, descriptions;
	/**
	 * Integer entries are unboxed when passed to setIcon, so a null entry throws
	 * NullPointerException.
	 */
	private final List<Integer> icons, actionIcons;

	public SidebarListAdapter(Context context, List<String> titles, List<String> descriptions, List<Integer> icons, List<Integer> actionIcons) {
		this.context = context;
		this.titles = titles;
		this.descriptions = descriptions;
		this.icons = icons;
		this.actionIcons = actionIcons;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id; rows carry no other identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = (convertView != null) ? convertView
				: LayoutInflater.from(context).inflate(R.layout.lib_sidebar_item, parent, false);
		setIcon((ImageView) row.findViewById(R.id.lib_item_icon), icons.get(position));
		setIcon((ImageView) row.findViewById(R.id.lib_item_action), actionIcons.get(position));
		((TextView) row.findViewById(R.id.lib_item_text)).setText(titles.get(position));
		String description = descriptions.get(position);
		TextView descView = row.findViewById(R.id.lib_item_desc);
		descView.setText(description);
		// Both null and "" hide the description, so the title has the row to itself.
		descView.setVisibility(description == null || description.equals("") ? View.GONE : View.VISIBLE);
		return row;
	}

	/** Shows drawable res in view, or leaves the place empty for 0. */
	private static void setIcon(ImageView view, int res) {
		if (res != 0) {
			view.setImageResource(res);
			view.setVisibility(View.VISIBLE);
		} else {
			// Clearing the drawable matters for recycled rows, which may still show an earlier
			// icon. INVISIBLE keeps the icon's space so the row layout does not shift.
			view.setImageDrawable(null);
			view.setVisibility(View.INVISIBLE);
		}
	}
}
