/*
 * Shows a paged list of renewal records from the findhostingContinue endpoint, filtered by month,
 * store and sale type. Picks from the three expandable tabs or the date picker update the shared
 * fields signtime, store and atype, reset index to 1 and call getCont. Pull-to-refresh and
 * load-more change index before calling getCont too. getCont posts every filter with the page
 * number, and httpBack parses the reply into thisCont, clearing it first when index is 1, then
 * updates maxPage, the total label and the list. A one-second poller fades the total bar in or out
 * as the list scrolls.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsRenewEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.utils.AnimUtil;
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

public class Statistics_Host_Renew_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {

	private View view;
	private LoadingView loadingView;
	/**
	 * Static, so all instances share one handler; each onCreateView replaces it.
	 */
	private static Handler mHandler;
	/**
	 * Both start empty and are sent as they are in getCont until a tab selection replaces them.
	 */
	private String store = "", atype = "";
	private CustomExpandTabView customExpandTabView;
	private ArrayList<ExViewBase> mViewArray;
	private ExViewStore viewStore;
	private ExViewProperty viewProperty;
	private ExViewDate viewDate;
	private XListView xListView;
	/**
	 * One-based page number sent as currentPage: set to 1 by any filter change or refresh, raised
	 * by load-more, and clamped to maxPage in checkIsLast.
	 */
	private int index = 1;
	private DatePickerDialog datePickerDialog;
	/**
	 * Month filter as four-digit year, dash, two-digit month; set by getTime and then by the date
	 * picker.
	 */
	private String signtime = "";
	/**
	 * Holds the date last confirmed in the picker and seeds the picker's year and month when the
	 * date tab is tapped.
	 */
	private Calendar cal;
	/**
	 * Page count from the last reply's MaxPage; optInt gives 0 when the key is absent, so
	 * checkIsLast then sets index to 0 and turns off load-more.
	 */
	private int maxPage = 1;
	/**
	 * Backing list shared with the adapter; httpBack appends parsed rows to it and reset refreshes
	 * the adapter.
	 */
	private java.util.ArrayList<Tentity> thisCont = new java.util.ArrayList<Tentity>();
	/**
	 * Kept in a field so onPreStart can log the exact parameters getCont just built.
	 */
	private HttpParams params;
	private Statistics_Host_Renew_Adapter adapter;
	private ImageView backbtn, switchTv;
	private String changeid;
	private Handler timeHandler = new Handler();
	private boolean totalShouldShow = false;
	private LinearLayout totalInfor;
	private AnimUtil animUtil = new AnimUtil();
	/**
	 * Only a confirmed pick whose year-month differs from signtime reloads; a new day within the
	 * same month leaves signtime equal and sends no request.
	 */
	private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

		@Override
		public void onDatePickerClick(boolean choose) {
			if (choose) {
				cal.set(Calendar.YEAR, datePickerDialog.getYear());
				cal.set(Calendar.MONTH, datePickerDialog.getMonth());
				cal.set(Calendar.DATE, datePickerDialog.getDay());
				String aMonth = "";
				// The picker's month is zero-based: getMonth() 8 becomes 9 and is padded to "09",
				// while getMonth() 10 becomes "11".
				if ((datePickerDialog.getMonth() + 1) < 10) {
					aMonth = "0" + (datePickerDialog.getMonth() + 1);
				} else {
					aMonth = "" + (datePickerDialog.getMonth() + 1);
				}
				String aYear = "" + datePickerDialog.getYear();
				String aChooseYearAndMonth = aYear + "-" + aMonth;
				if (!aChooseYearAndMonth.equals(signtime)) {
					signtime = aChooseYearAndMonth;
					index = 1;
					// Same reset sequence as onClose: back to page 1, collapse the open tab, show
					// the loading state, then request.
					customExpandTabView.onPressBack();
					xListView.autoLoad();
					getCont();
				}

			}
		}
	};
	public String changetime;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup conatiner, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.statistics_renter_renew_list_fragment,
				null);
		loadingView = new LoadingView(
				App.getInstance().getApplicationContext(), this, view);
		mHandler = new Handler();
		((TextView) view.findViewById(R.id.pagetitle)).setText("房东续约");
		// intiView must run before getCont, because the callback uses xListView, adapter and
		// loadingView; getTime fills signtime so the first request filters by the current month.
		intiView();
		getTime();
		getCont();

		return view;
	}

	/***
	 * 获取时间
	 * */
	private void getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		date = cal.getTime();
		Clog.log(format.format(date));
		signtime = format.format(date);
	}

	private void intiView() {
		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePickerDialog = null;
		// The listener reads cal, so cal is set just above before the picker can fire.
		datePickerDialog = new DatePickerDialog(mContext,
				R.style.HoloNotice, onDatePickerClick);
		adapter = new Statistics_Host_Renew_Adapter(thisCont);
		xListView = (XListView) view.findViewById(R.id.listView);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setAdapter(adapter);
		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);
		/** 切分割view **/
		customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
		ArrayList<String> itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		itemsVaule.add("housing");
		itemsVaule.add("cotenant");
		viewProperty = new ExViewProperty(App.getInstance()
				.getApplicationContext(), itemsVaule);
		viewStore = new ExViewStore(App.getInstance().getApplicationContext());
		viewDate = new ExViewDate(App.getInstance().getApplicationContext());
		// Order matters: getPositon returns the index in this list, which is used as the tab
		// position for setTitle, so it must line up with mTextArray.
		mViewArray = new ArrayList<>();
		mViewArray.add(viewDate);// 0
		mViewArray.add(viewStore);// 1
		mViewArray.add(viewProperty);// 2

		ArrayList<String> mTextArray = new ArrayList<>();
		mTextArray.add("时间");
		mTextArray.add("店面");
		mTextArray.add("类型");

		customExpandTabView.setValue(mTextArray, mViewArray);
		/** 选中回调 **/
		viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
			@Override
			public void getValue(String storeId, String showText) {
				store = storeId;
				onClose(viewStore, showText);

			}
		});
		viewProperty.setOnSelectListener(new ExViewProperty.OnSelectListener() {
			@Override
			public void getValue(String propertyType, String showText) {
				atype = propertyType;
				onClose(viewProperty, showText);
			}
		});

		// Opens the picker at cal's year and month with day 1; the result goes to
		// onDatePickerClick rather than onClose, so the date tab's title is not changed.
		viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
			@Override
			public void getValue() {
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = 1;
				datePickerDialog.init(year, month, day, false);
				datePickerDialog.show();
			}
		});
		// Starts hidden; the poller below decides visibility from the first tick.
		totalInfor.setAlpha(0f);
		// Polls every second for as long as the fragment's view lives: the total bar fades in once the
		// first visible row is past position 0, and fades out otherwise.
		timeHandler.post(new Runnable() {
			@Override
			public void run() {
				if (xListView != null) {
					totalShouldShow = xListView.getFirstVisiblePosition() >= 1 ? true
							: false;
				}
				if (totalShouldShow) {
					animUtil.show(totalInfor);
				} else {
					animUtil.hide(totalInfor);
				}
				// Re-posts itself, so it keeps running until onDestroyView removes the callbacks.
				timeHandler.postDelayed(this, 1000);
			}
		});
		switchTv = (ImageView) view.findViewById(R.id.switchTV);
		switchTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * 回调逻辑
	 * 
	 * @param v
	 * @param showText
	 */
	private void onClose(View v, String showText) {
		index = 1;
		customExpandTabView.onPressBack();
		xListView.autoLoad();
		int position = getPositon(v);
		// A view not in mViewArray gives -1, and the title is then left alone; an equal title is
		// not set again.
		if (position >= 0
				&& !customExpandTabView.getTitle(position).equals(showText)) {
			customExpandTabView.setTitle(showText, position);
		}
		getCont();
	}

	/**
	 * Compares by reference, so only the exact instances added to mViewArray match.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 是否是最后一页
	 **/
	public void checkIsLast() {
		// With maxPage 3, a load-more that brings index to 3 disables further loading; an index of
		// 4 is pulled back to 3.
		if (index >= maxPage) {
			index = maxPage;
			xListView.setPullLoadEnable(false);
		} else {
			xListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the one-second poller so it no longer touches totalInfor after the view is gone.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Same reset-and-request sequence as onClose, without changing any tab title.
	 */
	private void getSearch() {
		index = 1;
		customExpandTabView.onPressBack();
		xListView.autoLoad();
		getCont();
	}

	/**
	 * Called after both success and failure so the pull-down and load-more indicators always stop.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		Date date = new Date();
		xListView.setRefreshTime(df.format(date));
	}

	@Override
	public void onRefresh() {
		// A zero delay still defers the work to a later turn of the message loop instead of
		// running it inside the list's callback.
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
				// Advances before the request; onFailure undoes the step.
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
	 * Requests the current index without resetting it; thisCont is cleared only when index is 1.
	 */
	public void getUpdate() {
		xListView.autoLoad();
		getCont();
	}

	/**
	 * Chooses the content or the empty view from the size of thisCont.
	 */
	public void reset() {
		if (thisCont.size() > 0) {
			loadingView.showCont();
		} else {
			loadingView.showNothing();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void getCont() {
		// Fresh parameters each call, so no value from an earlier request is carried over.
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
		params.put("currentPage", index);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("time", signtime);
		params.put("store", store);
		params.put("saleType", atype);
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		// The random n value makes each request URL different.
		Core.getKJHttp().post(
				App.siteUrl + "AppHostingReportControllerNew/findhostingContinue.action?n="
						+ Math.random(), params, httpBack);
	}

	private HttpCallBack httpBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppHostingReportControllerNew/findhostingContinue.action"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingView.showCont();
			Clog.log(t);
			// Page 1 replaces the list; later pages append to it.
			if (index == 1) {
				thisCont.clear();
			}
			try {
				JSONObject jsobj = new JSONObject(t);
				JSONArray array = jsobj.optJSONArray("result");
				StatisticsRenewEntity Entity;
				// If "result" is missing, array is null and no rows are added.
				int len = array == null ? 0 : array.length();
				for (int i = 0; i < len; i++) {
					Entity = new StatisticsRenewEntity();
					JSONObject obj = array.optJSONObject(i);

					Entity.setArea(obj.optString("houseArea"));
					// signingTime, Endtime and Createtime go through Ctime conversion; the other
					// fields are copied as strings, and optString gives "" for missing keys.
					Entity.setSiginingtime(Ctime.getTimestampToStringAotherType(obj.optString("signingTime")));// 时间戳转化
					Entity.setHouseNumber(obj.optString("houseNumber"));
					Entity.setJoePrice(obj.optString("joePrice"));
					Entity.setName(obj.optString("houseName"));
					Entity.setSaleType(obj.optString("saleType"));
					Entity.setPhone(obj.optString("housingPhone"));
					Entity.setIsContinue(obj.optString("Iscontinue"));
					Entity.setAdrr(obj.optString("propertyAdrr"));
					Entity.setEndTime(Ctime.getTimestampToStringAotherType(obj.optString("Endtime")));
					Entity.setCreateTime(Ctime.getTimestampToStringAotherType(obj.optString("Createtime")));
					Entity.setOldprice(obj.optString("oldjoePrice"));
					Entity.setVacancyTime(obj.optString("vacancyTime"));
					thisCont.add(Entity);
				}
				maxPage = jsobj.optInt("MaxPage");
				((TextView) view.findViewById(R.id.total)).setText("共计：" + jsobj.optInt("Maxcount"));
				checkIsLast();
				reset();
			} catch (JSONException e) {
				e.printStackTrace();
				adapter.notifyDataSetChanged();
			}
			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// On failure the list is not cleared; an advanced load-more page is rolled back.
			if (index > 1) {
				index--;
			}
			Ctoast.showNetWrong();
			loadingView.showNothing();
			onLoad();
		}
	};

}
