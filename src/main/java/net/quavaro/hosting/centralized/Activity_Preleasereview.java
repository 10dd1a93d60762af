/*
 * Fetches the check items of one pre-letting review into a list shared with the adapter, then
 * validates them and posts the whole check back. onCreate reads the intent extras before anything
 * else, because both requests send them. The adapter is built over the same list object that
 * getCheck later clears and refills, so the adapter shows new data only after
 * notifyDataSetChanged. submit reads itemtag and itemwhy from those same objects and serializes
 * them unchanged apart from blanking the reasons of passed items. hasPass hides the submit button
 * and is also handed to the adapter.
 */
package net.quavaro.hosting.centralized;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.JsonSend;
import net.quavaro.hosting.centralized.Bean.NoDataResult;
import net.quavaro.hosting.centralized.Bean.PreleasereviewInfo;
import net.quavaro.hosting.centralized.Bean.PreleasereviewResult;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;

/**
 * 租前审核: the check items of a house ("housing") or a tenant ("tenants") before letting, each
 * passed ("1") or failed ("2", with a reason). Opened from the detail screens of the whole-let,
 * shared-let and centralized houses with checkid, type, saleType (housing, cotenant, focus), fkid
 * (the house or tenant) and hasPass (the check has passed already: the items are only shown).
 * Submitting sends the whole check as JSON; the check passes when every item passes.
 */
public class Activity_Preleasereview extends ActivityBase {

    private RecyclerView rv;
    private TextView tvSubmit;
    private TextView tvRegister;
    private Adapter_Preleasereview adapter;
    /**
     * The one list instance shared with the adapter; it is always refilled in place and never
     * replaced, so the adapter keeps pointing at the live data.
     */
    private List<PreleasereviewInfo> list = new ArrayList<>();
    private String checkid, type, saleType, fkid;
    private boolean hasPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preleasereview);
        ((ComHeader) findViewById(R.id.header)).init(this, "租前审核");
        checkid = getIntent().getStringExtra("checkid");
        type = getIntent().getStringExtra("type");
        saleType = getIntent().getStringExtra("saleType");
        fkid = getIntent().getStringExtra("fkid");
        // Defaults to false when the extra is absent, so the screen is editable unless the caller
        // says the check has already passed.
        hasPass = getIntent().getBooleanExtra("hasPass", false);

        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setVisibility(hasPass ? View.GONE : View.VISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before any data arrives; it shows an empty list until getCheck's
        // callback fills `list` and notifies it.
        adapter = new Adapter_Preleasereview(list, this, hasPass);
        rv.setAdapter(adapter);
        getCheck();
    }

    /**
     * Sends checkid, type, saleType, fkid and the current user's company id to HousingCheckPage;
     * the value array and the trailing key names are paired by position, so their order must stay
     * matched.
     */
    private void getCheck() {
        loadingShow.show();
        new BaseRequest<PreleasereviewResult>().send(new TypeToken<PreleasereviewResult>() {
                }, Config.HousingCheckPage, "", new BaseRequest.ResultCallback<PreleasereviewResult>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(PreleasereviewResult result) {
                        loadingShow.dismiss();
                        // Clearing first keeps a repeated load from duplicating items; a null
                        // result list leaves the screen empty.
                        list.clear();
                        if (result.result != null) {
                            for (PreleasereviewInfo info : result.result) {
                                // An item not reviewed yet has no tag; the adapter reads it as text.
                                if (info.itemtag == null)
                                    info.itemtag = "";
                                list.add(info);
                            }
                        }
                        // The reviewer line is filled only when the server returned a reviewer
                        // name; otherwise it keeps whatever the layout shows.
                        if (!TextUtils.isEmpty(result.registername))
                            tvRegister.setText("审核人：" + result.registername + "  " + Ctime.getTimestampToString(result.checktime));
                        adapter.notifyDataSetChanged();
                    }
                }, new String[]{checkid, type, saleType, fkid, Find_User_Company_Utils.FindUser().getCompanyid()},
                "checkid", "type", "saleType", "fkid", "companyid");
    }

    /**
     * Validates every item before building anything, stopping at the first bad one with a toast
     * that names that item's checkitem.
     */
    private void submit() {
        // Every item needs a choice, and a failed one its reason.
        for (PreleasereviewInfo info : list) {
            // A tag that is neither "1" nor "2", including the "" set for unreviewed items, counts
            // as not yet reviewed.
            if (!"1".equals(info.itemtag) && !"2".equals(info.itemtag)) {
                Ctoast.show("请审核" + info.checkitem, Toast.LENGTH_SHORT);
                return;
            }
            if ("2".equals(info.itemtag) && TextUtils.isEmpty(info.itemwhy)) {
                Ctoast.show("请填写" + info.checkitem + "不通过的原因", Toast.LENGTH_SHORT);
                return;
            }
        }
        // This second pass runs only once every item is valid. A passed item's reason is blanked,
        // so a reason typed before switching the item to pass is not sent. Any failed item makes
        // pass false; for example, tags 1, 2, 1 give pass false and checkstatus "2".
        boolean pass = true;
        for (PreleasereviewInfo info : list) {
            if ("1".equals(info.itemtag))
                info.itemwhy = "";
            else
                pass = false;
        }
        JsonSend send = new JsonSend();
        send.type = type;
        send.fkid = fkid;
        send.checkid = checkid;
        send.saleType = saleType;
        send.companyid = Find_User_Company_Utils.FindUser().getCompanyid();
        // The check time is this device's clock in milliseconds, sent as a string.
        send.checktime = System.currentTimeMillis() + "";
        send.registerid = Find_User_Company_Utils.FindUser().getUserid();
        send.registername = Find_User_Company_Utils.FindUser().getRealname();
        // The same objects the adapter displays are serialized, including the itemwhy values
        // blanked above.
        send.result = list;

        loadingShow.show();
        new BaseRequest<NoDataResult>().send(new TypeToken<NoDataResult>() {
                }, Config.AddHousingCheck, "", new BaseRequest.ResultCallback<NoDataResult>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(NoDataResult result) {
                        loadingShow.dismiss();
                        // Status "0" means success: RESULT_OK goes back to the opening screen and
                        // this one closes. Any other status shows the server's msg and keeps the
                        // screen open so the user can submit again.
                        if ("0".equals(result.status)) {
                            Ctoast.show("提交成功", Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{new Gson().toJson(send), checkid, type, saleType, fkid, send.companyid, send.registerid, send.registername, pass ? "1" : "2"},
                "json", "checkid", "type", "saleType", "fkid", "companyid", "registerid", "registername", "checkstatus");
    }
}
