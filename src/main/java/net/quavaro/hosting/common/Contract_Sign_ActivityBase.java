/*
 * Shows a rental contract page in a WebView and drives its review, signing, attachment upload and
 * sharing from one screen. onCreate reads the contract id and tenant id (fkid) from the extras.
 * initData fetches the contract info and turns its check, signature and attachment flags into a
 * status code. initView then binds the views, shows only the controls that status allows and loads
 * the page. Signing runs in Contract_Sign_Activity; onActivityResult calls getSure, BackPost
 * uploads the signature image, getback stores url and key, and getSaveCon sends them with saveback
 * reloading the page. The fields params, url, key, isNewSign, isResign and ramdomstr carry state
 * between these asynchronous steps, so their order matters.
 */
package net.quavaro.hosting.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.Bean_ContractPDF;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Bean.OldConstractInfo;
import net.quavaro.hosting.share.Share_Contract_Add_Idcrad_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.ZXingCodeUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Contract_Sign_ActivityBase extends ActivityBase {

    private WebView webView;
    private TextView signBtn;
    private ImageView backbtn;
    private Button reSign;
    private Button sure;
    private Button cancle;
    private ProgressBar progressBar;
    private LinearLayout layout;
    private RelativeLayout bottomBar;
    private TextView sendEmail;
    private TextView reNewSign;
    private CustomInput emailInput;
    private LinearLayout checkLayout;
    private TextView tvpass;
    private TextView tvnoPass;
    private LinearLayout reLayout;
    private IWXAPI api;

    /**
     * Rebuilt by every request method just before it posts. The callbacks' onPreStart logging
     * reads it, so at any moment it holds the parameters of the most recent request.
     */
    private HttpParams params;
    private KJHttp kjHttp;
    /**
     * Tenant id taken from the launch extras. It is sent as fkId on uploads and saves and as
     * tenantsid on re-sign saves, and it is passed on to the attachment screen.
     */
    private String fkid = "";
    private String id = "";
    private boolean isBack = false;
    /**
     * Signature url returned by getback after the image upload. On a first (non re-sign) save,
     * getSaveCon refuses to post while this is still empty.
     */
    private String url = "";
    /**
     * Key returned together with url by getback and sent back unchanged by the first-sign save in
     * getSaveCon.
     */
    private String key = "";
    private ArrayList<AlbumEntity> postImgArr = new ArrayList<>();
    /**
     * Local path of the signature image returned by the signing screen. BackPost reads it on its
     * background thread to attach the file.
     */
    private String signPath;
    private boolean isIDcrad = false;
    /**
     * One-letter code set by initData: "a" not yet reviewed, "false" rejected, "b" approved but
     * unsigned, "c" signed with no attachment, "d" signed with attachment. initView switches on it
     * to pick the visible controls.
     */
    private String status = "";
    /**
     * When true, saves go to recreateContract and image uploads go to reuplodeImg instead of
     * uplodeSignature and uplodeImg.
     */
    private boolean isNewSign = false;
    private String wbCodeUrl = "";
    /**
     * 32-character random string passed to PostUtil by checkAction. It is regenerated after every
     * save, order and review response, so each review request gets a fresh value.
     */
    private String ramdomstr = "";
    /**
     * Review decision sent as checktag: "1" approve, "2" reject. It is set by the pass and nopass
     * handlers just before checkAction runs.
     */
    private String financeMechanism = "", checkStatus = "";//1同意，2不同意
    private String saletype = "";
    private String tenantsname = "";
    public boolean isSigned = false;
    /**
     * Set when a re-sign returns (request code 0). getback then chains straight into getSaveCon,
     * and saveback clears the flag again.
     */
    private boolean isResign = false;
    private TextView addIdcrad;
    /**
     * "0" means no attachment has been uploaded, which makes both review buttons ask for
     * confirmation first. It becomes "1" once the attachment screen reports success.
     */
    private String imgFile = "0";
    private String contrctModel;
    /**
     * Value of the page's state query parameter: "2" for statuses a, false and b, and "1" for c
     * and d.
     */
    private String state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_sign_activitybase);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        fkid = bundle.getString("fkid");
        // initData must run after id and fkid are read, because the contract info request and
        // every later request send them.
        initData();
    }


    private void initData() {
        loadingShow.show();

        // Fetches the contract info for this id and the current user's company id. All view setup
        // waits for the response, so initView runs only from onResult.
        new BaseRequest<OldConstractInfo>().send(new TypeToken<OldConstractInfo>() {
        }, Config.OLD_COSTRACT_INFO, "", new BaseRequest.ResultCallback<OldConstractInfo>() {
            @Override
            public void onError(String msg) {
                loadingShow.hide();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // Any request error closes the screen, because nothing can be shown without the
                // contract info.
                finish();

            }

            @Override
            public void onResult(OldConstractInfo result) {
                loadingShow.hide();
                // A null status or "1" counts as failure. The message is shown and the method
                // returns without calling initView, so no page is loaded in that case.
                if (result.getStatus() == null || "1".equals(result.getStatus())) {
                    Ctoast.show(result.getMsg() == null ? "获取失败" : result.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                imgFile = result.getImgFile();
                contrctModel = result.getPhoneModel();
                wbCodeUrl = "";
                saletype = result.getSaleType();
                financeMechanism = "";
                tenantsname = result.getName();

                // Worked example: checkTag "1", signature "1" and imgFile "0" give status "c". A
                // checkTag other than 0, 1 or 2 leaves status as "", and initView's switch then
                // falls to default.
                if (result.getCheckTag().equals("0")) {//未审核
                    status = "a";
                } else if (result.getCheckTag().equals("2")) {//审核未通过
                    status = "false";
                } else if (result.getCheckTag().equals("1")) {
                    if (result.getSignature().equals("0")) {//审核通过未签名
                        status = "b";
                    } else if (result.getImgFile().equals("0")) {//已签名未上传附件
                        status = "c";
                    } else {
                        status = "d";
                    }
                }
                initView();
            }
        }, new String[]{id, Find_User_Company_Utils.FindUser().getCompanyid()}, "contractid", "companyid");

    }

    private void initView() {

        // A fresh random string for this screen, used by the first review request.
        ramdomstr = RandomUtils.random32();
        Clog.log("phoneModel:" + contrctModel + "   STATUS:" + status);
        //配置http请求库
        kjHttp = new KJHttp();

        //绑定各控件
        webView = (WebView) findViewById(R.id.weiboview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        signBtn = (TextView) findViewById(R.id.signbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        reSign = (Button) findViewById(R.id.reSign);
        sure = (Button) findViewById(R.id.sure);
        cancle = (Button) findViewById(R.id.cancle);
        layout = (LinearLayout) findViewById(R.id.layout);
        addIdcrad = (TextView) findViewById(R.id.addIdcard);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        sendEmail = (TextView) findViewById(R.id.sendEmail);
        reNewSign = (TextView) findViewById(R.id.newSign);
        checkLayout = (LinearLayout) findViewById(R.id.checkLayout);
        tvpass = (TextView) findViewById(R.id.pass);
        tvnoPass = (TextView) findViewById(R.id.nopass);
        reLayout = (LinearLayout) findViewById(R.id.reLayout);
        //配置WebView控件WebSetting
        WebSettings setting = webView.getSettings();
        //启用javascript
        setting.setJavaScriptEnabled(true);
        //绑定js和android本地的一个接口
        webView.addJavascriptInterface(this, "quavaro");
        //缩放
        setting.setSupportZoom(true);
        //页面适应
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport together with overview mode scales the page so that its full width fits
        // the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        //显示webview 缩放按钮
        setting.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        setting.setDisplayZoomControls(false);

        //控制网页加载
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView rather than handed to another app.
            // Returning true tells the WebView that the app has handled the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                //网页内跳转
                view.loadUrl(url);
                return true;
            }
        });
        //进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress 0-100
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });

        SetButton.setView(sendEmail, this, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        SetButton.setView(addIdcrad, this, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        SetButton.setView(reNewSign, this, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        // All buttons share the single listener clicked, which dispatches on the view id.
        signBtn.setOnClickListener(clicked);
        backbtn.setOnClickListener(clicked);
        reSign.setOnClickListener(clicked);
        sure.setOnClickListener(clicked);
        cancle.setOnClickListener(clicked);
        addIdcrad.setOnClickListener(clicked);
        sendEmail.setOnClickListener(clicked);
        reNewSign.setOnClickListener(clicked);
        tvpass.setOnClickListener(clicked);
        tvnoPass.setOnClickListener(clicked);


        //a 未审核 false 审核未通过 b 审核通过 c 已签名未上传图片

        switch (status) {
            case "a":
                reLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                signBtn.setVisibility(View.GONE);
                state = "2";
                break;
            case "false":
                state = "2";
                checkLayout.setVisibility(View.VISIBLE);
                reLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                signBtn.setVisibility(View.GONE);
                break;
            case "b":
                state = "2";
                checkLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                reLayout.setVisibility(View.GONE);
                signBtn.setVisibility(View.VISIBLE);
                break;
            case "c":
                // A signed contract without an attachment is treated as a re-sign, so any save
                // from here goes to recreateContract.
                isNewSign = true;
                state = "1";
                checkLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                addIdcrad.setVisibility(View.VISIBLE);
                signBtn.setVisibility(View.GONE);
                sendEmail.setVisibility(View.VISIBLE);
                reNewSign.setVisibility(View.VISIBLE);
                reLayout.setVisibility(View.VISIBLE);
                break;
            case "d":
                state = "1";
                checkLayout.setVisibility(View.GONE);
                reLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                addIdcrad.setVisibility(View.GONE);
                signBtn.setVisibility(View.GONE);
                sendEmail.setVisibility(View.VISIBLE);
                reNewSign.setVisibility(View.GONE);

                break;
            default:
                break;
        }
        // With the default status, state is never assigned, and string concatenation then puts
        // "state=null" into the query.
        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&type=1&state=" + state);
    }


    //-------点击监听-----
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.signbtn://签名
                    // Request code 7 marks a first signature. onActivityResult then shows the save
                    // and cancel row and uploads the image.
                    ActUtil.add_activity(Contract_Sign_ActivityBase.this, Contract_Sign_Activity.class, null, ActUtil.left, true, 7);
                    break;
                case R.id.backbtn://返回
                    // The result "ok" is set before finish so that the calling screen receives it.
                    putMsgBack("ok");
                    finish();
                    break;
                case R.id.sure://保存
                    // Confirms the uploaded signature by posting url and key (or the re-sign data)
                    // through getSaveCon.
                    getSaveCon();
                    break;
                case R.id.cancle://取消
                    putMsgBack("ok");
                    finish();
                    break;
                case R.id.reSign://重新签名
                    // Request code 0 marks a re-sign. Its result sets isResign, so the save
                    // happens automatically after the upload.
                    ActUtil.add_activity(Contract_Sign_ActivityBase.this, Contract_Sign_Activity.class, null, ActUtil.left, true, 0);
                    break;
                case R.id.newSign:
                    // An empty phone model means the contract cannot be re-signed. A null model
                    // does not equal "" and so still opens the signing screen.
                    if ("".equals(contrctModel)) {
                        Ctoast.show("此条合同不支持重签", Toast.LENGTH_SHORT);
                    } else {
                        ActUtil.add_activity(Contract_Sign_ActivityBase.this, Contract_Sign_Activity.class, null, ActUtil.left, true, 0);
                    }

                    break;
                case R.id.addIdcard:
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("fkid", fkid);
                    // Request code 9 opens the attachment screen with this contract and tenant.
                    // Its "ok" result marks the attachment as uploaded.
                    ActUtil.add_activity(Contract_Sign_ActivityBase.this, Share_Contract_Add_Idcrad_Activity.class, bundle, ActUtil.left, true, 9);
                    break;
                case R.id.sendEmail://邮箱
                    showSelected();
                    break;

                // Approving requires the permission for the endpoint that matches saletype:
                // cotenant, focus, or anything else as whole-rent. break leaves the switch, so a
                // missing permission stops here after the toast.
                case R.id.pass:
                        if ("cotenant".equals(saletype)) {
                            Clog.log("合租 合同");
                            if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        } else if (saletype.equals("focus")) {
                            Clog.log("集中合同");
                            if (!Find_Auth_Utils.findAuthById("/focusHosingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        } else {
                            Clog.log("整租 合同");
                            if (!Find_Auth_Utils.findAuthById("/housingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        }
                        // Without an attachment the user must confirm first. "是" records the
                        // approval and sends it, while "否" only closes the dialog.
                        if (imgFile.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Contract_Sign_ActivityBase.this);
                            builder.setTitle("提示");
                            builder.setMessage("该合同还没上传附件，是否继续审核？");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    checkStatus = "1";
                                    checkAction();
                                }
                            });

                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {
                            checkStatus = "1";
                            checkAction();
                        }

                    break;
                // Rejecting runs the same permission and attachment checks as approving, but sends
                // checktag "2".
                case R.id.nopass:
                        if ("cotenant".equals(saletype)) {
                            Clog.log("合租 合同");
                            if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        } else if (saletype.equals("focus")) {
                            Clog.log("集中合同");
                            if (!Find_Auth_Utils.findAuthById("/focusHosingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        } else {
                            Clog.log("整租 合同");
                            if (!Find_Auth_Utils.findAuthById("/housingController/checkContract.action")) {
                                Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                                break;
                            }
                        }

                        if (imgFile.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Contract_Sign_ActivityBase.this);
                            builder.setTitle("提示");
                            builder.setMessage("该合同还没上传附件，是否继续审核？");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    checkStatus = "2";
                                    checkAction();
                                }
                            });

                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {
                            checkStatus = "2";
                            checkAction();
                        }
                    break;
            }
        }
    };

    /**
     * Empty bundle used only by getTransaction to build a GetMessageFromWX.Req. The local bundles
     * in the click handler and onActivityResult hide this field.
     */
    private Bundle bundle = new Bundle();

    /**
     * Page script can call this through the "quavaro" interface. It only logs, and the WebView
     * invokes it off the main thread, so it must not touch views.
     */
    @JavascriptInterface
    public void getSign() {
        Clog.log("webview调用 android的方法");
    }

    //-------按钮监听-----
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first sets the "ok" result, then falls through to the default handling that
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putMsgBack("ok");
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The list position picks the action: 0 asks for an email address, 1 downloads the PDF and
     * shares it with QQ, and 2 downloads it and shares it with WeChat.
     */
    private void showSelected() {
        ArrayList<String> items = new ArrayList<>();
        items.add(0, "发送邮件");
        items.add(1, "分享至QQ");
        items.add(2, "分享至微信");
        DialogUtils.multItemDialog(this, null, items, "取消", new OnItemSelected() {
            @Override
            public void onSelected(int i) {
                switch (i) {
                    case 0:
                        sendEmailDialog();
                        break;
                    case 1:
                        getDownLoadPdf(1);
                        break;
                    case 2:
                        getDownLoadPdf(2);
                        break;
                }
            }
        });

    }

    /**
     * Asks the server for the contract PDF address. Only on status "0" does it make sure the cache
     * pdf directory exists and start the download, carrying the share target i through.
     */
    private void getDownLoadPdf(final int i) {
        loadingShow.show();
        new BaseRequest<Bean_ContractPDF>().send(new TypeToken<Bean_ContractPDF>() {
        }, Config.CONTRACT_SENDPDF, "", new BaseRequest.ResultCallback<Bean_ContractPDF>() {
            @Override
            public void onError(String e) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                loadingShow.dismiss();
            }

            @Override
            public void onResult(Bean_ContractPDF result) {
                loadingShow.dismiss();
                // Appending "" turns whatever type getStatus returns into text, with null becoming
                // "null", so the check is a plain string compare with "0".
                if("0".equals(result.getStatus()+"")){
                    File file = new File(App.CACHE + "pdf");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    downLoadPdf(file.getPath().toString(), result.getPdfUrl(), i);
                }else{
                    Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{id}, "contractid");

    }

    /**
     * Saves the PDF under the tenant's name in filePath. The callback's result is the local file
     * path, which is passed on to shareTo together with the chosen target.
     */
    private void downLoadPdf(final String filePath, String pdfPath, final int i) {
        Clog.log(filePath);
        loadingShow.show();
        new BaseRequest<String>().downLoadFiles(filePath, "房屋租赁合同("+tenantsname+").pdf", pdfPath, new BaseRequest.ResultCallback<String>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show("下载失败" + e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(String result) {
                loadingShow.dismiss();
                shareTo(result, i);
                Ctoast.show("下载成功", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Target 1 searches the send handlers for the first activity whose class name contains the QQ
     * package and pins the intent to that package. If none is found it shows a toast and returns.
     * Any other target sends through WeChat.
     */
    private void shareTo(String result, int i) {
        if (i == 1) {
            boolean shareFlag = false;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setType("audio/*");
            // Each setType replaces the previous one, so the intent ends up matching handlers for
            // any MIME type.
            share.setType("*/*");
            List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.name.toLowerCase().contains("com.tencent.mobileqq")) {
                        share.putExtra(Intent.EXTRA_SUBJECT, "subject");
                        share.putExtra(Intent.EXTRA_TEXT, "your text");
                        // Attaches the downloaded file as a file URI built straight from its path.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result)));
                        share.setPackage(info.activityInfo.packageName);
                        shareFlag = true;
                        break;
                    }
                }
            }
            if (!shareFlag) {
                Ctoast.show("未发现可用应用", Toast.LENGTH_SHORT);
                return;
            }
            startActivity(Intent.createChooser(share, "分享至："));
        } else {
            ShareFileToWeiXin(result);
        }
    }


    //-----二维码弹框----
    private void zxingCodeDialog(String codeUrl) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is configured, so the custom layout set below
        // replaces the default AlertDialog content.
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.zxing_code_show_dialog);
        ImageView codeImg = (ImageView) window.findViewById(R.id.img);
        Bitmap codeBitmap = ZXingCodeUtil.generateQRCode(codeUrl);
        codeImg.setImageBitmap(codeBitmap);

    }


    //发送邮件弹框
    private void sendEmailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("发送邮件");
        // The email field is kept in a field so that sendEmailAction can read it after the dialog
        // has been dismissed.
        View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.contract_send_email_layout, null);
        builder.setView(view);
        emailInput = (CustomInput) view.findViewById(R.id.email);
        builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                sendEmailAction();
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
     * Builds a file message whose title is the same tenant-named PDF name and sends it to a chat
     * session through the WeChat OpenSDK. The app id is the first element of
     * AppConfig.getWeixinIdAndKey().
     */
    private void ShareFileToWeiXin(String filePath) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWeixinIdAndKey()[0]);

        WXFileObject file = new WXFileObject();
        file.setFilePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = file;
        msg.title = "房屋租赁合同("+tenantsname+").pdf";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Reads the transaction from a request built from the empty bundle field. Any exception falls
     * back to "".
     */
    private String getTransaction() {
        String s = "";
        try {
            GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
            s = req.transaction;
        } catch (Exception e) {
            s = "";
        }
        return s;
    }


    /**
     * Request codes: 7 first signature, 0 re-sign, 9 attachment upload, 11 signature that is
     * uploaded as a re-sign. For 7, 0 and 11 the extra issigned, which defaults to false, decides
     * whether anything happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            if (data != null) {
                isSigned = data.getExtras().getBoolean("issigned", false);
                if (!isSigned) {
                    Ctoast.show("未签名", Toast.LENGTH_SHORT);
                } else {
                    checkLayout.setVisibility(View.GONE);
                    signBtn.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    reLayout.setVisibility(View.GONE);
                    signPath = data.getExtras().getString("result");
                    // Only a non-empty image path starts the upload. An empty one leaves the
                    // layout switched but posts nothing.
                    if (!"".equals(signPath)) {
                        getSure();
                        Clog.log("图片路径：" + signPath);
                    }

                }
            } else {
                // No result data means signing was cancelled, so the sign button comes back.
                checkLayout.setVisibility(View.GONE);
                signBtn.setVisibility(View.VISIBLE);
                reLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                isSigned = data.getExtras().getBoolean("issigned", false);
                if (!isSigned) {
                    Ctoast.show("未签名", Toast.LENGTH_SHORT);
                } else {
                    // The save row stays hidden because getback will call getSaveCon on its own
                    // once the image upload returns.
                    isResign = true;
                    checkLayout.setVisibility(View.GONE);
                    signBtn.setVisibility(View.GONE);
                    reLayout.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    signPath = data.getExtras().getString("result");
                    if (!"".equals(signPath)) {
                        getSure();
                        Clog.log("图片路径：" + signPath);
                    }
                }
            }

        } else if (requestCode == 9) {
            if (data != null) {
                // "ok" means the attachment is uploaded. imgFile becomes "1" so that review no
                // longer asks for confirmation, the caller gets result code 7 with "ok", and the
                // page reloads with type=3.
                if (data.getExtras().getString("result").equals("ok")) {
                    imgFile = "1";
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "ok");
                    intent.putExtras(bundle);
                    setResult(7, intent);
                    if (webView != null) {
                        webView.clearHistory();
                    }

                    webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&type=3");
                }
            }
        }else if (requestCode == 11) {
            if (data != null) {
                isSigned = data.getExtras().getBoolean("issigned", false);
                if (!isSigned) {
                    Ctoast.show("未签名", Toast.LENGTH_SHORT);
                } else {
                    checkLayout.setVisibility(View.GONE);
                    signBtn.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    reLayout.setVisibility(View.GONE);
                    signPath = data.getExtras().getString("result");
                    if (!"".equals(signPath)) {
                        // The flag is set before the upload so that BackPost posts to reuplodeImg
                        // and the later save goes to recreateContract.
                        isNewSign = true;
                        getSure();
                        Clog.log("图片路径：" + signPath);
                    }

                }
            } else {
                reLayout.setVisibility(View.GONE);
                signBtn.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The result code is always 7. The extra "result" tells the caller what happened: "ok", "no"
     * after a failed save, or "email" after sending.
     */
    private void putMsgBack(String t) {
        Intent intent = new Intent();
        intent.putExtra("result", t);
        setResult(7, intent);
    }


    /**
     * Re-sign saves post phoneModel and tenantsid to recreateContract without needing url. First
     * signatures need the url that getback stored, and if it is still empty the screen closes with
     * result "no".
     */
    private void getSaveCon() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("contractid", id);
        params.put("url", url);
        if (isNewSign) { // 是重签
            params.put("phoneModel", contrctModel);
            params.put("tenantsid", fkid);
            // The random n value makes each request URL distinct.
            kjHttp.post(App.siteUrl + "AppContractManageController/recreateContract.action?n=" + Math.random(), params, saveback);
        } else {
            params.put("fkId", fkid);
            params.put("key", key);
            if ("".equals(url)) {
                Ctoast.show("签名保存失败，请重签！", Toast.LENGTH_SHORT);
                putMsgBack("no");
                finish();
                return;
            }
            kjHttp.post(App.siteUrl + "AppContractManageController/uplodeSignature.action?n=" + Math.random(), params, saveback);
        }

    }


    /**
     * Builds the common upload parameters here. BackPost then adds the image file on a background
     * thread and posts the request from onPostExecute, where getback handles the reply. The
     * argument 0 is never read.
     */
    private void getSure() {
        loadingShow.show();
        params = new HttpParams();
        BackPost backPost = new BackPost();
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("fkId", fkid);
        params.put("contractid", id);
        backPost.execute(0);
    }

    private void sendEmailAction() {
        // Inputs shorter than 5 characters are rejected before the pattern is tried.
        if (emailInput.getText().length() < 5) {
            Ctoast.show("邮箱地址请填写正确", Toast.LENGTH_SHORT);
        } else {

            Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher m = p.matcher(emailInput.getText().toString());
            if (!m.matches()) {
                Ctoast.show("请正确输入邮箱地址", Toast.LENGTH_SHORT);
            } else {
                loadingShow.show();
                params = new HttpParams();
                PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
                params.put("contractid", id);
                params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
                params.put("ten_email", emailInput.getText().toString());

                kjHttp.post(App.siteUrl + "AppContractManageController/sendEmail.action?n=" + Math.random(), params, emailBack);
            }
        }
    }

    /**
     * Posts an order for this contract through the shared Core.getKJHttp() client. wubaBack stores
     * the returned wbCodeUrl.
     */
    private void wuba() {
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        params.put("contractid", id);
        Core.getKJHttp().post(App.siteUrl + "AppContractManageController/fiveeightOrder_android.action?n=" + Math.random(), params, wubaBack);
    }

    /**
     * Sends the review decision in checkStatus with this screen's random string. No loading dialog
     * is shown, so checkBack has none to hide.
     */
    private void checkAction() {
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdomstr, this);
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        params.put("contractid", id);
        params.put("checktag", checkStatus);
        Core.getKJHttp().post(App.siteUrl + "AppContractManageController/AppcheckContract.action?n=" + Math.random(), params, checkBack);
    }


    //生成网络请求的回调
    private HttpCallBack saveback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Cleared as soon as the save starts, so a re-sign chains from getback into getSaveCon
            // only once.
            isResign = false;
            Clog.log("保存签名：" + App.siteUrl + "AppContractManageController/uplodeSignature.action?n=" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            isResign = false;
            Clog.log("保存签名" + t);
            // Every save response replaces the random string before the next request.
            ramdomstr = RandomUtils.random32();
            loadingShow.hide();
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("签名成功", Toast.LENGTH_SHORT);
                    signBtn.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    checkLayout.setVisibility(View.GONE);
                    reLayout.setVisibility(View.VISIBLE);
                    // After any successful save isNewSign is true, so all later saves and uploads
                    // on this screen use recreateContract and reuplodeImg.
                    if (!isNewSign) {
                        isNewSign = true;
                    }
                    if (isNewSign) {
                        Clog.log("-----保存后重签了  ---展示");
                        // Shows the signed page with an empty url parameter, while the share and
                        // re-sign row stays visible.
                        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&url=&type=2");
                    } else {
                        Clog.log("-----保存后  ---展示");
                        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&url=&type=2");
                    }

                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isResign = false;
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Handles the uplodeImg and reuplodeImg replies. On status 0 it stores key and url for
     * getSaveCon, shows the page with that url and opens the save and cancel row.
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            loadingShow.hide();
            try {
                JSONObject object = new JSONObject(t);
                webView.clearHistory();
                if (object.optInt("status") == 0) {
                    key = object.optString("key");
                    url = object.optString("url");
                    if ("".equals(url)) {
                        Ctoast.show("签名保存失败，请重签！", Toast.LENGTH_SHORT);
                        putMsgBack("no");
                        finish();
                    }
                    if (isNewSign) {
                        Clog.log("-----保存后重签了  ---展示");
                        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&url=" + object.optString("url") + "&type=2");
                    } else {
                        Clog.log("-----保存后  ---展示");
                        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&url=" + object.optString("url") + "&type=2");
                    }

                    signBtn.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    checkLayout.setVisibility(View.GONE);
                    reLayout.setVisibility(View.GONE);
                } else {
                    Ctoast.show("签名异常，请重签", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so a pending re-sign save is posted whatever the upload
            // reply was, including a non-zero status or a parse error.
            if (isResign) {
                getSaveCon();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * After a successful send the caller receives "email" and the screen closes. Otherwise the
     * server message is shown and the screen stays open.
     */
    private HttpCallBack emailBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("发送邮件" + t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("发送邮件成功！", Toast.LENGTH_SHORT);
                    putMsgBack("email");
                    finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };


    /**
     * This reply reports success as the string field code = "0", unlike the other replies, which
     * use the integer field status.
     */
    private HttpCallBack wubaBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("58：" + App.siteUrl + "AppContractManageController/fiveeightOrder_android.action?n=" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("58下单" + t);
            ramdomstr = RandomUtils.random32();
            try {
                JSONObject object = new JSONObject(t);
                if ("0".equals(object.optString("code"))) {
                    wbCodeUrl = object.optString("wbCodeUrl");
                    Ctoast.show("58下单成功！", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.dismiss();
        }
    };

    /**
     * Approval moves the screen to status b: it shows the sign button and reloads the page with
     * state 2. Rejection sets status "false" and closes the screen.
     */
    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("审核合同" + t);
            try {
                JSONObject object = new JSONObject(t);
                ramdomstr = RandomUtils.random32();
                if (object.optInt("status") == 0) {
                    Ctoast.show("审核成功！", Toast.LENGTH_SHORT);

                    if (checkStatus.equals("1")) {
                        status = "b";
                        state = "2";
                        layout.setVisibility(View.GONE);
                        reLayout.setVisibility(View.GONE);
                        signBtn.setVisibility(View.VISIBLE);
                        checkLayout.setVisibility(View.GONE);
                        webView.loadUrl(App.siteUrl + "AppContractManageController/phoneShowHtml.action?contractid=" + id + "&debug=true&type=1&state=" + state);
                    } else {
                        status = "false";
                        finish();
                    }


                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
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


    //------异步请求---


    public class BackPost extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            // Only a File object for signPath is put into the params here. The file contents are
            // read by KJHttp when it sends the request.
            params.put("file1", new File(signPath));
            Clog.log("测试图片：file1  " + new File(signPath));
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // isNewSign picks the endpoint: reuplodeImg for re-signs and uplodeImg for first
            // signatures. getback handles either reply.
            if (isNewSign)
                kjHttp.post(App.siteUrl + "AppContractManageController/reuplodeImg.action?n=" + Math.random(), params, getback);
            else
                kjHttp.post(App.siteUrl + "AppContractManageController/uplodeImg.action?n=" + Math.random(), params, getback);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView stays null when initView never ran, for example after a failed info request,
        // hence the check before clearing, stopping and emptying it.
        if (webView != null) {
            webView.clearHistory();
            webView.stopLoading();
            webView.removeAllViews();
        }
    }
}
