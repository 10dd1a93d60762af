/*
 * Supplies the rows of the balance list. The count and the row data come from the fragment's
 * thisCont list, and each row is rendered from a FinanceEntity. Row views are reused through a
 * ViewHolder stored as the row's tag.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.FinanceEntity;

public class Whole_Balance_List_Adapter extends BaseAdapter {
	private Context mContext;
	private Whole_Balance_List_Fragment parent;

	public Whole_Balance_List_Adapter(Context context,
			Whole_Balance_List_Fragment parent) {
		this.mContext = context;
		this.parent = parent;
	}

	@Override
	public int getCount() {
		return parent.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of an entry; the row data is reached through the fragment's
		// thisCont list and the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element of thisCont must be a FinanceEntity, or this cast fails.
		FinanceEntity listCont = (FinanceEntity) this.parent.thisCont.get(position);

		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder as its tag, so views are looked up by id
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.whole_balance_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.addr = (TextView) convertView.findViewById(R.id.title1);
			viewHolder.kind = (TextView) convertView.findViewById(R.id.title2);
			viewHolder.remark = (TextView) convertView
					.findViewById(R.id.title3);
			viewHolder.time = (TextView) convertView.findViewById(R.id.ftime);
			viewHolder.gold = (TextView) convertView.findViewById(R.id.fmoney);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 地址
		if (listCont.getRoom().equals("")) {
			// Example: store "S", houses "H", housenumber "3" and an empty room give "S  H3"; with
			// room "5", the other branch gives "S  H3房号5".
			viewHolder.addr.setText(listCont.getStore() + "  "
					+ listCont.getHouses() + listCont.getHousenumber());
		} else {
			viewHolder.addr.setText(listCont.getStore() + "  "
					+ listCont.getHouses() + listCont.getHousenumber() + "房号"
					+ listCont.getRoom());
		}
		// 类型,原因
		viewHolder.kind.setText(listCont.getKind() + "  " + listCont.getCause());

		// 清单的备注
		viewHolder.remark.setText(listCont.getRemark());
		// 清单的时间

		viewHolder.time.setText(listCont.getTallytime());
		// 清单中的金额
		if (listCont.getType().equals("income")) {
			// Only a type exactly equal to "income" shows getMoney in green. Any other type is
			// shown as an expense, using getExpendMoney in red.
			viewHolder.gold.setText("收:" + listCont.getMoney());
			viewHolder.gold.setTextColor(mContext.getResources()
					.getColorStateList(R.color.list_txt_green));
		} else {
			viewHolder.gold.setText("支:" + listCont.getExpendMoney());
			viewHolder.gold.setTextColor(mContext.getResources()
					.getColorStateList(R.color.list_txt_red));
		}

		return convertView;
	}

	/**
	 * Caches the five text views of one row, so getView can refill a reused row without looking
	 * them up again.
	 */
	static class ViewHolder {
		private TextView addr;
		private TextView kind;
		private TextView remark;
		private TextView time;
		private TextView gold;
	}

}
