/*
 * Feeds a ListView from a list of ProgressInfo, inflating one follow-up row per entry and copying
 * name, time and text into three TextViews. Rows are recycled through a holder stored as the row's
 * tag.
 */
package net.quavaro.hosting.reserve;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ProgressInfo;

/**
 * 跟进记录: the follow-up records of a reserved house, newest as the server gives them; each row
 * shows who wrote it, when, and what.
 */
public class Reserve_Detail_Adapter extends BaseAdapter {
	private ArrayList<ProgressInfo> list;
	private LayoutInflater inflater;

	public Reserve_Detail_Adapter(ArrayList<ProgressInfo> list) {
		this.list = list;
		// The inflater is built once from the application context, so the adapter needs no
		// Activity, but App.getInstance must be ready before construction.
		inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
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
		ViewHolder holder;
		// The first use of a row finds its three TextViews once. Recycled rows reuse the holder
		// from the tag, which avoids findViewById on every scroll.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.reserve_detail_follow_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.follow_name);
			holder.time = (TextView) convertView.findViewById(R.id.follow_time);
			holder.content = (TextView) convertView.findViewById(R.id.follow_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProgressInfo info = list.get(position);
		holder.name.setText(info.getName());
		holder.time.setText(info.getTime());
		holder.content.setText(info.getText());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
	}
}
