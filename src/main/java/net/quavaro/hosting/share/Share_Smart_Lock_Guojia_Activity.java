/*
 * Shows the smart locks of one housing: the lock on the shared entrance, its passwords, and one
 * row per room. onCreate reads the housing id, lease type and tid from the intent extras, wires
 * the views and picks the endpoints by lease type. It then calls getRoomCount, which loads the
 * data and fills the lock fields that the click handlers read. getCode fetches a dynamic password
 * and writes it to the entrance code view or to a room row. onActivityResult reloads the data when
 * the authorisation screen reports a change.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Bean.Bean_GuojiaFindLockList;
import net.quavaro.hosting.share.Bean.Bean_GuojiaGetDynamicPwd;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 智能锁管理（果加）
 */

public class Share_Smart_Lock_Guojia_Activity extends ActivityBase {

	/**
	 * hhomeid, lockno, lockType, installstate and fkId_out stay empty until getRoomCount fills
	 * them, and the click handlers treat an empty hhomeid as data not yet loaded.
	 */
	private String housingid = "", huuid = "", lockno = "",hhomeid="";    //公寓id，公寓房源id，果加锁id
	private int dex = -1;
	private boolean isroom = false;
	private LinearLayout contLyaout, outLayout,contRoomLayout;
	private HttpParams params;
	private TextView tvhCode, lock_title, remark,tvOpenOutRoom;
	/**
	 * Room items are kept in the same order as the rooms in the response, so a room's index here
	 * equals the position passed to getCode.
	 */
	private List<Smart_Lock_Guojia_Room_Item> list = new ArrayList<>();
	private ImageView backbtn;
	private String leasetype = "";
	/**
	 * Set by getCode and read back in its callback to find which room row receives the password.
	 */
	private int mPosition = -1;
	private LinearLayout rlRemark;
	/**
	 * url1 and url2 serve both as request paths and as permission ids for
	 * Find_Auth_Utils.findAuthById.
	 */
	private String url1 = "", url2 = "", tid="";
	/**
	 * installstate is compared as text: the focus branch needs "3", while the sharer branch and
	 * the authorisation button need "2".
	 */
	private String installstate = "", lockType="";
	private String fkId_out = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_smart_lock_activity);
		Bundle bundle = getIntent().getExtras();
		// The activity must be started with extras, and leasetype must not be null, because it is
		// later used in a string switch and in leasetype.equals.
		housingid = bundle.getString("housingid");
		leasetype = bundle.getString("leasetype");
		tvOpenOutRoom = (TextView) findViewById(R.id.outopenRoom);
		tvhCode = (TextView) findViewById(R.id.outcode);
		lock_title = (TextView) findViewById(R.id.lock_title);
		contLyaout = (LinearLayout) findViewById(R.id.cont);
		contRoomLayout = (LinearLayout) findViewById(R.id.contRomm);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		remark = (TextView) findViewById(R.id.tv_remark);
		rlRemark = (LinearLayout) findViewById(R.id.ll_remark);
		lock_title.setText("智能锁（果加）");

		outLayout = (LinearLayout) findViewById(R.id.outLayout);
		// Focus leases hide the entrance section, though its views still exist and keep their
		// listeners.
		if("focus".equals(leasetype)){
			outLayout.setVisibility(View.GONE);
		}else{
			outLayout.setVisibility(View.VISIBLE);
		}

		tid = bundle.getString("tid");

		url1 = "/cotenantpasswordDingDingController/getDynamicPwd.action";
		// Focus leases use the focus sendPwd path, and every other type uses the cotenant one.
		url2 = leasetype.equals("focus")?"/focuspasswordDingDingController/sendPwd.action":"/cotenantpasswordDingDingController/sendPwd.action";

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvhCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only "focus" and "sharer" are handled, so any other lease type makes this click
				// do nothing.
				switch (leasetype) {
					case "focus":
						// With an empty tid the house id hhomeid is sent as the lock number, under
						// the getDynamicPwdBefore permission. Otherwise lockno is sent, under the
						// getDynamicPwd permission.
						if ("".equals(tid)) {
							if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwdBefore.action")) {
								if("".equals(hhomeid)){
									Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
								}
                                else{
									if("3".equals(installstate)){
										// isroom false with position -1 sends the returned
										// password to tvhCode, not to a room row.
										getCode(hhomeid, Find_User_Company_Utils.FindUser().getPhone(),lockType, false, -1);
									}else{
										Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
									}
                                }
							} else {
								Ctoast.show("无权限！", Toast.LENGTH_SHORT);
							}
						} else {
							if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwd.action")) {
								if("".equals(hhomeid)){
									Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
								}
								else{
									if(!"3".equals(installstate)){
										Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
									}else{
										getCode(lockno, Find_User_Company_Utils.FindUser().getPhone(),lockType, false, -1);
									}
								}
							} else {
								Ctoast.show("无权限！", Toast.LENGTH_SHORT);
							}
						}
						break;
					case "sharer":
						// Sharer leases check url1 and need installstate "2", not "3".
						if (Find_Auth_Utils.findAuthById(url1)) {
							if("".equals(hhomeid)){
								Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
							}
							else{
								if("2".equals(installstate)){
									getCode(lockno, Find_User_Company_Utils.FindUser().getPhone(),lockType, false, -1);
								}else{
									Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
								}
							}
						} else {
							Ctoast.show("无权限！", Toast.LENGTH_SHORT);
						}
						break;
				}
			}
		});

		tvOpenOutRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Find_Auth_Utils.findAuthById(url2)) {
					if("".equals(hhomeid)){
						Ctoast.show("没有初始化数据",Toast.LENGTH_SHORT);
					}
					else{
						if("2".equals(installstate)){
							// Request code 13 must match the branch in onActivityResult, so that a
							// "change" result from Smart_Lock_Guojia_Auth_Activity reloads the
							// list.
							Bundle bundle = new Bundle();
							bundle.putString("companyid",housingid);
							bundle.putString("fkid",fkId_out);
							bundle.putString("lockno",lockno);
							bundle.putString("leasetype",leasetype);
							bundle.putString("type","out");
							ActUtil.add_activity(Share_Smart_Lock_Guojia_Activity.this, Smart_Lock_Guojia_Auth_Activity.class, bundle, ActUtil.left, true, 13);


						}else{
							Ctoast.show("没有安装智能锁",Toast.LENGTH_SHORT);
						}
					}
				} else {
					Ctoast.show("无权限！", Toast.LENGTH_SHORT);
				}
			}
		});
		getRoomCount();
	}


	/**
	 * Sends housingid, leasetype and companyid. The values array pairs by position with the key
	 * names after it, so both must stay in the same order.
	 */
	private void getRoomCount() {
		BaseRequest<Bean_GuojiaFindLockList> request = new BaseRequest<>();
		request.send(new TypeToken<Bean_GuojiaFindLockList>() {
                     },
				Config.LOCK_GUOJIA_GETLIST,
				"",
				new BaseRequest.ResultCallback<Bean_GuojiaFindLockList>() {
					@Override
					public void onError(String msg) {
						Ctoast.showNetWrong();
					}

					@Override
					public void onResult(Bean_GuojiaFindLockList result) {
						// Clearing the views and the list first keeps repeated reloads from
						// onActivityResult from duplicating rows.
						contRoomLayout.removeAllViews();
						contLyaout.removeAllViews();
						list.clear();

						// If the house is absent, the lock fields keep their earlier values, which
						// are empty on the first load, so the buttons report that no data has been
						// loaded.
						if (result.getHouse() != null){
							hhomeid = result.getHouse().getId();
							fkId_out = result.getHouse().getFkid();
							lockno = result.getHouse().getLockno();
							lockType = result.getHouse().getLocktype();
							installstate = result.getHouse().getInstallstate();
							rlRemark.setVisibility(View.VISIBLE);

							// The remark text is shown only to users with the remark permission,
							// and others see a no-permission label.
							if(Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/remark.action")){
								remark.setText("备注：" + result.getHouse().getRemark());
							}else{
								remark.setText("备注：暂无权限");
							}
							List<Bean_GuojiaFindLockList.HouseBean.PwdlistBean> outArr = result.getHouse().getPwdlist();
							if (outArr != null) {
								int len = outArr.size();
								for (int i = 0; i < len; i++) {
									// Each entrance password becomes one row built from its status
									// and id.
									Smart_Lock_GuoJia_Out_Item item = new Smart_Lock_GuoJia_Out_Item(outArr.get(i).getStatus(),outArr.get(i).getId(),leasetype,
											true, Share_Smart_Lock_Guojia_Activity.this);
									if(leasetype.equals("focus")) {
										item.getTvRoomNum().setText("租客密码    ");
									}else {
										item.getTvRoomNum().setText("房间【" + outArr.get(i).getRoomnum() + "】  ");
									}
									item.getTvValiDate().setText(Ctime.getTimestampToString(outArr.get(i).getStart()) +"至"+ Ctime.getTimestampToString(outArr.get(i).getEnd()));
									// Status codes map to labels, for example "11" gives 已启用 and
									// "21" gives 启用失败. Any code not listed leaves the status text
									// unset.
									switch (outArr.get(i).getStatus()) {
										case "01":
											item.getTvStatus().setText("启用中");
											break;
										case "03":
											item.getTvStatus().setText("删除中");
											break;
										case "11":
											item.getTvStatus().setText("已启用");
											break;
										case "13":
											item.getTvStatus().setText("已删除");
											break;
										case "21":
											item.getTvStatus().setText("启用失败");
											break;
										case "23":
											item.getTvStatus().setText("删除失败");
											break;
									}
									contLyaout.addView(item.getView());
								}
							}
						}
						List<Bean_GuojiaFindLockList.RoomBean> array = result.getRoom();
						if (array != null){
							for (int i = 0; i < array.size(); i++) {
								List<Bean_GuojiaFindLockList.RoomBean.PwdlistBeanX> inArr = array.get(i).getPwdlist();
								// The loop index i is given to the item and the item is appended
								// at list index i, which keeps the two equal for getCode.
								Smart_Lock_Guojia_Room_Item item = new Smart_Lock_Guojia_Room_Item(i, Share_Smart_Lock_Guojia_Activity.this, inArr,
										array.get(i).getId(),array.get(i).getPhone(),array.get(i).getInstallstate(),array.get(i).getTenantsid(),leasetype,
										array.get(i).getLockno(),array.get(i).getLocktype(),array.get(i).getFkid());
								item.getRoom().setText("房间【" + array.get(i).getRoomnum() + "】");
								contRoomLayout.addView(item.getView());
								list.add(item);
							}
						}
					}
				},
				new String[]{housingid, leasetype, Find_User_Company_Utils.FindUser().getCompanyid()},
				"housingid",
				"leasetype",
				"companyid");
	}

	/**
	 * Sends lockno, leasetype, companyid, phone and locktype in that order. When isroom is true,
	 * position must be a valid index into list, since the callback calls list.get(mPosition).
	 */
	public void getCode(String lockno, String phone, String lockType, boolean isroom, int position) {
		this.mPosition = position;
		BaseRequest<Bean_GuojiaGetDynamicPwd> request = new BaseRequest<>();
		request.send(new TypeToken<Bean_GuojiaGetDynamicPwd>() {
                     },
				Config.LOCK_GUOJIA_GETDYNAMICPWD,
				"",
				new BaseRequest.ResultCallback<Bean_GuojiaGetDynamicPwd>() {
					@Override
					public void onError(String msg) {
						Ctoast.showNetWrong();
					}

					@Override
					public void onResult(Bean_GuojiaGetDynamicPwd result) {
						// Only the exact text "true" counts as success.
						if(result != null && result.getMsg() != null && result.getMsg().equals("true") ) {
							Ctoast.show("获取成功", Toast.LENGTH_SHORT);
							if (isroom == true) {
								Smart_Lock_Guojia_Room_Item item = list.get(mPosition);
								item.getCode().setText(result.getPwd());
							} else {
								tvhCode.setText(result.getPwd());
							}
						}else {
							// A message of "false" shows a generic failure toast, and any other
							// text, such as a server error, is shown as it is.
							if("false".equals(result.getMsg())){
								Ctoast.show("获取失败",Toast.LENGTH_SHORT);
							}else{
								Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
							}
						}
					}
				},
				new String[]{lockno, leasetype, Find_User_Company_Utils.FindUser().getCompanyid(), phone,lockType},
				"lockno",
				"leasetype",
				"companyid",
				"phone",
				"locktype");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadingShow is inherited from ActivityBase and is dismissed after the base class has
		// finished its teardown.
		loadingShow.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 13 comes from the authorisation screen opened here, and code 9 is handled the same
		// way. Either one reloads only when the returned "result" extra equals "change".
		if(requestCode == 13 ){
			if(data!=null ){
				if (data.getExtras().getString("result").equals("change")) {
					getRoomCount();
					Clog.log("--------刷新列表");
				}
			}
		}else if(requestCode == 9){
			if(data!=null ){
				if (data.getExtras().getString("result").equals("change")) {
					Clog.log("--------刷新列表");
					getRoomCount();
				}
			}
		}


	}
}
