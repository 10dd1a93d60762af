/*
 * Registers a tenant for a whole-rental house, or edits one, using the inherited tenant form.
 * initUISelf hides the sections this flow does not use and sets the title. getFullCont loads
 * either the tenant's saved data (edit, keyed by tenantsid) or the house's data (add, keyed by
 * houseId). initParam copies the form into postParams. postAction's AsyncTask then adds userid,
 * houseId, the isUpdate and isReset flags and a roleUrl, and posts to the update or save endpoint,
 * with isEdit choosing each branch.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Add_Edit_Rent_Activity extends Add_Edit_Rent_ActivityBase {

	@Override
	public void initUISelf() {

		roomTitle.setText("水电底数");

		// This flow reuses the shared tenant layout, so the sections it does not show are set to
		// GONE, which also removes the space they would take.
		mianImg.setVisibility(View.GONE);
		addpic.setVisibility(View.GONE);
		savepayLayout.setVisibility(View.GONE);

		ageLayout.setVisibility(View.GONE);
		sexLayout.setVisibility(View.GONE);

		serviceLayout.setVisibility(View.GONE);
		everyElecLayout.setVisibility(View.GONE);
		servicepayLayout.setVisibility(View.GONE);
		if (isEdit)
			((TextView) findViewById(R.id.pagetitle)).setText("租客编辑");
		else
			((TextView) findViewById(R.id.pagetitle)).setText("租客登记");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void postAction() {
		// A new task is made on each call because an AsyncTask instance can be executed only once;
		// the 0 argument is unused.
		BackPost bp = new BackPost();
		bp.execute(0);
	}

	public class BackPost extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// This runs before userid, houseId, the flags and roleUrl are put, so it gets only the
			// form fields from initParam, a timestamp string and random.
			PostUtil.postDefultStr(postParams,
					System.currentTimeMillis() + "", random,
					Whole_Add_Edit_Rent_Activity.this);

			// Both branches send userid, houseId, isUpdate and isReset. Edit also sends tenantsId
			// and posts to updateTenants; add posts to saveTenants, and each uses its own roleUrl.
			if (isEdit) {
				postParams.put("userid", user.getUserid());
				postParams.put("houseId", houseId);
				postParams.put("tenantsId", tenantsid);

				postParams.put("isUpdate", isUpdate);
				postParams.put("isReset", isReset);
				postParams.put("roleUrl",
						"/tenantsController/updateleasepage1.action");
				KJHttp kjh = Core.getKJHttp();
				kjh.post(App.siteUrl
						+ "AppTenantsController/updateTenants.action?n="
						+ Math.random(), postParams, postBack);
			} else {
				postParams.put("userid", user.getUserid());
				postParams.put("houseId", houseId);
				postParams.put("isUpdate", isUpdate);
				postParams.put("isReset", isReset);
				postParams.put("roleUrl",
						"/tenantsController/updateleasepage.action");
				KJHttp kjh = Core.getKJHttp();
				kjh.post(App.siteUrl
						+ "AppTenantsController/saveTenants.action?n="
						+ Math.random(), postParams, postBack);
			}
		}
	}

	@Override
	public void getFullCont() {

		loadingShow.show();
		// Edit builds editParams keyed by tenantsid and add builds fullParams keyed by housingid.
		// Both replies go to the same getFullBack callback, which gets either the tenant's edit
		// data or the new-tenant data.
		if (isEdit) {
			editParams = new HttpParams();
			editParams.put("userid", user.getUserid());
			editParams.put("tenantsid", tenantsid);


			PostUtil.postDefultStr(editParams,
					System.currentTimeMillis() + "", "", this);
			KJHttp kjh = Core.getKJHttp();
			kjh.post(App.siteUrl
					+ "AppTenantsController/getUpdateTenantsPage.action?n="
					+ Math.random(), editParams, getFullBack);
		} else {
			fullParams = new HttpParams();
			fullParams.put("housingid", houseId);
			fullParams.put("userid", user.getUserid());

			PostUtil.postDefultStr(fullParams,
					System.currentTimeMillis() + "", "", this);
			KJHttp kjh = Core.getKJHttp();
			kjh.post(App.siteUrl
					+ "AppTenantsController/getTenantsPage.action?n="
					+ Math.random(), fullParams, getFullBack);
		}
	}

	/**
	 * Left empty, so this screen sends no settings request and any call to getSet does nothing.
	 */
	@Override
	public void getSet() {

	}

	@Override
	public void initParam() {
		// Fills postParams from the form: text fields go as typed, spinners as their getValue()
		// codes.
		postParams.put("name", rentName.getText().toString());
		postParams.put("phone", rentPhone.getText().toString());
		postParams.put("otherphone", rentOtherPhone.getText().toString());
		postParams.put("tenantsIdcard", rentIdcard.getText().toString());

		postParams.put("profession", profession.getText().toString());

		postParams.put("tenantWater", roomWater.getText().toString());
		postParams.put("tenantElectricity", roomElec.getText().toString());
		postParams.put("tenantGas", roomGas.getText().toString());
		postParams.put("keyCount", roomKeys.getText().toString());
		postParams.put("doorCard", roomCard.getText().toString());

		postParams.put("inNature", roomInPropertySpinner.getValue());

		postParams.put("rentsMoney", rentMoney.getText().toString());
		postParams.put("tenantsDepositMoney", rentDeposit.getText().toString());

		postParams.put("tenantsContractNature",
				rentContractPropertySpinner.getValue());
		postParams.put("paymentMethods", rentPayCostSpinner.getValue());

		postParams.put("leaseStarttime1", rentTime.getDate());
		postParams.put("leaseEndtime1", endTime.getDate());

		Clog.log("到期时间：" + endTime.getDate());

		// getExtras() is used with no null check, so the launching intent must carry extras.
		// Unless ischange is "yes", signingTime1 is set from Ctime.getCurrentDateplus(); with
		// "yes" the key is left out.
		if (!"yes".equals(getIntent().getExtras().getString("ischange")))
			postParams.put("signingTime1", Ctime.getCurrentDateplus());

		postParams.put("limitYear", rentYearSpinner.getValue());
		postParams.put("limitMonth", rentMonthSpinner.getValue());
		postParams.put("limitDay", rentDaySpinner.getValue());

		postParams.put("addAppoint", "not_add");

		postParams.put("remark2", advanceDaysSp.getValue());

		postParams.put("cleanMoney", rentService.getText().toString());
		postParams.put("cleanFee", serviceSp.getValue());
		postParams.put("registerName", rentRecordMan.getText().toString());

		postParams.put("tenantNote",
				EmojiUtil.filterEmoji(rentRemark.getText().toString()));


		postParams.put("financeMechanism", rentPartnarSpinner.getValue());
		postParams.put("financeWay", rentCooperationSpinner.getValue());
		postParams.put("licenceFee", rentTvcostSpinner.getValue());
		postParams.put("licenceFeeMoney", rentTvcostMonth.getText().toString());
		postParams.put("contentFee", propertySpinner.getValue());
		postParams.put("contentMoney", rentPropertyCost.getText().toString());
		Clog.log("物管费：" + rentPropertyCost.getText().toString());

		postParams.put("agencyFee", rentAgencyFee.getText().toString());
		postParams.put("qqnumber", rentQQnumber.getText().toString());
		postParams.put("advancemoney", rentSave.getText().toString());
		postParams.put("advanceFee", saveSp.getValue());


		// The heating fee fields are sent only when cityName contains 西安市 or 天津市 (Xi'an or
		// Tianjin); for other cities neither key is posted.
		if (cityName.contains("西安市") || cityName.contains("天津市")) {
			postParams.put("heatingFee", heatingSpinner.getValue());
			postParams.put("heatingMoney",
					input_heating_property_cost.getText().toString());
		}
		postParams.put("other1", otherSpinner.getValue());
		postParams.put("channel", resoureSp.getValue());

		postParams.put("checkinNumber", peopleInput.getValue());
		postParams.put("companyAddress", companyAddressInput.getText()
				.toString());
		postParams
				.put("email", input_rent_email.getText().toString());
		postParams.put("otherid", otherid);
		postParams.put("wechatnum", wechatnum.getText().toString());
		postParams.put("address", getaddress.getText().toString());
		postParams.put("emergency", emergency.getText().toString());
		postParams.put("emergencyphone", emergencyphone.getText().toString());

		// The second occupant's details go only when the occupant count spinner returns "2"; any
		// other value sends none of them.
		if (peopleInput.getValue().equals("2")) {
			postParams.put("othername", othername.getText().toString());
			postParams.put("otheridcard", otheridcard.getText().toString());
			postParams
					.put("otherphonetell", otherphonetell.getText().toString());
			postParams.put("otherwork", otherwork.getText().toString());
			postParams.put("emergencyrelationother", emergencyrelationother
					.getText().toString());
			postParams.put("otherqqnumber", otherqqnumber.getText().toString());
			postParams.put("otheremail", otheremail.getText().toString());
			postParams.put("emergencyother", emergencyother.getText().toString());
			postParams.put("emergencyphoneother", emergencyphoneother.getText()
					.toString());
		}

		// salesmanTv must carry a TaskManEntity tag, since it is cast and used with no null check.
		// The assistant is optional and is skipped when assistantTv has no tag.
		TaskManEntity tm_sales = (TaskManEntity) salesmanTv.getTag();
		postParams.put("salesmanId", tm_sales.getId());
		postParams.put("salesmanName", tm_sales.getRealname());

		if (assistantTv.getTag() != null) {
			TaskManEntity tm_assist = (TaskManEntity) assistantTv.getTag();
			postParams.put("assistName", tm_assist.getRealname());
			postParams.put("assistId", tm_assist.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the loading dialog here keeps it from outliving the activity window. It stays
		// set, so an answer that comes after this only hides or dismisses it again.
		if (null != loadingShow) {
			loadingShow.dismiss();
		}
	}

}
