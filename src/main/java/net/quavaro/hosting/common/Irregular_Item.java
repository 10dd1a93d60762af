/*
 * Represents one row of the irregular rent schedule. It inflates irregular_item, shows the row
 * number, and lets the user pick a payment date and a rent-free start and end date through one
 * shared DatePickerDialog. The flag field records which of the three text views the open dialog
 * serves. The matching CheckBox is toggled when the dialog opens and again when it closes, so it
 * returns to its earlier state. A payment-method choice in the spinner, and the delete button,
 * both call back into the owning Rent_Irregular_Payment_Activity.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.Ctoast;

/**
 * 该类表示不规则租金列表中的一个子项
 * 
 */
public class Irregular_Item implements CustomSpinner.onSpinnerListener {

    private Rent_Irregular_Payment_Activity mactivity;
    private View view;
    public DatePickerDialog datePickerDialog;// 日期选择器
    private TextView tvnumber;// 租期
    private TextView tvpaytime;// 付款日期
    private CustomSpinner paysp;// 付款方式选择
    private ImageView deletebtn;// 删除项
    private TextView tvdate1;// 免租期开始日
    private TextView tvdate2;// 免租期结束日
    private Calendar cal;
    private CheckBox cb1, cb2, cb3, cb4;
    /** 标记正在选择的日期：付款日期「1」、date1「2」、date2「3」 */
    private int flag;

    public Irregular_Item(Activity activity, Context context,
            ArrayList<String> arr, ArrayList<String> valueArr, int num) {
        view = LayoutInflater.from(context).inflate(R.layout.irregular_item,
                null);
        // The Activity passed in must be a Rent_Irregular_Payment_Activity, or this cast throws
        // ClassCastException.
        mactivity = (Rent_Irregular_Payment_Activity) activity;
        tvnumber = (TextView) view.findViewById(R.id.number);
        tvpaytime = (TextView) view.findViewById(R.id.paytime);
        deletebtn = (ImageView) view.findViewById(R.id.delete);
        tvdate1 = (TextView) view.findViewById(R.id.date1);
        tvdate2 = (TextView) view.findViewById(R.id.date2);

        // Passes this object as the listener, so spinner choices arrive in onSpinnerClick.
        paysp = new CustomSpinner(this, R.id.paysp, context, arr, valueArr,
                "payway");
        paysp.notifyDataSetChanged();
        paysp.setSelection(0);

        // One dialog serves all three dates, and onDatePickerClick uses flag to decide which field
        // receives the result.
        datePickerDialog = new DatePickerDialog(context, R.style.HoloNotice,
                onDatePickerClick);

        tvnumber.setText(num + "");
        tvpaytime.setOnClickListener(clicked);
        tvdate1.setOnClickListener(clicked);
        tvdate2.setOnClickListener(clicked);
        deletebtn.setOnClickListener(clicked);
        cb1 = (CheckBox) view.findViewById(R.id.sanjiao1);
        cb2 = (CheckBox) view.findViewById(R.id.sanjiao2);
        cb3 = (CheckBox) view.findViewById(R.id.sanjiao3);
        cb4 = (CheckBox) view.findViewById(R.id.sanjiao4);

    }

    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int vid = view.getId();
            switch (vid) {
            // Each date field toggles its CheckBox and sets flag before pickDate(); the dialog
            // callback toggles the box back.
            case R.id.paytime:
                cb1.toggle();
                flag = 1;
                pickDate();
                break;
            case R.id.date1:
                flag = 2;
                cb3.toggle();
                pickDate();
                break;
            case R.id.date2:
                flag = 3;
                cb4.toggle();
                pickDate();
                break;
            // Delete goes to the Activity, and this row passes no reference to itself.
            case R.id.delete:
                mactivity.deleteAction();
                break;
            }

        }
    };

    /**
     * Recreates cal and opens the dialog on today's date. The callback writes the picked date into
     * this same cal, so pickDate must run before the callback.
     */
    private void pickDate() {
        cal = null;
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.init(year, month, day, true);
        datePickerDialog.show();

    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // Calendar months are 0-based, hence the +1. Months and days below 10 get a leading
            // zero, e.g. month index 2 and day 5 give YYYY-03-05.
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                String time;
                if (cal.get(Calendar.MONTH) + 1 < 10) {
                    if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                        time = cal.get(Calendar.YEAR) + "-0"
                                + (cal.get(Calendar.MONTH) + 1) + "-0"
                                + cal.get(Calendar.DAY_OF_MONTH);
                    } else {
                        time = cal.get(Calendar.YEAR) + "-0"
                                + (cal.get(Calendar.MONTH) + 1) + "-"
                                + cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                        time = cal.get(Calendar.YEAR) + "-"
                                + (cal.get(Calendar.MONTH) + 1) + "-0"
                                + cal.get(Calendar.DAY_OF_MONTH);
                    } else {
                        time = cal.get(Calendar.YEAR) + "-"
                                + (cal.get(Calendar.MONTH) + 1) + "-"
                                + cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
                // flag picks the target field: 1 is the payment date, 2 the rent-free start and 3
                // the rent-free end; any other value updates nothing.
                switch (flag) {
                case 1:
                    cb1.toggle();
                    tvpaytime.setText(time);
                    break;
                case 2:
                    cb3.toggle();
                    tvdate1.setText(time);
                    break;
                case 3:
                    cb4.toggle();
                    tvdate2.setText(time);
                    break;
                }
            } else {
                // On cancel only the CheckBox is toggled back, and the text keeps its previous
                // value.
                switch (flag) {
                case 1:
                    cb1.toggle();
                    break;
                case 2:
                    cb3.toggle();
                    break;
                case 3:
                    cb4.toggle();
                    break;
                }
            }

        }
    };

    @Override
    public void onSpinnerClick(String skind, String svalue) {

        // Read-only rows ignore spinner choices. Otherwise the Activity recalculates through
        // timeUtil with the chosen value and the rent-free start text; if its time range is
        // exceeded instead, the user is warned and the spinner resets to the first entry.
        if (!mactivity.isRead) {
            if (!mactivity.isOutTime()) {
                mactivity.timeUtil(this, svalue, tvdate1.getText().toString());
            } else {
                Ctoast.show("超出范围时间,请重新选择！", Toast.LENGTH_SHORT);
                paysp.setSelection(0);
            }
        }

    }

    public CustomSpinner getPaysp() {
        return paysp;
    }

    public View getView() {
        return view;
    }

    public ImageView getDeletebtn() {
        return deletebtn;
    }

    public TextView getTvdate2() {
        return tvdate2;
    }

    public TextView getTvdate1() {
        return tvdate1;
    }

    public TextView getTvnumber() {
        return tvnumber;
    }

    public TextView getpaytime() {
        return tvpaytime;
    }

}
