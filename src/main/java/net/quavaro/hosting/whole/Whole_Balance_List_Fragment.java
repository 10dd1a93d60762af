/*
 * Shows a paged, filterable list of finance records for one house. Records are fetched from a
 * server endpoint and shown in an XListView that supports pull-to-refresh and load-more. The
 * filter tabs (type, kind, cause, plus a room tab for cotenant housing) write into string fields
 * that getCont sends as request parameters, and closing a filter resets to page 1 and schedules a
 * fetch. getCont skips a call while isLoading is set, and httpBack parses the JSON into thisCont,
 * replacing it on page 1 and appending otherwise. httpBack then updates the totals and the page
 * limit and refreshes the adapter and loading view.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FinanceEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.finance.Finance_Add_Edit_Activity;
import net.quavaro.hosting.finance.Finance_Detail_Activity;
import net.quavaro.hosting.share.ExViewRoom;
import net.quavaro.hosting.statistics.ExViewPay;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Balance_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
	private Handler timeHandler = new Handler();
	private CustomExpandTabView customExpandTabView;

	private ExViewBalanceType viewType;
	private ExViewBalanceKind viewKind;
	private ExViewBalanceCause viewCause;

	private View view;

	private XListView contListView;
	/**
	 * Rows of every page loaded so far; list position p maps to thisCont.get(p - 1) because the
	 * header occupies position 0.
	 */
	public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
	/**
	 * One-based page number sent as currentPage; checkIsLast clamps it to maxPage.
	 */
	public int index = 1;
	private ArrayList<ExViewBase> mViewArray;
	/**
	 * Filter values; "" and "-1" both mean no filter, since getCont sends "" in place of "-1".
	 */
	private String type = "";
	private String kind = "";
	private String cause = "";
	/**
	 * Holds a list position, not a list index, so the edit action subtracts one.
	 */
	private int longChoose = 0;
	private ArrayList<String> menuArr = new ArrayList<String>();
	private MenuDialog menuDialog;
	private LoadingView loadView;

	private boolean isLoading = false;

	/**
	 * Page count reported by the server in "MaxPage" after each successful load.
	 */
	private int maxPage = 1;
	public String houseId = "";
	private Whole_Balance_List_Adapter thisAdapter;
	private LinearLayout totalLayout;

	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<String> roomList = new ArrayList<String>();
	private ArrayList<String> valueList = new ArrayList<String>();
	private ExViewRoom viewRoom;
	private String room = "";

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated once here rather than in onCreateView, so the same views and list
		// contents survive view recreation.
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_balance_list_fragment, null);
		Bundle bundle = getArguments();
		// Arguments must be set, otherwise getString on the null bundle throws.
		houseId = bundle.getString("houseId");
		contListView = (XListView) view.findViewById(R.id.financelistview);
		contListView.setPullLoadEnable(true);
		thisAdapter = new Whole_Balance_List_Adapter(mContext, this);
		contListView.setAdapter(thisAdapter);
		contListView.setXListViewListener(this);
		// mHandler is created here, and init, onRefresh, onLoadMore and onClose all post to it, so
		// they need onCreate to have run first.
		mHandler = new Handler();
		totalLayout = (LinearLayout) view.findViewById(R.id.layoutTotal);
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// position 0 is the list header
				if (position >= 1 && thisCont.size() > position - 1) {
					FinanceEntity financeEntity = (FinanceEntity) thisCont.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putString("id", financeEntity.getId());
					bundle.putString("type", "record");
					bundle.putString("cause", financeEntity.getCause());
					bundle.putString("kind", financeEntity.getKind());
					bundle.putString("area", financeEntity.getArea());
					bundle.putString("adress", financeEntity.getAddr());
					ActUtil.add_activity(mActivity, Finance_Detail_Activity.class, bundle, ActUtil.left, true,7);
				}
			}
		});
		contListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The long-pressed position is stored for the menu. The "修改" action passes on the
				// record at that position.
				longChoose = position;
				menuDialog.init(menuArr);
				menuDialog.show();
				return true;
			}
		});
		// On release or cancel, reset re-chooses between the content and empty views; returning
		// false lets the touch continue to the children.
		view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    reset();
                    break;
                }
                return false;
            }
        });
		loadView = new LoadingView(mContext, this, view);
		customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
		viewType = new ExViewBalanceType(App.getInstance().getApplicationContext());
		viewKind = new ExViewBalanceKind(App.getInstance().getApplicationContext());
		viewCause = new ExViewBalanceCause(App.getInstance().getApplicationContext());
		
		// Room lists are read only for cotenant housing; otherwise viewRoom gets empty lists and
		// is never added as a tab.
		if ("cotenant_housing".equals(bundle.getString("type"))) {
			roomList = (ArrayList<String>) bundle.getSerializable("roomList");
			valueList = (ArrayList<String>) bundle.getSerializable("roomValue");
		}
		viewRoom = new ExViewRoom(App.getInstance().getApplicationContext(), roomList, valueList);
		
		// mViewArray and mTextArray must stay parallel, because onClose finds a tab by its index
		// in mViewArray and the listeners use mTextArray.get(1) and get(2) as the default kind and
		// cause titles.
		mViewArray = new ArrayList<ExViewBase>();
		mViewArray.add(viewType);
		mViewArray.add(viewKind);
		mViewArray.add(viewCause);

		mTextArray.add("性质");
		mTextArray.add("种类");
		mTextArray.add("原因");
		
		if ("cotenant_housing".equals(bundle.getString("type"))) {
			mViewArray.add(viewRoom);
			mTextArray.add("房间");
		} 
		
		customExpandTabView.setValue(mTextArray, mViewArray);
		// Picking a type makes kind depend on it and resets cause to "-1". Of the three onClose
		// calls, only the one for viewCause schedules a fetch. Because that fetch runs 50 ms
		// later, kind and cause are already cleared when it sends.
		viewType.setOnSelectListener(new ExViewBalanceType.OnSelectListener() {
			@Override
			public void getValue(String typeValue, String showText) {
				type = typeValue;
				viewKind.parentId = typeValue;
				viewKind.reload();
				viewCause.parentId = "-1";
				viewCause.parentKind = "-1";
				viewCause.reload();
				customExpandTabView.resetSize(mViewArray);
				viewKind.adapter.setSelectedPosition(0);
				viewCause.adapter.setSelectedPosition(0);
				onClose(viewType, showText);
				onClose(viewKind, mTextArray.get(1));
				onClose(viewCause, mTextArray.get(2));
				kind = "";
				cause = "";
			}
		});
		viewKind.setOnSelectListener(new ExViewBalanceKind.OnSelectListener() {
			@Override
			public void getValue(String kindValue, String showText) {
				kind = kindValue;
				// A blank or "-1" kind unlinks cause from any parent; otherwise cause is narrowed
				// by the chosen kind id and the current type.
				if (kind.equals("-1") || kind.equals("")) {
					viewCause.parentId = "";
					viewCause.parentKind = "";
				} else {
					viewCause.parentId = viewKind.nowChooseId;
					viewCause.parentKind = type;
				}
				viewCause.reload();
				customExpandTabView.resetSize(mViewArray);
				viewCause.adapter.setSelectedPosition(0);
				onClose(viewKind, showText);
				onClose(viewCause, mTextArray.get(2));
				cause = "";
			}
		});
		viewCause.setOnSelectListener(new ExViewBalanceCause.OnSelectListener() {
			@Override
			public void getValue(String causeValue, String showText) {
				cause = causeValue;
				onClose(viewCause, showText);
			}
		});
		viewRoom.setOnSelectListener(new ExViewPay.OnSelectListener() {
			@Override
			public void getValue(String selectedRoom, String showText) {
				room = selectedRoom;
				onClose(viewRoom, showText);
			}
		});
		ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);
		// "修改" is added only when this permission check passes; without it the long-press menu has
		// no entries.
		if (Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction3.action")) {
			menuArr.add("修改");
		}
		menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
			@Override
			public void onMenuClick(String str, int position) {
				switch (str) {
				case "修改":
					// For example, a long press at list position 3 edits thisCont.get(2).
					FinanceEntity entity = (FinanceEntity) thisCont.get(longChoose - 1);
					Bundle bundle = new Bundle();
					bundle.putString("isEdit", "true");
					bundle.putString("type", entity.getType());
					bundle.putString("isdebt", entity.getIsdebt());
					bundle.putString("housenumber", entity.getHousenumber());
					bundle.putString("room", entity.getRoom());
					bundle.putString("id", entity.getId());
					ActUtil.add_activity(mActivity, Finance_Add_Edit_Activity.class, bundle, ActUtil.left, true,7);
					break;
				}
			}
		});
	}

	/**
	 * For example, with maxPage 3, reaching index 3 turns load-more off, while index 2 leaves it
	 * on.
	 */
	public void checkIsLast() {
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}
	/**
	 * Every filter close resets to page 1 and closes the open dropdown. The tab title changes only
	 * when the text differs.
	 */
	private void onClose(View view, String showText) {
		index = 1;
		customExpandTabView.onPressBack();
		contListView.autoLoad();
		int position = getPositon(view);
		if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
			customExpandTabView.setTitle(showText, position);
		}
		// A fetch is scheduled when the closed view is the last entry in mViewArray or viewCause,
		// which the type and kind listeners close last (with the room tab, viewRoom is last).
		if (position == mViewArray.size() - 1 || view == viewCause) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getCont();
				}
			}, 50);
		}
	}
	/**
	 * Matches by identity and returns -1 for a view not in mViewArray, such as viewRoom when no
	 * room tab was added.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView can run again for the same fragment while the loading view is still
		// attached to the old container. Adding a view that already has a parent throws
		// IllegalStateException, so it is detached first. init then reloads page 1 each time.
		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		if (tparent != null) {
			tparent.removeView(loadView.getView());
		}
		init();
		return loadView.getView();
	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the current time as the refresh
	 * time.
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}
	/**
	 * 下拉刷新执行
	 */
	@Override
	public void onRefresh() {
		// A zero delay still defers the reload to a later turn of the main looper.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}

	/**
	 * 上拉加载执行
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// index is incremented before the request, and only when isLoading is false; a
				// failed load-more steps it back.
				if (isLoading) {
					return;
				}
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
	 * Reloads from page 1.
	 */
	public void getUpdate() {
		index = 1;
		contListView.autoLoad();
		getCont();
	}

	/**
	 * Chooses the empty view when thisCont has no rows, then tells the adapter its data changed.
	 */
	public void reset() {
		if (thisCont.size() > 0) {
			loadView.showCont();
		} else {
			loadView.showNothing();
		}
		thisAdapter.notifyDataSetChanged();
	}

	private Handler mHandler;
	private HttpParams params;

	@Override
	public void getCont() {
		// A call made while a request is in flight is dropped, not queued, so a filter change
		// during a load sends no new request for it.
		if (!isLoading) {
			isLoading = true;
			loadView.showLoad();
			params = new HttpParams();
			UserEntity user = Find_User_Company_Utils.FindUser();
			params.put("currentPage", index);
			params.put("houseid", houseId);
			params.put("companyid", user.getCompanyid());
			params.put("roomid", "");
			// A "-1" filter value is sent as "". roomid is always empty, and the room filter goes
			// out as roomnumber.
			params.put("type", type.equals("-1") ? "" : type);
			params.put("kind", kind.equals("-1") ? "" : kind);
			params.put("cause", cause.equals("-1") ? "" : cause);
			params.put("roomnumber", room);
			PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",mActivity);
			// A random n value is appended to the URL, so no two request URLs are the same.
			Core.getKJHttp().post(App.siteUrl +"appFinanceHousingController/intooutMain?n=" + Math.random(),params, httpBack);
		}
	}
	private HttpCallBack httpBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appFinanceHousingController/intooutMain" + params.getUrlParams().toString());
		};
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// onDestroy nulls thisCont, so a response that arrives after destruction is ignored
			// here.
			if (thisCont == null) {
				return;
			}
			String responseStr = new String(t);
			Clog.log(responseStr);
			// Page 1 replaces the list: it is cleared before parsing, so a refresh does not stack
			// duplicates.
			if (index == 1) {
				thisCont.clear();
			}
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				JSONArray jsonArr = jsonObj.getJSONArray("result");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonList = (JSONObject) jsonArr.opt(i);
					FinanceEntity fCont = new FinanceEntity();
					fCont.setId(jsonList.getString("id"));
					fCont.setTallytime(Ctime.getTimestampToString(jsonList.getString("tallytime")));
					fCont.setStore(jsonList.getString("store"));
					fCont.setHousenumber(jsonList.getString("housenumber"));
					fCont.setHouses(jsonList.getString("houses"));
					fCont.setRoom(jsonList.getString("roomnumber"));
					fCont.setKind(jsonList.getString("kind"));
					fCont.setCause(jsonList.getString("cause"));
					fCont.setRemark(jsonList.getString("remark"));
					fCont.setType(jsonList.getString("type"));
					fCont.setMoney(jsonList.getString("money"));
					fCont.setExpendMoney(jsonList.getString("expendMoney"));
					fCont.setArea(jsonList.getString("area"));
					fCont.setAddr(jsonList.getString("houses"));
					fCont.setLeaseType(jsonList.getString("leaseType"));
					fCont.setIdentity(jsonList.getString("identity"));
					fCont.setIsdebt(jsonList.getString("isdebt"));
					fCont.setDebtmoney(jsonList.getString("debtmoney"));
					fCont.setDeclares(jsonList.getString("declares"));
					fCont.setRefundtime(Ctime.getTimestampToString(jsonList.getString("refundtime")));
					if (index == 1) {
						ArrayListUtil.save(thisCont, fCont);
					} else {
						ArrayListUtil.add(thisCont, fCont);
					}
				}
				// A missing summap throws JSONException and shows the error view. If sum1 or sum2
				// is not numeric, the totals keep their old text. Example: sum1 "500" and sum2
				// "120" give a balance of 500 - 120 = 380.
				JSONObject totalObj = jsonObj.getJSONObject("summap");
				try {
					double income = Double.parseDouble(totalObj.getString("sum1"));
					double pay = Double.parseDouble(totalObj.getString("sum2"));
					((TextView) view.findViewById(R.id.income)).setText("收入："+ CtransUtil.noPoint(totalObj.getString("sum1")));
					((TextView) view.findViewById(R.id.out)).setText("支出：" + CtransUtil.noPoint(totalObj.getString("sum2")));
					((TextView) view.findViewById(R.id.last)).setText("结余："+ CtransUtil.noPoint(income - pay + ""));
				} catch (NumberFormatException e) {
				}
				maxPage = jsonObj.getInt("MaxPage");
				checkIsLast();
				reset();
			} catch (JSONException e) {
				loadView.showWrong("读取数据出错，请点击刷新。");
				Clog.log(e.getMessage());
				e.printStackTrace();
			} finally {
				// isLoading is cleared in the finally block, so a parse error still lets the next
				// request run.
				isLoading = false;
			}
			onLoad();
		};

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			if (thisCont == null) {
				return;
			}
			if (index > 1) {
				index--;
			}
			onLoad();
			isLoading = false;
			Clog.log("error:" + strMsg + "," + errorNo);
			loadView.showWrong("网络异常，请点击刷新");
		}
	};
	@Override
	public void onPause() {
		// Closes any open filter dropdown when the fragment leaves the foreground.
		super.onPause();
		customExpandTabView.onPressBack();
	}
	@Override
	public void onDestroy() {
		// Pending posts are removed so that queued getCont runnables do not run after teardown.
		// thisCont is set to null so late HTTP callbacks return early.
		super.onDestroy();
		menuDialog.dismiss();
		timeHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		customExpandTabView.removeAllViews();
		viewCause = null;
		viewKind = null;
		viewType = null;
		contListView = null;
		thisAdapter = null;
		thisCont.clear();
		thisCont = null;
	}
}
