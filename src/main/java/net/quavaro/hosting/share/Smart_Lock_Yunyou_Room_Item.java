/*
 * Builds the header view for one room in a smart-lock list. Below the header it adds one
 * Smart_Lock_Yunyou_Out_Item row for each password in the list it receives. leasetype chooses the
 * three permission paths: "focus" uses the focus paths and any other value uses the cotenant ones.
 * The open-door control checks url2 and then starts Smart_Lock_Yunyou_Auth_Activity. The code
 * control checks url0 or url1 and then calls the owning activity's getCode with this room's
 * position.
 */
package net.quavaro.hosting.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.share.Bean.Bean_YunYouFindLockList;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

public class Smart_Lock_Yunyou_Room_Item {
	
	private View view;
	
	private TextView tvRoom;
	private TextView tvCode;
	private TextView tvOpenDoor;
	private LinearLayout contLayout;
	private Share_Smart_Lock_Yunyou_Activity activity;
	private String leasetype;
	/**
	 * This is the room's position in the owning list, passed back to getCode. The constructor
	 * overwrites the -1.
	 */
	private int mposition=-1;
	private String url0="";
	private String url1="";
	private String url2="";

	public Smart_Lock_Yunyou_Room_Item(

			int position, Share_Smart_Lock_Yunyou_Activity activity, List<Bean_YunYouFindLockList.RoomBean.PwdlistBeanX> array, final String hhomeid, final String phone, final String installstate, final String tid,
			String leasetype, final String lockno, String lockType, final String fkId) {
		
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.smart_lock_room_head, null);
		this.activity=activity;
		this.leasetype=leasetype;
		this.mposition=position;
		tvRoom = (TextView) view.findViewById(R.id.room);
		tvCode = (TextView) view.findViewById(R.id.code);
		tvOpenDoor = (TextView) view.findViewById(R.id.openRoom);
		contLayout = (LinearLayout) view.findViewById(R.id.contLayout);

		setArr(array);

		// url0 guards the code control when tid is empty and url1 when it is not. url2 guards the
		// open-door control.
		url0=leasetype.equals("focus")?"/focuspasswordDingDingController/getDynamicPwdBefore.action":"/cotenantpasswordDingDingController/getInsideDynamicPwdBefor.action";
		url1=leasetype.equals("focus")?"/focuspasswordDingDingController/getDynamicPwd.action":"/cotenantpasswordDingDingController/getInsideDynamicPwd.action";
		url2=leasetype.equals("focus")?"/focuspasswordDingDingController/sendPwd.action":"/cotenantpasswordDingDingController/sendPwd.action";
		tvOpenDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Find_Auth_Utils.findAuthById(url2)){
					Ctoast.show("无权限！",Toast.LENGTH_SHORT);
				}else {
					// The checks run in order: permission, then an empty hhomeid, then an
					// installstate other than "3". Only the first check that fails shows a toast.
					if("".equals(hhomeid)){
						Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
					}else if(!"3".equals(installstate)){
						Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
					}else {
                        Bundle bundle = new Bundle();
                        bundle.putString("fkid",fkId);
                        bundle.putString("lockno",lockno);
                        bundle.putString("leasetype",leasetype);
                        bundle.putString("type","inner");
                        // type "inner" and the value 13 go to the auth screen together with fkid,
                        // lockno and leasetype.
                        ActUtil.add_activity(activity, Smart_Lock_Yunyou_Auth_Activity.class, bundle, ActUtil.left, true,13);
					}
				}
			}
		});
		tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Clog.log("租客id:"+tid);
					// The two branches differ only in the permission path they check. Both end
					// with getCode(lockno, true, mposition).
					if("".equals(tid)){
						if(!Find_Auth_Utils.findAuthById(url0)){
							Ctoast.show("无权限！",Toast.LENGTH_SHORT);
						}else {
							if("".equals(hhomeid)){
								Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
							}else if(!"3".equals(installstate)){
								Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
							}else {
								activity.getCode(lockno,true,mposition);
							}
						}
					}else {
						if(!Find_Auth_Utils.findAuthById(url1)){
							Ctoast.show("无权限！",Toast.LENGTH_SHORT);
						}else {
							if("".equals(hhomeid)){
								Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
							}else if(!"3".equals(installstate)){
								Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
							}else {

									activity.getCode(lockno,true,mposition);

							}
						}
					}

				}

		});
	
	}

    private void setArr(List<Bean_YunYouFindLockList.RoomBean.PwdlistBeanX> array) {
		// Removes any earlier rows so the layout holds only the rows for the current list.
		if(contLayout.getChildCount()>0){
			contLayout.removeAllViews();
		}
        for (int i = 0; i < array.size(); i++) {
			Bean_YunYouFindLockList.RoomBean.PwdlistBeanX object = array.get(i);
			// Each row gets the password's status and id plus this room's leasetype and activity.
			// false goes to the row's isOut argument.
			Smart_Lock_Yunyou_Out_Item item = new Smart_Lock_Yunyou_Out_Item(


					object.getStatus(),
					object.getId(),
					leasetype,
					false,activity
			);
			item.getTvRoomNum().setText("租客密码  ");
			// Start and end are each formatted by Ctime.getTimestampToString and joined as
			// "start至end".
			item.getTvValiDate().setText(Ctime.getTimestampToString(object.getStart())+"至"+Ctime.getTimestampToString(object.getEnd()));
			String state=object.getStatus();
			// Status "0" shows 已启用 and "1" shows 已冻结. Any other value leaves the layout's own
			// text, and a null status throws in the switch.
			switch (state){
				case "0":
					item.getTvStatus().setText("已启用");
					break;
				case "1":
					item.getTvStatus().setText("已冻结");
					break;
				default:
					break;
			}
			// Rows are added in the same order as the list.
			contLayout.addView(item.getView());

		}
    }

	public TextView getRoom() {
		return this.tvRoom;
	}
	
	public TextView getCode() {
		return this.tvCode;
	}
	
	public View getView() {
		return view;
	}

	public TextView getTvOpenDoor() {
		return tvOpenDoor;
	}

	public LinearLayout getContLayout() {
		return contLayout;
	}
}
