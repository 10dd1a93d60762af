/*
 * Lists the items of one plan as numbered rows, each showing its content and a finished or
 * unfinished label. The list is held by reference, and each call reads it directly.
 */
package net.quavaro.hosting.total;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.PlanItemEntity;

/**
 * The items of one work plan inside its list row: number, text and whether it is finished
 * (isend "finish"). from names the screen showing it ("list").
 */
public class Plan_List_Inner_Adapter extends BaseAdapter {
	private ArrayList<PlanItemEntity> list;
	private String from;

	public Plan_List_Inner_Adapter(ArrayList<PlanItemEntity> list, String from) {
		this.list = list;
		this.from = from;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never asks getView or getItem for a
		// position.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_inner_item, null);
		}
		// The shown number is position plus one, so row 0 reads "1."; the state shows 已完成 only
		// when isend equals "finish" exactly, and any other value, null included, shows 未完成.
		PlanItemEntity inner = list.get(position);
		((TextView) convertView.findViewById(R.id.number)).setText((position + 1) + ".");
		((TextView) convertView.findViewById(R.id.content)).setText(inner.getContent());
		((TextView) convertView.findViewById(R.id.state)).setText("finish".equals(inner.getIsend()) ? "已完成" : "未完成");
		return convertView;
	}
}
