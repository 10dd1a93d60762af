/*
 * Lets the user edit one attendance rule: its name, start and end times, rest days, check-in
 * distance and the people it covers. On create it posts the rule id from the launching intent to
 * the server, fills the fields from the reply and keeps a copy of the loaded values. Time pickers,
 * a weekday checkbox dialog, a single-choice distance dialog and a member chooser started with
 * request code 7 change the fields and the hidden values restTime, dis and personList. Saving
 * checks the required fields, then posts them with the chosen user ids. Back compares the screen
 * with the loaded copy and asks before leaving unsaved changes. Leaving ends with result code 9.
 */
package net.quavaro.hosting.setting;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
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

/**
 * Screen state is kept in two forms: the visible TextView text, which is checked on save and
 * compared on back, and parallel hidden values (dis, restTime, personList), which are what
 * saveRule actually sends.
 */
public class Setting_Rule_Activity extends ActivityBase {
    private ImageView backbtn;//返回按钮
    private CustomInput rule;//规则名称
    private TextView store;//参与门店
    private TextView mtime, aTime;//上下班时间
    private TextView holiday;//休息日
    private TextView distance;//打卡距离
    private TextView okbtn;//确定按钮
    /**
     * Parallel arrays: index i shows dItem[i] to the user and sends dValue[i] as the distance;
     * setDistance maps a server value back to its label through the same index.
     */
    private String[] dItem, dValue;//打卡距离的名称和值
    /**
     * Comma-joined labels and values of the last dialog choice; both dialogs clear them before
     * use, so they only hold the result of the dialog opened most recently.
     */
    private String chooseValue = "";
    private String choose = "";
    /**
     * Index 0 is the no-fixed-rest entry with an empty value, and indexes 1 to 7 are the weekdays
     * with values "1" to "7"; the week dialog relies on exactly these eight entries.
     */
    private String[] hItem, hValue;//休假的名称和值
    /**
     * Checked state per hItem index, shared by reference with the week dialog, whose checkbox
     * listeners write to it directly, so a selection survives closing and reopening the dialog;
     * findBack sets it from the loaded rest days.
     */
    private boolean[] booleans2;//休假的选择
    /**
     * Views that failed the required-field check on the latest save attempt.
     */
    private ArrayList<View> err;
    /**
     * 32-character token handed to PostUtil with each save; it is replaced after the server
     * rejects a save, so the next attempt carries a new one.
     */
    private String romdom = "";//防刷新的
    /**
     * User ids sent on save; replaced by the member chooser result or filled by findBack.
     */
    private ArrayList<String> personList = new ArrayList<>();
    /**
     * Department names joined by setPart into the store field text.
     */
    private ArrayList<String> menuList = new ArrayList<>();
    /**
     * User ids as loaded, kept for checkChange to compare against personList.
     */
    private ArrayList<String> oldpersonList = new ArrayList<>();
    /**
     * Reassigned by each request and read again in the callbacks' onPreStart logging, so it refers
     * to the latest request built.
     */
    private HttpParams params;
    //for old
    private String oldname = "";
    /**
     * Loaded values compared by checkChange; they hold the displayed text after findBack, not the
     * values sent to the server.
     */
    private String oldmtime = "";
    private String oldatime = "";
    private String oldholiday = "";
    private String olddistance = "";

    /**
     * Rule id from the launching intent, sent as "id" by both findRule and saveRule.
     */
    private String id = "";
    /**
     * Index preselected in the distance dialog; -1 leaves no item checked until the user picks
     * one.
     */
    private int position = -1;
    /**
     * Distance value sent on save, either a dValue entry picked in the dialog or the value loaded
     * from the server.
     */
    private String dis = "";
    /**
     * Comma-joined hValue entries, for example "1,6" for Monday and Saturday.
     */
    private String restTime = "";
    private String userlist = "";
    /**
     * Result of the latest checkChange call.
     */
    private boolean ischanged = false;
    /**
     * Rule id as returned by the server, handed to the member chooser.
     */
    private String ruleId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_rule_activity);
        initView();
        // The token exists before any save can start.
        romdom = RandomUtils.random32();
        // The launching intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        id = getIntent().getExtras().getString("id");
        err = new ArrayList<>();
        hItem = new String[]{"无固定休假", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
                "星期天"};
        hValue = new String[]{"", "1", "2", "3", "4", "5", "6",
                "7"};
        dItem = new String[]{"100m", "200m", "300m", "500m", "800m", "1km"};
        dValue = new String[]{"500", "700", "800", "1000", "1200", "1500"};

        // Gives booleans2 one entry per hItem. When an array of another length exists it is
        // replaced with an all-false one; when the lengths match, setChoose rebuilds choose and
        // chooseValue from it.
        if (booleans2 == null) {
            booleans2 = new boolean[hItem.length];
            setBean(booleans2, hItem.length);
        } else {
            if (booleans2.length != hItem.length) {
                booleans2 = null;
                booleans2 = new boolean[hItem.length];
                setBean(booleans2, hItem.length);
            } else {
                setChoose(hItem.length, hItem, hValue, booleans2);
            }
        }
        // The request is asynchronous; the fields stay empty until findBack fills them.
        findRule();
    }

    private void initView() {
        // clicked is a field initialized when the activity object is built, so it is non-null by
        // the time onCreate calls this method.
        rule = (CustomInput) findViewById(R.id.rulename);
        store = (TextView) findViewById(R.id.store);
        mtime = (TextView) findViewById(R.id.upTime);
        aTime = (TextView) findViewById(R.id.downTime);
        holiday = (TextView) findViewById(R.id.holiday);
        distance = (TextView) findViewById(R.id.distance);
        okbtn = (TextView) findViewById(R.id.okbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);

        store.setOnClickListener(clicked);
        mtime.setOnClickListener(clicked);
        aTime.setOnClickListener(clicked);
        holiday.setOnClickListener(clicked);
        distance.setOnClickListener(clicked);
        okbtn.setOnClickListener(clicked);
        backbtn.setOnClickListener(clicked);

    }

    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This local id shadows the rule id field inside the listener.
            int id = v.getId();
            switch (id) {
                case R.id.backbtn:
                    // ischanged is recomputed from the current screen on every back press.
                    checkChange();
                    if (ischanged) {
                        // The positive button only closes the dialog and keeps the user on the
                        // screen; the negative button leaves without saving.
                        AlertDialog.Builder alert = new AlertDialog.Builder(Setting_Rule_Activity.this);
                        alert.setTitle("提示");
                        alert.setMessage("打卡规则有变动，请先保存");
                        alert.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.setNegativeButton("不,我要退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The result must be set before finish so the caller receives
                                // result code 9 with an empty "result".
                                setResultForBack("");
                                finish();
                            }
                        });
                        alert.create().show();
                    } else {
                        setResultForBack("");
                        finish();
                    }
                    break;
                case R.id.okbtn:
                    checkAction();
                    break;
                case R.id.store:
                    Bundle bundle = new Bundle();
                    Clog.log("list:" + personList);
                    // Passes the current user ids and the server rule id; the 7 matches the case
                    // handled in onActivityResult.
                    bundle.putStringArrayList("list", personList);
                    bundle.putString("id", ruleId);
                    ActUtil.add_activity(Setting_Rule_Activity.this, Multi_Man_Choose_Activity.class, bundle, ActUtil.left, true, 7);
                    break;
                case R.id.holiday:
                    getDialog(hItem, hValue, booleans2, "restTime", holiday);
                    break;
                case R.id.distance:
                    getSingleDialog(dItem, dValue, "distance", distance, dis);
                    break;
                case R.id.upTime:
                    // The picker always opens at 8:00 for the start time and 18:00 for the end
                    // time, not at the time already shown.
                    setTimeDialog(mtime, 8, 0);
                    break;
                case R.id.downTime:
                    setTimeDialog(aTime, 18, 0);
                    break;
            }
        }
    };

    /**
     * Sets entries 0 to length-1 to false; length must not exceed booleans.length.
     */
    private void setBean(boolean[] booleans, int length) {
        for (int i = 0; i < length; i++) {
            booleans[i] = false;
        }
        Clog.log("设置bean");
    }

    /**
     * Appends to choose and chooseValue rather than resetting them, so callers clear both first.
     * Example: splitRest true at 1 and 6 gives choose "星期一,星期六" and chooseValue "1,6"; only index
     * 0 checked gives the no-fixed-rest label with an empty value.
     */
    private void setChoose(int length, String[] h, String[] v, boolean[] splitRest) {
        for (int i = 0; i < length; i++) {
            if (splitRest[i]) {
                if ("".equals(choose)) {
                    choose = h[i];
                    chooseValue = v[i];
                } else {
                    choose = choose + "," + h[i];
                    chooseValue = chooseValue + "," + v[i];
                }
            }
        }
        Clog.log("先设置 值  chosee:" + choose + "   shooseValue:" + chooseValue);
    }


    /**
     * Opens a 24-hour picker at hour i and minute i1; the mtime parameter shadows the field of the
     * same name and is whichever TextView should receive the time.
     */
    private void setTimeDialog(final TextView mtime, int i, int i1) {
        Clog.log("hour:" + i + "  minute:" + i1);
        new TimePickerDialog(Setting_Rule_Activity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts and adds seconds, for example 9 and 5 become "09:05:00".
                String m = "";
                String h = "";
                if (minute < 10) {
                    m = "0" + minute;
                } else {
                    m = minute + "";
                }
                if (hourOfDay < 10) {
                    h = "0" + hourOfDay;
                } else {
                    h = hourOfDay + "";
                }
                mtime.setText(h + ":" + m + ":00");
            }
        }, i, i1, true).show();
    }

    /**
     * 周选择控件
     * <p>
     * item选择的数组  value 值的数组
     */
    private void getDialog(final String[] item, final String[] value, final boolean[] bean, String id, final TextView textView) {
        // Cleared here because setChoose appends to whatever these already hold.
        choose = "";//先清空一下choose  chooseValue
        chooseValue = "";
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.show();
        // The width is set after show(), once the dialog window exists; 0.8 of the screen width,
        // for example 864 px on a 1080 px screen.
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);    //宽度为屏幕的0.8，可以根据自己需求调0.8
        alertDialog.getWindow().setAttributes(p);

        // Swallows the first back-key event, so together with the two settings below the dialog
        // can only be closed with its confirm button.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                         @Override
                                         public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                             if (i == KeyEvent.KEYCODE_BACK && keyEvent
                                                     .getRepeatCount() == 0) {
                                                 return true;
                                             }
                                             return false;
                                         }
                                     }

        );
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        final Window window = alertDialog.getWindow();

        // Replaces the dialog's own content with the weekday layout, which must contain the button
        // and the week0 to week7 checkboxes used below.
        window.setContentView(R.layout.clock_rule_weekrule);

        //按钮事件
        window.findViewById(
                R.id.clock_rule_weekrule_btn).setOnClickListener(new View.OnClickListener()

                                                                 {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         // Builds the labels and values from bean as the
                                                                         // checkbox listeners left it, then shows the labels
                                                                         // and stores the values in restTime for saving.
                                                                         setChoose(item.length, item, value, bean);
                                                                         textView.setText(choose);
                                                                         restTime = chooseValue;
                                                                         alertDialog.dismiss();
                                                                     }
                                                                 }

        );

        final CheckBox week0 = (CheckBox) window.findViewById(R.id.week0);
        final CheckBox week1 = (CheckBox) window.findViewById(R.id.week1);
        final CheckBox week2 = (CheckBox) window.findViewById(R.id.week2);
        final CheckBox week3 = (CheckBox) window.findViewById(R.id.week3);
        final CheckBox week4 = (CheckBox) window.findViewById(R.id.week4);
        final CheckBox week5 = (CheckBox) window.findViewById(R.id.week5);
        final CheckBox week6 = (CheckBox) window.findViewById(R.id.week6);
        final CheckBox week7 = (CheckBox) window.findViewById(R.id.week7);
        // Initial states are set before any listener is attached, so restoring them does not run
        // the exclusivity logic below.
        week0.setChecked(bean[0]);
        week1.setChecked(bean[1]);
        week2.setChecked(bean[2]);
        week3.setChecked(bean[3]);
        week4.setChecked(bean[4]);
        week5.setChecked(bean[5]);
        week6.setChecked(bean[6]);
        week7.setChecked(bean[7]);
        // Checking no fixed rest clears every weekday in bean and on screen; each
        // setChecked(false) also runs that weekday's listener, which sets its entry false again.
        week0.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bean[0] = true;
                    bean[1] = false;
                    bean[2] = false;
                    bean[3] = false;
                    bean[4] = false;
                    bean[5] = false;
                    bean[6] = false;
                    bean[7] = false;
                    week1.setChecked(false);
                    week2.setChecked(false);
                    week3.setChecked(false);
                    week4.setChecked(false);
                    week5.setChecked(false);
                    week6.setChecked(false);
                    week7.setChecked(false);
                } else {
                    bean[0] = false;
                }
            }
        });
        // Checking any weekday unchecks no fixed rest, whose listener then clears bean[0];
        // weekdays themselves may be combined freely.
        week1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[1] = true;
                } else {
                    bean[1] = false;
                }
            }
        });
        week2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[2] = true;
                } else {
                    bean[2] = false;
                }
            }
        });
        week3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[3] = true;
                } else {
                    bean[3] = false;
                }
            }
        });
        week4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[4] = true;
                } else {
                    bean[4] = false;
                }
            }
        });
        week5.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[5] = true;
                } else {
                    bean[5] = false;
                }
            }
        });
        week6.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[6] = true;
                } else {
                    bean[6] = false;
                }
            }
        });
        week7.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week0.setChecked(false);
                    bean[0] = false;
                    bean[7] = true;
                } else {
                    bean[7] = false;
                }
            }
        });
    }

    /**
     * The distance parameter is a copy of dis and shadows the field holding the distance TextView;
     * the dialog preselects position, the last index picked.
     */
    private void getSingleDialog(final String[] item, final String[] itemvalue, String kind, final TextView textView, final String distance) {
        choose = "";
        chooseValue = "";
        AlertDialog dia = new AlertDialog.Builder(this)
                .setSingleChoiceItems(item,// 第一个参数，一个字符串数组，作为单选对话框的可选项显示
                        position,// 第二个参数，int类型，表示当前被点中的单选项的id
                        new DialogInterface.OnClickListener() {// 第三个参数，一个响应单选项点击的监听器
                            // 你可以在这个监听器里执行响应的动作代码
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Example: which 2 shows "300m", stores "800" in dis and
                                // preselects index 2 the next time.
                                position = which;
                                choose = item[which];//把选中的内容放在字符串choose中
                                chooseValue = itemvalue[which];//选中的值的存放 只能单选的
                                textView.setText(choose);
                                dis = chooseValue;
                                dialog.dismiss();// 这一句可以关掉对话框
                            }
                        }).create();// 最后create()生成并返回对象
        dia.show();// show一下对话框
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null data returned for request 7 replaces the
        // selection.
        switch (requestCode) {
            //选择人员
            case 7:
                if (data != null) {

                    Bundle bundle = data.getExtras();
                    // Empties the old lists before the fields are pointed at the lists returned in
                    // the extras.
                    personList.clear();
                    menuList.clear();
                    personList = bundle.getStringArrayList("list");
                    menuList = bundle.getStringArrayList("menu");
                    // Refreshes the store text from the new department names.
                    setPart();
                }
                break;
        }
    }

    /**
     * Sets ischanged when any field differs from the loaded copy. Both id lists are sorted in
     * place, so the same ids in another order count as unchanged: old [b, a] and new [a, b] both
     * sort to [a, b]. Lists of different size are changed without comparing elements.
     */
    private void checkChange() {
        ischanged = false;
        if (oldpersonList.size() != personList.size()) {
            ischanged = true;
            Clog.log("----1");
        } else {
            Collections.sort(oldpersonList);
            Collections.sort(personList);
            for (int i = 0; i < oldpersonList.size(); i++) {
                if (!oldpersonList.get(i).equals(personList.get(i))) {
                    Clog.log("----x");
                    ischanged = true;
                }
            }

        }
        if (!oldname.equals(rule.getText().toString())) {
            Clog.log("----2");
            ischanged = true;
        }
        if (!oldatime.equals(aTime.getText().toString())) {
            Clog.log("----3");
            ischanged = true;
        }
        if (!oldmtime.equals(mtime.getText().toString())) {
            Clog.log("----4");
            ischanged = true;
        }
        if (!oldholiday.equals(holiday.getText().toString())) {
            Clog.log("----5");
            ischanged = true;
        }
        if (!olddistance.equals(distance.getText().toString())) {
            Clog.log("----6");
            ischanged = true;
        }

    }

    /**
     * Joins department names with "、" and no trailing separator (f always equals i), for example
     * A, B and C give "A、B、C"; an empty list gives empty text, which checkAction then reports as
     * missing.
     */
    private void setPart() {
        String men = "";
        int f = 0;
        for (int i = 0; i < menuList.size(); i++) {
            men = men + menuList.get(i);
            if (f < menuList.size() - 1) {
                men = men + "、";
            }
            f++;
        }
        store.setText(men);

    }

    /**
     * Linear search for dis among dValue; when nothing matches, neither the label nor olddistance
     * is changed.
     */
    private void setDistance() {
        for (int i = 0; i < dItem.length; i++) {
            if (dis.equals(dValue[i])) {
                distance.setText(dItem[i]);
                olddistance = dItem[i];
            }
        }
    }

    /**
     * Every field is checked before deciding, so all empty fields are marked red at once; saving
     * only starts when none is empty. Choosing no fixed rest gives non-empty holiday text and
     * therefore passes.
     */
    private void checkAction() {
        err.clear();
        if ("".equals(rule.getText().toString())) {
            err.add(rule);
        }
        if ("".equals(mtime.getText().toString())) {
            err.add(mtime);
        }
        if ("".equals(aTime.getText().toString())) {
            err.add(aTime);
        }
        if ("".equals(distance.getText().toString())) {
            err.add(distance);
        }
        if ("".equals(holiday.getText().toString())) {
            err.add(holiday);
        }
        if ("".equals(store.getText().toString())) {
            err.add(store);
        }
        for (int i = 0; i < err.size(); i++) {
            err.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (err.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            saveRule();
        }

    }

    /**
     * 保存
     */
    private void saveRule() {
        // The loading view shown here is hidden in both saveBack outcomes.
        loadingShow.show();
        params = new HttpParams();
        // Passes the current time in milliseconds and the save token, together with params, to
        // PostUtil.postDefultStr.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
        params.put("name", rule.getText().toString());
        params.put("startworkTime", mtime.getText().toString());
        params.put("endworkTime", aTime.getText().toString());
        // Sends the id from the launching intent, not ruleId.
        params.put("id", id);
        params.put("distance", dis);
        params.put("restTime", restTime);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // Builds one object per user id, for example ids "12" and "15" become
        // [{"userid":"12"},{"userid":"15"}], sent as the jsonString text.
        JSONArray array = new JSONArray();
        for (int i = 0; i < personList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("userid", personList.get(i));
                Clog.log("userid:" + personList.get(i));
                array.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("jsonString", array.toString());
        Clog.log("员工：" + array.toString());
        // The random n query value makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/editAttendanceRule.action?n=" + Math.random(), params, saveBack);
    }

    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/editAttendanceRule.action" + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // loadingShow is hidden on failure as well as on success.
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("保存结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // Status 0 returns result "ok" and closes the screen; any other status keeps the
                // screen, shows the server message and renews the token for the next attempt. A
                // reply that is not valid JSON is only logged.
                if (object.optInt("status") == 0) {
                    setResultForBack("ok");
                    finish();
                } else {
                    romdom = RandomUtils.random32();
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Result code 9 is used for both saved ("ok") and unsaved ("") exits; callers tell them apart
     * by the "result" extra.
     */
    public void setResultForBack(String ok) {
        Intent intent;
        intent = new Intent();
        intent.putExtra("result", ok);
        setResult(9, intent);
    }


    /**
     * Unlike saveRule, passes an empty string where the save token would go.
     */
    private void findRule() {
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        params.put("id", id);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/findAttendanceRuleDetail_new.action?n=" + Math.random(), params, findBack);


    }

    private HttpCallBack findBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appAttendanceRule/findAttendanceRuleDetail.action_new?" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("查找 规则详情：" + t);
            try {
                // When the reply has no "rule" object the fields stay as they are, but the user
                // list below is still read.
                JSONObject jsonObject = new JSONObject(t);
                JSONObject object = jsonObject.optJSONObject("rule");
                if (object != null) {
                    mtime.setText(object.optString("startworkTime"));
                    aTime.setText(object.optString("endworkTime"));
                    // dis is set before setDistance because that method reads it to choose the
                    // label.
                    dis = object.optString("distance");
                    ruleId = object.optString("id");
                    setDistance();
                    restTime = object.optString("restTime");
                    // Matches each comma-separated value against hValue and joins labels with "、".
                    // Example "1,6": index 1 adds "星期一、" with count 1, index 6 adds "星期六" without
                    // a separator since count equals str.length-1, giving "星期一、星期六" and setting
                    // booleans2[1] and [6]. An empty restTime splits to one empty string, which
                    // matches index 0, the no-fixed-rest entry.
                    String[] str = restTime.split(",");
                    int count = 0;
                    String holi = "";
                    for (int i = 0; i < hValue.length; i++) {
                        for (int a = 0; a < str.length; a++) {
                            if (str[a].equals(hValue[i])) {
                                holi = holi + hItem[i];
                                booleans2[i] = true;
                                if (count < str.length - 1) {
                                    holi = holi + "、";
                                }
                                count++;
                            }
                        }
                    }
                    holiday.setText(holi);
                    rule.setText(object.optString("name"));

                    // Snapshot for checkChange; olddistance is set separately by setDistance.
                    oldmtime = object.optString("startworkTime");
                    oldatime = object.optString("endworkTime");
                    oldholiday = holi;
                    oldname = object.optString("name");

                }
                // Each element is a department with an "item" array of users; users with status
                // "0" go into both id lists, and the department name is listed only when the
                // department itself has status "0".
                JSONArray array = jsonObject.optJSONArray("user");
                userlist = array.toString();
                personList.clear();
                oldpersonList.clear();
                menuList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject userobj = array.optJSONObject(i);
                    JSONArray array1 = userobj.optJSONArray("item");
                    for (int k = 0; k < array1.length(); k++) {
                        // getJSONObject throws when an item is not an object, which skips the rest
                        // of the list and setPart.
                        JSONObject object1 = array1.getJSONObject(k);
                        if ("0".equals(object1.optString("status"))) {
                            personList.add(object1.optString("id"));
                            oldpersonList.add(object1.optString("id"));
                        }
                    }

                    if ("0".equals(userobj.optString("status"))) {
                        menuList.add(userobj.optString("debtname"));
                        Clog.log("部门：" + userobj.optString("debtname"));
                    }
                }
                setPart();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // No loading view was shown for this request, so failure only shows the network error
            // message.
            Ctoast.showNetWrong();
        }
    };
}
