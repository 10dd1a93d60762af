/*
 * Shows one fixed plan opened from a system notice. onCreate inflates the layout once and wires
 * the back button to finish the activity. onCreateView detaches the reused loading view and calls
 * getCont, which posts the id to lookPlan. postback then fills the time and content views from the
 * response's plan object, or shows a retry message when the JSON can't be read.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 系统通知的固定计划
 */
public class Plan_Notice_Dtail_Fragment extends FragmentBase {

    private View view;
    private LoadingView loadingView;
    /**
     * Plan id sent by getCont; it must be assigned before onCreateView, which starts the request.
     */
    public String id = "";
    private HttpParams params;
    private ImageView backbtn;
    private TextView time;
    private TextView content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment with the application context and no parent; onCreateView
        // hands back the same LoadingView wrapper each time.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_notice_detail_fragment,null);
        time = (TextView) view.findViewById(R.id.time);
        content = (TextView) view.findViewById(R.id.content);
        loadingView = new LoadingView(mContext,this,view);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);

	/*
	 * 返回点击事件
	 */
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view still attached to an earlier parent can't be added to a new one, so the reused
        // view is detached before it is returned again.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if(tparent!=null){
            tparent.removeView(loadingView.getView());
        }
        getCont();
        return loadingView.getView();
    }

    @Override
    public void getCont() {
        params = new HttpParams();
        params.put("id", id);
        loadingView.showLoad();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        KJHttp kjh = Core.getKJHttp();
        // The n query gets a new random value on every call, so no two request URLs are equal;
        // PostUtil receives params and the current time in milliseconds beforehand.
        kjh.post(App.siteUrl + "appWorkPlanController/lookPlan.action?n=" + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appWorkPlanController/lookPlan.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("工作计划：" + t);
            // The content view is shown before parsing, so a parse failure replaces it with the
            // error view in the catch below.
            loadingView.showCont();
            try {
                JSONObject object = new JSONObject(t);
                // A response without a "plan" object throws a JSONException here and shows the
                // wrong-data view.
                JSONObject planobj = object.getJSONObject("plan");
                // time is read as a timestamp string and formatted by Ctime; optString gives an
                // empty string for a missing key.
                time.setText(Ctime.getTimestampToString(planobj.optString("time")));
                content.setText(planobj.optString("content"));

            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only a toast is shown; the loading view is not switched out of its loading state
            // here.
            Ctoast.showNetWrong();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
