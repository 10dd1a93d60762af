/*
 * Lets a user grant a smart-lock password to a tenant for a chosen time window, for one of two
 * lock types, "guojia" or "dingding", taken from the launching intent. onCreate reads the intent
 * extras and wires the views. Each onResume fetches the lock's current password record for that
 * type and fills name, phone, start and end from it. The duration spinner and the start-time
 * picker both recompute end as start plus a number of minutes. The confirm button checks the
 * required fields and posts to that type's addPassWord action, and saveBack reports the outcome
 * and closes the screen on success.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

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
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Acts as its own spinner listener and date-time confirm listener, so both ways of editing the
 * window land in onSpinnerClick and onSureListener below.
 */
public class Whole_Smart_Lock_Auth_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener, DateTimePickerDialogUtil.OnSureListener {

    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.bartop)
    RelativeLayout bartop;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    EditText phone;
    /**
     * Not bound by ButterKnife; initView builds it from R.id.timeSp.
     */
    CustomSpinner timeSp;
    /**
     * Parallel lists: index i of timeArr is the label shown in the spinner and index i of
     * timeValueArr is the matching duration in minutes, with "" for the placeholder.
     */
    private ArrayList<String> timeArr = new ArrayList<String>();
    private ArrayList<String> timeValueArr = new ArrayList<String>();
    @BindView(R.id.starttime)
    TextView starttime;
    @BindView(R.id.endtime)
    TextView endtime;
    @BindView(R.id.okbtn)
    TextView okbtn;
    /**
     * Rebuilt on every check; holds the empty required views so they can be painted red.
     */
    private ArrayList<View> errList = new ArrayList<View>();
    private String leasetype;
    private HttpParams params;
    private String companyid;
    private String fkid;
    private String lockno;
    /**
     * Null until a lookup returns a non-null result; saveAuth refuses to post while it is null,
     * and saveDingdingAuth never reads it.
     */
    private SmartLockAuthResult info = null;
    private String houseid;
    private String uuid;
    private String homeid;
    /**
     * Selects the lookup, the save endpoint and the response parsing; any value other than
     * "guojia" or "dingding" makes each of those steps do nothing.
     */
    private String lockType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_smart_lock_auth_activity);
        ButterKnife.bind(this);

        // Which extras matter depends on lockType: guojia uses companyid, fkid and lockno,
        // dingding uses houseid, homeid and uuid, and both use leasetype.
        fkid = getIntent().getExtras().getString("fkid");
        companyid = getIntent().getExtras().getString("companyid");
        lockno = getIntent().getExtras().getString("lockno");
        leasetype = getIntent().getExtras().getString("leasetype");
        lockType = getIntent().getExtras().getString("lockType");
        houseid = getIntent().getExtras().getString("houseid");
        homeid = getIntent().getExtras().getString("homeid");
        uuid = getIntent().getExtras().getString("uuid");

        initView();

    }

    private void initView() {

        // The spinner is built over the still-empty lists; setTime fills them and then calls
        // notifyDataSetChanged on timeSp, so it must run after this line.
        timeSp = new CustomSpinner(this, R.id.timeSp, this, timeArr, timeValueArr, "time", 1);
        setTime();


        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView et = (TextView) view;
                // Both fields open the same picker on the tapped view; confirmation is handled in
                // onSureListener, which reacts only to the start field.
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Whole_Smart_Lock_Auth_Activity.this, null, false);
                dialog.dateTimePicKDialog(et);
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView et = (TextView) view;
                DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Whole_Smart_Lock_Auth_Activity.this, null, false);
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
                finish();
            }
        });
    }

    /**
     * 提交
     */
    private void checkAction() {
        // Cleared first so fields filled in since the last tap are not flagged again.
        errList.clear();
        // Phone, end and start are required; name is not checked.
        if ("".equals(phone.getText().toString())) {

            errList.add(phone);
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
            // Reached only when all three required fields are non-empty.
            if (lockType.equals("guojia")) {
                saveAuth();
            } else if (lockType.equals("dingding")) {
                saveDingdingAuth();
            }

        }

    }


    private void saveDingdingAuth() {
        // Unlike saveAuth, this path does not wait for the lookup, since no field of info is sent.
        loadingShow.show();
        params = new HttpParams();
        // Common parameters are added first, from the current time in milliseconds and a random
        // string, and the form fields are put on top of them.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), RandomUtils.random32(), this);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("phone", phone.getText().toString());
        params.put("name", name.getText().toString());
        // roomnum, dbroomid and roomid are sent empty, and pwdtype is fixed to "home".
        params.put("roomnum", "");
        params.put("begin", starttime.getText().toString());
        params.put("end", endtime.getText().toString());
        params.put("pwdtype", "home");
        params.put("homeid", homeid);
        params.put("dbroomid", "");
        params.put("roomid", "");
        params.put("uuid", uuid);
        params.put("houseid", houseid);
        params.put("leasetype", leasetype);
        // The random n parameter makes each request URL differ; the reply goes to saveBack, which
        // is shared with saveAuth.
        Core.getKJHttp().post(App.siteUrl + "appDingdingController/addPassWord.action?n=" + Math.random(), params, saveBack);
    }

    private void saveAuth() {

        if (info == null) {
            Ctoast.showNetWrong();
            return;
        }
        loadingShow.show();

        params = new HttpParams();
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), RandomUtils.random32(), this);
        // Company id comes from the logged-in user, not from the intent extra used by the lookup.
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("phone", phone.getText().toString());
        params.put("name", name.getText().toString());
        params.put("roomnum", "");
        params.put("begin", starttime.getText().toString());
        params.put("end", endtime.getText().toString());
        params.put("pwdtype", "home");
        params.put("fkid", fkid);
        // info is set only by initData, after the lookup in onResume returns a non-null result.
        // Until then, saveAuth returns early above.
        params.put("tenantsid", info.pwd.tenantsid);
        params.put("lockno", lockno);
        params.put("leasetype", leasetype);

        Core.getKJHttp().post(App.siteUrl + "appGuojiaController/addPassWord.action?n=" + Math.random(), params, saveBack);
    }

    /**
     * Shared by both save paths; it reads lockType again to decide which response shape to expect,
     * and it dismisses the loading dialog on both failure and success.
     */
    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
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
                // Guojia replies carry the result in msg: "true" closes the screen, "false"
                // reports failure, and any other text is shown as is.
                if (lockType.equals("guojia")) {
                    if ("true".equals(object.optString("msg"))) {
                        Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                        finish();
                    } else if ("false".equals(object.optString("msg"))) {
                        Ctoast.show("保存失败", Toast.LENGTH_SHORT);
                    } else {
                        Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    }
                } else if (lockType.equals("dingding")) {
                    // Dingding replies use status: "0" is success and the screen closes one second
                    // after the toast, "1" shows the server's msg, and any other status shows
                    // nothing.
                    if ("0".equals(object.optString("status"))) {
                        Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else if ("1".equals(object.optString("status"))) {
                        Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 时长
     */
    private void setTime() {
        // Index 0 is the placeholder with value "", which onSpinnerClick and onSureListener both
        // treat as 0 minutes.
        timeArr.add("请选择");
        timeArr.add("一小时");
        timeArr.add("一天");
        timeValueArr.add("");
        // One hour is 60 minutes and one day is 1440 (24 × 60).
        timeValueArr.add("60");
        timeValueArr.add("1440");
        // Entries 1 to 11 are labelled by month count, and entry 12 is labelled as one year.
        for (int i = 1; i < 13; i++) {
            if (i == 12) {
                timeArr.add("1年");
            } else {
                timeArr.add(i + "个月");
            }
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            // The value is the day count between now and the date Ctime.getDateOfPointMonth
            // returns for i, times 1440; if that count is 31, the value is 44640 minutes.
            Date date = Ctime.getDateOfPointMonth(mCalendar, i).getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            Date curDate = new Date(System.currentTimeMillis());
            Clog.log(dateString);
            try {
                // Because days is a field, a ParseException leaves the value from the previous
                // pass (0 on the first pass) to be used below.
                days = Ctime.daysBetween(curDate, date);
                Clog.log(days + "tian");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeValueArr.add(days * 1440 + "");
        }
        timeSp.notifyDataSetChanged();
    }

    /**
     * Starts at 0 and is overwritten in each pass of setTime's loop.
     */
    private int days;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches again
        // and initData overwrites whatever the user typed.
        if (lockType.equals("guojia")) {
            getCount();
        } else if (lockType.equals("dingding")) {
            getDingdingCount();
        }

    }

    /**
     * 获取dingding锁密码信息
     */
    private void getDingdingCount() {
        loadingShow.show();
        // The value array and the key names after it follow the same order: houseid, homeid, uuid,
        // leasetype.
        new BaseRequest<SmartLockAuthResult>().send(new TypeToken<SmartLockAuthResult>() {
        }, Config.LOCK_DINGDING_GATEPWDEDIT, "", new BaseRequest.ResultCallback<SmartLockAuthResult>() {

            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(SmartLockAuthResult result) {
                loadingShow.dismiss();
                // A null result leaves the fields and info unchanged, so a guojia save stays
                // blocked.
                if (result != null) {
                    initData(result);
                }
            }
        }, new String[]{houseid, homeid, uuid, leasetype}, "houseid", "homeid", "uuid", "leasetype");
    }

    /**
     * 获取guojia锁密码信息
     */
    private void getCount() {
        loadingShow.show();
        new BaseRequest<SmartLockAuthResult>().send(new TypeToken<SmartLockAuthResult>() {
        }, Config.LOCK_GUOJIA_GATEPWDEDIT, "", new BaseRequest.ResultCallback<SmartLockAuthResult>() {

            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(SmartLockAuthResult result) {
                loadingShow.dismiss();
                if (result != null) {
                    initData(result);
                }
            }
        }, new String[]{companyid, fkid, lockno, leasetype}, "companyid", "fkid", "lockno", "leasetype");
    }

    private void initData(SmartLockAuthResult result) {
        // Storing the result is what lets saveAuth proceed.
        info = result;
        name.setText(result.pwd.name);
        phone.setText(result.pwd.phone);
        // Start is filled by Ctime.getCurrentDateplus1 and end from the record's end timestamp, so
        // end is not derived from the spinner here.
        starttime.setText(Ctime.getCurrentDateplus1());
        endtime.setText(Ctime.getTimestampToString1(result.pwd.end));


    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // Passes the start text, the chosen minutes and the pattern yyyy-MM-dd HH:mm to
        // Ctime.addDateMinut; choosing one day gives t = 1440, and the placeholder gives t = 0.
        if (skind.equals("time")) {
            int t = 0;
            if (!"".equals(svalue)) {
                t = Integer.parseInt(svalue);
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    public void onSureListener(View view) {
        // Only a confirmed start time recomputes end, using the spinner's current minutes; a
        // picked end time is left as picked.
        if (view.getId() == R.id.starttime) {
            int t = 0;
            if (!"".equals(timeSp.getValue())) {
                t = Integer.parseInt(timeSp.getValue());
            }
            endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(), t, "yyyy-MM-dd HH:mm"));

        }

    }
}
