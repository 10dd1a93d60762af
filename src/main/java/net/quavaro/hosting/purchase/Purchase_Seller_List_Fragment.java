/*
 * Shows the sellers of one goods item as a paged list loaded by POST from the server, with
 * pull-to-refresh and load-more. Refresh, load-more, getUpdate and init all end in getCont, which
 * sends currentPage=index; httpBack parses the reply's "result" array into thisCont, replacing it
 * for page 1 and appending for later pages. index, requestIndex, isLoading and maxPage are shared
 * between these paths: isLoading keeps one request in flight, and maxPage from the reply decides
 * whether load-more stays enabled. The layout is built once in onCreate and returned from
 * onCreateView through loadView, and each onCreateView starts a page-1 load.
 */
package net.quavaro.hosting.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import net.quavaro.hosting.entity.PurchaseSellerEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The list view calls onRefresh and onLoadMore through the IXListViewListener interface.
 */
public class  Purchase_Seller_List_Fragment extends FragmentBase implements XListView.IXListViewListener{
	private XListView contListView;
	private Handler mHandler;
	/**
	 * Rows in display order; page 1 replaces the contents and each later page adds to them.
	 */
	public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
	private Purchase_Seller_List_Adapter thisAdapter;
	/**
	 * Next page to request, starting at 1; checkIsLast clamps it down to maxPage.
	 */
	public int index = 1;
	private View view;
	private int longChoose = 0;
	
	private boolean isLoading = false;
	/**
	 * Page number of the request in flight, compared with index when the reply arrives.
	 */
	private int requestIndex = 1;
	/**
	 * Starts at 1, so load-more stays off until a reply supplies "MaxPage".
	 */
	private int maxPage = 1;
	private LoadingView loadView;
	
	public String goodsId;
	private HttpParams params;
	
	public String goodsname = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //加载页面布局
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.purchase_seller_list_fragment, null);
			//列表数据初始化
			contListView = (XListView) view.findViewById(R.id.wholelistview);
			contListView.setPullLoadEnable(false);
			
			//适配器初始化
			thisAdapter = new Purchase_Seller_List_Adapter(mContext, this);
			contListView.setAdapter(thisAdapter);
			contListView.setXListViewListener(this);
			mHandler = new Handler();
	        
			//item点击事件
			contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// List positions are one ahead of thisCont: position 1 is thisCont index 0.
					PurchaseSellerEntity tmpCont = (PurchaseSellerEntity)thisCont.get(position-1);
					Bundle bundle = new Bundle();
					Clog.log("测试sellerId"+tmpCont.getId());
				    // Only the exact string "1" counts as a good seller; any other value gives
				    // false.
				    if(tmpCont.getGoodSeller().equals("1")){
				    	bundle.putBoolean("goodseller", true);
				    }else{
				    	bundle.putBoolean("goodseller", false);
				    }
				    bundle.putString("goodsname", goodsname);
				    bundle.putString("sellerId", tmpCont.getId());
				    // Started without a result (needback is false), so the 7 is not used.
				    ActUtil.add_activity(mActivity, Purchase_Seller_Detail_Activity.class,bundle,ActUtil.left,false,7);
				}
			});
			
			//返回按钮事件
			ImageView backBtn = (ImageView)view.findViewById(R.id.backbtn);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult();
					mActivity.finish();
				}
			});
		    
			//触摸结束时重设显示
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){ 
						case MotionEvent.ACTION_OUTSIDE:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP: 
					        reset();//重设显示
							break;
					}
					return false;
				}
			});
        	loadView = new LoadingView(mContext, this, view);
        	
        	//增加按钮事件
        	ImageView addBtn = (ImageView)view.findViewById(R.id.addBtn);
        	addBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    Bundle bundle = new Bundle();
					bundle.putString("goodsId",goodsId);
				    // The button is tinted before the add screen opens, with a result expected
				    // under request code 7.
				    addBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_bule_backgroud));//显示按钮是否选中
					ActUtil.add_activity(mActivity, Purchase_Seller_Add_Activity.class,bundle,ActUtil.left,true,7);
				}
			});
        	SetButton.setView(addBtn,mContext,R.color.blue_base,R.color.bottomTxtHighLight);
	}
	
	 //判断是否到了最后一页  
	  public void checkIsLast() {
	      // 判断总页数与当前页数  
	        if (index >= maxPage) {  
	            index = maxPage;  
	            contListView.setPullLoadEnable(false);  
	        } else {  
	            contListView.setPullLoadEnable(true);  
	        }  
	  }//checkIsLast
	  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        //刷新时防止Parent错误
        ViewGroup tparent = (ViewGroup)loadView.getView().getParent();
    	if(tparent != null){
    		tparent.removeView(loadView.getView());   
    	}
        init();
        return loadView.getView();
    }//onCreateView
  
	//刷新
	private void onLoad() {
		contListView.stopRefresh();
        contListView.stopLoadMore();
        final Date refreshTime = new Date();
        final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }
	
	@Override
	public void onRefresh() {
        // A zero delay still defers the load to a later turn of the main message loop, after the
        // list's callback has returned.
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
                // index is incremented before the request, and only when no request is running; a
                // failed load-more moves it back.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }
	
    //初始化自动刷新
    public void init(){
		// Same deferred page-1 load as onRefresh, run on each onCreateView.
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	index = 1;
                getCont();
            }
        }, 0);
    }//init()
    
    //刷新更新
    public void getUpdate(){
    	index = 1;
    	contListView.autoLoad();
    	// getCont skips while isLoading; a reset to page 1 during a later-page request is
    	// re-requested when that answer arrives.
    	getCont();
    }
    
	//重设显示
    public void reset() {
    	if (thisCont.size() > 0) {
    		loadView.showCont();
		} else {
			loadView.showNothing();
		}
		thisAdapter.notifyDataSetChanged();
    }
	
    //重写获取内容
	@Override
	public void getCont() {
		if(!isLoading){
			isLoading = true;
			// Records which page this request is for, so onSuccess can tell whether index moved
			// while it was in flight.
			requestIndex = index;
			loadView.showLoad();

			// 传参数
			params = new HttpParams();

			params.put("currentPage", index);
			params.put("goodsId", goodsId);
			params.put("companyid",Find_User_Company_Utils.FindUser().getCompanyid());
			/* 安全 */
			PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
					mActivity);
			params.put("roleUrl", "/goodsController/findGoodsList.action");

			// 访问
			Core.getKJHttp().post(
					App.siteUrl + "appPurchase/findSellerList.action?n="+Math.random(), params,
					httpBack);
		} //isLoading
	}//getCont

	/**
	 * One callback object serves every request; isLoading keeps them from overlapping.
	 */
	private HttpCallBack httpBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			// Logs the params field, which holds the parameters of the latest getCont call.
			Clog.log("start:" + App.siteUrl
					+ "appPurchase/findSellerList.action"+params.getUrlParams().toString());
		};

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Example: page 3 is loading (requestIndex 3) when getUpdate sets index to 1; the
			// page-3 reply is dropped and page 1 is requested, with onLoad left to that next
			// reply.
			if (index == 1 && requestIndex != 1) {
				// 请求期间已重置为第一页,重新请求第一页
				isLoading = false;
				getCont();
				return;
			}
			String responseStr = new String(t);
			Clog.log(responseStr);
			// Clearing happens before parsing, so if parsing fails the rows read so far stay in
			// thisCont and the adapter is not notified.
			if (index == 1) {
				// 如果是第一页,那么清空内容
				thisCont.clear();
			}
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				JSONArray jsonArr = jsonObj.getJSONArray("result");

				for (int i = 0; i < jsonArr.length(); i++) {
					// getString throws JSONException for a missing key, which stops the loop at
					// that row.
					JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
					PurchaseSellerEntity tmpCont = new PurchaseSellerEntity();
					tmpCont.setId(tmpObj.getString("id"));
					tmpCont.setSellerName(tmpObj.getString("sellerName"));
					tmpCont.setSellerTelphone(tmpObj.getString("sellerTelphone"));
					tmpCont.setGoodsName(tmpObj.getString("goodsName"));
					tmpCont.setGoodsModel(tmpObj.getString("goodsModel"));
					tmpCont.setGoodsMoney(tmpObj.getString("goodsMoney"));
					tmpCont.setSellerAddress(tmpObj.getString("sellerAddress"));
					tmpCont.setNote(tmpObj.getString("note"));
					tmpCont.setGoodsId(tmpObj.getString("goodsId"));
					tmpCont.setCreateTime(tmpObj.getString("createTime"));
					tmpCont.setCompanyid(tmpObj.getString("companyid"));
					tmpCont.setGoodSeller(tmpObj.getString("goodSeller"));
					tmpCont.setSellerReview(tmpObj.getString("sellerReview"));
					tmpCont.setImg(tmpObj.getString("url"));
					Clog.log("ur-------------l:"+tmpObj.getString("url"));
					
					if (index == 1) {
						ArrayListUtil.save(thisCont, tmpCont);
					} else {
						ArrayListUtil.add(thisCont, tmpCont);
					}
				}

				// Read after the rows, so a reply without "MaxPage" keeps its rows but leaves
				// maxPage and the load-more state unchanged.
				maxPage = jsonObj.getInt("MaxPage");

				checkIsLast();
				reset();
			} catch (JSONException e) {
				loadView.showWrong("读取数据出错，请点击刷新。");
				Clog.log(e.getMessage());
				e.printStackTrace();
			} finally {
				// Cleared even after a parse error, so the next refresh can send a request.
				isLoading = false;
			}
			// Runs after both a good parse and a parse error, stopping the indicators in either
			// case.
			onLoad();
		};

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// The pull indicators are stopped here too, and a failed load-more's page is stepped back.
			isLoading = false;
			contListView.stopRefresh();
			contListView.stopLoadMore();
			// Example: load-more raised index from 1 to 2 and failed, so index returns to 1; a
			// failed page-1 load leaves it at 1.
			if (index > 1) {
				index--;
			}
			loadView.showWrong("网络异常，请重试");
			Clog.log("error:" + strMsg + "," + errorNo);
		};

	};
	
	/**
	 * Returns result code 7 with "result" set to "ok" to the caller of the hosting activity; the
	 * back button calls it just before finishing.
	 */
	public void setResult(){
		  Intent intent = new Intent();
		  intent.putExtra("result","ok");
		  mActivity.setResult(7, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared row list when the fragment is destroyed.
		thisCont.clear();
	}
}
