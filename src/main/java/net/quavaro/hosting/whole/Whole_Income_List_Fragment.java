/*
 * Shows a paged, pull-to-refresh list of income records for one house, room or tenant, with a
 * banner for the total outstanding late fee. onCreate builds the view, the shared list and its
 * adapter once. init, onRefresh and getUpdate restart at page 1, while onLoadMore moves to the
 * next page. Each of these ends in getCont, which posts the query; listBack then parses the reply
 * into the list. getCont reads the public fields houseid, type, tenantsid and roomid, so they are
 * set before a load starts. On page 1 the list and the late-fee total are cleared, and later pages
 * append to both.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.IncomeRevenueEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 整租收入列表
 */
public class Whole_Income_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {
	private View view;
	private Whole_Income_List_Adapter adapter;
	private XListView contListView;
	private ArrayList<IncomeRevenueEntity> list;
	private LoadingView loadView;
	/**
	 * The page being requested, counted from 1. It is compared against maxPage, which comes from
	 * the reply's "MaxPage".
	 */
	private int index = 1;
	private int maxPage = 1;
	private HttpParams params;
	private Handler mHandler;
	private ImageView backbtn;
	public String houseid = "";
	public String type = "";
	public String tenantsid = "";
	public String roomid = "";
	private TextView lateView;
	/**
	 * Running late-fee total over every loaded page, net of waived amounts. It is reset only when
	 * a page-1 reply arrives.
	 */
	private double latemoney=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.whole_income_list, null);
		// Wraps the content view. onCreateView returns its view, and listBack switches it between
		// content, empty and error states.
		loadView = new LoadingView(App.getInstance().getApplicationContext(),
				this, view);
		mHandler = new Handler();
		list = new ArrayList<>();
		contListView = (XListView) view.findViewById(R.id.listview);
		contListView.setPullLoadEnable(true);
		// The adapter gets this same list object, so listBack's clear and add calls change what it
		// draws.
		adapter = new Whole_Income_List_Adapter(list);
		contListView.setAdapter(adapter);
		contListView.setXListViewListener(this);
		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		lateView = (TextView) view.findViewById(R.id.layoutTotal);
		// Stays hidden until a reply brings a late-fee total above zero.
		lateView.setVisibility(View.GONE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 避免View的父容器残留
		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		// The view tree is built once in onCreate and reused. When the fragment's view is
		// recreated, the tree may still hang on the old container, and adding a child that already
		// has a parent throws IllegalStateException.
		if (tparent != null) {
			tparent.removeView(loadView.getView());
		}
		// Every creation of the fragment's view reloads from page 1.
		init();
		return loadView.getView();
	}

	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		// The refresh time is shown as year, month, day, hour and minute in Chinese units, using
		// the default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	public void checkIsLast() {
		// A page at or past the last is clamped to maxPage and pulling up to load more is turned
		// off. For example, index 3 with maxPage 2 sets index to 2.
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		// Posting with no delay runs the reload on the handler's next turn instead of inside the
		// list view's callback.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The index is raised before the request; a failed request steps it back.
				index += 1;
				getCont();
			}
		}, 0);
	}

	public void init() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}

	public void getUpdate() {
		index = 1;
		contListView.autoLoad();
		getCont();
	}

	@Override
	public void getCont() {
		// Each request builds new params, which onPreStart also reads for its log line.
		params = new HttpParams();
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("housingid", houseid);
		params.put("currentPage", index);
		params.put("type", type);
		params.put("tenantsid", tenantsid);
		// roomid is sent only for type "cotenant_housing".
		if (type.equals("cotenant_housing")) {
			params.put("roomid", roomid);
		}
		// The random "n" value added to the URL below makes no two request URLs the same.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				mActivity);
		Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/downIncomeTable.action?n="
				+ Math.random(), params, listBack);
	}

	private HttpCallBack listBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppHostingDownController/downIncomeTable.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("收入：" + t);
			// The page-1 reset happens here, when the reply arrives, so the old rows stay on
			// screen while the request is in flight.
			if (index == 1) {
				list.clear();
				latemoney = 0;
			}
			try {
				JSONObject object = new JSONObject(t);
				// 获取Income数据
				JSONArray arr = object.optJSONArray("result");
				// A response without a "result" array makes arr null and adds no rows.
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject jsonObject = arr.optJSONObject(i);
					IncomeRevenueEntity entity = new IncomeRevenueEntity();
					entity.setRemark(jsonObject.optString("remark"));
					entity.setFkId(jsonObject.optString("fkId"));
					entity.setCountNum(jsonObject.optString("payCount"));
					// Money fields go through CtransUtil.noPoint. Status, counts, dates and
					// latedays are stored as received.
					entity.setDebtmoney(CtransUtil.noPoint(jsonObject.optString("debtmoney")));
					entity.setTrueDate(jsonObject.optString("trueDate"));
					entity.setHousingId(jsonObject.optString("housingId"));
					entity.setId(jsonObject.optString("id"));
					entity.setCreatetime(Ctime
							.getTimestampToString(jsonObject
									.optString("createtime")));
					entity.setContentmoney(CtransUtil.noPoint(jsonObject
							.optString("contentMoney")));
					entity.setCompanyid(jsonObject.optString("companyid"));
					entity.setPayMoney(CtransUtil.noPoint(jsonObject
							.optString("payMoney")));
					entity.setPayStatus(jsonObject.optString("payStatus"));
					entity.setValidDate(jsonObject.optString("validDate"));
					entity.setPayDate(jsonObject.optString("payDate"));
					entity.setStatustag(jsonObject.optString("statusTag"));
					entity.setIntervalMonth(jsonObject
							.optString("intervalMonth"));
					entity.setRoomid(jsonObject.optString("roomId"));
					entity.setOverdueMoney(CtransUtil.noPoint(jsonObject
							.optString("overdueMoney")));
					entity.setLatemoney(CtransUtil.noPoint(jsonObject.optString("latemoney")));
					entity.setBreaksmoney(CtransUtil.noPoint(jsonObject.optString("breaksmoney")));
					entity.setLatedays(jsonObject.optString("latedays"));
					entity.setServiceMoney(CtransUtil.noPoint(jsonObject
							.optString("serviceMoney")));
					entity.setAdvancemoney(CtransUtil.noPoint(jsonObject
							.optString("advancemoney")));
					entity.setFactMoney(CtransUtil
							.noPoint(jsonObject.optString("realmoney")));
					entity.setIncomeTime(Ctime
							.getTimestampToString(jsonObject.optString("time")));
					entity.setIncomeName(jsonObject.optString("username"));
					entity.setOthermoney2(CtransUtil.noPoint(jsonObject.optString("othermoney2")));
					// Only rows with a late fee count toward the total; an empty waived amount
					// counts as zero.
					if (!TextUtils.isEmpty(entity.getLatemoney())) {
						// For example, a late fee of "30" with an empty waived amount adds 30,
						// while "30" with "10" adds 20.
						latemoney += (Double.parseDouble(entity.getLatemoney()) - (TextUtils.isEmpty(entity.getBreaksmoney()) ? 0 : Double.parseDouble(entity.getBreaksmoney())));
					}
					list.add(entity);
				}

				// An empty list after this reply, including a page-1 reply with no rows, shows the
				// empty state.
				if (list.size() < 1) {
					loadView.showNothing();
				} else {
					loadView.showCont();
				}
				// The adapter already holds this same list; this redraws it, an empty result too.
				adapter.refreshAdapter(list);
				//判断是否有滞纳金
				if (latemoney > 0) {
					lateView.setVisibility(View.VISIBLE);
					lateView.setText("滞纳金总余额:" + latemoney + "元");
				} else {
					lateView.setVisibility(View.GONE);
				}

				// A reply without "MaxPage" throws JSONException here and shows the error state.
				// Rows already added stay in the list and have already been drawn.
				maxPage = object.getInt("MaxPage");
				checkIsLast();
			} catch (JSONException e) {
				e.printStackTrace();
				loadView.showWrong("读取数据出错，请点击刷新。");
			}
			// Runs on success and on parse errors alike, so the pull header and footer always
			// stop; the failure callback calls it too.
			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// Undoes onLoadMore's step. For example, a failed request for page 3 sets index back
			// to 2, while page 1 is kept.
			if (index > 1) {
				index--;
			}
			onLoad();
			Ctoast.showNetWrong();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending posted reloads so getCont does not run after the fragment is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

}
