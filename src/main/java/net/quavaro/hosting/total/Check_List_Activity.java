/*
 * Lists approval applications in two tabs chosen by num: the user's own applications, or those
 * waiting for the user's decision. Both load from the server on every resume and every tab change.
 * Rows are the reply's JSON objects, drawn by the inner ApplyAdapter through typeName and
 * statusName, which the detail screen also calls. A row opens its detail under request 7, and the
 * add menu opens the form that fits the kind picked.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 审批：我的申请 / 待我审批. The add button offers the kinds of application; a row opens its
 * detail, where the approvers decide. The list reloads whenever the screen shows again.
 */
public class Check_List_Activity extends ActivityBase {
	/** "0": my applications, "1": applications waiting for me. */
	private String num = "0";
	private TextView tabMine, tabCheck, emptyTv;
	private ListView listView;
	private ApplyAdapter adapter;
	private ArrayList<JSONObject> list = new ArrayList<>();
	private HttpParams params;
	private MenuDialog menuDialog;
	private ArrayList<String> menuArr = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_list_activity);
		Bundle bundle = getIntent().getExtras();
		// Only a num extra of "1" opens on the waiting tab; anything else opens on the user's own
		// applications.
		if (bundle != null && "1".equals(bundle.getString("num"))) {
			num = "1";
		}
		tabMine = (TextView) findViewById(R.id.tab_mine);
		tabCheck = (TextView) findViewById(R.id.tab_check);
		emptyTv = (TextView) findViewById(R.id.empty_tv);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new ApplyAdapter();
		listView.setAdapter(adapter);
		findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab("0");
			}
		});
		tabCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab("1");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// Only the row's id is passed on; the detail loads everything else by it.
				b.putString("id", list.get(position).optString("id"));
				// When the detail closes, onResume reloads the list.
				ActUtil.add_activity(Check_List_Activity.this, Check_Detail_Activity.class, b, ActUtil.left, true, 7);
			}
		});
		menuArr.add("请假申请");
		menuArr.add("未打卡申请");
		menuArr.add("办公用品申购");
		menuArr.add("其他用品申购");
		menuArr.add("其他申请");
		menuDialog = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
			@Override
			public void onMenuClick(String value, int position) {
				Bundle b = new Bundle();
				b.putString("title", value);
				Class<?> target;
				// For example 办公用品申购 and 其他用品申购 both contain 申购 and open the goods form, and 其他申请
				// opens the other form. 请假申请 and 未打卡申请 both open the missed-punch form, with only
				// the title differing.
				if (value.contains("申购")) {
					target = Check_Add_New_Goods_Activity.class;
				} else if ("其他申请".equals(value)) {
					target = Check_Add_Other_Activity.class;
				} else {
					target = Check_Add_Not_Punch_Activity.class;
				}
				// Started without a result; a new application shows because onResume reloads the
				// list.
				ActUtil.add_activity(Check_List_Activity.this, target, b, ActUtil.left, false, 0);
			}
		});
		findViewById(R.id.addbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is filled from menuArr each time it is opened.
				menuDialog.init(menuArr);
				menuDialog.show();
			}
		});
		showTab();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate does not load the list, so the first load also comes from here.
		getCont();
	}

	private void selectTab(String tab) {
		// Tapping the tab already shown does nothing and does not reload.
		if (!tab.equals(num)) {
			num = tab;
			showTab();
			getCont();
		}
	}

	private void showTab() {
		int on = getResources().getColor(R.color.light_bule_backgroud);
		int off = getResources().getColor(R.color.decoration_txt_grey);
		tabMine.setTextColor("0".equals(num) ? on : off);
		tabCheck.setTextColor("1".equals(num) ? on : off);
	}

	private void getCont() {
		UserEntity user = Find_User_Company_Utils.FindUser();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		params.put("companyid", user.getCompanyid());
		// The two lists differ only in who is asked for: the applicant or one of the approvers.
		if ("0".equals(num)) {
			params.put("userid", user.getUserid());
		} else {
			params.put("checkid", user.getUserid());
		}
		Core.getKJHttp().post(App.siteUrl + Config.GETAPPLICATIONLIST + "?n=" + Math.random(), params, listBack);
	}

	private HttpCallBack listBack = new HttpCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("申请列表：" + t);
			// Cleared before parsing, so a non-zero status empties the list and shows the empty
			// text, while a network failure leaves the old rows.
			list.clear();
			try {
				JSONObject object = new JSONObject(t);
				if (object.optInt("status") == 0) {
					JSONArray arr = object.optJSONArray("result");
					for (int i = 0; arr != null && i < arr.length(); i++) {
						list.add(arr.getJSONObject(i));
					}
				} else {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The empty text shows only when the list ends up with no rows.
			emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};

	/**
	 * The name of an application kind: the goods and missed-punch kinds by their fixed values,
	 * leave (which has a length, expectday) and other kinds through their dictionaries.
	 */
	public static String typeName(JSONObject apply) {
		String type = apply.optString("type");
		// The fixed kinds are checked before any dictionary is read.
		if ("oashop".equals(type)) {
			return "办公用品申购";
		}
		if ("othershop".equals(type)) {
			return "其他用品申购";
		}
		if ("1450834324961".equals(type)) {
			return "未打卡申请";
		}
		// With expectday set, the "leavetype" dictionary is searched, otherwise "other"; a type
		// found in neither gives the plain 申请.
		ArrayList<DictEntity> dicts = Find_Dic_Utils.findAll(apply.optString("expectday").isEmpty() ? "other" : "leavetype");
		for (DictEntity dict : dicts) {
			if (dict.getDivalue().equals(type)) {
				return dict.getDiname();
			}
		}
		return "申请";
	}

	/**
	 * 审核中 until every approver passed; one rejection makes it 已拒绝.
	 */
	public static String statusName(JSONObject apply) {
		// Rejection is checked first, so it wins over any pass: firststatus "0" with laststatus
		// "1" gives 已拒绝.
		if ("1".equals(apply.optString("firststatus")) || "1".equals(apply.optString("laststatus"))) {
			return "已拒绝";
		}
		// A step with no approver counts as done: firststatus "0" with no useridtwo gives 已通过,
		// while an empty firststatus with useridone set gives 审核中.
		boolean firstDone = "0".equals(apply.optString("firststatus")) || apply.optString("useridone").isEmpty();
		boolean lastDone = "0".equals(apply.optString("laststatus")) || apply.optString("useridtwo").isEmpty();
		return firstDone && lastDone ? "已通过" : "审核中";
	}

	/**
	 * Reads the activity's list directly, so notifyDataSetChanged after a refill is all it needs.
	 */
	class ApplyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Every field is set on each call, so a recycled row never shows another application's
			// text.
			if (view == null) {
				view = LayoutInflater.from(Check_List_Activity.this).inflate(R.layout.check_list_item, parent, false);
			}
			JSONObject apply = list.get(position);
			((TextView) view.findViewById(R.id.check_type)).setText(typeName(apply));
			((TextView) view.findViewById(R.id.check_name)).setText(apply.optString("loginname"));
			((TextView) view.findViewById(R.id.check_cause)).setText(apply.optString("cause"));
			// An empty regtime stays blank rather than being formatted.
			String regtime = apply.optString("regtime");
			((TextView) view.findViewById(R.id.check_time)).setText(regtime.isEmpty() ? "" : Ctime.getDetailTimeToString(regtime));
			((TextView) view.findViewById(R.id.check_status)).setText(statusName(apply));
			return view;
		}
	}
}
