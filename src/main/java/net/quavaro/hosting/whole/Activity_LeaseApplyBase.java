package net.quavaro.hosting.whole;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * What 退房申请 (Activity_CheckOutForWhole) and 转租 (Activity_Sublet) share: whole, shared and
 * centralized use them alike, leasetype (whole, share or focus) picks the paths to load and save by.
 * The screen loads the tenant's defaults (T), lets the user pick the date and write the note, and
 * saves the application. On success it returns result "ok" so the detail screen reloads.
 */
public abstract class Activity_LeaseApplyBase<T> extends ActivityBase {

    protected TextView timeTv;
    protected EditText noteEt;

    protected String leasetype = "";
    protected String tenantsId = "";
    protected String housingId = "";
    protected String roomId = "";

    protected abstract TypeToken<T> infoType();

    protected abstract String getInfoPath();

    protected abstract String getSavePath();

    /**
     * Shows what the loaded defaults hold.
     */
    protected abstract void show(T result);

    protected abstract void save();

    /**
     * Shows the layout, reads the extras, binds back, title, date, note and save, and loads.
     */
    protected void setUp(int layout, int titleId, String title, int timeId, int noteId, int saveId) {
        setContentView(layout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            leasetype = bundle.getString("leasetype", "");
            tenantsId = bundle.getString("tenantsId", "");
            housingId = bundle.getString("housingId", "");
            // The share screen passes the room as "roomId", the centralized one as "roomid".
            roomId = bundle.getString("roomid", bundle.getString("roomId", ""));
        }

        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(titleId)).setText(title);
        timeTv = (TextView) findViewById(timeId);
        noteEt = (EditText) findViewById(noteId);

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        findViewById(saveId).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                save();
            }
        });
        initData();
    }

    /**
     * The path for the lease type: share, focus, else whole.
     */
    protected String pathFor(String share, String focus, String whole) {
        if ("share".equals(leasetype)) {
            return share;
        } else if ("focus".equals(leasetype)) {
            return focus;
        }
        return whole;
    }

    /**
     * The ids the loaded defaults give, where they give one.
     */
    protected void keepIds(String tenantsid, String housingid) {
        if (tenantsid != null && !tenantsid.equals("")) {
            tenantsId = tenantsid;
        }
        if (housingid != null && !housingid.equals("")) {
            housingId = housingid;
        }
    }

    private void initData() {
        loadingShow.show();
        new BaseRequest<T>().send(infoType(), getInfoPath(), "", new BaseRequest.ResultCallback<T>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(T result) {
                loadingShow.dismiss();
                show(result);
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), tenantsId, housingId, roomId},
                "companyid", "tenantsid", "housingid", "roomid");
    }

    private void pickTime() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                timeTv.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Saves the date under timeKey and the note under noteKey; emptyMsg when no date is set,
     * doneMsg once saved.
     */
    protected void save(String emptyMsg, final String doneMsg, String timeKey, String noteKey) {
        String time = timeTv.getText().toString().trim();
        if (time.equals("")) {
            Ctoast.show(emptyMsg, Toast.LENGTH_SHORT);
            return;
        }
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, getSavePath(), "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.dismiss();
                if (result.getStatus() == 0) {
                    Ctoast.show(doneMsg, Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(),
                        tenantsId, housingId, roomId, time, noteEt.getText().toString().trim()},
                "companyid", "userid", "tenantsid", "housingid", "roomid", timeKey, noteKey);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
