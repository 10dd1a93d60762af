/*
 * Supplies the rows of the first centralized list straight from the owning fragment's public
 * thisCont list, so the fragment must change that list and then call notifyDataSetChanged for the
 * list to redraw. Each row shows seven text fields of a FocusEntity, and the row views are cached
 * in a ViewHolder stored as the row's tag.
 */
package net.quavaro.hosting.centralized;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.FocusEntity;

public class Cen_List_Adapter1 extends BaseAdapter{
	private Cen_List_Fragment1 fragment1;
	
	public Cen_List_Adapter1(Cen_List_Fragment1 cen_List_Fragment1) {
		fragment1 = cen_List_Fragment1;
	}
	
	@Override
	public int getCount() {
		// Count and items are read live from the fragment's list and no copy is kept here, so the
		// adapter always reflects thisCont as of the last notifyDataSetChanged.
		return fragment1.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment1.thisCont.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its seven
		// TextViews are looked up once; otherwise the holder saved in the tag is reused and
		// findViewById is skipped.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.cen_list_adapter_item_01, null);
			
			viewHolder.tvadress = (TextView) convertView.findViewById(R.id.adress);
			viewHolder.tvstore = (TextView) convertView.findViewById(R.id.store);
			viewHolder.tvtime = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tvdate = (TextView) convertView.findViewById(R.id.date);
			viewHolder.tvtotal = (TextView) convertView.findViewById(R.id.total);
			viewHolder.tvnotRent = (TextView) convertView.findViewById(R.id.notRent);
			viewHolder.tvprice = (TextView) convertView.findViewById(R.id.price);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All seven fields are set on every call, which overwrites whatever text a recycled row
		// last showed.
		FocusEntity fEntity = (FocusEntity) fragment1.thisCont.get(position);
		viewHolder.tvadress.setText(fEntity.getAddr());
		viewHolder.tvstore.setText(fEntity.getStore());
		viewHolder.tvtime.setText(fEntity.getHostingTime());
		viewHolder.tvdate.setText(fEntity.getHostingDeadline());
		viewHolder.tvtotal.setText(fEntity.getTotalRoom());
		viewHolder.tvnotRent.setText(fEntity.getRemaindRoom());
		viewHolder.tvprice.setText(fEntity.getPrice());
		
		return convertView;
	}

	private class ViewHolder {
		private TextView tvadress;
		private TextView tvstore;
		private TextView tvtime;
		private TextView tvdate;
		private TextView tvtotal;
		private TextView tvnotRent;
		private TextView tvprice;
		
	}
	
}
