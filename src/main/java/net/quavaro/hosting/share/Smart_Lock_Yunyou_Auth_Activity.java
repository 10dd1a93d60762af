/*
 * Lets the user create a timed smart-lock password for a tenant. onCreate reads the intent extras
 * and loads either a list of rooms (type "out") or a single room; the shared callback fills
 * parallel lists that line up with the name spinner's positions. The time spinner, the date
 * pickers and onSureListener keep the end time in step with the start time and the chosen
 * duration. checkAction marks empty fields red and otherwise calls saveAuth, which holds the end
 * time to the selected entry's maximum, requires a tenant id, then posts the password. The result
 * goes back with code 10, carrying "change" after a successful save and "ok" otherwise.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.DateTimePickerDialogUtil.OnSureListener;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.common.custom.CustomSpinner.onSpinnerListener;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Smart_Lock_Yunyou_Auth_Activity extends ActivityBase implements
		onSpinnerListener, OnSureListener
{

	// 控件声明
	private TextView okbtn, endtime, starttime, tvPhone;
	private ImageView backbtn;
	private CustomSpinner timeSp, nameSp;

	// 接收参数
	private Bundle bundle;

	// 解析参数
	private ArrayList<String> timeArr = new ArrayList<>();
	/**
	 * Minutes for each timeArr label at the same index; "" stands for the placeholder and is read
	 * as zero minutes.
	 */
	private ArrayList<String> timeValueArr = new ArrayList<>();
	/**
	 * nameArr, phoneArr, roomNumArr, idArr, nameArrValue, etimeArr and tenantsidArr are parallel:
	 * index i in each describes the entry at nameSp position i.
	 */
	private ArrayList<String> nameArr = new ArrayList<>();
	private ArrayList<String> phoneArr = new ArrayList<>();
	private ArrayList<String> roomNumArr = new ArrayList<>();
	private ArrayList<String> idArr = new ArrayList<>();
	private ArrayList<String> nameArrValue = new ArrayList<>();
	private ArrayList<String> etimeArr = new ArrayList<>();
	/**
	 * Set only after the server confirms a save, and decides whether the returned result says
	 * "change" or "ok".
	 */
	private boolean hasCheck = false;
	/**
	 * Tells the shared response callback which JSON shape to parse; it is set before each request
	 * is posted.
	 */
	private boolean isOut = false;
	private ArrayList<View> errList = new ArrayList<>();

	private HttpParams params;

	/**
	 * Reused on each loop pass in setTime; if daysBetween throws, the value from the previous pass
	 * (0 on the first) is used for that month.
	 */
	private int days;
	private boolean isFirst = true;
	/**
	 * pwdtype comes from the load response and is sent back unchanged when saving.
	 */
	private String pwdtype,focusDbroomid ="";
	/**
	 * Random value passed to PostUtil on save; it is replaced only when the server answers with a
	 * message other than "true" or "false".
	 */
	private String ramdomstr;
	private ArrayList<String> tenantsidArr = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_lock_auth_activity);
		initView();
		ramdomstr = RandomUtils.random32();

		bundle = getIntent().getExtras();

		// "out" loads the list of rooms under a lock; any other type loads the single room's
		// current password data.
		if ("out".equals(bundle.getString("type")))
		{
			getOutMsg();
		} else
		{
			getRoomMsg();
		}

	}

	@SuppressWarnings("deprecation")
	private void initView()
	{

		okbtn = (TextView) findViewById(R.id.okbtn);
		backbtn = (ImageView) findViewById(R.id.backbtn);

		tvPhone = (TextView) findViewById(R.id.phone);
		starttime = (TextView) findViewById(R.id.starttime);
		endtime = (TextView) findViewById(R.id.endtime);

		// Built over still-empty lists; setTime must run after this line because it fills the
		// lists and then calls timeSp.notifyDataSetChanged.
		timeSp = new CustomSpinner(this, R.id.timeSp, this, timeArr,
				timeValueArr, "time", 1);


			setTime();



		nameSp = new CustomSpinner(this, R.id.name, this, nameArr, nameArrValue,
				"name", 1);

		// The start time defaults to the value Ctime.getCurrentDateplus1 gives; the end time is
		// filled in later by the spinners or the load response.
		starttime.setText(Ctime.getCurrentDateplus1());
		endtime.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				TextView et = (TextView) v;
				// The picker writes the chosen date and time into the tapped TextView itself.
				DateTimePickerDialogUtil dateTimeDialog = new DateTimePickerDialogUtil(
						Smart_Lock_Yunyou_Auth_Activity.this, null, false);
				dateTimeDialog.dateTimePicKDialog(et);
			}
		});
		starttime.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				TextView et = (TextView) v;
				DateTimePickerDialogUtil dateTimeDialog = new DateTimePickerDialogUtil(
						Smart_Lock_Yunyou_Auth_Activity.this, null, false);
				dateTimeDialog.dateTimePicKDialog(et);
			}
		});
		okbtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				checkAction();
			}
		});

		backbtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setResultForBack();
				finish();
			}
		});
	}


	private void setTime()
	{
		// The first entry is a placeholder, matching the "" at the same index in timeValueArr.
		timeArr.add("请选择");
		timeArr.add("五分钟");
		timeArr.add("一小时");
		timeArr.add("一天");

		timeValueArr.add("");
		timeValueArr.add("5");
		timeValueArr.add("60");
		timeValueArr.add("1440");

		// Adds twelve month-based options, labelled 1 to 11 months and then one year.
		for (int i = 1; i < 13; i++)
		{
			if (i == 12)
			{
				timeArr.add("1年");
			} else
			{
				timeArr.add(i + "个月");
			}
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(System.currentTimeMillis());
			Date yuliuDate = Ctime.getDateOfPointMonth(mCalendar, i).getTime(); // 获取后i月日期

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = formatter.format(yuliuDate);

			Date curDate = new Date(System.currentTimeMillis());
			Clog.log(dateString);
			try
			{
				days = Ctime.daysBetween(curDate, yuliuDate);
				Clog.log(days + "tian");
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			// Converts the day count into minutes, for example 30 days gives 30 * 24 * 60 = 43200.
			timeValueArr.add(days * 24 * 60 + "");

		}

		timeSp.notifyDataSetChanged();
	}

	/**
	 * 验证数据
	 */
	private void checkAction()
	{
		// Only fields that are empty in this check are turned red; a field filled since an earlier
		// check keeps its red background.
		errList.clear();

		// The placeholder entry's value is "", so leaving the name spinner on it counts as
		// missing.
		if (nameSp.getValue().equals(""))
		{
			errList.add(nameSp.getSpinner());
		}

	

		if ("".equals(tvPhone.getText().toString()))
		{
			errList.add(tvPhone);
		}

		if ("".equals(endtime.getText().toString()))
		{
			errList.add(endtime);
		}
		if ("".equals(starttime.getText().toString()))
		{
			errList.add(starttime);
		}

		for (int i = 0; i < errList.size(); i++)
		{
			errList.get(i).setBackgroundResource(R.drawable.post_input_red);
		}

		if (errList.size() > 0)
		{
			Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
		} else
		{
			saveAuth();
		}

	}

	private void getOutMsg()
	{
		loadingShow.show();
		params = new HttpParams();

		// Load requests pass "" as the random string, while saveAuth passes ramdomstr.
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "",
				this);

		params.put("fkid", bundle.getString("fkid"));
		params.put("lockno", bundle.getString("lockno"));
		params.put("leasetype", bundle.getString("leasetype"));
		// Only the room-list request sends companyid; the single-room request leaves it out.
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());

		isOut = true;

		// Both load requests share outMsgBack; isOut, set just above, decides how its response is
		// parsed.
		Core.getKJHttp().post(
				App.siteUrl + "appYunyouController/editorPwdHome.action?n="
						+ Math.random(), params, outMsgBack);

	}

	private void getRoomMsg()
	{
		loadingShow.show();
		params = new HttpParams();

		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "",
				this);
		params.put("fkid", bundle.getString("fkid"));
		params.put("lockno", bundle.getString("lockno"));
		params.put("leasetype", bundle.getString("leasetype"));
		isOut = false;

		Core.getKJHttp().post(
				App.siteUrl + "appYunyouController/editorPwdRoom.action?n="
						+ Math.random(), params, outMsgBack);

	}

	private HttpCallBack outMsgBack = new HttpCallBack()
	{
		@Override
		public void onPreStart()
		{
			super.onPreStart();
			Clog.log("授权开锁：" + App.siteUrl
					+ "apphosting/appYunyouController/editorPwdHome.action?n="
					+ Math.random() + params.getUrlParams().toString());

		}

		@Override
		public void onSuccess(String t)
		{
			super.onSuccess(t);
			loadingShow.dismiss();
			Clog.log("详情：" + t);

			// All lists are cleared before parsing, so a second response replaces the entries
			// rather than adding to them.
			phoneArr.clear();
			nameArr.clear();
			roomNumArr.clear();
			idArr.clear();
			etimeArr.clear();
			nameArrValue.clear();
			tenantsidArr.clear();
			isFirst = true;

			try
			{
				JSONObject jsonObject = new JSONObject(t);

				pwdtype = jsonObject.optString("pwdtype");

				if (isOut)
				{
					// A placeholder row in every list keeps the indices lined up with the
					// spinner's leading prompt entry; its empty tenantsid is what saveAuth treats
					// as not rented.
					nameArr.add("请选择");
					nameArrValue.add("");
					roomNumArr.add("");
					phoneArr.add("");
					etimeArr.add("");
					idArr.add("");
					tenantsidArr.add("");

					JSONArray array = jsonObject.optJSONArray("roomlist");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject userObj = array.optJSONObject(i);

						roomNumArr.add(userObj.optString("roomNumber"));
						nameArr.add("房间【" + userObj.optString("roomNumber")
								+ "】" + userObj.optString("name"));
						nameArrValue.add(userObj.optString("name"));

						// In room-list mode the orderid field goes into phoneArr, so it later
						// fills the phone field and is sent as "phone".
						phoneArr.add(userObj.optString("orderid"));
						idArr.add(userObj.optString("id"));
						// The maximum end time is the order date plus " 23:59", which fits the
						// yyyy-MM-dd HH:mm format used for the end field.
						etimeArr.add(userObj.optString("ordertime") + " 23:59");
						tenantsidArr.add(userObj.optString("tenantsid"));
					}
				} else
				{
					// The single-room response has no placeholder: its one entry sits at index 0,
					// and idArr stays empty in this branch.
					JSONObject userObj = jsonObject.optJSONObject("pwd");

					phoneArr.add(userObj.optString("phone"));
					nameArr.add("房间【" + userObj.optString("roomnum") + "】"
							+ userObj.optString("name"));
					nameArrValue.add(userObj.optString("name"));
					roomNumArr.add(userObj.optString("roomnum"));
					tenantsidArr.add(userObj.optString("tenantsid"));
					// 最大结束时间
					etimeArr.add(Ctime.getDetailTimeToString(userObj.optString("end")));
					// 设置默认结束时间（最大）
					endtime.setText(Ctime.getDetailTimeToString(userObj.optString("end")));
				}

				nameSp.notifyDataSetChanged();

			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg)
		{
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * 保存授权
	 */
	private void saveAuth()
	{

			
			
			// The maximum end time for the selected entry; both it and the typed end are turned
			// into milliseconds by Ctime.toAllMill1 for the comparison.
			String endtimes = etimeArr.get(nameSp.getSelection()).toString();

			// An end time later than the maximum is reset to the maximum and nothing is posted, so
			// the user must press OK again.
			if (Ctime.toAllMill1(endtime.getText().toString()) > Ctime
					.toAllMill1(endtimes)){
				endtime.setText(etimeArr.get(nameSp.getSelection()));
				Ctoast.show("超出合同期限，请重新设置结束时间！", Toast.LENGTH_SHORT);
			}
			else if("".equals(tenantsidArr.get(nameSp.getSelection())))
				Ctoast.show("该房间尚未出租，不能设置智能锁！", Toast.LENGTH_SHORT);
			else
			{
				loadingShow.show();

				params = new HttpParams();
				PostUtil.postDefultStr(params, "" + System.currentTimeMillis(),
						ramdomstr, this);
				
				params.put("companyid", Find_User_Company_Utils.FindUser()
						.getCompanyid());

				// The list values are read at the current spinner position, so the selection has
				// to match the lists filled by the last load.
				params.put("phone", phoneArr.get(nameSp.getSelection()));
				params.put("name", nameSp.getValue());
				
				params.put("roomnum", roomNumArr.get(nameSp.getSelection()));
				params.put("begin", starttime.getText().toString());
				params.put("end", endtime.getText().toString());
				Clog.log("endtime:"+endtime.getText().toString());
				params.put("pwdtype", pwdtype);

				params.put("fkid", bundle.getString("fkid"));
				params.put("userid", Find_User_Company_Utils.FindUser().getId());
				params.put("tenantsid", tenantsidArr.get(nameSp.getSelection()));

				params.put("lockno", bundle.getString("lockno"));
				params.put("leasetype", bundle.getString("leasetype"));

				Core.getKJHttp()
						.post(App.siteUrl
								+ "appYunyouController/addPassWord.action?n="
								+ Math.random(), params, saveBack);
			}

	}

	private HttpCallBack saveBack = new HttpCallBack()
	{
		@Override
		public void onPreStart()
		{
			super.onPreStart();
			Clog.log("授权：" + App.siteUrl
					+ "appYunyouController/addPassWord.action?n="
					+ Math.random() + params.getUrlParams().toString());

		}

		@Override
		public void onFailure(int errorNo, String strMsg)
		{
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.showNetWrong();
		}

		@Override
		public void onSuccess(String t)
		{
			super.onSuccess(t);
			Clog.log("授权：" + t);
			loadingShow.dismiss();

			try
			{
				JSONObject jsonObject = new JSONObject(t);
				// 成功 true，失败 false，其他为提示信息
				if ("true".equals(jsonObject.optString("msg")))
				{
					Ctoast.show("保存成功！",Toast.LENGTH_SHORT);
					hasCheck = true;
					setResultForBack();
					finish();
				} else if ("false".equals(jsonObject.optString("msg")))
				{
					Ctoast.show("保存失败",Toast.LENGTH_SHORT);
				}
				else
				{
					ramdomstr = RandomUtils.random32();
					Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	};

	@Override
	public void onSpinnerClick(String skind, String svalue)
	{
		// The time spinner sets the end to the start time plus the chosen minutes, for example 60
		// gives an end one hour after the start; the placeholder adds 0, so the end equals the
		// start.
		if (skind.equals("time"))
		{
			int mint = 0;
			if (!"".equals(svalue))
			{
				mint = Integer.parseInt(svalue);
			}

			endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(),
					mint, "yyyy-MM-dd HH:mm"));

		} else
		{
			// Picking a name fills the phone field, and only in room-list mode resets the end time
			// to that room's maximum.
			tvPhone.setText(phoneArr.get(nameSp.getSelection()));
			if (isOut)
			{
				endtime.setText(etimeArr.get(nameSp.getSelection()));
			} 
			
		}
	}

	/**
	 * 返回结果
	 */
	private void setResultForBack()
	{
		Intent intent = new Intent();

		if (hasCheck == true)
		{
			intent.putExtra("result", "change");
		} else
		{
			intent.putExtra("result", "ok");
		}
		// Result code 10 with a "result" extra, which the calling screen reads when this one
		// closes.
		this.setResult(10, intent);
	}

	@Override
	public void onBackPressed()
	{
		// The result is set before super.onBackPressed finishes the activity, which hands it on.
		setResultForBack();
		super.onBackPressed();
		finish();
	}

	@Override
	public void onSureListener(View v)
	{

		// After the start time is confirmed, the end time is recomputed from the time spinner's
		// minutes so the chosen duration is kept.
		if (v.getId() == R.id.starttime)
		{
			int mint = 0;
			if (!"".equals(timeSp.getValue()))
			{
				mint = Integer.parseInt(timeSp.getValue());
			}

			endtime.setText("" + Ctime.addDateMinut(starttime.getText().toString(),
					mint, "yyyy-MM-dd HH:mm"));
		}
	}
}
