/*
 * Runs the form for creating, editing or deleting the broadband record of one housing id. onCreate
 * reads the extras, sets type to "1" for a new record or "2" for an edit, and initView fills four
 * spinners from dictionary lists; in edit mode it then fetches the stored record to fill the form.
 * Save checks the required fields before posting them all, and delete posts only saleType and id.
 * After a successful save or delete, the screen returns "ok" through setResult and finishes. The
 * requests share the params field, which each request method rebuilds, and the fetched record
 * replaces id.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Net_Edit_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener{

	private TextView okbtn,tvdate;
	private Button deletbtn;
	private ImageView backbtn;
	/**
	 * Each spinner is given one name list and one value list from below; initView passes them in
	 * pairs.
	 */
	private CustomSpinner serverSp,typeSp,modelSp,paySp;
	private CustomInput tvname,tvidcard,tvnetName,tvnetPsw,tvMoney,tvnetByte,tvmoName,tvmoPsw,tvWIFI,tvPhone,tvRemark;
	/**
	 * Name and value lists for the same spinner are filled together by its reset method, so entry
	 * i of one always pairs with entry i of the other.
	 */
	private ArrayList<String> serverArr = new ArrayList<>(),serverArrValue = new ArrayList<>();
	private ArrayList<String> typeArr = new ArrayList<>(),typeArrValue = new ArrayList<>();
	private ArrayList<String> modelArr = new ArrayList<>(),modelArrValue = new ArrayList<>();
	private ArrayList<String> payArr = new ArrayList<>(),payArrValue = new ArrayList<>();
	private DatePickerDialog datePickerDialog;
	private Loading loading;
	/**
	 * Rebuilt by each request method; the onPreStart logs read whichever request built it last.
	 */
	private HttpParams params;
	private UserEntity user;

	/**
	 * type is "1" for a new record and "2" for an edit, and is sent only with the save.
	 */
	private String saleType = "",type = "";
	private boolean isEdit = false;
	/**
	 * Views that failed the last validation; postActon clears it at the start of every attempt.
	 */
	private ArrayList<View> errArr = new ArrayList<>();
	/**
	 * ramdom is drawn once in onCreate and reused for every save from this screen, while fetch and
	 * delete draw a fresh value per call; id starts from the extras and is replaced by the fetched
	 * record's id.
	 */
	private String ramdom = "", housingId = "", id = "";

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_net_edit_activity);
		Bundle bundle = this.getIntent().getExtras();

		user = Find_User_Company_Utils.FindUser();

		// Extras are read only when housingId is non-empty; otherwise housingId, saleType and id
		// stay "" and type stays "", so a save posts type "".
		if(!"".equals(bundle.getString("housingId"))){
			housingId = bundle.getString("housingId");
			saleType = bundle.getString("saleType");
			id = bundle.getString("id");
			if(bundle.getBoolean("isEdit")){
				isEdit = true;
				type = "2";
			}else{
				type = "1";
				isEdit = false;
			}
		}
		ramdom = RandomUtils.random32();
		loading = new Loading(Share_Net_Edit_Activity.this, R.style.MyDialog);
		// initView must run before the listeners are attached, because it assigns the view fields;
		// in edit mode it also starts the fetch.
		initView();
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postActon();
			}
		});
		deletbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postDelete();
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				putMsgBack("");
				finish();
			}
		});
		tvdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerDialog.show();
			}
		});
		// Created after the tvdate listener is attached, which is fine because the listener only
		// reads datePickerDialog when clicked.
		datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice,
				new DatePickerDialog.datePickerDialogInterface() {

					@Override
					public void onDatePickerClick(boolean choose) {
						// Months arrive zero-based, since init below passes Calendar.MONTH, so 1
						// is added; month 2 and day 5 give "-03" and "-05", so the text reads
						// year-03-05.
						int month = datePickerDialog.getMonth() + 1;
						String months = "";
						if (month < 10) {
							months = "0" + month;
						} else {
							months = "" + month;
						}
						String day = "";
						if (datePickerDialog.getDay() < 10) {
							day = "0" + datePickerDialog.getDay();
						} else {
							day = "" + datePickerDialog.getDay();
						}
						tvdate.setText(datePickerDialog.getYear() + "-" + months
								+ "-" + day);
				}
		});
		// Starts the dialog on today's date.
		Calendar calendar = Calendar.getInstance();//获取日历
		datePickerDialog.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
	}

	/**
	 * 初始化组件
	 */
	private void initView(){
		okbtn = (TextView) findViewById(R.id.addbtn);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		deletbtn = (Button) findViewById(R.id.delete);
		tvdate = (TextView) findViewById(R.id.onDate);
		tvname = (CustomInput) findViewById(R.id.name);
		tvidcard = (CustomInput) findViewById(R.id.idCard);
		tvnetName = (CustomInput) findViewById(R.id.netName);
		tvnetPsw = (CustomInput) findViewById(R.id.netPsw);
		tvMoney = (CustomInput) findViewById(R.id.money);
		tvnetByte = (CustomInput) findViewById(R.id.netByte);
		tvmoName = (CustomInput) findViewById(R.id.moName);
		tvmoPsw = (CustomInput) findViewById(R.id.moPsw);
		tvPhone = (CustomInput) findViewById(R.id.repairPhone);
		tvRemark = (CustomInput) findViewById(R.id.remark);
		tvWIFI = (CustomInput) findViewById(R.id.wifiPsw);
		// Each spinner gets this activity as listener plus a kind key; because onSpinnerClick does
		// nothing, the choices are only read at save time through getValue.
		serverSp = new CustomSpinner(this,R.id.serverSp, this,serverArr,serverArrValue,"server");
		typeSp = new CustomSpinner(this,R.id.typeSp, this,typeArr,typeArrValue,"type");
		modelSp = new CustomSpinner(this,R.id.modelSp, this,modelArr,modelArrValue,"model");
		paySp = new CustomSpinner(this,R.id.paySp, this,payArr,payArrValue,"pay");

		// The lists are filled before getEditMsg starts, so they are in place when its reply calls
		// showValue.
		resetServer();
		resetType();
		resetModel();
		resetPay();
		if(isEdit)
			getEditMsg();
	}

	/**
	 * Intentionally empty: selections are read in postActon and post rather than tracked here.
	 */
	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

	/**
	 * 服务商控件重置
	 */
	private void resetServer(){
		serverArr.clear();
		serverArrValue.clear();
		// Dictionary entries for this key give the shown name (getDiname) and the sent value
		// (getDivalue).
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("server_name");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			serverArr.add(tmpEntity.getDiname());
			serverArrValue.add(tmpEntity.getDivalue());
		}
		// A blank entry at index 0 of both lists gives an unselected option whose value is "",
		// which postActon treats as missing; with an empty dictionary the spinner holds only this
		// blank.
		serverArr.add(0,"");
		serverArrValue.add(0,"");
		serverSp.notifyDataSetChanged();
	}

	/**
	 * 宽带类型控件重置
	 */
	private void resetType(){
		typeArr.clear();
		typeArrValue.clear();
		// Same pattern as resetServer, using the broadband_type dictionary.
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("broadband_type");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			typeArr.add(tmpEntity.getDiname());
			typeArrValue.add(tmpEntity.getDivalue());
		}
		typeArr.add(0,"");
		typeArrValue.add(0,"");
		typeSp.notifyDataSetChanged();
	}

	/**
	 * 光猫模式控件重置
	 */
	private void resetModel(){
		modelArr.clear();
		modelArrValue.clear();
		// Same pattern as resetServer, using the optical_pattern dictionary.
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("optical_pattern");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			modelArr.add(tmpEntity.getDiname());
			modelArrValue.add(tmpEntity.getDivalue());
		}
		modelArr.add(0,"");
		modelArrValue.add(0,"");
		modelSp.notifyDataSetChanged();
	}

	/**
	 * 付款方式控件重置
	 */
	private void resetPay(){
		payArr.clear();
		payArrValue.clear();
		// Same pattern as resetServer, using the fz_payment_methods dictionary.
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("fz_payment_methods");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			payArr.add(tmpEntity.getDiname());
			payArrValue.add(tmpEntity.getDivalue());
		}
		payArr.add(0,"");
		payArrValue.add(0,"");
		paySp.notifyDataSetChanged();
	}

	/**
	 * 验证必填信息，成功发送post
	 */
	private void postActon(){
		// Each spinner counts as missing when its value is "", and each text field when it is
		// empty.
		errArr.clear();
		if("".equals(serverSp.getValue()))
			errArr.add(serverSp.getSpinner());
		if("".equals(typeSp.getValue()))
			errArr.add(typeSp.getSpinner());
		if("".equals(modelSp.getValue()))
			errArr.add(modelSp.getSpinner());
		// The date text stays empty until a date is picked or the edit fetch fills it; tvRemark is
		// the only input not checked.
		if(tvdate.getText().toString().length()<1)
			errArr.add(tvdate);
		if("".equals(paySp.getValue()))
			errArr.add(paySp.getSpinner());
		if(tvname.getText().toString().length()<1)
			errArr.add(tvname);
		if(tvidcard.getText().toString().length()<1)
			errArr.add(tvidcard);
		if(tvnetName.getText().toString().length()<1)
			errArr.add(tvnetName);
		if(tvnetPsw.getText().toString().length()<1)
			errArr.add(tvnetPsw);
		if(tvMoney.getText().toString().length()<1)
			errArr.add(tvMoney);
		if(tvnetByte.getText().toString().length()<1)
			errArr.add(tvnetByte);
		if(tvmoName.getText().toString().length()<1)
			errArr.add(tvmoName);
		if(tvmoPsw.getText().toString().length()<1)
			errArr.add(tvmoPsw);
		if(tvPhone.getText().toString().length()<1)
			errArr.add(tvPhone);
		if(tvWIFI.getText().toString().length()<1)
			errArr.add(tvWIFI);

		// Every failing view is turned red.
		for (int i = 0; i < errArr.size(); i++) {
			errArr.get(i).setBackgroundResource(R.drawable.post_input_red);
		}
		if (errArr.size() > 0) {
			Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
			int[] position = new int[2];
			errArr.get(0).getLocationInWindow(position);

		} else {
			// The request is sent only when no field failed.
			post();
		}

	}

	/**
	 * 发送保存报文
	 */
	private void post(){
		// The postBack callbacks hide this again.
		loading.show();
		params = new HttpParams();
		// PostUtil adds its default fields to params from the current time in milliseconds and
		// ramdom.
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", ramdom , Share_Net_Edit_Activity.this);
		params.put("housingId",housingId);
		params.put("saleType",saleType);
		params.put("type",type);
		// In edit mode this is the id of the fetched record; for a new record it is the id from
		// the extras.
		params.put("id",id);
		params.put("companyid", user.getCompanyid());
		params.put("createtime",System.currentTimeMillis()+"");
		params.put("serverName",serverSp.getValue());
		params.put("broadbandType",typeSp.getValue());
		params.put("opticalPattern",modelSp.getValue());
		params.put("installDate1", tvdate.getText().toString());
		params.put("name", tvname.getText().toString());
		params.put("idcard", tvidcard.getText().toString());
		params.put("payMethod", paySp.getValue());
		params.put("accounts", tvnetName.getText().toString());
		params.put("password", tvnetPsw.getText().toString());
		params.put("monthMoney", tvMoney.getText().toString());
		params.put("broadbandSpeed", tvnetByte.getText().toString());
		params.put("routerAccounts", tvmoName.getText().toString());
		params.put("routerPassword", tvmoPsw.getText().toString());
		params.put("wifiPassword", tvWIFI.getText().toString());
		params.put("maintainphone", tvPhone.getText().toString());
		params.put("remark", tvRemark.getText().toString());
		// The random n query value makes every request URL differ.
		Core.getKJHttp().post(App.siteUrl+"AppWifiController/savewifi.action?n="+ Math.random(),params,postBack);
	}

	/**
	 * 发送获取修改信息报文
	 */
	private void getEditMsg(){
		loading.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", RandomUtils.random32() , Share_Net_Edit_Activity.this);
		// The fetch uses the lower-case key housingid, while the save sends housingId.
		params.put("housingid",housingId);
		params.put("companyid",user.getCompanyid());
		Core.getKJHttp().post(App.siteUrl+"AppWifiController/updatewifipage.action?n="+ Math.random(),params,getBack);
	}

	/**
	 * 发送删除报文
	 */
	private void postDelete(){
		loading.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", RandomUtils.random32() , Share_Net_Edit_Activity.this);
		params.put("saleType",saleType);
		params.put("id",id);
		Core.getKJHttp().post(App.siteUrl+"AppWifiController/deletewifi.action?n="+ Math.random(),params,deleteBack);
	}

	/**
	 * Result code 7 carries "" after back and "ok" after a successful save or delete.
	 */
	private void putMsgBack(String result){
		Intent intent = new Intent();
		intent.putExtra("result",result);
		setResult(7,intent);
	}

	/**
	 * Fills the form from the fetched record.
	 */
	private HttpCallBack getBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "AppWifiController/updatewifipage.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loading.hide();
			try{
				// An answer without "result" (an error reply) shows its msg and leaves the form as
				// it is.
				JSONObject jsonObject = new JSONObject(t).optJSONObject("result");
				if (jsonObject == null) {
					Ctoast.show(new JSONObject(t).optString("msg"), Toast.LENGTH_SHORT);
					return;
				}
				serverSp.showValue(jsonObject.optString("serverName"));
				typeSp.showValue(jsonObject.optString("broadbandType"));
				modelSp.showValue(jsonObject.optString("opticalPattern"));
				// Ctime turns the stored installDate into text; the save later sends that text as
				// installDate1.
				tvdate.setText(Ctime.getTimestampToString(jsonObject.optString("installDate")));
				paySp.showValue(jsonObject.optString("payMethod"));
				tvname.setText(jsonObject.optString("name"));
				tvidcard.setText(jsonObject.optString("idcard"));
				tvnetName.setText(jsonObject.optString("accounts"));
				tvnetPsw.setText(jsonObject.optString("password"));
				// monthMoney is passed through CtransUtil.noPoint before it is shown.
				tvMoney.setText(CtransUtil.noPoint(jsonObject.optString("monthMoney")));
				tvnetByte.setText(jsonObject.optString("broadbandSpeed"));
				tvmoName.setText(jsonObject.optString("routerAccounts"));
				tvmoPsw.setText(jsonObject.optString("routerPassword"));
				tvWIFI.setText(jsonObject.optString("wifiPassword"));
				tvPhone.setText(jsonObject.optString("maintainphone"));
				tvRemark.setText(jsonObject.optString("remark"));
				// Later saves and deletes now use the fetched record's id.
				id = jsonObject.optString("id");
			}catch (JSONException e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loading.hide();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Handles the save reply.
	 */
	private HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "AppWifiController/savewifi.action?n=xx");
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("保存结果：" + t);
			loading.hide();
			try{
				JSONObject jsonObject = new JSONObject(t);
				// Success is status 0 read with optInt, which also gives 0 when status is absent.
				if(jsonObject.optInt("status") == 0){
					Ctoast.show("编辑成功",Toast.LENGTH_SHORT);
					putMsgBack("ok");
					finish();
				}else{
					Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loading.hide();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Handles the delete reply.
	 */
	private HttpCallBack deleteBack = new HttpCallBack() {
		@Override  
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "AppWifiController/deletewifi.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("删除结果：" + t);
			loading.hide();
			try{
				JSONObject jsonObject = new JSONObject(t);
				// Here status is compared as the string "0"; optString gives "" when status is
				// absent, so that reply counts as a failure.
				if(jsonObject.optString("status").equals("0")){
					Ctoast.show("删除成功",Toast.LENGTH_SHORT);
					putMsgBack("ok");
					finish();
				}else{
					Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loading.hide();
			Ctoast.showNetWrong();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the loading dialog here ensures it does not outlive the activity.
		loading.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event sets the "" result and finishes; repeated events fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			putMsgBack("");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
