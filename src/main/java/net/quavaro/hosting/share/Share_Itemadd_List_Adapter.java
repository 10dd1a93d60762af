/*
 * Adapts the fragment's thisCont list to list rows. Each row shows an ItemAddEntity's address with
 * its house number, add time, goods source, price and name. The adapter keeps the fragment rather
 * than a copy of the list, so every call reads thisCont as it currently is. Entries whose id is
 * "-1" are shown but disabled.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ItemAddEntity;

import org.kymjs.kjframe.KJBitmap;

public class Share_Itemadd_List_Adapter extends BaseAdapter {

	private Context mContext;
	private Share_Itemadd_List_Fragment parent;
	private KJBitmap kjbitmap = null;

	public Share_Itemadd_List_Adapter(Context context,Share_Itemadd_List_Fragment pa) {
		kjbitmap = new KJBitmap();
		mContext = context;
		parent = pa;
	}

	@Override
	public int getCount() {
		// A list size can't be negative, so this always returns the current size of thisCont.
		int pageSize = parent.thisCont.size();
		return pageSize > 0 ? parent.thisCont.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; callers read parent.thisCont by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		ItemAddEntity entity = (ItemAddEntity) parent.thisCont.get(position);
		// A row whose id is "-1" can't be clicked or selected; other rows keep BaseAdapter's
		// default.
		if (entity.getId().equals("-1")) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parents) {

		final ItemAddEntity listCont = (ItemAddEntity) parent.thisCont.get(position);
		final ViewHolder holder;

		// A recycled row reuses the ViewHolder kept in its tag, so the views are looked up once
		// per inflated row. Every field is set again below, so no text from a previous entry
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.itemadd_list_item, null);
			holder = new ViewHolder();
			holder.area = (TextView) convertView.findViewById(R.id.list_area);
			holder.time = (TextView) convertView.findViewById(R.id.list_time);
			holder.kind = (TextView) convertView.findViewById(R.id.list_kind);
			holder.gold = (TextView) convertView.findViewById(R.id.list_gold);
			holder.txt = (TextView) convertView.findViewById(R.id.list_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.area.setText(listCont.getPropertyAdrr() + " " + listCont.getHouseNumber());
		holder.time.setText(listCont.getAddTime());
		holder.kind.setText(listCont.getGoodsSource());
		holder.gold.setText(listCont.getGoodsPrice());
		holder.txt.setText(listCont.getGoodsName());

		return convertView;
	}

	static class ViewHolder {
		private TextView area;
		private TextView time;
		private TextView kind;
		private TextView gold;
		private TextView txt;
	}
}
