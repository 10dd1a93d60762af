/*
 * Binds one IncomeRevenueEntity to each row of an income list. The adapter keeps the caller's list
 * by reference and reads it in getCount, getItem and getView. getView inflates
 * whole_income_list_item only for a new row and caches its children in a ViewHolder stored as the
 * view's tag. It then fills the texts from the entity. The pay status picks the icon, the text
 * colours and whether the received-money block shows. Whether the late fee is empty decides how
 * the row total is summed. refreshAdapter swaps in a list and tells the list view to redraw.
 */
package net.quavaro.hosting.whole;

import android.content.res.Resources;
import android.text.TextUtils;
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
import net.quavaro.hosting.entity.IncomeRevenueEntity;
import net.quavaro.hosting.utils.CtransUtil;

/**
 * 整租收入列表适配器
 */
public class Whole_Income_List_Adapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the fragment's in-place edits show up at the next redraw.
	 * A null list counts as zero rows in getCount. getItem and getView index it directly.
	 */
	private ArrayList<IncomeRevenueEntity> list;
	/**
	 * Taken once from the application singleton and used only for the colour lookups in getView.
	 */
	private Resources resources;
	public Whole_Income_List_Adapter(ArrayList<IncomeRevenueEntity> list) {
		this.list = list;
		resources = App.getInstance().getResources();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	public void refreshAdapter(ArrayList<IncomeRevenueEntity> list) {
		// An empty list is shown too: the fragment shares its list, so the old rows are already
		// gone and the list view must hear of it.
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity itself. A position outside the list throws IndexOutOfBoundsException
		// from ArrayList.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0. BaseAdapter's hasStableIds stays false here, so the list view
		// does not rely on these ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a brand-new row is inflated and searched. A recycled row reuses the holder from its
		// tag, so each call below resets the row's texts, colours and visibility instead of
		// trusting layout defaults.
		if (convertView == null) {
			convertView = LayoutInflater.from(
					App.getInstance().getApplicationContext()).inflate(
					R.layout.whole_income_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.paytime = (TextView) convertView
					.findViewById(R.id.paytime);
			viewHolder.paymoney = (TextView) convertView
					.findViewById(R.id.incomeMoney);
			viewHolder.validDate = (TextView) convertView
					.findViewById(R.id.validDate);
			viewHolder.validateTitle = (TextView) convertView
					.findViewById(R.id.validDateTitle);
			viewHolder.contentmoney = (TextView) convertView
					.findViewById(R.id.contentMoney);
			viewHolder.serviceMoney = (TextView) convertView
					.findViewById(R.id.serviceMoney);
			viewHolder.advanceMoney = (TextView) convertView
					.findViewById(R.id.advanceMoney);
			viewHolder.overMoney = (TextView) convertView
					.findViewById(R.id.delayMoney);
			viewHolder.totalMoney = (TextView) convertView
					.findViewById(R.id.totalMoney);
			viewHolder.title1 = (TextView) convertView
					.findViewById(R.id.title1);
			viewHolder.title2 = (TextView) convertView
					.findViewById(R.id.title2);
			viewHolder.title3 = (TextView) convertView
					.findViewById(R.id.title3);
			viewHolder.title4 = (TextView) convertView
					.findViewById(R.id.title4);
			viewHolder.title5 = (TextView) convertView
					.findViewById(R.id.title5);
			viewHolder.title6 = (TextView) convertView
					.findViewById(R.id.title6);
			viewHolder.otherfee=(TextView)convertView.findViewById(R.id.otherfee);
			viewHolder.othertitle=(TextView)convertView.findViewById(R.id.title7);
			viewHolder.factLayout = (LinearLayout) convertView
					.findViewById(R.id.factLayout);
			viewHolder.line = (TextView) convertView.findViewById(R.id.line);
			viewHolder.factmoney = (TextView) convertView
					.findViewById(R.id.factMoney);
			viewHolder.factTitle = (TextView) convertView
					.findViewById(R.id.factTitle);
			viewHolder.incometime = (TextView) convertView
					.findViewById(R.id.incomeTime);
			viewHolder.incomeName = (TextView) convertView
					.findViewById(R.id.incomeName);
			viewHolder.logo=(ImageView)convertView.findViewById(R.id.income_logo);
			viewHolder.debetMoney=(TextView)convertView.findViewById(R.id.debetmoney);//欠款金额
			viewHolder.delayDays=(TextView)convertView.findViewById(R.id.delayDays);//迟延天数
			viewHolder.delay_data_tv=(TextView)convertView.findViewById(R.id.delay_data_tv);
			// Stores the holder so later calls with this recycled view take the getTag path
			// instead of repeating every findViewById.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IncomeRevenueEntity entity = list.get(position);
		// A count of "0" marks the deposit row: its label reads "缴纳押金" and its first title is
		// deposit. Any other count, for example "3", gives "第3次缴纳" with the rent title. The
		// fragment fills this field with optString, which yields "" rather than null, so equals is
		// safe to call.
		if (entity.getCountNum().equals("0")) {
			viewHolder.count.setText("缴纳押金");
			viewHolder.title1.setText("押        金：");
		} else {
			viewHolder.count.setText("第"+entity.getCountNum()+"次缴纳");
			viewHolder.title1.setText("租        金：");
		}
		viewHolder.paytime.setText(entity.getPayDate());
		viewHolder.validDate.setText(entity.getValidDate());
		viewHolder.paymoney.setText(entity.getPayMoney());
		viewHolder.contentmoney.setText(entity.getContentmoney());
		viewHolder.serviceMoney.setText(entity.getServiceMoney());//服务费
		viewHolder.advanceMoney.setText(entity.getAdvancemoney());//预存款
		viewHolder.otherfee.setText(entity.getOthermoney2());//其它费用
		// A missing late-days value arrives as "" and is shown as "0" rather than left blank.
		if (TextUtils.isEmpty(entity.getLatedays())){
			viewHolder.delayDays.setText("0");//迟延天数
		}else {
			viewHolder.delayDays.setText(entity.getLatedays());//迟延天数
		}
		// Status "1" shows the unpaid icon. Every text is black except title6 and the total, which
		// take add_delivery_org. The divider line and the received-money block (amount, receiver,
		// time) are hidden.
		if (entity.getPayStatus().equals("1")) {// 未缴纳
			viewHolder.logo.setImageResource(R.mipmap.income_not);
			viewHolder.count.setTextColor(resources.getColor(R.color.black));
			viewHolder.paymoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.paytime.setTextColor(resources.getColor(R.color.black));
			viewHolder.title1.setTextColor(resources.getColor(R.color.black));
			viewHolder.title2.setTextColor(resources.getColor(R.color.black));
			viewHolder.title3.setTextColor(resources.getColor(R.color.black));
			viewHolder.title4.setTextColor(resources.getColor(R.color.black));
			viewHolder.title5.setTextColor(resources.getColor(R.color.black));
			viewHolder.othertitle.setTextColor(resources.getColor(R.color.black));
			viewHolder.title6.setTextColor(resources.getColor(R.color.add_delivery_org));
			viewHolder.contentmoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.serviceMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.advanceMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.overMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.totalMoney.setTextColor(resources.getColor(R.color.add_delivery_org));
			viewHolder.otherfee.setTextColor(resources.getColor(R.color.black));
			viewHolder.delayDays.setTextColor(resources.getColor(R.color.black));
			viewHolder.delay_data_tv.setTextColor(resources.getColor(R.color.black));
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.factLayout.setVisibility(View.GONE);
		} else if (entity.getPayStatus().equals("2")) {// 部分缴纳
			viewHolder.logo.setImageResource(R.mipmap.income_part);
			viewHolder.paymoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.count.setTextColor(resources.getColor(R.color.black));
			viewHolder.paytime.setTextColor(resources.getColor(R.color.black));
			viewHolder.title1.setTextColor(resources.getColor(R.color.black));
			viewHolder.title2.setTextColor(resources.getColor(R.color.black));
			viewHolder.title3.setTextColor(resources.getColor(R.color.black));
			viewHolder.title4.setTextColor(resources.getColor(R.color.black));
			viewHolder.title5.setTextColor(resources.getColor(R.color.black));
			viewHolder.othertitle.setTextColor(resources.getColor(R.color.black));
			viewHolder.otherfee.setTextColor(resources.getColor(R.color.black));
			viewHolder.title6.setTextColor(resources.getColor(R.color.add_delivery_org));
			viewHolder.contentmoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.serviceMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.advanceMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.overMoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.delayDays.setTextColor(resources.getColor(R.color.black));
			viewHolder.delay_data_tv.setTextColor(resources.getColor(R.color.black));
			viewHolder.totalMoney.setTextColor(resources.getColor(R.color.add_delivery_org));
			viewHolder.factTitle.setTextColor(resources.getColor(R.color.black));
			viewHolder.factmoney.setTextColor(resources.getColor(R.color.black));
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.factLayout.setVisibility(View.VISIBLE);
			viewHolder.factmoney.setText(entity.getFactMoney());//实收
			viewHolder.debetMoney.setText("欠款:【"+entity.getDebtmoney()+"】");//欠款
			viewHolder.incometime.setText(entity.getIncomeTime());//收款时间
			viewHolder.incomeName.setText(entity.getIncomeName());
		} else {// 全部缴纳
			viewHolder.logo.setImageResource(R.mipmap.income_all);
			viewHolder.paymoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.count.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.paytime.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title1.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title2.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title3.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title4.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title5.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.title6.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.othertitle.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.otherfee.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.contentmoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.serviceMoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.advanceMoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.overMoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.factTitle.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.factmoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.totalMoney.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.delayDays.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.delay_data_tv.setTextColor(resources.getColor(R.color.grey_99));
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.factLayout.setVisibility(View.VISIBLE);
			viewHolder.factmoney.setText(entity.getFactMoney());//实收
			viewHolder.debetMoney.setText("");//欠款
			viewHolder.incometime.setText(entity.getIncomeTime());//收款时间
			viewHolder.incomeName.setText(entity.getIncomeName());
		}

			//计算滞纳金,本期滞纳金
		if (entity.getLatemoney().equals("")) {
			viewHolder.overMoney.setText("0");//本期滞纳金
			viewHolder.totalMoney.setText(entity.getPayMoney());
			// Double.valueOf needs numeric text in each field. An empty or non-numeric string
			// throws NumberFormatException, which getView does not catch.
			double paymonty = Double.valueOf(entity.getPayMoney());
			double contenmoney = Double.valueOf(entity.getContentmoney());
			double servicemoney = Double.valueOf(entity.getServiceMoney());
			double advancemony = Double.valueOf(entity.getAdvancemoney());
			double other = Double.valueOf(entity.getOthermoney2());

			double sum = paymonty + contenmoney + servicemoney + advancemony + other;

			viewHolder.totalMoney
					.setText(CtransUtil.noPoint(sum + ""));
		} else {
			// The shown late fee is the late fee less the waived amount. For example, "30" and
			// "10" give 20.0. It is written with String.valueOf, so it reads "20.0" and does not
			// go through noPoint.
			double overmoney = Double.valueOf(entity.getLatemoney()) - Double.valueOf(entity.getBreaksmoney());//本期滞纳金
			viewHolder.overMoney.setText(String.valueOf(overmoney));//本期滞纳金

			double paymonty = Double.valueOf(entity.getPayMoney());
			double contenmoney = Double.valueOf(entity.getContentmoney());
			double servicemoney = Double.valueOf(entity.getServiceMoney());
			double advancemony = Double.valueOf(entity.getAdvancemoney());
			double other = Double.valueOf(entity.getOthermoney2());
			// The net late fee joins the same five fields. With the example figures above, 20 +
			// 1250 gives 1270.0 before noPoint.
			double sum = overmoney + paymonty + contenmoney + servicemoney + advancemony + other;
			viewHolder.totalMoney
					.setText(CtransUtil.noPoint(sum + ""));

		}
		return convertView;
	}

	/**
	 * One holder exists per inflated row and is kept as that row's tag for as long as the row is
	 * recycled.
	 */
	private class ViewHolder {
		private TextView count, paytime, paymoney, validDate, validateTitle;
		private TextView contentmoney, serviceMoney, advanceMoney, overMoney;
		private TextView totalMoney, title1, title2, title3, title4, title5;
		private TextView otherfee,othertitle;
		private TextView title6, line, factmoney, factTitle;
		private TextView incometime, incomeName;
		private TextView debetMoney,delayDays;//欠款金额，滞纳天数
		private LinearLayout factLayout;
		private ImageView logo;
		private TextView delay_data_tv;
	}

}
