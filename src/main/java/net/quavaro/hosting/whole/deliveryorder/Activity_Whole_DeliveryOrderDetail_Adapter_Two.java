/*
 * Fills a RecyclerView with two-column rows from TableThreeListBean entries. Each row shows the
 * entry's name in the title view and its count in the content view. The list passed in is kept by
 * reference and read by position at bind time.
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

public class Activity_Whole_DeliveryOrderDetail_Adapter_Two extends RecyclerView.Adapter<Activity_Whole_DeliveryOrderDetail_Adapter_Two.ViewHolder> {


    /**
     * Held by reference from the caller; its size and order decide the rows that are shown.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableThreeListBean> list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;


    public Activity_Whole_DeliveryOrderDetail_Adapter_Two(ArrayList<Bean_DeliveryOrderDtail.TableThreeListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Inflated against the parent but not attached (false), which leaves attaching to the
        // RecyclerView.
        View view = mlayoutInflater.inflate(R.layout.item_deliveryorderdetail_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Name and count come from the same entry, so a row's title and content always stay paired
        // by position.
        holder.item_deliverorderdetail_title.setText(list.get(position).getTableThreeName());
        holder.item_deliverorderdetail_content.setText(list.get(position).getTableThreeCount());

    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of failing on size().
        return list == null ? 0 : list.size();
    }


    /**
     * Caches both TextViews once per inflated row, so rebinding a recycled row skips findViewById.
     */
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
