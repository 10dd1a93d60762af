/*
 * Binds the receivable entries in Statistics_Receivable_List_Fragment's thisCont to list rows.
 * Each row shows the due date, the actual date, the address with an optional room number, the
 * tenant name with phone access through ShowPhoneUtils, and the amount. It also shows a status
 * label whose text, color and extra debt line depend on the pay status code. The item layout is
 * shared with the payable adapter.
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
import net.quavaro.hosting.entity.StatisticsReceivableEntity;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.ShowPhoneUtils;

public class Statistics_Receivable_List_Adapter extends BaseAdapter {

    private Activity mContext;

    private Statistics_Receivable_List_Fragment parent;

    public Statistics_Receivable_List_Adapter(Activity context, Statistics_Receivable_List_Fragment fragment) {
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
        // The fragment's list must hold StatisticsReceivableEntity items; any other type throws
        // ClassCastException here.
        StatisticsReceivableEntity listCont = (StatisticsReceivableEntity) parent.thisCont.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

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
        // The captions are set on every bind because the payable adapter writes its own wording
        // into the same layout.
        holder.starttime.setText("应收时间：" + listCont.getPayDate());
        holder.title.setText("应收：");
        holder.deliverytime.setText(listCont.getTrueDate());

        String addrStr = listCont.getHouseArea() + " " + listCont.getPropertyAdrr()
                + " " + listCont.getHouseNumber();

        // The room number is appended in 【】 only when it is non-empty, and it must not be null.
        // For example, area "X", address "Y", number "5" and room "201" give "X Y 5【201】".
        if (listCont.getRoomNumber().isEmpty()) {
            holder.addr.setText(addrStr);
        } else {
            holder.addr.setText(addrStr + "【" + listCont.getRoomNumber() + "】");
        }

        holder.store.setText(listCont.getName() + " ***");

        // A type1 equal to the literal "合租" selects PermissionUtils.COTENANT_RENTERPHONE; any
        // other value, including null, selects WHOLE_RENTERPHONE.
        ShowPhoneUtils.showPhone(mContext, holder.store,
                listCont.getPhone(), "合租".equals(listCont.getType1()) ? PermissionUtils.COTENANT_RENTERPHONE : PermissionUtils.WHOLE_RENTERPHONE);

        holder.reveivable.setText(CtransUtil.round(listCont.getTrueMoney()));

        // 1未支付 2 支付部分 3已经支付
        String status = listCont.getPayStatus();
        // The status must be non-null because equals is called on it. Codes outside 1 to 3 match
        // no branch, so a recycled view keeps the previous row's income text, color and layoutl
        // visibility.
        if (status.equals("1")) {
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("未收");
            holder.income.setTextColor(App.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.goout_red));

        } else if (status.equals("2")) {
            // Only the partial status shows layoutl, with the remaining debt in person and date
            // cleared. The other two statuses hide it.
            holder.layoutl.setVisibility(View.VISIBLE);
            holder.income.setText("已收部分");
            holder.income.setTextColor(App.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.statis_org));
            holder.person.setText("剩余欠款：" + listCont.getDebtMoney());
            holder.date.setText("");
        } else if (status.equals("3")) {
            holder.layoutl.setVisibility(View.GONE);
            holder.income.setText("已收完");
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
