package net.quavaro.hosting.whole;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.whole.Bean.Bean_ActivitCheckOut_GetInfo;

/**
 * 退房申请（旧流程）：整租、合租和集中式共用。leasetype 为 whole、share 或 focus，决定读取和保存所用的接口。
 * <p>
 * The screen loads the default check-out time for the tenant, lets the user change it and add a
 * note, and saves the application. On success it returns result "ok" so the detail screen reloads.
 */
public class Activity_CheckOutForWhole extends Activity_LeaseApplyBase<Bean_ActivitCheckOut_GetInfo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_checkoutforwhole, R.id.checkoutforwhole_title, "退房申请",
                R.id.checkoutforwhole_time, R.id.checkoutforwhole_remark, R.id.checkoutforwhole_save);
    }

    @Override
    protected TypeToken<Bean_ActivitCheckOut_GetInfo> infoType() {
        return new TypeToken<Bean_ActivitCheckOut_GetInfo>() {
        };
    }

    @Override
    protected String getInfoPath() {
        return pathFor(Config.SHARE_CHECKEOUT_GETINFO, Config.CEN_CHECKEOUT_GETINFO, Config.WHOLE_CHECKEOUT_GETINFO);
    }

    @Override
    protected String getSavePath() {
        return pathFor(Config.SHARE_CHECKEOUT_SAVE, Config.CEN_CHECKEOUT_SAVE, Config.WHOLE_CHECKEOUT_SAVE);
    }

    @Override
    protected void show(Bean_ActivitCheckOut_GetInfo result) {
        if (result.getCheckouttime() != null) {
            timeTv.setText(result.getCheckouttime());
        }
        keepIds(result.getTenantsId(), result.getHousingId());
    }

    @Override
    protected void save() {
        save("请选择退房时间", "退房申请已提交", "checkouttime", "remark");
    }
}
