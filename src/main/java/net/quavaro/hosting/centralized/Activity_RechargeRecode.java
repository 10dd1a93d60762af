/*
 * Shows one list of recharge records. onCreate reads the isBees extra and picks one of two
 * request-and-adapter pairs. Each pair owns its own list: getRecords fills `records`, and
 * getBeesRecords fills `beesRecords`. Both clear and refill their list in place, then refresh
 * through rv.getAdapter(), which relies on the matching adapter having been set before the request
 * was sent. On failure a toast is shown and the list stays as it was.
 */
package net.quavaro.hosting.centralized;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_RechargeRecoder;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.BeesRechargeRecodeInfo;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;

/**
 * 充值记录: every recharge of a smart electricity meter, opened from Activity_Smart_Electrict_Meter.
 * isBees tells which meter the extras belong to: a Fengdian (bees) meter, found by tenant, house and
 * room, or a Dingding meter, found as its reading is (lease type, house, room, tenant, homeid, uuid).
 */
public class Activity_RechargeRecode extends ActivityBase {

    private RecyclerView rv;
    /**
     * Only one of the two lists is filled on a given screen; isBees decides which one.
     */
    private List<Bean_RechargeRecoder.BuyElectricityBean> records = new ArrayList<>();
    private List<BeesRechargeRecodeInfo.BuyElectricityBean> beesRecords = new ArrayList<>();
    private String leasetype, houseid, roomid, tenantsid, isroom, homeid, uuid;
    private boolean isBees;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_recode);
        ((ComHeader) findViewById(R.id.header)).init(this, "充值记录");
        // getExtras returns null when the intent has no extras; an empty Bundle then makes every
        // lookup fall back to its default (false or "").
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        isBees = extras.getBoolean("isBees", false);
        leasetype = extras.getString("leasetype", "");
        houseid = extras.getString("houseid", "");
        roomid = extras.getString("roomid", "");
        tenantsid = extras.getString("tenantsid", "");
        isroom = extras.getString("isroom", "");
        homeid = extras.getString("homeid", "");
        uuid = extras.getString("uuid", "");

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before the request starts, so the callback's rv.getAdapter() returns
        // this same adapter.
        if (isBees) {
            rv.setAdapter(new Adapter_RechargeRecode_Bees(this, beesRecords));
            getBeesRecords();
        } else {
            rv.setAdapter(new Adapter_RechargeRecode(this, records));
            getRecords();
        }
    }

    /**
     * Sends nine values paired by position with nine key names, adding the current user's company
     * and user ids; status is an int here, and 0 means success.
     */
    private void getRecords() {
        loadingShow.show();
        new BaseRequest<Bean_RechargeRecoder>().send(new TypeToken<Bean_RechargeRecoder>() {
                }, Config.GET_SMART_ELECTRICTMETER_RECHARGERECORD, "", new BaseRequest.ResultCallback<Bean_RechargeRecoder>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_RechargeRecoder result) {
                        loadingShow.dismiss();
                        if (result.getStatus() == 0) {
                            records.clear();
                            // A null record list leaves the screen empty rather than failing.
                            if (result.getBuyElectricity() != null)
                                records.addAll(result.getBuyElectricity());
                            rv.getAdapter().notifyDataSetChanged();
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{
                        leasetype, houseid, Find_User_Company_Utils.FindUser().getCompanyid(), isroom, roomid,
                        Find_User_Company_Utils.FindUser().getUserid(), tenantsid, homeid, uuid
                },
                "leasetype", "houseid", "companyid", "isroom", "roomid", "userid", "tenantsid", "homeid", "uuid");
    }

    /**
     * Needs only the company, tenant, house and room. The house id goes out under the key
     * "housingid", not "houseid", and status is compared as the string "0", unlike the int check
     * in getRecords.
     */
    private void getBeesRecords() {
        loadingShow.show();
        new BaseRequest<BeesRechargeRecodeInfo>().send(new TypeToken<BeesRechargeRecodeInfo>() {
                }, Config.SHARE_SMARTMETER_MORE, "", new BaseRequest.ResultCallback<BeesRechargeRecodeInfo>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(BeesRechargeRecodeInfo result) {
                        loadingShow.dismiss();
                        if ("0".equals(result.getStatus())) {
                            beesRecords.clear();
                            if (result.getBuyElectricity() != null)
                                beesRecords.addAll(result.getBuyElectricity());
                            rv.getAdapter().notifyDataSetChanged();
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{
                        Find_User_Company_Utils.FindUser().getCompanyid(), tenantsid, houseid, roomid
                },
                "companyid", "tenantsid", "housingid", "roomid");
    }
}
