/*
 * Shows electricity recharge records one per row, with no header row: the recharge method, the
 * amount followed by the 元 unit, and the creation time formatted through
 * Ctime.getTimestampToString. Position p shows list.get(p) directly.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_Elec;
import net.quavaro.hosting.utils.Ctime;

public class Adapter_RechargeRecoder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Bean_Elec.BuyElectricityBean> list;
    private LayoutInflater mInfalter;


    public Adapter_RechargeRecoder(List<Bean_Elec.BuyElectricityBean> list, Context mContext) {
        // Kept by reference, so the rows reflect the caller's list once the adapter is notified of
        // changes.
        this.list = list;
        this.mContext = mContext;

        mInfalter = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInfalter.inflate(R.layout.elec_recharge_recoder, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VH viewHolder = (VH) holder;

        viewHolder.elec_payway.setText(list.get(position).getType());
        // A money value of 50 is shown as "50元".
        viewHolder.elec_rechargefee.setText(list.get(position).getMoney() + "元");
        viewHolder.elec_rechargetime.setText(Ctime.getTimestampToString(list.get(position).getCreatetime()));

    }


    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the three text views of the record row, looked up once when the holder is created.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView elec_rechargefee, elec_payway,  elec_rechargetime;

        public VH(View itemView) {
            super(itemView);


            elec_payway = (TextView) itemView.findViewById(R.id.elec_payway);
            elec_rechargefee = (TextView) itemView.findViewById(R.id.elec_rechargefee);
            elec_rechargetime = (TextView) itemView.findViewById(R.id.elec_rechargetime);


        }
    }
}
