/*
 * Shows a paged, pull-to-refresh list of expense records for one housing id and type, loaded by
 * POST from the server. onCreate builds the view, list and adapter once; onCreateView reattaches
 * that view and calls init. init, onRefresh and onLoadMore set the page index and call getCont,
 * whose response goes to listBack. listBack parses the JSON rows into IncomeRevenueEntity objects,
 * replaces or extends the shared list, and updates maxPage and the load-more flag. Tapping a row
 * whose payStatus is "1" opens WholeModifyRentActivity with that row's payment fields.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.IncomeRevenueEntity;
import net.quavaro.hosting.utils.ActUtil;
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

public class Whole_Expend_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {
	private View view;
	private LoadingView loadView;

	private Handler mHandler;
	private Whole_Expend_List_Adapter adapter;
	private ImageView backbtn;

	private XListView contListView;
	/**
	 * index is the 1-based page last requested; maxPage is the page count taken from the server's
	 * MaxPage field.
	 */
	private int index = 1;
	private int maxPage = 1;

	private ArrayList<IncomeRevenueEntity> list;

	private HttpParams params;

	/**
	 * Both are read on every request and sent as housingid and type, so set them before the view
	 * is created or before getUpdate is called.
	 */
	public String houseid = "";
	public String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated once with the application context, so the same view tree is returned by every
		// later onCreateView.
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.whole_expend_list, null);
		loadView = new LoadingView(App.getInstance().getApplicationContext(),
				this, view);
		mHandler = new Handler();

		contListView = (XListView) view.findViewById(R.id.listview);
		contListView.setPullLoadEnable(true);

		list = new ArrayList<IncomeRevenueEntity>();
		// The adapter is built on the same list object that listBack clears and fills.
		adapter = new Whole_Expend_List_Adapter(list);
		contListView.setAdapter(adapter);
		contListView.setXListViewListener(this);

		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				IncomeRevenueEntity revenueEntity = (IncomeRevenueEntity) adapterView.getItemAtPosition(position);

				// Only rows with payStatus "1" open the edit screen; taps on other rows do
				// nothing.
				if(revenueEntity.getPayStatus().equals("1")) {
					Bundle bundle = new Bundle();
					bundle.putString(WholeModifyRentActivity.EXTRA_INTENT_PAY_TIME,
							revenueEntity.getPayDate());
					bundle.putString(WholeModifyRentActivity.EXTRA_INTENT_PAY_AMOUNT,
							revenueEntity.getPayMoney());
					bundle.putString(WholeModifyRentActivity.EXTRA_INTENT_LIMITA_TIME_START,
							revenueEntity.getValidDate());
					bundle.putString(WholeModifyRentActivity.EXTRA_INTENT_PAY_ID,
							revenueEntity.getId());
					ActUtil.add_activity(mActivity,
							WholeModifyRentActivity.class, bundle, ActUtil.left, true,7);
				}


			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view may still hang on an earlier container, and Android rejects adding a
		// view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) loadView.getView().getParent();
		if (parent != null) {
			parent.removeView(loadView.getView());
		}
		// Each time the view is created, page 1 is loaded again.
		init();
		return loadView.getView();
	}

	/**
	 * Ends both pull animations and stamps the refresh time; called after a success and after a
	 * failure alike.
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	public void checkIsLast() {
		// With index 3 and maxPage 3, load-more is turned off; with index 2 and maxPage 3 it stays
		// on. An index above maxPage is clamped back to it.
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		// A zero delay still queues the reset and request on the handler instead of running them
		// inside the list's callback.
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
				// The page is advanced before the request; onFailure steps it back, so a retry
				// asks for the same page.
				index++;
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

	/**
	 * Like init, this resets index, so it reloads from page 1.
	 */
	public void getUpdate() {
		index = 1;
		// Unlike init, the request is sent at once rather than posted to the handler.
		contListView.autoLoad();
		getCont();
	}

	@Override
	public void getCont() {
		// A new params object is built for each request; it is kept in the field so onPreStart can
		// log it.
		params = new HttpParams();
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("housingid", houseid);
		params.put("currentPage", index);
		params.put("type", type);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				mActivity);

		// The random n value gives each request a different URL.
		Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/downExpendTable.action?n=" + Math.random(),
				params, listBack);
	}

	private HttpCallBack listBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppHostingDownController/downExpendTable.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log("支出：" + response);

			// index is read when the response arrives: page 1 replaces the rows, later pages
			// append to them.
			if (index == 1) {
				list.clear();
			}

			JSONObject object;

			try {

				object = new JSONObject(response);

				JSONArray arr = object.optJSONArray("result");
				// A response without a result array adds no rows and raises no error.
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject jsonObject = arr.optJSONObject(i);
					IncomeRevenueEntity entity = new IncomeRevenueEntity();
					entity.setRemark(jsonObject.optString("remark"));
					entity.setFkId(jsonObject.optString("fkId"));
					entity.setCountNum(jsonObject.optString("payCount"));
					entity.setDebtmoney(CtransUtil.noPoint(jsonObject
							.optString("debtmoney")));
					entity.setTrueDate(jsonObject.optString("trueDate"));
					entity.setHousingId(jsonObject.optString("housingId"));
					entity.setId(jsonObject.optString("id"));
					entity.setCreatetime(Ctime.getTimestampToString(jsonObject
							.optString("createtime")));
					entity.setContentmoney(CtransUtil.round(jsonObject
							.optString("contentMoney")));
					entity.setCompanyid(jsonObject.optString("companyid"));
					entity.setPayMoney(CtransUtil.round(jsonObject.optString("payMoney")));
					entity.setPayStatus(jsonObject.optString("payStatus"));
					entity.setValidDate(jsonObject.optString("validDate"));
					entity.setPayDate(jsonObject.optString("payDate"));
					entity.setStatustag(jsonObject.optString("statusTag"));
					entity.setIntervalMonth(jsonObject.optString("intervalMonth"));
					entity.setFactMoney(CtransUtil.noPoint(jsonObject.optString("realmoney")));
					entity.setIncomeTime(Ctime.getTimestampToString(jsonObject.optString("time")));
					entity.setIncomeName(jsonObject.optString("username"));
					list.add(entity);
				}

				// The empty view appears only when the whole list is empty, so an empty later page
				// keeps the earlier rows on screen.
				if (list.size() < 1)
					loadView.showNothing();
				else
					loadView.showCont();
				adapter.refreshAdapter(list);
				// getInt throws if MaxPage is missing, which shows the error view even though the
				// parsed rows were already handed to the adapter.
				maxPage = object.getInt("MaxPage");
				checkIsLast();

			} catch (JSONException e) {
				e.printStackTrace();

				loadView.showWrong("读取数据出错，请点击刷新。");
			}
			// Runs on both the success path and the parse-error path.
			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// For example, a failed load from page 2 to page 3 returns index to 2; page 1 is never
			// stepped below 1.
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
		// Empties the shared list, which the adapter also holds.
		list.clear();
	}
}
