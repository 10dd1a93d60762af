/*
 * Builds one room's block of a smart-lock list: it inflates a header layout, fills its container
 * with one row per password entry in the JSON array, and wires two buttons. The open-door button
 * checks one permission path, then needs a non-empty homeid and uuid before it opens
 * Smart_Lock_Auth_Activity with a bundle of ids. The code button picks its permission path by
 * whether tid is empty, then asks the owning activity to fetch a code for this row's position.
 * Callers reach the inflated views through the getters, for example getView to place the block in
 * their own layout.
 */
package net.quavaro.hosting.share;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Smart_Lock_Room_Item
{

	/**
	 * Exposed so the caller can fill in the remark text, which this class never sets itself.
	 */
	public TextView getTv_room_remark() {
		return tv_room_remark;
	}

	private View view;
	private TextView tvRoom, tvCode, tvOpenDoor,tv_room_remark;
	private LinearLayout contLayout;
	/**
	 * Kept both for the button listeners and for passing on to every Smart_Lock_Out_Item built in
	 * setArr.
	 */
	private Share_Smart_Lock_Activity activity;
	private String leasetype;

	/**
	 * Sent back through activity.getCode so the activity knows which room block asked for a code.
	 */
	private int mposition;

	@SuppressLint("InflateParams")
	public Smart_Lock_Room_Item(final int position,
			final Share_Smart_Lock_Activity activity,
			final JSONArray array, final String houseid, final String homeid,
			final String uuid, final String dbroomID, final String roomid,
			String leasetype, final String tid)
	{

		// Inflated with a null parent, hence the lint suppression; layout params come from
		// whatever container the caller adds getView() to.
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.smart_lock_room_head, null);
		tvRoom = (TextView) view.findViewById(R.id.room);
		tvCode = (TextView) view.findViewById(R.id.code);
		tvOpenDoor = (TextView) view.findViewById(R.id.openRoom);
		tv_room_remark = (TextView) view.findViewById(R.id.tv_room_remark);
		contLayout = (LinearLayout) view.findViewById(R.id.contLayout);

		this.activity = activity;
		// activity and leasetype must be stored before setArr runs, because setArr hands both to
		// each row it builds.
		this.leasetype = leasetype;
		this.mposition= position;

		setArr(array);
		// 远程开门
		tvOpenDoor.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (Find_Auth_Utils
						.findAuthById("/cotenantpasswordDingDingController/sendPwd.action"))
				{
					// homeid is checked before uuid, so a room with neither gets only the
					// missing-data toast; the page opens only when both are non-empty.
					if("".equals(homeid)){
						Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
					}else if("".equals(uuid)){
						Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
					}else{
					Bundle bundle = new Bundle();
					bundle.putString("houseid", houseid);
					bundle.putString("homeid", homeid);
					bundle.putString("uuid", uuid);
					bundle.putString("roomid", roomid);
					bundle.putString("dbroomid", dbroomID);
					// The bundle always carries the fixed value "sharer" rather than the leasetype
					// passed to the constructor, and type "room".
					bundle.putString("leasetype", "sharer");
					bundle.putString("type", "room");
					bundle.putString("tid", tid);
					
					ActUtil.add_activity(activity,
							Smart_Lock_Auth_Activity.class, bundle, ActUtil.left, true, 13);
					}
				} else
				{
					Ctoast.show("无权限！", Toast.LENGTH_SHORT);
				}

			}
		});

		// 获取密码
		tvCode.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
					Clog.log("租客id:"+tid);
					// An empty tid selects the getInsideDynamicPwdBefor permission and any other
					// tid selects getInsideDynamicPwd; after that both branches run the same
					// checks and the same getCode call.
					if("".equals(tid)){
						if (Find_Auth_Utils
								.findAuthById("/cotenantpasswordDingDingController/getInsideDynamicPwdBefor.action"))
						{
							
							if("".equals(homeid)){
								Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
							}else if("".equals(uuid)){
								Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
							}else{
							activity.getCode(homeid, uuid, true,mposition);
							}
						
						}  else
						{
							Ctoast.show("无权限！", Toast.LENGTH_SHORT);
						}
					}else{
						if (Find_Auth_Utils
								.findAuthById("/cotenantpasswordDingDingController/getInsideDynamicPwd.action"))
						{
							
							if("".equals(homeid)){
								Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
							}else if("".equals(uuid)){
								Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
							}else{
							activity.getCode(homeid, uuid, true,mposition);
							}
						
						}else
						{
							Ctoast.show("无权限！", Toast.LENGTH_SHORT);
						}
					}
					

			}
		});

	}

	// 初始化列表
	@SuppressWarnings("deprecation")
	private void setArr(JSONArray arr)
	{
		// Clears earlier rows first, so a repeat call replaces the list instead of appending to
		// it.
		contLayout.removeAllViews();
		for (int i = 0; i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			String state = obj.optString("state");
			Smart_Lock_Out_Item item = new Smart_Lock_Out_Item(
					obj.optString("state"), obj.optString("dbid"), leasetype,
					false, activity);

			item.getTvRoomNum().setText("租客密码  ");
			// Validity text is the formatted begin timestamp, the 至 separator, then the formatted
			// end timestamp.
			item.getTvValiDate().setText(
					Ctime.getTimestampToString(obj.optString("begin"))
							+ "至"
							+ Ctime.getTimestampToString(obj.optString("end")));

			// States "1" to "9" map to status labels; any other value, including "" when the key
			// is missing, leaves the status text as the layout set it.
			switch (state)
			{
			case "1":
				item.getTvStatus().setText("已失效");
				break;
			case "2":
				item.getTvStatus().setText("已生效");
				break;
			case "3":
				item.getTvStatus().setText("将生效");
				break;
			case "4":
				item.getTvStatus().setText("已过期");
				break;
			case "5":
				item.getTvStatus().setText("已冻结");
				break;
			case "6":
				item.getTvStatus().setText("冻结中");
				break;
			case "7":
				item.getTvStatus().setText("冻结失败");
				break;
			case "8":
				item.getTvStatus().setText("解冻中");
				break;
			case "9":
				item.getTvStatus().setText("解冻失败");
				break;

			}

			contLayout.addView(item.getView());
		}
	}

	public TextView getRoom()
	{
		return tvRoom;
	}

	public TextView getCode()
	{
		return tvCode;
	}

	public View getView()
	{
		return view;
	}

	public TextView getTvOpenDoor()
	{
		return tvOpenDoor;
	}

	public LinearLayout getContLayout()
	{
		return contLayout;
	}

}
