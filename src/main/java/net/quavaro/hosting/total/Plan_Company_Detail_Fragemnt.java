/*
 * Shows one company plan's time, title and content, fetched from lookPlan.action by the public id
 * field, which the host sets before the fragment is shown. The view is built once in onCreate, and
 * every onCreateView call requests the data again through getCont. loadingView switches between
 * the loading, content and error states.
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
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Plan_Company_Detail_Fragemnt extends FragmentBase{
    private View view;
    private LoadingView loadingView;
    private TextView time;
    private TextView title;
    private TextView content;
    private ImageView backbtn;

    private HttpParams params;
    public String id="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with the application context and no parent. The same instance is handed
        // back each time onCreateView runs.
        view= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_company_detail_fragment,null);
        loadingView=new LoadingView(mContext,Plan_Company_Detail_Fragemnt.this,view);
        time=(TextView)view.findViewById(R.id.time);
        title=(TextView)view.findViewById(R.id.title);
        content=(TextView)view.findViewById(R.id.content);
        backbtn=(ImageView)view.findViewById(R.id.backbtn);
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
        // The same view object is returned on every onCreateView call. It must be detached from
        // any earlier parent, because Android throws when a view that already has a parent is
        // added again.
        ViewGroup tparent=(ViewGroup)loadingView.getView().getParent();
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
        PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", mActivity);
        Core.getKJHttp().post(App.siteUrl+"appWorkPlanController/lookPlan.action?n="+ Math.random(),params,postback);
    }
    private HttpCallBack postback=new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl+"appWorkPlanController/lookPlan.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("工作计划："+t);
            loadingView.showCont();
            try {
                JSONObject object=new JSONObject(t);
                // getJSONObject throws when "plan" is missing or is not an object. The catch below
                // turns that into the error state with a tap-to-refresh message.
                JSONObject planobj=object.getJSONObject("plan");
                time.setText(Ctime.getTimestampToString(planobj.optString("time")));
                content.setText(planobj.optString("content"));
                title.setText(planobj.optString("title"));

            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Only a network toast is shown here. The loading state set in getCont is not changed
            // by this callback.
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
