/*
 * Shows a paged, pull-to-refresh list of plans of plan type 3 for the current user and company,
 * fetched from the server. Every load goes through getCont. getCont builds the request for page
 * index, and postback parses the reply into thisCont, refreshes the adapter and sets whether more
 * pages can be pulled. The fields index, maxPage and isLoading are shared by the refresh,
 * load-more and callback code, and isLoading keeps to one request at a time. Tapping a row opens
 * its detail screen with type "2". A long press offers editing only when the login name is
 * "admin", and edits go to the company plan editor.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.PlanItemEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 计划与总结-列表
 */

public class Plan_List_Fragment3 extends FragmentBase implements
		XListView.IXListViewListener {
	/**
	 * Created on the main thread in onCreate. Every reload is posted through it, and onDestroy
	 * removes any posts still pending.
	 */
	private Handler mHandler;
	private View view;
	private XListView contListView;// 主体列表
	private Plan_List_Adapter3 thisAdapter3;// 适配器
	/**
	 * Current page, counted from 1. It is sent as currentPage, reset to 1 to reload from the top,
	 * and clamped to maxPage by checkIsLast.
	 */
	private int index = 1;
	/**
	 * Page count taken from the MaxPage field of the last successful reply.
	 */
	private int maxPage = 1;// 最大页
	/**
	 * Kept as a field so that onPreStart can log the parameters of the request about to run.
	 */
	private HttpParams params;// 请求参数
	private int count = 0;
	/**
	 * Set in getCont before a request is posted and cleared in both callbacks, so at most one list
	 * request is in flight.
	 */
	private boolean isLoading = false;// 防止加载时候继续点击加载下一页的时候出问题
	// mHandler为创建view的handler
	public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
	private LoadingView loadView;
	public MenuDialog menuDialog;// 自己编写的小框
	public ArrayList<String> menuArr = new ArrayList<String>();
	/**
	 * Plan picked by the latest allowed long press; the edit menu action reads its id.
	 */
	private PlanItemEntity entitys =  null;
	/**
	 * The view is built once, here rather than in onCreateView. The list, adapter, click handlers
	 * and the one-entry menu are also wired here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.plan_list_fragment_listview, null);
		loadView = new LoadingView(App.getInstance()
				.getApplicationContext(), this, view);
		contListView = (XListView) view.findViewById(R.id.listView);
		mHandler = new Handler();
		// Load-more stays off until a reply shows that more than one page exists.
		contListView.setPullLoadEnable(false);
		thisAdapter3 = new Plan_List_Adapter3(this);
		contListView.setAdapter(thisAdapter3);
		contListView.setXListViewListener(this);
		// ListView的点击事件
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list header, so row n maps to thisCont entry n-1. For example,
				// tapping position 3 opens the plan at index 2.
				if (position != 0) {
					if (thisCont.size() > 0) {
						PlanItemEntity entity = (PlanItemEntity) thisCont.get(position - 1);
						Bundle bundle = new Bundle();
						bundle.putString("id", entity.getId());//计划ID
						// Detail is opened with type "2" here, where the plan-type-2 list uses
						// "1".
						bundle.putString("type", "2");// 传入操作类型参数
						ActUtil.add_activity(mActivity, Plan_Detial_Activity.class, bundle, ActUtil.left, false, 7);
					}
				}
			}
		});
		contListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Any login name other than "admin" gets a toast and no menu. For an admin,
				// positions outside 1..size (header or footer) are ignored.
				if(!("admin").equals(Find_User_Company_Utils.FindUser().getLoginname())){
					Ctoast.show("只能管理员进行修改！", Toast.LENGTH_SHORT);
				}else if (position > 0 && position <= thisCont.size()) {// 头部和底部不是列表项
					entitys = (PlanItemEntity) thisCont.get(position - 1);
					menuDialog.init(menuArr);
					menuDialog.show();
				}
				// The press is consumed in every branch.
				return true;
			}
		});
		// Must be filled before the first long press, because the dialog is built from this list.
		menuArr.add("修改");
		menuDialog = new MenuDialog(mActivity, R.style.HoloNotice,
				new MenuDialog.menuDialogInterface() {
					@Override
					public void onMenuClick(String menuText, int position) {
						// Opens Plan_Add_Company_Activity with isEdit "yes" and the id of the
						// long-pressed plan.
						if (("修改").equals(menuText)) {
							Bundle bundle = new Bundle();
							menuDialog.init(menuArr);
							menuDialog.show();
							bundle.putString("id",entitys.getId());
							bundle.putString("isEdit","yes");
							menuDialog.hide();
							ActUtil.add_activity(mActivity, Plan_Add_Company_Activity.class, bundle, ActUtil.left,true, 7);
						}
					}
				});
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return view;
	}
	/**
	 * Reloads page 1 each time the fragment starts, so the list is fetched again after returning
	 * from the detail or edit screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		init();
	}
	/**
	 * Load-more is enabled only while pages remain. For example, index 2 with maxPage 2 disables
	 * it, and index 3 with maxPage 2 is pulled back to 2.
	 */
	public void checkIsLast() {
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}
	private void getSearch() {
		index = 1;
		getCont();
	}
	/**
	 * Ends both the refresh and the load-more animations and stamps the current time. Both
	 * callbacks call it.
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Posted with zero delay, so the reload runs after the current listener call returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}

	/** 上拉加载 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances only when the request is sent; a failed request moves it back.
				if (isLoading) {
					return;
				}
				index++;
				getCont();
			}
		}, 0);
	}

	/**
	 * Same page-1 reload as onRefresh, started from onStart.
	 */
	public void init() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);// mHandler, 为创建view的handler
	}

	/**
	 * Triggers the list's autoLoad and fetches the current page without resetting index.
	 */
	public void getUpdate() {
		contListView.autoLoad();
		getCont();
	}

	/**
	 * Shared by every list request. Both outcomes clear isLoading and finish the list animations.
	 */
	private HttpCallBack postback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("计划列表:" + App.siteUrl
					+ "appWorkPlanController/findWorkPlanByUserid.action.action"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String data) {
			super.onSuccess(data);
			loadView.showCont();
			Clog.log("列表数据：" + data);
			// Page 1 replaces the list and later pages add to it.
			if (index == 1){
				thisCont.clear();
				count = 0;
			}
			try {
				JSONObject object = new JSONObject(data);
				JSONArray arr = object.optJSONArray("result");
				// A missing MaxPage makes getInt throw, and the error view is then shown.
				maxPage = object.getInt("MaxPage");
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = arr.getJSONObject(i);
					JSONObject planobj =  jsonObject.optJSONObject("plan");
					PlanItemEntity out = new PlanItemEntity();
					// The "plan" object of each result becomes one PlanItemEntity. Its time and
					// createtime pass through Ctime.getTimestampToString.
					out.setId(planobj.optString("id"));
					out.setTime(Ctime.getTimestampToString(planobj.optString("time")));
					out.setType(planobj.optString("planType"));
					out.setCompanyid(planobj.optString("companyid"));
					out.setUserid(planobj.optString("userid"));
					out.setTitle(planobj.optString("title"));
					out.setContent(planobj.optString("content"));
					out.setCreatetime(Ctime.getTimestampToString(planobj.optString("createtime")));
					ArrayList<PlanItemEntity> innerList = new ArrayList<>();
					JSONArray itemArr =  jsonObject.optJSONArray("item");
					for(int j = 0; j<itemArr.length(); j++){
						JSONObject object1 = itemArr.optJSONObject(j);
						PlanItemEntity inner = new PlanItemEntity();
						inner.setContent(object1.optString("content"));
						inner.setIsend(object1.optString("type"));
						innerList.add(inner);
					}
					if (index == 1)
						ArrayListUtil.save(thisCont, out);
					else
						ArrayListUtil.add(thisCont, out);
				}
				// The adapter and the load-more switch are updated only after the whole page has
				// been parsed.
				thisAdapter3.setRefresh(Plan_List_Fragment3.this);
				checkIsLast();
			} catch (JSONException e) {
				e.printStackTrace();
				loadView.showWrong("读取数据出错，请点击刷新。");
			} finally {
				// Cleared even when parsing fails, so a later pull can retry.
				isLoading = false;
			}
			onLoad();
		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			isLoading = false;
			if (index > 1) {
				index--;
			}
			// Switches to the content view rather than an error view, so rows already loaded stay
			// visible.
			loadView.showCont();
			Ctoast.showNetWrong();
			onLoad();
		}
	};

	/**
	 * Does nothing while a request is running. Otherwise it sends the page index, the current
	 * user's id and company id, and planType 3. The params pass through PostUtil.postDefultStr
	 * with the current time before the post. A random n query value gives each request a distinct
	 * URL.
	 */
	@Override
	public void getCont() {
		if (!isLoading) {
			isLoading = true;
			loadView.showLoad();
			params = new HttpParams();
			params.put("currentPage", index);
			UserEntity user = Find_User_Company_Utils.FindUser();
			params.put("userid", user.getUserid());
			params.put("companyid", user.getCompanyid());
			params.put("planType", 3);
			PostUtil.postDefultStr(params, System.currentTimeMillis()+"","", mActivity);
			Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/findWorkPlanByUserid.action?n=" + Math.random(), params, postback);
		}
	}
	/**
	 * Removing pending posts stops a queued reload from running after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		thisCont.clear();
		menuDialog.dismiss();
		mHandler.removeCallbacksAndMessages(null);
	}
}
