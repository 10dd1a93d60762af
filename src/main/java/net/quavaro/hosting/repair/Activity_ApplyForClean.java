package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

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

import org.json.JSONArray;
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

    private String tenantsId = "", tenantsName = "", tenantsPhone = "";
    private String housingId = "", roomid = "", leasetype = "";
    private UserEntity user;
    private String romdom = "";
    private HttpParams params;

    private JSONObject house = new JSONObject();
    private ArrayList<String> manNames = new ArrayList<String>();
    private ArrayList<String> manIds = new ArrayList<String>();
    private ArrayList<String> manPhones = new ArrayList<String>();
    private ArrayAdapter<String> manAdapter;
    private String cleanManId = "", cleanManPhone = "";

    private ArrayList<String> dutyValue = new ArrayList<String>();
    private ArrayList<String> typeValue = new ArrayList<String>();
    private String duty = "", type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforclean);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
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
        setChoices("duty", dutyValue, dutySelection1, dutySelection2, dutySelection3);
        setChoices("clear_type", typeValue, typeSelection1, typeSelection2, typeSelection3);

        manAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, manNames);
        gridviewRepairman.setAdapter(manAdapter);
        gridviewRepairman.setVisibility(View.GONE);
        gridviewRepairman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyforclean_cleanman.setText(manNames.get(position));
                cleanManId = manIds.get(position);
                cleanManPhone = manPhones.get(position);
                gridviewRepairman.setVisibility(View.GONE);
            }
        });
        getPage();
    }

    /**
     * The views show the first entries of the dictionary, their values kept at the same index; a
     * view with no entry is hidden. "clear_type" also holds the two repair kinds (客户维修,
     * 空置维修), which are no cleaning types.
     */
    private void setChoices(String dtcode, ArrayList<String> values, TextView... views) {
        values.clear();
        ArrayList<DictEntity> tmpArr = new ArrayList<DictEntity>();
        for (DictEntity entity : Find_Dic_Utils.findAll(dtcode)) {
            if (!entity.getDiname().equals("客户维修") && !entity.getDiname().equals("空置维修")) {
                tmpArr.add(entity);
            }
        }
        for (int i = 0; i < views.length; i++) {
            if (i < tmpArr.size()) {
                views[i].setText(tmpArr.get(i).getDiname());
                views[i].setVisibility(View.VISIBLE);
                values.add(tmpArr.get(i).getDivalue());
            } else {
                views[i].setVisibility(View.GONE);
                values.add("");
            }
        }
    }

    @OnClick({R.id.applyforclean_cleanman, R.id.applyforclean_save, R.id.duty_selection_1, R.id.duty_selection_2, R.id.duty_selection_3, R.id.type_selection_1, R.id.type_selection_2, R.id.type_selection_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyforclean_cleanman:
                if (manNames.size() == 0) {
                    Ctoast.show("暂无保洁人员", 0);
                } else {
                    gridviewRepairman.setVisibility(gridviewRepairman.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.applyforclean_save:
                save();
                break;
            case R.id.duty_selection_1:
                duty = dutyValue.get(0);
                setSelection(dutySelection1, dutySelection1, dutySelection2, dutySelection3);
                break;
            case R.id.duty_selection_2:
                duty = dutyValue.get(1);
                setSelection(dutySelection2, dutySelection1, dutySelection2, dutySelection3);
                break;
            case R.id.duty_selection_3:
                duty = dutyValue.get(2);
                setSelection(dutySelection3, dutySelection1, dutySelection2, dutySelection3);
                break;
            case R.id.type_selection_1:
                type = typeValue.get(0);
                setSelection(typeSelection1, typeSelection1, typeSelection2, typeSelection3);
                break;
            case R.id.type_selection_2:
                type = typeValue.get(1);
                setSelection(typeSelection2, typeSelection1, typeSelection2, typeSelection3);
                break;
            case R.id.type_selection_3:
                type = typeValue.get(2);
                setSelection(typeSelection3, typeSelection1, typeSelection2, typeSelection3);
                break;
        }
    }

    private void setSelection(TextView select, TextView... all) {
        for (TextView tv : all) {
            tv.setBackgroundResource(R.drawable.grey_small_round_blank);
            tv.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        }
        select.setBackgroundResource(R.drawable.blue_small_round_blank);
        select.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
    }

    /**
     * 保洁页面信息: the house and the staff who can take the cleaning.
     */
    private void getPage() {
        params = new HttpParams();
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        params.put("housingId", housingId);
        params.put("roomid", roomid);
        params.put("leasetype", leasetype);
        params.put("tenantsId", tenantsId);
        params.put("eventtype", "clear");
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_GETINFO + "?n=" + Math.random(), params, pageBack);
    }

    private HttpCallBack pageBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("保洁页面：" + t);
            try {
                JSONObject obj = new JSONObject(t);
                if (obj.optJSONObject("house") != null) {
                    house = obj.optJSONObject("house");
                }
                manNames.clear();
                manIds.clear();
                manPhones.clear();
                JSONArray arr = obj.optJSONArray("maintainManList");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject man = arr.optJSONObject(i);
                    manNames.add(man.optString("realname"));
                    manIds.add(man.optString("id"));
                    manPhones.add(man.optString("phone"));
                }
                manAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * 保存保洁
     */
    private void save() {
        if (type.equals("")) {
            Ctoast.show("请选择保洁类型", 0);
            return;
        }
        if (duty.equals("")) {
            Ctoast.show("请选择责任归属", 0);
            return;
        }
        params = new HttpParams();
        params.put("companyid", user.getCompanyid());
        params.put("registerId", user.getUserid());
        params.put("registerName", user.getRealname());
        params.put("housingId", housingId);
        params.put("roomId", roomid);
        params.put("leasetype", leasetype);
        params.put("tenantsId", tenantsId);
        params.put("clientName", tenantsName == null ? "" : tenantsName);
        params.put("clientTelphone", tenantsPhone == null ? "" : tenantsPhone);
        params.put("maintaintype", type);
        params.put("maintaiinContent", EmojiUtil.filterEmoji(applyforclean_event.getText().toString().trim()));
        params.put("liabilityAttribution", duty);
        params.put("maintainMan", cleanManId.equals("") ? "" : applyforclean_cleanman.getText().toString());
        params.put("maintainManId", cleanManId);
        params.put("maintainTelphone", cleanManPhone);
        String[] houseKeys = {"store", "grouping", "houseArea", "propertyAdrr", "houseNumber", "roomNumber", "houseCode", "industrialaddress"};
        for (String key : houseKeys) {
            params.put(key, house.optString(key));
        }
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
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
                if (obj.optInt("status") == 0) {
                    Ctoast.show("保存成功", 0);
                    Intent data = new Intent();
                    data.putExtra("result", "ok");
                    setResult(7, data);
                    finish();
                } else {
                    Ctoast.show(obj.optString("msg"), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };
}
