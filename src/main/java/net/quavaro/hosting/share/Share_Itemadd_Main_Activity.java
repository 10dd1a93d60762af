/*
 * Lets the user add or edit a record of goods added to a housing unit. The user picks a kind and a
 * source from dictionary-backed spinners, chooses the goods on a child screen and attaches photos.
 * onCreate reads the intent extras to pick add mode, which needs houseId, or edit mode, which
 * loads the saved record through getCont. It also fetches a config string once when the cached
 * copy in App is shorter than five characters. Chosen goods live in items, and fillGoods turns
 * them into the label, the goodStr value string and the total price. postCont validates,
 * postAction builds the parameters, BackPost attaches the photos and posts, and postBack returns a
 * result code and finishes.
 */
package net.quavaro.hosting.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.SpinnerEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Photo handling comes from ActivityTakePhoto: postImgArr, photoLimit, isFromItemadd, initUI,
 * addBitmapFromUrl, setEmpty and resetImage. Both spinners report their selections through
 * onSpinnerClick.
 */
public class Share_Itemadd_Main_Activity extends ActivityTakePhoto implements
		CustomSpinner.onSpinnerListener{
	/**
	 * Used only to set isInit after a delay once an edited record has been shown.
	 */
	private Handler mHandler = new Handler();
	private UserEntity user;
	public TextView timeLabel,goodsLabel,priceLabel;
	public TextView whereInput;
	public Calendar cal = null;
	public ImageView okBtn;
	public boolean isEdit = false;
	public final static int itemaddFlag = 1;
	public CustomSpinner kindSpinner,fromSpinner;
	/**
	 * kindArr and kindValueArr are parallel lists: the display name at index i belongs to the
	 * dictionary value at the same index. The spinner holds these same list objects, so resetKind
	 * refills them in place and then notifies it.
	 */
	public ArrayList<String> kindArr = new ArrayList<String>();
	public ArrayList<String> kindValueArr = new ArrayList<String>();
	public ArrayList<String> fromArr = new ArrayList<String>();
	public ArrayList<String> fromValueArr = new ArrayList<String>();
	/**
	 * Goods chosen on the child screen. The list is passed to that screen and replaced by the list
	 * it returns, and only checked entries count in fillGoods.
	 */
	public ArrayList<SpinnerEntity> items = new ArrayList<SpinnerEntity>();
	public HttpParams postParams;
	/**
	 * True while a save request is in flight. postCont skips postAction while it is set, and both
	 * outcomes of postBack clear it.
	 */
	public boolean ispost = false;
	public Dialog loadingShow;
	/**
	 * Parallel lists of invalid views and their messages. The first pair drives the scroll target
	 * and the toast.
	 */
	public ArrayList<View> errorArr = new ArrayList<View>();
	public ArrayList<String> errorMsgArr = new ArrayList<String>();
	public HttpParams setParams,contParams;
	public String houseId = "";
	/**
	 * Starts true, so setResult uses shareUpdated unless this is changed.
	 */
	public boolean isShare = true;
	private ScrollView scrollView;
	/**
	 * goodStr is the value encoding sent as goodsid: one "value-num-price," per checked item, e.g.
	 * "12-2.0-50.0,".
	 */
	private String kindId,goodsId,goodStr="";
	/**
	 * Stays false until the first data is shown. While it is false, a kind change only records
	 * kindId and does not clear the chosen goods.
	 */
	private Boolean isInit = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_itemadd);
		user = Find_User_Company_Utils.FindUser();
		loadingShow = new Loading(this, R.style.MyDialog);
		Bundle bundle = getIntent().getExtras();
		// Only the presence of the "isEdit" extra matters; its content is not read. Add mode needs
		// houseId, and without it the screen closes at once with a toast.
		if (bundle.getString("isEdit") == null) {
			isEdit = false;
			if(bundle.getString("houseId") == null){
				Ctoast.show("读取ID信息出错，请刷新重试", Toast.LENGTH_LONG);
				finish();
				return;
			}else{
				houseId = bundle.getString("houseId");
			}
		} else {
			isEdit = true;
			// In edit mode houseId stays "" and goodsId names the record to load and later update.
			goodsId = bundle.getString("goodsId");
		}
		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SetButton.setView(backBtn, this, R.color.blue_base,
				R.color.bottomTxtHighLight);
		okBtn = (ImageView) findViewById(R.id.okbtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the button as pressed. postCont or a response callback sets it back to
				// blue_base.
				okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
				postCont();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		timeLabel = (TextView) findViewById(R.id.timeLabel);
		goodsLabel = (TextView) findViewById(R.id.goodsLabel);
		priceLabel = (TextView) findViewById(R.id.priceLabel);
		whereInput = (EditText) findViewById(R.id.whereInput);
		kindSpinner = new CustomSpinner(this, R.id.kindSpinner, this,
				kindArr, kindValueArr, "kind");
		fromSpinner = new CustomSpinner(this, R.id.fromSpinner, this,
				fromArr, fromValueArr, "from");
		// Must run after both spinners are built, because these calls notify the spinners.
		resetKind();
		resetFrom();
		goodsLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundleChoose = new Bundle();
				// Choosing goods requires a kind. The selected kind value and the current items go
				// to the child screen, so earlier choices come back preselected, and request code
				// 1 matches onActivityResult.
				if(kindId.isEmpty()){
					Ctoast.show("请先选择物品种类", Toast.LENGTH_LONG);
				}else{
					bundleChoose.putString("kindId",kindSpinner.getValue());
					bundleChoose.putSerializable("items", items);
					ActUtil.add_activity(Share_Itemadd_Main_Activity.this, Share_Itemadd_GoodsChoose_Activity.class, bundleChoose, ActUtil.left, true, 1);
				}
			}
		});

		// Edit mode fills the fields from the server and sets isInit later. Add mode shows today's
		// date and allows clearing at once.
		if (isEdit) {
			getCont();
		} else {
			timeLabel.setText(formatTime());
			isInit = true;
		}
		// The config string is cached in App and fetched only when shorter than 5 characters, e.g.
		// empty on first use, so later openings reuse it.
		if(App.getInstance().itemAddJsonStr.length() < 5){
			getSet();
		}
		// Up to three photos are allowed; getContBack fills slots 0 to 2 from url1 to url3.
		photoLimit = 3;
		isFromItemadd = true;
		initUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Only request code 1 is handled, and the result must carry "ok". The returned
				// chooseArr replaces items as a whole.
				if (data != null
						&& data.getExtras().getString("result").equals("ok")) {
					items = (ArrayList<SpinnerEntity>) data.getExtras().getSerializable("chooseArr");
					fillGoods();
				}
				break;
			default:
				break;
		}
	}
	public void fillGoods(){
		// Both strings are rebuilt from scratch on each call, so repeated calls never duplicate
		// entries. Each checked item adds a trailing comma, and unchecked items are skipped. With
		// no checked item the label becomes empty and the price "0.0元".
		String goodString = "";
		goodStr= "";
		double total =0;
		for(SpinnerEntity entity : items){
			if(entity.isChecked()){
				String tmpStr = entity.getTitle() + "(" + entity.getNum()+ ")【"+entity.getPrice()+"元】,",
						tmpValueStr = entity.getValue() + "-" + entity.getNum()+ "-"+entity.getPrice()+",";
				goodString+=tmpStr;
				goodStr+=tmpValueStr;
				// The total is the sum of count × price of the checked items. Two items at 50 and
				// one at 30 show "130.0元".
				total+= entity.getNum() * entity.getPrice();
			}
		}
		goodsLabel.setText(goodString);
		priceLabel.setText(total + "元");
		// Clears the red error background that postCont may have set.
		goodsLabel.setBackgroundResource(R.drawable.post_input);
	}
	private void resetKind() {
		kindArr.clear();
		kindValueArr.clear();
		// Kind options come from the dictionary group "goods_type", and sources from "goods_sourc"
		// in resetFrom.
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("goods_type");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			kindArr.add(tmpEntity.getDiname());
			kindValueArr.add(tmpEntity.getDivalue());
		}
		kindSpinner.notifyDataSetChanged();
	}

	private void resetFrom() {
		fromArr.clear();
		fromValueArr.clear();
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("goods_sourc");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			fromArr.add(tmpEntity.getDiname());
			fromValueArr.add(tmpEntity.getDivalue());
		}
		fromSpinner.notifyDataSetChanged();
	}
	public void postCont(){
		errorArr.clear();errorMsgArr.clear();
		// The only check is a non-empty goods label. Because fillGoods writes an empty label when
		// nothing is checked, that case fails here.
		if(goodsLabel.getText().toString().length() == 0){
			errorArr.add(goodsLabel);errorMsgArr.add("请选择增配物品");
		}
		if(errorArr.size() > 0){
			for(int i = 0 ; i < errorArr.size() ; i++){
				errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
			}
			okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
			// Scrolls to the top first so getLocationInWindow measures against unscrolled content.
			// It then smooth-scrolls there, minus the status bar and twice the title height, so
			// the field lands below the header.
			scrollView.scrollTo(0,0);
			int[] position = new int[2];
			errorArr.get(0).getLocationInWindow(position);
			scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - ((int)getResources().getDimension(R.dimen.title_height)*2));
			Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
		}else{
			// A second tap during a pending save does nothing.
			if (!ispost) {
				ispost = true;
				loadingShow.show();
				postAction();
			}
		}
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {
		switch (skind) {
			case "kind":
				// Only "kind" events are handled; "from" selections need no reaction. After init,
				// a changed kind clears items, both labels and goodStr, since the chosen goods
				// belonged to the old kind.
				if(kindId!=kindSpinner.getValue()){
					kindId = kindSpinner.getValue();
					if(isInit){
						items.clear();
						goodsLabel.setText("");
						priceLabel.setText("");
						goodStr = "";
					}
					goodsLabel.setBackgroundResource(R.drawable.post_input);
				}
				break;
		}
	}
	public void postAction(){
		postParams = new HttpParams();
		if(isEdit){
			postParams.put("id", goodsId);
		}
		// The date text is converted by Ctime.toMill and sent as a millisecond string.
		postParams.put("addTime", ""+	Ctime.toMill(timeLabel.getText().toString()));
		postParams.put("companyid",user.getCompanyid());
		postParams.put("userid", user.getUserid());
		postParams.put("goodsName",	goodsLabel.getText().toString());
		// The kind value is sent as goodsDescribe and the display text as goodsName. getContBack
		// reads both back in the same roles.
		postParams.put("goodsDescribe", kindSpinner.getValue());
		postParams.put("goodsid",goodStr);
		postParams.put("goodsSource", fromSpinner.getValue());
		// Drops the last character, the "元" added by fillGoods, so "130.0元" is sent as "130.0".
		// Validation keeps the label non-empty here.
		postParams.put("goodsPrice",	priceLabel.getText().toString().substring(0,priceLabel.getText().toString().length()-1));
		postParams.put("goodsBefore",	whereInput.getText().toString());
		// Empty in edit mode, where id identifies the record instead.
		postParams.put("housingId",houseId);
		BackPost backPost = new BackPost();
		backPost.execute(0);
	}
	/**
	 * doInBackground only adds photo files to postParams. onPostExecute runs afterwards on the UI
	 * thread, applies PostUtil.postDefultStr, adds roleUrl after that call and posts.
	 */
	public class BackPost extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] p1) {
			for (int i = 0; i < postImgArr.size(); i++) {
				// Slots whose path has 3 or fewer characters are skipped. Numbering follows the
				// slot index, so an empty middle slot leaves a gap, e.g. file1 and file3.
				if(postImgArr.get(i).getPath().length() > 3){
					postParams.put("file" + (i + 1), new File(
							postImgArr.get(i).getPath()));
					Clog.log("测试图片：file" + (i + 1) + "  " + new File(
							postImgArr.get(i).getPath()));
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			PostUtil.postDefultStr(postParams,
					System.currentTimeMillis() + "", "", Share_Itemadd_Main_Activity.this);
			postParams.put("roleUrl",
					"/cotenantHousingController/findMenu.action");
			if(isEdit){
				// Edit mode posts to UpdateGoods and add mode to Savegoods. The random n query
				// value makes every request URL differ.
				Core.getKJHttp().post(App.siteUrl + "AppGoodsController/UpdateGoods.action?n="
								+ Math.random(), postParams,
						postBack);
			}else{
				Core.getKJHttp().post(App.siteUrl + "AppGoodsController/Savegoods.action?n="
								+ Math.random(), postParams,
						postBack);
			}
		}
	}


	public HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:add " + App.siteUrl
					+ "AppGoodsController/Savegoods.action"
					+ postParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			ispost = false;
			super.onSuccess(t);
			String responseStr = t;
			Clog.log("测试是否 修改添加成功"+responseStr);
			loadingShow.hide();
			okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				Clog.log("测试 status "+jsonObj.optInt("status"));
				// A status of 1 is a failure shown with the server's msg, and any other status
				// counts as success. A missing status throws and lands in the catch.
				if (jsonObj.getInt("status") == 1) {
					Ctoast.show("保存失败："+ jsonObj.getString("msg")+"，请联系管理员。",
							Toast.LENGTH_SHORT);
				}else{
					if(isEdit){
						Ctoast.show("修改成功", Toast.LENGTH_LONG);
					}else{
						Ctoast.show("添加成功", Toast.LENGTH_LONG);
					}
					Intent intent = new Intent();
					intent.putExtra("result", "ok");
					// The caller gets result=ok with a result code chosen by isShare.
					if(!isShare){
						setResult(ActUtil.wholeUpdated, intent);
					}else{
						setResult(ActUtil.shareUpdated, intent);
					}
					finish();
				}
			} catch (JSONException e) {
				// A parse error keeps the screen open so the user can press save again.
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
			ispost = false;
			okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
			super.onFailure(errorNo, strMsg);
			Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
			Clog.log("error:" + strMsg + "," + errorNo);
			loadingShow.hide();
		}
	};

	/**
	 * Loads the company's goods config into App.itemAddJsonStr. Any failure, network or parsing,
	 * closes the screen.
	 */
	public void getSet() {
		loadingShow.show();
		setParams = new HttpParams();
		setParams.put("companyid", user.getCompanyid());
		PostUtil.postDefultStr(setParams,
				System.currentTimeMillis() + "", "", this);
		setParams.put("roleUrl",
				" /cotenantHousingController/goods_addpage1.action ");
		Core.getKJHttp().post(App.siteUrl+"AppGoodsController/getGoods.action?n="
						+ Math.random(), setParams,
				getSetBack);
	}
	public HttpCallBack getSetBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("getSetStart:" + App.siteUrl
					+ "AppGoodsController/getGoods.action"
					+ setParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			String responseStr = new String(t);
			Clog.log(responseStr);
			loadingShow.hide();
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				// Kept as raw text; nothing here parses it further.
				App.getInstance().itemAddJsonStr = jsonObj.getString("result");
			} catch (JSONException e) {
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
	 * Loads the record given by goodsId for edit mode; on success getContBack fills every field
	 * and rebuilds items.
	 */
	public void getCont() {
		loadingShow.show();
		contParams = new HttpParams();
		contParams.put("goodsid", goodsId);
		contParams.put("companyid", user.getCompanyid());
		PostUtil.postDefultStr(contParams,
				System.currentTimeMillis() + "", "", this);
		contParams.put("roleUrl",
				" /cotenantHousingController/goods_addpage1.action ");
		Core.getKJHttp().post(App.siteUrl+"AppGoodsController/getGoodsFind.action?n="
						+ Math.random(), contParams,
				getContBack);
	}
	public HttpCallBack getContBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("getContStart:" + App.siteUrl
					+ "AppGoodsController/getGoodsFind.action"
					+ contParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			String responseStr = new String(t);
			Clog.log(responseStr);
			loadingShow.hide();
			try {
				// All fields are read from the nested "result" object, and a missing key throws
				// and closes the screen.
				JSONObject jsonObj = new JSONObject(responseStr).getJSONObject("result");
				timeLabel.setText(Ctime.getTimestampToString(jsonObj.getString("addTime")));
				kindSpinner.showValue(jsonObj.getString("goodsDescribe"));
				fromSpinner.showValue(jsonObj.getString("goodsSource"));
				whereInput.setText(jsonObj.getString("goodsBefore"));
				// Each of the three photo slots is filled from its URL or marked empty, with short
				// pauses between image loads. resetImage then runs after all three.
				if(!jsonObj.isNull("url1")){
					addBitmapFromUrl(jsonObj.getString("url1"),0);
				}else{
					setEmpty(0);
				}
				if(!jsonObj.isNull("url2")){
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
					}
					addBitmapFromUrl(jsonObj.getString("url2"),1);
				}else{
					setEmpty(1);
				}
				if(!jsonObj.isNull("url3")){
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
					}
					addBitmapFromUrl(jsonObj.getString("url3"),2);
				}else{
					setEmpty(2);
				}
				resetImage();
				// Rebuilds items from the two comma lists, matched by index. "12-2.0-50.0" gives
				// value 12, num 2.0 and price 50.0, and the title is the name text before the
				// first "(". Numbers that fail to parse become 0. split drops the trailing empty
				// piece left by the final comma, so no extra entry appears.
				String[] goodsArr = jsonObj.getString("goodsid").split(","),
						goodsNameArr = jsonObj.getString("goodsName").split(",");
				for(int k = 0 ; k < goodsArr.length; k++){
					String[] itemArr = goodsArr[k].split("-");
					SpinnerEntity entity = new SpinnerEntity();
					String nameStr = goodsNameArr[k].substring(0,goodsNameArr[k].indexOf("("));
					entity.setTitle(nameStr);
					entity.setValue(itemArr[0]);
					try{
						entity.setNum(Double.parseDouble(itemArr[1]));
					}catch(NumberFormatException e){
						entity.setNum(0);
					}
					try {
						entity.setPrice(Double.parseDouble(itemArr[2]));
					} catch (NumberFormatException e) {
						entity.setPrice(0);
					}
					entity.setChecked(true);
					items.add(entity);
				}
				// Rebuilds the label, goodStr and price from the loaded items, so saving an
				// unchanged record resends the same encoding.
				fillGoods();
				// allow kind changes to clear the goods only after the loaded values are shown
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isInit = true;
					}
				}, 500);
			} catch (JSONException e) {
				Ctoast.show("读取增配信息出错，请重试。", Toast.LENGTH_LONG);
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
			Clog.log("getContBackError:" + strMsg + "," + errorNo);
			loadingShow.hide();
		}
	};

	/**
	 * Builds year-month-day with zero padding. Calendar.MONTH counts from 0, so month index 2 on
	 * day 5 gives the year followed by "-03-05".
	 */
	public String formatTime() {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(year);
		if (month + 1 < 10) {
			stringBuilder.append("-0");
			stringBuilder.append(month + 1);
		} else {
			stringBuilder.append("-");
			stringBuilder.append(month + 1);
		}

		if (day < 10) {
			stringBuilder.append("-0");
			stringBuilder.append(day);
		} else {
			stringBuilder.append("-");
			stringBuilder.append(day);
		}

		return stringBuilder.toString();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog so it does not outlive the activity's window.
		loadingShow.dismiss();
	}
}
