/*
 * Runs the form for creating or editing one housing-stock record. onCreate reads the record id, a
 * fallback number and an edit flag from the launching Intent. It fills the spinners from local
 * dictionaries, then asks the server for per-company settings and, when editing, the stored
 * record, which spicalBack applies to the form. Choosing a city reloads the area and store lists
 * from the server, choosing an area rebuilds the address list, and choosing a store rebuilds the
 * grouping list. On submit, checkAction validates, nextStep may run a duplicate check
 * (checkIsExist), and post hands the fields to BackPost, which attaches photo files off the main
 * thread before posting. postParams is shared by the phone check, the duplicate check and the
 * save, and the caller receives result code 7 through putMsgBack.
 */
package net.quavaro.hosting.reserve;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Add_Edit_Photo_Activity;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.SharePreferenceUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.GroupingInfo;
import net.quavaro.hosting.whole.LoginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.bitmap.BitmapCreate;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Spinner selections come back through onSpinnerClick, tagged with the kind string each
 * CustomSpinner was built with, such as "city", "area" or "store".
 */
public class Reserve_Add_Base_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener {
	/**
	 * Each CustomSpinner is given a label list and a value list of the same order, and getValue
	 * returns the value at the selected position.
	 */
	private CustomSpinner typeSp, storeSp, propertySp, statusSp, citySP, groupSP, areaSp, adressSp, cellSp,
			decorationSp, furnitureSp, resourseSp, towardSp, buildTypeSp, noiseSp, lightSp, houseBugSp, feeSp, modeSp,
			hxSpinner_1, hxSpinner_2, hxSpinner_3, hxSpinner_4, hxSpinner_5;
	private CustomInput building, buildSize, houseNumber, rentMoney, phone, name, insideSize, remark;
	private TextView loginMan, number;
	private ImageView backbtn, addbtn, mianImg, addpic;
	/**
	 * Parameters of the settings request, kept in a field so spicalBack's onPreStart can log them.
	 */
	private HttpParams params;
	private HttpParams postParams;
	/**
	 * Photos to upload in order: entry i is sent as part "file(i+1)", and entry 0 is the one
	 * previewed in mianImg.
	 */
	private ArrayList<AlbumEntity> postImgArr1 = new ArrayList<AlbumEntity>();
	/**
	 * Remote URLs of the record's existing photos, filled when editing and handed to the photo
	 * editor together with postImgArr1.
	 */
	private ArrayList<String> imgUrlArr = new ArrayList<>();
	/**
	 * Each *Arr list holds display labels and its *ArrValue partner holds the codes at the same
	 * indexes, so both must be cleared, filled and prefixed together.
	 */
	private ArrayList<String> storeArr = new ArrayList<String>();
	private ArrayList<String> storeArrValue = new ArrayList<String>();
	private ArrayList<String> propertyArr = new ArrayList<String>();
	private ArrayList<String> propertyArrValue = new ArrayList<String>();
	private ArrayList<String> houseTypeArr = new ArrayList<String>();
	private ArrayList<String> houseTypeArrValue = new ArrayList<String>();
	private ArrayList<String> statusArr = new ArrayList<String>();
	private ArrayList<String> statusArrValue = new ArrayList<String>();
	private ArrayList<String> areaArr = new ArrayList<String>();
	private ArrayList<String> areaArrValue = new ArrayList<String>();
	private ArrayList<String> adressArr = new ArrayList<String>();
	private ArrayList<String> adressArrValue = new ArrayList<String>();
	private ArrayList<String> cellArr = new ArrayList<String>();
	private ArrayList<String> cellArrValue = new ArrayList<String>();
	private ArrayList<String> decorationArr = new ArrayList<String>();
	private ArrayList<String> decorationArrValue = new ArrayList<String>();
	private ArrayList<String> furnitrueArr = new ArrayList<String>();
	private ArrayList<String> furnitrueArrValue = new ArrayList<String>();
	private ArrayList<String> resourceArr = new ArrayList<String>();
	private ArrayList<String> resourceArrValue = new ArrayList<String>();
	private ArrayList<String> towardArr = new ArrayList<String>();
	private ArrayList<String> towardArrValue = new ArrayList<String>();
	private ArrayList<String> buildTypeArr = new ArrayList<String>();
	private ArrayList<String> buildTypeArrValue = new ArrayList<String>();
	private ArrayList<String> noiselArr = new ArrayList<String>();
	private ArrayList<String> noiseArrValue = new ArrayList<String>();
	private ArrayList<String> lightArr = new ArrayList<String>();
	private ArrayList<String> lightArrValue = new ArrayList<String>();
	private ArrayList<String> houseBugArr = new ArrayList<String>();
	private ArrayList<String> houseBugArrValue = new ArrayList<String>();
	private ArrayList<String> feeArr = new ArrayList<String>();
	private ArrayList<String> feeArrValue = new ArrayList<String>();
	private ArrayList<String> modeArr = new ArrayList<String>();
	private ArrayList<String> modeArrValue = new ArrayList<String>();

	private ArrayList<String> hxspkey1 = new ArrayList<String>();
	private ArrayList<String> hxspval1 = new ArrayList<String>();
	private ArrayList<String> hxspkey2 = new ArrayList<String>();
	private ArrayList<String> hxspval2 = new ArrayList<String>();
	private ArrayList<String> hxspkey3 = new ArrayList<String>();
	private ArrayList<String> hxspval3 = new ArrayList<String>();
	private ArrayList<String> hxspkey4 = new ArrayList<String>();
	private ArrayList<String> hxspval4 = new ArrayList<String>();
	private ArrayList<String> hxspkey5 = new ArrayList<String>();
	private ArrayList<String> hxspval5 = new ArrayList<String>();

	private ArrayList<String> cityspkey = new ArrayList<String>();
	private ArrayList<String> cityspval = new ArrayList<String>();

	private ArrayList<String> typespkey = new ArrayList<String>();
	private ArrayList<String> typespval = new ArrayList<String>();

	private ArrayList<String> groupspkey = new ArrayList<String>();
	private ArrayList<String> groupspval = new ArrayList<String>();

	/**
	 * Views that failed the last checkAction pass; cleared at the start of every pass.
	 */
	private ArrayList<View> errorList = new ArrayList<View>();
	private boolean isEdit = false;
	/**
	 * Record id from the Intent, sent with the settings request and the save; for a new record it
	 * is whatever the caller put under "id".
	 */
	private String id = "";
	/**
	 * Fallback record number shown when the settings reply does not have "isnull" equal to "yes".
	 */
	private String max = "";
	/**
	 * Starts true for a new record; in edit mode it stays false until one second after the stored
	 * values are applied in spicalBack.
	 */
	private boolean isInit = false;
	private Handler mhandler = new Handler();
	/**
	 * Random string passed to the signing step of the save request only; a new one is drawn after
	 * the server rejects a save.
	 */
	private String randomStr = "";
	/**
	 * Sent as "time" on save: the stored record's value when editing, otherwise the current epoch
	 * milliseconds taken when the settings reply arrives.
	 */
	private String time = "";
	/**
	 * Only spicalBack changes this value, from the reply's "setValue"; checkAction reads it to
	 * choose the house-number rule.
	 */
	private int houseKind = 0; // 0:提交时检查必填，1：提交时检查房号为4位，2：提交时检查房号为2-2

	/**
	 * Location fields of the stored record, captured in edit mode; nextStep compares them with the
	 * form to decide whether a duplicate check is needed.
	 */
	private String oldArea = "";
	private String oldHouses = "";
	private String oldBuilding = "";
	private String oldCell = "";
	private String oldHouseNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_add_base_activity);
		// The launching Intent must carry extras; a missing string key leaves max or id null, and
		// a missing "isEdit" reads as false.
		Bundle bundle = getIntent().getExtras();
		max = bundle.getString("max");
		id = bundle.getString("id");
		isEdit = bundle.getBoolean("isEdit");
		if (isEdit)
			isInit = false;
		else
			isInit = true;
		// Drawn once per screen, so repeated saves reuse it unless a rejection replaces it.
		randomStr = RandomUtils.random32();
		// Views and spinners must exist before the settings request, because its callback writes
		// into them.
		initView();
		getSpcialPersonalProperty();
	}

	private void initView() {
		number = (TextView) findViewById(R.id.number);
		// resetStore runs right after construction since it calls notifyDataSetChanged on storeSp,
		// which must already be assigned.
		storeSp = new CustomSpinner(this, R.id.storeSp, this, storeArr, storeArrValue, "store");
		resetStore();
		propertySp = new CustomSpinner(this, R.id.propertySp, this, propertyArr, propertyArrValue, "property");
		resetBase(propertySp, propertyArr, propertyArrValue, "type");
		statusSp = new CustomSpinner(this, R.id.statusSp, this, statusArr, statusArrValue, "status");
		resetBase(statusSp, statusArr, statusArrValue, "house_status");
		building = (CustomInput) findViewById(R.id.building);
		cellSp = new CustomSpinner(this, R.id.cellSp, this, cellArr, cellArrValue, "cell");
		resetCell();
		buildSize = (CustomInput) findViewById(R.id.buildSize);
		houseNumber = (CustomInput) findViewById(R.id.houseNumber);
		rentMoney = (CustomInput) findViewById(R.id.rentMoney);
		phone = (CustomInput) findViewById(R.id.phone);
		name = (CustomInput) findViewById(R.id.name);
		loginMan = (TextView) findViewById(R.id.loginMan);
		furnitureSp = new CustomSpinner(this, R.id.furnitureSp, this, furnitrueArr, furnitrueArrValue, "furniture");
		resetBase(furnitureSp, furnitrueArr, furnitrueArrValue, "furniture");
		// The area list starts with only the placeholder; real areas arrive from resetArea once a
		// city is chosen.
		areaSp = new CustomSpinner(this, R.id.aeraSp, this, areaArr, areaArrValue, "area");
		areaArr.add(0, "请选择");
		areaArrValue.add(0, "");
		areaSp.notifyDataSetChanged();
		// At this point areaSp is at index 0, so resetAdress leaves only the blank leading entry.
		adressSp = new CustomSpinner(this, R.id.adressSp, this, adressArr, adressArrValue, "adress");
		resetAdress();
		insideSize = (CustomInput) findViewById(R.id.insideSize);
		decorationSp = new CustomSpinner(this, R.id.decorationSp, this, decorationArr, decorationArrValue, "decoration");
		resetBase(decorationSp, decorationArr, decorationArrValue, "fitment");
		resourseSp = new CustomSpinner(this, R.id.resourceSp, this, resourceArr, resourceArrValue, "resourse");
		resetBase(resourseSp, resourceArr, resourceArrValue, "housesource");
		towardSp = new CustomSpinner(this, R.id.towardSp, this, towardArr, towardArrValue, "toward");
		resetBase(towardSp, towardArr, towardArrValue, "orientation");
		buildTypeSp = new CustomSpinner(this, R.id.buildTypeSp, this, buildTypeArr, buildTypeArrValue, "buildType");
		resetBase(buildTypeSp, buildTypeArr, buildTypeArrValue, "properttype");
		noiseSp = new CustomSpinner(this, R.id.noiseSp, this, noiselArr, noiseArrValue, "noise");
		resetBase(noiseSp, noiselArr, noiseArrValue, "noise");
		lightSp = new CustomSpinner(this, R.id.lightSp, this, lightArr, lightArrValue, "light");
		resetBase(lightSp, lightArr, lightArrValue, "lighting");
		houseBugSp = new CustomSpinner(this, R.id.houseBugSp, this, houseBugArr, houseBugArrValue, "houseBug");
		resetBase(houseBugSp, houseBugArr, houseBugArrValue, "flaw");
		feeSp = new CustomSpinner(this, R.id.feeSp, this, feeArr, feeArrValue, "fee");
		resetBase(feeSp, feeArr, feeArrValue, "trusteeship");
		modeSp = new CustomSpinner(this, R.id.modeSp, this, modeArr, modeArrValue, "mode");
		resetBase(modeSp, modeArr, modeArrValue, "trusteeshiptype");

		// The five layout spinners share one dictionary ("houseTypeNum"), but each gets its own
		// list pair so their selections stay independent.
		hxSpinner_1 = new CustomSpinner(this, R.id.hxSpinner_1, this, hxspkey1, hxspval1, "hxSpinner_1");
		hxSpinner_2 = new CustomSpinner(this, R.id.hxSpinner_2, this, hxspkey2, hxspval2, "hxSpinner_2");
		hxSpinner_3 = new CustomSpinner(this, R.id.hxSpinner_3, this, hxspkey3, hxspval3, "hxSpinner_3");
		hxSpinner_4 = new CustomSpinner(this, R.id.hxSpinner_4, this, hxspkey4, hxspval4, "hxSpinner_4");
		hxSpinner_5 = new CustomSpinner(this, R.id.hxSpinner_5, this, hxspkey5, hxspval5, "hxSpinner_5");
		citySP = new CustomSpinner(this, R.id.citySp, this, cityspkey, cityspval, "city");
		groupSP = new CustomSpinner(this, R.id.groupSp, this, groupspkey, groupspval, "group");
		typeSp = new CustomSpinner(this, R.id.TypeSp, this, typespkey, typespval, "typesp");

		// An empty default adds a placeholder with value "", while null for the city adds nothing,
		// so the first dictionary city starts selected.
		commonSet(hxspkey1, hxspval1, "houseTypeNum", hxSpinner_1, "");
		commonSet(hxspkey2, hxspval2, "houseTypeNum", hxSpinner_2, "");
		commonSet(hxspkey3, hxspval3, "houseTypeNum", hxSpinner_3, "");
		commonSet(hxspkey4, hxspval4, "houseTypeNum", hxSpinner_4, "");
		commonSet(hxspkey5, hxspval5, "houseTypeNum", hxSpinner_5, "");
		commonSet(cityspkey, cityspval, "city", citySP, null);
		commonSet(typespkey, typespval, "decorate_type", typeSp, "");
		remark = (CustomInput) findViewById(R.id.remark);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		addbtn = (ImageView) findViewById(R.id.okbtn);
		mianImg = (ImageView) findViewById(R.id.mianImg);
		addpic = (ImageView) findViewById(R.id.add_pic);
		addpic.setVisibility(View.GONE);
		// Opens the photo editor with request code 7, a limit of 8, and the current URLs and local
		// photos; onActivityResult reads its reply.
		mianImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("imgUrlArr", imgUrlArr);
				bundle.putSerializable("passdata", postImgArr1);
				bundle.putInt("num", 8);
				ActUtil.add_activity(Reserve_Add_Base_Activity.this, Add_Edit_Photo_Activity.class, bundle, ActUtil.left, true, 7);
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller always gets result code 7; an empty "result" means nothing was saved.
				putMsgBack("");
				finish();
			}
		});
		addbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAction();
			}
		});
		// Leaving the phone field triggers the server phone lookup; checkPhone itself skips an
		// empty field.
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					checkPhone();
				}
			}
		});

	}

	/** 通用Spinner的数据源设置 */
	private void commonSet(ArrayList spArr, ArrayList spArrValue, String dicName, CustomSpinner v, String defaultVal) {
		// Rebuilds both lists from the dictionary named dicName in dictionary order. A defaultVal
		// of "" prepends the placeholder with value "", a defaultVal of "0" prepends label and
		// value "0", and null or any other text prepends nothing. Example: three dictionary rows
		// with "" give four items, where index 0 has value "".
		spArr.clear();
		spArrValue.clear();
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(dicName);
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			spArr.add(tmpEntity.getDiname());
			spArrValue.add(tmpEntity.getDivalue());
		}
		if (defaultVal != null) {
			if (defaultVal.equals(""))
			{
				spArr.add(0, "请选择");
				spArrValue.add(0, "");
			}else if (defaultVal.equals("0"))
			{
				spArr.add(0, "0");
				spArrValue.add(0, "0");
			}
		}
		v.notifyDataSetChanged();
	}

	/** 查询区域 */
	private void resetArea() {
		// With no city value nothing is requested, and the area and store lists keep their
		// contents.
		if (!TextUtils.isEmpty(citySP.getValue())) {
			loadingShow.show();
			// Sends companyid, userid and the selected city as named fields, in the same order as
			// the name list that follows the value array.
			new BaseRequest<Bean_Area>().send(new TypeToken<Bean_Area>() {}, Config.RESERVE_GET_AREA, "", new BaseRequest.ResultCallback<Bean_Area>() {
				@Override
				public void onError(String msg) {
					loadingShow.hide();
					Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
					// A failed request closes the whole form, not just the lookup.
					finish();
				}

				@Override
				public void onResult(Bean_Area result) {
					loadingShow.hide();
					// A reply without an area list is treated like an error and closes the form;
					// otherwise both area and store lists are fully replaced.
					if (result != null && result.getAreaList() != null) {
						areaArr.clear();
						areaArrValue.clear();
						storeArr.clear();
						storeArrValue.clear();
						if (result.getAreaList().size() > 0) {
							for (Bean_Area.AreaListBean bean : result.getAreaList()) {
								areaArr.add(bean.getAreaName());
								areaArrValue.add(bean.getAreaValue());
							}
						}
						if (result.getStoreList().size() > 0) {
							for (Bean_Area.StoreListBean bean : result.getStoreList()) {
								storeArr.add(bean.getStoreName());
								storeArrValue.add(bean.getStoreId());
							}
						}
						// Only the area list gets the placeholder; the store list has none, so
						// after both selections are reset to 0 the first store is chosen and the
						// area is blank.
						areaArr.add(0, "请选择");
						areaArrValue.add(0, "");
						areaSp.notifyDataSetChanged();
						areaSp.setSelection(0);
						storeSp.notifyDataSetChanged();
						storeSp.setSelection(0);
					} else {
						Ctoast.show("数据错误", Toast.LENGTH_SHORT);
						finish();
					}
				}
			}, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(), citySP.getValue()}, "companyid", "userid", "city");
		}
	}

	/** 特例设置 */
	private void resetBase(CustomSpinner spinner, ArrayList<String> arr, ArrayList<String> arrValue, String key) {
		// Fills a dictionary-backed spinner. For "house_status" no blank entry is added, and each
		// row labelled 待租 is also inserted at index 0 so it is the initial choice. Every other key
		// gets a blank label and value at index 0, which checkAction treats as unfilled for
		// required spinners such as furniture.
		arr.clear();
		arrValue.clear();
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(key);
		if(key.equals("house_status")){
			for (int i = 0; i < tmpDicArr.size(); i++) {
				DictEntity storeEntity = tmpDicArr.get(i);
				if(storeEntity.getDiname().equals("待租")){
					arr.add(0, storeEntity.getDiname());
					arrValue.add(0, storeEntity.getDivalue());
				}
				arr.add(storeEntity.getDiname());
				arrValue.add(storeEntity.getDivalue());
			}
		}else{
			for (int i = 0; i < tmpDicArr.size(); i++) {
				DictEntity storeEntity = tmpDicArr.get(i);
				arr.add(storeEntity.getDiname());
				arrValue.add(storeEntity.getDivalue());
			}
			arr.add(0, "");
			arrValue.add(0, "");
		}
		spinner.notifyDataSetChanged();
	}

	/** 门店设置 */
	private void resetStore() {
		// The store list has no placeholder, so the first dictionary store starts selected and
		// passes the required-store check.
		storeArr.clear();
		storeArrValue.clear();
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity storeEntity = tmpDicArr.get(i);
			storeArr.add(storeEntity.getDiname());
			storeArrValue.add(storeEntity.getDivalue());
		}
		storeSp.notifyDataSetChanged();
	}

	/** 设置片区 */
	private void resetgrouping() {
		// Reads the saved login result and collects the groupings of every store entry whose
		// storeid equals the selected store value; with no match only the placeholder remains. The
		// selection is then reset to 0, so a grouping must be chosen again after each store
		// change.
		groupspval.clear();
		groupspkey.clear();
		LoginResult result = SharePreferenceUtils.getObject(this, LoginResult.class);
		ArrayList<GroupingInfo> groupingInfoArrayList = (ArrayList) result.grouping;
		if (groupingInfoArrayList != null && groupingInfoArrayList.size() > 0) {
			for (int j = 0; j < groupingInfoArrayList.size(); j++) {
				if (groupingInfoArrayList.get(j).storeid.equals(storeSp.getValue())) {
					for (int k = 0; k < groupingInfoArrayList.get(j).groupinglist.size(); k++) {
						groupspkey.add(groupingInfoArrayList.get(j).groupinglist.get(k).groupingname);
						groupspval.add(groupingInfoArrayList.get(j).groupinglist.get(k).groupingid);
					}
				}
			}
		}
		groupspkey.add(0, "请选择");
		groupspval.add(0, "");
		groupSP.notifyDataSetChanged();
		groupSP.setSelection(0);
	}

	/** 地址设置 */
	private void resetAdress() {
		adressArr.clear();
		adressArrValue.clear();
		// Index 0 of areaSp is the placeholder, so selection k maps to dictionary area k-1. For
		// example, selection 2 reads findAll("area").get(1). This mapping assumes areaSp lists the
		// areas in the local dictionary's order.
		int parentSelect = areaSp.getSelection();
		if (areaSp.getSelection() != 0) {
			parentSelect = parentSelect - 1;
			DictEntity tmpDict = Find_Dic_Utils.findAll("area").get(parentSelect);
			String addrparentId = tmpDict.getId();
			// Child area rows belong to the chosen area when their parentId equals that area row's
			// id.
			ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findChildAll("area");
			for (int i = 0; i < tmpDicArr.size(); i++) {
				DictEntity addrEntity = tmpDicArr.get(i);
				if (addrEntity.getParentId().equals(addrparentId)) {
					adressArr.add(addrEntity.getDiname());
					adressArrValue.add(addrEntity.getDivalue());
				}
			}
		}
		// The blank leading entry is added even when no area is chosen, so the address check fails
		// until a real address is picked.
		adressArr.add(0, "");
		adressArrValue.add(0, "");
		adressSp.notifyDataSetChanged();
	}

	/** 单元 */
	private void resetCell() {
		cellArr.clear();
		cellArrValue.clear();
		// Builds "1-" through "30-", then the blank entry at index 0 and "无单元" with value "no" at
		// index 31, giving 32 entries, where "30-" sits at index 30 and "无单元" follows it.
		for (int i = 1; i < 31; i++) {
			cellArr.add(i + "-");
			cellArrValue.add(i + "-");
		}
		cellArr.add(0, "");
		cellArrValue.add(0, "");
		cellArr.add(31, "无单元");
		cellArrValue.add(31, "no");
		cellSp.notifyDataSetChanged();
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {
		// Only city, area and store changes rebuild dependent lists; every other kind is ignored.
		switch (skind) {
			case "area":
				resetAdress();
				break;
			case "city":
				resetArea();
				break;
			case "store":
				resetgrouping();
				break;
			case "":
				break;
		}
	}

	/**
	 * True only for exactly two digits, a hyphen and two digits: "12-05" matches, while "1-05",
	 * "1205" and "123-45" do not.
	 */
	public static boolean isNumber(String inut) {
		Pattern p = Pattern.compile("^(\\d{2}-\\d{2})$");
		Matcher m = p.matcher(inut);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies to request code 7 with data are handled; a null Intent leaves the photo
		// list as it was. The returned list replaces postImgArr1 entirely.
		if (requestCode == 7 && data != null) {
			postImgArr1 = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("result");
			Clog.log("postImgArr:" + postImgArr1);
			if (postImgArr1.size() > 0) {
				// The first photo's local path is used for the preview, decoded within 576 by 384;
				// if that file is gone the add-photo background is shown instead.
				File file = new File(postImgArr1.get(0).getPath());
				if (!file.exists()) {
					Clog.log("文件不存在");
					mianImg.setImageResource(R.drawable.add_pic_bg);
				} else {
					Bitmap bitmap = BitmapCreate.bitmapFromFile(postImgArr1.get(0).getPath(), 576, 384);
					mianImg.setImageBitmap(bitmap);
					addpic.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty result hides addpic and restores the default image.
				addpic.setVisibility(View.GONE);
				mianImg.setImageResource(R.drawable.add_pic_bg);
			}
		}
	}

	/** 获取房源编码及个性化设置 */
	private void getSpcialPersonalProperty() {
		loadingShow.show();
		// PostUtil signs the parameters with the current time and an empty random string, and the
		// "n" query value changes on every call so no two request URLs are the same.
		params = new HttpParams();
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
		params.put("id", id);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/editorHouseOrigin.action?n=" + Math.random(), params, spicalBack);
	}

	/** 检索门店个性化设置 */
	private HttpCallBack spicalBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appHouseOriginController/editorHouseOrigin.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			Clog.log("个性化设置：" + t);
			try {
				JSONObject object = new JSONObject(t);
				// A reply with "isnull" equal to "yes" supplies its own "max" as the record
				// number; any other reply shows the max passed in by the caller.
				if ("yes".equals(object.optString("isnull")))
					number.setText(object.optString("max"));
				else
					number.setText(max);
				// "num" limits the house number to four digits and sets houseKind 1; "num-num"
				// allows digits and "-" and sets houseKind 2; any other value leaves houseKind 0
				// and no format rule.
				if ("num".equals(object.optString("setValue"))) {
					houseKind = 1;
					houseNumber.setHint("请输入4位数字的房号");
					houseNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
					houseNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
					// Leaving the field with a length other than 4, for example "123", shows a
					// toast and paints the field red, but does not stop the user.
					houseNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								if (houseNumber.getText().toString().length() != 4) {
									Ctoast.show("房号输入格式不正确，请输入4位数字的房号", Toast.LENGTH_SHORT);
									houseNumber.setBackgroundResource(R.drawable.post_input_red);
								}
							}
						}
					});
				} else if ("num-num".equals(object.optString("setValue"))) {
					houseKind = 2;
					houseNumber.setHint("请输入xx-xx格式的房号");
					// No length filter is set for this format; the xx-xx shape is checked by
					// isNumber when the field loses focus and again on submit.
					houseNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
					houseNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								if (!isNumber(houseNumber.getText().toString())) {
									Ctoast.show("房号输入格式不正确，请输入xx-xx格式的房号", Toast.LENGTH_SHORT);
									houseNumber.setBackgroundResource(R.drawable.post_input_red);
								}
							}
						}
					});
				}
				// Each "detailed" row toggles one optional layout by its "columnEn"; a "hidden" of
				// "true" makes the row VISIBLE and any other value hides it. A row without
				// "hidden" makes getString throw, and the catch below then skips all later steps,
				// including the edit fill.
				JSONArray array = object.optJSONArray("detailed");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					// toward：朝向
					// buildType：建筑类别
					// noise：噪音
					// light：采光
					// houseBug：房子不足
					// fee：托管费用
					// mode：托管方式
					switch (jsonObject.optString("columnEn")) {
						case "acreage":
							findViewById(R.id.insideSizeLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "orientation":
							findViewById(R.id.towardLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "properttype":
							findViewById(R.id.houseTypeLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "noise":
							findViewById(R.id.noiseLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "lighting":
							findViewById(R.id.lightLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "flaw":
							findViewById(R.id.houseBugLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "trusteeship":
							findViewById(R.id.feeLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
						case "trusteeshiptype":
							findViewById(R.id.modeLayout).setVisibility(jsonObject.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
							break;
					}
				}
				// In edit mode each spinner is given the stored code for its field; the record
				// number was already set above.
				if (isEdit) {
					final JSONObject houseObj = object.optJSONObject("house");
					propertySp.showValue(houseObj.optString("type"));
					statusSp.showValue(houseObj.optString("status"));
					// Rebuilds the address list from the current area selection before the delayed
					// steps below choose the stored area and address.
					resetAdress();
					Clog.log("地址：" + houseObj.optString("houses"));
					// The city comes from the top-level reply, not from the house object.
					citySP.showValue(object.optString("city"));
					hxSpinner_1.showValue(houseObj.optString("chamber"));
					hxSpinner_2.showValue(houseObj.optString("hall"));
					hxSpinner_3.showValue(houseObj.optString("kitchen"));
					hxSpinner_4.showValue(houseObj.optString("toilet"));
					hxSpinner_5.showValue(houseObj.optString("balcony"));
					typeSp.showValue(houseObj.optString("decorateType"));
					building.setText(houseObj.optString("building"));
					cellSp.showValue(houseObj.optString("cell"));
					houseNumber.setText(houseObj.optString("housenumber"));
					buildSize.setText(houseObj.optString("buildingarea"));
					rentMoney.setText(houseObj.optString("price"));
					name.setText(houseObj.optString("ownername"));
					phone.setText(houseObj.optString("ownerphone"));
					decorationSp.showValue(houseObj.optString("fitment"));
					furnitureSp.showValue(houseObj.optString("furniture"));
					resourseSp.showValue(houseObj.optString("housesource"));
					loginMan.setText(houseObj.optString("loginname"));
					insideSize.setText(houseObj.optString("acreage"));
					towardSp.showValue(houseObj.optString("orientation"));
					buildTypeSp.showValue(houseObj.optString("properttype"));
					noiseSp.showValue(houseObj.optString("noise"));
					lightSp.showValue(houseObj.optString("lighting"));
					houseBugSp.showValue(houseObj.optString("flaw"));
					feeSp.showValue(houseObj.optString("trusteeship"));
					modeSp.showValue(houseObj.optString("trusteeshiptype"));
					remark.setText(houseObj.optString("remark"));
					time = houseObj.optString("time");
					// isInit turns true on mhandler one second later, which onDestroy can cancel.
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isInit = true;
						}
					}, 1000);

					// These raw stored values let nextStep skip the duplicate check when the
					// location has not been edited.
					oldArea = houseObj.optString("area");
					oldHouses = houseObj.optString("houses");
					oldBuilding = houseObj.optString("building");
					oldCell = houseObj.optString("cell");
					oldHouseNumber = houseObj.optString("housenumber");

					// Each stored photo URL goes into imgUrlArr and is downloaded to the cache
					// through addBitmapFromUrl; the first URL is shown in mianImg, and addpic
					// appears only when there are more than one.
					JSONArray urlArr = object.optJSONArray("photo");
					imgUrlArr.clear();
					String url1 = "";
					if (urlArr.length() > 1)
						addpic.setVisibility(View.VISIBLE);
					for (int i = 0; i < urlArr.length(); i++) {
						String u = urlArr.optString(i);
						imgUrlArr.add(u);
						Clog.log("------储备");
						addBitmapFromUrl(u, i);
						if (i == 0)
							url1 = urlArr.optString(0);
					}
					if (!url1.equals(""))
						Core.getKJBitmap().display(mianImg, url1);
					// The 800 ms and 1000 ms delays order the steps: area and store are chosen
					// first and address and grouping later, because the address list is built from
					// the area selection and the grouping list from the store value.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							areaSp.showValue(houseObj.optString("area"));
							storeSp.showValue(houseObj.optString("stroe"));
						}
					}, 800);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							adressSp.showValue(houseObj.optString("houses"));
							groupSP.showValue(houseObj.optString("grouping"));
						}
					}, 1000);
				} else {
					// A new record takes the current time and the logged-in user's real name.
					time = System.currentTimeMillis() + "";
					loginMan.setText(Find_User_Company_Utils.FindUser().getRealname());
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

	/**
	 * Collects every empty required field instead of stopping at the first, paints each one red,
	 * and proceeds only when none failed. Optional fields such as name, remark and the layout
	 * spinners are not checked.
	 */
	private void checkAction() {
		errorList.clear();
		if (number.getText().toString().length() < 1) {
			errorList.add(number);
		}
		if ("".equals(storeSp.getValue())) {
			errorList.add(storeSp.getSpinner());
		}
		if (propertySp.getValue().equals(""))
			errorList.add(propertySp.getSpinner());
		if ("".equals(statusSp.getValue())) {
			errorList.add(statusSp.getSpinner());
		}
		if ("".equals(typeSp.getValue()))
			errorList.add(typeSp.getSpinner());
		if ("".equals(areaSp.getValue()))
			errorList.add(areaSp.getSpinner());
		if ("".equals(adressSp.getValue()))
			errorList.add(adressSp.getSpinner());
		if (building.getText().toString().length() < 1)
			errorList.add(building);
		if ("".equals(cellSp.getValue()))
			errorList.add(cellSp.getSpinner());
		// With houseKind 0 the house number is not checked at all; with houseKind 2 "1205" fails
		// because isNumber needs the xx-xx shape.
		if (houseKind == 1) {
			if (houseNumber.getText().toString().length() != 4)
				errorList.add(houseNumber);
		} else if (houseKind == 2) {
			if (houseNumber.getText().toString().length() < 1)
				errorList.add(houseNumber);
			else if (!isNumber(houseNumber.getText().toString()))
				errorList.add(houseNumber);
		}
		if (buildSize.getText().toString().length() < 1)
			errorList.add(buildSize);
		if (rentMoney.getText().toString().length() < 1)
			errorList.add(rentMoney);
		if (phone.getText().toString().length() < 1)
			errorList.add(phone);
		if ("".equals(furnitureSp.getValue())) {
			errorList.add(furnitureSp.getSpinner());
		}
		if (loginMan.getText().toString().length() < 1)
			errorList.add(loginMan);
		for (int i = 0; i < errorList.size(); i++) {
			errorList.get(i).setBackgroundResource(R.drawable.post_input_red);
		}
		if (errorList.size() > 0) {
			Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
		} else {
			nextStep();
		}
	}

	/**
	 * An edit whose area, address, building, cell and house number all equal the stored values
	 * saves at once; any change, or any new record, must first pass checkIsExist.
	 */
	private void nextStep() {
		if (isEdit) {
			// 片区、楼盘、楼号、单元、房号均未修改时无需验证房源是否存在
			if (oldArea.equals(areaSp.getValue()) && oldHouses.equals(adressSp.getValue()) && oldBuilding.equals(building.getText().toString())
					&& oldCell.equals(cellSp.getValue()) && oldHouseNumber.equals(houseNumber.getText().toString())) {
				post();
			} else {
				checkIsExist();
			}
		} else {
			checkIsExist();
		}
	}

	private void post() {
		// Builds a new parameter set from the form; file parts and the signature are added later
		// by BackPost.
		postParams = new HttpParams();
		loadingShow.show();
		BackPost backPost = new BackPost();
		postParams.put("time", time);
		postParams.put("id", id);
		postParams.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		postParams.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		postParams.put("stroe", storeSp.getValue());
		postParams.put("number", number.getText().toString());
		postParams.put("type", propertySp.getValue());
		postParams.put("status", statusSp.getValue());
		postParams.put("statusSp", typeSp.getValue());
		postParams.put("city", citySP.getValue());
		Clog.log("保存的城市:" + citySP.getValue());
		postParams.put("chamber", hxSpinner_1.getValue());
		postParams.put("hall", hxSpinner_2.getValue());
		postParams.put("kitchen", hxSpinner_3.getValue());
		postParams.put("toilet", hxSpinner_4.getValue());
		postParams.put("balcony", hxSpinner_5.getValue());
		postParams.put("grouping", groupSP.getValue());
		postParams.put("area", areaSp.getValue());
		postParams.put("houses", adressSp.getValue());
		// For example "3" is sent as "3-", while "3-" is sent unchanged.
		if (!building.getText().toString().endsWith("-"))// 楼号统一以"-"结尾
			postParams.put("building", building.getText().toString() + "-");
		else
			postParams.put("building", building.getText().toString());
		postParams.put("cell", cellSp.getValue());
		postParams.put("housenumber", houseNumber.getText().toString());
		postParams.put("buildingarea", buildSize.getText().toString());
		postParams.put("price", rentMoney.getText().toString());
		postParams.put("ownername", name.getText().toString());
		postParams.put("ownerphone", phone.getText().toString());
		postParams.put("loginname", loginMan.getText().toString());
		postParams.put("fitment", decorationSp.getValue());
		postParams.put("furniture", furnitureSp.getValue());
		postParams.put("housesource", resourseSp.getValue());
		postParams.put("acreage", insideSize.getText().toString());
		postParams.put("orientation", towardSp.getValue());
		postParams.put("properttype", buildTypeSp.getValue());
		postParams.put("noise", noiseSp.getValue());
		postParams.put("lighting", lightSp.getValue());
		postParams.put("flaw", houseBugSp.getValue().toString());
		postParams.put("trusteeship", feeSp.getValue());
		postParams.put("trusteeshiptype", modeSp.getValue());
		postParams.put("remark", remark.getText().toString());
		// BackPost adds the photo files on a background thread and then sends the request from
		// onPostExecute.
		backPost.execute(0);
	}

	private HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appHouseOriginController/addHouseOrigin.action?n=xx"
					+ postParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("编辑结果：" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// A "status" of "0" returns "ok" to the caller and closes the form; any other
				// status shows the server message and draws a new randomStr for the next attempt.
				if (object.optString("status").equals("0")) {
					putMsgBack("ok");
					finish();
				} else {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
					randomStr = RandomUtils.random32();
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

	private HttpCallBack checkPhoneBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appHouseOriginController/checkPhone.action?n=" + postParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("查询结果：" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// A "status" of "1", as text or number, opens a notice dialog whose buttons do
				// nothing; the form stays editable. A missing or non-numeric status that is not
				// "1" makes getInt throw, which the catch swallows.
				if ("1".equals(object.optString("status")) || object.getInt("status") == 1) {
					DialogUtils.normalDialog(Reserve_Add_Base_Activity.this, "系统提示", object.optString("msg"), "确定", null, new OnSelectedListenner() {
						@Override
						public void positive() {
							//不处理
						}

						@Override
						public void nagetive() {
							//不处理
						}
					});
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

	/** 查询手机号 */
	private void checkPhone() {
		// Skips an empty phone; otherwise it replaces the shared postParams, so the field points
		// at this lookup's parameters until the next request builds its own.
		if (!TextUtils.isEmpty(phone.getText().toString())) {
			loadingShow.show();
			postParams = new HttpParams();
			postParams.put("ownerphone", phone.getText().toString());
			PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), "", this);
			Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/checkPhone.action?n=" + Math.random(), postParams,
					checkPhoneBack);
		}
	}

	private void checkIsExist() {
		loadingShow.show();
		// Sends the location fields with the same "-" ending on the building as post, so both
		// requests describe the same address.
		postParams = new HttpParams();
		postParams.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		postParams.put("area", areaSp.getValue());
		postParams.put("houses", adressSp.getValue());
		if (!building.getText().toString().endsWith("-")) // 楼号统一以"-"结尾
			postParams.put("building", building.getText().toString() + "-");
		else
			postParams.put("building", building.getText().toString());
		postParams.put("cell", cellSp.getValue());
		postParams.put("housenumber", houseNumber.getText().toString());
		PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), "", this);
		Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/checkHouseOrigin.action?n=" + Math.random(), postParams,
				checkBack);
	}

	private HttpCallBack checkBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appHouseOriginController/checkHouseOrigin.action?n="
					+ postParams.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("查询结果：" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// "yes" means the address is already recorded and stops the save; "no" continues
				// to post; any other value only hides the loading dialog.
				if ("yes".equals(object.optString("isnull"))) {
					Ctoast.show("该房源已存在,不能重复录入房源!", Toast.LENGTH_SHORT);
				} else if ("no".equals(object.optString("isnull"))) {
					post();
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

	/**
	 * Result code 7 is used for every return; "result" is "ok" after a successful save and "" when
	 * leaving without one.
	 */
	private void putMsgBack(String t) {
		Intent intent = new Intent();
		intent.putExtra("result", t);
		setResult(7, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event is handled here; repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back key pressed
			putMsgBack("");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingShow.dismiss();
		// Clears pending runnables on mhandler, such as the delayed isInit switch.
		mhandler.removeCallbacksAndMessages(null);
	}

	public void addBitmapFromUrl(final String url, final int position) {
		// URLs of three characters or fewer are skipped. Others append an AlbumEntity marked as
		// loading, whose path is a cache file named by the current milliseconds, and saveImage
		// downloads the URL to that path. The entry is looked up by position, so it lines up only
		// when each earlier URL also added an entry.
		if (url.length() > 3) {
			postImgArr1.add(new AlbumEntity());
			String tmpTime = System.currentTimeMillis() + "";
			final String path = App.CACHE + "takephoto/" + tmpTime + ".jpg";
			postImgArr1.get(position).setLoading(true);
			postImgArr1.get(position).setPath(path);
			Clog.log("photo download begin " + position + ":" + url + " local:" + path);
			Core.getKJBitmap().saveImage(Reserve_Add_Base_Activity.this, url, path, false, new HttpCallBack() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					Clog.log("开始保存");
				}

				@Override
				public void onSuccess(byte[] t) {
					super.onSuccess(t);
					Clog.log("保存成功");
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
				}
			});
		}
	}

	/**
	 * doInBackground adds each photo with a path longer than three characters as "file1", "file2"
	 * and so on by its list index; for example, photos at indexes 0 and 1 become file1 and file2.
	 */
	public class BackPost extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] objects) {
			for (int i = 0; i < postImgArr1.size(); i++) {
				if (postImgArr1.get(i).getPath().length() > 3) {
					postParams.put("file" + (i + 1), new File(postImgArr1.get(i).getPath()));
					Clog.log("测试图片：" + "file" + (i + 1) + "  " + new File(postImgArr1.get(i).getPath()));
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// Signing happens after the files are added and uses randomStr, unlike the other
			// requests, which sign with an empty string.
			PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), randomStr, Reserve_Add_Base_Activity.this);
			Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/addHouseOrigin.action?n=" + Math.random(),
					postParams, postBack);
		}
	}
}
