/*
 * Shows the Yunyou smart-lock screen for one housing listing and lets the user fetch dynamic
 * passwords or open the lock authorization screen. onCreate reads housingid, leasetype and tid
 * from the launching intent, wires three click handlers, then calls getRoomCount to load the lock
 * list. Its response fills the activity-wide lock state (hhomeid, lockno, installstate, fkId_out)
 * and rebuilds two containers: one with the outer lock's password rows, and one with a row object
 * per room that is also kept in list. Both action buttons check a permission lookup, a loaded
 * hhomeid and installstate "2" before calling getCode or opening the authorization screen. A
 * result under request code 13 or 9 whose "result" extra is "change" reloads the list.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import net.quavaro.hosting.share.Bean.Bean_GuojiaGetDynamicPwd;
import net.quavaro.hosting.share.Bean.Bean_YunYouFindLockList;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 共享模块  云柚智能锁管理列表
 */

public class Share_Smart_Lock_Yunyou_Activity extends ActivityBase {

    private ImageView backbtn;
    private TextView lock_title;
    private LinearLayout outLayout;
    private LinearLayout contLyaout, contRoomLayout;// 控制添加房间的布局
    private TextView tvOpenOutRoom, tvhCode;//添加外出开锁,获取验证码
    private HttpParams params;
    private String housingid = "", huuid = "";//房源id 分享人id
    private String lockno = "";//锁的编号
    private String hhomeid = "";//自己的id
    private int dex = -1;//点击获取验证码房间的索引
    private boolean isroom = false;//点击获取验证码是否是新增加的房间
    /**
     * Room rows in server order. Each row's position here equals the index it was built with,
     * which is the index getCode's position looks up.
     */
    private List<Smart_Lock_Yunyou_Room_Item> list = new ArrayList<>();
    private String leasetype = "";//租客类型
    /**
     * Set by getCode for its callback. It is -1 when the password is for the outer lock.
     */
    private int mPosition = -1;
    private String url1 = "";//获取动态密码权限url
    private String url2 = "";//授权权限url
    private String tid = "";//租客id
    private String installstate = "";//自己的安装状态
    private String installstate_in = "";//租客的安装状态
    private String lockType = "";//锁的类型
    private String fkId_out = "";//外出开锁的房源id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_smart_lock_activity);
        // housingid and leasetype from these extras go into every request the screen sends. tid
        // only chooses which permission the code button checks.
        Bundle bundle = this.getIntent().getExtras();
        housingid = bundle.getString("housingid");
        leasetype = bundle.getString("leasetype");
        tvOpenOutRoom = (TextView) findViewById(R.id.outopenRoom);
        tvhCode = (TextView) findViewById(R.id.outcode);
        lock_title = (TextView) findViewById(R.id.lock_title);
        contLyaout = (LinearLayout) findViewById(R.id.cont);
        contRoomLayout = (LinearLayout) findViewById(R.id.contRomm);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        lock_title.setText("智能锁（云柚）");
        outLayout = (LinearLayout) findViewById(R.id.outLayout);
        tid = bundle.getString("tid");
        url1 = "/cotenantpasswordDingDingController/getDynamicPwd.action";
        // For example, leasetype "focus" selects the focus sendPwd path, and "sharer" or any other
        // value selects the cotenant sendPwd path. url1 is the same for every lease type.
        url2 = leasetype.equals("focus") ? "/focuspasswordDingDingController/sendPwd.action"
                : "/cotenantpasswordDingDingController/sendPwd.action";

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**共享获取密码*/
        tvhCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "focus" and "sharer" are handled. Any other lease type makes the tap do
                // nothing.
                switch (leasetype) {
                    case "focus":
                        // An empty tid checks the getDynamicPwdBefore permission, otherwise
                        // getDynamicPwd is checked. Once permission passes, both paths run the
                        // same data and install checks.
                        if ("".equals(tid)) {//没有绑定

                            if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwdBefore.action")) {
                                // hhomeid stays "" until a getRoomCount response contains a house,
                                // so a tap before the list loads only shows the no-data toast.
                                if ("".equals(hhomeid)) {
                                    Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                                } else if (!"2".equals(installstate)) {
                                    Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                                } else {
                                    // false and -1 make the callback write the password into
                                    // tvhCode instead of a room row.
                                    getCode(lockno, false, -1);
                                }
                            } else {
                                Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                            }
                        } else {//已经绑定

                            if (Find_Auth_Utils.findAuthById("/focuspasswordDingDingController/getDynamicPwd.action")) {

                                if ("".equals(hhomeid)) {
                                    Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                                } else if (!"2".equals(installstate)) {
                                    Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                                } else {
                                    getCode(lockno, false, -1);
                                }
                            } else {
                                Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case "sharer":
                        // The sharer lease uses the fixed cotenant getDynamicPwd permission held
                        // in url1.
                        if (Find_Auth_Utils.findAuthById(url1)) {
                            if ("".equals(hhomeid)) {
                                Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                            } else if (!"2".equals(installstate)) {
                                Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                            } else {
                                getCode(lockno, false, -1);
                            }
                        } else {
                            Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }
        });

        /**开启外出开锁*/
        tvOpenOutRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission checked here follows the lease type, because url2 was chosen in
                // onCreate.
                if (Find_Auth_Utils.findAuthById(url2)) {
                    if ("".equals(hhomeid)) {
                        Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                    } else if (!"2".equals(installstate)) {
                        Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                    } else {//添加外出开锁
                        Bundle bundle = new Bundle();
                        bundle.putString("companyid", housingid);
                        bundle.putString("fkid", fkId_out);
                        bundle.putString("lockno", lockno);
                        bundle.putString("leasetype", leasetype);
                        // A focus lease opens the authorization screen with type "inner". Every
                        // other lease opens it with "out".
                        if ("focus".equals(leasetype)) {
                            bundle.putString("type", "inner");
                        } else {
                            bundle.putString("type", "out");
                        }
                        // 13 is the same number that onActivityResult checks before reloading the
                        // list.
                        ActUtil.add_activity(Share_Smart_Lock_Yunyou_Activity.this, Smart_Lock_Yunyou_Auth_Activity.class, bundle, ActUtil.left, true, 13);
                    }
                } else {
                    Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                }

            }
        });
        // Runs after the listeners are set, so taps before the response arrives see the initial
        // empty state.
        getRoomCount();
    }

    /**
     * 获取房间信息
     */
    private void getRoomCount() {

        // The values housingid, leasetype and the user's companyid are paired by position with the
        // three parameter names given after the array.
        new BaseRequest<Bean_YunYouFindLockList>()
                .send(new TypeToken<Bean_YunYouFindLockList>() {
                        }, Config.LOCK_YUNYOU_GETLIST, "",
                        new BaseRequest.ResultCallback<Bean_YunYouFindLockList>() {
                            @Override
                            public void onError(String msg) {

                                Ctoast.showNetWrong();
                            }

                            @Override
                            public void onResult(Bean_YunYouFindLockList bean) {

                                // Clearing both containers and list first makes a repeat call
                                // replace the rows instead of appending duplicates. It also keeps
                                // list indexes in line with room positions.
                                contRoomLayout.removeAllViews();  //重置时,先清空控件内的子项控件
                                contLyaout.removeAllViews();
                                list.clear();
                                // When the response has no house, hhomeid, lockno, installstate
                                // and fkId_out keep their earlier values, or "" on the first load.
                                if (bean.getHouse() != null) {

                                    hhomeid = bean.getHouse().getId();
                                    fkId_out = bean.getHouse().getFkid();
                                    lockno = bean.getHouse().getLockno();
                                    // lockType is always reset to "" and then passed unchanged to
                                    // every room row.
                                    lockType = "";
                                    installstate = bean.getHouse().getInstallstate();
                                    List<Bean_YunYouFindLockList.HouseBean.PwdlistBean> lockMsgOutList = bean.getHouse().getPwdlist();
                                    if (lockMsgOutList != null) {

                                        int len = lockMsgOutList.size();
                                        for (int i = 0; i < len; i++) {

                                            Smart_Lock_Yunyou_Out_Item outItme = new Smart_Lock_Yunyou_Out_Item(lockMsgOutList.get(i).getStatus(),
                                                    lockMsgOutList.get(i).getId(), leasetype, true, Share_Smart_Lock_Yunyou_Activity.this);

                                            // Focus rows get a fixed tenant-password label. Other
                                            // leases show the room number from each password
                                            // entry.
                                            if (leasetype.equals("focus")) {
                                                outItme.getTvRoomNum().setText("租客密码    ");
                                            } else {
                                                outItme.getTvRoomNum().setText("房间【" + lockMsgOutList.get(i).getRoomnum() + "】  ");
                                            }
                                            // The validity text is the converted start time, the
                                            // separator 至, then the converted end time.
                                            outItme.getTvValiDate().setText(Ctime.getTimestampToString(lockMsgOutList.get(i).getStart())
                                                    + "至" + Ctime.getTimestampToString(lockMsgOutList.get(i).getEnd()));
                                            // Status "0" shows the enabled label and "1" the
                                            // frozen label. Any other value leaves the row's
                                            // status text as the row set it.
                                            switch (lockMsgOutList.get(i).getStatus()) {
                                                case "0":
                                                    outItme.getTvStatus().setText("已启用");
                                                    break;
                                                case "1":
                                                    outItme.getTvStatus().setText("已冻结");
                                                    break;
                                            }
                                            contLyaout.addView(outItme.getView());
                                        }
                                    }
                                }
                                List<Bean_YunYouFindLockList.RoomBean> roomList = bean.getRoom();
                                if (roomList != null) {
                                    for (int i = 0; i < roomList.size(); i++) {
                                        List<Bean_YunYouFindLockList.RoomBean.PwdlistBeanX> lockMsgInList = roomList.get(i).getPwdlist();
                                        // Passing i as the row index keeps the row in step with
                                        // its position in list, which getCode later uses to find
                                        // it.
                                        Smart_Lock_Yunyou_Room_Item item = new Smart_Lock_Yunyou_Room_Item(i,
                                                Share_Smart_Lock_Yunyou_Activity.this, lockMsgInList,
                                                roomList.get(i).getId(),
                                                roomList.get(i).getPhone(),
                                                roomList.get(i).getInstallstate(),
                                                roomList.get(i).getTenantsid(),
                                                leasetype,
                                                roomList.get(i).getLockno(),
                                                lockType,
                                                roomList.get(i).getFkid());
                                        // For example, roomnum "301" gives the label 房间【301】.
                                        item.getRoom().setText("房间【" + roomList.get(i).getRoomnum() + "】");
                                        contRoomLayout.addView(item.getView());
                                        list.add(item);
                                    }
                                }
                            }
                        }, new String[]{housingid, leasetype, Find_User_Company_Utils.FindUser().getCompanyid()},
                        "housingid", "leasetype", "companyid");
    }

    /**
     * 获取验证码
     *
     * @param lockNo 锁的编号
     */
    public void getCode(final String lockNo, final boolean isroom, int position) {

        // Stored before sending, because the callback reads this field rather than the position
        // argument.
        mPosition = position;
        new BaseRequest<Bean_GuojiaGetDynamicPwd>()
                .send(new TypeToken<Bean_GuojiaGetDynamicPwd>() {
                                }, Config.LOCK_YUNYOU_GETDYNAMICPWD, "",
                        new BaseRequest.ResultCallback<Bean_GuojiaGetDynamicPwd>() {
                            @Override
                            public void onError(String msg) {

                                Ctoast.showNetWrong();
                            }

                            @Override
                            public void onResult(Bean_GuojiaGetDynamicPwd bean) {

                                // Success needs a non-null bean whose msg is exactly the string
                                // "true".
                                if (bean != null && bean.getMsg() != null
                                        && bean.getMsg().equals("true")) {
                                    Ctoast.show("获取成功", Toast.LENGTH_SHORT);
                                    if (isroom) {//点击子项上的获取密码
                                        // Relies on list still holding the rows from the latest
                                        // getRoomCount, since mPosition indexes it directly.
                                        Smart_Lock_Yunyou_Room_Item item = list.get(mPosition);
                                        item.getCode().setText(bean.getPwd());
                                    } else {
                                        // The fetched password replaces the text of the outer-lock
                                        // button itself.
                                        tvhCode.setText(bean.getPwd());
                                    }
                                } else {
                                    // A msg of "false" gives a generic failure toast. Any other
                                    // msg is shown as it is and also logged.
                                    if ("false".equals(bean.getMsg())) {
                                        Ctoast.show("获取失败", Toast.LENGTH_SHORT);
                                    } else {
                                        Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                                        Log.i("获取云柚动态密码", bean.getMsg());
                                    }
                                }
                            }
                        }, new String[]{lockNo, leasetype, Find_User_Company_Utils.FindUser().getCompanyid()},
                        "lockno", "leasetype", "companyid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingShow comes from ActivityBase and is dismissed after the base teardown.
        loadingShow.dismiss();
    }

    @Override
    protected void onPause() {
        // Only defers to the base class. Nothing is saved or paused here.
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 13 and 9 are handled the same way, and any other code is ignored.
        switch (requestCode) {
            case 13:
                if (data != null) {
                    // Only a "result" extra equal to "change" triggers a reload. A null Intent
                    // skips the check entirely.
                    if (data.getExtras().getString("result").equals("change")) {
                        getRoomCount();
                        Clog.log("--------刷新列表");
                    }
                }
                break;
            case 9:
                if (data != null) {
                    if (data.getExtras().getString("result").equals("change")) {
                        Clog.log("--------刷新列表");
                        getRoomCount();
                    }
                }
                break;

        }
    }
}
