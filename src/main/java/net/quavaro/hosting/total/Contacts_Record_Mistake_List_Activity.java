/*
 * Shows a paged list of deduction records for one user, read from the "id" and "soure" extras, and
 * lets a viewer whose source is not "mine" deduct, delete or edit a record. Page loads go through
 * getCont, which posts the shared params and lands in getback; getback fills the shared list,
 * updates maxPage and sets the XListView's pull state. Deduct and delete both land in deductBack,
 * which reloads from page one on a "0" status. A return from the edit screen with request code 13
 * also reloads page one. The index field is the page counter that onRefresh resets, onLoadMore
 * advances and a failed page load rolls back.
 */
package net.quavaro.hosting.total;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.MistakeEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

//联系人-记录-列表
public class Contacts_Record_Mistake_List_Activity extends ActivityBase implements XListView.IXListViewListener,
		Contacts_Record_Mistake_List_Adapter.DeductActionListener {

	private XListView listView;

	private Contacts_Record_Mistake_List_Adapter adapter;
	private ArrayList<MistakeEntity> list;
	private Handler handler;
	/**
	 * Current page, starting at 1; checkIsLast keeps it no higher than maxPage.
	 */
	private int index = 1;
	/**
	 * Total page count as last reported in MaxPage; it is 1 until the first response arrives.
	 */
	private int maxPage = 1;
	/**
	 * One parameter object shared by every request; getCont adds to whichever instance it holds,
	 * while deductMoney and delete replace it with a new one.
	 */
	private HttpParams params;
	private ImageView backbtn;
	private String userid;
	/**
	 * Source tag from the "soure" extra; "mine" turns off the deduct and edit dialogs here and
	 * switches which row parts the adapter shows.
	 */
	private String recoure;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_record_mistake_list_activity);
		// The extras are read before initView, because the adapter is built there with recoure;
		// getExtras() returning null would throw here, so the activity has to be started with a
		// bundle.
		userid = getIntent().getExtras().getString("id");
		recoure = getIntent().getExtras().getString("soure");
		// initView has to run before onRefresh, since it creates the handler that onRefresh posts
		// to.
		initView();
		onRefresh();
	}

	// 界面初始化
	private void initView() {
		listView = (XListView) findViewById(R.id.listview);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps this same list instance, so rows added by getback appear once the
		// adapter is notified.
		list = new ArrayList<MistakeEntity>();
		adapter = new Contacts_Record_Mistake_List_Adapter(list, this, recoure);
		listView.setAdapter(adapter);
		handler = new Handler();
		params = new HttpParams();
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 检查是否已经是最后一页
	 */
	public void checkIsLast() {
		// Example: with maxPage 3 and index 3, pull-to-load is turned off; if MaxPage is missing,
		// optInt gives 0, so index drops to 0 and loading more is turned off.
		if (index >= maxPage) {
			index = maxPage;
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		listView.setRefreshTime(df.format(d));
	}

	@Override
	public void onRefresh() {
		// A zero delay still defers the reset and request to a later turn of the main thread's
		// message queue rather than running them inside the caller.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Advances before fetching; a failed request moves index back, so the next
				// load-more asks for the page that failed again.
				index++;
				getCont();
			}
		}, 0);
	}

	private HttpCallBack getback = new HttpCallBack() {
		public void onPreStart() {
			super.onPreStart();
			Clog.log("违纪记录开始：" + App.siteUrl + "appDedutController/findDeductList.action?n="
					+ Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.dismiss();
			Clog.log("违纪记录" + t);
			// Page 1 replaces the list contents; later pages append to it.
			if (index == 1) {
				list.clear();
			}
			try {
				JSONObject object = new JSONObject(t);
				maxPage = object.optInt("MaxPage");
				// If "result" is missing, array is null and the response is treated as an
				// empty page.
				JSONArray array = object.optJSONArray("result");
				int len = array == null ? 0 : array.length();
				for (int i = 0; i < len; i++) {
					JSONObject resObj = array.getJSONObject(i);
					MistakeEntity entity = new MistakeEntity();
					entity.setId(resObj.optString("id"));
					entity.setUserid(resObj.optString("userid"));
					// 被扣款人真实姓名
					entity.setUsername(resObj.optString("username"));
					entity.setShouldDeduct(resObj.optString("shouldDeduct"));
					entity.setFactDeduct(resObj.optString("factDeduct"));
					entity.setCause(resObj.optString("cause"));
					// 扣款人名字
					entity.setLoginname(resObj.optString("loginname"));
					entity.setStatus(resObj.optString("status"));
					entity.setTime(Ctime.getTimestampToString(resObj
							.optString("createtime")));
					entity.setRemark(resObj.optString("remark"));
					entity.setCutid(resObj.optString("cutid"));
					entity.setCutname(resObj.optString("cutname"));
					list.add(entity);
				}
				// Both calls run only when parsing finishes without a JSONException; on an error
				// the list may already be cleared but is not redrawn.
				checkIsLast();
				reset();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a JSON error, so the pull animations always stop; the failure
			// callback calls it as well.
			onLoad();
		}

		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// The page counter never goes below 1, so a failed first-page refresh leaves index at
			// 1.
			if (index > 1) {
				index--;
			}
			Ctoast.showNetWrong();
			loadingShow.dismiss();
			onLoad();
		};
	};

	private HttpCallBack deductBack = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log("扣款：" + App.siteUrl + "appDedutController/updateDeduct.action?n="
					+ Math.random() + params.getUrlParams().toString());

		}

		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.dismiss();
			Clog.log("扣款结果：" + t);
			try {
				JSONObject object = new JSONObject(t);
				// A status of "0" counts as success and reloads from the first page; any other
				// value leaves the list as it is.
				if ("0".equals(object.optString("status"))) {
					index = 1;
					getCont();
				} else {
					Ctoast.show("扣款失败,请重试！", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.showNetWrong();
		};
	};

	public void reset() {
		adapter.refreshAdapter(list);
	}

	private void getCont() {
		// The loading dialog is shown only for page 1; both getback callbacks dismiss it.
		if (index == 1) {
			loadingShow.show();
		}
		params.put("userid", userid);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("currentPage", index);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		// The random n value makes each request URL different; the response goes to getback.
		Core.getKJHttp().post(App.siteUrl + "appDedutController/findDeductList.action?n="
				+ Math.random(), params, getback);
	}

	// 扣款
	private void deductMoney(int position) {
		params = null;
		loadingShow.show();
		params = new HttpParams();
		// position indexes the list as it stands when the confirm button is pressed.
		MistakeEntity entity =list.get(position);
		params.put("id", entity.getId());
		// The deducting user's id and real name come from the logged-in user record, not from the
		// row.
		params.put("cutid", Find_User_Company_Utils.FindUser().getUserid());
		params.put("cutname", Find_User_Company_Utils.FindUser().getRealname());
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		Core.getKJHttp().post(App.siteUrl + "appDedutController/updateDeduct.action?n="
				+ Math.random(), params, deductBack);
	}

	// 删除
	private void delete(String id){
		loadingShow.show();
		params = null;
		params = new HttpParams();
		params.put("id", id);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		// Delete shares deductBack with deductMoney, so its result also reloads page 1 on status
		// "0" and shows the deduct-failed toast otherwise.
		Core.getKJHttp().post(App.siteUrl + "appDedutController/deleteDeduct.action?n="
				+ Math.random(), params, deductBack);
	}
	@Override
	public void deductAction(final int position) {
		// For "mine" nothing happens: no confirmation is shown and no deduct request is made.
		if (!"mine".equals(recoure)) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setTitle("提示");
			builder.setMessage("确认扣款吗？");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int sumthid) {
							dialog.dismiss();
							deductMoney(position);
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	public void dialogAction(final int position) {
		if (!"mine".equals(recoure)) {
			// The dialog is shown first, then resized to full width and given its custom layout
			// through its window.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			final Window window = dlg.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dlg.getWindow().setAttributes(lp);
			window.setContentView(R.layout.record_mistake_dialog);
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.mystyle);
			final MistakeEntity entity = list.get(position);
			TextView delete_btn = (TextView) window.findViewById(R.id.delete);
			TextView edit_btn = (TextView) window.findViewById(R.id.edit);
			ImageView cancle_btn = (ImageView) window
					.findViewById(R.id.cancle);
			// Status "1" hides the edit button; the adapter uses the same status to show the
			// deducted mark.
			if("1".equals(entity.getStatus())){
				edit_btn.setVisibility(View.GONE);
			}else{
				edit_btn.setVisibility(View.VISIBLE);
			}
			cancle_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
				}
			});
			delete_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					// Each button checks its permission path only after closing the dialog;
					// without permission a toast is shown and no request or screen is started.
					if(!Find_Auth_Utils.findAuthById("/deductAwardController/deleteDeductAward.action")){
						Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
						return;
					}
					delete(entity.getId());
				}
			});
			edit_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					if(!Find_Auth_Utils.findAuthById("/deductAwardController/editorDeductOrAward1.action")){
						Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
						return;
					}
					
					Bundle bundle = new Bundle();
					bundle.putBoolean("isEdit", true);
					bundle.putString("kid", entity.getId());		
					// 13 is the value onActivityResult checks to reload page 1 after editing.
					ActUtil.add_activity(Contacts_Record_Mistake_List_Activity.this, Contacts_Add_Mistake_Activity.class, bundle, ActUtil.left, true, 13);
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 13 reloads, whatever the resultCode, so a cancelled edit also
		// refreshes.
		if(requestCode==13){
			index = 1;
			getCont();
		}
	}
}
