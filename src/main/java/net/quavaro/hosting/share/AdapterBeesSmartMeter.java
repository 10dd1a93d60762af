/*
 * Binds a list of BeesSmartmeterRoomInfo rows to RecyclerView items, each showing a room number,
 * the tenant name or an unrented tag, remaining power, meter status and a node code. Tapping an
 * item's detail area opens Activity_Smart_Electrict_Meter with that row's ids, unless the meter
 * status is "3". On an unrented row, tapping the check image posts a temporary-power request
 * through BaseRequest while a Loading dialog is shown. equipUserid is state shared by both click
 * paths; it is set from outside through setEquipUserid and read at tap time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Smart_Electrict_Meter;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

//蜜蜂智能电表
public class AdapterBeesSmartMeter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so getItemCount
     * and the click listeners always see the caller's current list.
     */
    private List<BeesSmartmeterRoomInfo> test = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * A single Loading dialog is reused by every temporary-power request: it is shown before the
     * send and dismissed in either callback.
     */
    private Dialog loadingShow;
    private String homeid;
    private String uuid;
    private String leasetype = "sharer";
    /**
     * Empty until setEquipUserid is called. The click handlers read this field when tapped, not
     * when bound, so a value set after binding still reaches the intent extras and the request.
     */
    private String equipUserid = "";

    public void setEquipUserid(String equipUserid) {
        this.equipUserid = equipUserid;
    }

    public AdapterBeesSmartMeter(Context context, List<BeesSmartmeterRoomInfo> test) {

        this.context = context;
        this.test = test;
        inflater = LayoutInflater.from(context);
        loadingShow = new Loading(context, R.style.MyDialog);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both smart-meter adapters inflate this same layout, so they depend on the same view ids.
        return new ViewHolder(inflater.inflate(R.layout.item_newtintin_list, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final BeesSmartmeterRoomInfo info = test.get(position);
        // homeid and uuid are overwritten on each bind, so they only ever hold the values of the
        // last row bound.
        homeid = info.housingid;
        uuid = info.devid;

        viewHolder.tv_house.setText("房间" + info.roomnumer);
        // An empty or null name marks the room as unrented. The temporary-power block is shown,
        // remaining power is hidden, and only this branch attaches MyClick2 to the check image.
        if (TextUtils.isEmpty(info.name)) {
            viewHolder.ll_linshi.setVisibility(View.VISIBLE);
            viewHolder.tv_shengyu.setVisibility(View.GONE);
            viewHolder.tv_name.setText("【未出租】");
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.purchase_red));
            viewHolder.img_check.setOnClickListener(new MyClick2(position));
        } else {
            viewHolder.ll_linshi.setVisibility(View.GONE);
            viewHolder.tv_shengyu.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText("【" + info.name + "】");
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_darkblak));
            // For example, a surplus of 12.5 produces the text 剩余电量:12.5度.
            viewHolder.tv_shengyu.setText("剩余电量:" + info.surplus + "度");
        }


        // Only "1" (normal) and "0" (power off) set the status text and colour. Any other value,
        // such as the "3" that MyClick treats as no meter installed, leaves tv_status unchanged
        // here.
        if ("1".equals(info.elect_status)) {//正常
            viewHolder.tv_status.setText("正常");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.text_darkblak));
        } else if ("0".equals(info.elect_status)) {//断电
            viewHolder.tv_status.setText("断电");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.bottom_red));
        }

        viewHolder.tv_node.setText(info.pCode);

        // The listener keeps the position from bind time and looks the row up again in test when
        // tapped.
        viewHolder.ll_detail.setOnClickListener(new MyClick(position));

    }

    //临时用电
    private void sendTemptime(String equipUserid, String devid) {

        // Both onError and onResult dismiss this dialog, so a request that completes either way
        // closes it.
        loadingShow.show();

        // Posts to Config.SHARE_SMARTMETER_TEMPTIME with three values: the current user's company
        // id, then equipUserid and devid, together with the two key names equipUserid and devid.
        // The reply is parsed into BeesSmartMeterResult through the TypeToken.
        new BaseRequest<BeesSmartMeterResult>().send(new TypeToken<BeesSmartMeterResult>() {
        }, Config.SHARE_SMARTMETER_TEMPTIME, "", new BaseRequest.ResultCallback<BeesSmartMeterResult>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(BeesSmartMeterResult result) {

                loadingShow.dismiss();

                // Status "0" is the success case. Any other status shows the server's msg text in
                // a toast instead.
                if ("0".equals(result.status)) {

                    Ctoast.show("临时用电成功", Toast.LENGTH_SHORT);

                } else {
                    Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                }

            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), equipUserid, devid}, "equipUserid", "devid");

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of throwing.
        return test == null ? 0 : test.size();
    }

    /**
     * Holds the views of one item. ll_detail is looked up under the id img_detail. img_check and
     * ll_linshi are looked up only in this adapter's holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_shengyu;
        private TextView tv_status;
        private TextView tv_house;
        private TextView tv_node;
        private LinearLayout ll_detail;
        private ImageView img_check;
        private LinearLayout ll_linshi;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_house = (TextView) itemView.findViewById(R.id.tv_house);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_shengyu = (TextView) itemView.findViewById(R.id.tv_shengyu);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            this.tv_node = (TextView) itemView.findViewById(R.id.tv_node);
            this.ll_detail = (LinearLayout) itemView.findViewById(R.id.img_detail);
            this.img_check = (ImageView) itemView.findViewById(R.id.img_check);
            this.ll_linshi = (LinearLayout) itemView.findViewById(R.id.ll_linshi);

        }
    }


    /**
     * Opens the meter detail screen for the tapped row. A status of "3" shows a not-installed
     * toast instead of navigating.
     */
    class MyClick implements View.OnClickListener {
        private int index;

        public MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if ("3".equals(test.get(index).elect_status)) {
                Ctoast.show("暂未安装电表", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(context, Activity_Smart_Electrict_Meter.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", test.get(index).housingid);
                bundle.putString("roomid", test.get(index).roomid);
                bundle.putString("tenantsid", test.get(index).tenantsid);
                // saleType, isroom and type are fixed values. type "fengdian" distinguishes this
                // adapter from the "dingding" sent by the Tintin adapter. equipUserid and devid
                // are extras that only this adapter adds.
                bundle.putString("saleType", "sharer");
                bundle.putString("isroom", "room");
                bundle.putString("type", "fengdian");
                bundle.putString("equipUserid", equipUserid);
                bundle.putString("devid", test.get(index).devid);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Handles taps on the check image of unrented rows by requesting temporary power for that
     * row's devid, using the current equipUserid.
     */
    class MyClick2 implements View.OnClickListener {
        private int index;

        public MyClick2(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            //临时用电
            sendTemptime(equipUserid, test.get(index).devid);

        }
    }

}
