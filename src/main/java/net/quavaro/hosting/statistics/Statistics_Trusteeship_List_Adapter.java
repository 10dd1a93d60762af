/*
 * Fills a list from the fragment's thisCont collection. getCount returns the collection's size,
 * and getView casts each element to StatisticsTrusteeshipEntity and writes seven text fields into
 * one row. Rows are reused through a ViewHolder stored as the view's tag, so findViewById runs
 * only when a new row is inflated. The collection is read from the fragment on every call, so
 * changes to it appear when the list next redraws.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsTrusteeshipEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.CtransUtil;

public class Statistics_Trusteeship_List_Adapter extends BaseAdapter{
	private Context mContext;
	private Statistics_Trusteeship_List_Fragment parent;

	public Statistics_Trusteeship_List_Adapter(Context context,Statistics_Trusteeship_List_Fragment pa) {
		mContext = context;
		parent = pa;
	}

	@Override
	public int getCount() {
		return parent.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parents) {
		// A ClassCastException here means thisCont holds something other than a
		// StatisticsTrusteeshipEntity at this position.
		StatisticsTrusteeshipEntity listCont = (StatisticsTrusteeshipEntity) parent.thisCont.get(position);
        ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.statistics_trusteeship_list_item, null);
			holder = new ViewHolder();
			holder.store= (TextView) convertView.findViewById(R.id.store);
			holder.addr= (TextView) convertView.findViewById(R.id.addr);
			holder.person= (TextView) convertView.findViewById(R.id.person);
			holder.ftime = (TextView)convertView.findViewById(R.id.ftime);
			holder.fgold = (TextView)convertView.findViewById(R.id.fmoney);
			holder.cgold = (TextView)convertView.findViewById(R.id.cmoney);
			holder.signTime = (TextView)convertView.findViewById(R.id.signTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view is set on each call, including for reused rows, so no text from a previous
		// position is left behind. This line shows area, address and house number joined by single
		// spaces.
		holder.store.setText(listCont.getHouseArea()+" "+listCont.getPropertyAdrr()+" "+listCont.getHouseNumber());
		// addr shows a start–end range built from the two hosting timestamps, using the same
		// formatter as the signing time below.
		holder.addr.setText(Ctime.getTimestampToStringAotherType(listCont.getHostingCreatetime())+" - "+Ctime.getTimestampToStringAotherType(listCont.getHostingEndtime()));
		holder.person.setText(listCont.getHostingContract());
		// ftime shows the vacancy count with 天 appended. fgold (id fmoney) gets the rounded
		// joePrice, and cgold (id cmoney) gets the salesman's name.
		holder.ftime.setText(listCont.getVacancyTime() + "天");
		holder.fgold.setText(CtransUtil.round(listCont.getJoePrice()));
		holder.cgold.setText(listCont.getHostingSalesmanName());
		holder.signTime.setText(Ctime.getTimestampToStringAotherType(listCont.getSingningTime()));

		return convertView;
	}

	static class ViewHolder {  
		private TextView store;
		private TextView addr;

		private TextView person;
		private TextView ftime;
		private TextView fgold;
		private TextView cgold;
		private TextView signTime;
	}

}
