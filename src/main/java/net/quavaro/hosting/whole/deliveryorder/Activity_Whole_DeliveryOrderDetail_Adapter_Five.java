/*
 * Binds TableTowListBean rows into the item_deliveryorderdetail_five layout of a RecyclerView.
 * Each row shows the bean's name and count, turns its two case codes into the words 无 (none) or 有
 * (present), and always hides the remark view.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.whole.Bean.Bean_DeliveryOrderDtail;

public class Activity_Whole_DeliveryOrderDetail_Adapter_Five extends RecyclerView.Adapter<Activity_Whole_DeliveryOrderDetail_Adapter_Five.ViewHolder> {
    private Context mContext;
    private LayoutInflater mlayoutInflater;
    /**
     * Held by reference as passed in; the adapter reads it on every bind and never changes it.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableTowListBean> list;

    public Activity_Whole_DeliveryOrderDetail_Adapter_Five(ArrayList<Bean_DeliveryOrderDtail.TableTowListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        mlayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as Activity_Whole_DeliveryOrderDetail_Adapter_Five_elect, so
        // both adapters depend on the same five view ids.
        return new ViewHolder(mlayoutInflater.inflate(R.layout.item_deliveryorderdetail_five, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_deliverorderdetail_name.setText(list.get(position).getTableTowName());
        holder.item_deliverorderdetail_five_num.setText(list.get(position).getTableTowCount());

        // Code "0" shows 无 and "1" shows 有; the null check keeps equals from being called on null.
        // For example, a case1 of "0" puts 无 in the broken column.
        if (list.get(position).getTableTowcase1() != null && list.get(position).getTableTowcase1().equals("0")) {
            holder.item_deliverorderdetail_five_broken.setText("无");
        } else if ("1".equals(list.get(position).getTableTowcase1())) {
            holder.item_deliverorderdetail_five_broken.setText("有");
        } else {
            // Any other value, such as "2" or free text, is shown unchanged, and a null value also
            // ends up here.
            holder.item_deliverorderdetail_five_broken.setText(list.get(position).getTableTowcase1());
        }

        // Same mapping for case2, written into the state column.
        if (list.get(position).getTableTowcase2() != null && list.get(position).getTableTowcase2().equals("0")) {
            holder.item_deliverorderdetail_five_state.setText("无");
        } else if ("1".equals(list.get(position).getTableTowcase2())) {
            holder.item_deliverorderdetail_five_state.setText("有");
        } else {
            holder.item_deliverorderdetail_five_state.setText(list.get(position).getTableTowcase2());
        }

        // Hidden on every bind, so the remark never appears in this list, even in a recycled row.
        holder.item_deliverorderdetail_five_remark.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_deliverorderdetail_name;
        TextView item_deliverorderdetail_five_num;
        TextView item_deliverorderdetail_five_broken;
        TextView item_deliverorderdetail_five_state;
        TextView item_deliverorderdetail_five_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            item_deliverorderdetail_name = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_name);
            item_deliverorderdetail_five_num = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_five_num);
            item_deliverorderdetail_five_broken = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_five_broken);
            item_deliverorderdetail_five_state = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_five_state);
            item_deliverorderdetail_five_remark = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_five_remark);
        }
    }
}
