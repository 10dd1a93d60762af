/*
 * Lets the user set a price and a deposit for either a housing record or a room, and lists earlier
 * pricing entries below the form. onCreate reads the ids and the type from the intent extras,
 * picks the target id and a role URL from the type, then loads the current values through getSet
 * when a pricing id is present and fetches the history through getHistory. Tapping the confirm
 * button runs postCont, which validates the input, blocks repeat submits with ispost, and posts
 * through initParam and postAction; postBack closes the activity with result code 8 or 7. The
 * postParams field is shared by the submit and history requests, and loadingShow is shown and
 * hidden across the asynchronous callbacks.
 */
package net.quavaro.hosting.whole;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.entity.PriceEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Fixprice_Activity extends ActivityBase {

	private Handler mHandler = new Handler();


	public Calendar cal = null;
	public boolean isEdit = false;

	/**
	 * Set to true before a save request and reset to false in each of postBack's success,
	 * JSON-error and failure paths, so a second tap while a save is pending sends nothing.
	 */
	public boolean ispost = false;
	public EditText fixpriceInput;
	public EditText depositInput;
	public TextView timeLabel;
	/**
	 * Holds the inputs that failed validation in the current postCont call; it is cleared at the
	 * start of each call.
	 */
	public ArrayList<View> errorArr = new ArrayList<View>();
	public ImageView okBtn;
	private int maxNumber = 0;
	/**
	 * Set to houseId when the type is "housing" and to roomid for every other type; it is sent as
	 * fkId on save and as id when the history is requested.
	 */
	public String fkId = "";
	public String houseId = "";
	public boolean isShare = false;
	public Dialog loadingShow;

	/**
	 * An empty value means there is no existing pricing to load, and getSet is skipped.
	 */
	public String priceid = "";
	private String type = "";
	/**
	 * Sent as roleUrl on save for every type except "focus".
	 */
	private String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_fixprice);
		loadingShow = new Loading(Whole_Fixprice_Activity.this,
				R.style.MyDialog);

		//传过来的ID：
		Bundle bundle = this.getIntent().getExtras();
		// Both priceId and houseId must be present even for non-housing types, which read roomid
		// instead; otherwise a toast is shown and the return skips all view setup.
		if (bundle.getString("priceId") != null
				&& bundle.getString("houseId") != null) {
			type = bundle.getString("type");
			// For example, with type "housing", fkId comes from houseId and isShare stays false;
			// with any other type, fkId comes from roomid, isShare is true, and a successful save
			// later returns result code 7 instead of 8.
			if (type.equals("housing")) {
				fkId = bundle.getString("houseId");
				url = "/configSetController/priceingsetHousing.aciton";
			} else {
				fkId = bundle.getString("roomid");
				url = "/hzPricingController/pricingpage.action";
				isShare = true;
			}
			priceid = bundle.getString("priceId");
			Clog.log("-------------priceId:" + priceid);
		} else {
			Ctoast.show("读取ID信息出错，请刷新重试", Toast.LENGTH_LONG);
			finish();
			return;
		}

		// postAction reads companyid and userid from this user.
		user = Find_User_Company_Utils.FindUser();

		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		ImageView backBtn = (ImageView) this.findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActUtil.close_Activity(Whole_Fixprice_Activity.this, ActUtil.zoonin);
			}
		});

		SetButton.setView(backBtn, this, R.color.blue_base,
				R.color.bottomTxtHighLight);

		//确定提交按钮
		okBtn = (ImageView) this.findViewById(R.id.okbtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button keeps this highlight until postBack restores blue_base.
				okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
				postCont();

			}
		});

		fixpriceInput = (EditText) this.findViewById(R.id.fixpriceInput);
		depositInput = (EditText) this.findViewById(R.id.depositInput);

		timeLabel = (TextView) this.findViewById(R.id.timeLabel);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

		timeLabel.setText(sf.format(cal.getTime()));

		fixpriceInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Once either field has text, both watchers reset both fields to the normal
				// background, which clears the red marking from a failed postCont.
				if (fixpriceInput.getText().toString().length() > 0) {
					fixpriceInput
							.setBackgroundResource(R.drawable.post_input);
					depositInput
							.setBackgroundResource(R.drawable.post_input);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		depositInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (depositInput.getText().toString().length() > 0) {
					fixpriceInput
							.setBackgroundResource(R.drawable.post_input);
					depositInput
							.setBackgroundResource(R.drawable.post_input);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (!priceid.equals("")) {
			getSet();
		}


		// The list and adapter are set up before getHistory, so hback can append entries and
		// refresh the view.
		list = new ArrayList<PriceEntity>();

		listView = (ListView) findViewById(R.id.listView);
		adapter = new Dprice_History_Adapter(list);
		listView.setAdapter(adapter);
		mtitle = (TextView) findViewById(R.id.title);
		getHistory();

	}//oncreat end

	public void postCont() {
		errorArr.clear();
		Clog.log("定价：" + fixpriceInput.getText().toString() + "定金："
				+ depositInput.getText().toString());
		// Only the price is required; an empty deposit passes validation and is sent as an empty
		// string.
		if (fixpriceInput.getText().length() < 1) {
			errorArr.add(fixpriceInput);

		}

		for (int i = 0; i < errorArr.size(); i++) {
			errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
		}

		if (errorArr.size() > 0) {
			Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
		} else {

			// While a request is pending, the tap only changes the button colour and sends
			// nothing.
			if (ispost == false) {
				ispost = true;
				loadingShow.show();
				initParam();
				postAction();
			}
		}
	}


	public void initParam() {
		postParams = new HttpParams();
	}

	public HttpParams postParams;

	/**
	 * Relies on initParam having just replaced postParams, so these fields start from an empty
	 * parameter set.
	 */
	public void postAction() {
		postParams.put("id", priceid);
		postParams.put("pricingMoney", (fixpriceInput.getText().toString()));
		postParams.put("depositMoney", (depositInput.getText().toString()));
		postParams.put("companyid", user.getCompanyid());
		postParams.put("userid", user.getUserid());
		postParams.put("type", type);
		postParams.put("fkId", fkId);
		// This signing call runs before roleUrl is added below.
		PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "",
				this);
		// focus 类型不需要 roleUrl

		if (!type.equals("focus")){
			postParams.put("roleUrl", url);
		}


		// A random value is appended as n, so each request URL differs.
		Core.getKJHttp().post(
				App.siteUrl + "AppPricingController/SavePricing.action?n="+ Math.random(), postParams,
				postBack);
	}

	public HttpCallBack postBack = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:add " + App.siteUrl
					+ "AppPricingController/SavePricing.action"
					+ postParams.getUrlParams().toString());
		};

		@Override
		public void onSuccess(String t) {
			// Cleared first so the user can submit again after any outcome.
			ispost = false;
			super.onSuccess(t);
			String responseStr = t; // 把返回值转换成字符串
			Clog.log("定价结果：" + responseStr);
			loadingShow.hide();
			okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
			try {
				JSONObject jsonObj = new JSONObject(responseStr);

				// A status of 1 means the save failed and keeps the screen open; any other integer
				// counts as success. A missing or non-integer status throws and goes to the catch
				// block.
				if (jsonObj.getInt("status") == 1) {
					Ctoast.show("保存失败：" + jsonObj.getString("msg")
							+ "，请联系管理员。", Toast.LENGTH_SHORT);
				} else {
					if (isEdit) {
						Ctoast.show("修改成功", Toast.LENGTH_LONG);
					} else {
						Ctoast.show("添加成功", Toast.LENGTH_LONG);
					}
					Intent intent = new Intent();
					intent.putExtra("result", "ok");
					// For example, type "housing" returns code 8 with result=ok, and any other
					// type returns 7.
					if (isShare == false) {
						setResult(8, intent);
					} else {
						setResult(7, intent);
					}

					finish();
				}
			} catch (JSONException e) {
				ispost = false;
				loadingShow.hide();
				okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
				Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
				Clog.log(e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			// On a network failure the loading dialog is hidden and the button colour restored,
			// but the activity stays open for another try.
			ispost = false;
			okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
			super.onFailure(errorNo, strMsg);

			Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
			Clog.log("error:" + strMsg + "," + errorNo);
			loadingShow.hide();
		}
	};
	public HttpParams setParams;
	/**
	 * Shows the loading dialog and asks the server for the stored price and deposit of priceid;
	 * getSetBack fills the inputs.
	 */
	public void getSet() {
		loadingShow.show();
		setParams = new HttpParams();

		//priceid就是定价配置的id
		setParams.put("pricingId", priceid);
		PostUtil.postDefultStr(setParams, System.currentTimeMillis() + "", "",
				this);
		Core.getKJHttp().post(
				App.siteUrl
						+ "AppPricingController/getPricing.action?n="+ Math.random() ,
				setParams, getSetBack);
	}


	//对应的HttpCallBack
	public HttpCallBack getSetBack = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log("getSetStart:"

					+ App.siteUrl + "AppPricingController/getPricing.action"

					+ setParams.getUrlParams().toString());
		};

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			loadingShow.hide();

			try {
				final JSONObject jsonObj = new JSONObject(t);
				// Both amounts go through CtransUtil.noPoint before they are shown.
				fixpriceInput.setText(CtransUtil.noPoint(jsonObj.getString("pricingMoney")));
				depositInput.setText(CtransUtil.noPoint(jsonObj.getString("depositMoney")));

			} catch (JSONException e) {
				// If the stored values cannot be read or fetched, the activity closes instead of
				// showing an empty form.
				Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
				finish();
				Clog.log(e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
			finish();
			Clog.log("getSetBackError:" + strMsg + "," + errorNo);
			loadingShow.hide();
		}
	};


	/**
	 *
	 * 定价记录
	 */
	private Dprice_History_Adapter adapter;
	private ArrayList<PriceEntity> list;
	private ListView listView;
	private UserEntity user;

	private TextView mtitle;


	/**
	 * Replaces the shared postParams field. The signing call gets a null context and runs before
	 * id and companyid are added.
	 */
	private void getHistory() {
		postParams = new HttpParams();
		PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "",
				null);

		postParams.put("id", fkId);
		postParams.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		Core.getKJHttp().post(
				App.siteUrl+ "AppPricingController/getPricingTable.action?n="+ Math.random(),
				postParams, hback);

	}

	private HttpCallBack hback = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log("记录："
					+ App.siteUrl+ "AppPricingController/getPricingTable.action" + "?n=1"
					+ postParams.getUrlParams());
		};

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("获取记录：" + t);

			try {

				// The reply is read as a JSON array with one object per earlier pricing entry;
				// optString yields an empty string for a missing key.
				JSONArray arr = new JSONArray(t);
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					PriceEntity entity = new PriceEntity();
					JSONObject object = arr.optJSONObject(i);// 直接转JSONObject
					entity.setMan(object.optString("registerName"));
					entity.setMoney(CtransUtil.noPoint(object.optString("depositMoney")));
					entity.setPrice(CtransUtil.noPoint(object.optString("pricingMoney")));
					entity.setTime(Ctime.getTimestampToString(object
							.optString("pricingTime")));
					list.add(entity);
				}
				// An empty array sets the title to the "none yet" text, and any other length sets
				// the plain title.
				if (len == 0)
					mtitle.setText("定价记录（暂无）");
				else
					mtitle.setText("定价记录");

				adapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// A network failure only shows a toast; the list stays empty.
			Ctoast.showNetWrong();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending callbacks on the handler before the reference is cleared.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		// loadingShow is created before the extras check in onCreate, so it exists here even when
		// onCreate returned early.
		loadingShow.dismiss();
	}

}
