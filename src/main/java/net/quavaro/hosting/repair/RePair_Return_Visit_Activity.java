/*
 * Collects a follow-up visit record for a maintenance job and posts it to the server's saveVisit
 * endpoint. onCreate reads the job id from the intent extras, and intView sets up the screen: an
 * eventtype of "clear" hides five rows and switches the result spinner to the "cleanresult"
 * dictionary. Four spinners each use a pair of lists owned by this class, one for display text and
 * one for the submitted value, with index 0 holding a prompt whose value is empty. Submitting runs
 * checkInput, fills the shared params and posts; on success callVisit returns the response under
 * result code 11, while the back button and the back key return an empty string.
 */
package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 活动名称：回访，还有故障回访对应的活动
 * 功能描述：填写回访信息
 */
public class RePair_Return_Visit_Activity extends ActivityBase implements
        CustomSpinner.onSpinnerListener {

    /**
     * 界面控件
     */
    private ImageView imgBack, imgOk;
    /**
     * The four spinners are built in intView over the list pairs below, and their getValue results
     * are what the submit handler sends.
     */
    private CustomSpinner spOntime, spGetpay, spBuygood, spResult;
    private EditText visitAttitude, visitRemark;
    private TextView tvName, tvTime;
    private Bundle bundle;
    /**
     * These rows are hidden as a group when eventtype is "clear" and shown otherwise.
     */
    private LinearLayout linearLayout_repair3, linearLayout_repair5, linearLayout_repair6, linearLayout_repair7, linearLayout_repair9;
    /**
     * Created once in intView and reused by every submit tap.
     */
    private HttpParams params;
    private ScrollView scrollView;

    /**
     * 所需资源
     */
    private ArrayList<String> resultArr = new ArrayList<String>();
    /**
     * Parallel lists: entry i of a text list is shown and entry i of its value list is sent. Each
     * setter puts the prompt at index 0 with value "", so an empty value means nothing was chosen.
     */
    private ArrayList<String> resultVauleArr = new ArrayList<String>();
    private ArrayList<String> onTimeArr = new ArrayList<String>();
    private ArrayList<String> onTimeArrValue = new ArrayList<String>();
    private ArrayList<String> getPayArr = new ArrayList<String>();
    private ArrayList<String> getPayValueArr = new ArrayList<String>();
    private ArrayList<String> buygoodArr = new ArrayList<String>();
    private ArrayList<String> buygoodValueArr = new ArrayList<String>();
    /**
     * Collects views flagged by checkInput; only index 0 is used as the scroll target.
     */
    private ArrayList<View> errArr = new ArrayList<View>();

    /**
     * Job id from the "maintainManId" extra, sent as maintainId.
     */
    private String maintainManId = "";
    /**
     * Set when the form opens, not at submit, so the time shown and sent is the opening time.
     */
    private String visitTime = "";
    /**
     * Dictionary key for the result options; intView must set it before setSpResult reads it.
     */
    private String dicName = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_return_visit_activity); // 布局文件
        bundle = getIntent().getExtras();
        // The id is read once here and sent unchanged with each submit.
        maintainManId = bundle.getString("maintainManId");
        intView();
    }


    /**
     * 初始化控件
     */
    private void intView() {
        linearLayout_repair3 = (LinearLayout) findViewById(R.id.linearLayout_repair3);
        linearLayout_repair5 = (LinearLayout) findViewById(R.id.linearLayout_repair5);
        linearLayout_repair6 = (LinearLayout) findViewById(R.id.linearLayout_repair6);
        linearLayout_repair7 = (LinearLayout) findViewById(R.id.linearLayout_repair7);
        linearLayout_repair9 = (LinearLayout) findViewById(R.id.linearLayout_repair9);
        // A missing eventtype counts as a regular repair visit, so the rows are shown and the
        // "visit_result" options are loaded.
        if (bundle.getString("eventtype") != null && bundle.getString("eventtype").equals("clear")) {
            linearLayout_repair3.setVisibility(View.GONE);
            linearLayout_repair5.setVisibility(View.GONE);
            linearLayout_repair6.setVisibility(View.GONE);
            linearLayout_repair7.setVisibility(View.GONE);
            linearLayout_repair9.setVisibility(View.GONE);
            dicName = "cleanresult";
        } else {
            linearLayout_repair3.setVisibility(View.VISIBLE);
            linearLayout_repair5.setVisibility(View.VISIBLE);
            linearLayout_repair6.setVisibility(View.VISIBLE);
            linearLayout_repair7.setVisibility(View.VISIBLE);
            linearLayout_repair9.setVisibility(View.VISIBLE);
            dicName = "visit_result";
        }
        imgBack = (ImageView) this.findViewById(R.id.backbtn); // 返回按钮
        imgOk = (ImageView) this.findViewById(R.id.okbtn); // 确定按钮
        visitAttitude = (EditText) this.findViewById(R.id.visitAttitude); // 服务态度
        visitRemark = (EditText) this.findViewById(R.id.visitRemark); // 备注
        tvName = (TextView) this.findViewById(R.id.visitName); // 回访人
        tvTime = (TextView) this.findViewById(R.id.visitTime); // 回访时间
        scrollView = (ScrollView) findViewById(R.id.scroll);
        // The spinners are built over the still-empty lists; the set methods below fill those same
        // list instances and then call notifyDataSetChanged.
        spResult = new CustomSpinner(this, R.id.visitReuslt, this, resultArr, resultVauleArr, "result",2); // 回访结果
        spBuygood = new CustomSpinner(this, R.id.visitBuy, this, buygoodArr, buygoodValueArr, "buy",2); // 是否购买
        spGetpay = new CustomSpinner(this, R.id.visitTakePay, this, getPayArr, getPayValueArr, "pay",2); // 是否收缴费用
        spOntime = new CustomSpinner(this, R.id.visitOntime, this, onTimeArr, onTimeArrValue, "onTime",2); // 是否按预约时间服务
        setSpBuygood();
        setSpGetpay();
        setSpOntime();
        // setSpResult runs last and clears its lists first, and it depends on dicName having been
        // chosen above.
        setSpResult();

        // 初始化数值
        params = new HttpParams();
        // The current millisecond timestamp, as a string, is converted by Ctime into the text that
        // is both shown and submitted as visitTime1.
        visitTime = Ctime.getTimestampToString(System.currentTimeMillis() + "");
        tvTime.setText(visitTime);
        // The user from Find_User_Company_Utils is captured as a final local so the submit
        // listener can send its id and real name.
        final UserEntity user = Find_User_Company_Utils.FindUser();
        tvName.setText(user.getRealname());

        /**
         * 返回事件
         */
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends an empty "visit" result before finishing, the same as the hardware back
                // key.
                putMsgBack("");
                finish();
            }
        });

        /**
         * 确认回访事件
         */
        imgOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the result spinner is required; the other spinners are sent even when they
                // still hold their empty prompt value.
                if (checkInput()) {
                    params.put("maintainId", maintainManId);
                    params.put("userid", user.getUserid());
                    params.put("visitName", user.getRealname());
                    params.put("visitTime1", visitTime);
                    params.put("visitResult", spResult.getValue());
                    params.put("isOnTime", spOntime.getValue());
                    params.put("serviceAttitude", visitAttitude.getText()
                            .toString());
                    params.put("isGather", spGetpay.getValue());
                    params.put("isBuy", spBuygood.getValue());
                    // Only the remark is passed through EmojiUtil; the attitude text is sent as
                    // typed.
                    params.put("remark", EmojiUtil.filterEmoji(visitRemark.getText().toString()));
                    // Runs after the form fields are put and before roleUrl is added, so at this
                    // point it sees the form fields but not roleUrl.
                    PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", RePair_Return_Visit_Activity.this);
                    params.put("roleUrl", " /housingMaintainVisitController/visitpage.action");
                    // The random n query value gives each request a distinct URL.
                    Core.getKJHttp().post(App.siteUrl
                                    + "maintainController/saveVisit?n="
                                    + Math.random(), params,
                            callVisit);
                }
            }
        });
    }

    /**
     * Sets result code 11 with the server response, or "" on cancel, under the "visit" extra that
     * Repair_Detail_Activity reads.
     */
    private void putMsgBack(String t) {
        Intent data = new Intent();
        data.putExtra("visit", t);
        this.setResult(11, data);
    }

    /**
     * Only spResult is checked. On failure the spinner goes into errArr, the first flagged view
     * gets the red background, a toast is shown, and the form scrolls so that view sits below the
     * title area; the loop returns on its first pass.
     */
    private boolean checkInput() {
        boolean isFillIn = true;
        if (spResult.getValue().equals("")) {
            errArr.add(spResult.getSpinner());
            for (int i = 0; i < errArr.size(); i++) {
                errArr.get(i).setBackgroundResource(R.drawable.post_input_red);
                if (errArr.size() > 0) {
                    Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
                    isFillIn = false;
                    // Scrolling to the top first makes the window position read below depend only
                    // on the view's place in the content, not on any earlier scroll.
                    scrollView.scrollTo(0, 0);
                    int[] position = new int[2];
                    errArr.get(0).getLocationInWindow(position);
                    // The target is the view's window y minus the status bar height and twice the
                    // title height; with y 900, a status bar of 60 and a title of 48, it scrolls
                    // to 900 - 60 - 96 = 744.
                    scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - (int) this.getResources().getDimension(R.dimen.title_height) * 2);
                    return isFillIn;
                }
            }
        }
        return isFillIn;
    }


    /**
     * 回访结果
     */
    private void setSpResult() {
        // Cleared first so that a repeat call does not append a second copy of the options.
        resultArr.clear();
        resultVauleArr.clear();
        // Each dictionary entry adds its display name and its value at the same index; the prompt
        // is then inserted at index 0, which shifts both lists together.
        ArrayList<DictEntity> temArr = Find_Dic_Utils.findAll(dicName);
        int len = temArr.size();
        for (int i = 0; i < len; i++) {
            DictEntity resultEntity = temArr.get(i);
            resultArr.add(resultEntity.getDiname());
            resultVauleArr.add(resultEntity.getDivalue());
        }
        resultArr.add(0, "请选择(必填)");
        resultVauleArr.add(0, "");
        spResult.notifyDataSetChanged();
    }

    /**
     * 是否按预约时间
     */
    private void setSpOntime() {
        // Values: prompt "", 是 "1", 否 "2"; choosing 否 sends "2" as isOnTime.
        onTimeArr.add(0, "请选择");
        onTimeArr.add(1, "是");
        onTimeArr.add(2, "否");
        onTimeArrValue.add("");
        onTimeArrValue.add("1");
        onTimeArrValue.add("2");
        spOntime.notifyDataSetChanged();
    }

    /**
     * 是否收取费用
     */
    private void setSpGetpay() {
        // Same three entries as the on-time spinner; the value is sent as isGather.
        getPayArr.add(0, "请选择");
        getPayArr.add(1, "是");
        getPayArr.add(2, "否");
        getPayValueArr.add("");
        getPayValueArr.add("1");
        getPayValueArr.add("2");
        spGetpay.notifyDataSetChanged();
    }

    /**
     * 是否购买货物
     */
    private void setSpBuygood() {
        // Same three entries again; the value is sent as isBuy.
        buygoodArr.add(0, "请选择");
        buygoodArr.add(1, "是");
        buygoodArr.add(2, "否");
        buygoodValueArr.add(0, "");
        buygoodValueArr.add(1, "1");
        buygoodValueArr.add(2, "2");
        spBuygood.notifyDataSetChanged();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; auto-repeat events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            putMsgBack("");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * HTTP请求回调(回访结果，提交)
     */
    private HttpCallBack callVisit = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the endpoint with a placeholder in place of the random n, followed by the
            // current params.
            Clog.log(App.siteUrl + "maintainController/saveVisit?n=xx"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试 " + t);
            try {
                JSONObject json = new JSONObject(t);
                // optInt yields 0 when status is missing or not numeric, so such a response also
                // counts as success and is handed back under "visit".
                if (json.optInt("status") == 0) {
                    Ctoast.show("回访成功", Toast.LENGTH_SHORT);
                    putMsgBack(t);
                    finish();
                } else {
                    Ctoast.show("回访失败，请重试", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // A body that is not JSON only prints the trace: no toast is shown and the screen
                // stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On a network failure the screen stays open with the form filled, so the user can tap
            // submit again.
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }
    };

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // A selection only logs the current result value; nothing is checked or sent here.
        Clog.log(spResult.getValue());
    }
}
