/*
 * Binds TintinInfo rows to the same item layout that AdapterBeesSmartMeter uses, showing the room
 * number, remaining balance, the tenant or an unrented tag, and a three-state meter status. Only
 * the detail area is clickable. It opens Activity_Smart_Electrict_Meter with the row's house, room
 * and tenant ids and the type "dingding". If the meter's state is "3" (not installed), it shows a
 * toast instead.
 */
package net.quavaro.hosting.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Smart_Electrict_Meter;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.utils.Ctoast;

//叮叮智能电表
public class AdapterTintinSmartMeter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference, and MyClick reads rows from
     * it again at tap time.
     */
    private List<TintinInfo> test = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Dialog loadingShow;
    private String homeid;
    private String uuid;
    private String leasetype = "sharer";

    public AdapterTintinSmartMeter(Context context, List<TintinInfo> test) {

        this.context = context;
        this.test = test;
        inflater = LayoutInflater.from(context);
        loadingShow = new Loading(context, R.style.MyDialog);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_newtintin_list, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TintinInfo info = test.get(position);
        // homeid and uuid are rewritten on every bind; uuid takes the value of elemetertype.
        homeid = info.homeid;
        String enable_state = info.enable_state;
        uuid = info.elemetertype;

        viewHolder.tv_house.setText("房间" + info.roomnum);
        // Remaining power is always visible in this adapter, whatever the tenancy. For example, a
        // blnance of 30 produces 剩余电量:30度.
        viewHolder.tv_shengyu.setVisibility(View.VISIBLE);

        viewHolder.tv_shengyu.setText("剩余电量:" + info.blnance + "度");
        // Tenancy is judged here by an empty or null tenantsid, whereas the Bees adapter checks
        // name.
        if (TextUtils.isEmpty(info.tenantsid)) {
            viewHolder.tv_name.setText("【未出租】");
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.purchase_red));
        } else {
            viewHolder.tv_name.setText("【" + info.name + "】");
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_darkblak));
        }

        //1：表示正常 2：表示断电 3：表示还未安装

        if ("1".equals(info.enable_state)) {//正常
            // Each of the three known states sets both text and colour, and only power-off uses
            // bottom_red. Any other value leaves tv_status unchanged.
            viewHolder.tv_status.setText("正常");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.text_darkblak));

        } else if ("2".equals(info.enable_state)) {//断电
            viewHolder.tv_status.setText("断电");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.bottom_red));

        } else if ("3".equals(info.enable_state)) {//未安装
            viewHolder.tv_status.setText("未安装");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.text_darkblak));

        }


        // MyClick keeps the position from bind time and uses it to read the row again on tap.
        viewHolder.ll_detail.setOnClickListener(new MyClick(position));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of throwing.
        return test == null ? 0 : test.size();
    }

    /**
     * A subset of the Bees holder: the node, check image and temporary-power views are not looked
     * up, even though the layout is the same.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_shengyu;
        private TextView tv_status;
        private TextView tv_house;
        private LinearLayout ll_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_house = (TextView) itemView.findViewById(R.id.tv_house);
            this.tv_shengyu = (TextView) itemView.findViewById(R.id.tv_shengyu);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            this.ll_detail = (LinearLayout) itemView.findViewById(R.id.img_detail);

        }
    }


    /**
     * State "3" is the same not-installed value that onBindViewHolder labels, so such rows show a
     * toast instead of opening the detail screen.
     */
    class MyClick implements View.OnClickListener {
        private int index;

        public MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if ("3".equals(test.get(index).enable_state)) {
                Ctoast.show("暂未安装电表", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(context, Activity_Smart_Electrict_Meter.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", test.get(index).houseid);
                // The row's id is passed as roomid. Unlike the Bees adapter, no equipUserid or
                // devid extras are added.
                bundle.putString("roomid", test.get(index).id);
                bundle.putString("tenantsid", test.get(index).tenantsid);
                bundle.putString("saleType", "sharer");
                bundle.putString("isroom", "room");
                bundle.putString("type", "dingding");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }


}
