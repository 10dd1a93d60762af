/*
 * Shows one kind of attendance exception (leaving early, late or a missed punch) for the current
 * user on a given day and month. onCreate reads the "type", "dateDay" and "dateMonth" extras,
 * binds the shared list to a Clock_Detail_Adapter and then calls getListData, which posts to
 * findLateEarlyList.action. getback rebuilds that same list from the reply and notifies the
 * adapter, so the adapter only ever shows what the callback last put there. kind decides both the
 * request's "type" field and how each row is labelled.
 */
package net.quavaro.hosting.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.entity.ClockEntity;
import net.quavaro.hosting.entity.UserEntity;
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
 *     迟到记录，打卡记录
 */
public class Clock_Detail_Activity extends ActivityBase{

	private CircleImageView head;
	private ImageView backbtn;
	private TextView tvname, title;
	private TextView tvRuleTime;
	private ArrayList<ClockEntity> list;
	private ListView listView;
	private Clock_Detail_Adapter adapter;
	/**
	 * Holds the "type" extra. Only "早退" and "迟到" are matched; any other value, including a missing
	 * extra, is sent as "without" and shown as missed punches.
	 */
	private String kind = "";
	private String datemonth = "", dateDay = "";// dateDay 打卡时间 ， dateMonth 打卡月份
	/**
	 * Kept as a field so onPreStart can log the same params that getListData built; each call to
	 * getListData replaces it.
	 */
	private HttpParams params;
	private UserEntity user;
	private HttpCallBack getback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appAttendance/findLateEarlyList.action" + params.getUrlParams().toString());
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("列表：" + t);
			// The list is cleared before parsing, so each reply replaces the earlier rows instead
			// of adding to them.
			list.clear();
			loadingShow.hide();
			try {
				JSONObject jsonObject = new JSONObject(t);
				JSONObject ruleObj = jsonObject.optJSONObject("rule");
				// The rule time is shown only when the reply has a "rule" object.
				if (ruleObj != null) {
					tvRuleTime.setText("上班时间  "+ruleObj.optString("startworkTime")+"-"+ruleObj.optString("endworkTime"));
				}
				JSONObject object;
				JSONArray array = jsonObject.optJSONArray("result");
				// A missing "result" array, for which optJSONArray returns null, yields no rows.
				for (int i = 0; array != null && i < array.length(); i++) {
					object = array.optJSONObject(i);
					ClockEntity entity = new ClockEntity();
					entity.setAdress(object.optString("workAddress"));
					// For example, with kind "迟到" and worktimes "15", the row type is "上班打卡" and
					// the time text is "迟到15".
					if("早退".equals(kind)){
						entity.setType("下班打卡");
						entity.setTime("早退" + object.optString("worktimes"));
					}else if("迟到".equals(kind)){
						entity.setType("上班打卡");
						entity.setTime("迟到" + object.optString("worktimes"));
					}else{// 未打卡
						// In missed-punch mode, a status of "startwork" marks a missing on-duty
						// punch; any other status is treated as off-duty.
						if("startwork".equals(object.optString("status"))){
							entity.setType("上班打卡");
						}else{
							entity.setType("下班打卡");
						}
						entity.setTime("缺卡");
					}

					entity.setClocktime(Ctime.getTimestampToStringShort(object.optString("worktime")));
					// The date text is the workNY value formatted through Ctime, followed by
					// workWeek in parentheses, e.g. "…(星期一)".
					entity.setClockdate(Ctime.getDateToString(Ctime.toMill(object.optString("workNY"))) + "(" + object.optString("workWeek") + ")");
					list.add(entity);
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.hide();
			Ctoast.showNetWrong();

		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_detail_activity);
        Bundle bundle = this.getIntent().getExtras();
        kind = bundle.getString("type");
        dateDay = bundle.getString("dateDay");
        datemonth = bundle.getString("dateMonth");
        /** 初始化布局 **/
        head = (CircleImageView) this.findViewById(R.id.head);
        tvname = (TextView) this.findViewById(R.id.name);
        tvRuleTime = (TextView) this.findViewById(R.id.ruleTime);
        title = (TextView) this.findViewById(R.id.title);
        backbtn = (ImageView) this.findViewById(R.id.backbtn);
        listView = (ListView) this.findViewById(R.id.listView);
        /** 初始化数据 **/
        list = new ArrayList<ClockEntity>();
        adapter = new Clock_Detail_Adapter(list);
        listView.setAdapter(adapter);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user = Find_User_Company_Utils.FindUser();
        tvname.setText(user.getRealname());
        title.setText(kind);
        getListData();
        Core.getKJBitmap().displayWithErrorBitmap(head, user.getHeadUrl(), R.drawable.defult_head);
    }

	private void getListData() {
        loadingShow.show();
		params = new HttpParams();
		// PostUtil fills the shared request fields first, using the current time in milliseconds
		// as a string. The query fields are added after it.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
		params.put("userid", user.getUserid());
		params.put("dateMonth", datemonth);
		params.put("dateDay", dateDay);
		if("早退".equals(kind)){
			params.put("type", "early");
		}else if("迟到".equals(kind)){
			params.put("type", "late");
		}else{
			params.put("type", "without");
		}
		// The random "n" value makes each request URL different.
		Core.getKJHttp().post(App.siteUrl + "appAttendance/findLateEarlyList.action?n=" + Math.random(), params,
				getback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        loadingShow.dismiss();
	}
	
}
