/*
 * A screen that shows one deposit receipt in a WebView, lets the user sign it, and then sends it
 * by email, QQ or WeChat, or shows a payment QR code. onCreate reads the intent extras, loads the
 * receipt page and asks the server for the payment state, which decides whether the send button
 * shows a QR code or the share menu. Signing runs in a fixed order: the signing screen returns an
 * image path, BackPost uploads it, getback stores the returned key and url and reloads the page,
 * and the sure button's saveAction commits them and receives the receipt id. The params, id, key
 * and url fields are shared by these steps. Every exit reports result code 7 to the caller.
 */
package net.quavaro.hosting.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.ResourceUtils;
import net.quavaro.hosting.utils.ShareUtils;
import net.quavaro.hosting.utils.ZXingCodeUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Bean.DepostmoneyTipStateBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Each request replaces the shared params field, and the receipt id held in id is read later by
 * the email and PDF steps.
 */
public class Deposite_Contract_Tip_Activity extends ActivityBase {
	// 展示定金收条
	private String earnId = "";
	/**
	 * Cleared when the plain sign button is pressed and set true after the first successful save.
	 */
	private boolean isNewSign;// 是否点的新的重签名 ，后面保存的地方区分开来
	private WebView webView;
	private TextView signbtn, backSign,surebtn,canclebtn;//第一个是签名按钮，第二个是重新去签名按钮,
	private TextView reSignbtn, emailbtn;// reSignbtn是重新签名，点击跳转到签名页面进行签名，emailbtn是发送收条 发送成功的时候finish这个activity
	private LinearLayout layout2, layout;// layout2是签完名后点击重签和发送收条的区域 layout是签名后的区域，两个view重叠显示，
	private HttpParams params;
	private String signPath;
	private Button resendMail;//重发收条按钮
	private ImageView backbtn;
	/**
	 * Starts from the "id" extra and is replaced by the receiptid returned by a successful save;
	 * the email and PDF requests send it as receiptid.
	 */
	private String id;//发送收条时需要的需要
	/**
	 * Filled by getback from the image upload response and sent by saveAction; both stay empty
	 * until an upload succeeds.
	 */
	private String key="",url="";//保存接口用的
	/**
	 * Generated in onCreate and regenerated only after a successful save, so a save retried after
	 * a failure reuses the same value.
	 */
	private String ramdomstr="";//一次唯一随机数
	private String isreset="";//是否是重签名
	private boolean ischange=false;// 在签名或者发送收条时都要变成true,最后finish的时候通知更新上个页面
	private RelativeLayout boomtombar;
	private LinearLayout timeLayout;
	private TextView tvEamil, tvtime;
	/**
	 * Holds the last generated QR image; if generation throws, the previous bitmap (null the first
	 * time) is shown.
	 */
	private Bitmap codeBitmap;
	private int payState;//0未支付，1已支付
	/**
	 * Read only by showQRCode: 0 enables sharing the payment link, any other value greys that
	 * button out.
	 */
	private int isStart;//1关闭 0 开启
	/**
	 * payUrl is both the QR code content and the shared web link; phone and housePic feed the
	 * share text and thumbnail.
	 */
	private String payUrl,phone,housePic;
	private IWXAPI api;
	/**
	 * Share outcome listener for shareUrl; it only shows a toast or writes a log.
	 */
	private UMShareListener umDepositeListener=new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Ctoast.show("分享成功！",Toast.LENGTH_SHORT);

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Ctoast.show("分享失败！",Toast.LENGTH_SHORT);

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Clog.log("取消分享");

		}
	};
	private  int payway;
	/**
	 * One handler for every bottom-bar button, dispatched by view id.
	 */
	private View.OnClickListener clicked = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

				case R.id.sure:// 点击保存调用接口
					saveAction();

					break;
				case R.id.cancle:
					// Cancel always reports an empty result, even if ischange is already true.
					putMsgBack("");
					finish();
					break;
				case R.id.signbtn:
					// Marks the next signature as a first signature; saveback sets it back to true
					// after a save.
					isNewSign=false;
					// Request code 7 must match the check in onActivityResult, which receives the
					// signature image path.
					ActUtil.add_activity(Deposite_Contract_Tip_Activity.this, Contract_Sign_Activity.class, null, ActUtil.left, true, 7);

					break;

				case R.id.reSign:
					ActUtil.add_activity(Deposite_Contract_Tip_Activity.this, Contract_Sign_Activity.class, null, ActUtil.left, true, 7);


					break;

				case R.id.sendEmail:
					showSelected();
					break;
				case R.id.send:
					showSendDialog();

					break;

				case R.id.reNewSign:
					// Reloads the receipt with isreset=1, then swaps the sent-receipt area for the
					// sign button so the user can sign again.
					webView.loadUrl(App.siteUrl + "AppEarnestController/phoneShowHtml.action?debug=1&companyid=" + (Find_User_Company_Utils.FindUser().getCompanyid()) + "&id=" + earnId+"&isreset=1");
					layout2.setVisibility(View.GONE);
					signbtn.setVisibility(View.VISIBLE);
					break;

			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposite_contract_tip_activity);
		// Random value sent with the first save.
		ramdomstr=RandomUtils.random32();

		 Bundle bd = getIntent().getExtras();

		// getExtras() returns null for an intent without extras, so the caller must supply at
		// least earnestId, id and the flags read below.
		earnId =  bd.getString("earnestId");
		id=bd.getString("id");
		webView = (WebView) findViewById(R.id.webView);
		signbtn = (TextView) findViewById(R.id.signbtn);
		layout2 = (LinearLayout) findViewById(R.id.layout1);
		resendMail= (Button) findViewById(R.id.send);
		//重签名按钮
		reSignbtn=(TextView)findViewById(R.id.reNewSign);
		//发送邮件按钮
		emailbtn= (TextView) findViewById(R.id.sendEmail);
		layout = (LinearLayout) findViewById(R.id.layout);
		backSign = (TextView) findViewById(R.id.reSign);
		surebtn=(TextView)findViewById(R.id.sure);
		canclebtn=(TextView)findViewById(R.id.cancle);
		backbtn=(ImageView) findViewById(R.id.backbtn);
		boomtombar= (RelativeLayout) findViewById(R.id.bottomBar);
		//只看别人发送的收条
		tvEamil= (TextView) findViewById(R.id.email);
		tvtime= (TextView) findViewById(R.id.sendtime);
		timeLayout=(LinearLayout)findViewById(R.id.timeLayout);
		backbtn.setOnClickListener(new View.OnClickListener() {
									   @Override
									   public void onClick(View view) {
										   if (ischange){
											   putMsgBack("ok");
										   }else {
											   putMsgBack("");
										   }

										   finish();
									   }
								   }
		);
		signbtn.setOnClickListener(clicked);// 签名
		emailbtn.setOnClickListener(clicked);//发送邮件
		reSignbtn.setOnClickListener(clicked);//重签名
		backSign.setOnClickListener(clicked);
		surebtn.setOnClickListener(clicked);
		canclebtn.setOnClickListener(clicked);
		resendMail.setOnClickListener(clicked);
		// Starts before the WebView is configured; if the request fails or returns a non-zero
		// status, the screen closes.
		getPayState();//页面展示时就获取数据在展示；
		WebSettings setting=webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(true);
		// 设置缩放按钮的显隐
		setting.setDisplayZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		Bundle bundle = getIntent().getExtras();
		// Read-only mode for a receipt already sent: shows the send address and time and the
		// resend button, and hides the bottom bar.
		if (bundle.getBoolean("islook")){
			timeLayout.setVisibility(View.VISIBLE);
			boomtombar.setVisibility(View.GONE);
			resendMail.setVisibility(View.VISIBLE);
			tvEamil.setText(bundle.getString("sendmail"));
			tvtime.setText(bundle.getString("sendtime"));
		}else {
			timeLayout.setVisibility(View.GONE);
			boomtombar.setVisibility(View.VISIBLE);
			//初始是没有签名，有发送收条和签名按钮
			if (bundle.getBoolean("hasSignture")){
				layout2 .setVisibility(View.VISIBLE);
				signbtn.setVisibility(View.GONE);
				isreset="1";
			}else {
				layout2 .setVisibility(View.GONE);
				signbtn.setVisibility(View.VISIBLE);
				isreset="";
			}

		}
		// First load carries no url parameter; getback later reloads the page with the uploaded
		// signature url.
		webView.loadUrl(App.siteUrl + "AppEarnestController/phoneShowHtml.action?debug=1&companyid=" + (Find_User_Company_Utils.FindUser().getCompanyid()) + "&id=" +earnId);
	}

	/**
	 * Posts earnestId and companyid, paired by position with the value array, and caches the
	 * payment fields used by the send buttons.
	 */
	private void getPayState() {
		loadingShow.show();
		new BaseRequest<DepostmoneyTipStateBean>().send(new TypeToken<DepostmoneyTipStateBean>() {
		}, Config.DEPOSITE_SEND_PAYSTATE, "", new BaseRequest.ResultCallback<DepostmoneyTipStateBean>() {
			@Override
			public void onError(String msg) {
				loadingShow.hide();
				Ctoast.show("数据错误", Toast.LENGTH_SHORT);
				finish();
			}

			@Override
			public void onResult(DepostmoneyTipStateBean result) {
				loadingShow.hide();
				// A null result or a non-zero status closes the screen, because the send buttons
				// depend on these fields.
				if (result == null || result.getStatus() != 0) {
					Ctoast.show("数据错误", Toast.LENGTH_SHORT);
					finish();
					return;
				}else {
					payway=result.getPayWay();
					payState = result.getPayType();
					payUrl = result.getErmUrl();
					phone=result.getPhone();
					housePic=result.getHousePic();
					isStart=result.getIsStart();
					// Runs asynchronously, so for a paid deposit it can override the visibility
					// onCreate chose: the bottom bar is hidden and the resend button and sent area
					// are shown.
					if (payState==0){
						emailbtn.setText("发送收款二维码");
					} else {
						emailbtn.setText("发送收条（已支付）");

						boomtombar.setVisibility(View.GONE);
						resendMail.setVisibility(View.VISIBLE);
						resendMail.setText("发送收条（已支付）");
						layout2.setVisibility(View.VISIBLE);
					}
				}
			}
		}, new String[]{earnId, (Find_User_Company_Utils.FindUser().getCompanyid())}, "earnestId", "companyid");
	}

	private void showQRCode(String url) {
		// With an empty payment URL (for example, before getPayState returns), only a toast is
		// shown and no dialog opens.
		if (TextUtils.isEmpty(url)) {
			Ctoast.show("访问失败", Toast.LENGTH_SHORT);
			return;
		}
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, so the layout set afterwards
		// replaces the default AlertDialog content.
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 70% of the app width, truncated; a width of 1080 gives 756.
		lp.width = (int) (App.getInstance().width * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.getWindow().setAttributes(lp);
		window.setContentView(R.layout.zxing_code_show_dialog_deposite);
		ImageView cancle = (ImageView) window.findViewById(R.id.cancel);
		ImageView codeImg = (ImageView) window.findViewById(R.id.img);
		TextView sendurl = (TextView) window.findViewById(R.id.sendurl);
		TextView sendpdf = (TextView) window.findViewById(R.id.sendpdf);
		TextView headtitle = (TextView) window.findViewById(R.id.headtitle);
		TextView notice = (TextView) window.findViewById(R.id.notice);
		LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);
		ll.setBackgroundDrawable(ResourceUtils.createShape(-1, 0, 0, 10));
		sendpdf.setBackgroundDrawable(ResourceUtils.createShape(getResources().getColor(R.color.light_bule_backgroud), 0, 0, 6));
		headtitle.setBackgroundDrawable(ResourceUtils.createShape(getResources().getColor(R.color.light_bule_backgroud), 0, 0, 10, 0, 10, 0));
		try {
			codeBitmap = ZXingCodeUtil.generateQRCode(url);
		} catch (Surface.OutOfResourcesException e) {

		}
		codeImg.setImageBitmap(codeBitmap);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		sendpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSendDialog();
				dlg.dismiss();
			}
		});
		// Sharing is enabled only when isStart is 0; otherwise the button just closes the dialog
		// and a notice is shown.
		if (isStart==0){
			sendurl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareUrl();
					dlg.dismiss();
				}
			});
			sendurl.setBackgroundDrawable(ResourceUtils.createShape(0xFFFD9C2C, 0, 0, 6));
			sendurl.setTextColor(Color.WHITE);
			notice.setVisibility(View.GONE);
		}else{
			sendurl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			sendurl.setBackgroundDrawable(ResourceUtils.createShape(getResources().getColor(R.color.grey_ec), 0, 0, 6));
			sendurl.setTextColor(getResources().getColor(R.color.grey_99));
			notice.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Menu index 0 asks for an email address, 1 downloads the PDF for QQ, 2 downloads it for
	 * WeChat, and any other index does nothing.
	 */
	private void showSendDialog() {
		final ArrayList<String> items = new ArrayList<>();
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
					default:
						break;
				}
			}
		});

	}
	/**
	 * Shares the payment link to WeChat only, using the house picture as the thumbnail when
	 * housePic is not empty and the launcher icon otherwise.
	 */
	private void shareUrl(){
		UMImage image=new UMImage(this, R.mipmap.ic_launcher);
		UMImage thumb=TextUtils.isEmpty(housePic)?new UMImage(this, R.mipmap.ic_launcher):new UMImage(this,housePic);

		// With an empty phone the text ends with a general contact sentence; otherwise the company
		// phone number is appended.
		String text="来自" + Find_User_Company_Utils.FindUser().getCompanyname() + "的定金收款专用通道。" +(TextUtils.isEmpty(phone)?"如有任何疑问请及时与公司联系。":"如有任何疑问可拨打公司电话："+phone+"。")
				;
		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
		config.setCancelButtonVisibility(false);
		config.setIndicatorVisibility(false);
		UMWeb web=new UMWeb(payUrl);
		web.setTitle("亲，感谢您看中“我”，点我交定金吧！");
		web.setThumb(thumb);
		new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN)
				.withText(text)
				.setCallback(umDepositeListener)
				.withMedia(web)
				.open(config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null data intent means the signing screen returned nothing, so the sign button is
		// restored.
		if (requestCode == 7) {
			if (data != null) {
				signbtn.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				// 签名页面传回的签名图片路径
				signPath = data.getExtras().getString("result");
				if (!"".equals(signPath)){
					getSure();//调接口上传签名并生成新的收条
					Clog.log("图片路径：" + signPath);
				}

			} else {
				signbtn.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
				layout2.setVisibility(View.GONE);
			}

		}
	}
// 确定生成收条
	private void getSure() {
		loadingShow.show();
		params = new HttpParams();
		BackPost backPost = new BackPost();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Deposite_Contract_Tip_Activity.this);
		params.put("companyid", (Find_User_Company_Utils.FindUser().getCompanyid()));
		params.put("fkId","");
		//定金实体的id
		params.put("earnesetid",earnId);
		backPost.execute(0);
	}
	/**
	 * Sends the key and url from the last upload, so it should follow a successful getback;
	 * otherwise both are sent empty.
	 */
	private void saveAction() {
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdomstr, Deposite_Contract_Tip_Activity.this);
		params.put("companyid", (Find_User_Company_Utils.FindUser().getCompanyid()));
		//定金实体的id
		params.put("earnesetid",earnId);
		params.put("fkId","");
		//上传签名后返回的url
		params.put("url",url );
		params.put("key",key );//上传签名后返回的key
		// The Math.random value makes each request URL distinct.
		Core.getKJHttp().post(App.siteUrl + "AppEarnestController/uplodeSignature.action?n=" + Math.random(), params, saveback);
	}

	/**
	 * On status 0 the screen switches to the sent state, a new random value is drawn and the
	 * returned receipt id is stored.
	 */
	private HttpCallBack saveback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("保存签名：" + App.siteUrl + "AppEarnestController/uplodeSignature.action?n=" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("保存签名" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				if (object.optInt("status") == 0) {
					ischange=true;
					Ctoast.show("签名成功", Toast.LENGTH_SHORT);
					signbtn.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					layout2.setVisibility(View.VISIBLE);
					ramdomstr=RandomUtils.random32();
					// Later email and PDF requests use this receipt id.
					id=object.optString("receiptid");
					//保存签名之后自动变成重签状态
					if (!isNewSign){
						isNewSign=true;
					}
					if (payState==0){
						emailbtn.setText("发送收款二维码");

					}else{
						emailbtn.setText("发送收条（已支付）");
					}
				} else{
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
		}
	};

	/**
	 * doInBackground only adds the image file to params; onPostExecute runs on the main thread and
	 * posts the upload.
	 */
	public class BackPost extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] objects) {
			// signPath must not be null, because new File(null) throws a NullPointerException.
			params.put("file1", new File(signPath));
			Clog.log("测试图片：file1  " + new File(signPath));
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);

			 if (isNewSign){
				Core.getKJHttp().post(App.siteUrl + "AppEarnestController/uplodeImg.action?n=" + Math.random(), params, getback);
			}else {
				Core.getKJHttp().post(App.siteUrl + "AppEarnestController/uplodeImg.action?n=" + Math.random(), params, getback);
			}

		}
	}


	/**
	 * On status 0, stores the key and url and shows the signed receipt with the sure and cancel
	 * buttons.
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
 				// History is cleared before the reload, so the pages shown earlier are dropped.
 				webView.clearHistory();//清除webview历史记录
				if (object.optInt("status") == 0) {

					key=object.optString("key");
					url=object.optString("url");
					// An empty url reports "no" to the caller and closes the screen.
					if ("".equals(url)){
						Ctoast.show("签名保存失败，请重签！", Toast.LENGTH_SHORT);
						putMsgBack("no");
						finish();
					}

					if (isNewSign){
						Clog.log("-----保存后重签了  ---展示");
						webView.loadUrl(App.siteUrl + "AppEarnestController/phoneShowHtml.action?debug=1&companyid=" + (Find_User_Company_Utils.FindUser().getCompanyid()) + "&id=" + earnId+"&url="+object.optString("url"));
					}else {
						Clog.log("-----保存后  ---展示");
						webView.loadUrl(App.siteUrl + "AppEarnestController/phoneShowHtml.action?debug=1&companyid=" + (Find_User_Company_Utils.FindUser().getCompanyid()) + "&id=" + earnId+"&url="+object.optString("url"));
						Clog.log("展示：" + App.siteUrl + "AppEarnestController/phoneShowHtml.action?debug=1&companyid=" + (Find_User_Company_Utils.FindUser().getCompanyid()) + "&id=" + earnId+"&url="+object.optString("url"));

					}
					signbtn.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					layout2.setVisibility(View.GONE);
				} else {
					Ctoast.show("签名异常，请重签",Toast.LENGTH_SHORT );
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

	String tenantsname="";
	/**
	 * Gets the PDF address and tenant name for receipt id, makes sure the cache folder exists, and
	 * downloads the file; i carries the share target through to shareTo.
	 */
	private void getDownLoadPdf(final int i) {
		loadingShow.show();
		new BaseRequest<Bean_DepositePDF>().send(new TypeToken<Bean_DepositePDF>() {
		}, Config.DEPOSITE_SENDPDF, "", new BaseRequest.ResultCallback<Bean_DepositePDF>() {
			@Override
			public void onError(String e) {
				Ctoast.show("数据错误", Toast.LENGTH_SHORT);
				loadingShow.dismiss();
			}

			@Override
			public void onResult(Bean_DepositePDF result) {
				loadingShow.dismiss();
				// Status is compared as text, so a status of 0 becomes "0" and matches.
				if ("0".equals("" + result.getStatus())) {
					File file = new File(App.CACHE + "pdf");
					if (!file.exists()) {
						file.mkdirs();
					}
					tenantsname=result.getName();
					downLoadPdf(file.getPath().toString(), result.getPdfurl(), i);
				} else {
					Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
				}
			}
		}, new String[]{id}, "receiptid");

	}
	private void downLoadPdf(String cacheDir, String url, final int i) {
		Clog.log(cacheDir);
		loadingShow.show();
		// The file name includes tenantsname, which getDownLoadPdf sets just before this call; the
		// callback passes the saved file path to shareTo.
		new BaseRequest<String>().downLoadFiles(cacheDir, "定金收条(" + tenantsname + ").pdf", url, new BaseRequest.ResultCallback<String>() {
			@Override
			public void onError(String e) {
				loadingShow.dismiss();
				Ctoast.show("下载失败" + e, Toast.LENGTH_SHORT);
			}

			@Override
			public void onResult(String result) {
				loadingShow.dismiss();
				Ctoast.show("下载成功", Toast.LENGTH_SHORT);
				shareTo(result, i);
			}
		});
	}
	private void shareTo(String result, int i) {
		//分享到QQ
		if (i == 1) {
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/*");
			share.setType("audio/*");
			share.setType("*/*");
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			boolean isCanUse = false;
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					if (info.activityInfo.name.toLowerCase().contains("com.tencent.mobileqq")) {
						share.putExtra(Intent.EXTRA_TEXT, "your text");
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result)));
						share.setPackage(info.activityInfo.packageName);
						isCanUse = true;
						break;
					}
				}

			}
			if (!isCanUse) {
				Ctoast.show("未发现可用应用", Toast.LENGTH_SHORT);
			} else {
				startActivity(Intent.createChooser(share, "分享至："));
			}
		} else {//分享至微信
			ShareFileToWeiXin(result);
		}
	}
	private void ShareFileToWeiXin(String result) {
		// Creates the WeChat API with the first element of AppConfig.getWeixinIdAndKey(), then
		// hands the file and tenant name to ShareUtils.
		api = WXAPIFactory.createWXAPI(this, AppConfig.getWeixinIdAndKey()[0]);
		ShareUtils.ShareFileToWeiXin(this, result, tenantsname);

	}
// 检测数据是否通过微信传来
	private String getTransaction() {
		// Reads from the bundle field, which starts empty; any exception leaves the result as an
		// empty string.
		String transaction = "";
		try {
			GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
			transaction = req.transaction;
		} catch (Exception e) {

		}
		return transaction;
	}
	// 发送邮箱的dialog
	private CustomInput emailInput ;
	/**
	 * An empty Bundle read only by getTransaction.
	 */
	private Bundle bundle = new Bundle();
	private void sendEmailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发送邮件");
		View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.contract_send_email_layout, null);
		builder.setView(view);//添加布局文件
		// Kept in a field so sendEmailAction can read the address after the dialog closes.
		emailInput = (CustomInput) view.findViewById(R.id.email);//邮箱地址

		builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				//访问服务器，发送邮件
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

	// 校验邮箱后调用发送邮件接口，传参 receiptid、companyid、ten_email
	private void sendEmailAction() {
		// Fewer than 5 characters is rejected before the pattern check.
		if (emailInput.getText().length() < 5) {
			Ctoast.show("邮箱地址请填写正确",Toast.LENGTH_SHORT);
		}else {

			String  regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern   p   =    Pattern.compile(regex);
			Matcher   m   =   p.matcher(emailInput.getText().toString());
			if(!m.matches()){
				Ctoast.show("请正确输入邮箱地址",Toast.LENGTH_SHORT);
			}else{
				loadingShow.show();
				params = new HttpParams();
				PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
				params.put("receiptid",  id);
				params.put("companyid", (Find_User_Company_Utils.FindUser().getCompanyid()));
				params.put("ten_email",  emailInput.getText().toString());
				Core.getKJHttp().post(App.siteUrl + "AppEarnestController/sendEmail.action?n=" + Math.random(), params, emailBack);
			}
		}

	}
	private HttpCallBack emailBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			Clog.log("发送邮件"+t);
			try {
				JSONObject object = new JSONObject(t);
				if (object.optInt("status") == 0) {
					// A sent email marks the screen as changed, reports "ok" and closes it.
					ischange=true;
					Ctoast.show("发送邮件成功！", Toast.LENGTH_SHORT);
					putMsgBack("ok");
					finish();
				} else{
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
	 * An unpaid deposit shows the payment QR code; a paid one goes straight to the share menu.
	 */
	private void showSelected() {
		if (payState == 0) {
			showQRCode(payUrl);
		} else {
			showSendDialog();
		}


	}
	/**
	 * Result code 7 with a "result" extra: "ok" after a change, "" when nothing changed, "no"
	 * after a failed signature upload.
	 */
	private void putMsgBack(String t) {
		// 返回结果，通知上个页面刷新

		Intent intent = new Intent();
		intent.putExtra("result", t);
		setResult(7, intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, the same way as the back button; repeats from a
		// held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (ischange){
				putMsgBack("ok");
			}else {
				putMsgBack("");
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
