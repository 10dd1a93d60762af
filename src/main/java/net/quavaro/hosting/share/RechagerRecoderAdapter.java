/*
 * Shows electricity purchase records in a RecyclerView, one elec_recharge_recoder row per
 * BuyElectricityBean. onCreateViewHolder inflates the row into a VH that caches its three
 * TextViews, and onBindViewHolder fills them with the record's type, money and creation time.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;

public class RechagerRecoderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ElectrictBeesDetailInfo.BuyElectricityBean> list;
    private LayoutInflater mInfalter;

    public RechagerRecoderAdapter(Context mContext,List<ElectrictBeesDetailInfo.BuyElectricityBean> list) {
        this.mContext = mContext;
        this.list=list;
        mInfalter=LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; RecyclerView attaches it itself.
        return new VH(mInfalter.inflate(R.layout.elec_recharge_recoder,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VH.
        VH vh= (VH) holder;
        vh.elec_payway.setText(list.get(position).getType());
        // Appends the 元 character to the amount's text.
        vh.elec_rechargefee.setText(list.get(position).getMoney()+"元");
        vh.elec_rechargetime.setText(list.get(position).getCreatetime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return list == null ?0: list.size();
    }

    class VH extends  RecyclerView.ViewHolder{

        TextView elec_payway;
        TextView elec_rechargefee;
        TextView elec_rechargetime;
        public VH(View itemView) {
            super(itemView);
            elec_payway= (TextView) itemView.findViewById(R.id.elec_payway);
            elec_rechargefee= (TextView) itemView.findViewById(R.id.elec_rechargefee);
            elec_rechargetime= (TextView) itemView.findViewById(R.id.elec_rechargetime);
        }
    }
}
