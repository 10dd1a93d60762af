/*
 * Binds payment records (IncomeRevenueEntity) into list rows and picks one of three looks from
 * each record's pay status. Status "1" hides the actual-payment section and uses black text with
 * orange totals, "2" shows that section with the debt amount, and any other value greys out the
 * whole row. The list is shared with the caller and replaced through refreshAdapter. Rows are
 * recycled through ViewHolder tags, so each branch must reset whatever the other branches change.
 */
package net.quavaro.hosting.whole;

import android.content.res.Resources;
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

/**
 * 支出列表
 */
public class Whole_Expend_List_Adapter extends BaseAdapter {
    private ArrayList<IncomeRevenueEntity> list;
    private Resources re;

    public Whole_Expend_List_Adapter(ArrayList<IncomeRevenueEntity> list) {
        this.list = list;
        // Application resources are cached once so each bind can look up colours without needing a
        // context.
        re = App.getInstance().getResources();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * An empty list is shown too: the fragment shares its list with the adapter, so the old rows
     * are already gone and the list view must hear of it.
     */
    public void refreshAdapter(ArrayList<IncomeRevenueEntity> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // A layout is inflated only when there is no view to recycle; its child views are cached
        // in the tag, so later binds only set data.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                    R.layout.whole_expend_list_item, null);

            holder = new ViewHolder();
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.validDate = (TextView) convertView.findViewById(R.id.validDate);
            holder.paytime = (TextView) convertView.findViewById(R.id.paytime);
            holder.paymoney = (TextView) convertView.findViewById(R.id.incomeMoney);
            holder.totalmoney = (TextView) convertView.findViewById(R.id.totalMoney);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title2);
            holder.debtmoney = (TextView) convertView.findViewById(R.id.debetmoney);
            holder.factLayout = (LinearLayout) convertView.findViewById(R.id.factLayout);
            holder.factTitle = (TextView) convertView.findViewById(R.id.factTitle);
            holder.factmoney = (TextView) convertView.findViewById(R.id.factMoney);
            holder.incomeName = (TextView) convertView.findViewById(R.id.incomeName);
            holder.incometime = (TextView) convertView.findViewById(R.id.incomeTime);
            holder.logo = (ImageView) convertView.findViewById(R.id.income_logo);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeRevenueEntity entity = list.get(position);

        // The label is built around the payment's count number, so a count of 3 labels the third
        // payment.
        holder.count.setText("第" + entity.getCountNum() + "次付款");
        holder.paytime.setText(entity.getPayDate());
        // The same pay amount fills both the pay field and the total field.
        holder.paymoney.setText(entity.getPayMoney());
        holder.totalmoney.setText(entity.getPayMoney());
        holder.validDate.setText(entity.getValidDate());
        holder.factmoney.setText(entity.getFactMoney());
        holder.incometime.setText(entity.getIncomeTime());
        holder.incomeName.setText(entity.getIncomeName());
        // payStatus must be non-null because equals is called on it, and it is compared as a
        // string.
        if (entity.getPayStatus().equals("1")) {
            // Hidden here and shown in both other branches, so a recycled row never keeps the
            // previous row's visibility.
            holder.factLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.logo.setImageResource(R.mipmap.expend_not);
            // Fields this branch does not touch, such as the debt text, the actual-payment colours
            // and the income name and time colours, keep whatever the recycled view last had.
            holder.count.setTextColor(re.getColor(R.color.black));
            holder.paytime.setTextColor(re.getColor(R.color.black));
            holder.paymoney.setTextColor(re.getColor(R.color.black));
            holder.totalmoney.setTextColor(re.getColor(R.color.black));
            holder.title1.setTextColor(re.getColor(R.color.black));
            holder.title2.setTextColor(re.getColor(R.color.add_delivery_org));
            // This second call overrides the black set just above, so the total shows in orange.
            holder.totalmoney.setTextColor(re.getColor(R.color.add_delivery_org));

        } else if (entity.getPayStatus().equals("2")) {
            holder.logo.setImageResource(R.mipmap.expend_part);
            holder.factLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            // For a partial status the debt amount is wrapped in its label, so a debt of "300"
            // shows 300 inside the brackets, coloured orange below.
            holder.debtmoney.setText("欠款【" + entity.getDebtmoney() + "】");
            holder.count.setTextColor(re.getColor(R.color.black));
            holder.paytime.setTextColor(re.getColor(R.color.black));
            holder.paymoney.setTextColor(re.getColor(R.color.black));
            holder.totalmoney.setTextColor(re.getColor(R.color.black));
            holder.title1.setTextColor(re.getColor(R.color.black));
            holder.title2.setTextColor(re.getColor(R.color.add_delivery_org));
            holder.factTitle.setTextColor(re.getColor(R.color.black));
            holder.factmoney.setTextColor(re.getColor(R.color.black));
            holder.debtmoney.setTextColor(re.getColor(R.color.add_delivery_org));
            holder.incometime.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.incomeName.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.totalmoney.setTextColor(re.getColor(R.color.add_delivery_org));
        } else {
            // Any status other than "1" or "2" lands here, including an empty string. The debt
            // text is cleared so that a recycled partial-payment row's amount does not remain.
            holder.logo.setImageResource(R.mipmap.expend_all);
            holder.factLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.debtmoney.setText("");
            holder.count.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.paytime.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.paymoney.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.totalmoney.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.title1.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.title2.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.factTitle.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.factmoney.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.debtmoney.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.incometime.setTextColor(re.getColor(R.color.decoration_txt_grey));
            holder.incomeName.setTextColor(re.getColor(R.color.decoration_txt_grey));
        }
        return convertView;
    }


    /**
     * Caches the row's child views in the convertView tag. title1, title2, factTitle and line are
     * only recoloured or hidden here and never given text.
     */
    private class ViewHolder {
        private TextView count;
        private TextView validDate;
        private TextView paytime;
        private TextView paymoney;
        private TextView totalmoney;
        private TextView title1;
        private TextView title2;
        private TextView debtmoney;
        private LinearLayout factLayout;
        private TextView factTitle;
        private TextView factmoney;
        private TextView incometime;
        private TextView incomeName;
        private ImageView logo;
        private TextView line;
    }


}
