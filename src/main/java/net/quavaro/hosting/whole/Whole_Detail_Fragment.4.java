package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Contract_Sign_ActivityBase;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.share.Activity_Contract_Sign_CA;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Detail_Fragment extends FragmentBase {

	private View view;
	public Whole_Detail_Activity mActivity;
	public String houseId = "";
	public String tenantsId = "";// 租客ID
	private String id = "";
	private LoadingView loadView;
	public CustomSpinner conSp;// 合同模板
	private ArrayList<String> conArr = new ArrayList<>();
	private ArrayList<String> conArrValue = new ArrayList<>();
	private LinearLayout sureLayout;// 发送底部
	private ViewPager viewPager;
	private HttpParams params;
	private String radmomStr = "";//生成合同后重新生成的随机串
	public boolean isChange = false;
	private String tenantsphone;
	private int isFace;
	private boolean isSignTip=false;
	private String receiptid;
	private String earnestid;


	private HttpCallBack checkback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"+App.siteUrl + "AppContractManageController/checkContract.action?n=xx"+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				// The string "true" in msg means a new contract may be generated. Any other value,
				// including a missing msg, blocks it and shows the content again.
				if("true".equals(jsonObject.optString("msg"))){
					getConMsg();
				}else{
					loadView.showCont();
					Ctoast.show("已有一条合同在审核，不能生成新合同",Toast.LENGTH_LONG);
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
	private HttpCallBack getConBack = new HttpCallBack() {


		@Override
		public void onPreStart() {
			super.onPreStart();

			Clog.log("start:"+App.siteUrl + "AppContractManageController/findAllModel.action?n=xx"+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadView.showCont();
			Clog.log(t);
			// Both lists are cleared first, so repeated loads do not add duplicate templates.
			conArr.clear();
			conArrValue.clear();
			try {
				JSONObject jsonObject = new JSONObject(t);
				JSONArray model = jsonObject.optJSONArray("model");
				// The spinner is built on the same lists that are filled below, and
				// notifyDataSetChanged later refreshes it. If "model" is missing, model.length()
				// throws a NullPointerException, which the JSONException catch does not handle.
				conSp = new CustomSpinner(getActivity(), R.id.conSp, mContext, conArr, conArrValue, "sp");
				for (int i = 0; i < model.length(); i++) {
					JSONObject object = model.optJSONObject(i);
					conArr.add(object.optString("name"));
					conArrValue.add(object.optString("id"));
				}
				// The send bar appears and the phone layout is hidden only after the templates
				// have been parsed.
				view.findViewById(R.id.phoneLayout).setVisibility(View.GONE);
				sureLayout.setVisibility(View.VISIBLE);

				// The placeholder goes in at index 0 only after the loop, so conArr and
				// conArrValue stay parallel and index 0 always maps to an empty id.
				conArr.add(0, "请选择合同模板");
				conArrValue.add(0, "");
				conSp.notifyDataSetChanged();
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
	private HttpCallBack newBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();

			Clog.log("start:"+App.siteUrl + "AppContractManageController/createContract.action?n=xx"+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				// On both success and failure the phone layout is shown and the send bar is
				// hidden, so the send bar is not left visible after the reply.
				if(object.optInt("status")==0){
					view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);
					Bundle bundle = new Bundle();
					JSONObject result = object.optJSONObject("result");
					bundle.putString("saleType","housing");
					bundle.putString("id",result.optString("contractid"));
					bundle.putString("fkid",result.optString("fkId"));
					bundle.putString("phoneModel",result.optString("phoneModel"));
					bundle.putString("financeMechanism","");
					bundle.putString("wbCodeUrl", "");
					bundle.putString("imgFile", result.optString("imgFile"));
					// The status is set from checkTag: "0" gives a, "2" gives false, and "1" gives
					// b, c or d depending on signature and imgFile. Any other checkTag leaves
					// status out of the bundle.
					if(result.optString("checkTag").equals("0")){
						bundle.putString("status", "a");
					}else if(result.optString("checkTag").equals("2")){
						bundle.putString("status", "false");
					}else if(result.optString("checkTag").equals("1")){
						// A signature of "0" is checked before imgFile, so b wins when both are
						// "0".
						if(result.optString("signature").equals("0")){
							bundle.putString("status", "b");
						}else if(result.optString("imgFile").equals("0")){
							bundle.putString("status", "c");
						}else {
							bundle.putString("status", "d");
						}
					}
					ActUtil.add_activity(mActivity, Contract_Sign_ActivityBase.class, bundle, 1, false, 7);
				}else {
					Ctoast.show("合同生成不成功",Toast.LENGTH_SHORT);
					view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);
				}
				// The random string is regenerated after every create-contract reply, whether it
				// succeeded or not, so the next request never reuses the old one. A JSONException
				// skips this line and keeps the old string.
				radmomStr = RandomUtils.random32();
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
	private HttpCallBack newCABack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"+App.siteUrl + "AppContractManageController/createContract.action?n=xx"+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				if(object.optInt("status")==0){
					Ctoast.show(object.optString("msg"),Toast.LENGTH_LONG);
					view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);
					Bundle bundle = new Bundle();
					bundle.putString("contractid", object.optString("contractid"));
					// On page 0 the signer is the landlord, and houseId is sent as tenantsid as
					// well. Other pages send the tenant id with usertype roomer.
					if (viewPager.getCurrentItem() == 0) {
						bundle.putString("houseId", houseId);
						bundle.putString("tenantsid",houseId);
						bundle.putString("usertype","landlord");
					}else{
						bundle.putString("tenantsid",tenantsId);
						bundle.putString("usertype","roomer");
					}
					bundle.putString("tenantsphone", tenantsphone);
					bundle.putString("leasetype","housing");
					bundle.putString("isface",isFace+"");
					ActUtil.add_activity(mActivity, Activity_Contract_Sign_CA.class, bundle, 1, false, 7);

				}else {
					// The dialog shows the server message. Both buttons do nothing beyond closing
					// it.
					DialogUtils.normalDialog(mActivity, "提示", object.optString("msg"), "取消", "去设置", new OnSelectedListenner() {
						@Override
						public void positive() {

						}

						@Override
						public void nagetive() {

						}
					});
					view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);
				}
				// As in the plain create callback, a fresh random string is drawn after each
				// reply, including failures, so a retry sends a new one.
				radmomStr = RandomUtils.random32();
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
	private HttpCallBack deleteBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("取消定金开始：" + App.siteUrl + "AppEarnestController/earnestcancel.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadView.showCont();
			Clog.log("取消结果：" + t);
			try {
				JSONObject json = new JSONObject(t);
				// The status is compared as a string, so both a numeric 0 and "0" count as
				// success.
				if ("0".equals(json.optString("status"))) {
					Ctoast.show("定金取消成功！", Toast.LENGTH_SHORT);
					// isChange records that the deposit data changed, and init("") reloads the
					// fragment with it.
					isChange = true;
					init("");
				} else {
					Ctoast.show("定金取消失败！", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// Content is restored on failure too, so the loading view does not stay up after a
			// network error.
			loadView.showCont();
			Ctoast.showNetWrong();
		}
	};


	private HttpCallBack checkBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			// Math.random() is only put into the logged URL, not into params.
			Clog.log("检查是否有模板：" + App.siteUrl + "AppEarnestController/phoneShowHtml.action?n=" + Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject json=new JSONObject(t);
				// A msg of "0" means a template exists and opens the deposit contract tip screen.
				// Any other msg is shown to the user as its own text.
				if(json.optString("msg").equals("0")){
					Bundle bundle = new Bundle();
					bundle.putString("type", "housing");
					bundle.putString("roomid","");
					bundle.putString("houseId", houseId);
					bundle.putString("earnestId", earnestid);
					bundle.putBoolean("hasSignture",isSignTip);
					bundle.putString("id", receiptid);
					bundle.putBoolean("islook",false);
					ActUtil.add_activity(mActivity,Deposite_Contract_Tip_Activity.class, bundle, 1, true, 13);
				}else {
					Ctoast.show(json.optString("msg"),Toast.LENGTH_SHORT);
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

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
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

	String photo_fkid = "";
	String photo_saleType = "";

}
