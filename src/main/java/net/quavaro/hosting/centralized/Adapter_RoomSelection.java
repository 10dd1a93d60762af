/*
 * Lists rooms with their tenant names, and each row's select button asks the server which smart
 * electricity meter control type applies to that room before opening
 * Activity_Smart_Electrict_Meter. The request goes through BaseRequest with the parameters type,
 * companyid, houseid and roomid, and the result arrives in a callback; only a status of 0 opens
 * the meter screen, while other outcomes show a toast. The room, house and tenant ids passed on
 * come from the Bean_RoomInfo at the clicked row's position.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_RoomInfo;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Bean.Bean_Electrict_Meter_Type;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

public class Adapter_RoomSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Bean_RoomInfo> list;
    private LayoutInflater mInfalter;


    public Adapter_RoomSelection(List<Bean_RoomInfo> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

        mInfalter = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInfalter.inflate(R.layout.elec_roomseletion, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VH viewHolder = (VH) holder;

        // The room number is shown inside brackets, so room number 101 appears as 房间【101】.
        viewHolder.elec_room_tv.setText("房间【" + list.get(position).getRoomNum() + "】");
        viewHolder.elec_tennant_tv.setText(list.get(position).getTenantsName());
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // row, so a click uses the position this holder was last bound to.
        viewHolder.elec_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //电表控制类型请求
                BaseRequest<Bean_Electrict_Meter_Type> electrict_meter_typeBaseRequest = new BaseRequest <>();
                // Each click sends a fresh request, and the response is parsed into
                // Bean_Electrict_Meter_Type through the TypeToken.
                electrict_meter_typeBaseRequest.send(new TypeToken <Bean_Electrict_Meter_Type>() {
                }, Config.GET_SMART_ELECTRICTMETER_TYPE, "", new BaseRequest.ResultCallback <Bean_Electrict_Meter_Type>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Electrict_Meter_Type result) {
                        // A null result and a request error both end in a toast without opening
                        // anything.
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else {
                            // The status is turned into a string before comparing, so a numeric 0
                            // and the text "0" both match.
                            if ("0".equals(result.getStatus() + "")) {
                                Intent intent = new Intent(mContext, Activity_Smart_Electrict_Meter.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("houseId", list.get(position).getHouseId());
                                bundle.putString("roomid", list.get(position).getRoomId());
                                bundle.putString("tenantsid", list.get(position).getTenantsid());
                                // saleType and isroom are fixed values for this room path, and
                                // type carries the lock type from the response to the meter
                                // screen.
                                bundle.putString("saleType", "sharer");
                                bundle.putString("isroom", "room");
                                bundle.putString("type", result.getLocktype());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new String[]{"room", Find_User_Company_Utils.FindUser().getCompanyid(), list.get(position).getHouseId(), list.get(position).getRoomId()}, "type", "companyid", "houseid", "roomid");
            }
        });

    }


    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }


    class VH extends RecyclerView.ViewHolder {
        LinearLayout elec_selection_ll;
        TextView elec_room_tv, elec_tennant_tv, elec_select;

        public VH(View itemView) {
            super(itemView);

            elec_selection_ll = (LinearLayout) itemView.findViewById(R.id.elec_selection_ll);
            elec_room_tv = (TextView) itemView.findViewById(R.id.elec_room_tv);
            elec_tennant_tv = (TextView) itemView.findViewById(R.id.elec_tennant_tv);
            elec_select = (TextView) itemView.findViewById(R.id.elec_select);
        }
    }

    interface OnSelectedListener {
        /**
         * 房屋, 房间,租客    分类
         */
        public void onSelected(String smallType, String roomId, String TenanId);
    }
}
