package net.quavaro.hosting.whole;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Detail_Fragment extends FragmentBase {

	private HttpParams params;
	private HttpParams params1;

	private View view, view1, view2;
	private ViewPager viewPager;

	public Whole_Detail_Activity mActivity;
	// 合同下拉列表
	public CustomSpinner conSp;

	public Img_Viewpager_View imgView;
	private ImageView addpic;

	private AlertDialog dlg;

	private Handler mHandler;
	private LoadingView loadView;

	/** 计时器 **/
	private static Handler timeHandler = new Handler();
	private OnWholeDetailListener mListener;

	/** 签约方式 **/
	private String siginType;
	private String sublease;

	// 图片张数
	private int picNum = 0;

	// 面签 0：当面签约 1：远程签约
	private int isFace;

	private String earnestid;
	public String houseId = "";
	public String tenantsId = "";
	private String id = "";
	private String radmomStr = "";
	public boolean isChange = false;
	private String CA_contract = "contractCAController/createContract.action";
	private String storeId = "";
	private String lockType = "";
	private String smarttype = "";
	private String smartLock = "";

	public interface OnWholeDetailListener {
		public void onWholeDetailItemClick(String item);

	}

	/**
	 * Builds the bottom menu dialog; show() is called before the window attributes and content
	 * view are set, because the dialog window is only fully set up once shown.
	 */
	private void dialogOut() {
		dlg = new AlertDialog.Builder(mActivity).create();
		dlg.show();
		Window window = dlg.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dlg.getWindow().setAttributes(lp);
		window.setContentView(R.layout.function_menu_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);

		window.findViewById(R.id.menu_balance).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_expend).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_income).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_add).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_debt).setOnClickListener(menuClick);
		window.findViewById(R.id.checkoutrecoder_ll).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_sublet).setOnClickListener(menuClick);

		LinearLayout subLinearLayout = (LinearLayout) window
				.findViewById(R.id.sublease_ll);
		subLinearLayout.setVisibility(View.VISIBLE);
		subLinearLayout.setOnClickListener(menuClick);

		TextView subTextView = (TextView) window.findViewById(R.id.sublease_tv);
		// sublease "1" means the house is already marked for sublease, so the entry offers to
		// cancel it; any other value, including null, offers to mark it.
		if ("1".equals(sublease)) {
			subTextView.setText("取消转租");
		} else {
			subTextView.setText("待转租");
		}

		window.findViewById(R.id.menu_decoration).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_follow).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_net).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_contract).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_lock).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Checks run in order: permission, then lock enabled, then lock installed.
						// The first failure shows a toast and returns without dismissing the
						// dialog.
						if (!Find_Auth_Utils
								.findAuthById("/entireHouseDingDingController/manage.action")) {
							Ctoast.show("您无权限", 0);
							return;
						}

						// smartLock is compared with equals on the field itself, so it must never
						// be null; it starts as "".
						if (smartLock.equals("close")) {
							Ctoast.show("未启用智能锁", 0);
							return;
						}

						if (TextUtils.isEmpty(lockType)) {
							Ctoast.show("未安装智能锁", 0);
						} else {
							// Only the "guojia" and "dingding" lock types open the lock screen.
							// Any other non-empty type does nothing except close the menu.
							if (lockType.equals("guojia")) {
								Intent in = new Intent();
								in.setClass(getActivity(),
										Whole_Smart_Clock_Activity.class);
								in.putExtra("title", smarttype == null ? ""
										: smarttype);
								in.putExtra("lockType", lockType);
								in.putExtra("housingid", houseId);
								in.putExtra("tenantsId",
										tenantsId == null ? "" : tenantsId);
								startActivity(in);
							} else if (lockType.equals("dingding")) {
								Intent in = new Intent();
								in.setClass(getActivity(),
										Whole_Smart_Clock_Activity.class);
								// Unlike the guojia branch, smarttype is passed here without a
								// null fallback.
								in.putExtra("title", smarttype);
								in.putExtra("lockType", lockType);
								in.putExtra("housingid", houseId);
								in.putExtra("tenantsId",
										tenantsId == null ? "" : tenantsId);
								startActivity(in);
							}
						}
						dlg.dismiss();
					}
				});

		window.findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();

					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// loadView's root may still be attached to a parent from an earlier onCreateView; Android
		// throws if a view with a parent is returned and added again, so it is detached first.
		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		if (tparent != null) {
			tparent.removeView(loadView.getView());
		}

		// getArguments() is used without a null check, so this fragment must always be created
		// with a Bundle holding houseId and tenantsId; isChange becomes true only for the exact
		// string "yes".
		Bundle bundle = getArguments();
		houseId = bundle.getString("houseId");
		tenantsId = bundle.getString("tenantsId");
		if ("yes".equals(bundle.getString("isChange"))) {
			isChange = true;
		}

		imgView = new Img_Viewpager_View(App.getInstance()
				.getApplicationContext(), mActivity,
				R.layout.whole_detail_expand_imges_view);
		((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView
				.getView());
		addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
		addpic.setVisibility(View.GONE);

		//添加房源 图片
		addpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Clog.log("添加房源照片 事件");
				Bundle bundle = new Bundle();
				bundle.putInt("num", picNum);
				bundle.putString("from", "wholeDetail");
				bundle.putString("housingid", houseId);
				bundle.putString("roomid", "");
				ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class,
						bundle, 1, true, 7);

			}
		});

		// An empty string keeps any earlier indexxs value, because init only overwrites it when
		// the argument is non-empty.
		init("");

		setWebView();

		// The loading view wraps the content and is what gets returned, not view; loadView and
		// view are expected to be set up before this method runs.
		return loadView.getView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 租客与房源详情 Webview **/

	private void setWebView() {

		WebView webView = (WebView) view2.findViewById(R.id.webView);
		WebView webView1 = (WebView) view1.findViewById(R.id.webView1);

		WebSettings setting = webView.getSettings();

		setting.setJavaScriptEnabled(true); // 设置webview支持javascript脚本
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局

		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false); // 隐藏webview缩放按钮

		// 请求租客webview
		webView.loadUrl(App.siteUrl + "AppTenantsController/getOtherTenantsPage.action?companyid="
				+ Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + tenantsId + "&debug=1&app=android");
		// Links inside the page load in the same WebView instead of opening an external browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView1.loadUrl(App.siteUrl  + "hostingController/getHostingPage.action?companyid="
				+ Find_User_Company_Utils.FindUser().getCompanyid() + "&housingid=" + houseId + "&debug=1&saleType=housing&app=android");
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a Whole_Detail_Activity; this cast is outside the try, so any other
		// activity fails here with a plain ClassCastException before the listener check is
		// reached.
		mActivity = (Whole_Detail_Activity) activity;
		try {
			// The host must also implement OnWholeDetailListener, otherwise attaching fails with
			// the rethrown exception.
			mListener = (OnWholeDetailListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	private String indexxs = "";// 跳转参数

	public void init(String indexs) {

		if (!TextUtils.isEmpty(indexs)) {
			indexxs = indexs;
		}

		getCont();

	}

	@Override
	public void getCont() {

		loadView.showLoad();
		params1 = new HttpParams();
		params1.put("housingId", houseId);
		params1.put("tenantsId", tenantsId);

		// Signs params1 in place before posting, using the current time as the signature
		// timestamp. The random n query value keeps each request URL unique so responses are not
		// served from cache.
		PostUtil.postDefultStr(params1, "" + System.currentTimeMillis() + "",
				"", mActivity);
		Core.getKJHttp().post(
				App.siteUrl + "hostingController/getdetails.action?n="
						+ Math.random(), params1, httpBack);
	}

	@Override
	public void onPause() {
		super.onPause();

	}



	// 额外的房源信息
	private void initAddAttr(JSONObject houseObj) {

		try {

			// Email and emergency phone are filled only for users holding the view-phone
			// permission; otherwise those fields keep whatever they showed before.
			if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_HOSTPHONE)) { //有无查看电话权限

				((TextView) view1.findViewById(R.id.landlordEmail))
						.setText(houseObj.getString("houseEmail"));
				((TextView) view1.findViewById(R.id.emergencyPhone))
						.setText(houseObj.getString("emergencyContactPhone"));
			}

			((TextView) view1.findViewById(R.id.landlordAddress))
					.setText(houseObj.getString("houseAddress"));
			((TextView) view1.findViewById(R.id.emergencyName)).setText(houseObj
					.getString("emergencyContact")); //紧急联系人

			// getString throws JSONException if a key is missing, so one absent field skips every
			// later field in this method, deliveryDate included.
			String relationStr = houseObj.getString("emergencyContactRelation") ;
			if (!TextUtils.isEmpty(relationStr)) {
				((TextView) view1.findViewById(R.id.emergencyRelation)).setText((CharSequence) App.getRelationMaps().get(relationStr));
			}

			String agentName = houseObj.getString("agentName") ;
			if (TextUtils.isEmpty(agentName)) {
				((TextView) view1.findViewById(R.id.landlordAgent)).setText("否");
			} else {
				((TextView) view1.findViewById(R.id.landlordAgent)).setText("是");
				((TextView) view1.findViewById(R.id.agentName)).setText(houseObj
						.getString("agentName"));
				((TextView) view1.findViewById(R.id.agentPhone)).setText(houseObj
						.getString("agentPhone"));
				((TextView) view1.findViewById(R.id.agent_email)).setText(houseObj
						.getString("agentEmail"));
				((TextView) view1.findViewById(R.id.agent_card)).setText(houseObj
						.getString("agentCertificateName")); //证件
				((TextView) view1.findViewById(R.id.agent_card_id))
						.setText(houseObj.getString("agentCertificateNumber")); //证件号
				((TextView) view1.findViewById(R.id.agent_address))
						.setText(houseObj.getString("agentAddress"));
			}

			String heatingStr = houseObj.getString("heatingMode") ;
			if (!TextUtils.isEmpty(heatingStr)) {

				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("heatingMode");
				// Maps the stored dictionary value to its display name. If nothing matches, the
				// field is left unchanged.
				for (int i = 0; i < tmpDicArr.size(); i++) {

					DictEntity tmpEntity = tmpDicArr.get(i) ;
					if (tmpEntity.getDivalue().equals(heatingStr)) {
						((TextView) view1.findViewById(R.id.heating_type)).setText(tmpEntity.getDiname());
						break;
					}
				}
			}

			String ownerStr = houseObj.getString("ownership") ;
			if (!TextUtils.isEmpty(ownerStr)) {
				ArrayList<DictEntity> ownerDicArr =  Find_Dic_Utils.findAll("ownership");
				for (int i = 0; i < ownerDicArr.size(); i++) {

					DictEntity tmpEntity = ownerDicArr.get(i) ;
					if (tmpEntity.getDivalue().equals(ownerStr)) {
						((TextView) view1.findViewById(R.id.owner_type)).setText(tmpEntity.getDiname());
						((TextView) view1.findViewById(R.id.owner_type_title)).setText(tmpEntity.getDiname());

						// Only ownership "1" and "4" fill the certificate line, each from a
						// different field; other types leave it as it was.
						if (ownerStr.equals("1")) {
							((TextView) view1.findViewById(R.id.owner_type_content)).setText(houseObj.getString("ownershipCertificateNO"));
						}
						if (ownerStr.equals("4")) {
							((TextView) view1.findViewById(R.id.owner_type_content)).setText(houseObj.getString("otherOwnershipCertificateName"));
						}

						break;
					}
				}
			}

			((TextView) view1.findViewById(R.id.delivery_data))
					.setText(houseObj.getString("deliveryDate"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/** 整租检查合同 */
	private void checkCon() {

		params = new HttpParams();
		loadView.showLoad();

		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("houseid", houseId);
		params.put("saleType", "housing");
		// ViewPager page 0 is the landlord contract; every other page is the tenant ("roomer")
		// contract for id.
		if (viewPager.getCurrentItem() == 0) {
			params.put("type", "landlord");
		} else {
			params.put("type", "roomer");
			params.put("tenantsid", id);
		}

		PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
				"", getActivity());

		// CA signing checks through a different controller; both paths share checkback.
		if ("ca".equals(siginType)) {
			Core.getKJHttp().post(
					App.siteUrl + "contractCAController/checkContract.action?n=" + Math.random(),
					params, checkback);
		} else {

			Core.getKJHttp().post(
					App.siteUrl + "AppContractManageController/checkContract.action?n=" + Math.random(),
					params, checkback);
		}

	}

	// 模版合同
	private void getConMsg() {

		params = new HttpParams();
		loadView.showLoad();

		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("saleType", "housing");
		params.put("store", storeId);

		if (viewPager.getCurrentItem() == 0) {
			params.put("type", "landlord");
		} else {
			params.put("type", "roomer");
			params.put("tenantsid", id);
		}

		PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
				"", getActivity());
		Core.getKJHttp().post(
				App.siteUrl + "AppContractManageController/findAllModel.action?n=" + Math.random(),
				params, getConBack);

	}

	// 新增合同
	private void addNewCon() {

		params = new HttpParams();
		loadView.showLoad();

		// For CA signing the request is sent from the face/remote choice dialog, not here.
		// Cancelling that dialog leaves the loading view showing.
		if ("ca".equals(siginType)) {

			/*** 新增合同面签提示 **/
			isFace = 0;
			ArrayList<String> listName = new ArrayList<String>();
			listName.add("当面签约");
			listName.add("远程签约");
			DialogUtils.multItemDialog(mActivity, null, listName, "取消",
					new OnItemSelected() {
						@Override
						public void onSelected(int i) {
							if (i == 0) {
								isFace = 0;
								CaContract();
							} else {
								isFace = 1;
								CaContract();
							}
						}
					});
		} else {
			params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
			params.put("type", "roomer");
			params.put("saleType", "housing");
			params.put("tenantsid", id);
			params.put("phoneModel", conSp.getValue()); // 合同模版


			PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
					radmomStr, getActivity());
			Core.getKJHttp().post(
					App.siteUrl + "AppContractManageController/createContract.action?n=" + Math.random(), params,
					newBack);
		}

	}

	/**
	 * Reuses the params object that addNewCon created, so it must only run after addNewCon.
	 */
	private void CaContract() {
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("leasetype", "housing");
		params.put("phoneModel", conSp.getValue());
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		params.put("username", Find_User_Company_Utils.FindUser().getRealname());
		params.put("houseid", houseId);
		params.put("roomid", "");
		params.put("contracttype", "contract");

		params.put("face", isFace); // 面签 0 1

		if (viewPager.getCurrentItem() == 0) {
			// For the landlord contract, the house id is sent as tenantsid.
			params.put("tenantsid", houseId);
			params.put("usertype", "landlord");
		} else {
			params.put("tenantsid", id);
			params.put("usertype", "roomer");
		}

		PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
				radmomStr, getActivity());
		Core.getKJHttp().post(App.siteUrl + CA_contract + "?n=" + Math.random(),
				params, newCABack);

	}

	/***** 确认提示删除定金 *****/
	private void isSureDeletedDialog() {


		DialogUtils.normalDialog(mActivity, "提示", "确认取消定金吗？", "确定", "取消",
				new OnSelectedListenner() {

					@Override
					public void positive() {
						deleteDeposite();
					}

					@Override
					public void nagetive() {

					}
				});

	}

	private void deleteDeposite() {
		loadView.showLoad();
		params = null;
		params = new HttpParams();
		params.put("id", earnestid);
		params.put("type", "housing");
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
				"", mActivity);

		Core.getKJHttp().post(
				App.siteUrl + "AppEarnestController/earnestcancel.action?n="
						+ Math.random(), params, deleteBack);
	}

	/**
	 * This signature call passes a null context, unlike the other requests in this class.
	 */
	private void checked() {
		params = new HttpParams();
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("id", earnestid);
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
				"", null);

		Core.getKJHttp().post(
				App.siteUrl + "AppEarnestController/checkModel.action?n="
						+ Math.random(), params, checkBack);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		Clog.log("fragment destory");
		// timeHandler is static and shared by all instances, so clearing it here also drops
		// callbacks posted by any other live instance.
		timeHandler.removeCallbacksAndMessages(null);
		// mHandler is dereferenced without a null check, so it must be set before the fragment is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mListener = null;
		if (imgView != null) {
			imgView.onDestoryView();
		}
	}



}
