/*
 * Embeds the same contacts list as a fragment. It inflates the shared layout and posts the same
 * signed request for page 1 filtered by `username`. The callback rebuilds `titileList` and `list`
 * in place for an adapter created once. The search bar's Enter key and clear button set `username`
 * and `isSearch` and then reload. Unlike the activity version, it shows no loading dialog, and the
 * back button gets no listener. The first load runs from `onCreateView`, so the view fields are
 * assigned before any response arrives.
 */
package net.quavaro.hosting.total;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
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

public class Contacts_List_Fragment extends FragmentBase {


	private View view;
	/**
	 * Bound to `titileList` and `list`, which are only ever cleared and refilled, never
	 * reassigned, so the adapter keeps seeing current content.
	 */
	private  Contacts_List_Adapter  adapter;
	
	private ArrayList<String> titileList = new ArrayList<String>();
	private ArrayList<ArrayList<TaskManEntity>> list = new ArrayList<ArrayList<TaskManEntity>>();
	/**
	 * Child list of the group being parsed; a new one is created for each group in `onSuccess`.
	 */
	private ArrayList<TaskManEntity> thisCount;
	private ExpandableListView listView;
	private ImageView backbtn;
	private String username = "";
	private boolean isSearch = false;
	/**
	 * Stored so `onPreStart` can log the current request's parameters.
	 */
	private HttpParams params;
	/*搜索栏*/
	private CustomSearchText searchBar;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.contrcts_list_activity, null);
		
		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		listView = (ExpandableListView) view.findViewById(R.id.listview);
		adapter = new Contacts_List_Adapter(titileList, list);

		listView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
										int childPosition, long id) {
				// Fetches the tapped person from the bound adapter by group and child index.
				TaskManEntity entity = (TaskManEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
				Bundle bundle = new Bundle();
				bundle.putString("name", entity.getRealname());
				bundle.putString("url", entity.getUrl());
				bundle.putString("phone", entity.getPhone());
				bundle.putString("job", entity.getRolename());
				bundle.putString("department", entity.getApartment());
				bundle.putString("id", entity.getId());
				// Starts the detail activity from the host activity with the person's name, photo
				// URL, phone, role, department and id.
				ActUtil.add_activity(getActivity(), Contacts_Detail_Activity.class, bundle, ActUtil.left, false, 7);
				return false;
			}
		});
		searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
		Resources res = getResources();
		Drawable img_Search = res.getDrawable(R.drawable.main_search);
		// Bounds are required because `setCompoundDrawables` does not size the drawable itself;
		// width and height both come from `drawableLeftW`.
		img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
		searchBar.setCompoundDrawables(img_Search,null,null,null);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
		searchBar.setText("");
		searchBar.setHint("搜索 " + "名字");

		searchBar.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter triggers a search, so a single press does not fire
				// twice.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					// Uses the host activity to get the input method service, so this needs the
					// fragment to be attached.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Activity.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

					}
					// `getCont` reads the `username` field, so it is set here before the call.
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
				// An empty name with `isSearch` false reloads the whole list without expanding
				// groups.
				username = "";
				isSearch = false;
				getCont();
			}
		});

		// The initial, unfiltered load, started as soon as the views are wired.
		getCont();

		return view;
	}
	
	@Override
	protected void getCont() {
		params = new HttpParams();
		// Signs the fresh params with the current millisecond time and a 32-character random
		// string, using the host activity as context.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), getActivity());
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("username", username);
		params.put("currentPage", 1);
		// Asks for page 1 only; the random `n` value gives each call a distinct URL.
		Core.getKJHttp().post(App.siteUrl + "appTaskManageController/editorTask.action?n=" + Math.random() , params, postBack);
	}
	
	 
	private HttpCallBack postBack = new  HttpCallBack() {
		
		public void onPreStart() {
			super.onPreStart();
		    Clog.log("url：" + App.siteUrl + "appTaskManageController/editorTask.action?n=xx"+params.getUrlParams().toString());
		}
		
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("搜索结果："+ t);
			// Both lists are cleared before parsing. A JSONException partway through therefore
			// leaves only the groups parsed before it, and a missing "user" or "item" array counts
			// as empty.
			titileList.clear();
			list.clear();
			try {
			    JSONArray user = new JSONObject(t).optJSONArray("user");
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
			    		 // The department shown on the detail screen is the group's "debtname",
			    		 // copied into every child.
			    		 taskManEntity.setApartment(menu.optString("debtname"));
			    		 thisCount.add(taskManEntity);
					 }
			    	list.add(thisCount);
				    }
			    listView.setAdapter(adapter);
			    adapter.notifyDataSetChanged();  	
			    Clog.log("刷新- ----");
				// Expands only non-empty groups after a search. With child counts [3, 0], group 0
				// opens and group 1 stays closed.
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
			// Failure only shows a toast; the previously loaded groups remain displayed.
			Ctoast.showNetWrong();
		}
	};

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		App.getInstance().nowAct = null;
	}
}
