/*
 * Shows a paged, pull-to-refresh list of centralized hosting entries fetched from the server and
 * rendered by Cen_List_Adapter1, which reads the public thisCont list directly. onCreateView wires
 * up the list, starts a once-per-second poll that shows the total bar only after the list has
 * scrolled past its first position, and schedules the first page load. Refresh, load-more and init
 * each set index and call getCont, which posts the page number, user id and the store and area
 * filters. The callback fills thisCont (clearing it for page 1), updates the total, disables
 * load-more on the last page and stops the list's indicators.
 */
package net.quavaro.hosting.centralized;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FocusEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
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

public class Cen_List_Fragment1 extends FragmentBase implements XListView.IXListViewListener{

	private Handler mHandler;
	private LinearLayout totalBar;
	/**
	 * Static, so it is shared by every instance of this fragment; onDestroy removes all of its
	 * callbacks.
	 */
	private static Handler timeHandler=new Handler();
	private MyRunable runnable;
	private XListView contListView;
	/**
	 * Current 1-based page: page 1 replaces the list and later pages append to it.
	 */
	public  int index = 1;
	/**
	 * Read directly by Cen_List_Adapter1, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<Tentity> thisCont=new ArrayList<Tentity>();
	private HttpParams params;
	private LoadingView loadView;
	private Cen_List_Adapter1 thisAdapter;
	private View view;
	/**
	 * Taken from the response's MaxPage field and used by checkIsLast.
	 */
	private int maxPage = 1;
	/**
	 * These filters are read on every request, so callers can change them before triggering a new
	 * request.
	 */
	public String store="";
	public String areaParamlev1="";
	public String areaParamlev2="";
	public String address_val1="";
	private boolean totalShouldShow=false;
	/**
	 * Set only by onLoadMore, so that the failure callback can tell a failed load-more apart from
	 * a failed refresh.
	 */
	private boolean loadingMore=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cen_list_fragment1, null);
		mHandler = new Handler();
		totalBar=(LinearLayout)view.findViewById(R.id.layoutTotal);
		contListView = (XListView) view.findViewById(R.id.listView);
		loadView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

		contListView.setPullLoadEnable(true);
		thisAdapter = new Cen_List_Adapter1(this);

		contListView.setXListViewListener(this);
		contListView.setAdapter(thisAdapter);
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// List positions are offset by one from thisCont indexes, so position 1 opens the
				// first entry.
				FocusEntity fEntity = (FocusEntity) thisCont.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("id", fEntity.getId());
				ActUtil.add_activity(mActivity, Cen_House_Detail_Activity.class, bundle, ActUtil.left, false, 7);
			}
		});
		runnable=new MyRunable(this);
		timeHandler.post(runnable);
		init();
		return view;
	}

	//根据列表滚动位置显示或隐藏合计栏
	private class MyRunable implements Runnable{
		private WeakReference<Fragment> mfragment;
		public MyRunable(Fragment f) {
			mfragment = new WeakReference<Fragment>(f);
		}
		@Override
		public void run() {
		
			
			if(contListView!=null)
			{
				// A first visible position below 1 means the top is on screen: position 0 hides
				// the bar, and position 3 shows it.
				totalShouldShow=(contListView.getFirstVisiblePosition()<1)?false:true;
			}
			
			if(totalShouldShow)
			{
				totalBar.setVisibility(View.VISIBLE);
			}
			else
			{
				totalBar.setVisibility(View.GONE);
			}
			

			// Re-posting itself keeps the poll running until onDestroy removes the callbacks.
			timeHandler.postDelayed(this, 1000);// 设置每一秒钟刷新一次
		}
	}
	
	/**
	 * 停止刷新和加载，并设置新的刷新时间
	 */
	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();

		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// A zero delay still defers the load to a later pass of the main looper instead of running
		// it inside the listener call.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				index=1;
				getCont();
			}
		}, 0);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadingMore=true;
				// The page is advanced before the request; onFailure steps it back.
				index++;
				getCont();
			}
		}, 0);
	}

	public void init()
	{
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			//延迟加载分页的第一页内容
				index=1;
				getCont();
			}
		}, 200);
	}

	public void getUpdate()
	{
		// index is left unchanged, so this reloads whichever page is current.
		contListView.autoLoad();
		getCont();
	}
	/**
	 * 数据回填后重置
	 */
	public void reset()
	{
	  
		// Switches the loading view to the content or to the empty state, then redraws the rows.
		if(thisCont.size()>0)
		{
			loadView.showCont();
		}
		else
		{

			loadView.showNothing();
		}
		thisAdapter.notifyDataSetChanged();
	}

	public void checkIsLast()
	{

		// Example: with maxPage 3, index 3 disables load-more and index 2 keeps it enabled. index
		// is clamped so it never passes maxPage.
		if(index>=maxPage)
		{
			index=maxPage;
			contListView.setPullLoadEnable(false);
		}
		else
		{
			contListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void getCont() {
		loadView.showLoad();

		params = new HttpParams();
		params.put("currentPage", index);
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		params.put("store", store);
		params.put("houseArea", areaParamlev1);
		params.put("propertyAdrr", areaParamlev2);
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", mActivity);
		// The random n value makes each request URL different.
		Core.getKJHttp().post(App.siteUrl+ "focusController/findFocusHousingList.action?n=" + Math.random(), params,getBack);

	}

	private HttpCallBack getBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl+"focusController/findFocusHousingList.action?n="+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingMore=false;
			loadView.showCont();
			// Page 1 replaces the list, so rows from earlier pages or filters are dropped before
			// parsing.
			if(index==1){
				thisCont.clear();
			} 
			Clog.log("房东列表："+t);
			try {
				JSONObject object = new JSONObject(t);
				// optInt yields 0 when MaxPage is missing, which makes checkIsLast disable
				// load-more.
				maxPage = object.optInt("MaxPage");
				// optJSONArray returns null when result is missing, and the loop below then adds
				// no rows.
				JSONArray array = object.optJSONArray("result");
				TextView total=(TextView) view.findViewById(R.id.total);
				total.setText("合计："+object.optString("sumtotle")+"条");
				for(int i=0;array!=null&&i<array.length();i++){
					FocusEntity fEntity = new FocusEntity();
					JSONObject object2 = array.optJSONObject(i);
					fEntity.setId(object2.optString("id"));
					// For example, propertyAdrr "X", building "3" and floor "5" give "X   3-5".
					fEntity.setAddr(object2.optString("propertyAdrr")+"   "+object2.optString("building")+"-"+object2.optString("floor"));
					fEntity.setStore(object2.optString("store"));
					fEntity.setHostingTime(Ctime.getTimestampToString(object2.optString("hostingCreatetime"))+"至"+Ctime.getTimestampToString(object2.optString("hostingEndtime")));
					fEntity.setHostingDeadline("期限:"+object2.optString("contract"));
					fEntity.setPrice(CtransUtil.noPoint(object2.optString("joePrice"))+"元/月");
					fEntity.setTotalRoom("共"+object2.optString("roomCount"));
					fEntity.setRemaindRoom("未租"+object2.optString("NotRentRoom"));
					if (index == 1) {
						ArrayListUtil.save(thisCont, fEntity);
					}else {
						ArrayListUtil.add(thisCont, fEntity);
					}
				}
					
				thisAdapter.notifyDataSetChanged();
						
						
	//页码数
				checkIsLast();
//回填数据
				reset();
			} catch (JSONException e) {
				// Rows parsed before the error stay in the list and are shown by reset.
				e.printStackTrace();
				reset();
				Ctoast.showNetWrong();
			}
			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			// On failure the refresh and load-more indicators are stopped and a failed load-more
			// page is asked for again next time.
			super.onFailure(errorNo, strMsg);
			// Example: a failed load of page 3 sets index back to 2, so the next load-more asks
			// for page 3 again.
			if(loadingMore&&index>1){
				index--;
			}
			loadingMore=false;
			Ctoast.showNetWrong();
			reset();
			onLoad();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
//释放资源
		thisCont.clear();
		// Removing all callbacks stops pending loads and the once-per-second poll, so none of them
		// touch this fragment's views after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		timeHandler.removeCallbacksAndMessages(null);
	}
}
