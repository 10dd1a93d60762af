/*
 * Walks one contract through review, company sealing, sending to the other party for signing,
 * completion and download, showing the contract in a WebView. onCreate reads the contract ids and
 * stage flags from the intent extras. initView uses isaudit, iscompanysign and issign to choose
 * the first panel: the two early stages load the info page directly, and later stages ask
 * getPreview for a URL. Each button starts one BaseRequest, whose callback dismisses loadingShow
 * and switches which panels are visible, so the visible buttons carry the current stage. Requests
 * store shareUrl, emailAddress, attachment_url, contract_url, sendType and sended in fields, and
 * later dialogs and requests read them back, so the order of calls matters.
 */
package net.quavaro.hosting.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.share.Bean.Bean_CheckConstract;
import net.quavaro.hosting.share.Bean.Bean_Constract_GetPreview;
import net.quavaro.hosting.share.Bean.Bean_Vcode;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnEmailDialogListenner;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.ZXingCodeUtil;

/**
 * loadingShow is used around every request but is not declared here, so it comes from
 * ActivityBase.
 */
public class Activity_Contract_Sign_CA extends ActivityBase {
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.pagetitle)
    TextView pagetitle;
    @BindView(R.id.bartop)
    LinearLayout bartop;
    @BindView(R.id.pass)
    Button pass;
    @BindView(R.id.nopass)
    Button nopass;
    @BindView(R.id.cancle)
    Button cancle;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.reLayout)
    LinearLayout reLayout;
    @BindView(R.id.btnSign)
    TextView btnSign;
    @BindView(R.id.sendEmail)
    TextView sendEmail;
    @BindView(R.id.newSign)
    TextView newSign;
    @BindView(R.id.reSign)
    Button reSign;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.signbtn)
    TextView signbtn;
    @BindView(R.id.bottomBar)
    RelativeLayout bottomBar;
    @BindView(R.id.weiboview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.checkLayout)
    LinearLayout checkLayout;
    @BindView(R.id.sendToguest)
    TextView sendToguest;
    @BindView(R.id.addIdcard)
    TextView addIdcard;
    @BindView(R.id.sendandend)
    LinearLayout sendandend;
    @BindView(R.id.sendurlofcontract)
    TextView sendurlofcontract;
    @BindView(R.id.endcontract)
    TextView endcontract;
    /**
     * Read from the extras with "" as the fallback, and sent as a parameter with almost every
     * request below.
     */
    private String contractid;
    private String tenantsid;
    private String leasetype;
    /**
     * Set only by getPreview when the sign status is not "2". The sendToguest click reads it, and
     * "0" sends the user to real-name authentication instead of sharing.
     */
    private String ischeck;
    /**
     * Like isaudit below, it is read only in initView to choose the starting panel.
     */
    private String iscompanysign;
    private String isaudit;
    /**
     * Only the exact value "landlord" switches labels and endpoints to the landlord wording; any
     * other value, including empty, gets the tenant wording and endpoints.
     */
    private String usertype;
    /**
     * Filled by getShareUrl, with null mapped to "". It is the link emailed in both the "sign" and
     * "upload" flows.
     */
    private String shareUrl;
    /**
     * One of "sign", "upload" or "download", set just before each send dialog opens. The success
     * callbacks of sendEmail and sendMSG, and the share listener, read it, and only "sign" counts
     * as sending the contract for signature.
     */
    private String sendType;
    /**
     * Prefills the email dialog. getPreview and getDownLoadUrl overwrite it, and so does each
     * valid address the user confirms.
     */
    private String emailAddress;
    private String issend;
    /**
     * Read only in initView: "0" means the other party has not signed yet, so the send/complete
     * panel is shown instead of the download button.
     */
    private String issign;
    private String houseId;
    //是否已上传附件
    private String isUpLoadedPic;
    private Bitmap codeBitmap;
    /**
     * Request code for the attachment upload screen, matched in onActivityResult.
     */
    private final int UPLOADPIC = 1001;
    /**
     * Its onActivityResult is forwarded from this activity's onActivityResult.
     */
    private UMShareAPI mShareAPI;
    /**
     * 1 means the contract has been sent to the other party for signing, and completeConstract
     * refuses to run otherwise. getPreview copies it from the server's issend, and successful
     * "sign" sends set it to 1.
     */
    private int sended;
    //为"0"时直接上传附件，否则发送链接让对方上传证件
    private String isFace = "0";
    /**
     * Both URLs start as "" and are sent with every sendEmail request, holding whatever the last
     * preview-related response stored.
     */
    private String attachment_url = "";
    private String contract_url = "";
    private String completedURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_sign_activitybase);
        // Must run before initView, which reads and changes the bound views.
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        // Every key falls back to "" except "isface", which falls back to "0".
        houseId = getIntent().getExtras().getString("houseId", "");
        contractid = getIntent().getExtras().getString("contractid", "");
        tenantsid = getIntent().getExtras().getString("tenantsid", "");
        leasetype = getIntent().getExtras().getString("leasetype", "");
        usertype = getIntent().getExtras().getString("usertype", "");
        isaudit = getIntent().getExtras().getString("isaudit", "");
        issend = getIntent().getExtras().getString("issend", "");
        issign = getIntent().getExtras().getString("issign", "");
        isFace = getIntent().getExtras().getString("isface", "0");
        iscompanysign = getIntent().getExtras().getString("iscompanysign", "");
        isUpLoadedPic = getIntent().getExtras().getString("isuploadedpic", "");
        initView();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // All stage panels start hidden, and the branches at the end of this method reveal only
        // the one for the current stage.
        reLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        checkLayout.setVisibility(View.GONE);
        // With isFace "0" the button uploads an attachment directly. Otherwise it sends a link
        // asking the landlord or tenant to upload their ID, on two lines.
        addIdcard.setText(isFace.equals("0") ? "上传附件" : "发送链接给\n" + ((!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) ? "房东" : "租客") + "上传证件");
        sendurlofcontract.setText("发送给" + (!TextUtils.isEmpty(usertype) && usertype.equals("landlord") ? "房东" : "租客") + "下载");
        // The two-line link label gets the smaller text size and at least two lines so both lines
        // fit.
        if (!isFace.equals("0")) {
            addIdcard.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_smalltxt_size));
            addIdcard.setMinLines(2);
        }

        // Sealing, sending and completing all start hidden; request callbacks show them as the
        // stage advances.
        signbtn.setVisibility(View.GONE);
        sendToguest.setVisibility(View.GONE);
        endcontract.setVisibility(View.GONE);
        signbtn.setText("公司盖章");
        pagetitle.setText("完善合同（上上签）");
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as the object "quavaro", only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "quavaro");
        }
        setting.setSupportZoom(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // Single-column layout, a wide viewport and overview mode fit the contract page to the
        // screen width, and pinch zoom stays on without the on-screen buttons.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);//显示放大缩小
        setting.setDisplayZoomControls(false);//不显示缩放按钮
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar when loading reaches 100; other values only update its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Any isaudit other than "1", including empty, means the contract still needs review, so
        // the pass/reject panel is shown over the info page.
        if (!"1".equals(isaudit)) {
            checkLayout.setVisibility(View.VISIBLE);
            webView.loadUrl(App.siteUrl + Config.CONSTRACT_CA_GETINFO + "?companyid=" + Find_User_Company_Utils.FindUser().getCompanyid() + "&contractid=" + contractid + "&debug=true");
        } else {
            // Reviewed but not yet sealed: show the seal button over the same info page.
            if ("0".equals(iscompanysign)) {
                signbtn.setVisibility(View.VISIBLE);
                webView.loadUrl(App.siteUrl + Config.CONSTRACT_CA_GETINFO + "?companyid=" + Find_User_Company_Utils.FindUser().getCompanyid() + "&contractid=" + contractid + "&debug=true");
            } else {
                // Sealed contracts load the preview. For example, isaudit "1", iscompanysign "1"
                // and issign "1" reach the else branch: the send/complete panel stays hidden and
                // only the download button shows.
                if ("0".equals(issign)) {
                    sendandend.setVisibility(View.VISIBLE);
                    getPreview();
                } else {
                    getPreview();
                    sendandend.setVisibility(View.GONE);
                    sendurlofcontract.setVisibility(View.VISIBLE);
                }

            }

        }
    }


    @OnClick({R.id.backbtn, R.id.pass, R.id.nopass, R.id.cancle, R.id.sure, R.id.btnSign, R.id.sendEmail,
            R.id.newSign, R.id.reSign, R.id.addIdcard, R.id.signbtn,
            R.id.sendToguest, R.id.endcontract, R.id.sendurlofcontract
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.pass:
                // The argument goes to the server as "isaudit": 1 passes the contract and 0
                // rejects it.
                checkConstract(1);
                break;
            case R.id.nopass:
                checkConstract(0);
                break;
            case R.id.addIdcard:
                // Direct upload opens the upload screen for a result, passing the contract id as
                // "id", the tenant id as "fkid" and "isca" as "1". onActivityResult handles what
                // comes back.
                if (isFace.equals("0")) {
                    Bundle b = new Bundle();
                    b.putString("id", contractid);
                    b.putString("fkid", tenantsid);
                    b.putString("isca", "1");
                    ActUtil.add_activity(this, Share_Contract_Add_Idcrad_Activity.class, b, ActUtil.left, true, UPLOADPIC);
                } else {
                    sendToGuesterUpload();
                }

                break;
            case R.id.signbtn:
                getSign();
                break;
            case R.id.sendToguest:
                // getPreview stores ischeck before it makes this button visible. "0" means
                // real-name authentication is still needed; any other value fetches the signing
                // link to share.
                if (ischeck.equals("0")) {
                    getAuthenticationCode();
                } else {
                    getShareUrl();
                }
                break;
            case R.id.sendurlofcontract:
                getDownLoadUrl();

                break;
            case R.id.endcontract:
                completeConstract();

                break;
            default:
                break;
        }
    }

    /**
     * 完成之后获取下载地址
     **/
    private void getDownLoadUrl() {
        // Fetches the finished contract's email, attachment URL and contract URL, storing null
        // fields as "". Only a "0" status goes on to the send dialog; any other status shows the
        // server message.
        loadingShow.show();
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, Config.CONSTRACT_CA_GETDOWNLOADURL, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Constract_GetPreview bean_constract_getPreview) {
                loadingShow.dismiss();
                if ("0".equals(bean_constract_getPreview.getStatus())) {
                    emailAddress = bean_constract_getPreview.getEmail() == null ? "" : bean_constract_getPreview.getEmail();
                    attachment_url = bean_constract_getPreview.getAttachment_url() == null ? "" : bean_constract_getPreview.getAttachment_url();
                    contract_url = bean_constract_getPreview.getContract_url() == null ? "" : bean_constract_getPreview.getContract_url();
                    sendCompletedToGuester();
                } else {
                    Ctoast.show(bean_constract_getPreview.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{contractid}, "contractid");

    }

    /**
     * 发送合同给租客下载（邮件发送）
     */
    private void sendCompletedToGuester() {

        // The send permission is checked per lease type. Only "housing" and "cotenant" have a
        // permission path here, so any other lease type, such as "focus", is always refused.
        if (leasetype.equals("housing")) {
            if (!Find_Auth_Utils.findAuthById("/houseReportController/sendContract.action")) {
                Ctoast.show("您还没有权限", Toast.LENGTH_SHORT);
                return;
            }
        } else if (leasetype.equals("cotenant")) {
            if (!Find_Auth_Utils.findAuthById("/cotenantReportController/sendContract.action")) {
                Ctoast.show("您还没有权限", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            Ctoast.show("您还没有权限", Toast.LENGTH_SHORT);
            return;
        }

        // Setting "download" means the sendEmail callback will not mark the contract as sent for
        // signing.
        sendType = "download";
        ArrayList<String> names = new ArrayList<>();
        names.add("邮件发送");
        // The dialog has a single item, so index 0 emails contract_url.
        DialogUtils.multItemDialog(this, null, names, "取消", new OnItemSelected() {

            @Override
            public void onSelected(int i) {
                switch (i) {
                    case 0:
                        getEmailAddress(contract_url, sendType);
                        break;
                }
            }
        });


    }

    /**
     * The dialog is prefilled with the last known address. Only input that passes
     * StringUtils.isEmail is sent and remembered; invalid input shows a toast, and cancelling does
     * nothing.
     */
    private void getEmailAddress(final String url, final String type) {
        DialogUtils.emailDialog(this, null, emailAddress, new OnEmailDialogListenner() {
            @Override
            public void positive(String email) {
                if (StringUtils.isEmail(email)) {
                    emailAddress = email;
                    // A null URL is sent as "" rather than passed through.
                    sendEmail(url == null ? "" : url, emailAddress, type);
                } else {
                    Ctoast.show("请输入正确的邮箱地址！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void nagetive() {

            }
        });
    }

    /**
     * The value array and the trailing key names are written in the same order, and keys such as
     * "adress" are spelled as written here. A new parameter must go at the same position in both
     * lists.
     */
    private void sendEmail(String url, String address, String type) {
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CONSTRACT_CA_SENDEMAIL, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie simpleBean_forSongJie) {
                loadingShow.dismiss();
                if ("0".equals(simpleBean_forSongJie.getStatus())) {
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                    // Only a "sign" send sets sended, which later unlocks completeConstract. Every
                    // successful send then shows the dialog that closes the activity.
                    if ("sign".equals(sendType)) {
                        sended = 1;
                    }
                    showSendedDialog();
                } else {
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), url, address, type, contractid, attachment_url, contract_url}, "companyid", "url", "adress", "type", "contractid", "attachment_url", "contract_url");
    }

    /**
     * 请求实名认证，成功后重新预览合同
     */
    private void getAuthenticationCode() {
        // Asks the server to start real-name authentication for this contract and tenant. On
        // success it calls getPreview again, which refreshes ischeck and the sendToguest label.
        loadingShow.show();
        new BaseRequest<Bean_Vcode>().send(new TypeToken<Bean_Vcode>() {
        }, Config.CONSTRACT_CA_GETAUTHENTICATIONCODE, "", new BaseRequest.ResultCallback<Bean_Vcode>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Vcode bean_vcode) {
                loadingShow.dismiss();
                if ("0".equals(bean_vcode.getStatus())) {
                    getPreview();
                } else {
                    Ctoast.show(bean_vcode.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid, tenantsid, leasetype}, "companyid", "contractid", "tenantsid", "leasetype");
    }

    /**
     * Reuses the email dialog layout to enter an SMS code, with its labels replaced. The key is
     * passed through unchanged to authenticationCode.
     */
    private void showInputVcode(final String key) {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // The dialog width is 80% of the screen width; for example, a 1080-pixel screen gives 864
        // pixels.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dlg.getWindow().setAttributes(params);
        // Back and outside taps are ignored, so the dialog closes only through its two buttons.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.email_layout);
        // Without clearing this flag, an AlertDialog whose content is set by hand does not bring
        // up the soft keyboard for the EditText.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText email_et = (EditText) window.findViewById(R.id.email_et);
        TextView title = (TextView) window.findViewById(R.id.title);
        TextView sendemail = (TextView) window.findViewById(R.id.email_send);

        TextView cancel = (TextView) window.findViewById(R.id.email_cancle);
        final TextView notice = (TextView) window.findViewById(R.id.notice);
        title.setText("请输入短信验证码");
        sendemail.setText("确定");
        email_et.setHint("请输入用户短信验证码");
        email_et.setText("");
        notice.setText("");
        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input leaves the dialog open with a toast. Otherwise the request starts
                // and the dialog closes at once, before the result arrives.
                if (TextUtils.isEmpty(email_et.getText().toString())) {
                    Ctoast.show("请输入用户短信验证码", Toast.LENGTH_SHORT);
                } else {
                    authenticationCode(email_et.getText().toString(), key);
                    dlg.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    /**
     * 验证短信验证码
     */
    private void authenticationCode(String vcode, String key) {
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CONSTRACT_CA_AUTHENTICATION, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie simpleBean_forSongJie) {
                loadingShow.dismiss();
                // A verified code turns the button into the landlord or tenant "send for
                // signature" action and keeps the complete button hidden.
                if ("0".equals(simpleBean_forSongJie.getStatus())) {
                    if (!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) {
                        sendToguest.setText("发送给房东签名");
                    } else {
                        sendToguest.setText("发送给租客签名");
                    }
                    sendToguest.setVisibility(View.VISIBLE);
                    endcontract.setVisibility(View.GONE);
                } else {
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{contractid, key, vcode}, "contractid", "key", "code");
    }

    /**
     * 获取shareurl
     */
    private void getShareUrl() {
        loadingShow.show();

        // Landlord contracts use their own endpoint and add "housingid" from houseId. Both
        // branches send the contract id under the key "contactid".
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, (!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) ? Config.CONSTRACT_CA_TO_LANDLORD : Config.CONSTRACT_CA_GETSHAREURL, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Constract_GetPreview bean_constract_getPreview) {
                loadingShow.dismiss();
                if ("0".equals(bean_constract_getPreview.getStatus())) {
                    // shareUrl and contract_url both take the response's url field, with null
                    // mapped to "".
                    shareUrl = bean_constract_getPreview.getUrl() == null ? "" : bean_constract_getPreview.getUrl();
                    attachment_url = bean_constract_getPreview.getAttachment_url() == null ? "" : bean_constract_getPreview.getAttachment_url();
                    contract_url = bean_constract_getPreview.getUrl() == null ? "" : bean_constract_getPreview.getUrl();
                    sendToGuester();
                } else {
                    Ctoast.show(bean_constract_getPreview.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, !TextUtils.isEmpty(usertype) && usertype.equals("landlord") ? new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid, tenantsid, leasetype, houseId} : new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid, tenantsid, leasetype}, !TextUtils.isEmpty(usertype) && usertype.equals("landlord") ? new String[]{"companyid", "contactid", "tenantsid", "leasetype", "housingid"} : new String[]{"companyid", "contactid", "tenantsid", "leasetype"});
    }

    /**
     * 发送给客户签名（扫描二维码, 邮件发送）
     */
    private void sendToGuester() {
        // With sendType "sign", a successful email marks the contract as sent. Item 0 shows a QR
        // code and item 1 emails shareUrl.
        sendType = "sign";
        ArrayList<String> names = new ArrayList<>();
        names.add("扫描二维码");
        names.add("邮件发送");
        DialogUtils.multItemDialog(this, null, names, "取消", new OnItemSelected() {
            @Override
            public void onSelected(int i) {
                switch (i) {
                    case 0:
                        getQRCode();
                        break;
                    case 1:
                        getEmailAddress(shareUrl, sendType);
                        break;
                }
            }
        });
    }

    /**
     * Emails shareUrl with type "upload". A successful send shows the closing dialog but does not
     * set sended.
     */
    private void sendToGuesterUpload() {
        sendType = "upload";
        ArrayList<String> names = new ArrayList<>();
        names.add("邮件发送");
        DialogUtils.multItemDialog(this, null, names, "取消", new OnItemSelected() {
            @Override
            public void onSelected(int i) {
                switch (i) {
                    case 0:
                        getEmailAddress(shareUrl, sendType);
                        break;
                }
            }
        });
    }

    /**
     * 通过消息发送链接给租客
     */
    private void sendMSG(String url, String type) {
        // Also sends the user id. On success it hides the attachment, seal and reLayout controls
        // and follows the same sended rule as sendEmail.
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CONSTRACT_CA_SENDMSG, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie simpleBean_forSongJie) {
                loadingShow.dismiss();
                if ("0".equals(simpleBean_forSongJie.getStatus())) {
                    reLayout.setVisibility(View.GONE);
                    signbtn.setVisibility(View.GONE);
                    addIdcard.setVisibility(View.GONE);
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                    if ("sign".equals(sendType)) {
                        sended = 1;
                    }
                    showSendedDialog();

                } else {
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), url, tenantsid, Find_User_Company_Utils.FindUser().getUserid(), leasetype, type, contractid}, "companyid", "url", "tenantsid", "userid", "leasetype", "type", "contractid");
    }

    private void showSendedDialog() {
        // Both buttons close the activity. The message tells the user to come back through the
        // room details page once the other party has acted.
        DialogUtils.normalDialog(this, "提示", "已发送，请在" + ((!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) ? "房东" : "租客") + "完成操作后由\"房间详情\"-\"合同管理\"进入本合同进行下一步操作！", "确认", "取消", new OnSelectedListenner() {
            @Override
            public void positive() {
                Activity_Contract_Sign_CA.this.finish();
            }

            @Override
            public void nagetive() {
                Activity_Contract_Sign_CA.this.finish();

            }
        });
    }

    /**
     * 完成合同接口
     */
    private void completeConstract() {
        // Completion is blocked until sended is 1, either from the server's issend in getPreview
        // or from a successful "sign" send.
        if (sended != 1) {
            Ctoast.show("您还没有将合同发送给" + ((!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) ? "房东" : "租客"), Toast.LENGTH_SHORT);
        } else {
            loadingShow.show();
            new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
            }, Config.CONSTRACT_CA_COMPLETE, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                @Override
                public void onError(String error) {
                    loadingShow.dismiss();
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SimpleBean_ForSongJie simpleBean_forSongJie) {
                    loadingShow.dismiss();
                    if ("0".equals(simpleBean_forSongJie.getStatus())) {
                        Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                        // After completion the send/complete panel gives way to the download
                        // button, and the page reloads to show the finished contract.
                        sendandend.setVisibility(View.GONE);
                        sendurlofcontract.setVisibility(View.VISIBLE);
                        webView.reload();
                    } else {
                        Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid}, "companyid", "contractid");
        }
    }

    /**
     * 请求合同审核情况
     */
    private void checkConstract(int isPass) {

        //先判断是否已上传附件
        if (!isUpLoadedPic.equals("1")) {
            Ctoast.show("请先上传附件！", Toast.LENGTH_SHORT);
            return;
        } else {
            //根据leasetype 判断合同类型 合租 整租 集中
            if ("cotenant".equals(leasetype)) {
                Clog.log("合租 合同");
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/checkContract.action")) {
                    Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (leasetype.equals("focus")) {
                    Clog.log("集中合同");
                    if (!Find_Auth_Utils.findAuthById("/focusHosingController/checkContract.action")) {
                        Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    Clog.log("整租 合同");
                    if (!Find_Auth_Utils.findAuthById("/housingController/checkContract.action")) {
                        Ctoast.show("您还没有审核的权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        }

        loadingShow.show();
        // isPass is sent as a string, for example 1 becomes "1". A network error closes the
        // activity instead of leaving the panel up.
        new BaseRequest<Bean_CheckConstract>().send(new TypeToken<Bean_CheckConstract>() {
        }, Config.CONSTRACT_CA_CHECK, "", new BaseRequest.ResultCallback<Bean_CheckConstract>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
                Activity_Contract_Sign_CA.this.finish();
            }

            @Override
            public void onResult(Bean_CheckConstract bean_checkConstract) {
                loadingShow.dismiss();
                if ("0".equals(bean_checkConstract.getStatus())) {
                    // With a "0" status and a null contractId the page closes. Otherwise the
                    // review panel gives way to the seal button, the next stage.
                    if (bean_checkConstract.getContractId() == null) {  //contractId 为空时直接关闭页面
                        Activity_Contract_Sign_CA.this.finish();
                    } else {
                        checkLayout.setVisibility(View.GONE);
                        signbtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Ctoast.show(bean_checkConstract.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{isPass + "", contractid, Find_User_Company_Utils.FindUser().getUserid(), Find_User_Company_Utils.FindUser().getRealname(), Find_User_Company_Utils.FindUser().getCompanyid()}, "isaudit", "contractid", "userid", "username", "companyid");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, whatever the request code, before the early
        // return on null data.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        switch (requestCode) {
            case UPLOADPIC:
                if (data.getExtras() == null) return;
                String result = data.getExtras().getString("result", "");
                // Only an "ok" result marks the attachment as uploaded. It re-shows the review
                // panel and reloads the page so the new attachment appears.
                if ("ok".equals(result)) {
                    checkLayout.setVisibility(View.VISIBLE);
                    webView.reload();
                    isUpLoadedPic = "1";
                }
                break;

        }
    }

    /**
     * 获取二维码
     */
    private void getQRCode() {
        loadingShow.show();
        // The type is always "sign", and the URL returned is turned into the QR code.
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, Config.CONSTRACT_CA_GERQRCODEURL, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);

            }

            @Override
            public void onResult(Bean_Constract_GetPreview bean_constract_getPreview) {
                loadingShow.dismiss();
                if ("0".equals(bean_constract_getPreview.getStatus())) {
                    showQRCode(bean_constract_getPreview.getUrl());
                } else {
                    Ctoast.show(bean_constract_getPreview.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{contractid, "sign"}, "contractid", "type");
    }

    private void showQRCode(String data) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog must be shown before its window attributes and content can be set; the window
        // then spans the full width with height fitted to content.
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.zxing_code_show_dialog);
        ImageView codeImg = (ImageView) window.findViewById(R.id.img);
        try {
            // The bitmap is kept in codeBitmap, and that field is what the image view shows.
            codeBitmap = ZXingCodeUtil.generateQRCode(data);
        } catch (Surface.OutOfResourcesException e) {
        }
        codeImg.setImageBitmap(codeBitmap);
    }

    private void getSign() {
        loadingShow.show();
        // Seals the contract for the company. Unlike the other handlers, the error toast shows the
        // raw error text.
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CONSTRACT_CA_SIGN, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show(error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie bean_sign) {
                loadingShow.dismiss();
                if ("0".equals(bean_sign.getStatus())) {
                    Ctoast.show(bean_sign.getMsg(), Toast.LENGTH_SHORT);
                    // After sealing, the seal button gives way to the send/complete panel, and
                    // getPreview loads the sealed document.
                    signbtn.setVisibility(View.GONE);
                    sendandend.setVisibility(View.VISIBLE);
                    getPreview();
                } else {
                    Ctoast.show(bean_sign.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid}, "companyid", "contractid");
    }

    /**
     * 预览合同
     */
    private void getPreview() {
        loadingShow.show();
        // The preview response decides the send-stage buttons, so every path that reaches the send
        // stage calls this method.
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, Config.CONSTRACT_CA_PREVIEW, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);

            }

            @Override
            public void onResult(Bean_Constract_GetPreview bean_constract_getPreview) {
                loadingShow.dismiss();
                if ("0".equals(bean_constract_getPreview.getStatus())) {
                    // Clears the WebView history before loading, so back navigation will not
                    // return to the info page shown earlier.
                    webView.clearHistory();
                    webView.loadUrl(bean_constract_getPreview.getUrl());
                    emailAddress = bean_constract_getPreview.getEmail();
                    // Copying the server's issend lets a contract that was sent in an earlier
                    // visit be completed without sending it again.
                    sended = bean_constract_getPreview.getIssend();
                    // Sign status "2" shows only the complete button. Any other status shows the
                    // send button, labelled for authentication when ischeck is "0" or for signing
                    // otherwise.
                    if ("2".equals(bean_constract_getPreview.getSignstatus())) {
                        sendToguest.setVisibility(View.GONE);
                        endcontract.setVisibility(View.VISIBLE);
                    } else {
                        ischeck = bean_constract_getPreview.getIscheck();
                        if (ischeck.equals("0")) {
                            sendToguest.setText("实名认证");
                        } else {
                            if (!TextUtils.isEmpty(usertype) && usertype.equals("landlord")) {
                                sendToguest.setText("发送给房东签名");
                            } else {
                                sendToguest.setText("发送给租客签名");
                            }
                        }
                        sendToguest.setVisibility(View.VISIBLE);
                        endcontract.setVisibility(View.GONE);
                    }
                    Ctoast.show(bean_constract_getPreview.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(bean_constract_getPreview.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid}, "companyid", "contractid");
    }

    /**
     * 分享成功后通知服务端，标记为已发送
     */
    private void shared() {
        // Tells the server the signing link was shared and sets sended to 1 on success, the same
        // effect as a successful "sign" email.
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CONSTRACT_CA_SHARED, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie simpleBean_forSongJie) {
                loadingShow.dismiss();
                if ("0".equals(simpleBean_forSongJie.getStatus())) {
                    sended = 1;
                } else {
                    Ctoast.show(simpleBean_forSongJie.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), contractid}, "companyid", "contractid");
    }

    /**
     * A successful share calls shared only when sendType is "sign"; failure shows a toast and
     * cancel only logs.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
            if ("sign".equals(sendType)) {
                shared();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Ctoast.show("分享失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Clog.log("取消分享");
        }
    };
    /**
     * Every callback here only logs, and no state changes on authorisation.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Clog.log("授权完成！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Clog.log("授权错误！");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Clog.log("授权取消！");
        }
    };
}
