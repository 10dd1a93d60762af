/*
 * Registers a cleaning job for a house or room. onCreate reads the extras, shows the registering
 * user and a time from Ctime, and fills the duty and type choices from the dictionary. Repair_Page
 * then loads the staff for the grid. Taps go through onViewClicked: the choice views set duty and
 * type, and the cleaner field toggles the staff grid. save checks both choices before posting a
 * form built by Repair_Page and this class. A reply with status 0 finishes the page with result 7
 * and a "result" extra of "ok".
 */
package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.view.ComHeader;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 登记保洁: a cleaning registered from a house or room detail, with the same extras as
 * Activity_ApplyForRepair (tenantsId, tenantsName, tenantsPhone, housingId, roomid, leasetype).
 * The type comes from the "clear_type" dictionary and the duty from "duty"; the cleaner is picked
 * from the staff the page request lists.
 */
public class Activity_ApplyForClean extends ActivityBase {

    @BindView(R.id.applyforclean_comheader)
    ComHeader applyforclean_comheader;
    @BindView(R.id.applyforclean_registerman)
    TextView applyforclean_registerman;
    @BindView(R.id.applyforclean_applytime)
    TextView applyforclean_applytime;
    @BindView(R.id.applyforclean_cleanman)
    TextView applyforclean_cleanman;
    @BindView(R.id.applyforclean_event)
    CustomInput applyforclean_event;
    @BindView(R.id.applyforclean_save)
    Button applyforclean_save;
    @BindView(R.id.gridview_repairman)
    GridView gridviewRepairman;
    @BindView(R.id.duty_selection_1)
    TextView dutySelection1;
    @BindView(R.id.duty_selection_2)
    TextView dutySelection2;
    @BindView(R.id.duty_selection_3)
    TextView dutySelection3;
    @BindView(R.id.type_selection_1)
    TextView typeSelection1;
    @BindView(R.id.type_selection_2)
    TextView typeSelection2;
    @BindView(R.id.type_selection_3)
    TextView typeSelection3;

    /**
     * These default to empty strings; onCreate replaces them from the extras.
     */
    private String tenantsId = "", tenantsName = "", tenantsPhone = "";
    private String housingId = "", roomid = "", leasetype = "";
    private UserEntity user;
    /**
     * Made once per page, so every save from this page passes the same value to PostUtil.
     */
    private String romdom = "";
    private HttpParams params;

    private Repair_Page page;

    /**
     * Dictionary values, stored by the index of the choice view that shows them.
     */
    private ArrayList<String> dutyValue = new ArrayList<String>();
    private ArrayList<String> typeValue = new ArrayList<String>();
    /**
     * Empty until a choice view is tapped; save refuses to post while either one is empty.
     */
    private String duty = "", type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforclean);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // getString with a default gives "" for a missing key.
        tenantsId = bundle.getString("tenantsId", "");
        tenantsName = bundle.getString("tenantsName", "");
        tenantsPhone = bundle.getString("tenantsPhone", "");
        housingId = bundle.getString("housingId", "");
        roomid = bundle.getString("roomid", "");
        leasetype = bundle.getString("leasetype", "");
        user = Find_User_Company_Utils.FindUser();
        romdom = RandomUtils.random32();

        applyforclean_comheader.init(this, "登记保洁");
        applyforclean_registerman.setText(user.getRealname());
        applyforclean_applytime.setText(Ctime.getCurrentDateplus1());
        // Both dictionaries go through the same name filter in setChoices below.
        setChoices("duty", dutyValue, dutySelection1, dutySelection2, dutySelection3);
        setChoices("clear_type", typeValue, typeSelection1, typeSelection2, typeSelection3);

        // Repair_Page is given the staff grid and the cleaner text view. save later takes its base
        // params from page and lets page add its own fields.
        page = new Repair_Page(this, gridviewRepairman, applyforclean_cleanman);
        // Starts the staff request with the extras read above, so they must be set before this
        // call.
        page.load(this, user, housingId, roomid, leasetype, tenantsId, "clear", "保洁页面：");
    }

    /**
     * The views show the first entries of the dictionary, their values kept at the same index; a
     * view with no entry is hidden. "clear_type" also holds the two repair kinds (客户维修,
     * 空置维修), which are no cleaning types.
     */
    private void setChoices(String dtcode, ArrayList<String> values, TextView... views) {
        ArrayList<DictEntity> tmpArr = new ArrayList<DictEntity>();
        // Dictionary entries keep their order; only the two repair names are dropped.
        for (DictEntity entity : Find_Dic_Utils.findAll(dtcode)) {
            if (!entity.getDiname().equals("客户维修") && !entity.getDiname().equals("空置维修")) {
                tmpArr.add(entity);
            }
        }
        Repair_Page.setChoices(tmpArr, values, views);
    }

    @OnClick({R.id.applyforclean_cleanman, R.id.applyforclean_save, R.id.duty_selection_1, R.id.duty_selection_2, R.id.duty_selection_3, R.id.type_selection_1, R.id.type_selection_2, R.id.type_selection_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyforclean_cleanman:
                // Opens or closes the staff grid; the text is what it shows when there is no
                // cleaner.
                page.toggleMen("暂无保洁人员");
                break;
            case R.id.applyforclean_save:
                save();
                break;
            case R.id.duty_selection_1:
            case R.id.duty_selection_2:
            case R.id.duty_selection_3:
                // Stores whatever Repair_Page.pick returns for the tapped view, checked against
                // dutyValue.
                duty = Repair_Page.pick(view, dutyValue, dutySelection1, dutySelection2, dutySelection3);
                break;
            case R.id.type_selection_1:
            case R.id.type_selection_2:
            case R.id.type_selection_3:
                type = Repair_Page.pick(view, typeValue, typeSelection1, typeSelection2, typeSelection3);
                break;
        }
    }

    /**
     * 保存保洁
     */
    private void save() {
        // Type is checked first, so with neither chosen only the type message appears.
        if (type.equals("")) {
            Ctoast.show("请选择保洁类型", Toast.LENGTH_SHORT);
            return;
        }
        if (duty.equals("")) {
            Ctoast.show("请选择责任归属", Toast.LENGTH_SHORT);
            return;
        }
        // The page's params come first, and the fields below are added to that same object.
        params = page.saveParams();
        params.put("tenantsId", tenantsId);
        params.put("clientName", tenantsName == null ? "" : tenantsName);
        params.put("clientTelphone", tenantsPhone == null ? "" : tenantsPhone);
        params.put("maintaintype", type);
        // The description is trimmed and passed through EmojiUtil.filterEmoji before it is sent.
        params.put("maintaiinContent", EmojiUtil.filterEmoji(applyforclean_event.getText().toString().trim()));
        params.put("liabilityAttribution", duty);
        // Runs after the form fields are in and before PostUtil.postDefultStr handles params.
        page.putManAndHouse(params);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
        // The spinner is shown only once all checks have passed, and both callbacks dismiss it.
        loadingShow.show();
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_SAVECLEAN + "?n=" + Math.random(), params, saveBack);
    }

    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("保存保洁：" + t);
            try {
                JSONObject obj = new JSONObject(t);
                // Status 0 means success here; a missing status also reads as 0 through optInt.
                if (obj.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    Intent data = new Intent();
                    data.putExtra("result", "ok");
                    // Result code 7 carries "result" = "ok" back to the caller.
                    setResult(7, data);
                    finish();
                } else {
                    // Any other status shows the server's msg and keeps the page open for another
                    // try.
                    Ctoast.show(obj.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // An unreadable reply is only printed; the page stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            // On a network failure, the form stays filled in.
            Ctoast.showNetWrong();
        }
    };
}
