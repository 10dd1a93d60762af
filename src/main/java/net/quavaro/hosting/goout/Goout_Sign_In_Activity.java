/*
 * Lets a user check in while out of the office. On a fresh start it begins a Baidu location fix
 * and asks the server for the user's current outing, then fills in the outing fields and enables
 * text and photo input only when an outing exists. The location listener stores each fix in the
 * shared App location object and sends message 1111 to the handler, which writes the address text.
 * Submitting needs text and at least two photos: a background task attaches the photo files, then
 * the form is posted with the outing id, sign-in time, address and coordinates. Sign-in state is
 * saved across recreation, and a restored instance skips both the location fix and the server
 * call.
 */
package net.quavaro.hosting.goout;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyBuduMapActivity;
import net.quavaro.hosting.baidulocation.MyLocationOptions;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomGridView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Goout_Sign_In_Activity extends ActivityTakePhoto {
	private CustomInput input;
	private CustomGridView gridView;
	private ImageView backbtn;
	private TextView okbtn,tvAdress,tvKind,tvCause,tvOutAdress,tvOutTime;
	private LinearLayout locateLayout;
	public LocationClient mLocationClient = null;
	private HttpParams params,postParams;
	private String signintime="",store="";
	/**
	 * Set to true once there is text and at least two photos. No shown line sets it back to false,
	 * so it stays true for later taps in this instance.
	 */
	private boolean isComplete = false;//判断签到内容是否完整
	/**
	 * Set to 1 when the text is empty or fewer than two photos exist. postAction shows the
	 * reminder toast only for the value 1.
	 */
	private int flags;
	private String mainId="";
	/**
	 * Set to 1 when a complete submission is attempted, and carried through saved state.
	 */
	private int flag = 0;
	public Dialog loadingShow;
	private BackPost backPost;
	/**
	 * Blocks a second submission while one is in flight. It is set before the post starts and
	 * cleared on network failure, a non-zero status or a parse error, so the user can retry.
	 */
	public boolean ispost = false;

	private String currenttime = "";
	/**
	 * Created once on a fresh start and restored afterwards. A recreated screen therefore passes
	 * the same value to PostUtil when it submits.
	 */
	private String randrom = "";
	/**
	 * Holds the "longitude,latitude" string built by the location listener and is sent as
	 * lnandlat. For example, 116.4 and 39.9 give "116.4,39.9".
	 */
	private String longitude = "";
	/**
	 * Outing details copied from the server reply, kept so they can be shown again after
	 * recreation.
	 */
	private String outtime = "",cause="",kind="",outadress="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goout_sign_in_activity);
		currenttime = System.currentTimeMillis() + "";
		postParams = new HttpParams();
		loadingShow = new Loading(Goout_Sign_In_Activity.this, R.style.MyDialog);
		input = (CustomInput) findViewById(R.id.content);
		gridView = (CustomGridView) findViewById(R.id.imgAreaLayout);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		okbtn = (TextView) findViewById(R.id.okbtn);
		locateLayout = (LinearLayout) findViewById(R.id.goout_locate);
		tvAdress = (TextView) findViewById(R.id.tvAdress);
		tvKind = (TextView) findViewById(R.id.gooutKind);
		tvCause = (TextView) findViewById(R.id.gooutCause);
		tvOutAdress = (TextView) findViewById(R.id.outAdress);
		tvOutTime = (TextView) findViewById(R.id.outTime);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "ok" result is set before finishing even if no sign-in was made, so the
				// caller is told to refresh either way.
				setResultForBack();
				loadingShow.dismiss();
				finish();				
			}
		});
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button turns blue on every tap. postAction turns it back to light blue only
				// when the content is incomplete.
				okbtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
				postAction();
			}
		});
		locateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the map picker. The chosen address comes back through onActivityResult,
				// which switches on result code 10, not on this request code 7.
				ActUtil.add_activity(Goout_Sign_In_Activity.this, MyBuduMapActivity.class, null, ActUtil.left, true, 7);
			}
		});
		
		// Restore path: the location fix and the server fetch are not run again, so every shown
		// value comes from the bundle. setImg rebuilds the photo area.
		if(savedInstanceState!=null){
		signintime = savedInstanceState.getString("signintime");
		store = savedInstanceState.getString("store");
		mainId = savedInstanceState.getString("mainId");
		isComplete = savedInstanceState.getBoolean("isComplete");
		flag = savedInstanceState.getInt("flag");
	    flags = savedInstanceState.getInt("flags");
		ispost = savedInstanceState.getBoolean("ispost");
		currenttime = savedInstanceState.getString("currenttime");
		randrom = savedInstanceState.getString("randrom");
		longitude = savedInstanceState.getString("longitude");
		outadress = savedInstanceState.getString("outadress");
		kind = savedInstanceState.getString("kind");
		cause = savedInstanceState.getString("cause");
		outtime = savedInstanceState.getString("outtime");
		setImg();
		tvOutAdress.setText(outadress);
		tvOutTime.setText(outtime);
		tvKind.setText(kind);
		tvCause.setText(cause);
		tvAdress.setText(adress);//定位信息保存	
		
		Clog.log("------------goout "+"拿到保存数据"+mainId);
		}else{
		// Fresh start: a new random value, a new location request and a fetch of the current
		// outing.
		randrom = RandomUtils.random32();
		location();//签到状态定位
		getBaseMsg();
		}
		// Sizes the grid so all photo rows show without scrolling. It does nothing while the grid
		// has no adapter.
		setListViewHeightBasedOnChildren(gridView);
	}
	
	
	//保存签到数据
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Each key written here must match the key read back in onCreate. A renamed key restores
		// as null or 0.
		super.onSaveInstanceState(outState);
		outState.putString("signintime",signintime);
		outState.putString("store", store);
		outState.putString("mainId", mainId);
		outState.putBoolean("isComplete", isComplete);
		outState.putInt("flag", flag);
		outState.putInt("flags", flags);
		outState.putBoolean("ispost", ispost);
		outState.putString("currenttime", currenttime);
		outState.putString("randrom", randrom);
		outState.putString("longitude", longitude);
		outState.putString("outadress", outadress);
		outState.putString("kind",kind);
		outState.putString("cause", cause);
		outState.putString("outtime", outtime);
	}



	/**
	 * Puts the given fix's description into the address field and keeps its coordinate string for
	 * the post.
	 */
	private void onPassLoacationListener(LocatonInfo locatonInfo) {
		if (App.getInstance().locatonInfo != null) {
			if (App.getInstance().locatonInfo.getAddr() == null && !"".equals(App.getInstance().locatonInfo.getAddr())) {
				tvAdress.setText("定位失败,错误码："+App.getInstance().locatonInfo.getErrorcode());
			} else {
				adress = locatonInfo.getLocationdescribe();
				tvAdress.setText(adress);
				longitude = locatonInfo.getLongitude();
			}
		} else {
			tvAdress.setText("定位失败");
		}
	}

	/**
	 * The listener is registered before start(), so the request that start() sends on its own
	 * reaches it. onDestroy stops the client and unregisters the listener.
	 */
	private void location() {
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		MyLocationOptions.initLocation(mLocationClient);
		mLocationClient.start();// 定位SDK
									// start之后会默认发起一次定位请求，开发者无须判断isstart并主动调用request


	}
	/**
	 * Allows up to six photos for this screen and rebuilds the photo area.
	 */
	public void setImg(){//设置图片
		photoLimit = 6;
		isFromAlbum = false;
		initUI();
	}
	/**
	 * Checks the content first, then builds the request. Example: text "visited" with one photo
	 * sets flags to 1, shows the reminder and restores the button colour. With two photos,
	 * isComplete becomes true and the fields are filled in.
	 */
	private void postAction() {
		// Rebuilt on every tap so that fields and file entries from an earlier attempt are not
		// carried over.
		postParams = new HttpParams();
		if (hasPhotoCount() >= 2 && !input.getText().toString().equals("")) {
			isComplete = true;
		}
		if(input.getText().toString().equals("") || hasPhotoCount() < 2){
			flags=1;
		}
		//组织Post参数
		UserEntity user = (UserEntity) DatabaseUtil.findById(UserEntity.class,"1");
		if (isComplete) {
			flag = 1;
			backPost = new BackPost();
			if (!"".equals(user.getUserid()) && !"".equals(user.getCompanyid())) {
				postParams.put("companyid", user.getCompanyid());
				postParams.put("userid", user.getUserid());
				postParams.put("outid", mainId);
				postParams.put("username", user.getRealname());
				postParams.put("signintime", signintime);
				postParams.put("signinaddr", tvAdress.getText().toString());
				postParams.put("signincontent", EmojiUtil.filterEmoji(input.getText().toString()));//防止表情字符进入数据库
				postParams.put("store", store);
				// Sends the device manufacturer as the phone field.
				postParams.put("signinphone", android.os.Build.MANUFACTURER);
				postParams.put("lnandlat", longitude);
				//判断是否已经重复提交过
				if (!ispost) {
					ispost = true;
					loadingShow.show();
					// doInBackground attaches the files, then onPostExecute sends the request on
					// the main thread.
					backPost.execute(0);
				}
			} else {
				Ctoast.show("用户信息出错，请重新登录",Toast.LENGTH_SHORT);
			}
		} else {
			switch (flags) {
			case 1:
				Ctoast.show("请填写内容和选择2张照片",Toast.LENGTH_SHORT);
				break;
			}
			okbtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
		}
	}

	private void setResultForBack(){
		Intent intent = new Intent();
		intent.putExtra("result", "ok");
		setResult(ActUtil.gououtUpdated, intent);	
	}
	/**
	 * Shows the loading dialog until getBaseMsgBack hides it. A Math.random() value in the n
	 * parameter makes each request URL different.
	 */
	private void getBaseMsg(){//获取签到基础信息
		loadingShow.show();
		params = new HttpParams();
		// Called before the user fields are added, with an empty third argument, whereas the
		// submission passes randrom.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		params.put("userid",user.getUserid());
		params.put("companyid", user.getCompanyid());
		Core.getKJHttp().post(App.siteUrl + "outManageController/editorSignin.action" + "?n=" + Math.random(), params, getBaseMsgBack);
	}
	//异步处理发送
	public class BackPost extends AsyncTask{
		
		@Override
		protected Object doInBackground(Object[] params) {
				// Each photo becomes a field named "file" plus its index + 1. Paths of three
				// characters or fewer are skipped, but the index still counts: if only entries 0
				// and 2 are valid, the fields are file1 and file3.
				for(int i =0; i < postImgArr.size(); i++){
					if( postImgArr.get(i).getPath().length() >3){
						postParams.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
						Clog.log("测试图片："+"file" + (i + 1)+"  "+(new File(postImgArr.get(i).getPath())));
					}
				}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// postParams is null once onDestroy has run, so nothing is sent for a closed screen.
			if (postParams == null) {
				return;
			}
			// Runs after every field and file is in place, with the value randrom kept for this
			// check-in.
			PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", randrom, Goout_Sign_In_Activity.this);
			Core.getKJHttp().post(App.siteUrl + "outManageController/addSignin.action" + "?n=" + Math.random(), postParams, postBack);
				
		}
		
	}//--AsyncTask
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode. A result of 10 must carry extras with a "result" string, which
		// replaces the address text.
		switch (resultCode) {
		case 10:
			tvAdress.setText(data.getExtras().getString("result"));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient = null;
		}
		// Clears the shared fix so later readers of App.getInstance().locatonInfo do not see this
		// screen's location.
		App.getInstance().locatonInfo = null;
		
		// Nulling these makes late HTTP callbacks return early through their null checks, instead
		// of touching a dismissed dialog.
		params = null;postParams = null;
		if(loadingShow != null){
			loadingShow.dismiss();
			loadingShow = null;
		}
	}
	//百度坐标回调内部类
	private BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location){

			// Builds a debug text of the fix, which is only written to the log under the tag
			// "mydebug".
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());

			// Replaces the shared location object on every fix, so the handler always reads the
			// latest one.
			App.getInstance().locatonInfo = null;
			App.getInstance().locatonInfo = new LocatonInfo();
			App.getInstance().locatonInfo.setBaiduLocationApiDemtime(location.getTime());
			App.getInstance().locatonInfo.setErrorcode(location.getLocType()+"");
			// Longitude comes first, then latitude, separated by a comma. This is the string later
			// sent as lnandlat.
			App.getInstance().locatonInfo.setLongitude(String.valueOf(location.getLongitude())+","+String.valueOf(location.getLatitude()));

			// Only the GPS and network fix types set an address. For the other types addr stays
			// null, so the handler shows a failure message.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
				App.getInstance().locatonInfo.setAddr(location.getAddrStr());
				App.getInstance().locatonInfo.setDescribe("gps定位成功");

			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
				App.getInstance().locatonInfo.setAddr(location.getAddrStr());
				App.getInstance().locatonInfo.setDescribe("网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
				App.getInstance().locatonInfo.setDescribe("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				App.getInstance().locatonInfo.setDescribe("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
				App.getInstance().locatonInfo.setDescribe("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				App.getInstance().locatonInfo.setDescribe("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			// Set for every fix type. It is the text shown in the address field when an address
			// exists.
			App.getInstance().locatonInfo.setLocationdescribe(location.getLocationDescribe());
			List<Poi> list = location.getPoiList();// POI数据
			App.getInstance().poiList = null;
			// The shared POI list is rebuilt with the names from this fix only.
			App.getInstance().poiList = new ArrayList<String>();
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());

					App.getInstance().poiList.add(p.getName());
				}
			}
			Log.i("mydebug", "BaiduLocationApiDem" + sb.toString());
			// View changes are left to the handler, which was created with the activity and so
			// runs on the main thread.
			handler.sendEmptyMessage(1111);
		}
		@Override
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
		
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// An address that is present and non-empty shows the location description. Otherwise
			// codes 167, 62 and 63 get their own messages, and any other code is shown as it
			// stands.
			case 1111:
				if (App.getInstance().locatonInfo != null) {
					if (App.getInstance().locatonInfo.getAddr() != null
							&& !"".equals(App.getInstance().locatonInfo.getAddr())) {
						LocatonInfo locatonInfo = App.getInstance().locatonInfo;
						adress = locatonInfo.getLocationdescribe();
						tvAdress.setText(adress);
						longitude = locatonInfo.getLongitude();
					}else{
		                if("167".equals(App.getInstance().locatonInfo.getErrorcode())){
		                    tvAdress.setText("定位失败,未开启获取位置信息权限");
		                }else if("62".equals(App.getInstance().locatonInfo.getErrorcode())||"63".equals(App.getInstance().locatonInfo.getErrorcode())){
		                    tvAdress.setText("定位失败,网络异常");
		                }else{
		                    tvAdress.setText("定位失败,错误码："+App.getInstance().locatonInfo.getErrorcode());
		                }
		            }
				} else {
					tvAdress.setText("定位失败");
				}
				break;
			}
		};
	};
	
	//签到提交回调
	private HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			// The log shows "n=xx" in place of the random cache parameter.
			Clog.log("start:" + App.siteUrl + "outManageController/addSignin.action" + "?n=xx" + postParams.getUrlParams());
		}
		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log("测试上传是否成功"+response);
			// loadingShow is null after onDestroy, so a reply to a closed screen is ignored.
			if (loadingShow == null) {
				return;
			}
			loadingShow.hide();
			try {
				JSONObject jsonObject = new JSONObject(response);
				
				// Only the status "0" counts as success. Anything else clears ispost so the user
				// can submit again.
				if (jsonObject.optString("status").equals("0")) {
					Ctoast.show("签到成功！",Toast.LENGTH_SHORT);
					loadingShow.dismiss();
					setResultForBack();
					finish();
				} else{
					// The loading dialog stays hidden and the screen stays open, so the entered
					// text and photos can be sent again.
					ispost = false;
					Ctoast.show("签到不成功，请重试。",Toast.LENGTH_SHORT);
				}

			} catch (JSONException e) {
				ispost = false;
				loadingShow.hide();
				e.printStackTrace();
				Ctoast.show("读取数据出错，请重试。",Toast.LENGTH_LONG);
			}

		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo,strMsg);
			// Cleared before the null check, so a retry is allowed even when the screen is
			// closing.
			ispost = false;
			if (loadingShow == null) {
				return;
			}
			loadingShow.hide();
			Ctoast.show("网络异常，请重试。",Toast.LENGTH_LONG);
		}

	}; 
	private HttpCallBack getBaseMsgBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "outManageController/editorSignin.action" + "?n=xx" + params.getUrlParams());
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			
			Clog.log("签到基础信息:"+response);
			// Same guard as in postBack: a reply after onDestroy is dropped.
			if (loadingShow == null) {
				return;
			}
			loadingShow.hide();
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Only "yes" counts as a current outing. Any other value disables the text input
				// and photo clicks, so nothing can be submitted.
				if(jsonObject.optString("isout").equals("yes")){//当前有外出
					JSONObject object = jsonObject.optJSONObject("out");
					tvOutAdress.setText(object.optString("house"));
					// getString throws if "outtime" is missing. The catch then shows an error, and
					// neither mainId nor store is kept, nor is setImg run.
					tvOutTime.setText(Ctime.getDetailTimeToString(object.getString("outtime")));
					tvKind.setText(object.optString("outKind"));
					tvCause.setText(object.optString("outcause"));
					//保存外出数据
					outadress = object.optString("house");
					outtime = Ctime.getDetailTimeToString(object.getString("outtime"));
					kind = object.optString("outKind");
					cause = object.optString("outcause");
					// mainId becomes the outid of the check-in post. store is sent with it.
					mainId = object.optString("id");
					store = object.optString("store");
					input.setEnabled(true);
					canClick = true;//gridview是否能点击
				}else{//当前没有外出
					Ctoast.show("暂无出门，不能签到", Toast.LENGTH_SHORT);
					input.setEnabled(false);
					canClick = false;
				}
				// Runs in both branches, so the photo area reflects whether clicks are allowed.
				setImg();
				// The sign-in time is read from the top level of the reply, not from "out", and is
				// posted as it is.
				signintime=jsonObject.optString("signintime");
			} catch (JSONException e) {
				e.printStackTrace();
				Ctoast.show("读取数据出错，请重试。",Toast.LENGTH_LONG);
			}
		}
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			if (loadingShow == null) {
				return;
			}
			loadingShow.hide();
			Ctoast.showNetWrong();
		}
	};
	
	//动态改变内部Gridview的高度
	@SuppressWarnings("deprecation")
	public void setListViewHeightBasedOnChildren(GridView listView) {
	       //获取到listView的adapter
	       ListAdapter listAdapter = listView.getAdapter();
	       if (listAdapter == null) {
	           return;
	       }
	       // Measures only the first item of each row of three. With 7 items the loop visits 0, 3
	       // and 6 and adds three row heights.
	       int col = 3;
	       int totalHeight = 0;
	       // 每行取一个子项测量高度
	       for (int i = 0; i < listAdapter.getCount(); i+=col) {
	           //measure  计算视图的大小
	           View listItem = listAdapter.getView(i, null, listView);
	           // measure(0, 0) uses an unspecified size in both directions, so each item reports
	           // its natural height.
	           listItem.measure(0, 0);
	           // 当View的高度计算好之后，就会把这个高度累计到totalHeight中
	           totalHeight += listItem.getMeasuredHeight();
	       }
	       // params.height最后得到整个GridView完整显示需要的高度
	       ViewGroup.LayoutParams params = listView.getLayoutParams();
	       // Fixes the grid's height to the summed row heights, so the surrounding layout shows
	       // every row.
	       params.height = totalHeight;
	       listView.setLayoutParams(params);
	}
}
