/*
 * Shows a paged list of shared-tenancy housing and switches between two modes: whole houses
 * (Share_List_Adapter, parsed by httpBack) and single rooms (Share_List_Adapter2, parsed by
 * httpBack2). The filter panels, the search box and the pull gestures all write shared filter
 * fields or the page number `index`, then call getCont. getCont is the only place requests are
 * sent. It picks the endpoint and, on page 1, the adapter. The callbacks fill the shared list
 * thisCont, update `maxPage` and clear `isLoading`. A one-second timer shows or hides the totals
 * bar while the fragment lives.
 */
package net.quavaro.hosting.share;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ShareEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.ExViewNewStore;
import net.quavaro.hosting.whole.Whole_SeacherArea;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Serves as the XListView refresh and load-more listener. The host activity must implement both
 * OnShareListener and OnShareLongListener, or onAttach throws.
 */
public class Share_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {
	// 上方切换
	private ImageView switchseacher, backbtn;
	// 筛选窗口
	private CustomExpandTabView customExpandTabView;
	/**
	 * The four filter panels go into mViewArray as area, store, status, find, in the same order as
	 * the tab titles. getPositon finds a panel's tab from that order.
	 */
	public ExViewArea viewArea;
	private ExViewStatus viewStatus;
	private ExViewFind viewFind;
	private ExViewMore viewMore;
	private ExViewNewStore viewStore;
	private ArrayList<ExViewBase> mViewArray;
	private CustomSearchText searchBar;
	// 列表
	private Handler mHandler;
	private Share_List_Adapter thisAdapter;
	private Share_List_Adapter2 thisAdapter2;
	// 总计
	private LinearLayout layoutTotal;
	// 用于定时检测取消总计位置
	private Handler timeHandler = new Handler();
	private Runnable runnable;
	private boolean totalShouldShow = false;
	// 记录列表滚动位置
	private int scrolledX, scrolledY, position;

	// 内容
	private XListView contListView;
	/**
	 * One list shared by both modes. The page-1 response clears it and later pages append to it.
	 */
	public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();

	// 主要view
	private View view;
	private LoadingView loadView;

	// 网络参数
	private HttpParams params;

	// 当前页
	public int index = 1;

	// 筛选参数
	public String areaParamlev1 = "";
	public String areaParamlev2 = "";
	public String statusParam = "";
	private String storeParam = "";//当前选择门店
	private String findParam = ""; // 查找时间类型

	// 加载参数
	private boolean isLoading = false;
	// 当前请求是否为加载更多
	private boolean loadingMore = false;

	// 长按监听器
	private OnShareLongListener mLongListener;

	// 点击实现监听接口
	private OnShareListener mListener;

	private int maxPage = 1;// 最大页

	/**
	 * Used as the request parameter name, with findValue as its value.
	 */
	private String findKey = "";// 查询关键字
	public String findValue = ""; // 查询关键字的值

	/**
	 * Put into params after PostUtil.postDefultStr runs, so that call does not see it.
	 */
	public String roleUrl = "";// 当前权限地址

	/**
	 * True while the room adapter is shown. The row-click handler uses it to pick its branch.
	 */
	private boolean isTwo = false;

	private int changeFlag = 1;
	
	private String groupingid="";//当前选择的业态

	/**
	 * Inflates the view and wires every listener once, here and not in onCreateView, so the same
	 * view and list survive when the fragment's view is recreated.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 生成View
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.share_list_fragment, null);
		contListView = (XListView) view.findViewById(R.id.wholelistview);
		// 禁止上拉
		contListView.setPullLoadEnable(false);

		thisAdapter = new Share_List_Adapter(mContext, this, thisCont);
		contListView.setAdapter(thisAdapter);
		contListView.setXListViewListener(this);
		mHandler = new Handler();

		layoutTotal = (LinearLayout) view.findViewById(R.id.layoutTotal);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});

		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions arrive offset by one, so the first data row comes in as 1 and maps
				// to thisCont index 0. The check drops position 0 and any position past the list's
				// end.
				if (thisCont.size() > (position - 1) && (position - 1) > -1) {
					ShareEntity tmpCont = (ShareEntity) thisCont.get(position - 1);
					if (isTwo) {
						// 房间列表：有租客进租客详情，有定金进定金详情，否则进未出租房间
						Bundle bundle=new Bundle();
						bundle.putString("tenantsId",tmpCont.getGuestId());//租客id  
						bundle.putString("roomId",tmpCont.getRoomid());//roomid
						bundle.putString("isChange","no");
						bundle.putString("activityfrom", "list");
						bundle.putString("store", tmpCont.getStore());
						
						Clog.log("-----list租客id:" + tmpCont.getGuestId() + " roomid:" + tmpCont.getRoomid());
						
						// An empty guest id and an empty earnest id open the vacant-room screen.
						// An earnest id alone opens the deposit screen, and a guest id opens the
						// renter screen, with request codes 9, 9 and 13.
						if("".equals(tmpCont.getGuestId())){
							if("".equals(tmpCont.getEarnestId())){
								ActUtil.add_activity(mActivity , Share_No_Renter_Room_Activity.class, bundle, ActUtil.left, true, 9);
							}else{
								ActUtil.add_activity(mActivity , Share_Deposite_Room_Detail_Activity.class, bundle, ActUtil.left, true, 9);
							}
						}else{
							ActUtil.add_activity(mActivity , Share_Renter_Detail_Activity.class, bundle, ActUtil.left, true, 13);
						}
					} else {
						// House mode hands the click to the host activity instead of opening a
						// screen here.
						mListener.onShareItemClick(tmpCont.getId(),
								tmpCont.getHostingId());
					}
				}
			}
		});

		contListView
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Positions are recorded only when scrolling settles, not on every scroll
						// frame.
						if (scrollState == SCROLL_STATE_IDLE) {
							scrolledX = contListView.getScrollX();
							scrolledY = contListView.getScrollY();
							// getLastVisiblePosition returns -1 before rows are laid out. Skipping
							// it keeps the last good value.
							if (contListView.getLastVisiblePosition() > -1) {
								position = contListView
										.getLastVisiblePosition();
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});

		// Each tick shows the totals bar only if the user holds the housingTotal permission and
		// the list is scrolled so its first visible position is at least 1. For example, at
		// position 0 the bar is hidden.
		runnable = new Runnable() {

			@Override
			public void run() {
				if (contListView != null) {
					totalShouldShow = contListView.getFirstVisiblePosition() < 1 ? false
							: true;
				}

				if (Find_Auth_Utils
						.findAuthById("/cotenantHousingController/housingTotal.action")) {
					if (totalShouldShow) {
						layoutTotal.setVisibility(View.VISIBLE);
					} else {
						layoutTotal.setVisibility(View.GONE);
					}
				} else {
					layoutTotal.setVisibility(View.GONE);
				}

				// The runnable re-posts itself, which makes it a repeating one-second poll.
				timeHandler.postDelayed(this, 1000);
			}
		};

		timeHandler.post(runnable);
		// LoadingView wraps the inflated view and switches between the loading, content, empty and
		// error states.
		loadView = new LoadingView(mContext, this, view);

		customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);

		viewArea = new ExViewArea(App.getInstance().getApplicationContext());
		viewStore = new ExViewNewStore(App.getInstance().getApplicationContext());
		viewStatus = new ExViewStatus(App.getInstance().getApplicationContext());
		viewFind = new ExViewFind(App.getInstance().getApplicationContext());

		mViewArray = new ArrayList<ExViewBase>();
		mViewArray.add(viewArea);
		mViewArray.add(viewStore);
		mViewArray.add(viewStatus);
		mViewArray.add(viewFind);

		// 筛选项内容设置
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("区域");
		mTextArray.add("店面");
		mTextArray.add("状态");
	    mTextArray.add("查询");

		// Tab titles and panels are matched by index, so both lists must keep the same order.
		customExpandTabView.setValue(mTextArray, mViewArray);

		// 各个筛选条件的实现接口，将用户操作转化为字符串
		viewArea.setOnSelectListener(new ExViewArea.OnSelectListener() {

			@Override
			public void getValue(String showText, String areaValue,
					String block) {
				areaParamlev1 = areaValue;
				areaParamlev2 = block;
				index = 1;
				onClose(viewArea, showText);
			}
		});
		
		// 各个筛选条件的实现接口，将用户操作转化为字符串
		viewStore.setOnSelectListener(new ExViewNewStore.OnSelectListener() {

			@Override
			public void getValue(String showText, String storeId, String groupId) {

				storeParam = storeId;
				groupingid=groupId;
				index = 1;
				onClose(viewStore, showText);
			}
		});

		// The status change clears thisCont at once, so the old rows disappear before the new
		// response arrives.
		viewStatus.setOnSelectListener(new ExViewStatus.OnSelectListener() {

			@Override
			public void getValue(String status, String showText) {
				// 设置租房状态参数
				statusParam = status;
				index = 1;
				thisCont.clear();

				Clog.log("租赁状态：" + statusParam);

				onClose(viewStatus, showText);
			}
		});

		viewFind.setOnSelectListener(new ExViewFind.OnSelectListener() {

			@Override
			public void getValue(String showText, String keyStr,
					String value) {

				findKey = keyStr;
				findValue = value;
				findParam = keyStr;
				// "days" forces the status to forrent and "endday" to rentout. That non-empty
				// status makes getCont request the room list. Other keys leave the status as it
				// is.
				if (keyStr.equals("days")) {
					statusParam = "forrent";
				} else if (keyStr.equals("endday")) {
					statusParam = "rentout";
				}
				index = 1;
				isTwo = false;

				// The house adapter set here is replaced again in getCont on page 1, whenever the
				// status or findValue selects room mode.
				thisAdapter = new Share_List_Adapter(App.getInstance()
						.getBaseContext(), Share_List_Fragment.this, thisCont);
				contListView.setAdapter(thisAdapter);

				onClose(viewFind, showText);
			}
		});

		// 搜索框
		Resources res = getResources();
		Drawable img_Search = res.getDrawable(R.drawable.main_search);
		int imgScaledSize = (int) (res.getDimension(R.dimen.drawableLeftW)); // 设置搜索图标大小
		// setCompoundDrawables draws a drawable with the bounds it already has, so the bounds must
		// be set first or no icon shows.
		img_Search.setBounds(0, 0, imgScaledSize, imgScaledSize);
		searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
		searchBar.setCompoundDrawables(img_Search, null, null, null);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
		searchBar.setText("");
		searchBar.setHint("门牌号 房源编号 联系电话");
		searchBar.setHintTextColor(getResources().getColor(
				R.color.decoration_list_txt_grey));
		searchBar.setOnKeyListener(new View.OnKeyListener() {// 设置编辑框回车监听

					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Enter hides the soft keyboard, then searches with the box text as
						// keyword. Returning true consumes the key so the field gets no newline.
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
							if (inputMethodManager.isActive()) {
								inputMethodManager
										.hideSoftInputFromWindow(v
												.getApplicationWindowToken(), 0);
							}
							getSearch();
							return true;
						}
						return false;
					}
				});

		// Clearing the box searches again with an empty keyword.
		searchBar.setClearListener(new CustomSearchText.clearInterface() {

			public void onClearClick() {
				getSearch();
			}
		});

		ImageView addBtn = (ImageView) view.findViewById(R.id.addBtn);// 添加按钮
		backbtn = (ImageView) view.findViewById(R.id.backbtn);// 返回按钮
		switchseacher = (ImageView) view.findViewById(R.id.switchseacher);// 切换按钮
		switchseacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("leasetype", "share");
				ActUtil.add_activity(mActivity, Whole_SeacherArea.class, bundle, ActUtil.left, true,
						ActUtil.SEARCHAREA_ACTIVITY);
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add screen opens only when the user holds the add permission. Otherwise a
				// toast is shown.
				if(Find_Auth_Utils.findAuthById("/cotenantHousingController/addcotenantpage.action")){
					Bundle bundle = new Bundle();
					bundle.putString("isEdit", "false");
					ActUtil.add_activity(mActivity, Share_Add_Edit_Activity.class, bundle, ActUtil.left,
							true, 8);
				}else{
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
				}
			}
		});

		SetButton.setView(addBtn, mContext, R.color.light_bule_backgroud,
				R.color.bottomTxtHighLight);

	}

	/**
	 * 条件筛选的关闭方法
	 * 
	 * @param view
	 * @param showText
	 */
	public void onClose(View view, String showText) {
		// Collapses the open panel, starts the list's auto-load indicator, updates the tab title
		// only when it changed, then fetches. For example, passing viewStore gives tab 1.
		customExpandTabView.onPressBack();
		contListView.autoLoad();
		int position = getPositon(view);
		if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
			customExpandTabView.setTitle(showText, position);
		}

		getCont();
	}

	/**
	 * 检查是否为最后页
	 */
	public void checkIsLast() {
		// Caps the page and turns pull-up on or off. For example, index 3 with maxPage 2 becomes 2
		// with pull-up off, and index 1 with maxPage 4 turns pull-up on.
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	/**
	 * 搜索
	 */
	private void getSearch() {
		index = 1;
		customExpandTabView.onPressBack();
		contListView.autoLoad();
		getCont();
	}

	/**
	 * Matches by identity and returns -1 when the view is not a panel, so onClose then leaves the
	 * titles alone.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent. Detaching it from the previous container avoids the
		// exception thrown when it is returned again.
		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		if (tparent != null) {
			tparent.removeView(loadView.getView());
		}
		// Each time the view is created, page 1 is loaded after a 200 ms delay.
		init();
		return loadView.getView();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {

			// Both casts must succeed. A host missing either interface fails here, at attach time.
			mListener = (OnShareListener) activity;
			mLongListener = (OnShareLongListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Stops both pull animations and stamps the header with the current time, whether the
		// request succeeded or failed.
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	@Override
	public void onRefresh() {
		// A zero delay still defers the reload until after the current callback returns.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				index = 1;

				getCont();
			}
		}, 0);
	}

	/**
	 * Does not reset index, so it re-requests the page number currently held.
	 */
	public void OnBackRefresh() {// 返回刷新方法
		contListView.setSelection(position);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getCont();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		contListView.setSelection(position);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The guard is checked before index++, so a refused request never advances the
				// page.
				if (!isLoading) {
					loadingMore = true;
					index++;
					getCont();
				}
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
		}, 200);
	}

	// 供Fragment更新调用的方法
	public void getUpdate() {
		contListView.autoLoad();
		getCont();
	}

	// 内容刷新
	public void reset() {
		// Used only by the house callback. The room callback switches the view state and notifies
		// thisAdapter2 itself.
		if (thisCont.size() > 0) {
			loadView.showCont();
		} else {
			loadView.showNothing();
		}
		thisAdapter.notifyDataSetChanged();

	}

	// http请求回调的实例

	private HttpCallBack httpBack = new HttpCallBack() {// 合租房源列表回调

		// Handles the house list. It maps each result object to a ShareEntity, fills the totals
		// bar, and then updates maxPage, the paging state and the view.
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl	+ "AppCotenantController/findCotenantList.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			loadingMore = false;

			Clog.log("房源数据：" + response);

			// Page 1 clears the list before parsing, so a response that fails to parse leaves the
			// list empty.
			if (index == 1) {
				thisCont.clear();
			}

			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONArray jsonArr = jsonObj.getJSONArray("result");

				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
					ShareEntity tmpCont = new ShareEntity();
					// 以下字段显示自有房源实体的数据
					tmpCont.setId(tmpObj.getString("housingId"));//房源id
					tmpCont.setStewardnumber(tmpObj.optString("stewardnumber"));
					tmpCont.setImg(tmpObj.getString("img"));
					tmpCont.setStore(tmpObj.getString("store"));
					tmpCont.setTime(Ctime.getTimestampToString(tmpObj
							.getString("hostingCreatetime"))
							+ "("
							+ tmpObj.getString("hostingDeadline") + ")");
					// A non-empty trade area is appended in brackets after the address and house
					// number.
					if (tmpObj.getString("tradearea") != null
							&& !tmpObj.getString("tradearea").equals("")) {
						tmpCont.setAddr(tmpObj.getString("propertyAdrr")
								+ tmpObj.getString("houseNumber") + "【"
								+ tmpObj.getString("tradearea") + "】");
					} else {
						tmpCont.setAddr(tmpObj.getString("propertyAdrr")
								+ tmpObj.getString("houseNumber"));
					}
					tmpCont.setApartment(tmpObj.optString("apartment"));
					tmpCont.setRoom(tmpObj.getString("houseDoor"));
					tmpCont.setHostingDeadline(tmpObj
							.getString("hostingDeadline"));
					tmpCont.setHousingEndTag(tmpObj.getString("housingEndTag"));
					tmpCont.setIndustrialaddress(tmpObj.getString("industrialaddress"));
					tmpCont.setGrouping(tmpObj.optString("grouping"));
					
					// 有权限时显示租金，否则隐藏
					 if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone.action")) {
						 tmpCont.setHostingGold(CtransUtil.round(tmpObj.getString("joePriceShow"))+"元/月");
					 }else{
						 tmpCont.setHostingGold("***元/月");
					 }
					
					// Remaining rooms are roomCount minus tenantsroomCount, with an empty tenant
					// count taken as 0. For example, "5" and "" give 5, and "5" and "2" give 3. A
					// roomCount of "0" or "" stores -1 instead.
					String num;
					if (tmpObj.getString("tenantsroomCount").equals("")) {
						num = "0";
					} else {
						num = tmpObj.getString("tenantsroomCount");
					}
					if (tmpObj.getString("roomCount").equals("0")
							|| tmpObj.getString("roomCount").equals("")) {
						tmpCont.setRemaindRoom("-1");
					} else {
						int myroom = Integer.parseInt(tmpObj.getString("roomCount")) - Integer.parseInt(num);
						tmpCont.setRemaindRoom(myroom + "");
					}

					tmpCont.setTotalRoom(tmpObj.getString("roomCount"));

					tmpCont.setRemark2(tmpObj.getString("remark2"));
					
					if(tmpObj.optString("homestate")==null){
						tmpCont.setLock("");
					}else{
						tmpCont.setLock(tmpObj.optString("homestate"));
					}
					

					// Page 1 goes through ArrayListUtil.save and later pages through
					// ArrayListUtil.add.
					if (index == 1) {
						ArrayListUtil.save(thisCont, tmpCont);
					} else {
						ArrayListUtil.add(thisCont, tmpCont);
					}
				}

				// 显示合计信息
				JSONObject jsonTotal = jsonObj.getJSONObject("total");

				TextView tmpText = (TextView) view.findViewById(R.id.date1);
				tmpText.setText("合租总套数:"
						+ CtransUtil.round(jsonTotal.getString("RoomCount")) + "套");
				tmpText = (TextView) view.findViewById(R.id.date2);
				tmpText.setText("房间总数:"
						+ CtransUtil.round(jsonTotal.getString("roomSum")) + "间");
				
				tmpText=(TextView) view.findViewById(R.id.date3);
				tmpText.setText("未租:" + CtransUtil.round(jsonTotal.getString("notRentSum"))+"间");
				
				tmpText = (TextView) view.findViewById(R.id.date5);
				tmpText.setText("未装完房间数:" + CtransUtil.round(jsonTotal.getString("notDSum")) + "间");
				tmpText = (TextView) view.findViewById(R.id.date6);
				tmpText.setText("平均租差:"
						+ CtransUtil.round1(jsonTotal.getString("avgRentsMoney")) + "元/套");
				tmpText = (TextView) view.findViewById(R.id.date7);
				tmpText.setText("已定:" + jsonTotal.getString("earnestSum") + "间");

				// maxPage is read after the rows, and checkIsLast then clamps index against it.
				maxPage = jsonObj.getInt("MaxPage");

				checkIsLast();

				reset();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				isLoading = false;
			}

			// Runs after the try block, so the pull animations stop even when parsing fails.
			onLoad();

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// This clears the guard so a retry can send a new request, steps a load-more page
			// number back (a reload of the shown page keeps it) and stops the pull animations.
			isLoading = false;
			if (loadingMore && index > 1) {
				index--;
			}
			loadingMore = false;
			onLoad();

			// The error view replaces the content even when rows from earlier pages exist.
			loadView.showWrong("网络异常，请重试");

			Clog.log("error:" + strMsg + "," + errorNo);
		}
	};

	// http请求回调的实例2  房间

	private HttpCallBack httpBack2 = new HttpCallBack() {// 合租房间列表回调

		// Handles the room list. It follows the same flow as httpBack but writes no totals. It
		// stores the house id as hostingId and the room id as both id and roomid, which the
		// row-click branch reads.
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl	+ "AppCotenantController/getRoomAllTable.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			loadingMore = false;

			Clog.log("租客房间:" + response);

			if (index == 1) {
				thisCont.clear();
			}

			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONArray jsonArr = jsonObj.getJSONArray("result");

				Clog.log("房间数量：" + index + "   =" + jsonArr.length());

				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject tmpObj = (JSONObject) jsonArr.opt(i);

					ShareEntity tmpCont = new ShareEntity();
					// 以下字段显示自有房源实体的数据
					tmpCont.setHostingId(tmpObj.getString("housingId"));
					
					tmpCont.setId(tmpObj.optString("roomId"));//房间id
					
					tmpCont.setStewardnumber(tmpObj.optString("stewardnumber"));
					tmpCont.setImg(tmpObj.optString("imgurl"));
					tmpCont.setStore(tmpObj.optString("store"));
					tmpCont.setTime(Ctime.getTimestampToString(tmpObj
							.optString("hostingCreatetime"))
							+ "(共"
							+ tmpObj.optString("roomCount") + "间)");
					// These getString reads are required, and a missing key aborts the rest of the
					// page as in httpBack.
					tmpCont.setAddr(tmpObj.getString("propertyAdrr")
							+ tmpObj.getString("houseNumber") + "【"
							+ tmpObj.optString("roomNumber") + "号房】");
					tmpCont.setIndustrialaddress(tmpObj.getString("industrialaddress"));
					tmpCont.setGrouping(tmpObj.optString("grouping"));
					tmpCont.setWomen(tmpObj.optString("woman"));
					tmpCont.setMannum(tmpObj.optString("mannum"));
					tmpCont.setRoomNumber(tmpObj.optString("roomNumber"));

					 if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone.action")) {
						 tmpCont.setGuestGold(tmpObj.optString("rentsMoneyShow"));
						 Clog.log("----租价:" + tmpObj.optString("rentsMoneyShow"));
					 }else{
						 tmpCont.setGuestGold(tmpObj.optString("***元"));
					 }

					// Room rows always carry remaining "0".
					tmpCont.setRemaindRoom("0");

					tmpCont.setRemark2("");
					tmpCont.setDmoney(tmpObj.optString("depositMoney"));
					tmpCont.setDprice(tmpObj.optString("pricingMoney"));
					tmpCont.setToilet(tmpObj.optString("toilet"));
					tmpCont.setBalcony(tmpObj.optString("balcony"));
					tmpCont.setRoomSize(tmpObj.optString("insideSpace"));
					tmpCont.setGuestId(tmpObj.optString("tenantsId"));
					tmpCont.setRoomid(tmpObj.optString("roomId"));
					tmpCont.setEarnestId(tmpObj.optString("earnestId"));
					
					// 空置天数
					tmpCont.setEmpty(tmpObj.optString("days"));
					
					tmpCont.setApartment(tmpObj.optString("apartment"));
					
					//最低价格
					tmpCont.setLowprice(tmpObj.optString("lowprice"));
					

					if (index == 1) {
						ArrayListUtil.save(thisCont, tmpCont);
					} else {
						ArrayListUtil.add(thisCont, tmpCont);
					}
				}

				maxPage = jsonObj.getInt("MaxPage");

				checkIsLast();

				if (thisCont.size() > 0) {
					loadView.showCont();
				} else {
					loadView.showNothing();
				}

				// Share_List_Adapter2 was built with only the fragment, not the list, and is
				// notified here after thisCont changes.
				thisAdapter2.notifyDataSetChanged();
			} catch (JSONException e) {
				Clog.log(e.getMessage());
				e.printStackTrace();
			} finally {
				isLoading = false;
			}

			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// Same recovery as the house callback: clear the guard, undo a load-more page, stop
			// the animations and show the error view.
			isLoading = false;
			if (loadingMore && index > 1) {
				index--;
			}
			loadingMore = false;
			onLoad();

			loadView.showWrong("网络异常，请重试");

			Clog.log("error:" + strMsg + "," + errorNo);
		}
	};

	@Override
	public void getCont() {
		String Url;
		if (!isLoading) {
			isLoading = true;
			loadView.showLoad();
			// 设置参数
			params = new HttpParams();
			UserEntity user = Find_User_Company_Utils.FindUser();

			// 设置搜索
			params.put("currentPage", index);
			params.put("userid", user.getUserid());
			params.put("companyid", user.getCompanyid());
			params.put("store", storeParam);
			
			params.put("grouping", groupingid);
			params.put("arealev1", areaParamlev1);
			params.put("arealev2", areaParamlev2);
			params.put("cotenantroomstatus", statusParam);//出租状态
			// The key chosen in the find panel becomes the parameter name, for example days=value.
			params.put(findKey, findValue);
			params.put("keyword", searchBar.getText().toString());
			PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
					mActivity);

			params.put("roleUrl", roleUrl);

			// The adapter is swapped only on page 1, so load-more keeps appending to the adapter
			// already shown.
			if (index == 1) {
				if ("4".equals(statusParam) || "".equals(statusParam)) {
					if (TextUtils.isEmpty(findValue)) {
						Clog.log("设置房源 列表 adapter");
						isTwo = false;
						thisAdapter = new Share_List_Adapter(App.getInstance()
								.getBaseContext(), this, thisCont);
						contListView.setAdapter(thisAdapter);
						changeFlag = 2;
					} else {
						Clog.log("设置房间 列表 adapter");
						isTwo = true;
						thisAdapter2 = new Share_List_Adapter2(App
								.getInstance().getBaseContext(), this);
						contListView.setAdapter(thisAdapter2);
					}
				} else {
					Clog.log("设置房间 列表 adapter");
					isTwo = true;
					thisAdapter2 = new Share_List_Adapter2(App.getInstance()
							.getBaseContext(), this);
					contListView.setAdapter(thisAdapter2);
				}
			}

			// 判断状态
			if ("4".equals(statusParam) || "".equals(statusParam)) {
				if (TextUtils.isEmpty(findValue)) {
					Clog.log("------获取房源列表信息");
					Url = "AppCotenantController/findCotenantList.action?n=";
					// A new random number in the `n` query parameter makes each request URL
					// different.
					Core.getKJHttp()
							.post(
									App.siteUrl + Url
											+ Math.random(), params, httpBack);
				} else {
					Clog.log("------获取房间列表信息");
					Url = "AppCotenantController/getRoomAllTable.action?n=";
					Core.getKJHttp()
							.post(
									App.siteUrl + Url
											+ Math.random(), params, httpBack2);
				}
			} else {
				Clog.log("------获取房间列表信息");
				Url = "AppCotenantController/getRoomAllTable.action?n=";
				Core.getKJHttp()
						.post(
								App.siteUrl + Url
										+ Math.random(), params, httpBack2);
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Collapses any open filter panel so it is not left open when the fragment returns.
		customExpandTabView.onPressBack();// 收起筛选栏
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the repeating totals check and any pending deferred fetches, then clears the
		// shared list.
		timeHandler.removeCallbacksAndMessages(null);
		timeHandler.removeCallbacks(runnable);
		mHandler.removeCallbacksAndMessages(null);
		thisCont.clear();
	}

	/**
	 * Implemented by the host and called on a row tap in house mode, with the row's id and
	 * hostingId.
	 */
	public interface OnShareListener {
		public void onShareItemClick(String id, String hostingId);
	}

	/**
	 * The host must implement this too, because onAttach casts to it.
	 */
	public interface OnShareLongListener {
		public void onShareItemLongClick(String id, String hostingId, String enable);
	}

}
