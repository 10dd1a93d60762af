/*
 * Binds a list of update entries to list rows, each showing a title, a formatted time and a month
 * header, and reuses recycled rows through a holder stored in the row's tag. Every element is
 * treated as a ProgressInfo. A row shows its header only when it starts a run of entries with the
 * same name.
 */
package net.quavaro.hosting.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.entity.Tentity;

public class Update_Function_List_Adapter extends BaseAdapter {

	/**
	 * The caller's list is stored by reference, so items the owner adds appear after it calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<Tentity> thisCont;

	public Update_Function_List_Adapter(ArrayList<Tentity> thisCont) {
		super();
		this.thisCont = thisCont;
	}

	@Override
	public int getCount() {
		return thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		return thisCont.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click handlers must work from the position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(
					App.getInstance().getApplicationContext()).inflate(
					R.layout.update_function_list_adapter_item, null);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.itemLayout);
			holder.totalTime = (TextView) convertView
					.findViewById(R.id.totalTime);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element is cast to ProgressInfo, so any other Tentity here would throw
		// ClassCastException.
		ProgressInfo progressInfo = (ProgressInfo) thisCont.get(position);

		// Visibility is set on every bind because a recycled row keeps its old state. For example,
		// names [May, May, June] give header visible, gone, visible.
		if (position == 0) {
			holder.totalTime.setVisibility(View.VISIBLE);
		} else if (position > 0) {

			ProgressInfo lastItem = (ProgressInfo) thisCont.get(position - 1);

			if (progressInfo.getName().equals(lastItem.getName())) {
				holder.totalTime.setVisibility(View.GONE);
			} else {
				holder.totalTime.setVisibility(View.VISIBLE);
			}

		}

		// The header text is set even when it is hidden, so it is ready whenever the row is reused
		// as a run start.
		holder.totalTime.setText(progressInfo.getName());
		holder.title.setText(progressInfo.getText());
		holder.time.setText(progressInfo.getTime());
		return convertView;
	}

	private class ViewHolder {
		LinearLayout itemLayout;
		TextView totalTime, title, time;
	}
}
