/*
 * Shows tenant complaints in a RecyclerView, one row per ResultBean. onBindViewHolder writes the
 * address line, tenant name, formatted creation time and complaint text, and sets three status
 * badges (accepted, replied, completed), each with grey or white styling. Tapping a row opens
 * Weixin_Complaint_Detail_Activity with the complaint id. The adapter keeps the caller's list and
 * a Context that the click handler casts to Activity.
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

public class NewWeinxinComplaintAdapter extends RecyclerView.Adapter<NewWeinxinComplaintAdapter.ComplaintViewHolder> {

    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<WeixinComplaintListInfo.ResultBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public NewWeinxinComplaintAdapter(Context context, List<WeixinComplaintListInfo.ResultBean> list) {
        this.context = context;
        // Keeps the caller's list object, so rows reflect its later changes once the caller
        // notifies the adapter.
        this.list = list;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so RecyclerView attaches the row view itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_weixin_complaint_list, parent, false);
        return new ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {

        WeixinComplaintListInfo.ResultBean info = list.get(position);

        // Without an industrial address the line is the store name, four spaces, then property
        // address and house number joined. Otherwise it is store name, 【grouping】, then industrial
        // address.
        if (info.getIndustrialaddress() == null) {
            holder.tv_store_name.setText(info.getStore_name() + "    " + info.getPropertyadrr() + info.getHousenumber());
        } else {
            holder.tv_store_name.setText(info.getStore_name() + "【" + info.getGrouping() + "】" + info.getIndustrialaddress());
        }

        holder.tv_tenant_name.setText(info.getName());
        // createtime must be a numeric string; a null or non-numeric value makes Long.parseLong
        // throw during binding.
        holder.tv_time.setText(Ctime.getDateToString3(Long.parseLong(info.getCreatetime())));
        holder.tv_detail.setText(info.getOpinion());


        // 是否受理
        if ("未处理".equals(info.getIshandle())) {
            // Every branch sets both text and background, because a recycled holder would
            // otherwise keep the previous row's badge.
            holder.tv_accept.setText("未受理");
            holder.tv_accept.setBackgroundResource(R.drawable.corners_grey_5dp);
        } else {
            holder.tv_accept.setText("已受理");
            holder.tv_accept.setBackgroundResource(R.drawable.corners_white_5dp);
        }

        // 是否回复
        if ("".equals(info.getResult())) {
            holder.tv_reply.setText("未回复");
            holder.tv_reply.setBackgroundResource(R.drawable.corners_grey_5dp);
        } else {
            holder.tv_reply.setText("已回复");
            holder.tv_reply.setBackgroundResource(R.drawable.corners_white_5dp);
        }
        // 是否完成
        if ("2".equals(info.getIscomplete())) {
            holder.tv_ok.setText("未完成");
            holder.tv_ok.setBackgroundResource(R.drawable.corners_grey_5dp);
        } else {
            holder.tv_ok.setText("已完成");
            holder.tv_ok.setBackgroundResource(R.drawable.corners_white_5dp);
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
        public TextView tv_accept;
        public TextView tv_reply;
        public TextView tv_ok;


        public ComplaintViewHolder(View itemView) {
            super(itemView);

            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            tv_tenant_name = (TextView) itemView.findViewById(R.id.tv_tenant_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_accept = (TextView) itemView.findViewById(R.id.tv_accept);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_ok = (TextView) itemView.findViewById(R.id.tv_ok);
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
            // The detail screen receives only the item id under key "id".
            bundle.putString("id", list.get(index).getId());
            // The cast requires the adapter's Context to be an Activity.
            ActUtil.add_activity((Activity) context, Weixin_Complaint_Detail_Activity.class, bundle, ActUtil.left, true, 7);
        }
    }


}
