/*
 * Renders TableFiveListBean entries as title and content rows. It reuses the
 * item_deliveryorderdetail_two layout and view ids of the TableThreeListBean adapter, so the two
 * differ only in the bean type and the getters they read. The list is held by reference and looked
 * up by position on each bind.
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

public class Activity_Whole_DeliveryOrderDetail_Adapter_Two_other extends RecyclerView.Adapter<Activity_Whole_DeliveryOrderDetail_Adapter_Two_other.ViewHolder> {

    /**
     * Kept from the constructor without copying, so changes made by the caller need a notify call
     * before they are shown.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableFiveListBean> list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;


    public Activity_Whole_DeliveryOrderDetail_Adapter_Two_other(ArrayList<Bean_DeliveryOrderDtail.TableFiveListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Shares its row layout with the other two-column adapter, so a change to that layout's
        // ids affects both.
        View view = mlayoutInflater.inflate(R.layout.item_deliveryorderdetail_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Title takes the entry's name and content takes its count, both read from the entry at
        // the bound position.
        holder.item_deliverorderdetail_title.setText(list.get(position).getTableFiveName());
        holder.item_deliverorderdetail_content.setText(list.get(position).getTableFiveCount());

    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so binding never touches it.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_deliverorderdetail_title;
        TextView item_deliverorderdetail_content;

        public ViewHolder(View itemView) {
            super(itemView);
            item_deliverorderdetail_title = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_title);
            item_deliverorderdetail_content = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_content);

        }
    }
}
