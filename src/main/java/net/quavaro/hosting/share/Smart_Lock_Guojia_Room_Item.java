/*
 * Builds one room row for the smart lock screen: the constructor inflates the head layout, fills
 * contLayout with one child row per password entry, and wires two buttons. The open-door button
 * checks permission for the send-password path, then checks that home data and install state are
 * present, and opens the authorization screen with the lock's identifiers. The code button runs
 * the same checks against one of two dynamic-password paths, chosen by whether a tenant id is
 * given, and then asks the owning activity for a code, passing this row's position. Every path
 * string depends on whether leasetype is "focus".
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
import net.quavaro.hosting.share.Bean.Bean_GuojiaFindLockList;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * 智能锁 房间
 */
public class Smart_Lock_Guojia_Room_Item {
    private TextView tvRoom;
    private TextView tvCode;
    private TextView tvOpenDoor;
    private LinearLayout contLayout;
    private View view;
    private Share_Smart_Lock_Guojia_Activity activity;
    /**
     * Stays -1 only until the constructor stores the position; it is handed to activity.getCode so
     * the activity can tell which row asked for a code.
     */
    private int mposition = -1;
    private String leasetype;
    /**
     * Each path is used only as a key for Find_Auth_Utils.findAuthById: url0 when there is no
     * tenant id, url1 when there is one, and url2 for the open-door button.
     */
    private String url0 = "", url1 = "", url2 = "";

    public Smart_Lock_Guojia_Room_Item(final int position,final Share_Smart_Lock_Guojia_Activity activity,
                                       final List<Bean_GuojiaFindLockList.RoomBean.PwdlistBeanX> array,
                                       final String hhomeid, final String phone,
                                       final String installstate, final String tid, final String leasetype
            , final String lockno, final String lockType, final String fkId) {
        this.activity = activity;
        // activity and leasetype are assigned before setArr runs, because every child row is built
        // with both of them; calling setArr earlier would hand the rows nulls.
        this.leasetype = leasetype;

        // Inflated with the application context and no parent, so nothing shows until the caller
        // adds getView() to its own container.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.smart_lock_room_head, null);
        tvRoom = (TextView) view.findViewById(R.id.room);
        tvCode = (TextView) view.findViewById(R.id.code);
        tvOpenDoor = (TextView) view.findViewById(R.id.openRoom);
        contLayout = (LinearLayout) view.findViewById(R.id.contLayout);
        mposition = position;
        setArr(array);

        // leasetype must not be null, since equals on null throws here; any value other than
        // "focus", such as "cotenant" or "", selects the cotenant paths.
        url0 = leasetype.equals("focus") ? "/focuspasswordDingDingController/getDynamicPwdBefore.action" : "/cotenantpasswordDingDingController/getInsideDynamicPwdBefor.action";
        url1 = leasetype.equals("focus") ? "/focuspasswordDingDingController/getDynamicPwd.action" : "/cotenantpasswordDingDingController/getInsideDynamicPwd.action";
        url2 = leasetype.equals("focus") ? "/focuspasswordDingDingController/sendPwd.action" : "/cotenantpasswordDingDingController/sendPwd.action";


        tvOpenDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要判断是否有权限
                if (Find_Auth_Utils.findAuthById(url2)) {
                    if ("".equals(hhomeid)) {
                        Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                    } else {
                        if (!"3".equals(installstate)) {
                            Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("fkid", fkId);
                            bundle1.putString("lockno", lockno);
                            bundle1.putString("leasetype", leasetype);
                            bundle1.putString("type", "inner");
                            // Request code 13; "type" is always "inner" from this button.
                            ActUtil.add_activity(activity, Smart_Lock_Guojia_Auth_Activity.class, bundle1, ActUtil.left, true, 13);
                        }
                    }
                } else {
                    Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                }
            }
        });


        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("租客id:" + tid);
                // An empty tid takes the url0 branch and any other value takes url1; a null tid
                // also goes to url1, because "".equals(null) is false. Both branches end in the
                // same getCode call, and only the permission path differs.
                if ("".equals(tid)) {

                    if (Find_Auth_Utils.findAuthById(url0)) {
                        if ("".equals(hhomeid)) {
                            Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                        } else {
                            if (!"3".equals(installstate)) {
                                Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                            } else {
                                // The phone sent comes from the user returned by
                                // Find_User_Company_Utils.FindUser(), not from a constructor
                                // argument.
                                activity.getCode(lockno, Find_User_Company_Utils.FindUser().getPhone(), lockType, true,mposition);
                            }
                        }
                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }


                } else {

                    if (Find_Auth_Utils.findAuthById(url1)) {
                        if ("".equals(hhomeid)) {
                            Ctoast.show("没有初始化数据", Toast.LENGTH_SHORT);
                        } else {
                            if (!"3".equals(installstate)) {
                                Ctoast.show("没有安装智能锁", Toast.LENGTH_SHORT);
                            } else {
                                activity.getCode(lockno, Find_User_Company_Utils.FindUser().getPhone(), lockType, true,mposition);
                            }
                        }
                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }

                }
            }
        });

    }

    /**
     * 添加每户
     *
     * @param array
     */
    private void setArr(List<Bean_GuojiaFindLockList.RoomBean.PwdlistBeanX> array) {
        // Existing children are removed first, so each call rebuilds the list instead of appending
        // to it.
        contLayout.removeAllViews();
        for (int i = 0; i < array.size(); i++) {
            Bean_GuojiaFindLockList.RoomBean.PwdlistBeanX object = array.get(i);

            Smart_Lock_GuoJia_Out_Item item = new Smart_Lock_GuoJia_Out_Item(object.getStatus(), object.getId(), leasetype, false, activity);
            item.getTvRoomNum().setText("租客密码  ");
            // Shows "start至end", with both timestamps formatted by Ctime.getTimestampToString.
            item.getTvValiDate().setText(Ctime.getTimestampToString(object.getStart()) + "至" + Ctime.getTimestampToString(object.getEnd()));

            String state = object.getStatus();
            // A null status throws in this switch. Codes that are not listed leave the status text
            // as the layout sets it. In the listed codes, the first digit 0/1/2 reads as in
            // progress/done/failed, and the second digit 1/3 reads as enable/delete, so "21" shows
            // "启用失败".
            switch (state) {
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


            contLayout.addView(item.getView());
        }
    }






    public TextView getRoom() {
        return tvRoom;
    }

    public TextView getCode() {
        return tvCode;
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
