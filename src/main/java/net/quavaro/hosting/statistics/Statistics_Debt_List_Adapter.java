/*
 * Binds each debt record in the list it is given to a row showing the refund time, debt time,
 * address, tenant and type, the amount, and a repayment state. Rows are recycled: the first
 * inflation caches its child views in a ViewHolder stored as the view's tag, and later calls reuse
 * them. The status code on each record picks the state label, its colour and whether the
 * remaining-debt line is shown.
 */
package net.quavaro.hosting.statistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsDebtEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.Clog;

public class Statistics_Debt_List_Adapter extends BaseAdapter {
    /**
     * Holds the list passed to the constructor, so it is the same list the fragment fills; changes
     * show after notifyDataSetChanged. Every element must be a StatisticsDebtEntity, or the cast
     * in getView throws ClassCastException.
     */
    private ArrayList<Tentity> thisCont = new ArrayList<>();

    public Statistics_Debt_List_Adapter(ArrayList<Tentity> cont) {
        thisCont = cont;
    }

    @Override
    public int getCount() {
        return thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The record is read before the view is prepared; the cast assumes the list holds debt
        // entities only.
        StatisticsDebtEntity listCont = (StatisticsDebtEntity) thisCont
                .get(position);
        ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
        // the same views back from its tag.
        if (view == null) {
            view = LayoutInflater.from(App.getInstance()
                    .getApplicationContext()).inflate(
                    R.layout.statistics_receivable_list_item, null);
            holder = new ViewHolder();
            holder.starttime = (TextView) view.findViewById(R.id.starttime);
            holder.deliverytime = (TextView) view
                    .findViewById(R.id.deliverytime);
            holder.addr = (TextView) view.findViewById(R.id.addr);
            holder.store = (TextView) view.findViewById(R.id.store);
            holder.person = (TextView) view.findViewById(R.id.person);
            holder.reveivable = (TextView) view.findViewById(R.id.reveivable);
            holder.income = (TextView) view.findViewById(R.id.income);
            holder.layoutl=(LinearLayout)view.findViewById(R.id.line);
            holder.date=(TextView)view.findViewById(R.id.data);
            holder.title=(TextView)view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.starttime.setText("还款时间："
                + listCont.getRefundData());
        holder.deliverytime.setText("欠款时间："
                + listCont.getDebttime());
        // The debt-time colour is reapplied on every bind, so a recycled row always shows it in
        // grey.
        holder.deliverytime.setTextColor(App.getInstance()
                .getApplicationContext().getResources()
                .getColor(R.color.grey_99));
        // The room number is added in 【】 only when it is not the empty string. For example, area
        // A, address B, house 3 and room 2 give "A B 3【2】", while an empty room gives "A B 3".
        if ("".equals(listCont.getRoomNumber())){
            holder.addr.setText(listCont.getArea() + " " + listCont.getAdrr() + " "
                + listCont.getHouseNumber()
            );
        }else {
            holder.addr.setText(listCont.getArea() + " " + listCont.getAdrr() + " "
                    + listCont.getHouseNumber() + "【" + listCont.getRoomNumber() + "】"
            );
        }
        holder.store.setText("租客：" + listCont.getName() + "【"
                + listCont.getType() + "】");
        holder.title.setText("金额：");
        Clog.log("金额："+ listCont.getDebt_money());
        // The amount is shown as the raw string parsed from the server's debtMoney field, with no
        // formatting.
        holder.reveivable.setText(listCont.getDebt_money());
        String status=listCont.getStatus();
        // Each branch sets the label, its colour and the visibility of the extra line itself,
        // because a recycled row still carries the values of whatever record it showed before. A
        // status other than "1", "2" or "3" changes none of these.
        if (status.equals("1")){
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("未还");
            holder.income.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.goout_red));
        }else if (status.equals("2")){
            // Only the part-paid state shows the extra line: its text comes from the record's
            // remark, and its date field is cleared.
            holder.layoutl.setVisibility(View.VISIBLE);
            holder.income.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.statis_org));
            holder.income.setText("已还部分");
            holder.person.setText("剩余欠款："+listCont.getRemark());
            holder.date.setText("");
        }else if (status.equals("3")){
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("已还完");
            holder.income.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.grey_99));
        }
        return view;
    }

    /**
     * Caches one row's child views so rebinding a recycled row avoids new lookups.
     */
    static class ViewHolder {
        private TextView starttime;
        private TextView deliverytime;
        private TextView addr;
        private TextView store;
        private TextView person;
        private TextView reveivable;
        private TextView income;
        private LinearLayout layoutl;
        private TextView date;
        private TextView title;
    }
}
