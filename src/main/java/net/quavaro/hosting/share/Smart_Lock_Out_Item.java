/*
 * One password row: the constructor inflates the row layout and exposes its four views through
 * getters so the caller can fill the text. A tap on the code area picks the manage path for the
 * lease type and checks permission. If permission is granted, it opens
 * Smart_Lock_Room_Detail_Activity with the row's dbid, state and leasetype.
 */
package net.quavaro.hosting.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Auth_Utils;

/**
 * 智能锁 房间
 */
public class Smart_Lock_Out_Item {
    private TextView tvRoomNum;
    private TextView tvValiDate;
    private TextView tvStatus;
    private LinearLayout codeLayout;
    private View view;

    public Smart_Lock_Out_Item(final String state, final String dbid, final String leasetype, boolean isOut, final Activity activity) {
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.smart_lock_out_item, null);
        tvRoomNum = (TextView) view.findViewById(R.id.renter);
        tvValiDate = (TextView) view.findViewById(R.id.validDate);
        tvStatus = (TextView) view.findViewById(R.id.status);
        codeLayout = (LinearLayout) view.findViewById(R.id.codeLayout);


        // The listener captures state, dbid and leasetype at construction, so later changes to the
        // visible text do not change what is sent.
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = "";
                // leasetype is read only when tapped, so a null value throws at tap time rather
                // than at construction; any value other than "focus" selects the cotenant path.
                if (leasetype.equals("focus")) {
                    url = "/focushouseDingDingController/manage.action";
                } else {
                    url = "/cotenanthouseDingDingController/manage.action";
                }

                if (!Find_Auth_Utils.findAuthById(url)) {

                    // A denial is only logged, so the user sees no message.
                    Clog.log("无权限！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("dbid",dbid);
                    bundle.putString("state",state);
                    bundle.putString("leasetype",leasetype);
                    // The detail screen reads exactly these three keys; its state switch handles
                    // "1" through "9". Request code 9.
                    ActUtil.add_activity(activity, Smart_Lock_Room_Detail_Activity.class, bundle, ActUtil.left, true, 9);
                }

            }
        });
    }

    public TextView getTvRoomNum() {
        return tvRoomNum;
    }


    public TextView getTvValiDate() {
        return tvValiDate;
    }


    public TextView getTvStatus() {
        return tvStatus;
    }


    public LinearLayout getCodeLayout() {
        return codeLayout;
    }


    public View getView() {
        return view;
    }


}
