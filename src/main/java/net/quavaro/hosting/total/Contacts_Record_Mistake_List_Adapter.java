/*
 * Binds deduction records to list rows and forwards a tap on a row's edit icon to the host
 * activity's dialogAction with that row's position. The activity passed in serves as both the
 * owner and the DeductActionListener, so it has to be a Contacts_Record_Mistake_List_Activity. The
 * source tag decides which row parts show: for "mine" the time is shown and the edit icon hidden,
 * otherwise the reverse.
 */
package net.quavaro.hosting.total;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.MistakeEntity;

@SuppressLint("InflateParams")
public class Contacts_Record_Mistake_List_Adapter extends BaseAdapter {
	private ArrayList<MistakeEntity> list;
	private Contacts_Record_Mistake_List_Activity activity;
	private DeductActionListener listener;
	private String resoure = "";

	public interface DeductActionListener {
		public void deductAction(int position);

		public void dialogAction(int position);
	}

	public Contacts_Record_Mistake_List_Adapter(
			ArrayList<MistakeEntity> list, Activity activity, String resoure) {
		this.list = list;
		// Both casts throw ClassCastException for any other activity type.
		this.activity = (Contacts_Record_Mistake_List_Activity) activity;
		this.listener = (DeductActionListener) activity;
		this.resoure = resoure;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	public void refreshAdapter(ArrayList<MistakeEntity> list) {
		// An empty list is ignored, so the old reference stays and no redraw is requested. The
		// activity passes the same list the adapter already holds, so a non-empty call mainly
		// triggers notifyDataSetChanged.
		if (list.size() > 0) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Rows are inflated with the application context and no parent; the holder is stored
			// as the tag so that recycled rows skip the findViewById lookups.
			convertView = LayoutInflater
					.from(App.getInstance().getApplicationContext()).inflate(
							R.layout.contacts_record_mistake_list_adapter_item,
							null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.realmoney = (TextView) convertView.findViewById(R.id.realmoney);
			viewHolder.cause = (TextView) convertView.findViewById(R.id.cause);
			viewHolder.deductLayout = (LinearLayout) convertView.findViewById(R.id.deductLayout);
			viewHolder.deductimg = (ImageView) convertView.findViewById(R.id.deduct_money);
			viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
			viewHolder.editimg = (ImageView) convertView.findViewById(R.id.editimg);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// equals is called on resoure itself, so it must not be null when rows are bound.
		if(resoure.equals("mine")){
			viewHolder.editimg.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
		}else{
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.editimg.setVisibility(View.VISIBLE);
		}
		MistakeEntity entity = list.get(position);
		viewHolder.name.setText("填写人-" + entity.getLoginname());
		viewHolder.money.setText("应罚金额：￥" + entity.getShouldDeduct());
		viewHolder.realmoney.setText("实罚金额：￥" + entity.getFactDeduct());
		viewHolder.cause.setText("扣款原因：" + entity.getCause());
		viewHolder.remark.setText(entity.getRemark());
		viewHolder.time.setText(entity.getTime());
		if("1".equals(entity.getStatus())){
			viewHolder.deductimg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.deductimg.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		viewHolder.editimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.dialogAction(position);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView name;
		private TextView money;
		private TextView realmoney;
		private TextView cause;
		private LinearLayout deductLayout;
		private ImageView deductimg;
		private ImageView editimg;
		private TextView remark;
		private TextView time;
	}

}
