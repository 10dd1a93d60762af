/*
 * Collects a new debt record for a landlord or tenant and submits it to Config.SAVEDEBT. The
 * identity extra decides the label and, through initDebet, commonSet and getData, which dictionary
 * branch under incomeKind fills the fee-type spinner and sets parentDivalue. The radio group keeps
 * debtType, onSpinnerClick keeps divalue, and pickDate writes chosen dates into the two date
 * fields. saveDebet checks the fields in a fixed order and stops at the first empty one. Otherwise
 * it posts everything with the stored ids and closes the screen when the reply's status is "0".
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;

/**
 * 新增欠债界面
 */
public class Activity_AddDebet extends ActivityBase implements CustomSpinner.onSpinnerListener {
    @BindView(R.id.head)
    ComHeader head;
    @BindView(R.id.debet_time)
    TextView debetTime;
    @BindView(R.id.debet_money)
    CustomInput debetMoney;
    @BindView(R.id.debet_backtime)
    TextView debetBacktime;
    @BindView(R.id.debet_position)
    TextView debetPosition;
    @BindView(R.id.debettype_1)
    RadioButton debettype1;
    @BindView(R.id.debettype_2)
    RadioButton debettype2;
    @BindView(R.id.debet_typegroup)
    RadioGroup debetTypegroup;
    @BindView(R.id.inputman)
    TextView inputman;
    @BindView(R.id.debet_remark)
    CustomInput debetRemark;
    @BindView(R.id.save)
    TextView save;

    /**
     * Replaced on every pickDate call; the callback reads this field, so it dismisses the dialog
     * that was opened last.
     */
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick;
    /**
     * Created in onCreate before the identity check, so commonSet can notify it once the spinner
     * lists are filled.
     */
    CustomSpinner addfollowWay;

    /**
     * These five values come from Intent extras, default to an empty string when absent, and are
     * sent unchanged by saveDebet.
     */
    private String housingid;//招租id
    private String roomid;//房源id
    private String tenantsid;//合同id
    private String leasetype;//出租类型
    private String identity;//身份

    /**
     * Set only by the radio listener: "1" or "2" for the two buttons and empty for any other id.
     */
    private String debtType = "";//欠费类型

    /**
     * Parallel lists for the spinner: the same index holds a display name and its dictionary
     * value, with index 0 a placeholder whose value is empty.
     */
    private ArrayList<String> spArrduty = new ArrayList<>();
    private ArrayList<String> spValueArrduty = new ArrayList<>();

    /**
     * Set by getData to the divalue of the matched parent entry and sent as kind; stays null when
     * no entry matches.
     */
    private String parentDivalue; //父级字典value
    /**
     * The chosen fee-type value from onSpinnerClick; it is null before any selection and empty for
     * the placeholder, and saveDebet rejects both.
     */
    private String divalue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddebet);
        ButterKnife.bind(this);
        // The two lists are empty here and are refilled in place later by commonSet, which then
        // calls notifyDataSetChanged; "debet" is the kind handed back in onSpinnerClick.
        addfollowWay = new CustomSpinner(this, R.id.ownkindspiner, this, spArrduty, spValueArrduty, "debet");
        // getExtras() must be non-null; each missing key becomes an empty string.
        housingid = this.getIntent().getExtras().getString("housingid", "");
        roomid = this.getIntent().getExtras().getString("roomid", "");
        tenantsid = this.getIntent().getExtras().getString("tenantsid", "");

        leasetype = this.getIntent().getExtras().getString("leasetype", "");

        identity = this.getIntent().getExtras().getString("identity", "");
        head.init(this, "添加欠费信息");

        // Only "landlord" and "roomer" load the spinner. Any other non-empty identity leaves it
        // empty, so saveDebet stops at the fee-type check; an empty identity stops earlier, at the
        // identity check.
        if (identity.equals("landlord")) {
            debetPosition.setText("房东");
            initDebet(identity);
        } else if (identity.equals("roomer")) {
            debetPosition.setText("租客");
            initDebet(identity);
        } else
            debetPosition.setText("");

        inputman.setText(Find_User_Company_Utils.FindUser().getRealname());

        debetTypegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == debettype1.getId()) {
                    debtType = "1";
                } else if (checkedId == debettype2.getId()) {
                    debtType = "2";
                } else {
                    debtType = "";
                }
            }
        });

        // Checking the button after the listener is registered runs the listener, so debtType
        // starts as "1"; in the other order it would stay empty until the user tapped a button.
        debettype1.setChecked(true);
    }

    /**
     * Clicks on these three views arrive here through the binding class; each date field opens the
     * picker aimed at itself.
     */
    @OnClick({R.id.debet_time, R.id.debet_backtime, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveDebet();
                break;
            case R.id.debet_time:
                pickDate(debetTime);
                break;
            case R.id.debet_backtime:
                pickDate(debetBacktime);
                break;
        }
    }

    //添加欠费
    private void saveDebet() {
        // Checks run in this order and only the first empty value is reported: with both dates set
        // and the amount empty, the amount message appears even if the remark is empty too.
        if (TextUtils.isEmpty(debetTime.getText().toString())) {
            Ctoast.show("欠款时间不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(debetBacktime.getText().toString())) {
            Ctoast.show("还款时间不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(debetMoney.getText().toString())) {
            Ctoast.show("欠款金额不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(identity)) {
            Ctoast.show("欠款身份不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(debtType)) {
            Ctoast.show("欠款类型不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(debetRemark.getText().toString())) {
            Ctoast.show("欠款说明不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(divalue)) {
            Ctoast.show("费用类型不能为空", Toast.LENGTH_SHORT);
        } else {
            Map<String, String> pagram = new HashMap<>();
            pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
            pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            pagram.put("housingId", housingid);
            pagram.put("roomid", roomid);
            pagram.put("tenantsid", tenantsid);
            pagram.put("leasetype", leasetype);
            pagram.put("identity", identity);
            pagram.put("debtType", debtType);
            // The debt date and the refund date are each sent under two keys with identical text.
            pagram.put("debtTime", debetTime.getText().toString());
            pagram.put("debtTime1", debetTime.getText().toString());
            pagram.put("debtMoney", debetMoney.getText().toString());
            pagram.put("refundData", debetBacktime.getText().toString());
            pagram.put("refundData1", debetBacktime.getText().toString());
            pagram.put("remark", debetRemark.getText().toString());
            // divalue is the chosen child entry's value and parentDivalue the parent's, e.g. for a
            // landlord the 业主费用 entry's value goes out as kind.
            pagram.put("OwnerFees", divalue); // 费用类型
            pagram.put("kind", parentDivalue);

            new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {}, Config.SAVEDEBT, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                @Override
                public void onError(String e) {
                    // Shows the error text and leaves the form open.
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SimpleBean_ForSongJie result) {
                    // The server message is shown in every case, but only status "0" closes the
                    // form; any other status keeps the input for another try.
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);

                    if ("0".equals(result.getStatus())){
                        finish();
                    }
                }
            }, null, null, pagram);
        }
    }

    //日期选择器
    private void pickDate(final TextView textView) {
        // Bound to the target TextView, so one dialog serves both date fields; choose false only
        // closes the dialog.
        onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
            @Override
            public void onDatePickerClick(boolean choose) {
                if (choose) {
                    // Starts from now and overrides only year, month and day, so the time of day
                    // stays current before Ctime.getDateToString1 formats it.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, datePickerDialog.getYear());
                    calendar.set(Calendar.MONTH, datePickerDialog.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                    textView.setText(Ctime.getDateToString1(calendar.getTimeInMillis()));// 按照指定格式 转换成字符串
                }
                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                    datePickerDialog.dismiss();
                }
            }
        };

        // The dialog opens on today unless the field already holds text that Ctime.toMill turns
        // into a non-zero value; any exception from that parsing is ignored and today is kept.
        Calendar calen = Calendar.getInstance();

        try {
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                String time = textView.getText().toString();
                if (Ctime.toMill(time) != 0) {
                    calen.setTimeInMillis(Ctime.toMill(time));
                }
            }
        } catch (Exception e) {

        }
        int year = calen.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, e.g. March is 2, and is passed to init unchanged.
        int month = calen.get(Calendar.MONTH);
        int day = calen.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);

        datePickerDialog.init(year, month, day, true);
        datePickerDialog.show();
    }

    /**
     * Any non-empty identity reaches commonSet, but getData finds a branch only for landlord or
     * roomer.
     */
    private void initDebet(String identity) {
        if (!TextUtils.isEmpty(identity)) {
            commonSet(spArrduty, spValueArrduty, "incomeKind", addfollowWay);
        }
    }

    /**
     * Clears both lists first, so repeated calls do not append duplicates; when getData returns
     * null the lists stay empty and the spinner is not notified. Example: children A (value 1) and
     * B (value 2) give names [请选择, A, B] and values ["", 1, 2], keeping the indexes paired.
     */
    private void commonSet(ArrayList spArr, ArrayList spArrValue,
                           String dicName, CustomSpinner v) {
        spArr.clear();
        spArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = getData(dicName);

        if (tmpDicArr != null) {
            for (int i = 0; i < tmpDicArr.size(); i++) {
                DictEntity tmpEntity = tmpDicArr.get(i);
                spArr.add(tmpEntity.getDiname());
                spArrValue.add(tmpEntity.getDivalue());
            }
            spArr.add(0, "请选择");
            spArrValue.add(0, "");
            v.notifyDataSetChanged();
        }
    }

    /**
     * Scans the top-level entries of dicName for the parent matching the identity: landlord
     * matches 业主费用, roomer matches 租客欠款. It records that entry's divalue in parentDivalue and
     * returns its children from Find_Dic_Utils.findChild. The first match ends the scan, and no
     * match returns null.
     */
    private ArrayList<DictEntity> getData(String dicName) {
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(dicName);
        ArrayList<DictEntity> childData = null;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            if (identity.equals("landlord") && tmpEntity.getDiname().equals("业主费用")) {// 房东
                parentDivalue = tmpEntity.getDivalue();
                childData = Find_Dic_Utils.findChild(tmpEntity.getDtcode(), tmpEntity.getId());
                break;
            } else if (identity.equals("roomer") && tmpEntity.getDiname().equals("租客欠款")) { // 租客
                childData = Find_Dic_Utils.findChild(tmpEntity.getDtcode(), tmpEntity.getId());
                parentDivalue = tmpEntity.getDivalue();
                break;
            }
        }
        return childData;
    }

    /**
     * 拿到选择的数据
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // Only the "debet" kind is handled; any other kind is ignored.
        switch (skind) {
            case "debet":
                Clog.log("选择的数据：" + svalue);
                divalue = svalue;
                break;
        }
    }
}
