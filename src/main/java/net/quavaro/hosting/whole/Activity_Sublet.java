package net.quavaro.hosting.whole;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.whole.Bean.Bean_ActivitySublet_GetInfo;

/**
 * 转租申请：整租、合租和集中式共用。leasetype 为 whole、share 或 focus，决定读取和保存所用的接口。
 * <p>
 * The screen loads the record time and the tenant's note, lets the user set the sublet date and
 * edit the note, and saves the application. On success it returns result "ok" so the detail
 * screen reloads and closes.
 */
public class Activity_Sublet extends Activity_LeaseApplyBase<Bean_ActivitySublet_GetInfo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_sublet_whole, R.id.sublet_title, "转租",
                R.id.sublet_time, R.id.sublet_remark, R.id.sublet_save);
    }

    @Override
    protected TypeToken<Bean_ActivitySublet_GetInfo> infoType() {
        return new TypeToken<Bean_ActivitySublet_GetInfo>() {
        };
    }

    @Override
    protected String getInfoPath() {
        return pathFor(Config.SHARE_SUBLET_GETINFO, Config.CEN_SUBLET_GETINFO, Config.WHOLE_SUBLET_GETINFO);
    }

    @Override
    protected String getSavePath() {
        return pathFor(Config.SHARE_SUBLET_SAVE, Config.CEN_SUBLET_SAVE, Config.WHOLE_SUBLET_SAVE);
    }

    @Override
    protected void show(Bean_ActivitySublet_GetInfo result) {
        if (result.getNowtime() != null) {
            timeTv.setText(result.getNowtime());
        }
        if (result.getTenantNote() != null) {
            noteEt.setText(result.getTenantNote());
        }
        keepIds(result.getTenantsid(), result.getHousingId());
    }

    @Override
    protected void save() {
        save("请选择转租时间", "转租成功", "subleasetime", "tenantNote");
    }
}
