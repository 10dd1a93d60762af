/*
 * Renders records with their money, count number, valid date and pay date, each row carrying a
 * radio group with two options. Only one row holds a choice at a time: pos is the chosen row, map
 * keeps that row's RadioGroup so a later choice on another row can clear it, and flag records the
 * option (1 or 2). chooseMap stores the entity under that option's number. Each choice sends
 * message 7891 to the handler and redraws the list, and getView then clears the radios of every
 * other row.
 */
package net.quavaro.hosting.finance;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.IncomeRevenueEntity;

public class Finace_Add_Edit_Adapter extends BaseAdapter {

	private ArrayList<IncomeRevenueEntity> list;
	/**
	 * Keyed by row position; getView adds the group of row pos, and entries stay until refresh
	 * replaces the map.
	 */
	private HashMap<Integer, View> map;
	/**
	 * -1 means no row is chosen; map.get(-1) is then null, which skips the clearing step.
	 */
	private int pos = -1;
	public int flag = 0;
	public Handler handler;
	public HashMap<Integer, IncomeRevenueEntity> chooseMap;
	public Finace_Add_Edit_Adapter(ArrayList<IncomeRevenueEntity> list,
			Handler handler) {
		this.list = list;
		this.handler = handler;
		map = new HashMap<Integer, View>();
		chooseMap = new HashMap<Integer, IncomeRevenueEntity>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refresh(ArrayList<IncomeRevenueEntity> list, Integer flag) {
		// An empty list is ignored, leaving the previous rows and selection in place.
		if (list.size() > 0) {
			this.list = list;
			// Fresh maps and pos drop the selection state of the old data.
			map = new HashMap<Integer, View>();
			pos = -1;
			chooseMap = new HashMap<Integer, IncomeRevenueEntity>();
			this.flag = flag;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the child views once per recycled row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater
					.from(App.getInstance().getApplicationContext()).inflate(
							R.layout.finance_add_inner_item, null);
			holder.paymoney = (TextView) convertView
					.findViewById(R.id.paymoney);
			holder.counmun = (TextView) convertView
					.findViewById(R.id.countNum);
			holder.radioGroup = (RadioGroup) convertView
					.findViewById(R.id.radioGroup);
			holder.limitdate = (TextView) convertView
					.findViewById(R.id.limitdate);
			holder.paydate = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IncomeRevenueEntity entity = list.get(position);
		holder.paymoney.setText("￥" + entity.getCountMoney());
		holder.counmun.setText("(第" + entity.getCountNum() + "次)");
		holder.limitdate.setText(entity.getValidDate());
		holder.paydate.setText(entity.getPayDate());

		holder.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.haspay:
							// Clears the previously chosen row's group when switching rows; if
							// that row's group was never stored, nothing is cleared.
							if (pos != position && map.get(pos) != null) {
								RadioGroup radioGroup = (RadioGroup) map
										.get(pos);
								radioGroup.clearCheck();
							}
							pos = position;
							flag = 1;
							
							// Keys are the option numbers, so a full pick and a partial pick go
							// under different keys, and each overwrites only its own.
							chooseMap.put(1, entity);
							handler.sendEmptyMessage(7891);
							notifyDataSetChanged();
							break;
						case R.id.haspaypart:
							if (pos != position && map.get(pos) != null) {
								RadioGroup radioGroup = (RadioGroup) map
										.get(pos);
								radioGroup.clearCheck();
							}
							pos = position;
							flag = 2;
							
							chooseMap.put(2, entity);
							handler.sendEmptyMessage(7891);
							notifyDataSetChanged();
							break;
						}
					}
				});

		// Views are recycled, so a check left on a reused view is cleared for every row that is
		// not pos; clearCheck reports -1 to the listener just set, which matches neither case.
		if (position != pos) {
			if(holder.radioGroup.getCheckedRadioButtonId() != 0){
				holder.radioGroup.clearCheck();
			}
			 
		} else {
			// Stores the chosen row's current group so the next choice on another row can clear
			// it.
			map.put(pos, holder.radioGroup);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView paymoney, counmun, limitdate, paydate;
		private RadioGroup radioGroup;
	}

}
