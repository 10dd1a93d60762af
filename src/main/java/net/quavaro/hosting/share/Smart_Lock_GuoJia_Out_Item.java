/*
 * Builds one row view for a list of lock records and opens the room detail screen when the row's
 * code area is tapped. The caller fills the row through the getters, and the constructor wires the
 * click. On tap, the permission path checked depends on leasetype: the focus-house path for
 * "focus" and the cotenant-house path otherwise. Without that permission only a log line is
 * written; with it, Smart_Lock_GuoJia_Room_Detail_Activity starts with id, state and leasetype in
 * a bundle.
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

public class Smart_Lock_GuoJia_Out_Item {
    private TextView tvRoomNum, tvValiDate, tvStatus;
    private LinearLayout codeLayout;
    /**
     * The row is inflated with the application context and no parent during field initialisation,
     * so it exists before the constructor looks up its children.
     */
    private View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.smart_lock_out_item, null);

    public Smart_Lock_GuoJia_Out_Item(final String state, final String Id, final String leasetype, boolean isOut, final Activity activity) {
        tvRoomNum = (TextView) view.findViewById(R.id.renter);
        tvValiDate = (TextView) view.findViewById(R.id.validDate);
        tvStatus = (TextView) view.findViewById(R.id.status);
        codeLayout = (LinearLayout) view.findViewById(R.id.codeLayout);
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                // leasetype must not be null, because equals is called on it when the row is
                // tapped.
                if (leasetype.equals("focus")) {
                    url = "/focushouseDingDingController/manage.action";
                } else {
                    url = "/cotenanthouseDingDingController/manage.action";
                }
                if (!Find_Auth_Utils.findAuthById(url)) {
                    Clog.log("无权限！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", Id);
                    bundle.putString("state", state);
                    bundle.putString("leasetype", leasetype);
                    ActUtil.add_activity(activity, Smart_Lock_GuoJia_Room_Detail_Activity.class, bundle, ActUtil.left, true, 9);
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
