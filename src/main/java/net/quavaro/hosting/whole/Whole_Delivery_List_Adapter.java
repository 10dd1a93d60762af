/*
 * Binds DeliveryEntity records to list rows, one row per entry, reusing inflated rows through a
 * ViewHolder kept in each row's tag. The adapter holds the caller's list by reference, so a caller
 * changes that list and then calls notifyDataSetChanged to redraw.
 */
package net.quavaro.hosting.whole;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.DeliveryEntity;

public class Whole_Delivery_List_Adapter extends BaseAdapter {

	private ArrayList<DeliveryEntity> list;

	public Whole_Delivery_List_Adapter(ArrayList<DeliveryEntity> list) {

		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached for it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; click handlers have to read the entity itself to find out which
		// record was tapped.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A holder is created only when a row is inflated; recycled rows get theirs back from the
		// tag.
		if (view == null) {
			view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_delivery_list_adapter_item, null);
			holder = new ViewHolder();
			holder.registername = (TextView) view.findViewById(R.id.name);
			holder.store = (TextView) view.findViewById(R.id.store);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.kind1 = (TextView) view.findViewById(R.id.kind1);
			holder.kind2 = (TextView) view.findViewById(R.id.kind2);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}
		DeliveryEntity entity = list.get(position);

		holder.registername.setText(entity.getRegistername());
		holder.store.setText(entity.getStore());
		holder.time.setText(entity.getTime());
		holder.kind1.setText(entity.getType());
		holder.kind2.setText(entity.getOrdertype());
		return view;
	}

	private class ViewHolder {
		private TextView registername;
		private TextView store;
		private TextView time;
		private TextView kind1;
		private TextView kind2;
	}

}
