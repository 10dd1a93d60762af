/*
 * Shows the finance records held in the owning Finance_List_Fragment's thisCont list as rows of
 * finance_list_item, one FinanceEntity per row, with texts, status badges and icons. The adapter
 * keeps no copy of the data: getCount and getView read thisCont on every call, so the fragment
 * must change that list before it notifies the adapter. getView inflates a row only when there is
 * no recycled view, and caches its child views in a ViewHolder stored as the view's tag. Since
 * rows are reused, most branches set the image or visibility on every path so a row does not keep
 * the previous item's state.
 */
package net.quavaro.hosting.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.FinanceEntity;

public class Finance_List_Adapter extends BaseAdapter {
	private Context mContext;
	private Finance_List_Fragment parent;

	public Finance_List_Adapter(Context context, Finance_List_Fragment pa) {
		mContext = context;
		this.parent = pa;
	}

	@Override
	public int getCount() {

		// The count is read live from the fragment's list, so it follows any change the fragment
		// makes before it notifies the adapter.
		return parent.thisCont.size();

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes when items are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parents) {

		// 获得单条的界面+赋值
		// 用来装载控件
		FinanceEntity listCont = (FinanceEntity) parent.thisCont.get(position);
		// The holder is created once per inflated row and fetched back from the tag on reuse, so
		// findViewById runs only for new rows.
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so it is not attached to the list here; the ListView adds
			// it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_list_item, null);
			holder = new ViewHolder();
			holder.addr = (TextView) convertView.findViewById(R.id.title1);
			holder.kind = (TextView) convertView.findViewById(R.id.title2);
			holder.remark = (TextView) convertView.findViewById(R.id.title3);
			holder.time = (TextView) convertView.findViewById(R.id.ftime);
			holder.gold = (TextView) convertView.findViewById(R.id.fmoney);
			holder.status = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.recheck = (TextView) convertView.findViewById(R.id.recheck);
			holder.payStatus = (TextView) convertView.findViewById(R.id.payStatus);
			holder.payway = (TextView) convertView.findViewById(R.id.title4);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.type_iv = (ImageView) convertView
					.findViewById(R.id.type_iv);

			holder.img_caiwu_tu = (ImageView) convertView
					.findViewById(R.id.img_caiwu_tu);
			holder.img_caiwu = (ImageView) convertView
					.findViewById(R.id.img_caiwu);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These five source values all show the img_gou mark.
		if ("income_expend".equals(listCont.getSourcefrom()) || "debt".equals(listCont.getSourcefrom()) || "goods".equals(listCont.getSourcefrom())  || "user_money".equals(listCont.getSourcefrom())  || "checkout".equals(listCont.getSourcefrom())) {
			holder.img_caiwu.setBackgroundResource(R.mipmap.img_gou);
			holder.img_caiwu.setVisibility(View.VISIBLE);
		} else {

			// For "wecat" the icon depends on payee_dic; any payee value other than "kik" or
			// "alipay" keeps whatever background the recycled view last had.
			if ("wecat".equals(listCont.getSourcefrom())) {
				holder.img_caiwu.setVisibility(View.VISIBLE);
				if ("kik".equals(listCont.getPayee_dic())) {
					holder.img_caiwu.setBackgroundResource(R.mipmap.img_caiwu_weixin);
				} else if ("alipay".equals(listCont.getPayee_dic())) {
					holder.img_caiwu.setBackgroundResource(R.mipmap.img_caiwu_alipay);
				}
			}else {
				holder.img_caiwu.setVisibility(View.GONE);
			}
		}

		// The attachment icon is shown when at least one of the two urls is non-empty.
		if (TextUtils.isEmpty(listCont.getUrl1()) && TextUtils.isEmpty(listCont.getUrl2())) {// 判断是否上传图片
			holder.img_caiwu_tu.setVisibility(View.GONE);
		} else {
			holder.img_caiwu_tu.setVisibility(View.VISIBLE);
		}


		// A store "A", grouping "B" and address "C" give the text "A【B】C".
		holder.addr.setText(listCont.getStore() + "【" + listCont.getGrouping() + "】" + listCont.getIndustrialaddress());
		holder.kind.setText(listCont.getKind());



		holder.payway.setText(listCont.getCause() + "  " + listCont.getPayway());


		holder.remark.setText("备注：" + listCont.getRemark());
		holder.time.setText(listCont.getTallytime());


		// Only type "income" shows getMoney in red; any other type is treated as spending and
		// shows getExpendMoney in green. In both cases expendstatus "1" means not yet done and any
		// other value means done.
		if (listCont.getType().equals("income")) {// 收入
			holder.gold.setText("¥  收:" + listCont.getMoney());
			holder.gold.setTextColor(mContext.getResources()
					.getColorStateList(R.color.list_txt_red));
			if (listCont.getExpendstatus().equals("1")) {// 0收入，1非收入
				holder.payStatus.setText("  未收入  ");
				holder.payStatus.setBackgroundResource(R.color.grey_cc);
			} else {
				holder.payStatus.setText("  已收入  ");
				holder.payStatus.setBackgroundResource(R.color.overdatecolor);
			}

		} else {// 支出
			holder.gold.setText("¥  支:" + listCont.getExpendMoney());
			holder.gold.setTextColor(mContext.getResources()
					.getColorStateList(R.color.list_txt_green));
			if (listCont.getExpendstatus().equals("1")) {// 0支出，1非支出
				holder.payStatus.setText("  未支出  ");
				holder.payStatus.setBackgroundResource(R.color.grey_cc);
			} else {
				holder.payStatus.setText("  已支出  ");
				holder.payStatus
						.setBackgroundResource(R.color.light_bule_backgroud);
			}
		}

		// Only the values "0", "1" and "2" are handled; any other value leaves the text and
		// background from the recycled row.
		if ("0".equals(listCont.getCheckstatus())) {
			holder.recheck.setText("  已复核  ");
			holder.recheck.setBackgroundResource(R.color.overdatecolor);
		} else if ("1".equals(listCont.getCheckstatus())) {
			holder.recheck.setText("  未复核  ");
			holder.recheck.setBackgroundResource(R.color.grey_cc);
		} else if ("2".equals(listCont.getCheckstatus())) {
			holder.recheck.setText("复核驳回");
			holder.recheck.setBackgroundResource(R.color.overdatecolor);
		}

		if ("0".equals(listCont.getStatus())) {
			holder.status.setText("  已审核  ");
			holder.status.setBackgroundResource(R.color.overdatecolor);
		} else if ("1".equals(listCont.getStatus())) {
			holder.status.setText("  未审核  ");
			holder.status.setBackgroundResource(R.color.grey_cc);
		} else if ("2".equals(listCont.getStatus())) {
			holder.status.setText("审核驳回");
			holder.status.setBackgroundResource(R.color.overdatecolor);
		}

		// A rejected audit takes precedence over a rejected recheck; otherwise the logo is cleared
		// so a reused row shows none.
		if ("2".equals(listCont.getStatus())) {// 设置背景图logo1
			holder.logo.setImageResource(R.mipmap.finance_check_result);
		} else if ("2".equals(listCont.getCheckstatus())) {
			holder.logo.setImageResource(R.mipmap.finance_recheck_refuse);
		} else {
			holder.logo.setImageDrawable(null);
		}

		// The first matching prefix of kind picks the category icon; a kind with none of these
		// prefixes gets the finance_other icon.
		if(listCont.getKind().startsWith("房租")){
			holder.type_iv
					.setImageResource(R.mipmap.finance_house);
		}else if(listCont.getKind().startsWith("能源")){
			holder.type_iv
					.setImageResource(R.mipmap.finance_ennergy);
		}else if(listCont.getKind().startsWith("薪酬")){
			holder.type_iv
					.setImageResource(R.mipmap.finance_salary);
		}else if(listCont.getKind().startsWith("家具")){
			holder.type_iv
					.setImageResource(R.mipmap.finance_furni);
		}else{
			holder.type_iv
					.setImageResource(R.mipmap.finance_other);
		}
		return convertView;
	}

	// ViewHodler，存放加载到的数据，提高listview的刷新效率
	static class ViewHolder {
		private TextView addr;
		private TextView kind;
		private TextView remark;
		private TextView time;
		private TextView gold;
		private TextView payway;
		private TextView status;
		private TextView recheck;
		private TextView payStatus;
		private ImageView logo;
		private ImageView type_iv;
		private ImageView img_caiwu_tu;//有图片
		private ImageView img_caiwu;//是否同步过来
	}
}
