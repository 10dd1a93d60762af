/*
 * Binds the payable entries in Statistics_Payable_List_Fragment's thisCont to list rows. It reuses
 * the receivable item layout and overwrites the texts with payment wording. Each row shows the due
 * date, the actual date, the address, the getHouseName value with phone access through
 * ShowPhoneUtils, and the amount. It also shows a status label whose text, color and extra debt
 * line depend on the pay status code.
 */
package net.quavaro.hosting.statistics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsPayableEntity;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.ShowPhoneUtils;

public class Statistics_Payable_List_Adapter extends BaseAdapter {

    private Activity mContext;

    private Statistics_Payable_List_Fragment parent;

    public Statistics_Payable_List_Adapter(Activity context, Statistics_Payable_List_Fragment fragment) {
        mContext = context;
        parent = fragment;
    }

    @Override
    public int getCount() {

        // Reads the fragment's list at call time, so the adapter holds no copy.
        return parent.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        // The fragment's list must hold StatisticsPayableEntity items; any other type throws
        // ClassCastException here.
        StatisticsPayableEntity listCont = (StatisticsPayableEntity) parent.thisCont.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            // This layout is shared with the receivable adapter, so both adapters use the same
            // view ids.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.statistics_receivable_list_item, null);

            holder = new ViewHolder();
            holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
            holder.deliverytime = (TextView) convertView
                    .findViewById(R.id.deliverytime);
            holder.addr = (TextView) convertView.findViewById(R.id.addr);
            holder.store = (TextView) convertView.findViewById(R.id.store);
            holder.person = (TextView) convertView.findViewById(R.id.person);

            holder.reveivable = (TextView) convertView.findViewById(R.id.reveivable);

            holder.income = (TextView) convertView.findViewById(R.id.income);
            holder.layoutl = (LinearLayout) convertView.findViewById(R.id.line);
            holder.date = (TextView) convertView.findViewById(R.id.data);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title and date captions are set on every bind because the shared layout carries the
        // receivable wording.
        holder.title.setText("应支：");
        holder.starttime.setText("应支时间：" + listCont.getPayDate());
        holder.deliverytime.setText(listCont.getTrueDate());
        // Area, address and house number are joined by single spaces.
        holder.addr.setText(listCont.getHouseArea() + " " + listCont.getPropertyAdrr()
                + " " + listCont.getHouseNumber());
        holder.store.setText(listCont.getHouseName() + " ***");

        // A type1 equal to the literal "合租" selects PermissionUtils.COTENANT_HOSTPHONE; any other
        // value, including null, selects WHOLE_HOSTPHONE. Calling equals on the literal keeps a
        // null type1 from throwing.
        ShowPhoneUtils.showPhone(mContext, holder.store,
                listCont.getHousingPhone(), "合租".equals(listCont.getType1()) ? PermissionUtils.COTENANT_HOSTPHONE : PermissionUtils.WHOLE_HOSTPHONE);

        holder.reveivable.setText(CtransUtil.round(listCont.getTrueMoney()));

        // 1未支付 2 支付部分 3已经支付
        String status = listCont.getPayStatus();
        if (status.equals("1")) {
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("未支出");
            holder.income.setTextColor(App.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.goout_red));

        } else if (status.equals("2")) {
            // Only the partial status shows layoutl, with the remaining debt in person and date
            // cleared. The other two statuses hide it.
            holder.layoutl.setVisibility(View.VISIBLE);
            holder.income.setTextColor(App.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.statis_org));
            holder.income.setText("已支部分");
            holder.person.setText("剩余欠款：" + listCont.getDebtMoney());
            holder.date.setText("");
        } else if (status.equals("3")) {
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("已支完");
            holder.income.setTextColor(App.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.grey_99));
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView starttime;
        private TextView deliverytime;
        private TextView addr;
        private TextView store;
        private TextView person;
        private TextView income;
        private LinearLayout layoutl;
        private TextView date;
        private TextView reveivable;
        private TextView title;

    }

}
