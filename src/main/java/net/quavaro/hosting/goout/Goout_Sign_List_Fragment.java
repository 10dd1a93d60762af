/*
 * Shows sign-in records for going out on three swipeable pages: all records, the user's own
 * records, and records related to the user. Each page is a copy of the same layout with its own
 * XListView, and one shared adapter is rebound to whichever page is selected. Loads start from
 * init, onRefresh, onLoadMore, getSearch or a page change, and `key` decides whether getCont or
 * getrelativeMsg runs. Both responses go through anyasisDate, which fills thisCont and the reply
 * map, updates the badge, and reports the related count to the host activity. `isLoading` lets
 * only one list request run at a time. Replies are typed in a bottom bar that the adapter opens
 * through setback and that is sent through postReply.
 */
package net.quavaro.hosting.goout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.BadgeView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.GooutEntity;
import net.quavaro.hosting.entity.GooutReplyEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements IXListViewListener so that pull-to-refresh and pull-to-load-more on the current list
 * reach onRefresh and onLoadMore.
 */
public class Goout_Sign_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {

	private LinearLayout allView;
	private XListView contListView;
	/**
	 * Rows currently listed. anyasisDate clears it when index is 1 and appends on later pages, and
	 * onStop empties it when isClean is true.
	 */
	public ArrayList<Tentity> thisCont = new ArrayList<>();
	/**
	 * Page number sent as currentPage. Refresh, search and init reset it to 1, onLoadMore adds
	 * one, and checkIsLast clamps it to maxPage.
	 */
	public int index = 1;
	/**
	 * Read from "MaxPage" with optInt, which gives 0 when the key is absent; checkIsLast would
	 * then set index to 0 and turn pull-to-load off.
	 */
	private int maxPage = 1;
	private TextView tvAll, tvMine, btnAbout;
	private UserEntity user;
	private Goout_Sign_List_Adapter thisAdapter;
	private HttpParams params;
	/**
	 * Set when getCont or getrelativeMsg sends a request and cleared by their callbacks, so a
	 * second list request made while one is pending is skipped rather than queued.
	 */
	private boolean isLoading = false;
	private CustomSearchText searchBar;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Either "full" or "my" and sent as the request type; for "my" the search text is not sent.
	 */
	private String type = "full";
	private HttpParams postParams;
	private Button btnSign;
	private String signin = "";
	/**
	 * Filled from the "isout" field of the editorSignin response; the sign button opens the
	 * sign-in screen only when it equals "yes".
	 */
	private String isout = "";
	/**
	 * True from setback until sendreply; while true, touching the list hides the reply bar.
	 */
	private boolean isenpend = false;
	private CustomInput replyInput;
	public FrameLayout replyLayout;
	private Button replySend;
	/**
	 * Ensures only the first keyboard layout pass records the reply bar's window position; later
	 * passes reuse it, because after the root scrolls the bar's own position has moved.
	 */
	private boolean isFirst = true;
	/**
	 * Count string from the last list response, shown on the badge and passed to the host
	 * activity; getrelativeMsg also sends it back as a request field.
	 */
	public String related = "";
	private TextView curson1, curson2, curson3;
	private String currentpage = "";
	/**
	 * Selects the loader: 0 uses getCont (all or own list) and 1 uses getrelativeMsg; init loads
	 * nothing for any other value.
	 */
	private int key = 0;
	/**
	 * Only key 0 is used, and it holds the reply bar's y position recorded by
	 * controlKeyboardLayout.
	 */
	private HashMap<Integer, Integer> botoomheight = new HashMap<Integer, Integer>();
	/**
	 * Set by outside code before onCreateView; a value of 1 opens on the related page with key 1,
	 * and anything else opens on the full list.
	 */
	public int flag = 0;
	private ArrayList<View> viewlist = new ArrayList<View>();
	private View view, view1, view2, view3;
	private CustomViewPager viewPager;
	private LoadingView loadview;
	/**
	 * True from initView until the first response arrives, so the loading view over page 0 swaps
	 * to content only once.
	 */
	private boolean isOne = false;
	private Handler myHandler;
	private int nowpage = 0;
	private Handler mhandler;
	public String roleUrl = "";
	private HttpParams myParams;
	private BadgeView mynum;
	/**
	 * Static, so every instance of this fragment shares it. It is created only by setbackposition,
	 * and until then anyasisDate sends it nothing.
	 */
	private static Handler xhandler;
	/**
	 * Scroll offsets saved each time the list comes to rest; the xhandler restores them after a
	 * reload started by setbackposition.
	 */
	private int scrolledX;
	/**
	 * When false, onStop keeps the list data. The sign button sets it to false before opening the
	 * sign-in screen, and onStart sets it back to true.
	 */
	public boolean isClean=true;
	private int scrolledY;
	/**
	 * Maps a record id to its replies. The same instance is handed to the adapter, so entries
	 * added later appear once the adapter is refreshed.
	 */
	private HashMap<String, List<GooutReplyEntity>> map;
	private List<GooutReplyEntity> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Clog.log("--------------sign list oncreate");
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.goout_list_fragment, null);
		user = Find_User_Company_Utils.FindUser();
		map=new HashMap<>();
		mhandler=new Handler();
		myHandler=new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Clog.log("--------------sign list oncreateView");
		initView();
		if (flag == 1) {
			key = 1;
			curson3.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
			curson2.setBackgroundColor(getResources().getColor(R.color.white));
			curson1.setBackgroundColor(getResources().getColor(R.color.white));
			btnAbout.setTextColor(getResources().getColor(R.color.blue_base));
		}else{
			type = "full";
			key = 0;
			curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
			curson2.setBackgroundColor(getResources().getColor(R.color.white));
			curson3.setBackgroundColor(getResources().getColor(R.color.white));
			tvAll.setTextColor(getResources().getColor(R.color.blue_base));
		}

		// init posts its work to mhandler, so the first request runs after this view has been
		// returned and attached.
		init();
		return view;
	}

	/**
	 * Assigned in onAttach. anyasisDate passes the related count through it after every page it
	 * parses successfully.
	 */
	private OnPassRelatedToMain mListener;
	/**
	 * The host activity must implement this interface, or onAttach throws ClassCastException.
	 */
	public interface OnPassRelatedToMain {
		public void onPassRelatedToMain(String related);
	}


	/**
	 * Looks up the controls, builds the three pages with the pager, and wires the search bar. It
	 * ends by requesting the sign-in status that the sign button depends on.
	 */
	private void initView() {
		tvAll = (TextView) view.findViewById(R.id.all);
		tvMine = (TextView) view.findViewById(R.id.my);
		btnSign = (Button) view.findViewById(R.id.okbtn);
		replyInput = (CustomInput) view.findViewById(R.id.replyinput);
		allView = (LinearLayout) view.findViewById(R.id.allView);
		replySend = (Button) view.findViewById(R.id.replysend);
		replyLayout = (FrameLayout) view.findViewById(R.id.replyLayout);
		btnAbout = (TextView) view.findViewById(R.id.about);
		curson1 = (TextView) view.findViewById(R.id.curson1);
		curson2 = (TextView) view.findViewById(R.id.curson2);
		curson3 = (TextView) view.findViewById(R.id.curson3);
		btnAbout.setText("@与我相关");
		replyLayout.setVisibility(View.GONE);
		searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
		tvAll.setOnClickListener(clicked);
		tvMine.setOnClickListener(clicked);
		btnSign.setOnClickListener(clicked);
		btnAbout.setOnClickListener(clicked);
		replySend.setOnClickListener(clicked);
		view1 = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.goout_list_fragment_item, null);
		view2 = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.goout_list_fragment_item, null);
		view3 = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.goout_list_fragment_item, null);
		// viewlist is a field that outlives the view, so clearing it keeps a second onCreateView
		// from adding three more pages.
		viewlist.clear();
		viewlist.add(view1);
		viewlist.add(view2);
		viewlist.add(view3);
		// The loading view covers page 0 only; isOne makes anyasisDate switch it to content on the
		// first response.
		loadview=new LoadingView(mContext,this,viewlist.get(0));
		loadview.showLoad();
		isOne=true;
		viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);
		myPagerAdapter = new MyPagerAdapter(viewlist);
		viewPager.setAdapter(myPagerAdapter);
		// Picks the starting page's list view, because the adapter and listeners are attached to
		// that view only.
		if(flag==1){
			contListView = (XListView) viewlist.get(2).findViewById(R.id.listView);
			viewPager.setCurrentItem(2);
			Clog.log("第几项"+viewPager.getCurrentItem());
		}else{
			contListView = (XListView) viewlist.get(0).findViewById(R.id.listView);
			viewPager.setCurrentItem(0);
		}
		contListView.setPullLoadEnable(true);

		// A single adapter serves all pages. It receives the reply map and this fragment.
		thisAdapter = new Goout_Sign_List_Adapter(mActivity,this,map);
		contListView.setAdapter(thisAdapter);
		contListView.setXListViewListener(this);
		setListViewAction();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(final int position) {
				// Posted so the list view is looked up and rebound after the pager finishes its
				// selection callback.
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						// each page has its own list view; rebind the shared adapter to the selected one
						contListView = (XListView) viewlist.get(viewPager.getCurrentItem()).findViewById(R.id.listView);
						contListView.setPullLoadEnable(true);
						contListView.setAdapter(thisAdapter);
						contListView.setXListViewListener(Goout_Sign_List_Fragment.this);
						setListViewAction();
						// Each case sets the query mode, recolours the tab labels and underline
						// bars, and reloads through getSearch, which sets index back to 1 before
						// requesting.
						switch (position) {
							case 0:
								type = "full";
								tvAll.setTextColor(getResources().getColor(
										R.color.blue_base));
								tvMine.setTextColor(getResources().getColor(
										R.color.black));
								btnAbout.setTextColor(getResources().getColor(R.color.black));
								curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
								curson2.setBackgroundColor(getResources().getColor(R.color.white));
								curson3.setBackgroundColor(getResources().getColor(R.color.white));
								key = 0;
								getSearch();
								break;

							case 1:
								type = "my";
								index=1;
								tvMine.setTextColor(getResources().getColor(
										R.color.blue_base));
								tvAll.setTextColor(getResources().getColor(
										R.color.black));
								btnAbout.setTextColor(getResources().getColor(R.color.black));
								curson2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
								curson1.setBackgroundColor(getResources().getColor(R.color.white));
								curson3.setBackgroundColor(getResources().getColor(R.color.white));
								key = 0;
								getSearch();
								break;

							case 2:
								index=1;
								btnAbout.setTextColor(getResources().getColor(R.color.blue_base));
								tvMine.setTextColor(getResources().getColor(
										R.color.black));
								tvAll.setTextColor(getResources().getColor(
										R.color.black));
								curson3.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
								curson2.setBackgroundColor(getResources().getColor(R.color.white));
								curson1.setBackgroundColor(getResources().getColor(R.color.white));
								// Opening the related page hides the unread badge; anyasisDate
								// updates the badge only while key is not 1.
								if (mynum != null) {
									mynum.hide();
								}
								key = 1;
								getSearch();
								break;
							default:
								break;
						}
						nowpage = position;

					}
				});
			}
		});
		Resources res = this.getResources();
		Drawable img_Search = res.getDrawable(R.drawable.main_search);
		// Makes the search icon a square whose sides are both the drawableLeftW dimension.
		img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
				(int) res.getDimension(R.dimen.drawableLeftW));
		searchBar.setCompoundDrawables(img_Search, null, null, null);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
		searchBar.setText("");
		searchBar.setHint("搜索 名字");
		searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
		// On Enter key-down, hides the keyboard, goes to page 0 and searches. Returning true
		// consumes the key. If the page actually changes, onPageSelected also calls getSearch, and
		// the later list request is skipped while isLoading is still true.
		searchBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				boolean isOK = false;
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& i == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
					}
					key = 0;
					viewPager.setCurrentItem(0);
					getSearch();
					isOK = true;
				}
				return isOK;
			}
		});
		searchBar.setClearListener(new CustomSearchText.clearInterface() {
			@Override
			public void onClearClick() {
				getSearch();
			}
		});
		// Fetches isout up front so the sign button can decide before any refresh happens.
		getSignMsg();
	}

	/**
	 * Listeners belong to a particular list view, so this runs again each time contListView is
	 * rebound to another page.
	 */
	private void setListViewAction(){
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Lets row children take focus only when position - 1 is inside thisCont; for
				// example, with 5 rows, position 5 passes (4 < 5) and position 6 does not.
				if (thisCont.size()>position-1) {
					parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				}
			}
		});

		contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {
				if(state==SCROLL_STATE_IDLE){
					scrolledX = contListView.getScrollX();
					scrolledY = contListView.getScrollY();
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		// While the reply bar is open, any down, move or up touch hides it and sends message 1006
		// to the adapter's handler. Returning false leaves scrolling and clicks to the list.
		// isenpend stays true until sendreply.
		contListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (isenpend) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							replyLayout.setVisibility(View.GONE);
							break;
						case MotionEvent.ACTION_MOVE:
							replyLayout.setVisibility(View.GONE);
							break;
						case MotionEvent.ACTION_UP:
							replyLayout.setVisibility(View.GONE);
							break;
					}
					thisAdapter.handler.sendEmptyMessage(1006);
				}
					return false;
			}
		});
	}

	/**
	 * Builds a small badge anchored to the given view, with 10-unit text and a fixed red
	 * background; the caller decides whether to show or hide it.
	 */
	private BadgeView getBadgeView(View anchor,String text){
		BadgeView numBadge = new BadgeView(App.getInstance().getApplicationContext(), anchor);
		numBadge.setText(text);
		numBadge.setTextSize(10);
		numBadge.setBadgeMargin(10,0);
		numBadge.setBadgeBackgroundColor(Color.parseColor("#E5004A"));
		return numBadge;
	}
	/**
	 * Reloads the current mode with index unchanged, then installs the static xhandler. The
	 * request is asynchronous, so the handler exists before anyasisDate sends it 78912 to notify
	 * the adapter and scroll back to the saved offsets.
	 */
	public void setbackposition(){
		Clog.log("----------------刷新主列表");
		if (key == 1) {
			getrelativeMsg();
		}else{
			getCont();
		}
		xhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// restores the list scroll position after the data has been reloaded
				if (msg.what == 78912) {
					thisAdapter.notifyDataSetChanged();
					contListView.scrollTo(scrolledX, scrolledY);
				}
			}
		};
	}
	/**
	 * Shows the reply bar, focuses the input, and opens the keyboard. It also attaches the layout
	 * listener that scrolls the root, so the bar stays above the keyboard.
	 */
	public void setback() {

		replyLayout.setVisibility(View.VISIBLE);
		replyInput.setFocusable(true);
		replyInput.setFocusableInTouchMode(true);
		replyInput.requestFocus();
		onFocusChange(true);
		controlKeyboardLayout(allView, replyLayout);
		isenpend = true;
	}
	public void hideback(){
		replyLayout.setVisibility(View.GONE);
	}
	/**
	 * Hides the bar and keyboard after a send and clears isenpend, so touches on the list stop
	 * hiding the bar.
	 */
	public void sendreply() {
		replyLayout.setVisibility(View.GONE);
		isenpend = false;
		onFocusChange(false);
	}

	// scrolls the root up while the soft keyboard is shown so the reply bar stays visible
	private void controlKeyboardLayout(final View root,
									   final View scrollToView) {
		// On each layout pass, a hidden height over 100 px counts as the keyboard being open. For
		// example, a root height of 1920 and a visible bottom of 1100 hide 820 px. With a recorded
		// bar y of 1800 and a bar height of 120, the root scrolls by 1800 + 120 - 1100 = 820.
		// Otherwise the scroll resets to 0.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						root.getWindowVisibleDisplayFrame(rect);
						int rootInvisibleHeight = root.getRootView()
								.getHeight() - rect.bottom;
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							scrollToView.getLocationInWindow(location);
							if (isFirst) {
								botoomheight.put(0, location[1]);
								isFirst = false;
							}
							int srollHeight = (botoomheight.get(0) + scrollToView
									.getHeight()) - rect.bottom;
							root.scrollTo(0, srollHeight);
						} else {
							root.scrollTo(0, 0);
						}
					}
				});
	}


	/**
	 * Switches the window to adjust-pan, then changes the keyboard 100 ms later, after the focus
	 * request has had time to settle. toggleSoftInput flips the current state, which opens the
	 * keyboard when it is hidden.
	 */
	private void onFocusChange(final boolean isFocus) {
		mActivity
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) replyInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(
							0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
				}

			}
		}, 100);
	}
	/**
	 * Refreshes the sign-in status, then queues a reload from page 1 in the current mode. The
	 * zero-delay post runs after the current event finishes.
	 */
	private void getSearch(){
		getSignMsg();
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				if (key == 1) {
					getrelativeMsg();
				}else{
					getCont();
				}
			}
		}, 0);
	}

	/**
	 * Turns pull-to-load off on the last page. For example, with maxPage 3 and index 3, loading
	 * stops; with index 2, it stays on.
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
	 * Ends both the refresh and load-more animations and stamps the current time. Success, failure
	 * and empty responses all call it.
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();


		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		String time = format.format(date);
		contListView.setRefreshTime(time);

	}

	@Override
	public void onRefresh() {
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSignMsg();
				index = 1;
				if (key == 0) {
					getCont();
				} else {
					getrelativeMsg();
				}
			}
		}, 0);

	}

	@Override
	public void onLoadMore() {
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index += 1;
				if (key == 1) {
					getrelativeMsg();
				} else {
					getCont();
				}
			}
		}, 0);

	}

	/**
	 * Queues the first load in the mode chosen by key.
	 */
	public void init() {
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				if (key == 0) {
					getCont();
				} else if (key == 1) {
					getrelativeMsg();
				}
			}
		}, 0);
	}

	/**
	 * Reloads page 1 of the all/own list with the current type, showing the list's refresh state
	 * through autoLoad.
	 */
	public void getUpdate() {
		index = 1;
		contListView.autoLoad();
		getCont();

	}

	/**
	 * Calls getCont directly because setCurrentItem(0) does not fire onPageSelected when page 0 is
	 * already shown.
	 */
	public void getbackUpdate() {
		viewPager.setCurrentItem(0);
		getCont();
	}

	public void reset() {
		thisAdapter.notifyDataSetChanged();
	}
	/**
	 * Stores the raw text on the adapter, while the copy sent to the server has emoji filtered
	 * out. When the adapter flag is 1, both parentid and touserid are the replied record's user
	 * id; otherwise parentid is empty and touserid comes from the adapter.
	 */
	private void postReply() {
		postParams = new HttpParams();
		thisAdapter.content="";
		thisAdapter.content=replyInput.getText().toString();
		postParams.put("userid", user.getUserid());
		postParams.put("signinid", thisAdapter.replyInfo.getSignid());
		postParams.put("content", EmojiUtil.filterEmoji(replyInput.getText().toString()));
		if (thisAdapter.flag == 1) {
			postParams.put("parentid", thisAdapter.replyInfo.getUserid());
			postParams.put("touserid", thisAdapter.replyInfo.getUserid());
		} else {
			postParams.put("parentid", "");
			postParams.put("touserid", thisAdapter.touserid);
		}
		PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "",
				mActivity);
		// The random n parameter makes every request URL unique. sendCallBack handles the result.
		Core.getKJHttp().post(
				App.siteUrl + "replyMsgController/addReply.action?n="
						+ Math.random(), postParams, sendCallBack);
	}

	/**
	 * Loads the related-to-me page at the current index. It shares isLoading with getCont, so the
	 * two modes cannot run at the same time.
	 */
	public void getrelativeMsg() {
		if (!isLoading) {
			isLoading = true;
			myParams = new HttpParams();
			PostUtil.postDefultStr(myParams, System.currentTimeMillis() + "", "",
					mActivity);
			myParams.put("userid", user.getUserid());
			myParams.put("related", related);
			myParams.put("currentPage", index);
			Core.getKJHttp().post(
					App.siteUrl + "appRelatedWithMeController/findRelatedWithMe.action?n="
							+ Math.random(), myParams, mycallback);
		}
	}


	/**
	 * Sends successful responses to anyasisDate. On failure it releases isLoading, stops the list
	 * animation and shows the network toast.
	 */
	private HttpCallBack mycallback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl
					+ "appRelatedWithMeController/findRelatedWithMe.action?n=xx"
					+ myParams.getUrlParams());
		}

		public void onSuccess(String para) {
			super.onSuccess(para);
			Clog.log("与我相关：" + para);
			anyasisDate(para);
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			isLoading=false;
			onLoad();
			Ctoast.showNetWrong();

		}
	};

	@Override
	public void getCont() {
		if (!isLoading) {
			isLoading = true;
			params = new HttpParams();
			PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
					mActivity);
			params.put("type", type);
			if (!"my".equals(type)) {
				params.put("username", searchBar.getText().toString());
			}
			params.put("currentPage", index);
			Clog.log("上传的index"+index);
			params.put("userid", user.getUserid());
			params.put("roleUrl",roleUrl);
			Core.getKJHttp().post(
					App.siteUrl + "outManageController/findOutManageList.action?n="
							+ Math.random(), params, postBack);
		}
	}

	/**
	 * Parses successes through anyasisDate. On failure it releases isLoading and stops the
	 * animation, logging the error without showing a toast.
	 */
	private HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("出门管理url："+App.siteUrl
					+ "outManageController/findOutManageList.action?n=xx"
					+ params.getUrlParams().toString());
		}

		public void onSuccess(String para) {
			super.onSuccess(para);
			Clog.log("是否拿到数据"+para);
			anyasisDate(para);
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			isLoading=false;
			onLoad();
			Clog.log("error:"+strMsg+","+errorNo);
		};
	};
	/**
	 * Parses one page of the list response into thisCont and the shared reply map. When index is 1
	 * the list is cleared first, so a refresh replaces the rows; higher pages append. An empty
	 * response string skips parsing entirely; it only clears isLoading and calls onLoad.
	 */
	private void anyasisDate(String para) {
		// The list is cleared before parsing, so a failed parse of page 1 leaves it empty.
		if (index == 1) {
			thisCont.clear();
		}
		if (isOne){
			loadview.showCont();
			isOne=false;
		}
		if (!"".equals(para)) {
			try {
				JSONObject jsonObj = new JSONObject(para);
				JSONArray resultArr = jsonObj.getJSONArray("result");
				int len = resultArr.length();
				maxPage = jsonObj.optInt("MaxPage");
				// When "nouser" is "no", parsing stops after onLoad. The finally block still
				// clears isLoading, but neither the adapter nor the xhandler is notified.
				if (jsonObj.optString("nouser").equals("no")) {
					onLoad();
					return;
				}
				related = jsonObj.optString("related");
				Clog.log("与我相关信息条数：" + related);
				// The badge tracks the related count only while viewing the all or own list. It is
				// created on first use and hidden when the count is "0" or empty.
				if (key != 1) {
					if (mynum == null) {
						mynum = getBadgeView(btnAbout, related);
						if (related.equals("0") || related.equals("")) {
							mynum.hide();
						} else {
							mynum.show();
						}
					} else {
						if (related.equals("0") || related.equals("")) {
							mynum.hide();
						} else {
							mynum.setText(related);
							mynum.show();
						}
					}
				}
				for (int i = 0; i < len; i++) {
					JSONObject object = resultArr.getJSONObject(i);
					// getString throws on any missing key, which jumps to the catch and stops
					// parsing at that row.
					JSONObject obj = object.optJSONObject("signin");
					GooutEntity entity = new GooutEntity();
					entity.setCompanyid(obj.getString("companyid"));
					entity.setName(obj.getString("username"));
					entity.setOutcase(obj.getString("outcause"));
					entity.setSigninphone(obj.getString("signinphone"));
					entity.setContent(obj.getString("signincontent"));
					entity.setAdress(obj.getString("signinaddr"));
					entity.setSignTime(obj.getString("signintime"));
					entity.setUserid(obj.getString("userid"));
					entity.setCount(obj.getString("count"));
					entity.setType(obj.getString("type"));
					entity.setId(obj.getString("id"));
					ArrayList<String> list1=new ArrayList<String>();
					for (int j=0;j<object.getJSONArray("urls").length();j++){
						list1.add(object.getJSONArray("urls").get(j).toString());
						Clog.log(object.getJSONArray("urls").get(j).toString());
					}

					entity.setList(list1);
					entity.setUrl1("");
					entity.setUrl2("");
					entity.setHeadurl(obj.getString("headurl"));
					entity.setPlace(obj.optString("house"));
					// Each record gets a new reply list, filled in response order, and stored in
					// the map under the record's id. A later page with the same id replaces the
					// earlier list.
					list=new ArrayList<GooutReplyEntity>();
					entity.setPraiseName(object.optString("praiseName"));
					JSONArray itemobj=object.optJSONArray("item");
					for(int n=0;n<itemobj.length();n++){
						JSONObject replyobj=itemobj.optJSONObject(n);
						GooutReplyEntity info = new GooutReplyEntity();
						info.setId(replyobj.optString("id"));
						info.setUserid(replyobj.optString("userid"));
						info.setName(replyobj.optString("username"));
						info.setSignid(replyobj.optString("signinid"));
						info.setCompanyid(replyobj.optString("companyid"));
						info.setTouserid(replyobj.optString("touserid"));
						info.setTousername(replyobj.getString("tousername"));
						info.setParentid(replyobj.getString("parentid"));
						info.setContent(replyobj.getString("content"));
						if (info != null){
							list.add(n,info);
						}
					}
					if(list != null){
						map.put(obj.getString("id"), list);
					}
					if (index == 1) {
						ArrayListUtil.save(thisCont, entity);
					} else {
						ArrayListUtil.add(thisCont, entity);
					}
				}
				// A page with fewer than 10 rows hides the load-more footer; for example, 7 rows
				// hide it and 10 show it.
				if (len < 10) {
					contListView.getXFootView().setVisibility(View.GONE);
				} else {
					contListView.getXFootView().setVisibility(View.VISIBLE);
				}
				// The host activity receives the count before the adapter redraws; checkIsLast
				// then updates pull-to-load for the new maxPage.
				mListener.onPassRelatedToMain(related);
				thisAdapter.refresh(map);
				thisAdapter.isRefresh = true;
				checkIsLast();
				reset();
			} catch (JSONException e) {
				Ctoast.show("读取数据出错，请刷新", Toast.LENGTH_LONG);
				e.printStackTrace();
			} finally {
				isLoading = false;
			}
			// Runs after both a successful parse and a JSONException. The xhandler exists only
			// after setbackposition.
			onLoad();
			if (xhandler != null){
				xhandler.sendEmptyMessage(78912);
			}
		} else {
			isLoading = false;
			onLoad();
		}
	}
	/**
	 * Requests the user's sign-in status. It assigns the shared params field, the same one getCont
	 * fills and postBack's onPreStart logs.
	 */
	private void getSignMsg(){
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "",
				mActivity);
		params.put("userid", user.getUserid());
		params.put("companyid", user.getCompanyid());
		Core.getKJHttp().post(App.siteUrl+"outManageController/editorSignin.action?n="+Math.random(), params, getBaseMsgBack);
	}
	/**
	 * Stores "isout", which becomes an empty string when the field is absent, so the sign button
	 * then refuses.
	 */
	private HttpCallBack getBaseMsgBack=new HttpCallBack(){
		@Override
		public void onPreStart() {
			super.onPreStart();
		}
		@Override
		public void onSuccess(String para) {
			super.onSuccess(para);
			Clog.log("签到基础信息:"+para);
			JSONObject jsonObject;
			try {
				jsonObject=new JSONObject(para);
				isout=jsonObject.optString("isout");
			} catch (JSONException e) {
				e.printStackTrace();
				Ctoast.show("读取数据出错，请重试。",Toast.LENGTH_LONG);
			}

		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Tab clicks only change the pager page; onPageSelected then sets type and key and reloads.
	 * The sign button sets isClean to false before opening the sign-in screen, so onStop keeps the
	 * list data.
	 */
	private View.OnClickListener clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.okbtn:
					if (isout.equals("yes")){
						Goout_Sign_List_Fragment.this.isClean=false;
						ActUtil.add_activity(mActivity,
								Goout_Sign_In_Activity.class, null, ActUtil.left, true, ActUtil.gououtUpdated);
					}else{
						Ctoast.show("暂无出门,不能签到", Toast.LENGTH_SHORT);
					}
					break;
				case R.id.replysend:
					// The input is cleared whether or not the reply was sent.
					if (replyInput.getText().toString().equals("")) {
						Ctoast.show("回复内容不能为空", Toast.LENGTH_SHORT);
					} else {
						thisAdapter.isreply=true;
						postReply();
						sendreply();
					}
					replyInput.setText("");
					break;
				case R.id.about:
					viewPager.setCurrentItem(2);
					key = 1;
					break;
				case R.id.all:
					key = 0;
					viewPager.setCurrentItem(0);
					break;
				case R.id.my:
					key = 0;
					viewPager.setCurrentItem(1);
					break;

			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnPassRelatedToMain) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		myHandler.removeCallbacksAndMessages(null);
		mhandler.removeCallbacksAndMessages(null);
		if (xhandler != null) {
			xhandler.removeCallbacksAndMessages(null);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Reset on each start, so only the stop that follows opening the sign-in screen keeps the
		// data.
		isClean=true;
		Clog.log("--------------sign list onStart");
	}

	@Override
	public void onPause() {
		super.onPause();
		Clog.log("-----------sign list onPause");
		thisAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		Clog.log("-----------sign list onresum");
		thisAdapter.notifyDataSetChanged();
	}
	@Override
	public void onStop() {
		super.onStop();
		if(isClean) {
			Iterator<Map.Entry<String, List<GooutReplyEntity>>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<GooutReplyEntity>> entry = iter.next();
				List<GooutReplyEntity> v = entry.getValue();
				v.clear();
			}
			map.clear();
			thisCont.clear();
			thisAdapter.notifyDataSetChanged();
			myHandler.removeCallbacksAndMessages(null);
			mhandler.removeCallbacksAndMessages(null);
			if (xhandler != null) {
				xhandler.removeCallbacksAndMessages(null);
			}
			Clog.log("-----------sign list onStop");
		}
	}
	/**
	 * A "status" of "0" tells the adapter, through message 1003, that the reply was stored; any
	 * other status shows a failure toast, and a network failure shows the network toast.
	 */
	private HttpCallBack sendCallBack=new HttpCallBack(){
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"+App.siteUrl+"replyMsgController/addReply.action?n=xx"+postParams.getUrlParams().toString());

		}
		@Override
		public void onSuccess(String para) {
			super.onSuccess(para);
			Clog.log("测试："+para);
			try {
				JSONObject jsonObject=new JSONObject(para);
				if(jsonObject.optString("status").equals("0")){
					thisAdapter.handler.sendEmptyMessage(1003);
				}else{
					Ctoast.show("评论不成功", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Ctoast.show("读取数据出错，请重试。",Toast.LENGTH_LONG);
			}
		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};
}
