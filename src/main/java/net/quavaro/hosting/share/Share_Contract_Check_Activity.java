/*
 * Shows one contract as a server-rendered HTML page in a WebView and lets the user approve or
 * reject it. The contract id comes from the "id" intent extra and is used both in the page URL and
 * in the check request. Each button posts the check type together with the current user's company
 * and user ids. A reply with status 0 marks the contract as checked, sets result code 7 with
 * "result" = "ok" and closes the screen. Leaving through the back button or back key returns "ok"
 * only after a successful check, and an empty string otherwise.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Contract_Check_Activity extends ActivityBase{

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backbtn;
    private Button btnnopass, btnpass;
    private HttpParams params;
    /**
     * Contract id taken from the launching intent; it is sent as contractid in both the page URL
     * and the check request.
     */
    private String id="";
    /**
     * Becomes true only after the server accepts a check, and decides whether leaving the screen
     * reports "ok" or "".
     */
    private boolean isCheck = false;
    /**
     * Generated once per activity instance, so every approve or reject request from this screen
     * passes the same value to PostUtil.
     */
    private String radom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_contract_check_activity);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        id = getIntent().getExtras().getString("id");
        radom = RandomUtils.random32();
        webView = (WebView) findViewById(R.id.weiboview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        btnnopass = (Button) findViewById(R.id.nopass);
        btnpass = (Button) findViewById(R.id.pass);

        WebSettings webSettings =   webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        HttpParams params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", Share_Contract_Check_Activity.this);
        // type=1 and debug=true are sent as fixed query values; only contractid varies per
        // contract.
        webView.loadUrl(App.siteUrl+"/AppContractManageController/phoneShowHtml.action?contractid="+id+"&debug=true&type=1");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; nothing here makes it visible again, so later page
                // loads show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same result logic as the back key in onKeyDown: "ok" after a successful check,
               // otherwise an empty result.
               if (isCheck){
                   putMsgBack("ok");
               }else{
                   putMsgBack("");
               }
                finish();
            }
        });
        btnpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAction("1");

            }
        });
        btnnopass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAction("2");

            }
        });
        SetButton.setView(btnpass, this, R.color.light_bule_backgroud, R.color.blue_base);
        SetButton.setView(btnnopass, this, R.color.light_bule_backgroud, R.color.blue_base);
    }
    /**
     * Only sets the result (code 7, extra "result"); the caller still has to call finish() for it
     * to be delivered.
     */
    private void putMsgBack(String msg) {
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        Share_Contract_Check_Activity.this.setResult(7, intent);
    }

    /**
     * type "1" is sent for the pass button and "2" for the no-pass button, as checktag.
     */
    private void checkAction(final String type){

        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis()+"", radom, Share_Contract_Check_Activity.this);
        UserEntity userEntity  = Find_User_Company_Utils.FindUser();
        params.put("companyid", userEntity.getCompanyid());
        params.put("userid", userEntity.getUserid());
        params.put("contractid", id);
        params.put("checktag", type);
        // The random n parameter gives each request a distinct URL.
        Core.getKJHttp().post(App.siteUrl + "AppContractManageController/AppcheckContract.action?n=" + Math.random(), params, checkBack);


    }

    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();

        }
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("审核合同"+t);
            try {
                JSONObject object = new JSONObject(t);
                // Only status 0 counts as success; any other status shows the server's msg text
                // and keeps the screen open so the user can retry.
                if(object.optInt("status")==0){
                    Ctoast.show("审核成功！", Toast.LENGTH_SHORT);
                    isCheck = true;
                    putMsgBack("ok");
                    finish();
                }else{

                    Ctoast.show(object.optString("msg"),Toast.LENGTH_SHORT);
                }
            }catch (JSONException e){
                // A reply that is not valid JSON is only logged, with no toast and no state
                // change.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Network failures leave isCheck unchanged, so leaving afterwards still reports an
            // empty result.
            Ctoast.showNetWrong();

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before finish(), so the caller sees "ok" only when a check succeeded
        // during this visit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isCheck){
                putMsgBack("ok");
            }else{
                putMsgBack("");
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
