/*
 * Screen for paying an extra deposit against an existing deposit record whose id comes from the
 * launching Intent. On create it binds the views, loads the record and fills read-only fields with
 * its time, salesman, guest name, phone, amount and valid-until time. The date picker writes
 * selectedtime, which both the picker's next starting day and the submit step read. Submitting
 * needs an extra amount and a picked date, posts them with the record id and the current user's
 * company and user ids, and on status 0 returns result code 8 and closes.
 */
package net.quavaro.hosting.whole;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_Deposite_Extra;

/**
 * 补交定金
 */

public class Activity_Whole_Deposite_Extra extends ActivityBase {


    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.deposite_extranum)
    CustomInput depositeExtranum;
    @BindView(R.id.deposite_limittime)
    TextView depositeLimittime;
    @BindView(R.id.deposite_time)
    CustomInput depositeTime;
    @BindView(R.id.deposite_salesman)
    CustomInput depositeSalesman;
    @BindView(R.id.deposite_guestname)
    CustomInput depositeGuestname;
    @BindView(R.id.deposite_tel)
    CustomInput depositeTel;
    @BindView(R.id.deposite_num)
    CustomInput depositeNum;
    @BindView(R.id.deposite_limit)
    CustomInput depositeLimit;
    @BindView(R.id.save_tv)
    TextView saveTv;
    /**
     * Last date picked in the dialog, built as year-month-day without zero padding; null until the
     * first pick, and save refuses to submit while it is null or empty.
     */
    private String selectedtime;
    private Date date = null;
    /**
     * Pattern used to read selectedtime back; parsing accepts the unpadded month and day that
     * onDateSet writes.
     */
    private final String typeForTime = "yyyy-MM-dd";
    /**
     * Deposit record id from the Intent, empty when the extra is absent; sent as the earbestid
     * parameter by both the load and the submit requests.
     */
    private String earbestid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposite_extra);
        earbestid = getIntent().getExtras().getString("earnestId", "");
        // Views must be bound before header.init and before initData's callbacks write into the
        // fields.
        ButterKnife.bind(this);
        header.init(this, "补交定金");
        initData();
    }

    private void initData() {
        // Fetches the record for earbestid; the values array and the trailing parameter names are
        // given in matching order.
        new BaseRequest<Bean_Deposite_Extra>()
                .send(new TypeToken<Bean_Deposite_Extra>() {
                }, Config.DEPOSITE_SEND_EXTRA, "", new BaseRequest.ResultCallback<Bean_Deposite_Extra>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Deposite_Extra result) {
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Both times arrive as timestamps and are turned into display text by
                        // Ctime.
                        depositeTime.setText(Ctime.getTimestampToString(result.getEarnestTime()));
                        depositeSalesman.setText(result.getSalesmanName());
                        depositeGuestname.setText(result.getName());
                        depositeTel.setText(result.getPhone());
                        depositeNum.setText(result.getEarnestMoney() + "");
                        depositeLimit.setText(Ctime.getTimestampToString(result.getValidTime()));


                    }
                }, new String[]{earbestid}, "earbestid");
    }


    @OnClick({R.id.deposite_limittime, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deposite_limittime://有效期
                selectTime();
                break;
            case R.id.save_tv://提交
                save();
                break;
        }
    }

    /**
     * 有效期
     */
    private void selectTime() {
        // Reopening the picker starts it at the previously chosen day; with no earlier pick it
        // starts at today.
        if (selectedtime != null && selectedtime.length() != 0) {
            try {
                date = new SimpleDateFormat(typeForTime).parse(selectedtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            date = new Date();
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so index 2 with day 5 is written as year-3-5;
                // the same string is shown and later sent as validTime.
                selectedtime = year + "-" + (month + 1) + "-" + dayOfMonth;
                depositeLimittime.setText(selectedtime);
            }
        };
        DatePickerDialog datePicker = new DatePickerDialog(Activity_Whole_Deposite_Extra.this, dateListener, year, month, day);
        datePicker.show();
    }

    /**
     * 提交
     */
    private void save() {
        // The extra amount is only checked for being non-empty after trimming; the trimmed text is
        // sent as typed.
        if (depositeExtranum.getText().toString().trim() == null || depositeExtranum.getText().toString().trim().equals("")) {
            Ctoast.show("请选择补交金额", Toast.LENGTH_SHORT);
            return;
        }
        if (selectedtime == null || selectedtime.equals("")) {
            Ctoast.show("请选择有效期", Toast.LENGTH_SHORT);
            return;
        }
        loadingShow.show();
        // Sends record id, chosen valid date, extra amount, then the current user's company id and
        // user id, in the same order as the parameter names that follow.
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {
                }, Config.DEPOSITE_SEND_EXTRACOMMIT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Status is turned into text before comparing, so a numeric 0 and a string
                        // "0" both count as success; anything else keeps the screen open for a
                        // retry.
                        if ("0".equals(result.getStatus() + "")) {
                            Ctoast.show("补交成功", Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "ok");
                            intent.putExtras(bundle);
                            // Hands result code 8 and the extra result=ok back to the launching
                            // screen before closing; a back press returns neither.
                            setResult(8, intent);
                            finish();
                        } else {
                            Ctoast.show("补交失败，请稍后重试", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{earbestid, selectedtime, depositeExtranum.getText().toString().trim(), Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()}, "earbestid", "validTime", "earnestMoney", "companyid", "userid");

    }
}
