/*
 * Feeds a RecyclerView with one text row per TableForeListBean. Each row shows the bean's name,
 * and every row except the last also gets a status suffix chosen from the bean's type. The
 * constructor keeps the caller's list by reference, so later edits to that list appear only after
 * the adapter is notified.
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

public class Activity_Whole_DeliveryOrderDetail_Adapter_One extends RecyclerView.Adapter<Activity_Whole_DeliveryOrderDetail_Adapter_One.ViewHolder> {


    /**
     * Shared with the caller, not copied; every bind reads the entry at the bound position
     * directly from it.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableForeListBean> list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;


    public Activity_Whole_DeliveryOrderDetail_Adapter_One(ArrayList<Bean_DeliveryOrderDtail.TableForeListBean> list , Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = mlayoutInflater.inflate(R.layout.item_deliveryorderdetail_one, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The final row always shows the bare name, whatever its type, so the type check below
        // applies only to the earlier rows.
        if (position == list.size() - 1) {
            holder.item_deliverorderdetail_titlename.setText(list.get(position).getName());
        } else {
            // Only the exact string "1" selects the '[异常]' suffix, and any other value gets
            // '[正常]'. For example, rows typed "1", "0", "1" render as name[异常], name[正常] and the
            // plain name, because the third row is the last one.
            if (list.get(position).getType().equals("1")) {
                holder.item_deliverorderdetail_titlename.setText(list.get(position).getName() + "[异常]");
            } else
                holder.item_deliverorderdetail_titlename.setText(list.get(position).getName() + "[正常]");

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_deliverorderdetail_titlename;
        public ViewHolder(View itemView) {
            super(itemView);
            item_deliverorderdetail_titlename = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_titlename);

        }
    }
}
