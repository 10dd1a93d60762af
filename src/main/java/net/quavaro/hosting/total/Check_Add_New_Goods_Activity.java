/*
 * Builds and submits a purchase request for office or other goods. The incoming "title" extra
 * picks the request type, and intView wires a store spinner, up to four goods rows and two
 * approver slots. Each row's price and quantity feed a row total, and setTotalMoney sums all rows
 * into the grand total. Approvers come back from Task_Man_Choose_Activity through onActivityResult
 * under request codes 8 and 9. On submit, checkPostAction highlights empty required fields and
 * calls post only when none remain; post sends the form and postback handles the server reply.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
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

/**
 * Registered as the spinner's listener, but onSpinnerClick does nothing; the chosen store is read
 * with storeSp.getValue() at submit time.
 */
public class Check_Add_New_Goods_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener {

	private CustomSpinner storeSp;
	private UserEntity user;
	/**
	 * Display names for the store spinner; storeArrValue holds the submitted values at the same
	 * indexes, and resetStore refills both together.
	 */
	private ArrayList<String> storeArr = new ArrayList<>();
	private ArrayList<String> storeArrValue = new ArrayList<>();

	/**
	 * Views that failed the last validation pass; checkPostAction clears it at the start of each
	 * submit.
	 */
	private ArrayList<View> errorArr = new ArrayList<>();

	private ImageView backbtn;
	private ImageView okbtn;
	private TextView tvtitle;// 标题
	private TextView tvtype;// 类型
	private CustomInput tvcause;// 事由
	private TextView tvAllTotal;// 总计
	private LinearLayout parentLayout;// 父布局
	private LinearLayout addLayout;// 添加子项
	/**
	 * Goods rows in the order they were added to parentLayout; setTotalMoney, checkPostAction and
	 * post all iterate it, and the add handler caps it at four.
	 */
	private List<Check_Goods_Item> list = new ArrayList<Check_Goods_Item>();// 子项集合
	private HttpParams params;// 参数
	/**
	 * Generated once per screen in onCreate and passed to PostUtil.postDefultStr on every
	 * submission, including repeated ones.
	 */
	private String ramdom = ""; // 随机数
	private ImageView img1;
	private ImageView img2;
	private ImageView delete1;
	private ImageView delete2;
	private TextView name1;
	private TextView name2;
	private TextView dottedLine;
	private LinearLayout checkmanLayout;
	/**
	 * Null until the chooser returns a person for request code 8; the delete button sets it back
	 * to null.
	 */
	private TaskManEntity taskManEntity1;
	private TaskManEntity taskManEntity2;
	/**
	 * Tapping an avatar opens the chooser only while its flag is true; delete1 and delete2 set it
	 * to true again.
	 */
	private boolean isClicked1 = true;
	private boolean isClicked2 = true;

	/**
	 * Sent as the "type" parameter: "oashop" for office supplies, otherwise "othershop".
	 */
	private String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_add_new_goods_activity);
		// The extras must be present, since getString is called on them directly below.
		Bundle bundle = getIntent().getExtras();
		user = Find_User_Company_Utils.FindUser();
		ramdom = RandomUtils.random32();
		// intView must run first because it assigns tvtitle and tvtype, which the branch below
		// writes to.
		intView();
		// Only an exact match on the office-supplies title gives "oashop"; any other or missing
		// title falls through to "othershop".
		if ("办公用品申购".equals(bundle.getString("title"))) {
			type = "oashop";
			tvtitle.setText("办公用品申购");
			tvtype.setText("办公用品申购");
		} else {
			type = "othershop";
			tvtitle.setText("其他用品申购");
			tvtype.setText("其他用品申购");
		}
	}

	private void intView() {
		tvcause = (CustomInput) findViewById(R.id.cause);
		tvAllTotal = (TextView) findViewById(R.id.allTotal);
		parentLayout = (LinearLayout) findViewById(R.id.cont);
		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		okbtn = (ImageView) findViewById(R.id.okbtn);
		tvtitle = (TextView) findViewById(R.id.title);
		tvtype = (TextView) findViewById(R.id.type);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		delete1 = (ImageView) findViewById(R.id.delete1);
		delete2 = (ImageView) findViewById(R.id.delete2);
		name1 = (TextView) findViewById(R.id.name1);
		name2 = (TextView) findViewById(R.id.name2);
		dottedLine = (TextView) findViewById(R.id.dottedLine);
		checkmanLayout = (LinearLayout) findViewById(R.id.checkManLayout);
		// The spinner is built over the still-empty store lists; resetStore fills them next and
		// tells the spinner to refresh.
		storeSp = new CustomSpinner(this, R.id.store, this, storeArr, storeArrValue, "store");
		resetStore();
		img1.setOnClickListener(onclicked);
		img2.setOnClickListener(onclicked);
		delete1.setOnClickListener(onclicked);
		delete2.setOnClickListener(onclicked);
		// The approver area and its divider stay hidden until onActivityResult receives a first
		// approver.
		checkmanLayout.setVisibility(View.GONE);
		dottedLine.setVisibility(View.GONE);
		delete1.setVisibility(View.GONE);
		delete2.setVisibility(View.GONE);
		// 添加一个空的布局
		final Check_Goods_Item item = new Check_Goods_Item();
		// The first row is added both to the layout and to list so totals, validation and posting
		// include it.
		parentLayout.addView(item.getView());
		list.add(item);
		// The same watcher is attached to both the price and quantity fields, so editing either
		// recomputes this row.
		TextWatcher rowWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A price starting with "." is rejected by clearing the field; the clear fires
				// this watcher again with an empty price, which then counts as 0.
				if (item.getTvPrice().getText().toString().startsWith(".")) {
					Ctoast.show("请输入正确的数字格式", Toast.LENGTH_SHORT);
					item.getTvPrice().setText("");
				} else {
					// 计算总价
					Clog.log("------计算:" + item.getTvPrice().getText().toString());
					// A row total is quantity times unit price, formatted through
					// CtransUtil.round. For example, 3 at 2.5 gives 7.5. An empty field counts as
					// 0. Edits to either the price or the quantity trigger this.
					int gNum = item.getNum().getText().toString().length() > 0 ? Integer.valueOf(item.getNum().getText().toString()) : 0;
					double gPrice = item.getTvPrice().getText().toString().length() > 0 ? Double.valueOf(item.getTvPrice().getText().toString()) : 0.00;
					// The row total is written first, because setTotalMoney reads each row's total
					// text rather than recomputing it.
					item.getTotal().setText(CtransUtil.round("" + (gNum * gPrice)));
					Clog.log("数量：" + gNum + "=====价格:" + gPrice);
					setTotalMoney();
				}
			}
		};
		item.getTvPrice().addTextChangedListener(rowWatcher);
		item.getNum().addTextChangedListener(rowWatcher);
		addLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One row exists from the start, so three more can be added before the toast
				// appears.
				if (list.size() < 4) {
					final Check_Goods_Item item = new Check_Goods_Item();
					parentLayout.addView(item.getView());
					list.add(item);
					// Each new row gets its own watcher bound to its own final item, so edits
					// recompute only that row before refreshing the grand total.
					TextWatcher addedRowWatcher = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							if (item.getTvPrice().getText().toString().startsWith(".")) {
								Ctoast.show("请输入正确的数字格式", Toast.LENGTH_SHORT);
								item.getTvPrice().setText("");
							} else {
								// 计算总价
								int gNum = item.getNum().getText().toString().length() > 0 ? Integer.valueOf(item.getNum().getText().toString()) : 0;
								double gPrice = item.getTvPrice().getText().toString().length() > 0 ? Double.valueOf(item.getTvPrice().getText().toString()) : 0.00;
								item.getTotal().setText(CtransUtil.round("" + (gNum * gPrice)));
								Clog.log("数量：" + gNum + "----价格:" + gPrice);
								setTotalMoney();
							}
						}
					};
					item.getTvPrice().addTextChangedListener(addedRowWatcher);
					item.getNum().addTextChangedListener(addedRowWatcher);
				} else {
					Ctoast.show("最多只能添加4项", Toast.LENGTH_SHORT);
				}
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPostAction();
			}
		});

	}

	/**
	 * 设置总价
	 */
	private void setTotalMoney() {
		// Adds the total text of every row, counting empty ones as 0; rows showing 7.5 and 2 give
		// 9.5, formatted through CtransUtil.round.
		double tmoney = 0.00;
		for (int i = 0; i < list.size(); i++) {
			Check_Goods_Item item = list.get(i);
			tmoney += item.getTotal().getText().toString().length() > 0 ? Double.valueOf(item.getTotal().getText().toString()) : 0.00;
			Clog.log("总计：" + CtransUtil.round("" + tmoney));
		}
		tvAllTotal.setText(CtransUtil.round("" + tmoney));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int i = (int) (App.getInstance().getApplicationContext().getResources()
				.getDimension(R.dimen.add_pic));
		// Request code 8 comes from tapping img1 and fills the first approver; it also reveals the
		// approver area hidden in intView.
		if (requestCode == 8    ) {
			Bundle bundles = data.getExtras();
			// A "result" of "no" means nothing was chosen, and the current approver is left as it
			// was.
			if (!bundles.getString("result").equals("no")) {
				taskManEntity1 = null;
				// A new entity is built from the returned extras, and the avatar loads from "url"
				// with defult_head shown on error.
				taskManEntity1 = new TaskManEntity();
				taskManEntity1.setApartment(bundles.getString("apartment"));
				taskManEntity1.setRealname(bundles.getString("realname"));
				taskManEntity1.setRolename(bundles.getString("rolename"));
				taskManEntity1.setId(bundles.getString("id"));
				taskManEntity1.setUrl(bundles.getString("url"));
				Core.getKJBitmap().displayWithErrorBitmap(img1, bundles.getString("url"), R.drawable.defult_head);
				name1.setText(bundles.getString("realname"));
				checkmanLayout.setVisibility(View.VISIBLE);
				dottedLine.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 9) {
			Bundle bundles = data.getExtras();
			if (!bundles.getString("result").equals("no")) {
				taskManEntity2 = null;
				taskManEntity2 = new TaskManEntity();
				taskManEntity2.setApartment(bundles.getString("apartment"));
				taskManEntity2.setRealname(bundles.getString("realname"));
				taskManEntity2.setRolename(bundles.getString("rolename"));
				taskManEntity2.setId(bundles.getString("id"));
				taskManEntity2.setUrl(bundles.getString("url"));
				Core.getKJBitmap().displayWithErrorBitmap(img2, bundles.getString("url"), R.drawable.defult_head);
				name2.setText(bundles.getString("realname"));
			}
		}
	}

	/**
	 * 重置门店
	 */
	private void resetStore() {
		// Both lists are cleared together so names and values keep matching indexes.
		storeArr.clear();
		storeArrValue.clear();

		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity storeEntity = tmpDicArr.get(i);
			// The user's own store is inserted at index 0 and the rest are appended; for
			// dictionary stores A, B, C and user store B the order becomes B, A, C.
			if (storeEntity.getDiname().equals(user.getStore())) {
				storeArr.add(0, storeEntity.getDiname());
				storeArrValue.add(0, storeEntity.getDivalue());
			} else {
				storeArr.add(storeEntity.getDiname());
				storeArrValue.add(storeEntity.getDivalue());
			}
		}
		storeSp.notifyDataSetChanged();

	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

	/**
	 * onclick
	 */
	private View.OnClickListener onclicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Avatar taps start the chooser with request codes 8 and 9, which must match the
			// branches in onActivityResult.
			switch (v.getId()) {
			case R.id.img1:
				if (isClicked1) {
					ActUtil.add_activity(Check_Add_New_Goods_Activity.this, Task_Man_Choose_Activity.class, null, ActUtil.left, true, 8);
				}
				break;
			case R.id.img2:
				if (isClicked2) {
					ActUtil.add_activity(Check_Add_New_Goods_Activity.this, Task_Man_Choose_Activity.class, null, ActUtil.left, true, 9);
				}
				break;
			case R.id.delete1:
				// Deleting restores the add icon and clears the approver, its name and its delete
				// button, so validation flags this slot again.
				img1.setImageResource(R.drawable.check_add);
				taskManEntity1 = null;
				delete1.setVisibility(View.GONE);
				isClicked1 = true;
				name1.setText("");
				break;
			case R.id.delete2:
				img2.setImageResource(R.drawable.check_add);
				taskManEntity2 = null;
				delete2.setVisibility(View.GONE);
				isClicked2 = true;
				name2.setText("");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 长按
	 */
	private View.OnLongClickListener longclicked = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Shows the delete button for the pressed avatar; returning false leaves the long
			// press unconsumed, so the view's click listener also runs on release.
			switch (v.getId()) {
			case R.id.img1:
				delete1.setVisibility(View.VISIBLE);
				break;
			case R.id.img2:
				delete2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * 点击提交按钮 验证数据
	 */
	private void checkPostAction() {
		errorArr.clear();
		// Each failing view gets the red background; a missing total marks both the rows container
		// and the total field.
		if (tvcause.getText().toString().length() < 1) {
			errorArr.add(tvcause);
		}
		if (tvAllTotal.getText().toString().length() < 1) {
			errorArr.add(parentLayout);
			errorArr.add(tvAllTotal);
		}
		// Both approvers are required here, so post only runs once both have been chosen.
		if (taskManEntity1 == null) {
			errorArr.add(img1);
		}
		if (taskManEntity2 == null) {
			errorArr.add(img2);
		}
		for (int i = 0; i < list.size(); i++) {
			Check_Goods_Item item = list.get(i);
			if (item.getName().getText().toString().length() < 1) {
				errorArr.add(item.getName());
			}
			if (item.getTvPrice().getText().toString().length() < 1) {
				errorArr.add(item.getTvPrice());
			}
			if (item.getNum().getText().toString().length() < 1) {
				errorArr.add(item.getNum());
			}
		}
		for (int i = 0; i < errorArr.size(); i++) {
			errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
		}
		// The request is sent only when no field failed.
		if (errorArr.size() > 0) {
			Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
		} else {
			post();
		}
	}

	/**
	 * A "status" of "0" opens Check_List_Activity and closes this screen; any other status shows
	 * the server's "msg". A reply that is not JSON only prints the stack trace.
	 */
	private HttpCallBack postback = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			// params is assigned in post before the request starts, so it is set when this runs.
			Clog.log("start:" + App.siteUrl + "appApplyControllerNew/addOtherApply.action" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			Clog.log("添加结果：" + t);
			try {
				JSONObject object = new JSONObject(t);
				if ("0".equals(object.optString("status"))) {
					Ctoast.show("添加成功", Toast.LENGTH_SHORT);
					ActUtil.add_activity(Check_Add_New_Goods_Activity.this, Check_List_Activity.class, null, ActUtil.left, false, 11);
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

	private void post() {
		loadingShow.show();
		// New parameters are built on each submit, so nothing carries over from an earlier
		// attempt.
		params = new HttpParams();
		params.put("userid", user.getUserid());
		params.put("companyid", user.getCompanyid());
		params.put("loginname", user.getRealname());
		params.put("store", storeSp.getValue());
		params.put("type", type);
		params.put("cause", tvcause.getText().toString());
		params.put("regtime", "" + System.currentTimeMillis());
		// When a first approver is set, the second is also required; without one the method
		// returns before sending anything.
		if (taskManEntity1 != null) {
			params.put("useridone", taskManEntity1.getId());
			if (taskManEntity2 == null) {
				Ctoast.show("请选择第二审级批人", Toast.LENGTH_SHORT);
				return;
			}
			params.put("useridtwo", taskManEntity2.getId());
		}

		// Sends the grand total text as shown, formatted by setTotalMoney.
		params.put("money", tvAllTotal.getText().toString());

		String name = "";
		String price = "";
		String num = "";
		String money = "";
		// Row fields are joined with commas in list order, and count keeps a comma off the last
		// entry; rows "Pen" and "Ink" give "Pen,Ink".
		for (int i = 0, count = 0; i < list.size(); i++, count++) {
			Check_Goods_Item item = list.get(i);
			name += item.getName().getText().toString();
			price += item.getTvPrice().getText().toString();
			num += item.getNum().getText().toString();
			money += item.getTotal().getText().toString();
			if (count < list.size() - 1) {
				name += ",";
				price += ",";
				num += ",";
				money += ",";
			}
		}
		params.put("goodsname", name);
		params.put("goodsnum", num);
		params.put("price", price);
		params.put("totalmoney", money);
		Clog.log("名称:" + name + " 单价：" + price + " 数量：" + num + " 总计：" + money);
		// params, a fresh timestamp and ramdom are handed to PostUtil.postDefultStr before the
		// request is sent.
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), ramdom, this);
		// The random "n" query value makes each request URL differ.
		Core.getKJHttp().post(App.siteUrl + "appApplyControllerNew/addOtherApply.action?n=" + Math.random(), params, postback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog when the screen is destroyed, and the spinner reference is
		// dropped.
		loadingShow.dismiss();
		storeSp = null;
	}
}
