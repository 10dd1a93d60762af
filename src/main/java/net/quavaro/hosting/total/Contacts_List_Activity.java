/*
 * Shows the company's contacts as an expandable list: one group per department-like entry, each
 * holding its people, with a name search box. `getCont` builds signed request parameters and posts
 * them. `postBack` then refills the two shared lists in place and rebinds the adapter. Enter in
 * the search bar and the clear button each set `username` and `isSearch` before calling `getCont`,
 * and the success callback reads that flag to decide whether to expand groups. Tapping a person
 * opens the detail screen with that person's fields.
 */
package net.quavaro.hosting.total;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.custom.CustomSearchText.clearInterface;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.ActUtil;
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

public class Contacts_List_Activity extends ActivityBase {
	
	
	/**
	 * Created once over `titileList` and `list`; every reload clears and refills those same list
	 * objects rather than replacing them, so this adapter always reads the current data.
	 */
	private  Contacts_List_Adapter  adapter;
	
	private Loading loading;
	/**
	 * Group titles, one per element of the response's "user" array; index i here matches
	 * `list.get(i)`.
	 */
	private ArrayList<String> titileList = new ArrayList<String>();
	private ArrayList<ArrayList<TaskManEntity>> list = new ArrayList<ArrayList<TaskManEntity>>();
	/**
	 * Holds the child list of the group currently being parsed in `onSuccess`; it is replaced for
	 * every group.
	 */
	private ArrayList<TaskManEntity> thisCount;
	private ExpandableListView listView;
	private ImageView backbtn;
	private String username = "";
	/**
	 * When true, the next successful load expands every non-empty group. Set by Enter in the
	 * search bar and cleared by the clear button.
	 */
	private boolean isSearch = false;
	/**
	 * Kept as a field so `onPreStart` can log the parameters of the request in flight; `getCont`
	 * assigns it before posting.
	 */
	private HttpParams params;
	/*搜索栏*/
	private CustomSearchText searchBar;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity only if no other is registered; `onDestroy` sets the reference
		// back to null.
		if(App.getInstance().nowAct == null){
			App.getInstance().nowAct = this;
		}
		setContentView(R.layout.contrcts_list_activity);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		listView = (ExpandableListView) findViewById(R.id.listview);
		adapter = new Contacts_List_Adapter(titileList, list);
		
		// Shown by `getCont` and hidden by both `onSuccess` and `onFailure`, so each request shows
		// it for exactly one round trip.
		loading = new Loading(Contacts_List_Activity.this, R.style.MyDialog);

		backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Contacts_List_Activity.this.finish();
			}
		});
		listView.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// Looks the person up through the adapter, so the same group and child indices
				// that were drawn give the entity.
				TaskManEntity entity = (TaskManEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
				Bundle bundle = new Bundle();
				bundle.putString("name", entity.getRealname());
				bundle.putString("url", entity.getUrl());
				bundle.putString("phone", entity.getPhone());
				bundle.putString("job", entity.getRolename());
				bundle.putString("department", entity.getApartment());
				bundle.putString("id", entity.getId());
				// The detail screen receives the six bundle fields above; "department" is the
				// group title copied into the entity during parsing.
				ActUtil.add_activity(Contacts_List_Activity.this, Contacts_Detail_Activity.class, bundle, ActUtil.left, false, 7);
				return false;
			}
		});
		searchBar = (CustomSearchText) findViewById(R.id.topSearch);
		Resources res = getResources();
		Drawable img_Search = res.getDrawable(R.drawable.main_search);
		// `setCompoundDrawables` draws with the drawable's own bounds, so they must be set first;
		// both sides use `drawableLeftW`, which gives a square icon.
		img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
		searchBar.setCompoundDrawables(img_Search,null,null,null);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setParent((LinearLayout) findViewById(R.id.bartop));
		searchBar.setText("");
		searchBar.setHint("搜索 " + "名字");
		
		searchBar.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the Enter key-down, so one press sends one request instead of one
				// each for down and up. Returning true consumes the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Activity.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

					}
					// The query is stored in the field before `getCont` runs, because `getCont`
					// reads `username` rather than taking an argument.
					username = searchBar.getText().toString();
					isSearch = true;
					getCont();
					return true;
				}
				return false;
			}
		});

		searchBar.setClearListener(new clearInterface() {
			@Override
			public void onClearClick() {
				// Clearing sends an empty name and turns off auto-expansion, which reloads the
				// full, collapsed list.
				username = "";
				isSearch = false;
				getCont();
			}
		});

		getCont();
	}
	
	private void getCont(){
		// A fresh params object per call keeps values from an earlier request from carrying over.
		params = new HttpParams();
		// Hands the current time in milliseconds and a 32-character random string to `PostUtil`
		// before the request fields are added.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), Contacts_List_Activity.this);
		loading.show();
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("username", username);
		// Always requests page 1; no later pages are fetched.
		params.put("currentPage", 1);
		// The random `n` value makes each request URL different, and the reply is delivered to
		// `postBack`.
		Core.getKJHttp().post(App.siteUrl + "appTaskManageController/editorTask.action?n=" + Math.random() , params, postBack);	
	}
	 
	private HttpCallBack postBack = new  HttpCallBack() {
		
		public void onPreStart() {
			super.onPreStart();
		    // Logs the URL with "xx" in place of the random `n` value, followed by the encoded
		    // parameters.
		    Clog.log("url：" + App.siteUrl + "appTaskManageController/editorTask.action?n=xx"+params.getUrlParams().toString());
		}
		
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("搜索结果："+ t);
			// Clears before parsing, so a JSONException halfway through leaves only the groups
			// parsed so far. A missing "user" or "item" array is read as empty.
			titileList.clear();
			list.clear();
			loading.hide();
			try {
			    JSONArray user = new JSONObject(t).optJSONArray("user");
			    // A missing "user" array leaves zero groups, and the list is rebound empty.
			    for (int a = 0; user != null && a < user.length(); a++) {
			    	 JSONObject menu = user.optJSONObject(a);
			    	 titileList.add(menu.optString("debtname"));
			    	 JSONArray item = menu.optJSONArray("item");
			    	 thisCount = new ArrayList<TaskManEntity>();
			    	 for (int i = 0; item != null && i < item.length(); i++) {
			    		 JSONObject obj = item.optJSONObject(i);
			    		 TaskManEntity taskManEntity = new TaskManEntity();
			    		 taskManEntity.setPhone(obj.optString("phone"));
			    		 taskManEntity.setId(obj.optString("id"));
			    		 taskManEntity.setRealname(obj.optString("realname"));
			    		 taskManEntity.setRolename(obj.optString("rolename"));
			    		 taskManEntity.setUrl(obj.optString("url"));
			    		 // Each person takes the enclosing group's "debtname" as their department;
			    		 // the child items are not read for it.
			    		 taskManEntity.setApartment(menu.optString("debtname"));
			    		 thisCount.add(taskManEntity);
					 }
			    	list.add(thisCount);
				    }
			    // The adapter is rebound and notified after parsing, so the view reflects the
			    // refilled lists.
			    listView.setAdapter(adapter);
			    adapter.notifyDataSetChanged();  	
			    Clog.log("刷新- ----");
				// When a search is active, only groups that have children are expanded. For
				// example, child counts [0, 2, 1] expand groups 1 and 2 and leave group 0
				// collapsed.
				if (isSearch) {
					for (int i = 0; i < titileList.size(); i++) {
						if (list.get(i).size() > 0) {
							listView.expandGroup(i);
						}
					}
				}
			    
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// On failure the lists are left untouched, so the previous results stay on screen
			// under the network error toast.
			loading.hide();
			Ctoast.showNetWrong();
		}
	};
	
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog together with the activity.
		loading.dismiss();
		App.getInstance().nowAct = null;
	}
}
