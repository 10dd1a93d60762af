/*
 * Shows landlord opinions in a RecyclerView, one row per ResultBean. Each row shows the address
 * line, name, formatted creation time and content, plus a reply badge. Once there is a reply, the
 * row also shows the name of the person who replied. Tapping a row opens
 * Weixin_Landlord_Opinion_Detail_Activity with the item id. The adapter keeps the caller's list
 * and a Context that the click handler casts to Activity.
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

public class NewWeinxinLandlordAdapter extends RecyclerView.Adapter<NewWeinxinLandlordAdapter.ComplaintViewHolder> {

    private List<WeixinLandlordInfo.ResultBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public NewWeinxinLandlordAdapter(Context context, List<WeixinLandlordInfo.ResultBean> list) {
        this.context = context;
        // Keeps the caller's list object, so rows reflect its later changes once the caller
        // notifies the adapter.
        this.list = list;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_weixin_landlord_opintion_list, parent, false);
        return new ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {

        WeixinLandlordInfo.ResultBean info = list.get(position);

        // A null industrial address gives "store    property-address+house-number"; otherwise
        // "store【grouping】industrial-address".
        if (info.getIndustrialaddress() == null) {
            holder.tv_store_name.setText(info.getStore_name() + "    " + info.getPropertyadrr() + info.getHousenumber());
        } else {
            holder.tv_store_name.setText(info.getStore_name() + "【" + info.getGrouping() + "】" + info.getIndustrialaddress());
        }


        holder.tv_tenant_name.setText(info.getName());
        // getCreaetime must return a numeric string; a null or non-numeric value makes
        // Long.parseLong throw during binding.
        holder.tv_time.setText(Ctime.getDateToString3(Long.parseLong(info.getCreaetime())));
        holder.tv_detail.setText(info.getContent());


        // 是否回复
        if ("".equals(info.getResult())) {
            holder.tv_reply.setText("未回复");
            // Both branches set the visibility of tv_reply_name, because a recycled holder could
            // otherwise show a name left over from another row.
            holder.tv_reply_name.setVisibility(View.GONE);
            holder.tv_reply.setBackgroundResource(R.drawable.corners_grey_5dp);
        } else {
            holder.tv_reply.setText("已回复");
            holder.tv_reply_name.setVisibility(View.VISIBLE);
            holder.tv_reply_name.setText(info.getResultMan());
            holder.tv_reply.setBackgroundResource(R.drawable.corners_white_5dp);
        }


        // A new listener is made on each bind and holds the position from that bind.
        holder.ll_parent.setOnClickListener(new MyClick(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 自定义ViewHolder，加快绘制view
    class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_store_name;
        public LinearLayout ll_parent;
        public TextView tv_tenant_name;
        public TextView tv_time;
        public TextView tv_detail;
        public TextView tv_reply;
        public TextView tv_reply_name;


        public ComplaintViewHolder(View itemView) {
            super(itemView);

            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            tv_tenant_name = (TextView) itemView.findViewById(R.id.tv_tenant_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_reply_name = (TextView) itemView.findViewById(R.id.tv_reply_name);
        }
    }

    /**
     * Click handler that looks up the row's item by its stored index when tapped.
     */
    class MyClick implements View.OnClickListener {
        int index;

        public MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", list.get(index).getId());
            // Besides the id, the detail screen always receives "position" set to 0, whatever row
            // was tapped.
            bundle.putInt("position", 0);
            // The cast requires the adapter's Context to be an Activity.
            ActUtil.add_activity((Activity) context, Weixin_Landlord_Opinion_Detail_Activity.class, bundle, ActUtil.left, true, 7);
        }
    }


}
