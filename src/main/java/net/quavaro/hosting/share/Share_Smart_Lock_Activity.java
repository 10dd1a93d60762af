/*
 * Shows a house's smart-lock password lists, fetched from the server, and lets the user fetch a
 * dynamic password or open the lock authorization screen. onCreate reads housingid and leasetype
 * from the launching intent, wires the buttons and calls getRoomCount, whose callback getback
 * fills the house-level fields (hhomeid, huuid, roomidother, roomid) and rebuilds both password
 * lists. The buttons check permissions through Find_Auth_Utils and check those fields before
 * calling getCode or starting Smart_Lock_Auth_Activity. getCode stores isroom and mPosition so
 * codeback knows whether to write the password into tvhCode or into a room item from list. A
 * returned result of "change" under request code 13 or 9 reloads everything.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 分享智能锁
 */
public class Share_Smart_Lock_Activity extends ActivityBase {

    //主控管理空房间开门
    private TextView tvOpenOutRoom, tvhCode, lock_title, remark;
    /**
     * contLyaout receives the house-level password rows and contRoomLayout one view per room;
     * getback empties both at the start of each successful load.
     */
    private LinearLayout contLyaout, contRoomLayout, rlRemark;

    private ImageView backbtn;
    /**
     * hhomeid and huuid start as empty strings and change only when getback parses a "house"
     * object, so the empty-string checks in the click handlers also cover "not loaded yet".
     * roomidother and roomid are assigned only for the focus lease type.
     */
    private String housingid = "", roomidother = "", roomid, huuid = "", hhomeid = "", leasetype;
    private int dex = -1;
    /**
     * isroom and mPosition are written by getCode and read by codeback to decide where the fetched
     * password is shown.
     */
    private boolean isroom = false;
    /**
     * Room items in server order; getback passes each item's loop index to its constructor, so an
     * item's index here equals that position, which getCode later uses through mPosition.
     */
    private List<Smart_Lock_Room_Item> list = new ArrayList<>();
    private int mPosition = -1;
    /**
     * url1 and url2 are permission ids checked with Find_Auth_Utils; tid is re-read from the
     * intent extras on each focus-type click.
     */
    private String url1 = "", url2 = "", tid = "";
    /**
     * Shared by both requests: getRoomCount and getCode each replace it, and the onPreStart
     * loggers print whichever was built last.
     */
    private HttpParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_smart_lock_activity);

        // Precondition: the intent carries extras with "leasetype", because leasetype is
        // dereferenced with equals a few lines below and a null value would throw a
        // NullPointerException.
        Bundle bundle = this.getIntent().getExtras();
        housingid = bundle.getString("housingid");
        leasetype = bundle.getString("leasetype");

        tvOpenOutRoom = (TextView) findViewById(R.id.outopenRoom);
        tvhCode = (TextView) findViewById(R.id.outcode);
        contLyaout = (LinearLayout) findViewById(R.id.cont);
        lock_title = (TextView) findViewById(R.id.lock_title);
        contRoomLayout = (LinearLayout) findViewById(R.id.contRomm);

        backbtn = (ImageView) findViewById(R.id.backbtn);
        remark = (TextView) findViewById(R.id.tv_remark);
        rlRemark = (LinearLayout) findViewById(R.id.ll_remark);

        lock_title.setText("智能锁（丁盯）");

        url1 = "/cotenantpasswordDingDingController/getDynamicPwd.action";
        // For example leasetype "focus" selects the focuspassword path and "sharer" the
        // cotenantpassword path; url2 is only used as the permission id for the open-door button.
        url2 = leasetype.equals("focus") ? "/focuspasswordDingDingController/sendPwd.action" : "/cotenantpasswordDingDingController/sendPwd.action";

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取空房间密码
        tvhCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "focus" and "sharer" are handled; any other lease type makes this click do
                // nothing.
                switch (leasetype) {
                    case "focus":
                        // An empty tid checks the getDynamicPwdBefore permission, anything else
                        // (including null when the extra is absent, since "".equals(null) is
                        // false) checks getDynamicPwd; both branches then run the same checks and
                        // request.
                        tid = bundle.getString("tid");
                        if ("".equals(tid)) {
                            if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwdBefore.action")) {
                                // Checked in order: missing house data first, then a missing lock
                                // uuid, and only then the request.
                                if ("".equals(hhomeid)) {
                                    Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                                } else if ("".equals(huuid)) {
                                    Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                                } else {
                                    // isroom false with position -1 tells codeback to put the
                                    // password into tvhCode rather than into a room item.
                                    getCode(hhomeid, huuid, false, -1);
                                }
                            } else {
                                Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwd.action")) {
                                if ("".equals(hhomeid)) {
                                    Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                                } else if ("".equals(huuid)) {
                                    Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                                } else {
                                    getCode(hhomeid, huuid, false, -1);
                                }
                            } else {
                                Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case "sharer":
                        if (Find_Auth_Utils.findAuthById(url1)) {
                            if ("".equals(hhomeid)) {
                                Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                            } else if ("".equals(huuid)) {
                                Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                            } else {
                                getCode(hhomeid, huuid, false, -1);
                            }
                        } else {
                            Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                        }
                        break;
                }

            }
        });
        //控制器获取空房间开门
        tvOpenOutRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Find_Auth_Utils.findAuthById(url2)) {
                    //发送授权
                    if ("".equals(hhomeid)) {
                        Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                    } else if ("".equals(huuid)) {
                        Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                    } else {
                        // A new Bundle that shadows the intent's bundle; it carries the house and
                        // lock ids plus type "out" to the authorization screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("houseid", housingid);
                        bundle.putString("homeid", hhomeid);
                        bundle.putString("uuid", huuid);
                        bundle.putString("leasetype", leasetype);
                        bundle.putString("type", "out");
                        bundle.putString("roomid", roomidother);
                        bundle.putString("dbroomid", roomid);
                        // The 13 passed here is the same value onActivityResult checks for before
                        // reloading the lists.
                        ActUtil.add_activity(Share_Smart_Lock_Activity.this, Smart_Lock_Auth_Activity.class, bundle, ActUtil.left, true, 13);
                    }

                } else {
                    Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                }
            }
        });

        // Initial load; until it succeeds the empty hhomeid keeps every button at the "no
        // initialized data" toast.
        getRoomCount();
    }

    //获取房间及智能锁数据
    private void getRoomCount() {
        // loadingShow is shown here and hidden in getback's onSuccess or onFailure.
        loadingShow.show();
        params = new HttpParams();
        // PostUtil.postDefultStr receives params and the current time in milliseconds as a string
        // before the request-specific fields are added.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("housingid", housingid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("leasetype", leasetype);
        // Math.random appends a different n value to each request URL, for example n=0.37…
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/findSmartlockRoom?n=" + Math.random(), params, getback);
    }

    /**
     * 获取房间结果回调
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log(App.siteUrl + "appDingdingController/findSmartlockRoom" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            // onFailure also hides loadingShow before showing a toast. The dialog is dismissed in
            // onDestroy as well.
            loadingShow.hide();
            Clog.log("获取智能锁 房间：" + response);

            // Views and list are cleared together before parsing so list indices stay aligned with
            // the room rows; a JSONException partway through leaves only the rows added before it.
            contRoomLayout.removeAllViews();
            contLyaout.removeAllViews();
            list.clear();
            try {
                JSONObject object = new JSONObject(response);
                JSONObject houseObj = object.optJSONObject("house");
                //主控制器
                if (houseObj != null) {
                    // optString yields "" for a missing key, so a house object without homeid or
                    // uuid lands in the click handlers' empty checks.
                    hhomeid = houseObj.optString("homeid");
                    huuid = houseObj.optString("uuid");

                    if ("focus".equals(leasetype)) {
                        roomidother = houseObj.optString("roomidother");
                        roomid = houseObj.optString("roomid");
                    }
                    // Each remark is shown only when the user holds the remark permission;
                    // otherwise a "no permission" label appears.
                    if (Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/remark.action")) {
                        remark.setText("备注：" + houseObj.optString("remark"));
                    } else {
                        remark.setText("备注：暂无权限");
                    }

                    JSONArray outArr = houseObj.optJSONArray("pwdlist");
                    // optJSONArray returns null when pwdlist is absent, which is treated as an
                    // empty list.
                    int len = outArr == null ? 0 : outArr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject outObj = outArr.getJSONObject(i);
                        Smart_Lock_Out_Item item = new Smart_Lock_Out_Item(outObj.optString("state"), outObj.optString("dbid"), leasetype, true, Share_Smart_Lock_Activity.this);
                        if (leasetype.equals("focus")) {
                            // Focus houses label every row as a tenant password; other lease types
                            // show the room number from the entry.
                            item.getTvRoomNum().setText("租客密码    ");
                        } else {
                            item.getTvRoomNum().setText("房间【" + outObj.optString("roomnum") + "】  ");
                        }
                        item.getTvValiDate().setText(Ctime.getTimestampToString(outObj.optString("begin")) + "至" + Ctime.getTimestampToString(outObj.optString("end")));
                        // States "1" to "9" map to status labels; any other value leaves the
                        // item's status text unchanged.
                        switch (outObj.optString("state")) {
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
                        contLyaout.addView(item.getView());
                    }

                } else {
                    // Without a house object, hhomeid and huuid keep their previous values, which
                    // are "" on the first load.
                    remark.setText("备注：暂无");
                }

                JSONArray array = object.optJSONArray("room");
                // Same as above: a reply without a room array is treated as empty, because
                // optJSONArray gives null.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject roomObj = array.optJSONObject(i);
                    //房间
                    JSONArray inArr = roomObj.getJSONArray("pwdlist");
                    Smart_Lock_Room_Item item = new Smart_Lock_Room_Item(i, Share_Smart_Lock_Activity.this,
                            inArr,
                            roomObj.optString("houseid"),
                            roomObj.optString("homeid"),
                            roomObj.optString("uuid"),
                            roomObj.optString("id"),
                            roomObj.getString("otherid"),
                            leasetype, roomObj.optString("tenantsid"));
                    item.getRoom().setText("房间【" + roomObj.optString("roomnum") + "】");

                    // An empty remark shows "none" regardless of permission; only a non-empty
                    // remark is gated by the remark permission.
                    if (TextUtils.isEmpty(roomObj.optString("remark"))) {
                        item.getTv_room_remark().setText("备注：暂无");
                    } else {
                        if (Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/remark.action")) {
                            item.getTv_room_remark().setText("备注：" + roomObj.optString("remark"));
                        } else {
                            item.getTv_room_remark().setText("备注：暂无权限");
                        }

                    }


                    contRoomLayout.addView(item.getView());
                    // Added after its view so list index i matches both the constructor's index
                    // and the row order.
                    list.add(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Public entry point for the house button and any caller holding this activity; isroom true
     * with a valid list index sends the password to that room item. A second call before the first
     * reply overwrites isroom and mPosition, so the reply is routed by the latest call.
     */
    public void getCode(String homeid, String uuid, boolean isroom, int position) {
        this.isroom = isroom;
        this.mPosition = position;

        params = new HttpParams();
        loadingShow.show();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Share_Smart_Lock_Activity.this);
        params.put("homeid", homeid);
        params.put("uuid", uuid);
        params.put("leasetype", leasetype);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The same endpoint is used for every lease type; leasetype travels as a parameter
        // instead.
        Core.getKJHttp().post(App.siteUrl + "AppCotenantController/getDynamicPwd.action?n=" + Math.random(), params, codeback);
    }

    //获取动态密码
    private HttpCallBack codeback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log(App.siteUrl + "AppCotenantController/getDynamicPwd.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log("获取结果：" + response);
            loadingShow.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only "true", "false" and "toomany" produce a toast; any other msg value just
                // closes the loading dialog.
                if ("true".equals(jsonObject.optString("msg"))) {
                    Ctoast.show("获取成功", Toast.LENGTH_SHORT);
                    if (isroom) {
                        // mPosition must be a valid index into list; after a reload it indexes the
                        // newly built items.
                        Smart_Lock_Room_Item item = list.get(mPosition);
                        item.getCode().setText(jsonObject.optString("pwd"));
                    } else {
                        tvhCode.setText(jsonObject.optString("pwd"));
                    }
                } else if ("false".equals(jsonObject.optString("msg"))) {
                    Ctoast.show("获取失败", Toast.LENGTH_SHORT);
                } else if ("toomany".equals(jsonObject.optString("msg"))) {
                    Ctoast.show("操作过于频繁，请稍后重试", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case a request is still pending when the screen closes.
        loadingShow.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the lists only when the returned extras hold result "change";
        // data without extras or without a "result" string would throw here.
        if (requestCode == 13) {
            if (data != null) {
                Bundle bd = data.getExtras();
                if (bd.getString("result").equals("change")) {
                    getRoomCount();
                    Clog.log("--------刷新列表");
                }
            }
        } else if (requestCode == 9) {
            if (data != null) {
                Bundle bd = data.getExtras();
                if (bd.getString("result").equals("change")) {
                    Clog.log("--------刷新列表");
                    getRoomCount();
                }
            }
        }
    }

}
