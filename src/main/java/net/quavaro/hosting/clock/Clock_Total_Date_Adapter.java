/*
 * Renders each ClockDateEntity of the activity's list as one attendance row: weekday and date, a
 * morning and an evening punch line each with a status badge, and a coloured bar on the left.
 * Recycled rows keep their seven TextViews in a ViewHold tag, so lookups happen once per inflated
 * view. An empty punch time shows grey and missing. A state of 1 shows pink with late or early
 * minutes; otherwise type 4 is green and any other type is blue. The bar colour comes from
 * dayType.
 */
package net.quavaro.hosting.clock;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ClockDateEntity;

public class Clock_Total_Date_Adapter extends BaseAdapter {

	/**
	 * Same ArrayList instance the activity fills; the adapter keeps the reference, so changes
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<ClockDateEntity> list;
	private Resources re;

	public Clock_Total_Date_Adapter(ArrayList<ClockDateEntity> list) {
		this.list = list;
		// Colours come from application resources, so the adapter needs no activity context.
		re = App.getInstance().getResources();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the element at position i, and null past the end; getView reads list.get(i)
		// directly.
		return list.size() > i ? list.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup arg2) {

		ViewHold hold = null;
		if (view == null) {
			LayoutInflater mLayoutInflater = LayoutInflater
					.from(App.getInstance().getApplicationContext());
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// item layout's root.
			view = mLayoutInflater.inflate(
					R.layout.clock_total_date_adapter_item, null);
			hold = new ViewHold();
			hold.leftBond=(TextView) view.findViewById(R.id.leftBond);
			hold.tvday = (TextView) view.findViewById(R.id.day);
			hold.tvdate= (TextView) view.findViewById(R.id.date);
			hold.tvMorningTime=(TextView) view.findViewById(R.id.morningTime);
			hold.tvDuskTime=(TextView) view.findViewById(R.id.duskTime);
			hold.tvMorningLogo=(TextView) view.findViewById(R.id.morningLogo);
			hold.tvDuskLogo=(TextView) view.findViewById(R.id.duskLogo);
			view.setTag(hold);
		} else {
			hold = (ViewHold) view.getTag();
		}

		// Each punch block below sets text, text colour and badge background in every branch, so
		// those values from an earlier row on a recycled view are overwritten.
		ClockDateEntity clockDateEntity = list.get(i);
		
		hold.tvday.setText(clockDateEntity.getDay());
		hold.tvdate.setText(clockDateEntity.getDate());
		
		// An empty morning time means no punch, and type and status are not read. For example, a
		// time present with type 4 and state 1 gives pink 上班：time(迟到N分钟) with the 外勤打卡 badge.
		if ("".equals(clockDateEntity.getMorining())) {// 未打卡
			hold.tvMorningTime.setText("上班：缺卡");
			hold.tvMorningTime.setTextColor(re.getColor(R.color.grey_99));
			hold.tvMorningLogo.setTextColor(re.getColor(R.color.grey_99));
			hold.tvMorningLogo.setBackgroundResource(R.drawable.grey_blank);
			hold.tvMorningLogo.setText("  未打卡  ");
		}else {
			// equals is called directly on the getters; the activity fills these fields with
			// optString, which never yields null.
			if (clockDateEntity.getMorningType().equals("4")) {// 外勤打卡
				hold.tvMorningLogo.setText("外勤打卡");
				if (!clockDateEntity.getMorningStatus().equals("1")) {// 依据早退/迟到
					hold.tvMorningTime.setText("上班："+clockDateEntity.getMorining());
					hold.tvMorningTime.setTextColor(re.getColor(R.color.holo_green_light));
					hold.tvMorningLogo.setTextColor(re.getColor(R.color.holo_green_light));
					hold.tvMorningLogo.setBackgroundResource(R.drawable.green_blank);
				}else {
					hold.tvMorningTime.setText("上班："+clockDateEntity.getMorining()+"(迟到"+clockDateEntity.getLateTime()+")");
					hold.tvMorningTime.setTextColor(re.getColor(R.color.pink));
					hold.tvMorningLogo.setTextColor(re.getColor(R.color.pink));
					hold.tvMorningLogo.setBackgroundResource(R.drawable.pink_blank);

				}
			}else {// 正常打卡
				hold.tvMorningLogo.setText("正常打卡");
				if (!clockDateEntity.getMorningStatus().equals("1")) {// 依据早退/迟到
					hold.tvMorningTime.setText("上班："+clockDateEntity.getMorining());
					hold.tvMorningTime.setTextColor(re.getColor(R.color.light_bule_backgroud));
					hold.tvMorningLogo.setTextColor(re.getColor(R.color.light_bule_backgroud));
					hold.tvMorningLogo.setBackgroundResource(R.drawable.blue_blank);
				}else {
					hold.tvMorningTime.setText("上班："+clockDateEntity.getMorining()+"(迟到"+clockDateEntity.getLateTime()+")");
					hold.tvMorningTime.setTextColor(re.getColor(R.color.pink));
					hold.tvMorningLogo.setTextColor(re.getColor(R.color.pink));
					hold.tvMorningLogo.setBackgroundResource(R.drawable.pink_blank);

				}
			}
		}
		

		// 下班
		if ("".equals(clockDateEntity.getDusk())) {
			hold.tvDuskTime.setText("下班：缺卡");
			hold.tvDuskTime.setTextColor(re.getColor(R.color.grey_99));
			hold.tvDuskLogo.setTextColor(re.getColor(R.color.grey_99));
			hold.tvDuskLogo.setBackgroundResource(R.drawable.grey_blank);
			hold.tvDuskLogo.setText("  未打卡  ");
		}else {
			if (clockDateEntity.getDuskType().equals("4")) {// 外勤打卡
				hold.tvDuskLogo.setText("外勤打卡");
				if (!clockDateEntity.getDuskStatus().equals("1")) {// 依据早退/迟到
					hold.tvDuskTime.setText("下班："+clockDateEntity.getDusk());
					hold.tvDuskTime.setTextColor(re.getColor(R.color.holo_green_light));
					hold.tvDuskLogo.setTextColor(re.getColor(R.color.holo_green_light));
					hold.tvDuskLogo.setBackgroundResource(R.drawable.green_blank);
				}else {
					hold.tvDuskTime.setText("下班："+clockDateEntity.getDusk()+"(早退"+clockDateEntity.getEarlyTime()+")");
					hold.tvDuskTime.setTextColor(re.getColor(R.color.pink));
					hold.tvDuskLogo.setTextColor(re.getColor(R.color.pink));
					hold.tvDuskLogo.setBackgroundResource(R.drawable.pink_blank);

				}
			}else {// 正常打卡
				hold.tvDuskLogo.setText("正常打卡");
				if (!clockDateEntity.getDuskStatus().equals("1")) {// 依据早退/迟到
					hold.tvDuskTime.setText("下班："+clockDateEntity.getDusk());
					hold.tvDuskTime.setTextColor(re.getColor(R.color.light_bule_backgroud));
					hold.tvDuskLogo.setTextColor(re.getColor(R.color.light_bule_backgroud));
					hold.tvDuskLogo.setBackgroundResource(R.drawable.blue_blank);
				}else {
					hold.tvDuskTime.setText("下班："+clockDateEntity.getDusk()+"(早退"+clockDateEntity.getEarlyTime()+")");
					hold.tvDuskTime.setTextColor(re.getColor(R.color.pink));
					hold.tvDuskLogo.setTextColor(re.getColor(R.color.pink));
					hold.tvDuskLogo.setBackgroundResource(R.drawable.pink_blank);

				}
			}
		}
		
		
		// 返回给左侧的图标
		if ("1".equals(clockDateEntity.getDayType())) {// 迟到或者早退
			hold.leftBond.setBackgroundResource(R.drawable.shape_small_pink_bg);
		}else if ("0".equals(clockDateEntity.getDayType())) {// 正常
			hold.leftBond.setBackgroundResource(R.drawable.shape_small_blue_bg);
		}else if ("2".equals(clockDateEntity.getDayType())) {// 缺勤
			hold.leftBond.setBackgroundResource(R.drawable.shape_small_grey_bg);
		}

		return view;
	}

	/**
	 * Holds one row's views; it is stored as the view's tag when the row is inflated.
	 */
	private class ViewHold {
		TextView leftBond,tvday,tvdate,tvMorningTime,tvDuskTime,tvMorningLogo,tvDuskLogo;
	}
}
