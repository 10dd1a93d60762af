/*
 * Lists goods as rows of a name and a checkbox, checked when the item's isdefault is "1". Toggling
 * a box writes "1" or "0" back into the shared list and then reports the position and new state
 * through the listener. That listener must be set with setClickListener before the user toggles
 * any box.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.whole.Bean.Bean_Delivery_NewInfo;

public class Adapter_DefaultItem extends RecyclerView.Adapter<Adapter_DefaultItem.ViewHolder> {

    private Context mContext;
    private LayoutInflater mlayoutInflater;
    private List<Bean_Delivery_NewInfo.ResultBean> list;

    /**
     * Null until setClickListener is called; the checkbox callback uses it without a check.
     */
    public OnAdapterItemClickListener clickListener;

    public OnAdapterItemClickListener getClickListener() {
        return clickListener;
    }
    public void setClickListener(OnAdapterItemClickListener mclickListener) {
        clickListener = mclickListener;
    }

    public Adapter_DefaultItem(Context mContext, List<Bean_Delivery_NewInfo.ResultBean> list) {
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = mlayoutInflater.inflate(R.layout.activity_delivery_newthing_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Bean_Delivery_NewInfo.ResultBean resultBean = list.get(position);
        // Recycled holders still carry the previous row's listener. Removing it before setChecked
        // keeps that old callback from firing and writing the old row's position into the list.
        holder.delivery_newthing_select_checkbox.setOnCheckedChangeListener(null);

        // Only "1" gives a checked box; "0" or any other value leaves it unchecked.
        if(resultBean.getIsdefault().equals("1")){
            holder.delivery_newthing_select_checkbox.setChecked(true);
        }else{
            holder.delivery_newthing_select_checkbox.setChecked(false);
        }

        holder.delivery_newthing_select_name.setText(resultBean.getGoodsname());
        Clog.log(position + "位置数值" + resultBean.getIsdefault());


        // Attached only after the state is set, so it fires for user toggles and not for the
        // binding itself.
        holder.delivery_newthing_select_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Clog.log(position + "选择" + b);
                // Written back into the list so that scrolling away and back rebinds the row with
                // the new state. For example, unchecking row 2 sets its isdefault to "0" and then
                // calls choice(2, false).
                list.get(position).setIsdefault(b ? "1" : "0");

                // Runs after the list update, so the listener already sees the new value when it
                // reads the list.
                clickListener.choice(position , b);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView delivery_newthing_select_name;
        private CheckBox delivery_newthing_select_checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            delivery_newthing_select_name = (TextView) itemView.findViewById(R.id.delivery_newthing_select_name);
            delivery_newthing_select_checkbox = (CheckBox) itemView.findViewById(R.id.delivery_newthing_select_checkbox);
        }
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnAdapterItemClickListener {
        public void choice(int position , boolean isChecked);
    }


}
