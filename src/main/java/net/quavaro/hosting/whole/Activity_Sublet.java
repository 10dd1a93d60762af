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
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.Bean.Bean_ActivitySublet_GetInfo;

/**
 * 转租申请：整租、合租和集中式共用。leasetype 为 whole、share 或 focus，决定读取和保存所用的接口。
 * <p>
 * The screen loads the record time and the tenant's note, lets the user set the sublet date and
 * edit the note, and saves the application. On success it returns result "ok" so the detail
 * screen reloads and closes.
 */
public class Activity_Sublet extends ActivityBase {

    private TextView timeTv;
    private EditText noteEt;

    private String leasetype = "";
    private String tenantsId = "";
    private String housingId = "";
    private String roomId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublet_whole);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            leasetype = bundle.getString("leasetype", "");
            tenantsId = bundle.getString("tenantsId", "");
            housingId = bundle.getString("housingId", "");
            roomId = bundle.getString("roomid", "");
        }

        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.sublet_title)).setText("转租");
        timeTv = (TextView) findViewById(R.id.sublet_time);
        noteEt = (EditText) findViewById(R.id.sublet_remark);
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        findViewById(R.id.sublet_save).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                save();
            }
        });
        initData();
    }

    private String getInfoPath() {
        if ("share".equals(leasetype)) {
            return Config.SHARE_SUBLET_GETINFO;
        } else if ("focus".equals(leasetype)) {
            return Config.CEN_SUBLET_GETINFO;
        }
        return Config.WHOLE_SUBLET_GETINFO;
    }

    private String getSavePath() {
        if ("share".equals(leasetype)) {
            return Config.SHARE_SUBLET_SAVE;
        } else if ("focus".equals(leasetype)) {
            return Config.CEN_SUBLET_SAVE;
        }
        return Config.WHOLE_SUBLET_SAVE;
    }

    private void initData() {
        loadingShow.show();
        new BaseRequest<Bean_ActivitySublet_GetInfo>().send(new TypeToken<Bean_ActivitySublet_GetInfo>() {
        }, getInfoPath(), "", new BaseRequest.ResultCallback<Bean_ActivitySublet_GetInfo>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_ActivitySublet_GetInfo result) {
                loadingShow.dismiss();
                if (result.getNowtime() != null) {
                    timeTv.setText(result.getNowtime());
                }
                if (result.getTenantNote() != null) {
                    noteEt.setText(result.getTenantNote());
                }
                if (result.getTenantsid() != null && !result.getTenantsid().equals("")) {
                    tenantsId = result.getTenantsid();
                }
                if (result.getHousingId() != null && !result.getHousingId().equals("")) {
                    housingId = result.getHousingId();
                }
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

    private void save() {
        String time = timeTv.getText().toString().trim();
        if (time.equals("")) {
            Ctoast.show("请选择转租时间", Toast.LENGTH_SHORT);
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
                    Ctoast.show("转租成功", Toast.LENGTH_SHORT);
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
                "companyid", "userid", "tenantsid", "housingid", "roomid", "subleasetime", "tenantNote");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
