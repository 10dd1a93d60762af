/*
 * Shows a paged, pull-to-refresh list of delivery orders for a housing id and opens the order
 * detail screen for a tapped row. onCreate builds the view, adapter and listeners; onCreateView
 * calls init, which posts a page-1 request through getCont. listBack turns each result into a
 * DeliveryEntity, finding its store name in the "store" dictionary, and keeps index and maxPage up
 * to date for load-more. deletedOrderDelivery sends a delete request, and its callback reloads
 * page 1 when the status is 0. onDestroy nulls the list, and the list callbacks check for that.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.DeliveryEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.deliveryorder.Activity_Whole_DeliveryOrderDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Delivery_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
	private HttpParams params;
	private Whole_Delivery_List_Adapter adapter;
	private View view;
	private XListView contListView;
	private Handler mHandler;
	private int index = 1;
	private int maxPage = 1;
	private ImageView backbtn;
	private LoadingView loadView;
	/**
	 * Read once in onCreate, and its company id is reused by every list and delete request.
	 */
	private UserEntity user;
	private TextView title;
	/**
	 * Nothing in this class assigns houseid, so housingid is sent as "" unless the field is set
	 * from outside.
	 */
	public String houseid = "";
	public String type = "";
	/**
	 * The same list object is given to the adapter, which is why a success only needs
	 * notifyDataSetChanged.
	 */
	private ArrayList<DeliveryEntity> list = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_expend_list, null);
		loadView = new LoadingView(mContext, this, view);
		mHandler = new Handler();
		user = Find_User_Company_Utils.FindUser();
		contListView = (XListView) view.findViewById(R.id.listview);
		contListView.setPullLoadEnable(true);
		adapter = new Whole_Delivery_List_Adapter(list);
		contListView.setAdapter(adapter);
		contListView.setXListViewListener(this);
		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("交割记录");
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The entity is taken from the AdapterView, not from list by index, so this
				// handler applies no position offset of its own.
				DeliveryEntity info = (DeliveryEntity) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isEdit", true);
				bundle.putString("type", "housing");
				bundle.putString("oderid", info.getId());
				Intent intent = new Intent(mActivity, Activity_Whole_DeliveryOrderDetail.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0x07);
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view is detached from its earlier parent before being returned again.
		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		if (tparent != null) {
			tparent.removeView(loadView.getView());
		}

		init();
		return loadView.getView();
	}

	private void onLoad() {
		contListView.stopRefresh();
		contListView.stopLoadMore();
		Date refreshTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(refreshTime));
	}

	public void checkIsLast() {
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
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
				// index is raised before the request; a failed load-more lowers it again in
				// onFailure.
				index++;
				getCont();
			}
		}, 0);
	}

	private HttpCallBack listBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appDeliverOrderController/ordertable.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// A null list means onDestroy has already run, so the late response is dropped.
			if (list == null) {
				return;
			}
			if (index == 1) {
				list.clear();
			}
			Clog.log("交割单记录：" + t);
			try {
				JSONObject object = new JSONObject(t);

				// optInt gives 0 if MaxPage is missing, but the later getInt throws in that case,
				// and the error view is shown after the rows have been added.
				maxPage = object.optInt("MaxPage");
				JSONArray reobj = object.optJSONArray("result");
				for (int i = 0; reobj != null && i < reobj.length(); i++) {
					DeliveryEntity entity = new DeliveryEntity();
					JSONObject jsonObject = reobj.getJSONObject(i);
					entity.setId(jsonObject.optString("id"));
					entity.setRegistername(jsonObject.optString("registerName"));
					entity.setRoomid(jsonObject.optString("roomid"));
					entity.setHousinfid(jsonObject.optString("housingid"));
					entity.setTime(Ctime.getTimestampToString(jsonObject.optString("createtime")));
					// "text" and "word" get their display labels; any other value leaves the order
					// type unset.
					if (jsonObject.optString("ordertype").equals("text")) {
						entity.setOrdertype("电子交割单");
					} else if (jsonObject.optString("ordertype").equals("word")) {
						entity.setOrdertype("文本交割单");
					}
					entity.setType(jsonObject.optString("type"));
					entity.setFilename(jsonObject.optString("fileName"));
					// The dictionary is looked up again for each row; when more than one entry
					// matches, the last one wins, and when none does the store stays unset.
					ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
					for (int j = 0; j < tmpDicArr.size(); j++) {
						DictEntity storeEntity = tmpDicArr.get(j);
						if (jsonObject.optString("store").equals(storeEntity.getDivalue())) {
							entity.setStore(storeEntity.getDiname());
						}
					}
					list.add(entity);

				}

				if (list.size() < 1) {
					loadView.showNothing();
				} else {
					loadView.showCont();
				}
				adapter.notifyDataSetChanged();
				// Reads MaxPage a second time, and this read fails on a missing key instead of
				// defaulting.
				maxPage = object.getInt("MaxPage");
				checkIsLast();
			} catch (JSONException e) {
				e.printStackTrace();
				loadView.showWrong("读取数据出错，请点击刷新。");
			}

			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			if (list == null) {
				return;
			}
			if (index > 1) {
				index--;
			}
			onLoad();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Status 0 reloads page 1 through init, and any other status shows a toast; an unparsable
	 * reply is only printed.
	 */
	private HttpCallBack deletedback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appDeliverOrderController/deleteorder.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("删除信息：" + t);
			try {
				JSONObject object = new JSONObject(t);
				if (object.optInt("status") == 0) {
					init();
				} else {
					Ctoast.show("删除失败", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Posted with a 0 delay so the reload starts on a later looper turn; it is called from
	 * onCreateView and after a successful delete.
	 */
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
		params = new HttpParams();
		params.put("companyid", user.getCompanyid());
		params.put("housingid", houseid);
		params.put("currentPage", index);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
		Core.getKJHttp().post(App.siteUrl + "appDeliverOrderController/ordertable.action?n=" + Math.random(), params, listBack);
	}

	/**
	 * Overwrites the shared params field, so onPreStart logs whichever request was built last.
	 */
	private void deletedOrderDelivery(String orderid) {
		params = new HttpParams();
		params.put("deliveryOrderid", orderid);
		params.put("companyid", user.getCompanyid());
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
		Core.getKJHttp().post(App.siteUrl + "appDeliverOrderController/deleteorder.action?n=" + Math.random(), params, deletedback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		// The fields are nulled after the handler is cleared; a list callback arriving later
		// returns early once they are null.
		contListView = null;
		adapter = null;
		list = null;

	}
}
