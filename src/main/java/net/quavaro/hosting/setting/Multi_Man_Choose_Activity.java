/*
 * Screen for picking several employees grouped by department, shown in an ExpandableListView.
 * getCont posts the company id, search keyword and the incoming "id" extra to findUserByName.
 * postBack rebuilds menuList (one entry per department) and map (department name to its employees)
 * from the "user" array and refreshes the adapter built over those same collections. On the first
 * successful load, resetListDate checks the employees whose ids arrived in the "list" extra and
 * expands their groups. The OK button calls setmsgback, which returns the checked ids and their
 * departments with result code 9 before finishing.
 */
package net.quavaro.hosting.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.entity.MenuEntity;
import net.quavaro.hosting.entity.TaskManEntity;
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

public class Multi_Man_Choose_Activity extends ActivityBase implements
		Multi_Man_Choose_Main_Adapter.OnCbListenner {

	private ExpandableListView listView;
	private CheckBox checkAll;
	private ImageView backbtn, okbtn;
	private CustomSearchText searchBar;

	private String username = "";
	private int index = 1;
	/**
	 * Keyed by department name (debtname); a second department with the same name replaces the
	 * first one's employees.
	 */
	public HashMap<String, ArrayList<TaskManEntity>> map = new HashMap<String, ArrayList<TaskManEntity>>();
	private ArrayList<MenuEntity> menuList = new ArrayList<MenuEntity>();
	public ArrayList<TaskManEntity> list = new ArrayList<TaskManEntity>();
	public ArrayList<TaskManEntity> thisCount;
	private Multi_Man_Choose_Main_Adapter adapter;
	private Bundle bundle;

	private HttpParams params;
	/**
	 * isSearch makes postBack expand every non-empty group; isEdit stays true until the first
	 * successful response, so the passed-in selection is applied only once.
	 */
	private boolean isSearch = false, isEdit = true;

	private ArrayList<String> postList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen only when no other is set, but onDestroy clears nowAct
		// unconditionally.
		if (App.getInstance().nowAct == null) {
			App.getInstance().nowAct = this;
		}
		setContentView(R.layout.multi_man_choose_activity);
		bundle = getIntent().getExtras();

		listView = (ExpandableListView) findViewById(R.id.mianList);
		// postBack clears and refills these same map and menuList instances rather than replacing
		// them.
		adapter = new Multi_Man_Choose_Main_Adapter(map, menuList, this);
		listView.setAdapter(adapter);
		checkAll = (CheckBox) findViewById(R.id.selectall);

		backbtn = (ImageView) findViewById(R.id.backbtn);
		okbtn = (ImageView) findViewById(R.id.okbtn);

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result has to be set before finish so the caller receives it.
				setmsgback();
				finish();
			}
		});

		final Resources res = getResources();
		Drawable img_Search = res.getDrawable(R.drawable.main_search);
		img_Search.setBounds(0, 0,
				(int) res.getDimension(R.dimen.drawableLeftW),
				(int) res.getDimension(R.dimen.drawableLeftW));
		searchBar = (CustomSearchText) findViewById(R.id.topSearch);
		searchBar.setCompoundDrawables(img_Search, null, null, null);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setParent((LinearLayout) findViewById(R.id.bartop));
		searchBar.setText("");
		searchBar.setHint("搜索 名字");
		searchBar.setHintTextColor(getResources().getColor(
				R.color.decoration_list_txt_grey));
		searchBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					if (im.isActive()) {
						im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					username = searchBar.getText().toString();

					Clog.log("-----搜索");
					isSearch = true;

					getCont();
					flag = true;
				}
				return flag;
			}
		});
		// Clearing resets the keyword and isSearch, so the full list reloads without groups being
		// auto-expanded.
		searchBar.setClearListener(new CustomSearchText.clearInterface() {
			@Override
			public void onClearClick() {
				username = "";
				isSearch = false;
				getCont();
			}
		});

		// Sets the "true"/"false" string flag on every group and every employee, then runs
		// onCheckboxListener for each group so its rows redraw; unchecking also scrolls back to
		// the top.
		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					for (int i = 0; i < menuList.size(); i++) {
						menuList.get(i).setCb("true");
						ArrayList<TaskManEntity> list = map.get(menuList.get(i)
								.getName());
						for (int k = 0; k < list.size(); k++) {
							list.get(k).setCb("true");
						}
						adapter.notifyDataSetChanged();
						onCheckboxListener(i);
					}
				} else {
					for (int i = 0; i < menuList.size(); i++) {
						menuList.get(i).setCb("false");
						ArrayList<TaskManEntity> list = map.get(menuList.get(i)
								.getName());
						for (int k = 0; k < list.size(); k++) {
							list.get(k).setCb("false");
						}
						adapter.notifyDataSetChanged();
						onCheckboxListener(i);
					}
					listView.smoothScrollToPosition(0);
				}
			}
		});

		getCont();
	}

	/**
	 * For each group, checks employees whose id appears in the passed "list" and records whether
	 * any matched; groups with a match are then expanded. For example, passed ["12"] and group 1
	 * holding id "12" expands group 1 only. Employees are only ever set to "true" here, never
	 * cleared.
	 */
	private void resetListDate() {
		HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
		ArrayList<String> passList = bundle.getStringArrayList("list");
		for (int k = 0; k < menuList.size(); k++) {
			ArrayList<TaskManEntity> thisList = map.get(menuList.get(k)
					.getName());
			boolean isopen = false;
			for (int a = 0; a < thisList.size(); a++) {
				TaskManEntity entity = thisList.get(a);
				for (int i = 0; i < passList.size(); i++) {
					if (entity.getId().equals(passList.get(i))) {
						Clog.log("-----设置");
						entity.setCb("true");
						isopen = true;
					}
				}
			}
			hashMap.put(k, isopen);
		}
		adapter.notifyDataSetChanged();
		// hashMap holds keys 0..menuList.size()-1, so indexing it by i reads every group.
		for (int i = 0; i < hashMap.size(); i++) {
			if (hashMap.get(i)) {
				listView.expandGroup(i);
			}
		}
		Clog.log("设置 选中的 员工 刷新 ");
	}

	private HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("url："
					+ App.siteUrl
					+ "appAttendanceRule/findUserByName.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("搜索结果：" + t);
			// map is not cleared; departments missing from the new response keep stale entries,
			// but groups are always reached through menuList.
			menuList.clear();
			try {
				JSONArray userArr = new JSONObject(t).optJSONArray("user");
				for (int a = 0; userArr != null && a < userArr.length(); a++) {
					JSONObject menuObj = userArr.optJSONObject(a);
					MenuEntity menuEntity = new MenuEntity();
					// A group starts checked and is unchecked if any employee has status "1"; an
					// employee is checked only for status "0". Statuses "0" and "1" give employees
					// true and false, and the group false.
					menuEntity.setCb("true");
					menuEntity.setName(menuObj.optString("debtname"));
					menuList.add(menuEntity);

					JSONArray itemArr = menuObj.optJSONArray("item");
					thisCount = new ArrayList<TaskManEntity>();
					for (int i = 0; itemArr != null && i < itemArr.length(); i++) {
						JSONObject obj = itemArr.optJSONObject(i);
						TaskManEntity taskManEntity = new TaskManEntity();
						taskManEntity.setPhone(obj.optString("phone"));
						taskManEntity.setId(obj.optString("id"));
						taskManEntity.setRealname(obj.optString("realname"));
						taskManEntity.setRolename(obj.optString("rolename"));
						taskManEntity.setUrl(obj.optString("url"));
						taskManEntity.setApartment(menuObj
								.optString("debtname"));
						if ("0".equals(obj.optString("status"))) {
							taskManEntity.setCb("true");
						} else {
							taskManEntity.setCb("false");
						}
						if ("1".equals(obj.optString("status"))) {
							menuEntity.setCb("false");
						}

						thisCount.add(taskManEntity);
					}
					map.put(menuObj.optString("debtname"), thisCount);
				}

				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Clog.log("刷新- ----");

				if (isSearch) {
					for (int i = 0; i < menuList.size(); i++) {
						if (map.get(menuList.get(i).getName()).size() > 0) {
							listView.expandGroup(i);
						}
					}
				}
				// After the first load, later searches leave check states to the server status and
				// do not reapply the passed list.
				if (isEdit) {
					resetListDate();
					isEdit = false;
				}
				loadingShow.hide();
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

	/**
	 * Builds fresh params for each call and shows the loading indicator, which postBack hides on
	 * success or failure; the random n parameter makes each request URL differ.
	 */
	public void getCont() {
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
				RandomUtils.random32(), this);
		loadingShow.show();

		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("keyword", username);
		params.put("id", bundle.getString("id"));
		Clog.log("搜索名字：" + searchBar.getText().toString());
		Core.getKJHttp().post(
				App.siteUrl + "appAttendanceRule/findUserByName.action?n="
						+ Math.random(), params, postBack);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listView = null;
		list.clear();
		list = null;
		searchBar = null;

		App.getInstance().nowAct = null;
	}

	/**
	 * Collects the ids of every checked employee, plus the name of each department that has at
	 * least one. For example, with departments A (ids 1 and 2 checked) and B (none checked), it
	 * returns list [1, 2] and menu [A].
	 */
	public void setmsgback() {
		Intent intent = new Intent();
		postList.clear();

		ArrayList<String> postmenu = new ArrayList<String>();
		for (int i = 0; i < menuList.size(); i++) {
			ArrayList<TaskManEntity> list = map.get(menuList.get(i).getName());
			boolean has = false;
			for (int a = 0; a < list.size(); a++) {
				TaskManEntity entity = list.get(a);
				if ("true".equals(entity.getCb())) {
					postList.add(entity.getId());
					Clog.log("选择的员工: " + entity.getRealname());
					has = true;
				}
			}
			if (has) {
				postmenu.add(menuList.get(i).getName());
				Clog.log("部门：" + menuList.get(i).getName());
			}
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("list", postList);
		bundle.putStringArrayList("menu", postmenu);
		intent.putExtras(bundle);
		// Result code 9 with extras "list" (employee ids) and "menu" (department names).
		this.setResult(9, intent);
	}

	@Override
	public void onCheckboxListener(int groupPosition) {
		if (listView.isGroupExpanded(groupPosition)) {
			listView.collapseGroup(groupPosition);
			listView.expandGroup(groupPosition);
		} else {
			listView.expandGroup(groupPosition);
			listView.collapseGroup(groupPosition);
		}
	}
}
