/*
 * Builds one tappable row for a smart-lock password. The constructor inflates the row layout,
 * finds its text views and wires a click on the code area that first checks a permission and then
 * opens Smart_Lock_Yunyou_Room_Detail_Activity. The caller fills the texts through the getters and
 * adds getView() to its own layout. The permission path is chosen from leasetype: "focus" uses the
 * focus-house manage path and any other value uses the cotenant one. Without the permission, the
 * tap only logs a message.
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
 * 智能门锁密码条目，点击进入密码详情
 */
public class Smart_Lock_Yunyou_Out_Item {

	private View view;

	private TextView tvRoomNum; //密码名称
	private TextView tvValiDate; //有效日期
	private TextView tvStatus; //密码状态
	private LinearLayout codeLayout;

	public Smart_Lock_Yunyou_Out_Item(

			String state, String Id, String leasetype, boolean isOut, Activity activity) {

		// The view is inflated with the application context and a null parent, so it is not
		// attached anywhere until the caller adds getView().
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.smart_lock_out_item, null);

		tvRoomNum = (TextView) view.findViewById(R.id.renter);
		tvValiDate = (TextView) view.findViewById(R.id.validDate);
		tvStatus = (TextView) view.findViewById(R.id.status);
		codeLayout = (LinearLayout) view.findViewById(R.id.codeLayout);


		codeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                String url;
                // leasetype is read when the row is clicked, and calling equals on it means a null
                // lease type throws here.
                if(leasetype.equals("focus")) {
                    url = "/focushouseDingDingController/manage.action";
                } else {
                    url = "/cotenanthouseDingDingController/manage.action";
                }

                 if(!Find_Auth_Utils.findAuthById(url)){
                     Clog.log("无权限！");
                 }else {
                     Bundle bundle = new Bundle();
                     bundle.putString("id",Id);
                     bundle.putString("state",state);
                     bundle.putString("leasetype",leasetype);
                     // The bundle carries id, state and leasetype, which the detail activity reads
                     // in onCreate. The value 9 is passed through to ActUtil.add_activity.
                     ActUtil.add_activity(activity, Smart_Lock_Yunyou_Room_Detail_Activity.class, bundle, ActUtil.left, true,9);

                 }

	        }
		});

	}

	public TextView getTvRoomNum() {
		return this.tvRoomNum;
	}

	public TextView getTvValiDate() {
		return this.tvValiDate;
	}

	public TextView getTvStatus() {
		return this.tvStatus;
	}
	public LinearLayout getCodeLayout() {
		return this.codeLayout;
	}


	public View getView() {
		return view;
	}

}
