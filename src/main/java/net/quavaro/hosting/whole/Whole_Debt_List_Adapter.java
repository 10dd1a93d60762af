/*
 * Binds FinanceEntity rows to whole_debt_list_item views for a list. The list may be null, which
 * counts as zero rows, and refreshAdapter swaps it and redraws. getView inflates a row once,
 * caches its views in a ViewHolder stored as the tag, and reuses it through convertView. Because
 * rows are recycled, each bind resets every view it may have changed for an earlier row.
 */
package net.quavaro.hosting.whole;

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
import net.quavaro.hosting.entity.FinanceEntity;

public class Whole_Debt_List_Adapter extends BaseAdapter {

    private ArrayList<FinanceEntity> list;

    public Whole_Debt_List_Adapter(ArrayList<FinanceEntity> list) {
        super();
        this.list = list;
    }

    /**
     * An empty list is shown too, so a reload that returns no rows clears the old rows.
     */
    public void refreshAdapter(ArrayList<FinanceEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with the application context and no parent, so the item layout's root
            // layout parameters are not applied.
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_debt_list_item, null);
            holder = new ViewHolder();

            holder.debtmoney = (TextView) convertView.findViewById(R.id.debtmoney);
            holder.debttime = (TextView) convertView.findViewById(R.id.debttime);
            holder.kind = (TextView) convertView.findViewById(R.id.kind);
            holder.backdate = (TextView) convertView.findViewById(R.id.backDate);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.refundmoney = (TextView) convertView.findViewById(R.id.partDebt);
            holder.partLayout = (LinearLayout) convertView.findViewById(R.id.partLayout);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.tenantName = (TextView) convertView.findViewById(R.id.customerNameTv);
            holder.roomNo = (TextView) convertView.findViewById(R.id.roomNOTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FinanceEntity info = list.get(position);

        holder.debtmoney.setText(info.getDebtmoney());
        holder.debttime.setText(info.getDebtTime());

        // Identity "landlord" picks the landlord label and any other value the tenant label;
        // debtType "1" means others owe the company and any other value means the company owes
        // others. A null identity or debtType throws here.
        if (info.getIdentity().equals("landlord")) {
            if (info.getDebtType().equals("1")) {
                holder.kind.setText("房东  他人欠公司");
            } else {
                holder.kind.setText("房东  公司欠他人");
            }
        } else {
            if (info.getDebtType().equals("1")) {
                holder.kind.setText("租客  他人欠公司");
            } else {
                holder.kind.setText("租客  公司欠他人");
            }
        }

        // Status "2" (partly repaid) shows the divider and partial-amount section; "3" (repaid)
        // and "4" (bad debt) set the amount but hide the section. Any other status hides it and
        // leaves any earlier amount in place, out of view.
        if (info.getStatus().equals("2")) {
            holder.line.setVisibility(View.VISIBLE);
            holder.partLayout.setVisibility(View.VISIBLE);
            holder.refundmoney.setText(info.getRefundMoney());
            holder.logo.setImageResource(R.drawable.bufen);
        } else if (info.getStatus().equals("3")) {
            holder.line.setVisibility(View.GONE);
            holder.partLayout.setVisibility(View.GONE);
            holder.refundmoney.setText(info.getRefundMoney());
            holder.logo.setImageResource(R.drawable.yihuan);
        } else if (info.getStatus().equals("4")) {
            holder.line.setVisibility(View.GONE);
            holder.partLayout.setVisibility(View.GONE);
            holder.refundmoney.setText(info.getRefundMoney());
            holder.logo.setImageResource(R.drawable.bad_debt);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.partLayout.setVisibility(View.GONE);
            holder.logo.setImageResource(R.drawable.weihuan);
        }

        // An empty room number clears the text so a recycled row does not show the previous row's
        // number.
        if (TextUtils.isEmpty(info.getRoomNumber2())) {
            holder.roomNo.setText("");
        } else {
            holder.roomNo.setText("房  间  号：" + info.getRoomNumber2());
        }

        holder.tenantName.setText("客户姓名：" + info.getTenantName());
        holder.backdate.setText(info.getBackDate());
        holder.remark.setText(info.getDeclares());

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView debtmoney; // 欠款金额
        private TextView debttime; // 欠款时间
        private TextView kind; // 欠款类别
        private TextView backdate; // 回款日期
        private TextView remark; // 备注
        private TextView refundmoney; // 已回部分金额
        private TextView line; // 直线
        private LinearLayout partLayout; // 已回部分布局
        private ImageView logo; // 小标志
        private TextView tenantName; // 客户姓名
        private TextView roomNo; // 房间号
    }

}
