/*
 * Feeds a list view from the owning fragment's thisCont list, reading it on every call instead of
 * keeping its own copy, so the count and rows follow whatever the fragment currently holds. Each
 * row is a StatisticsRentEntity. Rows with id "-1" are drawn but cannot be selected, and getView
 * recycles row views through a ViewHolder stored in the view's tag.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsRentEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.CtransUtil;

/**
 * 集中出租的适配器 选中和点击哪个选项
 *
 */
public class Statistics_Rent_List_Adapter extends BaseAdapter {
	// 当前页面Context
	private Context mContext;
	// 所属fragment
	private Statistics_Rent_List_Fragment parent;
	/**
	 * Caches a row's text views on the row view's tag, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		private TextView store,limitdate, finance, ftime,
				limittime, money,type;
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            传入Context
	 */
	public Statistics_Rent_List_Adapter(Context context,
			Statistics_Rent_List_Fragment pa) {
		this.mContext = context;
		this.parent = pa;
	}

	@Override
	public int getCount() {
		return parent.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers must read entities from the fragment's thisCont rather than
		// through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 点击哪个选项
	 */
	@Override
	public boolean isEnabled(int position) {
		StatisticsRentEntity entity = (StatisticsRentEntity) parent.thisCont.get(position);
		// An id of "-1" marks a row that cannot be selected; getId must not be null here or equals
		// throws.
		if (entity.getId().equals("-1")) {
			return false;
		}
		return super.isEnabled(position);
	}

	/**
	 * 相应的填充数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parents) {
		final StatisticsRentEntity listCont = (StatisticsRentEntity) parent.thisCont.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.statistics_rent_list_item, null);
			holder = new ViewHolder();
			holder.store = (TextView) convertView.findViewById(R.id.store);
			holder.limitdate = (TextView) convertView
					.findViewById(R.id.limitdate);
			holder.finance = (TextView) convertView.findViewById(R.id.finance);
			holder.ftime = (TextView) convertView.findViewById(R.id.ftime);
			holder.limittime = (TextView) convertView
					.findViewById(R.id.limittime);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.type = (TextView)convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: store "S", address "Road 1", house number "5" and room "201" give "S Road 1
		// 5【201】"; an empty room number drops the bracketed part. getRoomNumber must not return
		// null, because isEmpty is called on it.
		String addrStr = " " + listCont.getPropertyAdrr() + " " +
				listCont.getHouseNumber();
		if (listCont.getRoomNumber().isEmpty()) {
			holder.store.setText(listCont.getStore() + addrStr
            		);
		} else {
			holder.store.setText(listCont.getStore() + addrStr +
					"【" + listCont.getRoomNumber() + "】"
					);
		}
		holder.finance.setText(listCont.getPaymethod());
		holder.type.setText("【" + listCont.getTenantsContractNature() + "】");
		holder.ftime.setText(Ctime.getTimestampToStringAotherType(listCont
				.getSigningTime()));
		holder.limittime.setText(listCont.getLimitYear());
		holder.money.setText(CtransUtil.round(listCont.getRentsMoney()));
		// A null salesman name shows the unknown placeholder; an empty string is printed as it is.
		if (listCont.getTenantsSalesmanName() == null) {
			holder.limitdate.setText("业务员：未知");
		} else {
			holder.limitdate.setText("业务员：" + listCont.getTenantsSalesmanName());
		}
		return convertView;
	}

}
