/*
 * Builds an editable list of up to ten goods rows for a house and posts them to the server as
 * comma-joined parallel fields. onCreate reads houseId and type, makes a random token, wires the
 * buttons and calls getKindData. Its callback fills three category lists (appliance, fitment,
 * other) and then creates five starting rows. Adding and deleting rows keep the on-screen
 * numbering in step with itemList. saveAction validates the rows before save posts them. On server
 * status "0", saveBack returns result code 7 with "ok" and closes; on any other status it shows
 * the server message and renews the token.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.AddItemEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Itemadd_Activity extends ActivityBase {
	private ImageView bacnbtn, addbtn;
	private TextView savebtn;
	private LinearLayout contLayout;
	/**
	 * Order matches the on-screen order; index plus one is the number shown on each row.
	 */
	private ArrayList<Share_Itemadd_Item> itemList = new ArrayList<Share_Itemadd_Item>();
	private String houseId, type;
	private HttpParams params;
	/**
	 * The same three list objects are handed to every row; they are cleared and refilled on each
	 * successful category load.
	 */
	private ArrayList<AddItemEntity> list1 = new ArrayList<AddItemEntity>();
	private ArrayList<AddItemEntity> list2 = new ArrayList<AddItemEntity>();
	private ArrayList<AddItemEntity> list3 = new ArrayList<AddItemEntity>();
	private TextView tvTotalMoney;
	/**
	 * Inputs flagged by the latest validation pass.
	 */
	private ArrayList<View> errorrList = new ArrayList<View>();
	/**
	 * Sent with each save; replaced after a rejected save so a retry carries a new value.
	 */
	private String ramdom = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_itemadd_activity);

		Bundle bundle = this.getIntent().getExtras();
		houseId = bundle.getString("houseId");
		type = bundle.getString("type");

		ramdom = RandomUtils.random32();

		bacnbtn = (ImageView) findViewById(R.id.backbtn);
		addbtn = (ImageView) findViewById(R.id.addbtn);
		savebtn = (TextView) findViewById(R.id.savebtn);
		tvTotalMoney = (TextView) findViewById(R.id.totalMoney);

		contLayout = (LinearLayout) findViewById(R.id.contLayout);

		addbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 9 rows, one more is added, numbered 10, and the add button is hidden; the
				// else branch hides it again if it was still visible at 10.
				if (itemList.size() < 10) {
					final Share_Itemadd_Item item = new Share_Itemadd_Item(
							Share_Itemadd_Activity.this, itemList.size() + 1,
							list1, list2, list3);
					itemList.add(item);
					contLayout.addView(item.getView());
					if (itemList.size() == 10) {
						addbtn.setVisibility(View.GONE);
					}
					item.getDeleteBtn().setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Removes the row from both the list and the layout, then
									// renumbers the rest and can re-show the add button.
									itemList.remove(item);
									contLayout.removeView(item.getView());
									resetNumber();
								}
							});
				} else {
					addbtn.setVisibility(View.GONE);
				}

			}
		});

		bacnbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		savebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAction();
			}
		});

		getKindData();
	}

	/**
	 * 获取分类数据
	 */

	private void getKindData() {
		loadingShow.show();
		params = new HttpParams();
		// Default request fields are put into params first, with the current time and an empty
		// random string, before the query fields.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				null);
		params.put("housingId", houseId);
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("saleType", type);
		Core.getKJHttp().post(
				App.siteUrl + "AppGoodsController/editorGoods.action?n="
						+ Math.random(), params, getBack);
	}

	private HttpCallBack getBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
		}

		@Override
		public void onSuccess(String json) {
			super.onSuccess(json);

			// Clearing first keeps a repeated success from duplicating entries.
			list1.clear();
			list2.clear();
			list3.clear();
			try {
				JSONObject object = new JSONObject(json);

				// Each of the three arrays is mapped field by field (id, type, money, ridgepole)
				// into its own list.
				JSONArray arr1 = object.optJSONArray("appliance");
				int len1 = arr1.length();
				for (int i = 0; i < len1; i++) {
					AddItemEntity entity = new AddItemEntity();
					JSONObject object1 = arr1.optJSONObject(i);
					entity.setId(object1.optString("id"));
					entity.setType(object1.optString("type"));
					entity.setMoney(object1.optString("money"));
					entity.setRidgepole(object1.optString("ridgepole"));
					list1.add(entity);
				}

				JSONArray arr2 = object.optJSONArray("fitment");
				int len2 = arr2.length();
				for (int i = 0; i < len2; i++) {
					AddItemEntity entity = new AddItemEntity();
					JSONObject object1 = arr2.optJSONObject(i);
					entity.setId(object1.optString("id"));
					entity.setType(object1.optString("type"));
					entity.setMoney(object1.optString("money"));
					entity.setRidgepole(object1.optString("ridgepole"));
					list2.add(entity);
				}

				JSONArray arr3 = object.optJSONArray("other");
				int len3 = arr3.length();
				for (int i = 0; i < len3; i++) {
					AddItemEntity entity = new AddItemEntity();
					JSONObject object1 = arr3.optJSONObject(i);
					entity.setId(object1.optString("id"));
					entity.setType(object1.optString("type"));
					entity.setMoney(object1.optString("money"));
					entity.setRidgepole(object1.optString("ridgepole"));
					list3.add(entity);
				}

				// Rows are built only after all three lists are filled, so every starting row sees
				// full data.
				setBaseView();

				loadingShow.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * 保存数据
	 */

	private void save() {
		loadingShow.show();
		params = new HttpParams();
		// Uses the current token, which saveBack renews on rejection.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom,
				null);
		params.put("housingId", houseId);
		params.put("saleType", type);
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());

		String goodsSource = "";
		String type = "";
		String goodsName = "";
		String goodsPrice = "";
		String money = "";
		String goods = "";
		String num = "";
		int count = 0;

		// Only rows with a selected name are sent. Every field is appended in the same order, so
		// the i-th entry of each comma list belongs to the same row. With three named rows, commas
		// follow counts 0 and 1, giving "a,b,c".
		for (int i = 0; i < itemList.size(); i++) {
			Share_Itemadd_Item item = itemList.get(i);
			if (!("").equals(item.getNameSp().getValue())) {

				goodsSource += item.getSourceSp().getValue();
				type += item.getKindSp().getValue();
				goodsName += item.getNameSp().getValue();
				// namevaltext takes the name spinner's getStr, while goodsName takes its getValue.
				goods += item.getNameSp().getStr();
				goodsPrice += item.getTvtotal().getText().toString();
				money += item.getPriceInput().getText().toString();
				num += item.getNumInput().getText().toString();

				if (count < itemList.size() -1) {
					goodsSource += ",";
					type += ",";
					goodsName += ",";
					goods += ",";
					goodsPrice += ",";
					money += ",";
					num += ",";
				}

				count++;
			}
		}

		// The unit-price inputs go out as "price" and the row totals as "goodsPrice".
		params.put("goodsSource", goodsSource);
		params.put("type", type);
		params.put("goodsName", goodsName);
		params.put("price", money);
		params.put("num", num);
		params.put("goodsPrice", goodsPrice);
		params.put("namevaltext", goods);
		Core.getKJHttp().post(
				App.siteUrl + "AppGoodsController/addGoodsOneByOne.action?n="
						+ Math.random(), params, saveBack);

	}

	private HttpCallBack saveBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			// The logged URL uses a new Math.random value, so its n differs from the one actually
			// sent.
			Clog.log("保存开始：" + App.siteUrl
					+ "AppGoodsController/addGoodsOneByOne.action?n="
					+ Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				// Dismissed before parsing so the indicator closes even if the reply is not JSON.
				loadingShow.dismiss();
				JSONObject object = new JSONObject(t);
				// Status "0" counts as success; the caller receives result code 7 with result
				// "ok".
				if (("0").equals(object.optString("status"))) {
					Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
					Intent intent = new Intent();
					intent.putExtra("result", "ok");
					setResult(7, intent);
					finish();
				} else {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
					ramdom = RandomUtils.random32();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Rules: with no rows, or with a first row that has no name, nothing is sent. The first row
	 * and any later named row must have a price and a count. Later rows without a name are
	 * skipped. Each missing input turns red, and one or more flags block the save.
	 */
	private void saveAction() {
		errorrList.clear();
		if (itemList.isEmpty()) {
			Ctoast.show("请至少填一项物品！", Toast.LENGTH_SHORT);
			return;
		}
		Share_Itemadd_Item item = itemList.get(0);
		if (item.getNameSp().getValue().equals("")) {
			Ctoast.show("请至少填一项物品！", Toast.LENGTH_SHORT);
		} else {
			if (item.getPriceInput().getText().toString().equals("")) {
				errorrList.add(item.getPriceInput());
			}

			if (item.getNumInput().getText().toString().equals("")) {
				errorrList.add(item.getNumInput());
			}

			int len = itemList.size();
			for (int i = 1; i < len; i++) {
				Share_Itemadd_Item item1 = itemList.get(i);
				if (!("").equals(item1.getNameSp().getValue())) {
					if (item1.getPriceInput().getText().toString().equals("")) {
						errorrList.add(item1.getPriceInput());
					}

					if (item1.getNumInput().getText().toString().equals("")) {
						errorrList.add(item1.getNumInput());
					}
				}
			}

			for (int i = 0; i < errorrList.size(); i++) {
				errorrList.get(i)
						.setBackgroundResource(R.drawable.post_input_red);
			}

			if (errorrList.size() > 0) {
				Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
			} else {
				save();
			}
		}
	}

	/**
	 * 设置视图
	 */

	private void setBaseView() {
		// Five starting rows numbered 1 to 5; the add button stays visible until the count reaches
		// 10.
		for (int i = 0; i < 5; i++) {
			final Share_Itemadd_Item item = new Share_Itemadd_Item(
					Share_Itemadd_Activity.this, i + 1, list1, list2, list3);
			itemList.add(item);
			contLayout.addView(item.getView());
			item.getDeleteBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					itemList.remove(item);
					contLayout.removeView(item.getView());
					resetNumber();
				}
			});
		}
	}

	/**
	 * Deleting row 2 of 5 relabels the remaining four as 1 to 4.
	 */
	private void resetNumber() {
		int len = itemList.size();
		for (int i = 0; i < len; i++) {
			int n = i + 1;
			Share_Itemadd_Item item = itemList.get(i);
			item.getTvnumber().setText("物品【" + n + "】");
		}

		// Any count under 10 brings the add button back after it was hidden.
		if (itemList.size() < 10) {
			addbtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sums the numeric text of each row's total, skipping empty ones; Double.parseDouble throws on
	 * non-numeric text. Totals 12.5 and 30 show as 42.5, and a whole sum such as 30 shows as 30.0.
	 */
	public void setTotalMoney() {
		double price = 0;
		double total = 0;
		int len = itemList.size();
		for (int i = 0; i < len; i++) {
			Share_Itemadd_Item item = itemList.get(i);
			if (item.getTvtotal().getText().toString().length() > 0) {
				price = Double.parseDouble(item.getTvtotal().getText()
						.toString());
				total += price;
			}

		}

		tvTotalMoney.setText("合计总价：" + total + "元");
	}
}
