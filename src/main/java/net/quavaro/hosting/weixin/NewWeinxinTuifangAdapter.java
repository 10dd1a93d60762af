/*
 * Shows each checkout or sublet request from a shared list as one RecyclerView row, and opens the
 * detail screen when a row is tapped. The adapter keeps a reference to the caller's list, so the
 * owning screen changes that list and then calls notifyDataSetChanged. A mode flag set through
 * setTuifang chooses between the checkout and sublet layout. The flag is read on every bind, so
 * rows already on screen show a new mode only after they are rebound. Each row's click handler
 * keeps the position it was bound at and looks up the list entry at that position when tapped.
 */
package net.quavaro.hosting.weixin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctime;

public class NewWeinxinTuifangAdapter extends RecyclerView.Adapter<NewWeinxinTuifangAdapter.ComplaintViewHolder> {

    private Context context;
    /**
     * The constructor always replaces this empty list with its argument, and the caller later
     * clears and refills that same object.
     */
    private List<WeixinCheckoutInfo.ResultBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * False until setTuifang(true) is called; decides whether rows show the handler views and
     * which reason label they use.
     */
    private boolean isTuifang;

    public NewWeinxinTuifangAdapter(Context context, List<WeixinCheckoutInfo.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置退房样式
     */
    public void setTuifang(boolean tuifang) {
        // Only rows bound after this call pick up the new mode.
        isTuifang = tuifang;
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new ComplaintViewHolder(inflater.inflate(R.layout.item_weixin_check_out_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {
        WeixinCheckoutInfo.ResultBean info = list.get(position);
        // With no industrial address, the row shows store, property address and house number, and
        // adds the room number only for sale type "cotenant". Otherwise it shows the store, the
        // grouping inside 【】 and then the industrial address.
        if (info.getIndustrialaddress() == null) {
            if ("cotenant".equals(info.getSaleType())) {
                holder.tv_store_name.setText(info.getStore_name() + "    " + info.getPropertyadrr() + info.getHousenumber() + "    " + info.getRoomNum());
            } else {
                holder.tv_store_name.setText(info.getStore_name() + "    " + info.getPropertyadrr() + info.getHousenumber());
            }
        } else {
            holder.tv_store_name.setText(info.getStore_name() + "【" + info.getGrouping() + "】" + info.getIndustrialaddress());
        }
        holder.tv_tenant_name.setText(info.getName());
        // The creation time arrives as a string and is parsed to long before formatting; a
        // non-numeric value makes parseLong throw NumberFormatException.
        holder.tv_time.setText(Ctime.getDateToString3(Long.parseLong(info.getCreaetime())));
        holder.tv_detail.setText(info.getContent());
        // Only an exactly empty result counts as unanswered, which hides the responder name and
        // uses the grey background. Any other value, null included, shows the responder and the
        // white background.
        if ("".equals(info.getResult())) {
            holder.tv_reply.setText("未回复");
            holder.tv_reply_name.setVisibility(View.GONE);
            holder.tv_reply.setBackgroundResource(R.drawable.corners_grey_5dp);
        } else {
            holder.tv_reply.setText("已回复");
            holder.tv_reply_name.setVisibility(View.VISIBLE);
            holder.tv_reply_name.setText(info.getResultMan());
            holder.tv_reply.setBackgroundResource(R.drawable.corners_white_5dp);
        }
        // Both branches set every view they touch, so a recycled holder never keeps the previous
        // mode's visibility or label.
        if (isTuifang) {
            holder.tv_tuifang_duijie.setVisibility(View.VISIBLE);
            holder.tv_tuifang_name.setVisibility(View.VISIBLE);
            holder.tv_tuifang_detail.setText("退房原因:");
        } else {
            holder.tv_tuifang_duijie.setVisibility(View.GONE);
            holder.tv_tuifang_name.setVisibility(View.GONE);
            holder.tv_tuifang_detail.setText("转租原因:");
        }
        // Set in both modes; in sublet mode the view is hidden, so the name is not seen.
        holder.tv_tuifang_name.setText(info.getCheckname());
        // A new listener is created on every bind, so a recycled row opens the entry it currently
        // shows.
        holder.ll_parent.setOnClickListener(new MyClick(position));
    }

    /**
     * Row click handler; index is the adapter position at bind time and is used to read the shared
     * list when the row is tapped.
     */
    class MyClick implements View.OnClickListener {
        int index;

        public MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The detail screen receives the entry id, a position fixed at 0 and an OutType label.
            // Status "4" gives "租客退房", "5" gives "租客转租", and any other status leaves OutType out
            // of the bundle.
            bundle.putString("id", list.get(index).getId());
            bundle.putInt("position", 0);
            if (list.get(index).getStatus().equals("4")) {
                bundle.putString("OutType", "租客退房");
            } else if ("5".equals(list.get(index).getStatus())) {
                bundle.putString("OutType", "租客转租");
            }
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context, as the list screen does by passing itself.
            ActUtil.add_activity((Activity) context, Weixin_Checkout_Detail_Activity.class, bundle, ActUtil.left, true, 7);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding does not search
     * the view tree each time.
     */
    class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_store_name;
        public LinearLayout ll_parent;
        public TextView tv_tenant_name;
        public TextView tv_time;
        public TextView tv_detail;
        public TextView tv_reply;
        public TextView tv_reply_name;
        public TextView tv_tuifang_duijie;
        public TextView tv_tuifang_name;
        public TextView tv_tuifang_detail;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            tv_tenant_name = (TextView) itemView.findViewById(R.id.tv_tenant_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_reply_name = (TextView) itemView.findViewById(R.id.tv_reply_name);
            tv_tuifang_duijie = (TextView) itemView.findViewById(R.id.tv_tuifang_duijie);
            tv_tuifang_name = (TextView) itemView.findViewById(R.id.tv_tuifang_name);
            tv_tuifang_detail = (TextView) itemView.findViewById(R.id.tv_tuifang_detail);
        }
    }

}
