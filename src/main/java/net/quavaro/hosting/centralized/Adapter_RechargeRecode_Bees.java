/*
 * Shows recharge records from BeesRechargeRecodeInfo as a table with a header row of column titles
 * followed by one row per record showing time, amount and recharge method. Position p greater than
 * 0 shows record p − 1, and getItemCount counts the header as an extra row.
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
import net.quavaro.hosting.share.BeesRechargeRecodeInfo;

public class Adapter_RechargeRecode_Bees extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<BeesRechargeRecodeInfo.BuyElectricityBean> test = new ArrayList<>();


    public Adapter_RechargeRecode_Bees(Context context, List<BeesRechargeRecodeInfo.BuyElectricityBean> test) {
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
        // Position 0 holds the fixed header labels in the blue header color; each text color is
        // set in both branches because holders are reused between header and data rows.
        if (position == 0) {
            viewHolder.tv_time.setText("时间");
            viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
            viewHolder.tv_money.setText("充值金额(元)");
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
            viewHolder.tv_type.setText("充值方式");
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        } else {
            // Records are offset by one for the header, so position 1 shows test.get(0); the
            // creation time is displayed as the string the record holds, with no conversion.
            viewHolder.tv_time.setText(test.get(position - 1).getCreatetime());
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
        // Null gives zero rows; an empty list gives one row, the header alone.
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
