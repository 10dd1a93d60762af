/*
 * Shows recharge records as a table whose first row is a header of column titles and whose
 * remaining rows each show one record's time, amount and recharge method. Adapter position p
 * greater than 0 maps to record p − 1, and getItemCount adds one for the header row.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_RechargeRecoder;
import net.quavaro.hosting.utils.Ctime;

public class Adapter_RechargeRecode extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<Bean_RechargeRecoder.BuyElectricityBean> test = new ArrayList<>();


    public Adapter_RechargeRecode(Context context, List<Bean_RechargeRecoder.BuyElectricityBean> test) {
        this.context = context;
        this.test = test;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(inflater.inflate(R.layout.item_recharge_recode, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeViewHolder viewHolder = (RechargeViewHolder) holder;
        // Position 0 is the header: fixed labels for time, amount in yuan and method, drawn in the
        // blue header color.
        if (position == 0) {
            viewHolder.tv_time.setText("时间");
            viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
            viewHolder.tv_money.setText("充值金额(元)");
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
            viewHolder.tv_type.setText("充值方式");
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        } else {
            // Data rows are offset by one: with 3 records there are 4 rows, and position 2 shows
            // test.get(1). The creation time is formatted by Ctime.getTimestampToString, and every
            // text color is set again because a recycled holder may last have shown the header.
            viewHolder.tv_time.setText(Ctime.getTimestampToString(test.get(position - 1).getCreatetime()));
            viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.text_darkblak));
            // The amount is turned into text by concatenation with an empty string.
            viewHolder.tv_money.setText(test.get(position - 1).getMoney() + "");
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_darkblak));
            viewHolder.tv_type.setText(test.get(position - 1).getType());
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.text_darkblak));
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, while an empty list still yields the single header
        // row.
        return test == null ? 0 : test.size() + 1;
    }


    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_money;
        TextView tv_type;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
