/*
 * A list adapter that shows one text row per place name. refresh swaps in a new list and asks the
 * attached list view to redraw. getView reuses a recycled row when one is passed in and only sets
 * its text.
 */
package net.quavaro.hosting.goout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;

/**
 * The places near the current location (names of the location's points of interest), one row
 * each, for picking where a field sign-in happens.
 */
public class Goout_Location_Adapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public Goout_Location_Adapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Shows the given names instead of the current ones.
	 */
	public void refresh(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before any names arrive. Rows are
		// then never requested, so getItem and getView never touch the null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row keep its layout params from
			// the parent, while the list view itself adds the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.goout_location_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.location_name)).setText(list.get(position));
		return convertView;
	}
}
