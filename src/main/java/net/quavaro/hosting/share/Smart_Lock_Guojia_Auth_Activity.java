/*
 * Grants a smart-lock password for a room. On create it requests either a list of rooms (extra
 * type "out") or one room's password details, and outMsgBack fills parallel lists that the name
 * spinner's selection indexes. The time spinner and the start-time picker set the end time to the
 * start plus the chosen number of minutes. checkAction checks the required fields, saveAuth checks
 * the end time against the selected entry's contract end and its tenant id, then posts, and
 * saveBack returns to the caller with result "change" on success.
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

public class Smart_Lock_Guojia_Auth_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener , DateTimePickerDialogUtil.OnSureListener{

    private TextView okbtn;
    private ImageView backbtn;
    /**
     * onSpinnerClick tells the two spinners apart by their kind strings, "time" and "name", given
     * at construction.
     */
    private CustomSpinner nameSp, timeSp;
    private TextView starttime, endtime;

    private Bundle bundle;
    /**
     * Shared by every request method and logged by the callbacks' onPreStart; each request builds
     * a new one.
     */
    private HttpParams params;

    /**
     * Label and minute value sit at the same index in timeArr and timeValueArr, both filled by
     * setTime.
     */
    private ArrayList<String> timeArr = new ArrayList<String>();
    private ArrayList<String> timeValueArr = new ArrayList<String>();

    /**
     * nameArr, phoneArr, roomNumArr, idArr, nameArrValue, etimeArr and tenantsidArr are parallel:
     * index i in each describes one room entry, and nameSp.getSelection() is used as that index.
     */
    private ArrayList<String> nameArr = new ArrayList<String>();
    private ArrayList<String> phoneArr = new ArrayList<String>();
    private ArrayList<String> roomNumArr = new ArrayList<String>();
    private ArrayList<String> idArr = new ArrayList<String>();
    private ArrayList<String> nameArrValue = new ArrayList<String>();
    private ArrayList<String> etimeArr = new ArrayList<String>();

    private TextView tvPhone;


    /**
     * Set only after a successful save; setResultForBack then reports "change" instead of "ok".
     */
    private boolean hasCheck = false;
    private ArrayList<View> errList = new ArrayList<View>();
    /**
     * Chooses which JSON shape outMsgBack parses and whether picking a room also resets the end
     * time.
     */
    private boolean isOut = false;
    private boolean isFirst = true;

    /**
     * Passed to PostUtil.postDefultStr on save and replaced when the server answers with a message
     * other than "true" or "false", so a retry sends a new value.
     */
    private String ramdomstr;
    private String focusDbroomid = "";
    private int days;
    private ArrayList<String> tenantsidArr=new ArrayList<String>();
    /**
     * Read from the detail response and sent back unchanged in saveAuth.
     */
    private String pwdtype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_lock_auth_activity);
        initView();
        ramdomstr = RandomUtils.random32();
        bundle = getIntent().getExtras();
        // The extras must carry type, fkid, lockno and leasetype; all requests read them from
        // bundle.
        if ("out".equals(bundle.getString("type"))) {
            getOutMsg();
        } else {
            getRoomMsg();
        }
    }

    private void initView() {

        okbtn = (TextView) findViewById(R.id.okbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);


        tvPhone = (TextView) findViewById(R.id.phone);
        starttime = (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);

        // The spinner is built over the same list objects that setTime fills right after, which is
        // why setTime calls notifyDataSetChanged.
        timeSp = new CustomSpinner(this, R.id.timeSp, this, timeArr, timeValueArr, "time", 1);
        setTime();


        // Starts over empty lists; outMsgBack fills them when the details arrive.
        nameSp = new CustomSpinner(this, R.id.name, this, nameArr, nameArrValue, "name", 1);

        starttime.setText(Ctime.getCurrentDateplus1());
        // Both time fields open the same date-time picker for the tapped view.
        endtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView et = (TextView) v;
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Smart_Lock_Guojia_Auth_Activity.this, null, false);
                dialog.dateTimePicKDialog(et);
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextView et = (TextView) v;
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Smart_Lock_Guojia_Auth_Activity.this, null, false);
                dialog.dateTimePicKDialog(et);
            }
        });


        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is set before finishing so the caller receives "ok" or "change".
                setResultForBack();
                finish();
            }
        });


    }

    /**
     * Builds the duration choices as minutes: a placeholder with value "", then 5, 60 and 1440,
     * then twelve month entries.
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
        // The twelfth entry is labelled as one year instead of 12 months.
        for (int i = 1; i < 13; i++) {
            if (i == 12) {
                timeArr.add("1年");
            } else {
                timeArr.add(i + "个月");
            }

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());

            Date date = Ctime.getDateOfPointMonth(mCalendar, i).getTime();

            // The formatted date is only logged and plays no part in the value.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            Clog.log(dateString);
            try {
                // Days from now to the same point i months ahead; for example, 30 days gives a
                // value of 30 * 60 * 24 = 43200 minutes.
                days = Ctime.daysBetween(curDate, date);

                Clog.log(days + "tian");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            timeValueArr.add(days * 60 * 24 + "");
        }
        timeSp.notifyDataSetChanged();
    }


    /**
     * Collects every empty required view, paints each one red, and only calls saveAuth when none
     * are missing.
     */
    private void checkAction() {
        errList.clear();
        // An empty value means the placeholder entry is still selected.
        if (nameSp.getValue().equals("")) {// 下拉选择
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

    /*******************
     * 密码详情
     ***************/

    private HttpCallBack outMsgBack = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            // Logs the target URL with the request parameters.
            Clog.log("授权开锁：" + App.siteUrl + "appGuojiaController/editorPwdHome.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("详情：" + t);
            // All lists are cleared first so that a repeated load replaces the entries instead of
            // appending to them.
            phoneArr.clear();
            nameArr.clear();
            roomNumArr.clear();
            idArr.clear();
            etimeArr.clear();
            nameArrValue.clear();
            tenantsidArr.clear();
            isFirst = true;
            try {
                JSONObject object = new JSONObject(t);
                pwdtype=object.optString("pwdtype");
                if (isOut) {

                    // Index 0 is a placeholder with empty strings in every list, keeping the lists
                    // aligned with the "请选择" label; its empty value makes checkAction flag the
                    // spinner.
                    nameArr.add("请选择");
                    nameArrValue.add("");
                    roomNumArr.add("");
                    phoneArr.add("");
                    etimeArr.add("");
                    idArr.add("");
                    tenantsidArr.add("");
                    JSONArray arrObj = object.optJSONArray("roomlist");
                    for (int i = 0; i < arrObj.length(); i++) {
                        JSONObject object1 = arrObj.optJSONObject(i);
                        roomNumArr.add(object1.optString("roomNumber"));
                        nameArr.add("房间【" + object1.optString("roomNumber") + "】" + object1.optString("name"));
                        nameArrValue.add(object1.optString("name"));
                        // In this mode the phone slot holds the order id, which then fills the
                        // phone field and is sent as phone.
                        phoneArr.add(object1.optString("orderid"));
                        idArr.add(object1.optString("id"));
                        // Adds " 23:59" to the contract end date so it can be compared and shown
                        // in the same minute format as the end field.
                        etimeArr.add(object1.optString("ordertime") + " 23:59");
                        tenantsidArr.add(object1.optString("tenantsid"));
                    }
                } else {

                    // Room mode yields exactly one entry and also prefills the end field with the
                    // stored end time.
                    JSONObject userObj = object.optJSONObject("pwd");
                    phoneArr.add(userObj.optString("phone"));
                    nameArr.add("房间【" + userObj.optString("roomnum") + "】" + userObj.optString("name"));
                    nameArrValue.add(userObj.optString("name"));
                    roomNumArr.add(userObj.optString("roomnum"));
                    tenantsidArr.add(userObj.optString("tenantsid"));

                    etimeArr.add(Ctime.getDetailTimeToString(userObj.optString("end")));
                    endtime.setText(Ctime.getDetailTimeToString(userObj.optString("end")));
                }
                nameSp.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Loads the room list for this lock, including the user's company id; isOut is set before
     * posting so the callback takes the roomlist branch.
     */
    private void getOutMsg() {
        loadingShow.show();
        params = new HttpParams();
        // Detail requests pass an empty string where saveAuth passes ramdomstr.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("fkid", bundle.getString("fkid"));
        params.put("lockno", bundle.getString("lockno"));
        params.put("leasetype",  bundle.getString("leasetype"));
        params.put("companyid",Find_User_Company_Utils.FindUser().getCompanyid());
        isOut = true;
        // The random n parameter makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "appGuojiaController/editorPwdHome.action?n=" + Math.random(), params, outMsgBack);
    }

    /**
     * Loads the single room's password details, without a company id.
     */
    private void getRoomMsg() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("fkid", bundle.getString("fkid"));
        params.put("lockno", bundle.getString("lockno"));
        params.put("leasetype", bundle.getString("leasetype"));
        isOut = false;
        Core.getKJHttp().post(App.siteUrl + "appGuojiaController/editorPwdRoom.action?n=" + Math.random(), params, outMsgBack);

    }


    /*******************
     * 保存授权
     ***************/

    private HttpCallBack saveBack = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            Clog.log("授权：" + App.siteUrl + "appGuojiaController/addPassWord.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }

        // msg "true" finishes with a "change" result, "false" shows a failure, and any other text
        // is shown as is after a new random string is made.
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("授权：" + t);
            loadingShow.dismiss();
            try {
                JSONObject object = new JSONObject(t);
               if ("true".equals(object.optString("msg"))) {
                    Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                    hasCheck = true;
                    setResultForBack();
                    finish();
                }else if("false".equals(object.optString("msg"))){
                   Ctoast.show("保存失败", Toast.LENGTH_SHORT);
               } else {
                   ramdomstr = RandomUtils.random32();
                   Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
               }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every lookup uses the current name selection as the index into the parallel lists.
     */
    private void saveAuth() {
        String endtimes = etimeArr.get(nameSp.getSelection()).toString();
        // If the end field is later than the selected entry's contract end, the end field is reset
        // to that contract end and nothing is sent.
        if (Ctime.toAllMill1(endtime.getText().toString()) > Ctime.toAllMill1(endtimes)) {

            endtime.setText(etimeArr.get(nameSp.getSelection()));
            Ctoast.show("超出合同期限，请重新设置结束时间！", Toast.LENGTH_SHORT);
        }else if("".equals(tenantsidArr.get(nameSp.getSelection()))){
            Ctoast.show("该房间尚未出租，不能设置智能锁！", Toast.LENGTH_SHORT);
        } else {
            loadingShow.show();
            params = new HttpParams();
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdomstr, this);
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            params.put("phone", phoneArr.get(nameSp.getSelection()));
            // Sends the plain name from nameArrValue, not the room-prefixed label.
            params.put("name", nameSp.getValue());
            params.put("roomnum", roomNumArr.get(nameSp.getSelection()));
            params.put("begin", starttime.getText().toString());
            params.put("end", endtime.getText().toString());
            Clog.log("endtime:"+endtime.getText().toString());
            params.put("pwdtype", pwdtype);
            params.put("fkid", bundle.getString("fkid"));
            params.put("tenantsid", tenantsidArr.get(nameSp.getSelection()));
            params.put("lockno", bundle.getString("lockno"));
            params.put("leasetype", bundle.getString("leasetype"));
            Core.getKJHttp().post(App.siteUrl + "appGuojiaController/addPassWord.action?n=" + Math.random(), params, saveBack);

        }
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // The value is a minute count and the placeholder counts as 0; picking "一小时" (value "60")
        // with start 2024-05-01 10:00 gives end 2024-05-01 11:00 in the yyyy-MM-dd HH:mm format.
        if (skind.equals("time")) {
            int t = 0;
            if (!"".equals(svalue)) {
                t = Integer.parseInt(svalue);
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));
        } else {
            // Picking a room fills the phone field, and in list mode also sets the end to that
            // room's contract end.
            tvPhone.setText(phoneArr.get(nameSp.getSelection()));
            if (isOut) {
                endtime.setText(etimeArr.get(nameSp.getSelection()));
            }
        }
    }


    @Override
    public void onSureListener(View view) {

        // Only a confirmed start time recomputes the end from the current duration choice;
        // confirming the end time leaves the picked value.
        if (view.getId() == R.id.starttime) {
            int t = 0;
            if (!"".equals(timeSp.getValue())) {
                t = Integer.parseInt(timeSp.getValue());
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));
        }


    }

    private void setResultForBack() {// 返回码
        Intent intent = new Intent();
        if (hasCheck) {
            intent.putExtra("result", "change");
        } else {
            intent.putExtra("result", "ok");
        }
        // Result code 10 carries the "result" extra back to the calling activity.
        setResult(10, intent);

    }

    @Override
    public void onBackPressed() {
        // Hardware back reports the same result as the back button.
        setResultForBack();
        super.onBackPressed();
        finish();
    }
}
