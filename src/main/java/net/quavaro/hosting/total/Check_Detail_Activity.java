/*
 * Shows one application and runs its approval. getCont loads the detail by id, and showApply fills
 * the fields and goods rows, builds the step list for Check_Detail_Adapter and works out myLevel.
 * The adapter's pass or reject tap calls onCbClickedListenner, which sends the decision for that
 * level and reloads through getCont. changed remembers any accepted decision so back reports "ok"
 * under result code 7, and a sign-in screen that returns result code 10 also reloads the detail.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.CheckDetailEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 申请详情: what was applied for and the approval steps (applicant, first and second approver).
 * The approver whose turn it is passes or rejects with a remark; the first approver decides
 * before the second. The applicant of a passed application may sign in for it.
 */
public class Check_Detail_Activity extends ActivityBase implements Check_Detail_Adapter.OncbClickedListener {
	/**
	 * Empty when the launch carried no id; it is sent as it is.
	 */
	private String id = "";
	private TextView tvType, tvName, tvTime, tvStore, tvCause, tvMoney, tvRange, tvStatus, signBtn;
	private LinearLayout goodsLayout;
	private ListView checkList;
	private Check_Detail_Adapter adapter;
	private ArrayList<CheckDetailEntity> list = new ArrayList<>();
	private JSONObject apply;
	/** The approval step (1 or 2) the current user may decide now, 0 for none. */
	private int myLevel = 0;
	private HttpParams params;
	/**
	 * Set after any accepted decision and never cleared, so later reloads keep it.
	 */
	private boolean changed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_detail_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("id", "");
		}
		tvType = (TextView) findViewById(R.id.applyType);
		tvName = (TextView) findViewById(R.id.applyName);
		tvTime = (TextView) findViewById(R.id.applyTime);
		tvStore = (TextView) findViewById(R.id.applyStore);
		tvCause = (TextView) findViewById(R.id.applyCause);
		tvMoney = (TextView) findViewById(R.id.applyMoney);
		tvRange = (TextView) findViewById(R.id.applyRange);
		tvStatus = (TextView) findViewById(R.id.applyStatus);
		signBtn = (TextView) findViewById(R.id.signbtn);
		goodsLayout = (LinearLayout) findViewById(R.id.goodsLayout);
		checkList = (ListView) findViewById(R.id.checkList);
		findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		signBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("id", id);
				// Started under request 8; onActivityResult reloads only when it returns result
				// code 10.
				ActUtil.add_activity(Check_Detail_Activity.this, Check_Sign_In_Activity.class, b, ActUtil.left, true, 8);
			}
		});
		getCont();
	}

	private void back() {
		// Both the back button and the hardware back come here, so the result is always set before
		// finishing; "ok" tells the caller that something was decided.
		Intent intent = new Intent();
		intent.putExtra("result", changed ? "ok" : "");
		setResult(7, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void getCont() {
		loadingShow.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		params.put("id", id);
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		Core.getKJHttp().post(App.siteUrl + "appApplyControllerNew/findApplyDetail.action?n=" + Math.random(), params, detailBack);
	}

	private HttpCallBack detailBack = new HttpCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			Clog.log("申请详情：" + t);
			try {
				JSONObject object = new JSONObject(t);
				// Needs status 0 and an apply object; otherwise the server's msg is shown, or
				// 申请不存在 when msg is empty.
				if (object.optInt("status") == 0 && object.optJSONObject("apply") != null) {
					// The approvers' names come from the top level of the reply, not from apply.
					showApply(object.getJSONObject("apply"), object.optString("useronename"), object.optString("usertwoname"));
				} else {
					Ctoast.show(TextUtils.isEmpty(object.optString("msg")) ? "申请不存在" : object.optString("msg"), Toast.LENGTH_SHORT);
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

	private void showApply(JSONObject a, String oneName, String twoName) {
		apply = a;
		String typeName = Check_List_Activity.typeName(a);
		tvType.setText(typeName);
		tvName.setText(a.optString("loginname"));
		// An empty regtime stays blank instead of being formatted.
		tvTime.setText(a.optString("regtime").isEmpty() ? "" : Ctime.getDetailTimeToString(a.optString("regtime")));
		tvStore.setText(a.optString("store"));
		tvCause.setText(a.optString("cause"));
		String money = a.optString("money");
		tvMoney.setText(money);
		// Money and range rows are hidden when their values are empty, e.g. an application without
		// expectday shows no range row.
		findViewById(R.id.moneyLayout).setVisibility(money.isEmpty() ? View.GONE : View.VISIBLE);
		String range = a.optString("expectday");
		tvRange.setText(range);
		findViewById(R.id.rangeLayout).setVisibility(range.isEmpty() ? View.GONE : View.VISIBLE);
		String status = Check_List_Activity.statusName(a);
		tvStatus.setText(status);

		// Goods rows: the four lists are joined with commas, position n of each belongs to row n.
		goodsLayout.removeAllViews();
		String[] names = a.optString("goodsname").split(",");
		String[] nums = a.optString("goodsnum").split(",");
		String[] prices = a.optString("price").split(",");
		String[] totals = a.optString("totalmoney").split(",");
		// For example goodsname "A,B" with goodsnum "2" gives two rows: A with quantity 2, and B
		// with a blank quantity. An empty goodsname splits into one empty name, which is skipped,
		// so no row is added.
		for (int i = 0; i < names.length; i++) {
			if (names[i].isEmpty()) {
				continue;
			}
			Check_Detail_Goods_Item item = new Check_Detail_Goods_Item();
			((TextView) item.getView().findViewById(R.id.goodsName)).setText(names[i]);
			((TextView) item.getView().findViewById(R.id.goodsNum)).setText(i < nums.length ? nums[i] : "");
			((TextView) item.getView().findViewById(R.id.goodsPrice)).setText(i < prices.length ? prices[i] : "");
			((TextView) item.getView().findViewById(R.id.goodsTotal)).setText(i < totals.length ? totals[i] : "");
			goodsLayout.addView(item.getView());
		}

		UserEntity user = Find_User_Company_Utils.FindUser();
		list.clear();
		// Reset on every load, so once a decision is stored the user no longer gets a row to
		// decide.
		myLevel = 0;
		CheckDetailEntity starter = new CheckDetailEntity();
		starter.setName(a.optString("loginname"));
		starter.setTime(a.optString("regtime"));
		starter.setStatus("");
		starter.setListtype("1");
		// The applicant's row always comes first, as a plain row (listtype "1").
		list.add(starter);
		String firstStatus = a.optString("firststatus");
		String lastStatus = a.optString("laststatus");
		// A step row exists only when that approver's id is set.
		if (!a.optString("useridone").isEmpty()) {
			CheckDetailEntity first = step(oneName, firstStatus, a.optString("firstRemark"), a.optString("firsttime"));
			first.setUserone(oneName);
			first.setFirstid(a.optString("useridone"));
			// An empty firststatus means undecided; listtype "2" makes this row the one the user
			// decides.
			if (firstStatus.isEmpty() && user.getUserid().equals(a.optString("useridone"))) {
				first.setListtype("2");
				myLevel = 1;
			}
			list.add(first);
		}
		if (!a.optString("useridtwo").isEmpty()) {
			CheckDetailEntity last = step(twoName, lastStatus, a.optString("lastRemark"), a.optString("lasttime"));
			last.setUertwo(twoName);
			last.setLastid(a.optString("useridtwo"));
			// The second approver may decide only after the first passed ("0") or when there is no
			// first approver; with firststatus "1" the second never gets a row to decide. The
			// myLevel == 0 check keeps a user who is both approvers on the first step until that
			// step is decided.
			boolean firstPassed = a.optString("useridone").isEmpty() || "0".equals(firstStatus);
			if (myLevel == 0 && lastStatus.isEmpty() && firstPassed && user.getUserid().equals(a.optString("useridtwo"))) {
				last.setListtype("2");
				myLevel = 2;
			}
			list.add(last);
		}
		adapter = new Check_Detail_Adapter(list, this, this, typeName);
		checkList.setAdapter(adapter);
		// Sign-in is offered only to the applicant, and only once statusName gives 已通过.
		signBtn.setVisibility("已通过".equals(status) && user.getUserid().equals(a.optString("userid")) ? View.VISIBLE : View.GONE);
	}

	/**
	 * The remark goes into both remark fields, so the row carries it whichever one the adapter
	 * reads.
	 */
	private CheckDetailEntity step(String name, String status, String remark, String time) {
		CheckDetailEntity entity = new CheckDetailEntity();
		entity.setName(name);
		entity.setStatus(status);
		entity.setFirstRemark(remark);
		entity.setLastRemark(remark);
		entity.setTime(time);
		entity.setListtype("1");
		return entity;
	}

	/**
	 * A pass or reject was tapped on the step the current user decides: it is sent with the
	 * remark typed on that step, then the detail reloads.
	 */
	@Override
	public void onCbClickedListenner() {
		// Nothing is sent when the user decides no step or the detail has not loaded yet.
		if (myLevel == 0 || adapter == null) {
			return;
		}
		// adapter.hashMap is keyed by level; an empty value means nothing has been chosen on that
		// step yet.
		String decision = adapter.hashMap.get(myLevel);
		if (TextUtils.isEmpty(decision)) {
			return;
		}
		String remark = myLevel == 1 ? adapter.reson1 : adapter.reson2;
		// The prefix gives parameter names such as firststatus, firstRemark and firsttime, or
		// laststatus, lastRemark and lasttime.
		String prefix = myLevel == 1 ? "first" : "last";
		loadingShow.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		params.put("id", id);
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		params.put(prefix + "status", decision);
		params.put(prefix + "Remark", remark == null ? "" : remark);
		params.put(prefix + "time", "" + System.currentTimeMillis());
		Core.getKJHttp().post(App.siteUrl + "appApplyControllerNew/checkApply.action?n=" + Math.random(), params, checkBack);
	}

	private HttpCallBack checkBack = new HttpCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				if (object.optInt("status") == 0) {
					Ctoast.show("审核成功", Toast.LENGTH_SHORT);
					// changed is set before the reload, and the reload recomputes myLevel from the
					// new statuses.
					changed = true;
					getCont();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 8 && resultCode == 10) {
			getCont();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog from outliving the activity's window.
		loadingShow.dismiss();
	}
}
