/*
 * Loads one housing record's broadband details from the server and shows them read-only, with a
 * button that opens Share_Net_Edit_Activity. onCreate inflates the whole view once, wires the two
 * buttons and calls getMsg, and onCreateView only hands back that same view. getMsg signs and
 * posts the request, and the getback callback fills the text views, turning coded fields into
 * labels through dictionary lists. The callback also stores the record id and the isEdit flag that
 * the edit button passes on later, so both keep their empty defaults until a response with an id
 * arrives.
 */
package net.quavaro.hosting.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 分享--宽带
 */
public class Share_Net_Main_Fragment extends FragmentBase {

    private View view;
    private ImageView backbtn, img;
    private TextView okbtn;
    /**
     * Kept as a field so getback.onPreStart can log the same parameters that getMsg built.
     */
    private HttpParams params;
    private LoadingView loadingView;
    /**
     * Read by getMsg during onCreate, so it must be set before the fragment is created, or the
     * request sends an empty housingid.
     */
    public String housingId = ""; //房源咨询编号
    public String saleType = "";
    private ScrollView mianSv;
    /**
     * isEdit and id are set only by a parsed response, so a tap on the edit button before that
     * passes false and an empty id.
     */
    private boolean isEdit = false;
    private String id = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent rather than in onCreateView, so findViewById and the
        // loading view are ready before getMsg runs. onCreateView returns this same instance.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.share_net_main_fragment, null);
        okbtn = (TextView) view.findViewById(R.id.addbtn);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        mianSv = (ScrollView) view.findViewById(R.id.main);
        img = (ImageView) view.findViewById(R.id.img);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("housingId", housingId);
                bundle.putBoolean("isEdit", isEdit);
                bundle.putString("saleType", saleType);
                bundle.putString("id", id);
                // The values are read at tap time, so they reflect the latest response handled by
                // getback.
                ActUtil.add_activity(mActivity, Share_Net_Edit_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        getMsg();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getMsg() {
        loadingView.showLoad();
        params = new HttpParams();
        // Runs on a fresh HttpParams before housingid and companyid are added.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity); // 加签，调用封装好的工具类即可（特别注意参数顺序）
        params.put("housingid", housingId);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The random n query value makes each request URL differ.
        Core.getKJHttp().post(App.siteUrl + "AppWifiController/findwifi.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs n=xx in place of the random value that was actually sent.
            Clog.log("start:" + App.siteUrl + "AppWifiController/findwifi.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("宽带记录：" + t);
            loadingView.showCont();
            try {
                JSONObject object = new JSONObject(t);
                // The form is shown before parsing. If getJSONObject throws below, these
                // visibilities stay as set here, and isEdit and id keep their earlier values.
                mianSv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                // A missing "result" throws a JSONException here, which the catch below handles.
                JSONObject jsonObject = object.getJSONObject("result");
                int i;
                // Each of the four lookups maps a code in the response to the label whose divalue
                // equals it. With no match the text view keeps its previous text, and with several
                // matches the last one wins. optString gives an empty string for a missing key.
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("server_name");
                for (i = 0; i < tmpDicArr.size(); i++) {
                    if (jsonObject.optString("serverName").equals(tmpDicArr.get(i).getDivalue())) {
                        ((TextView) view.findViewById(R.id.server)).setText(tmpDicArr.get(i).getDiname());
                    }
                }
                tmpDicArr = Find_Dic_Utils.findAll("broadband_type");
                for (i = 0; i < tmpDicArr.size(); i++) {
                    if (jsonObject.optString("broadbandType").equals(tmpDicArr.get(i).getDivalue())) {
                        ((TextView) view.findViewById(R.id.type)).setText(tmpDicArr.get(i).getDiname());
                    }
                }
                tmpDicArr = Find_Dic_Utils.findAll("optical_pattern");
                for (i = 0; i < tmpDicArr.size(); i++) {
                    if (jsonObject.optString("opticalPattern").equals(tmpDicArr.get(i).getDivalue())) {
                        ((TextView) view.findViewById(R.id.model)).setText(tmpDicArr.get(i).getDiname());
                    }
                }

                tmpDicArr = Find_Dic_Utils.findAll("fz_payment_methods");
                for (i = 0; i < tmpDicArr.size(); i++) {
                    if (jsonObject.optString("payMethod").equals(tmpDicArr.get(i).getDivalue())) {
                        ((TextView) view.findViewById(R.id.payway)).setText(tmpDicArr.get(i).getDiname());
                    }
                }
                ((TextView) view.findViewById(R.id.onDate)).setText(Ctime.getTimestampToString(jsonObject.optString("installDate")));
                ((TextView) view.findViewById(R.id.name)).setText(jsonObject.optString("name"));
                ((TextView) view.findViewById(R.id.idcrad)).setText(jsonObject.optString("idcard"));
                ((TextView) view.findViewById(R.id.netName)).setText(jsonObject.optString("accounts"));
                ((TextView) view.findViewById(R.id.netPsw)).setText(jsonObject.optString("password"));
                ((TextView) view.findViewById(R.id.money)).setText(jsonObject.optString("monthMoney"));
                ((TextView) view.findViewById(R.id.netByte)).setText(jsonObject.optString("broadbandSpeed"));
                ((TextView) view.findViewById(R.id.moName)).setText(jsonObject.optString("routerAccounts"));
                ((TextView) view.findViewById(R.id.moPsw)).setText(jsonObject.optString("routerPassword"));
                ((TextView) view.findViewById(R.id.wifiPsw)).setText(jsonObject.optString("wifiPassword"));
                ((TextView) view.findViewById(R.id.repairPhone)).setText(jsonObject.optString("maintainphone"));
                ((TextView) view.findViewById(R.id.remark)).setText(jsonObject.optString("remark"));
                // optString returns an empty string when id is absent, so a result without an id
                // counts as no record: isEdit becomes false and img is shown in place of the
                // scroll view.
                id = jsonObject.optString("id");
                if (!"".equals(id)) {
                    isEdit = true;
                    mianSv.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                } else {
                    isEdit = false;
                    mianSv.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only a toast is shown, and the view fields and edit state are left as they were.
            Ctoast.showNetWrong();
        }
    };
}
