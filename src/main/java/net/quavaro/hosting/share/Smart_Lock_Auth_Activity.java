/*
 * Lets a user set the validity window of a smart-lock password for a tenant and submit it to the
 * server. onCreate reads the extras and chooses a loading request. When "type" is "out" and
 * "leasetype" is not "focus", it uses the home request, which returns a room list. In every other
 * case it uses the room request, which returns one tenant. The shared callback refills parallel
 * lists that back the name spinner. Picking a duration or a start time recomputes the end time,
 * and the confirm button validates the form, checks the end against the selected entry's limit,
 * and posts the password.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Smart_Lock_Auth_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener, DateTimePickerDialogUtil.OnSureListener {
    private TextView endtime, starttime, tvPhone, okbtn;
    private ImageView backbtn;
    private CustomSpinner timeSp, nameSp;
    /**
     * timeArr holds the spinner labels, and timeValueArr holds the duration in minutes as a string
     * at the same index, with "" for the placeholder.
     */
    private ArrayList<String> timeArr = new ArrayList<>();
    private ArrayList<String> timeValueArr = new ArrayList<>();
    /**
     * These lists and tenantsidArr are read at nameSp.getSelection(), so an entry's name, phone,
     * end limit and ids must sit at the same index in each list.
     */
    private ArrayList<String> nameArr = new ArrayList<>();//密码所属房间名称的列表
    private ArrayList<String> phoneArr = new ArrayList<>();//租户电话号码列表
    private ArrayList<String> roomNumArr = new ArrayList<>();//获取房间号
    private ArrayList<String> idArr = new ArrayList<>();//房间id
    private ArrayList<String> nameArrValue = new ArrayList<>();//租户姓名
    private ArrayList<String> etimeArr = new ArrayList<>();//结束时间

    private Bundle bundle;
    private HttpParams params;
    /**
     * Each setTime loop pass writes this field, so if daysBetween throws, that option reuses the
     * previous pass's day count.
     */
    private int days;
    /**
     * Becomes true only after a save succeeds, which makes setResultForBack report "change".
     */
    private boolean hasCheck = false;
    /**
     * True only for the home request; it decides which response shape outMsgBack parses, where
     * saveAuth takes the room fields, and whether choosing a name also sets the end time.
     */
    private boolean isOut = false;
    /**
     * A 32-character value from RandomUtils that is passed to the save request; it is replaced
     * whenever the server rejects a save.
     */
    private String ramdomstr;
    /**
     * Holds the fields that failed the latest confirm check.
     */
    private ArrayList<View> errList = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Taken from the response's "roomnum" and sent as the room number in room mode.
     */
    private String roomNum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_lock_auth_activity);
        initView();
        ramdomstr = RandomUtils.random32();
        // The extras are read without a null check, so this screen must be started with a bundle
        // carrying "type", "leasetype" and the ids.
        bundle = getIntent().getExtras();
        if ("out".equals(bundle.getString("type")))
            getOutMsg();
        else
            getRoomMsg();
    }

    private void initView() {
        okbtn = (TextView) findViewById(R.id.okbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvPhone = (TextView) findViewById(R.id.phone);
        starttime = (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        // timeSp is bound to the still-empty lists; setTime fills them and then notifies it.
        timeSp = new CustomSpinner(this, R.id.timeSp, this, timeArr, timeValueArr, "time", 1);
        setTime();
        // nameSp starts empty and is filled only when outMsgBack succeeds.
        nameSp = new CustomSpinner(this, R.id.name, this, nameArr, nameArrValue, "name", 1);
        starttime.setText(Ctime.getCurrentDateplus1());
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView et = (TextView) view;
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Smart_Lock_Auth_Activity.this, null, false);
                dialog.dateTimePicKDialog(et);
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView et = (TextView) view;
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Smart_Lock_Auth_Activity.this, null, false);
                dialog.dateTimePicKDialog(et);

            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same result as the system back key before closing.
                setResultForBack();
                finish();
            }
        });
    }

    /**
     * Builds the duration options: a placeholder, three fixed values (5, 60 and 1440 minutes) and
     * twelve month-based ones. For month i, Ctime.getDateOfPointMonth gives the date i months
     * ahead and Ctime.daysBetween gives the day count, which becomes days*24*60. For example, 31
     * days gives 44640 minutes, so each value follows the real calendar from today.
     */
    private void setTime() {
        timeArr.add("请选择");
        timeArr.add("五分钟");
        timeArr.add("一小时");
        timeArr.add("一天");
        timeValueArr.add("");
        timeValueArr.add("5");
        timeValueArr.add("60");
        timeValueArr.add("1440");
        for (int i = 1; i < 13; i++) {
            // The twelfth option is labelled as one year instead of 12 months, but it is computed
            // the same way.
            if (i == 12)
                timeArr.add("1年");
            else
                timeArr.add(i + "个月");
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            Date date = Ctime.getDateOfPointMonth(mCalendar, i).getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // dateString is only logged.
            String dateString = formatter.format(date);
            Date curDate = new Date(System.currentTimeMillis());
            Clog.log(dateString);
            try {
                days = Ctime.daysBetween(curDate, date);
                Clog.log(days + "tian");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeValueArr.add("" + days * 24 * 60);

        }
        timeSp.notifyDataSetChanged();
    }

    /**
     * Marks a field red when the name spinner value is "" (the placeholder) or when the phone, end
     * or start text is empty. Any marked field stops here with a toast; otherwise saveAuth runs
     * its own checks.
     */
    private void checkAction() {
        errList.clear();
        if (nameSp.getValue().equals("")) {
            errList.add(nameSp.getSpinner());
        }
        if ("".equals(tvPhone.getText().toString())) {
            errList.add(tvPhone);
        }
        if ("".equals(endtime.getText().toString())) {
            errList.add(endtime);
        }
        if ("".equals(starttime.getText().toString())) {
            errList.add(starttime);
        }
        for (int i = 0; i < errList.size(); i++) {
            errList.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (errList.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            saveAuth();
        }
    }

    /**
     * The "focus" path goes to getFocusMsg, which leaves isOut false, so its response is parsed as
     * a single room. Only the other lease types use the home endpoint, add the company id and set
     * isOut.
     */
    private void getOutMsg() {
        if ("focus".equals(bundle.getString("leasetype"))) {
            getFocusMsg();
        } else {
            loadingShow.show();
            params = new HttpParams();
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
            params.put("houseid", bundle.getString("houseid"));
            params.put("homeid", bundle.getString("homeid"));
            params.put("uuid", bundle.getString("uuid"));
            params.put("leasetype", bundle.getString("leasetype"));
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            // isOut must be set before the post so that outMsgBack expects the "roomlist" shape.
            isOut = true;
            // The random "n" query value makes each request URL differ.
            Core.getKJHttp().post(App.siteUrl + "appDingdingController/editorPwdHome.action?n=" + Math.random(), params, outMsgBack);
        }
    }

    /**
     * Sends the room ids from the extras; the response carries a single "pwd" object, so the lists
     * end up with exactly one entry.
     */
    private void getRoomMsg() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("houseid", bundle.getString("houseid"));
        params.put("homeid", bundle.getString("homeid"));
        params.put("uuid", bundle.getString("uuid"));
        params.put("leasetype", bundle.getString("leasetype"));
        params.put("roomid", bundle.getString("roomid"));
        params.put("dbroomid", bundle.getString("dbroomid"));
        isOut = false;
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/editorPwdRoom.action?n=" + Math.random(), params, outMsgBack);
    }

    /**
     * Sends the same parameters to the same endpoint as getRoomMsg.
     */
    private void getFocusMsg() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("houseid", bundle.getString("houseid"));
        params.put("homeid", bundle.getString("homeid"));
        params.put("uuid", bundle.getString("uuid"));
        params.put("leasetype", bundle.getString("leasetype"));
        params.put("roomid", bundle.getString("roomid"));
        params.put("dbroomid", bundle.getString("dbroomid"));
        isOut = false;
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/editorPwdRoom.action?n=" + Math.random(), params, outMsgBack);
    }

    //保存授权
    private void saveAuth() {
        // The chosen end is compared in milliseconds (Ctime.toAllMill1) with the selected entry's
        // limit. An end past the limit is reset to the limit and nothing is sent, so the user must
        // confirm again. An entry whose tenant name is "" is also refused. Only when both checks
        // pass is the password posted.
        String endtimes=etimeArr.get(nameSp.getSelection()).toString();
        if(Ctime.toAllMill1(endtime.getText().toString())>Ctime.toAllMill1(endtimes)){
            endtime.setText(etimeArr.get(nameSp.getSelection()));
            Ctoast.show("超出合同期限，请重新设置结束时间！",Toast.LENGTH_SHORT);
        }else if("".equals(nameArrValue.get(nameSp.getSelection()))){
            Ctoast.show("该房间尚未出租，不能设置智能锁！",Toast.LENGTH_SHORT);
        }else{

        loadingShow.show();
        params = new HttpParams();
        // The current time and ramdomstr go through PostUtil.postDefultStr, and the same ramdomstr
        // is reused for every save until one is rejected.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdomstr, this);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("homeid", bundle.getString("homeid"));
        params.put("uuid", bundle.getString("uuid"));
        // The phone is taken from phoneArr at the selection, which is the value shown in tvPhone,
        // not the text read back from the view.
        params.put("phone", phoneArr.get(nameSp.getSelection()));
        params.put("name", nameSp.getValue());
        // In home mode the room number and dbroomid come from the room list at the selection and
        // roomid is empty. In room mode they come from roomNum and the extras.
        if (isOut) {
            if (bundle.getString("leasetype").equals("focus")) {
                params.put("roomnum", "");
                params.put("dbroomid", focusDbroomid);
                params.put("roomid", "");
            } else {
                params.put("roomnum", roomNumArr.get(nameSp.getSelection()));//所选房间号
                params.put("dbroomid", idArr.get(nameSp.getSelection()));
                params.put("roomid", "");
            }

        } else {
            params.put("roomnum", roomNum);
            params.put("dbroomid", bundle.getString("dbroomid"));
            params.put("roomid", bundle.getString("roomid"));
        }
        params.put("begin", starttime.getText().toString());
        params.put("end", endtime.getText().toString());
        Clog.log("endtime:" + endtime.getText().toString());
        // pwdtype is the value from the last successful load response; it stays null if no load
        // has succeeded.
        params.put("pwdtype", pwdtype);
        params.put("houseid", bundle.getString("houseid"));
        params.put("leasetype", bundle.getString("leasetype"));
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/addPassWord.action?n=" + Math.random(), params, saveBack);
    }
    }

    private String pwdtype;
    /**
     * Handles all three load requests; isOut tells it which response shape to expect.
     */
    private HttpCallBack outMsgBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("授权开锁：" + App.siteUrl + "appDingdingController/editorPwdHome.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("详情：" + t);
            // Every list is cleared first, so a reload replaces the entries instead of appending
            // to them.
            phoneArr.clear();
            nameArr.clear();
            roomNumArr.clear();
            idArr.clear();
            etimeArr.clear();
            nameArrValue.clear();
            isFirst = true;
            tenantsidArr.clear();
            try {
                JSONObject object = new JSONObject(t);
                pwdtype = object.optString("pwdtype");
                if (isOut) {

                    if (bundle.getString("leasetype").equals("focus")) {
                        JSONObject userObj = object.optJSONObject("pwd");
                        phoneArr.add(userObj.optString("phone"));
                        nameArr.add(userObj.optString("name"));
                        roomNum = object.optString("roomnum");
                        nameArrValue.add(userObj.optString("name"));//姓名
                        // The end limit and the prefilled end time both come from "end", converted
                        // by Ctime.getDetailTimeToString.
                        etimeArr.add(Ctime.getDetailTimeToString(userObj.optString("end")));//获取结束时间
                        endtime.setText(Ctime.getDetailTimeToString(userObj.optString("end")));
                        focusDbroomid = object.optString("dbroomid");
                    } else {
                        // A placeholder row with empty values goes into every list at index 0, so
                        // room i of "roomlist" sits at index i+1, matching its spinner position.
                        nameArr.add("请选择");
                        nameArrValue.add("");//姓名
                        roomNumArr.add("");//房间号
                        phoneArr.add("");
                        etimeArr.add("");
                        idArr.add("");
                        tenantsidArr.add("");
                        JSONArray arrObj = object.optJSONArray("roomlist");
                        for (int i = 0; i < arrObj.length(); i++) {
                            JSONObject object1 = arrObj.optJSONObject(i);
                            roomNumArr.add(object1.optString("roomNumber"));
                            nameArr.add("房间【" + object1.optString("roomNumber") + "】" + object1.optString("name"));
                            nameArrValue.add(object1.optString("name"));//姓名
                            // The phone slot receives each entry's "orderid", which later fills
                            // tvPhone and the "phone" parameter.
                            phoneArr.add(object1.optString("orderid"));
                            idArr.add(object1.optString("id"));
                            tenantsidArr.add(object1.optString("tenantsid"));
                            // The limit is "ordertime" with " 23:59" appended, and saveAuth
                            // compares the chosen end against it.
                            etimeArr.add(object1.optString("ordertime") + " 23:59");//获取结束时间
                        }

                    }

                } else {
                    // Room mode yields one entry with no placeholder, so selection 0 is the tenant
                    // and the end time is prefilled from the tenant's "end".
                    JSONObject userObj = object.optJSONObject("pwd");
                    phoneArr.add(userObj.optString("phone"));
                    nameArr.add("房间【" + object.optString("roomnum") + "】" + userObj.optString("name"));
                    roomNum = object.optString("roomnum");
                    nameArrValue.add(userObj.optString("name"));//姓名
                    etimeArr.add(Ctime.getDetailTimeToString(userObj.optString("end")));//获取结束时间
                    endtime.setText(Ctime.getDetailTimeToString(userObj.optString("end")));
                    tenantsidArr.add(userObj.optString("tenantsid"));
                }
                nameSp.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only the loading view and a network toast change; the lists keep their earlier
            // contents.
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };
    /**
     * Set only in the out-focus branch of outMsgBack; otherwise it stays "".
     */
    private String focusDbroomid = "";
    private ArrayList<String> tenantsidArr = new ArrayList<>();

    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("授权：" + App.siteUrl + "appDingdingController/addPassWord.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("授权：" + t);
            loadingShow.dismiss();
            try {
                JSONObject object = new JSONObject(t);
                // A status of 0 means saved: the screen reports "change" and closes. Any other
                // status shows the server's "msg" and keeps the form open.
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                    hasCheck = true;
                    setResultForBack();
                    finish();
                } else {
                    // A new value is generated, so a retry is sent with a different random string.
                    ramdomstr = RandomUtils.random32();
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        if (skind.equals("time")) {
            int t = 0;
            if (!"".equals(svalue)) {
                t = Integer.parseInt(svalue);
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));
        } else {
            tvPhone.setText(phoneArr.get(nameSp.getSelection()));
            if (isOut)
                endtime.setText(etimeArr.get(nameSp.getSelection()));
        }
    }

    /**
     * Result code 10 carries "change" after a successful save and "ok" otherwise.
     */
    private void setResultForBack() {
        Intent intent = new Intent();
        if (hasCheck) {
            intent.putExtra("result", "change");
        } else {
            intent.putExtra("result", "ok");
        }
        this.setResult(10, intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity and hands it on.
        setResultForBack();
        super.onBackPressed();
        finish();
    }

    /**
     * Only a confirmed start time recomputes the end, from the currently selected duration, so the
     * end moves with the start. A confirmed pick on any other view changes nothing here.
     */
    @Override
    public void onSureListener(View view) {
        if (view.getId() == R.id.starttime) {
            int t = 0;
            if (!"".equals(timeSp.getValue())) {
                t = Integer.parseInt(timeSp.getValue());
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));
        }
    }
}
