/*
 * Shows one user's attendance for a month as a list, filtered by a five-tab category and by a
 * month chosen from a year-month picker. A tab change, a new month, a pull refresh or a load-more
 * all end in getCont, which posts userid, month, filter and company id to the attendance endpoint.
 * The getback callback parses the response's result array into ClockDateEntity rows. Those rows
 * live in list, the same ArrayList instance handed to Clock_Total_Date_Adapter, so the callback
 * changes it in place and then notifies the adapter. Both success and failure end in onLoad, which
 * stops the list's indicators.
 */
package net.quavaro.hosting.clock;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ClockDateEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 个人考勤的拆分
 * 
 */
public class Clock_Total_Date_Activity extends ActivityBase implements
		XListView.IXListViewListener {

	private Resources re;
	private XListView contListView;
	private Clock_Total_Date_Adapter adapter;
	private TextView tvtitle1, tvtitle2, tvtitle3, tvtitle4, tvtitle5,
			tvcurson1, tvcurson2, tvcurson3, tvcurson4, tvcurson5;
	private ArrayList<TextView> titleList = new ArrayList<TextView>();
	private ArrayList<TextView> cursonList = new ArrayList<TextView>();
	private Handler mHandler;
	/**
	 * Page counter for pull-to-load: onRefresh and init reset it to 1, onLoadMore increments it,
	 * and checkIsLast clamps it to maxPage.
	 */
	private int index = 1;
	private int maxPage = 1;
	/**
	 * Rows shared by reference with the adapter; only getback.onSuccess clears and refills them.
	 */
	private ArrayList<ClockDateEntity> list = new ArrayList<ClockDateEntity>();
	private ImageView backbtn, img_choose_date;
	private HttpParams params;
	/**
	 * Sent as the type parameter; the tab listener sets it to all, late, early, none or outside,
	 * and it starts at all to match the first tab.
	 */
	private String type = "all";
	private TimePickerView pickerView1;
	private TextView tv_choose_date;
	/**
	 * Sent as dateMonth; initView sets it from Ctime.getCurrentDate2, and it is replaced by a
	 * yyyy-MM string whenever the picker returns a date.
	 */
	private String datMonth = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_total_date_activity);
		re = getResources();
		initView();
		mHandler = new Handler();
		getUpdate();
	}

	/**
	 * 初始化
	 */
	private void initView() {

		backbtn = (ImageView) findViewById(R.id.backbtn);
		img_choose_date = (ImageView) findViewById(R.id.img_choose_date);
		tv_choose_date = (TextView) findViewById(R.id.tv_choose_date);
		// listview
		adapter = new Clock_Total_Date_Adapter(list);
		contListView = (XListView) findViewById(R.id.listView);
		// Load-more starts disabled; only checkIsLast turns it on, and only while index is below
		// maxPage.
		contListView.setPullLoadEnable(false);
		contListView.setXListViewListener(this);
		contListView.setAdapter(adapter);


		// 选中状态控件初始化
		tvtitle1 = (TextView) findViewById(R.id.title1);
		tvtitle2 = (TextView) findViewById(R.id.title2);
		tvtitle3 = (TextView) findViewById(R.id.title3);
		tvtitle4 = (TextView) findViewById(R.id.title4);
		tvtitle5 = (TextView) findViewById(R.id.title5);

		tvcurson1 = (TextView) findViewById(R.id.curson1);
		tvcurson2 = (TextView) findViewById(R.id.curson2);
		tvcurson3 = (TextView) findViewById(R.id.curson3);
		tvcurson4 = (TextView) findViewById(R.id.curson4);
		tvcurson5 = (TextView) findViewById(R.id.curson5);

		// titleList and cursonList are filled in the same order, so index i refers to the same tab
		// in both; onTitleClickedAction relies on this.
		titleList.add(tvtitle1);
		titleList.add(tvtitle2);
		titleList.add(tvtitle3);
		titleList.add(tvtitle4);
		titleList.add(tvtitle5);
		
		cursonList.add(tvcurson1);
		cursonList.add(tvcurson2);
		cursonList.add(tvcurson3);
		cursonList.add(tvcurson4);
		cursonList.add(tvcurson5);
		

		// 选中状态控件参数传递
		tvtitle1.setOnClickListener(clicked);
		tvtitle2.setOnClickListener(clicked);
		tvtitle3.setOnClickListener(clicked);
		tvtitle4.setOnClickListener(clicked);
		tvtitle5.setOnClickListener(clicked);

		// 返回
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		datMonth = Ctime.getCurrentDate2();
		// The month label stays hidden until the picker first returns a month; until then only the
		// calendar icon is shown.
		tv_choose_date.setVisibility(View.GONE);
        pickerView1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // 设置时间的起始年限
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());// 当前时间
        int year1 = calendar.get(Calendar.YEAR);
        // 生存年的选取范围
        pickerView1.setRange(year1 - 20, year1 + 40);
        pickerView1.setTime(new Date());
        pickerView1.setCyclic(true);
        pickerView1.setCancelable(true);
        // 返回监听
        pickerView1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
            	
            	DateFormat df = new SimpleDateFormat("yyyy-MM");
				tv_choose_date.setText(df.format(date));
				datMonth = df.format(date);
				// A formatted yyyy-MM string is never empty, so a selection swaps the icon for the
				// month label; the other branch restores the icon.
				if (TextUtils.isEmpty(tv_choose_date.getText().toString())) {
					tv_choose_date.setVisibility(View.GONE);
					img_choose_date.setVisibility(View.VISIBLE);
				} else {
					tv_choose_date.setVisibility(View.VISIBLE);
					img_choose_date.setVisibility(View.GONE);
				}
				// Reloads at once with the new month and keeps the current type filter.
				getCont();
            }
        });
        img_choose_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pickerView1.show();
			}
		});
        tv_choose_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pickerView1.show();
			}
		});

	}

	/**
	 * 选中状态控件事件处理
	 */
	private void onTitleClickedAction(TextView tv) {
		// Matches by view id rather than by reference; the matching tab gets blue text and a blue
		// underline, and every other tab gets grey text and a white underline.
		for (int i = 0; i < titleList.size(); i++) {
			if (tv.getId() == titleList.get(i).getId()) {
				titleList.get(i).setTextColor(
						re.getColor(R.color.light_bule_backgroud));
				cursonList
						.get(i)
						.setBackgroundResource(
								R.color.light_bule_backgroud);
			} else {
				titleList.get(i).setTextColor(re.getColor(R.color.grey_99));
				cursonList.get(i).setBackgroundResource(
						R.color.white);
			}
		}
	}

	/**
	 * 检测是否是最后一页
	 */
	public void checkIsLast() {
		// Clamps an overshooting page; for example, index 3 with maxPage 2 becomes 2 and load-more
		// is switched off.
		if (index >= maxPage) {
			index = maxPage;
			contListView.setPullLoadEnable(false);
		} else {
			contListView.setPullLoadEnable(true);
		}
	}

	// 关闭xListView控件的沙漏显示
	private void onLoad() {
		// Runs after every response, so the refresh and load-more indicators stop on failure too.
		contListView.stopRefresh();
		contListView.stopLoadMore();
		
		// The refresh time shown is the moment the response was handled, in Chinese year-month-day
		// hour-minute form.
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		contListView.setRefreshTime(df.format(date));
	}

	@Override
	public void onRefresh() {
		// A zero delay still runs the reload on a later pass of the main looper, after the list's
		// refresh callback has returned.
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
				// Advances the page counter, then reloads through the same getCont used by a
				// refresh.
				index++;
				getCont();
			}
		}, 0);

	}
	
	/**
	 * 初始化列表
	 */
	public void init() {
		// Same reset-and-reload as onRefresh, posted the same way.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				getCont();
			}
		}, 0);
	}
	
	private View.OnClickListener clicked = new View.OnClickListener() {
		public void onClick(View v) {

			// Each tab sets its filter value and highlight before getUpdate reloads; an id outside
			// the five tabs still reloads with type unchanged.
			switch (v.getId()) {
			case R.id.title1:
				type = "all";
				onTitleClickedAction(tvtitle1);
				break;
			case R.id.title2:
				type = "late";
				onTitleClickedAction(tvtitle2);
				break;
			case R.id.title3:
				type = "early";
				onTitleClickedAction(tvtitle3);
				break;
			case R.id.title4:
				type = "none";
				onTitleClickedAction(tvtitle4);
				break;
			case R.id.title5:
				type = "outside";
				onTitleClickedAction(tvtitle5);
				break;

			default:
				break;
			}
			getUpdate();

		}
	};

	/**
	 * 刷新列表
	 */
	public void getUpdate() {
		// Used for the first load and for each tab change; the request runs right after autoLoad,
		// and onLoad ends the list's refresh and load-more states once the response arrives.
		contListView.autoLoad();
		getCont();		
	}
	
	/**
	 * 获取当月考勤数据
	 * 
	 * 参数：userid, dateMonth, type, companyid
	 * 
	 */
	private void getCont() {
		// Params are rebuilt on each call, so the field holds the latest request's values, which
		// onPreStart logs.
		params = new HttpParams();
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		params.put("dateMonth", datMonth);
		params.put("type", type);
		// companyid is added only after this call, so PostUtil sees userid, dateMonth and type but
		// not companyid.
		PostUtil.postDefultStr(params,System.currentTimeMillis() + "", "", null);
		params.put("companyid",
				Find_User_Company_Utils.FindUser().getCompanyid());
		// The random n value makes each request URL distinct.
		Core.getKJHttp().post(
				App.siteUrl + "appAttendance/findAttendanceByMonth.action?n="
						+ Math.random(), params, getback);
	}
	
	/**
	 * 返回数据
	 */
	private HttpCallBack getback = new HttpCallBack() {
		// The logged URL draws its own Math.random, so its n differs from the one actually sent.
		public void onPreStart() {
			super.onPreStart();
			Clog.log("开始调用：" + App.siteUrl
					+ "appAttendance/findAttendanceByMonth.action?n="
					+ Math.random() + params.getUrlParams().toString());

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("统计结果--：" + t);
			// Clearing and notifying before parsing means a malformed response leaves the list
			// empty, not showing the previous rows.
			list.clear();
			adapter.notifyDataSetChanged();
			try {
				
				// getJSONArray throws JSONException if "result" is missing or not an array, which
				// the catch below handles.
				JSONArray array=new JSONObject(t).getJSONArray("result");
				for (int i=0;i<array.length();i++) {
					JSONObject o=array.getJSONObject(i);
					ClockDateEntity entity=new ClockDateEntity();
					entity.setDate(o.optString("day"));
					// Combines the server's weekday with its short form; for example, 星期三 becomes
					// 星期三/WED, and an unknown weekday leaves nothing after the slash.
					entity.setDay(o.optString("week")+"/"+getSimpleDay(o.optString("week")));
					entity.setMorningType(o.optString("startworkType"));
					entity.setMorningStatus(o.optString("startworkState"));
					entity.setMorining(Ctime.getTimestampToStringShort1(o.optString("startwork")));
					// Late minutes are computed only when the morning state is 1; otherwise
					// lateTime stays unset.
					if (o.optString("startworkState").equals("1")) {
						entity.setLateTime(countTime(o.optString("starkworkTime")));// 迟到中的 starkwork
					}
					entity.setDuskType(o.optString("endworkType"));
					entity.setDuskStatus(o.optString("endworkState"));
					entity.setDusk(Ctime.getTimestampToStringShort1(o.optString("endwork")));
					if (o.optString("endworkState").equals("1")) {
						entity.setEarlyTime(countTime(o.optString("endworkTime")));// 早退中的缩写 endworkTime
					}
					// dayType is 1 when either state is 1; otherwise 2 when either punch time is
					// empty; otherwise 0. For example, both states 0 with endwork empty gives 2.
					if (o.optString("startworkState").equals("1") || o.optString("endworkState").equals("1")) {// 迟到和早退
						entity.setDayType("1");
					}else{
						if ("".equals(o.optString("startwork")) || "".equals(o.optString("endwork"))) {
							// 缺勤
							entity.setDayType("2");
						}else{
							// 正常
							entity.setDayType("0");
						}
					}
					list.add(entity);
					
				}
				adapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Also reached after a JSONException, so the indicators stop on bad data as well.
			onLoad();
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			onLoad();
		}
	};
	
	/**
	 * 计算早退迟到时间
	 * @param str
	 * @return
	 */
	private String countTime(String str){
		// Drops the first character before parsing, so the input needs one leading character ahead
		// of the digits. The number is taken as seconds and truncated to whole minutes; for
		// example, -125 becomes 125, then 2, giving 2分钟.
		String aString=str.substring(1);
		Clog.log("剪切的时间："+aString);
		int a=Integer.parseInt(aString);
		int sTime=Math.abs(a);
		int min=sTime/60;
		return min+"分钟";
	}
	
	/**
	 * 获取简短的 一周时间
	 * @param day
	 * @return
	 */
	private String getSimpleDay(String day){
		// Returns an empty string for any value that is not one of the seven weekday names,
		// including an empty week field.
		String simpleDayString="";
		switch (day) {
		case "星期一":
			simpleDayString="MON";
			break;
		case "星期二":
			simpleDayString="TUE";
			break;
		case "星期三":
			simpleDayString="WED";
			break;
		case "星期四":
			simpleDayString="THU";
			break;
		case "星期五":
			simpleDayString="FRI";
			break;
		case "星期六":
			simpleDayString="SAT";
			break;
		case "星期日":
			simpleDayString="SUN";
			break;
		}
		return simpleDayString;
	}
}
