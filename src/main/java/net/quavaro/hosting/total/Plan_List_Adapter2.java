/*
 * Binds the plan rows held by a Plan_List_Fragment2 into list rows, showing each PlanItemEntity's
 * time, content and creation time. The adapter keeps no copy of the data: getCount, getItem and
 * getView read the fragment's thisCont list on every call, so the list and the screen can only
 * drift apart until the next notifyDataSetChanged. setRefresh is the entry point for new data; it
 * may swap in another fragment and then triggers the redraw.
 */
package net.quavaro.hosting.total;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.PlanItemEntity;

public class Plan_List_Adapter2 extends BaseAdapter {
	private Plan_List_Fragment2 fragment;

	public Plan_List_Adapter2(Plan_List_Fragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.thisCont.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void setRefresh(Plan_List_Fragment2 fragment) {
		// An empty list does not swap the fragment, but the redraw is still asked for, so rows the
		// list no longer holds leave the screen.
		if (fragment.thisCont.size() > 0) {
			this.fragment = fragment;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first time a row is built, its three TextViews are found once and kept in a
		// ViewHolder stored as the view's tag. A recycled row reads them back from the tag and
		// skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_adapter_item2, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// If position is past the end of thisCont, no text is set, so the row keeps whatever a
		// recycled view last showed.
		if (position < fragment.thisCont.size()) {
			// The cast requires thisCont to hold only PlanItemEntity objects.
			PlanItemEntity entity = (PlanItemEntity) fragment.thisCont.get(position);
			holder.time.setText(entity.getTime());
			holder.content.setText(entity.getContent());
			holder.createtime.setText(entity.getCreatetime());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView time;
		private TextView createtime;
		private TextView content;
	}
}
