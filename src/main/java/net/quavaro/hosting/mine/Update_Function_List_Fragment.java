/*
 * Shows a paged, pull-to-refresh list of update messages fetched by POST. getCont sends the page
 * number held in index, and getBack parses the reply into the shared thisCont list. Page 1
 * replaces the list and later pages append to it. maxPage then decides whether load-more stays
 * enabled. Refresh resets index to 1, load-more advances it, and a failed load-more moves it back.
 * Tapping a row opens the detail screen with that entry's id.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import net.quavaro.hosting.entity.ProgressInfo;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Update_Function_List_Fragment extends FragmentBase implements
		XListView.IXListViewListener {

	private View view;
	private ImageView backbtn;
	/**
	 * This handler is static and is replaced each time a view is created.
	 */
	private static Handler mHandler;
	private XListView contListView;
	private LoadingView loadingShow;
	private Update_Function_List_Adapter adapter;
	/**
	 * index is the 1-based page last requested and maxPage is the server's page count. scrolledX
	 * and scrolledY are the offsets recorded when scrolling stops, and refresh and load-more
	 * restore them.
	 */
	private int scrolledX, scrolledY, maxPage = 1, index = 1;
	/**
	 * The adapter holds this same list, so it must be changed in place and never reassigned.
	 */
	public ArrayList<Tentity> thisCont = new ArrayList<>();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.update_function_list_activity, null);
		mHandler = new Handler();

		initView();
		loadingShow = new LoadingView(mContext, this, view);
		// A view can have only one parent, so the loading view is detached from any current parent
		// before it is returned as the fragment's root.
		ViewGroup parent = (ViewGroup) loadingShow.getView().getParent();
		if (parent != null) {
			parent.removeView(loadingShow.getView());
		}
		// Called after loadingShow exists, because getCont switches it to the loading state.
		getCont();
		return loadingShow.getView();
	}

	private void initView() {
		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		contListView = (XListView) view.findViewById(R.id.listview);

		// Load-more stays off until checkIsLast learns that more pages exist.
		contListView.setPullLoadEnable(false);
		adapter = new Update_Function_List_Adapter(thisCont);
		contListView.setAdapter(adapter);
		contListView.setXListViewListener(this);
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				// Row 0 is not a data row here, so position p maps to thisCont index p-1. For
				// example, position 3 opens item 2, and positions past the data are ignored by the
				// size check.
				if (position == 0) {
					Clog.log("点击了位置0");
				} else if (thisCont.size() > position - 1) {
					Bundle bundle = new Bundle();
					bundle.putString("id", ((ProgressInfo) thisCont.get(position - 1)).getId());
					ActUtil.add_activity(mActivity,
							Update_Funtion_Detail_Activity.class, bundle, ActUtil.left,
							false, 7);
				}

			}

		});

		contListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Offsets are recorded only when scrolling stops.
				case SCROLL_STATE_IDLE:
					scrolledX = contListView.getScrollX(); // 获取X轴的偏移量
					scrolledY = contListView.getScrollY(); // 获取Y轴的偏移量
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Ends both the refresh and load-more animations and stamps the time; it runs after success
	 * and after failure.
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	@Override
	public void onRefresh() {
		// Refresh goes back to the first page, so the list is cleared and refetched.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				contListView.scrollTo(scrolledX, scrolledY);
				// Resetting to page 1 makes onSuccess clear the list before adding the new
				// results.
				index = 1;
				Clog.log("-----index:" + index);
				getCont();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		contListView.scrollTo(scrolledX, scrolledY);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page is advanced before the request, and onFailure undoes this if the
				// request fails.
				index++;
				getCont();
			}
		}, 0);
	}

	public void checkIsLast() {
		// With maxPage 3, index 3 disables load-more and index 2 enables it. An index past maxPage
		// is clamped down to it.
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	public void reset() {

		// Shows the content state when there is content and the loading state when empty.
		if (thisCont.size() > 0) {
			loadingShow.showCont();
		} else {
			loadingShow.showLoad();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilt on every getCont call and read again by onPreStart for logging.
	 */
	private HttpParams params;
	private HttpCallBack getBack = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl
					+ "appUpdateMsgController/findUpdateMsgList.action"
					+ "?n=" + Math.random() + params.getUrlParams().toString());
		}

		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log(response);
			loadingShow.showCont();
			// Only page 1 clears the list, so later pages append after the existing rows.
			if (index == 1) {
				thisCont.clear();
			}

			try {
				JSONObject object = new JSONObject(response);
				// The reply holds result month groups, each with a newList of items. Every item
				// takes its group's month as its name, which is what the adapter groups headers
				// by.
				maxPage = object.optInt("MaxPage");
				JSONArray reArr = object.optJSONArray("result");
				int len = reArr.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = reArr.optJSONObject(i);
					JSONArray inArr = jsonObject.optJSONArray("newList");
					int mlen = inArr.length();
					for (int j = 0; j < mlen; j++) {
						JSONObject inObj = inArr.optJSONObject(j);
						ProgressInfo progressInfo = new ProgressInfo();
						progressInfo.setName(jsonObject.optString("month"));
						progressInfo.setText(inObj.optString("title"));
						progressInfo.setTime(Ctime.getTimestampToString(inObj
								.optString("time")));
						progressInfo.setId(inObj.optString("id"));
						thisCont.add(progressInfo);
					}
				}

				// Load-more is enabled or disabled from the new maxPage before the list is
				// redrawn.
				checkIsLast();
				reset();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This also runs after a JSON error, so the pull animations always stop.
			onLoad();
		}

		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// For example, a failed request for page 3 sets index back to 2, so the next load-more
			// asks for page 3 again. Page 1 is never rolled back.
			if (index > 1) {
				index--;
			}
			onLoad();
			Ctoast.showNetWrong();
		};
	};

	@Override
	public void getCont() {
		params = new HttpParams();
		// PostUtil adds its own entries to params before the page number is put.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				mActivity);
		params.put("currentPage", index);
		// The loading state stays until onSuccess switches to the content.
		loadingShow.showLoad();
		Core.getKJHttp().post(
				App.siteUrl + "appUpdateMsgController/findUpdateMsgList.action"
						+ "?n=" + Math.random(), params, getBack);
	}

}
