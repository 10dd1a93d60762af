/*
 * Fills a three-column electricity usage table: position 0 is a header naming time, room usage and
 * shared usage in kWh, and every later position shows the same fixed literal values. The list
 * passed in only sets the row count, as its strings are not read, so n entries give the header
 * plus n - 1 data rows.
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

/**
 *用电记录
 */

public class Adapter_ElectricityRecode extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> test = new ArrayList<>();
    private LayoutInflater inflater;

    public Adapter_ElectricityRecode(Context context,List<String> test) {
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
        RechargeViewHolder holder1 = (Adapter_ElectricityRecode.RechargeViewHolder) holder;

        // Both branches set the text colour as well as the text, because a recycled holder would
        // otherwise keep the header colour in a data row or the reverse.
        if (position == 0) {
            holder1.tv_time.setText("时间");
            holder1.tv_time.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));

            holder1.tv_money.setText("房间用电(度)");
            holder1.tv_money.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));

            holder1.tv_type.setText("公摊用电(度)");
            holder1.tv_type.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        } else {
            holder1.tv_time.setText("2017-09-12");
            holder1.tv_time.setTextColor(context.getResources().getColor(R.color.text_darkblak));

            holder1.tv_money.setText("1000.00");
            holder1.tv_money.setTextColor(context.getResources().getColor(R.color.text_darkblak));

            holder1.tv_type.setText("10.00");
            holder1.tv_type.setTextColor(context.getResources().getColor(R.color.text_darkblak));
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows, not even the header.
        return test == null ? 0 : test.size();
    }

    /**
     * Uses the three text views of the recharge record item layout for the usage columns.
     */
    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money,tv_time,tv_type;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
