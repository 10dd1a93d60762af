/*
 * Hosts the attendance screen: a CustomViewPager with Clock_Shouye_Fragment at page 0 and
 * Clock_Total_Chart_Fragment at page 1. The tab texts and cursor views follow the selected page.
 * okbtn binds this device to the current user by posting the device key to
 * editAttendanceEmpower.action. The clickble flag and the button text track the bind state, which
 * comes either from that reply or from fragment1 through onPassDateListener. Activity results for
 * request codes 7 and 5 are passed to fragment1.dialogOut, and code 14 refreshes fragment2.
 */
package net.quavaro.hosting.clock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.MyFragmentPagerAdapterForLowVersion;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GetUniqueAndroidKeyUtil;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Clock_Main_Activity extends ActivityBase implements Clock_Shouye_Fragment.OnFragmentPassDateListener {

	private CustomViewPager viewPager;
	private List<Fragment> list = new ArrayList<Fragment>();
	private Clock_Shouye_Fragment fragment1;
	private Clock_Total_Chart_Fragment fragment2;
	private MyFragmentPagerAdapter adapter;
	private MyFragmentPagerAdapterForLowVersion adapterForLow;

	private ImageView backimg;// 返回
	private TextView okbtn;
	private TextView shouye;
	private TextView curson1;
	private TextView myclock;
	private TextView curson2;
	private String key = "";
	/**
	 * False once binding is known to be done. It stops okbtn from sending the bind request again.
	 */
	private boolean clickble = true;
	private HttpParams params;
	private HttpCallBack bundback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log(App.siteUrl + "appAttendanceEmpower/editAttendanceEmpower.action?n=xx" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("绑定结果：" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// Status 0 means success. Any other status shows the server's msg and leaves the
				// button clickable.
				if (object.optInt("status") == 0) {
					Ctoast.show("绑定成功！", Toast.LENGTH_SHORT);
					if (fragment1 != null) {
						// fragment1 gets the new bind state directly, so it doesn't need to reload
						// it.
						fragment1.isBund = true;
					}
					clickble = false;
					okbtn.setText("已绑定");
				} else {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.hide();
			Ctoast.show("绑定失败", Toast.LENGTH_SHORT);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Removing the saved fragment state before super.onCreate keeps the support
			// FragmentManager from restoring old fragment instances. The pager then uses the new
			// fragments created in initView, which are the ones fragment1 and fragment2 point to.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_main_activity);
		initView();
		setViewAction();
		// The device key is sent as "markAddress" when binding.
		key = GetUniqueAndroidKeyUtil.getDeviceId(App.getInstance().getApplicationContext());
		Clog.log("-------key:" + key);
	}

	private void initView() {
		backimg = (ImageView) this.findViewById(R.id.backbtn);
		okbtn = (TextView) this.findViewById(R.id.okbtn);
		shouye = (TextView) this.findViewById(R.id.shouye);
		myclock = (TextView) this.findViewById(R.id.myclock);
		curson1 = (TextView) this.findViewById(R.id.curson1);
		curson2 = (TextView) this.findViewById(R.id.curson2);
		viewPager = (CustomViewPager) this.findViewById(R.id.viewpage);
		fragment1 = new Clock_Shouye_Fragment();
		fragment2 = new Clock_Total_Chart_Fragment();
		// Both fragments get this activity as activity and context. onPageSelected assigns them
		// again each time their page is chosen.
		fragment1.setActivity(this);
		fragment1.setContext(this);
		fragment2.setActivity(this);
		fragment2.setContext(this);
		list.add(0, fragment1);
		list.add(1, fragment2);
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// Only the first cursor is made visible here; the other cursor and the tab colours come
		// from the layout until a page change occurs.
		curson1.setVisibility(View.VISIBLE);
	}

	private void setViewAction() {
		shouye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		myclock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		viewPager.setCurrentItem(0);
		// The listener is added after the first page is selected, so that selection triggers no
		// onPageSelected call.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					fragment1.setActivity(Clock_Main_Activity.this);
					fragment1.setContext(Clock_Main_Activity.this);
					curson1.setVisibility(View.VISIBLE);
					curson2.setVisibility(View.GONE);
					shouye.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
					myclock.setTextColor(getResources().getColor(R.color.black));
					break;
				case 1:
					fragment2.setActivity(Clock_Main_Activity.this);
					fragment2.setContext(Clock_Main_Activity.this);
					curson2.setVisibility(View.VISIBLE);
					curson1.setVisibility(View.GONE);
					myclock.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
					shouye.setTextColor(getResources().getColor(R.color.black));
					// The chart page reloads each time it is selected.
					fragment2.onRefresh();
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickble) {
					bundPhone();
				}
			}
		});
	}

	/**
	 * Sends companyid, userid, store, username, phone and the device key, after the common fields
	 * that PostUtil fills.
	 */
	private void bundPhone() {
		params = new HttpParams();
		loadingShow.show();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		UserEntity user = Find_User_Company_Utils.FindUser();
		params.put("companyid", user.getCompanyid());
		params.put("userid", user.getUserid());
		params.put("store", user.getWorkstoreid());
		params.put("username", user.getRealname());
		params.put("phone", user.getPhone());
		params.put("markAddress", key);
		Core.getKJHttp().post(App.siteUrl + "appAttendanceEmpower/editAttendanceEmpower.action?n=" + Math.random(), params, bundback);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==7){
			// Request code 7 is forwarded only when the result code is 10 with data. Code 5 is
			// forwarded whenever data is present, whatever the result code.
			if (resultCode == 10 && data != null) {
				Bundle bundle = data.getExtras();
				fragment1.dialogOut(bundle.getString("type"), bundle.getString("time"), bundle.getString("status"), bundle.getString("msg"));
			}
		}else if(requestCode==5){
			if (data != null) {
				Bundle bundle = data.getExtras();
				fragment1.dialogOut(bundle.getString("type"), bundle.getString("time"), bundle.getString("status"), bundle.getString("msg"));
			}
		}
		// This is a separate if, so code 14 refreshes the chart for any result code, even without
		// data.
		if(requestCode ==14){
			fragment2.onRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        loadingShow.dismiss();
		fragment1 = null;
		fragment2 = null;
		viewPager = null;
		list = null;
		adapter = null;
		myclock = null;
		shouye = null;
	}

	@Override
	public void onPassDateListener(boolean isbund) {
		if(isbund){
			clickble = false;
			okbtn.setText("已绑定");
		}else{
			clickble = true;
			okbtn.setText("绑定");
		}
		
	}
	@Override
	public void onChangeFragmentListener() {
		// When the pager is not already on page 1, this runs onPageSelected, which updates the
		// tabs and refreshes fragment2.
		viewPager.setCurrentItem(1);
	}
}
