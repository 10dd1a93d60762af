/*
 * Loads one decoration progress item and shows it: address, times, worker fields, two
 * dictionary-mapped progress labels, remark, images and a completion button. onCreate builds the
 * views and listeners. onCreateView reads the arguments, fills the first-level dictionary lists
 * and calls post(), whose callback fills the views. That callback also sets canEdit from whether
 * the item has an end time, and canEdit decides whether the edit action in the more dialog opens
 * the edit screen. Confirming completion posts to the end-item service and reloads on success.
 * isChange records an edit or a completion and becomes an "ok"/"no" result with code 9 when
 * leaving.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 装修进展详情页面
 */
public class Share_Decoration_Detail_Fragment extends FragmentBase {
    /**
     * Image pager. Each load fills its picUrlArr from the response's "img" array and calls init();
     * its threads are stopped in onPause and it is destroyed in onDestroy.
     */
    private Img_Viewpager_View imgView;

    private View view;

    private ImageView imgback;  //后退按钮
    private ImageView addpic;  //隐藏按钮
    private TextView tvRegisterName;

    private TextView tvadress;  //地址名(不可点)
    private TextView tvAddtime; //添加时间（不可点）
    private TextView end_btn;
    private ImageView more_btn;
    private TextView tvWorkerName;
    private TextView tvworkmoney;

    private TextView tvDetailProgress;
    private TextView tvDetailProgress2;
    private TextView tvDetailRemark;
    /**
     * Read from the arguments in onCreateView. It is sent as "Decorateitemid" by the load and
     * delete requests and as "Decorateid" by the completion request.
     */
    public String Decorateitemid = "";        //装修进展id
    public String saleType = "";
    public String adress = "";
    /**
     * Shared by the requests. post() and postCompletedProgress() replace it with a new instance,
     * while deleteDecorateItemPost() adds to the current one; each callback's onPreStart logs
     * whatever it holds at that moment.
     */
    private HttpParams params;
    private LoadingView loadingView;

    private String houseid = "";    //houseid
    /**
     * decorateArr and decorateArrValu are parallel: index j holds the display name and the value
     * of the same first-level dictionary entry.
     */
    private ArrayList<String> decorateArr = new ArrayList<String>();      //类型ArrayList
    private ArrayList<String> decorateArrValu = new ArrayList<String>();  //类型key
    /**
     * Second-level counterparts, filled by resetDecorate2 with the children of the matched entry,
     * plus an empty pair at index 0.
     */
    private ArrayList<String> decorateArr2 = new ArrayList<String>();      //类型ArrayList
    private ArrayList<String> decorateArrValu2 = new ArrayList<String>();  //类型key

    /**
     * True only after a loaded item has an empty "endTime"; the edit action in moreDialogOut
     * checks it.
     */
    private boolean canEdit = false;
    /**
     * Set when the edit screen is opened or completion is confirmed; read when leaving to choose
     * between "ok" and "no".
     */
    public boolean isChange=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate rather than onCreateView, so this view and loadingView outlive a
        // view recreation; onCreateView reuses them.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.share_decoration_detail_fragment, null);
        params= new HttpParams();
        loadingView = new LoadingView(mContext,this,view);
        imgView = new Img_Viewpager_View(mContext,mActivity, R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());
        // The pager layout's add-picture button is hidden on this screen.
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        addpic.setVisibility(View.GONE);
        tvadress = (TextView) view.findViewById(R.id.decoration_adress);  //地址名(不可点)
        tvAddtime = (TextView) view.findViewById(R.id.starttime);      //添加时间（不可点）

        end_btn=(TextView)view.findViewById(R.id.hascomplete);
        more_btn=(ImageView)view.findViewById(R.id.more);
        tvWorkerName = (TextView)view.findViewById(R.id.workername);
        tvworkmoney = (TextView)view.findViewById(R.id.workermoney);
        tvDetailProgress =(TextView) view.findViewById(R.id.detailprogress);
        tvDetailProgress2 =(TextView) view.findViewById(R.id.detailprogress2);
        tvDetailRemark = (TextView) view.findViewById(R.id.detailremark);
        imgback=(ImageView)view.findViewById(R.id.backbtn);
        tvRegisterName = (TextView) view.findViewById(R.id.registerName);

        // Same result choice as the activity's onBackPressed, followed by finish().
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChange){
                    setResultForBack("ok");
                } else {
                    setResultForBack("no");
                }

                mActivity.finish();
            }
        });


        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreDialogOut();
            }
        });

        // The confirm dialog opens only if the user holds the addDecorate permission for the
        // current saleType: "housing" checks the housing controller path, and any other value
        // checks the cotenant path. Without the permission a tap does nothing. After completion
        // msgback makes this button unclickable.
        end_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(saleType.equals("housing")){
                    if (Find_Auth_Utils.findAuthById("/housingDecorateController/addDecorate.action")){
                        setDialog();
                    }
                } else {
                    if (Find_Auth_Utils.findAuthById("/cotenantDecorateController/addDecorate.action")){
                        setDialog();
                    }
                }

            }
        });

    }

    /**
     * Rebuilds the first-level lists from dictionary kind "decorate" for "cotenant" and
     * "decorate_housing" for any other saleType. onCreateView runs it before post() so that
     * msgback can map the item's "process" value to a name.
     */
    private void resetDecoration(){
        decorateArr.clear();
        decorateArrValu.clear();
        String kind="";
        if(saleType.equals("cotenant")){
            kind = "decorate";
        } else {
            kind = "decorate_housing";
        }

        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(kind);
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            decorateArr.add(tmpEntity.getDiname());
            decorateArrValu.add(tmpEntity.getDivalue());
        }
    }

    /**
     * Fills the second-level lists with the children, looked up by dtcode, of every first-level
     * entry whose value equals type. It then inserts an empty pair at index 0. Example: a type
     * matching one entry with 3 children gives 4 entries, with index 0 empty; an empty type gives
     * only the empty pair.
     */
    private void resetDecorate2(String type){
        decorateArr2.clear();
        decorateArrValu2.clear();
        String kind="";
        if(saleType.equals("cotenant")){
            kind = "decorate";
        } else {
            kind = "decorate_housing";
        }

        if(!TextUtils.isEmpty(type)){
            ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(kind);
            for(int i=0;i<tmpDicArr.size();i++){
                DictEntity tmpEntity=tmpDicArr.get(i);

                if (type.equals(tmpEntity.getDivalue())) {
                    ArrayList<DictEntity> childAll = Find_Dic_Utils.findChildAll(tmpEntity.getDtcode());
                    for(int j = 0; j < childAll.size(); j++){
                        DictEntity childEntity = childAll.get(j);
                        decorateArr2.add(childEntity.getDiname());
                        decorateArrValu2.add(childEntity.getDivalue());
                    }

                }
            }
        }
        decorateArr2.add(0,"");
        decorateArrValu2.add(0,"");


    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading view is created once in onCreate and may still be attached to a previous
        // container. Android throws when a view that already has a parent is added again, so it is
        // detached before being returned.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }
        // These are the launching intent's extras, set by the hosting activity. "housingid" and
        // "mainid" become houseid and mianid.
        Bundle bundle=getArguments();
        adress = bundle.getString("adress");
        Decorateitemid = bundle.getString("Decorateitemid");
        saleType=bundle.getString("saleType");
        houseid=bundle.getString("housingid");
        mianid = bundle.getString("mainid");

        // Must run before post(), since msgback matches "process" against decorateArrValu.
        resetDecoration();
        post();
        return loadingView.getView();
    }

    private String mianid = "";
    // 更多 操作
    private void moreDialogOut() {


        // show() runs first and the window's content is then replaced with decoration_dialog. The
        // window spans the full width, is pinned to the top and slides in with mystyleRight.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.decoration_dialog);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyleRight);

        // When canEdit is set, this opens Share_Decoration_Add_Progress_Activity with isEdit true
        // and request code 7, after checking the updateDecoratePage permission for the saleType.
        // The hosting activity reloads when that screen returns "ok". Otherwise a toast says a
        // finished item cannot be changed.
        window.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (canEdit){  //此时可编辑
                    isChange=true;
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseid);
                    Clog.log("saleType:" + saleType);
                    bundle.putString("saleType", saleType);
                    bundle.putString("Decorateitemid", Decorateitemid);
                    bundle.putBoolean("isEdit", true);
                    if(saleType.equals("housing")){
                        if (Find_Auth_Utils.findAuthById("/housingDecorateController/updateDecoratePage.action") ){
                            ActUtil.add_activity(mActivity, Share_Decoration_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
                        } else {
                            Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (Find_Auth_Utils.findAuthById("/cotenantDecorateController/updateDecoratePage.action") ){
                            ActUtil.add_activity(mActivity, Share_Decoration_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
                        } else {
                            Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    Ctoast.show("该装修进展已完成，不能修改！", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Confirmation dialog. The positive button marks a change and posts completion; the negative
     * button only dismisses.
     */
    private void setDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定完成吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                isChange=true;
                postCompletedProgress();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds new params holding the item id as "Decorateid", the saleType and the current user's
     * real name. PostUtil.postDefultStr receives them with a millisecond timestamp string, and
     * only after that is "roleUrl" added. The random "n" query value makes every request URL
     * different.
     */
    private void postCompletedProgress(){
        params=new HttpParams();
        params.put("Decorateid", Decorateitemid);
        params.put("saleType",saleType);
        params.put("username",Find_User_Company_Utils.FindUser().getRealname());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        loadingView.showLoad();
        params.put("roleUrl", "/cotenantDecorateController/endDecorate.action");
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/endDecorateItem.action" + "?n=" + Math.random(), params, completedback);
    }
    /**
     * optInt yields 0 when "status" is absent, so only a non-zero status shows the server's "msg".
     * Status 0 shows the done toast and reloads through post(), which turns the button into its
     * completed form.
     */
    private HttpCallBack completedback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" +App.siteUrl+ "AppCotenantDecorateController/endDecorateItem.action" + "?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log(t);
            try {
                JSONObject jsonObject=new JSONObject(t);
                if(jsonObject.optInt("status")==0){
                    Ctoast.show("已完成",Toast.LENGTH_SHORT);
                    post();
                }else {
                    Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * Adds the item id, company id, saleType and mianid (as "Decorateid") to the current params
     * instance, then posts to the delete service.
     */
    private void deleteDecorateItemPost(){
        loadingView.showLoad();
        params.put("Decorateitemid", Decorateitemid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("saleType", saleType);
        params.put("Decorateid", mianid);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("roleUrl", "/cotenantDecorateController/deleteDecorateitem.action");
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/deleteDecorateitem.action" + "?n=" + Math.random(), params, deleteback);
    }

    /**
     * Unlike completedback, success here is the string "true" in "status". It sets an "ok" result
     * and closes the screen.
     */
    private HttpCallBack deleteback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" +App.siteUrl+ "AppCotenantDecorateController/deleteDecorateitem.action" + "?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log(t);
            try {
                JSONObject jsonObject=new JSONObject(t);
                if(jsonObject.optString("status").equals("true")){
                    setResultForBack("ok");
                    mActivity.finish();
                }else {
                    Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_LONG);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };


    /**
     * Public so that the hosting activity can reload after the edit screen returns. It shows the
     * loading state and sends a new params set with the item id and saleType.
     */
    public void post(){
        loadingView.showLoad();
        params=new HttpParams();
        Clog.log("id:"+Decorateitemid);
        params.put("Decorateitemid", Decorateitemid);
        params.put("saleType", saleType);

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);

        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/findDecorateShow.action" + "?n=" + Math.random(), params, msgback);
    }

    /**
     * Fills the detail views from the response's "decorateItem" object and its "img" array.
     */
    private HttpCallBack msgback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" +App.siteUrl+ "AppCotenantDecorateController/findDecorateShow.action" + "?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log(t);
            try {
                JSONObject jsonObject=new JSONObject(t);

                JSONObject decorateItem = jsonObject.optJSONObject("decorateItem");
                // Without an item only the server's "msg" is shown, and the views keep their
                // previous text.
                if (decorateItem == null) {
                    Ctoast.show(jsonObject.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }
                tvadress.setText(adress);
                // A response without a "decorateItem" object has already returned above.
                tvAddtime.setText(Ctime.getTimestampToString(decorateItem.optString("decorateTime")));
                // An empty "endTime" means the item is still open: the button reads as the
                // complete action, is clickable and editing is allowed. Otherwise the button is
                // disabled and shows the end time and "endRegisterName".
                if(decorateItem.optString("endTime").equals("")){
                    end_btn.setText("完成");
                    end_btn.setClickable(true);
                    canEdit=true;
                }
                else {
                    end_btn.setClickable(false);
                    canEdit=false;
                    end_btn.setText("已完成" + " ("+ Ctime.getTimestampToString(decorateItem.optString("endTime")) +"  "+ decorateItem.optString("endRegisterName")+" )");

                }


                tvRegisterName.setText(decorateItem.optString("registerName"));
                tvWorkerName.setText(decorateItem.optString("workers"));
                // Set only when the value is non-empty, so the layout's text stays otherwise.
                if(!decorateItem.optString("workerMoney").equals("")){
                    tvworkmoney.setText(decorateItem.optString("workerMoney"));
                }

                // Each index whose value equals "process" sets the first-level label, clears the
                // second-level label and rebuilds the second-level lists for that value. With no
                // match, both labels keep their previous text.
                for (int j = 0; j < decorateArrValu.size(); j++) {
                    if (decorateItem.optString("process").equals(decorateArrValu.get(j))) {
                        tvDetailProgress.setText(decorateArr.get(j));
                        tvDetailProgress2.setText("");
                        resetDecorate2(decorateArrValu.get(j));
                    }
                }

                final String itm = decorateItem.optString("kind");

                // The second-level label is applied 300 ms later on the calling thread's Looper,
                // using the lists just rebuilt. An empty "kind" matches the empty pair at index 0,
                // so the label stays empty.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < decorateArrValu2.size(); j++) {
                            if (itm.equals(decorateArrValu2.get(j))) {
                                tvDetailProgress2.setText(decorateArr2.get(j));
                            }
                        }
                    }
                },300);
                tvDetailRemark.setText(decorateItem.optString("remark"));

                JSONArray imgArr = jsonObject.optJSONArray("img");

                // A new list on each load keeps a reload from adding to the previous URLs; init()
                // then rebuilds the pager.
                imgView.picUrlArr = new ArrayList<String>();
                for (int i = 0; i < imgArr.length(); i++) {
                    imgView.picUrlArr.add(imgArr.optString(i));
                }
                imgView.init();


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingView.showWrong("网络异常，请重试");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        imgView.onDestoryView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(imgView!=null){
            imgView.onstopThread();
        }
    }
    /**
     * Only stores the result, code 9 with a "result" extra; callers finish the activity
     * themselves. The list activity refreshes when it receives code 9 with "ok".
     */
    public  void setResultForBack(String t){
        Intent intent = new Intent();
        intent.putExtra("result",t);
        mActivity.setResult(9, intent);
    }
}
