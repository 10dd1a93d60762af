/*
 * Records the end of all decoration work for a housing. The screen shows the current time and the
 * logged-in user's real name, and only the user whose login name is "admin" can open the date
 * picker to pick another date. Confirming the picker writes the chosen day into cal and into the
 * timeSet text, and cal then seeds the next opening of the picker. Save reads the cost input and
 * the shown date, then posts them to endAllDecorate. A reply with status "0" returns result code 7
 * with "result"="ok" and closes the screen; other replies or a network failure leave it open.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 竣工
 */
public class Share_Decaration_End_Activity extends ActivityBase {

    private Bundle bundle;

    private CustomInput input;
    /**
     * Set to the current time in onCreate and changed only when the picker is confirmed, so each
     * reopening of the picker starts at the last chosen day.
     */
    private Calendar cal = null;
    private DatePickerDialog datePickerDialog;
    private TextView tvTime;
    /**
     * Both values are captured when save is tapped and then read by allProgressCompleted.
     */
    private String deMoney = "";
    private String deTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_decoration_layout);
        cal = Calendar.getInstance();

        // The launching intent must carry the "housingid" and "type" extras, which are read when
        // saving.
        bundle = getIntent().getExtras();
        tvTime = (TextView) findViewById(R.id.timeSet);

        // This formatted current time is what gets sent as endtime unless an admin picks another
        // day.
        tvTime.setText(Ctime.getTimestampToString(System.currentTimeMillis() + ""));
        input = (CustomInput) findViewById(R.id.money);

        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, new DatePickerDialog.datePickerDialogInterface() {
            @Override
            public void onDatePickerClick(boolean choose) {
                if (choose) {
                    cal.set(Calendar.YEAR, datePickerDialog.getYear());
                    cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                    cal.set(Calendar.DATE, datePickerDialog.getDay());
                    // Calendar months are 0-based, so it adds one for display: month 2 and day 5
                    // show as "-3-5", with no zero padding.
                    int m = datePickerDialog.getMonth() + 1;
                    tvTime.setText(datePickerDialog.getYear() + "-" + m + "-" + datePickerDialog.getDay());
                }
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any other login name the tap does nothing and the initial time stays.
                if ("admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int date = cal.get(Calendar.DATE);
                    datePickerDialog.init(year, month, date, true);
                    datePickerDialog.show();
                }
            }
        });

        ((TextView) findViewById(R.id.man)).setText(Find_User_Company_Utils.FindUser().getRealname());
        findViewById(R.id.saveEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is not validated, so an empty cost is sent as an empty string.
                deMoney = input.getText().toString();
                deTime = tvTime.getText().toString();
                Clog.log("装修费用：" + deMoney + "  " + deTime);
                allProgressCompleted();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Kept as a field so that onPreStart in the callback can log the same parameters.
     */
    private HttpParams postparams;

    /**
     * Posts the completion of all decoration work, with its cost, for the housing id and the type
     * carried in the launching intent's extras.
     */
    private void allProgressCompleted() {
        // The loading dialog stays up until the success or failure callback hides it.
        loadingShow.show();
        postparams = new HttpParams();
        postparams.put("housingid", bundle.getString("housingid"));
        postparams.put("Companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        postparams.put("saleType", bundle.getString("type"));
        // deTime is the date shown in timeSet when the save button was tapped.
        postparams.put("endtime", deTime);
        postparams.put("decorateMoney", deMoney);
        postparams.put("username", Find_User_Company_Utils.FindUser().getRealname());
        PostUtil.postDefultStr(postparams, System.currentTimeMillis() + "", "", this);
        postparams.put("roleUrl", "/cotenantDecorateController/addDecorate.action");
        // Appending Math.random() as n makes the URL different on each call.
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/endAllDecorate.action?n=" + Math.random(), postparams, allcompletedback);
    }

    private HttpCallBack allcompletedback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppCotenantDecorateController/endAllDecorate.action?n=xx" + postparams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            // The dialog is hidden before parsing, so it also closes when the reply is not valid
            // JSON.
            loadingShow.hide();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // Any status other than "0" shows the server's msg and keeps the screen open.
                if (jsonObject.optString("status").equals("0")) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    // Result code 7 with "result"="ok" tells the caller that completion was saved.
                    setResult(7, intent);
                    finish();
                } else {
                    // getString throws if msg is missing, and that falls to the catch, which shows
                    // the generic read-error toast.
                    Ctoast.show(jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试", Toast.LENGTH_LONG);

            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

}
