/*
 * Renders ClockEntity rows from the list passed in by reference. The owning activity changes that
 * list and calls notifyDataSetChanged, so nothing is copied here. Recycled rows keep their views
 * in a ViewHolder stored as the view tag.
 */
package net.quavaro.hosting.clock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ClockEntity;

/**
 * @ClassName: Clock_Detail_Adapter
 * @Description: 迟到记录详细
 * 
 */
public class Clock_Detail_Adapter extends BaseAdapter {

	private ArrayList<ClockEntity> list;

	public Clock_Detail_Adapter(ArrayList<ClockEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so row ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with the application context and no parent.
			view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.clock_detail_adapter_item, null);
			holder.clockTime = (TextView) view.findViewById(R.id.clockTime);
			holder.clockDate = (TextView) view.findViewById(R.id.clockDate);
			holder.type = (TextView) view.findViewById(R.id.type);
			holder.adress = (TextView) view.findViewById(R.id.adress);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.local = (ImageView) view.findViewById(R.id.local);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ClockEntity entity =list.get(position);
		holder.clockTime.setText(entity.getClocktime());
		holder.clockDate.setText(entity.getClockdate());
		holder.time.setText(entity.getTime());
		holder.type.setText(entity.getType());
		holder.adress.setText(entity.getAdress());
		// optString gives "" for a missing workAddress, so such rows hide the address text and the
		// location icon. A null address doesn't match and stays visible.
		if("".equals(entity.getAdress())){
			holder.local.setVisibility(View.GONE);
			holder.adress.setVisibility(View.GONE);
		}else{
			// Visibility is reset here because a recycled view may have been hidden for an earlier
			// row.
			holder.local.setVisibility(View.VISIBLE);
			holder.adress.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private class ViewHolder{
		private TextView clockTime, clockDate, type, adress, time;
		private ImageView local;
	}
}
