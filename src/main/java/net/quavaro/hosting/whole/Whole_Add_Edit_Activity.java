/*
 * Builds and sends the whole-rental house form, both to create a listing and to edit one, and
 * picks the endpoint by the inherited isEdit flag. The base class supplies the widgets, the
 * postParams, numberParams, setParams and fullParams maps, the loading dialog and the reply
 * callbacks. This subclass only fills those maps and fires the requests. getNumber, getSet and
 * getFullCont each show the dialog, build a new map, pass it through PostUtil.postDefultStr and
 * post it with KJHttp. initParam is the only place form values enter postParams, and postAction's
 * task adds just the id and roleUrl, so initParam must fill the map before postAction runs.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Add_Edit_ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Add_Edit_Activity extends
		Add_Edit_ActivityBase {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initUISelf() {
		// The same layout serves both modes, so only the page title text changes with isEdit.
		if (isEdit)
			((TextView) findViewById(R.id.pagetitle)).setText("整租编辑");
		else
			((TextView) findViewById(R.id.pagetitle)).setText("整租登记");

	}

	@Override
	public void postAction() {
		// A new task is made on each call because an AsyncTask instance can be executed only once;
		// doInBackground ignores the 0 argument.
		BackPost bp = new BackPost();
		bp.execute(0);
	}


	/**
	 * The background step only logs how many images postImgArr1 holds, so the real work happens in
	 * onPostExecute, on the UI thread, after that step finishes.
	 */
	public class BackPost extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			Clog.log("图片大小：" + postImgArr1.size());
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// This runs before id and roleUrl are put, so it gets the form fields, a millisecond
			// timestamp string and randomStr, but not the keys added below.
			PostUtil.postDefultStr(postParams,
					System.currentTimeMillis() + "", randomStr,
					Whole_Add_Edit_Activity.this);
			postParams.put("roleUrl",
					"/cotenantHousingController/findMenu.action");
			// Edit mode adds the house id, sets its own roleUrl and posts to the update endpoint;
			// add mode sets a different roleUrl and posts to the add endpoint.
			if (isEdit) {
				postParams.put("id", houseId);
				postParams.put("roleUrl",
						"/hostingController/updatehousingpage.action");
				KJHttp kjh = Core.getKJHttp();
				// The random n query value, for example n=0.4172, makes every request URL
				// different from the one before.
				kjh.post(App.siteUrl
						+ "hostingController/updatehosting.action?n="
						+ Math.random(), postParams, postBack);
			} else {

				postParams.put("roleUrl",
						"/housingController/addhostingpage.action");
				KJHttp kjh = Core.getKJHttp();
				kjh.post(App.siteUrl
						+ "hostingController/addhosting.action?n="
						+ Math.random(), postParams, postBack);

			}
		}
	}

	@Override
	public void getNumber() {
		loadingShow.show();
		// A new map on each call keeps keys from an earlier number request out of this one.
		numberParams = new HttpParams();
		numberParams.put("companyid", user.getCompanyid());
		// The selected store is sent, so the number that comes back depends on the store spinner's
		// value at the time of the call.
		numberParams.put("store", storeSpinner.getValue());
		numberParams.put("type", "zz");

		// Unlike postAction, this passes an empty string in place of the random string; the same
		// holds for getSet and getFullCont.
		PostUtil.postDefultStr(numberParams,
				System.currentTimeMillis() + "", "", this);
		KJHttp kjh = Core.getKJHttp();
		kjh.post(App.siteUrl + "hostingController/storechangecode.action?n="
				+ Math.random(), numberParams, getNumberBack);
	}

	@Override
	public void getSet() {
		loadingShow.show();
		// Only the user id is sent; the inherited getSetBack callback handles the reply.
		setParams = new HttpParams();
		setParams.put("userid", user.getUserid());

		PostUtil.postDefultStr(setParams,
				System.currentTimeMillis() + "", "", this);
		KJHttp kjh = Core.getKJHttp();
		kjh.post(App.siteUrl + "hostingController/getAddHousingSet.action?n="
				+ Math.random(), setParams, getSetBack);
	}

	@Override
	public void getFullCont() {
		loadingShow.show();
		fullParams = new HttpParams();
		// houseId picks the listing whose stored values are requested, and the inherited
		// getFullBack callback receives them.
		fullParams.put("housingid", houseId);
		fullParams.put("userid", user.getUserid());

		PostUtil.postDefultStr(fullParams,
				System.currentTimeMillis() + "", "", this);
		KJHttp kjh = Core.getKJHttp();
		kjh.post(App.siteUrl + "hostingController/getupdate.action?n=" + Math.random(),
				fullParams, getFullBack);
	}


	@Override
	public void initParam() {
		// Copies each form control into postParams under the server's field names: text inputs go
		// as typed, spinners go as their getValue() codes, and nothing here checks the values.
		postParams.put("codesetId", codeid);
		postParams.put("store", storeSpinner.getValue());
		postParams.put("prefix", numberLabel.getText().toString());
		postParams.put("houseCode", numberInput.getText()
				.toString());
		postParams.put("houseDoor", hxSpinner_1.getValue());
		postParams.put("decorateType", decorationSpinner.getValue());
		postParams.put("isevidence", propertyphotosSpinner.getValue());
		postParams.put("houseName", landlordInput.getText()
				.toString());
		postParams.put("housingPhone", phoneInput.getText()
				.toString());
		postParams.put("otherphone", phoneInput_other.getText()
				.toString());
		postParams.put("idCard", idCardInput.getText()
				.toString());
		postParams.put("houseArea", areaSpinner.getValue());
		postParams.put("propertyAdrr", addrSpinner.getValue());

		postParams.put("building", whichStr);
		postParams.put("floorbuilding", houseNumberInput
				.getText().toString());
		postParams.put("buildingArea", measureInput
				.getText().toString());
		postParams.put("water", waterInput.getText()
				.toString());
		postParams.put("electricity", electInput.getText()
				.toString());
		postParams.put("gas", gasInput.getText().toString());

		postParams.put("houseConfig", deployLabel.getText()
				.toString());

		// houseConfigid is a comma-joined list of the checked items. deployCheckedArr holds
		// "true"/"false" strings in step with deployValueArr, and both must be at least as long as
		// deployArr. For example, values [3,5,8] with checks [true,false,true] give "3,8," with a
		// trailing comma, and nothing checked gives "".
		String deployPostValue = "";
		for (int i = 0; i < deployArr.size(); i++) {
			if (deployCheckedArr.get(i).equals("true"))
				deployPostValue += deployValueArr.get(i) + ",";
		}
		postParams.put("houseConfigid", deployPostValue);
		postParams.put("isUpdate", isUpdate);
		postParams.put("isReset", isReset);

		postParams.put("hostingCreatetime1", beginTime.getDate());

		postParams.put("contractYear", contractYearSpinner.getValue());
		postParams
				.put("contractMonth", contractMonthSpinner.getValue());
		postParams.put("contractDay", contractDaySpinner.getValue());
		postParams.put("hostingEndtime1", endTime.getDate());
		postParams.put("signingTime1", contractTime.getDate());
		Clog.log("------开始时间：" + contractTime.getDate());
		postParams.put("joePrice", tPriceInput.getText().toString());
		postParams.put("vacancyTime", forRentTimeInput
				.getText().toString());
		postParams.put("custodyMoney", totalTPriceLabel
				.getText().toString());
		postParams.put("hostingContractType", contractPropertySpinner
				.getValue());
		postParams.put("paymentMethod", payWaySpinner.getValue());
		postParams.put("paragraphName", payNameInput.getText()
				.toString());

		postParams.put("bankType", bankSpinner.getValue());
		postParams.put("bankNumber", bankNumberInput.getText()
				.toString());

		postParams.put("propertyMoney", forPropertyInput
				.getText().toString());
		postParams.put("heatingMoney", forHeatingInput
				.getText().toString());
		postParams.put("remark3", advanceDaysSp.getValue());
		postParams.put("chamber", hxSpinner_1.getValue());
		postParams.put("hall", hxSpinner_2.getValue());
		postParams.put("kitchen", hxSpinner_3.getValue());
		postParams.put("toilet", hxSpinner_4.getValue());
		postParams.put("balcony", hxSpinner_5.getValue());

		postParams.put("building", whichInput.getText().toString());
		postParams.put("entrance", unitInput.getText().toString());
		postParams.put("storey", floorInput.getText().toString());

		postParams.put("houseNumber", numInput.getText().toString());
		postParams.put("allstorey", totalFloorInput.getText()
				.toString());

		postParams.put("iselevator", elevatorSpinner.getValue());

		postParams.put("landlordType", hostChanelSpinner.getValue());
		postParams.put("relation", relationSpinner.getValue());
		postParams.put("beforenum", beforeChangeSpinner.getValue());
		postParams.put("afternum", afterChangeSpinner.getValue());

		postParams.put("apartment", apartmentTypeSpinner.getValue());

		postParams.put("waterNumber2", waterCardInput2.getText()
				.toString());
		postParams.put("electricityNumber2", electCardInput2.getText()
				.toString());
		postParams.put("grouping", groupingSpinner.getValue());
		postParams.put("repairOption", fixSpinner.getValue());

		postParams.put("tvNumber", tvCardInput.getText().toString());

		postParams.put("waterNumber", waterCardInput.getText()
				.toString());
		postParams.put("gasNumber", gasCardInput.getText()
				.toString());
		postParams.put("electricityNumber", electCardInput.getText()
				.toString());
		postParams.put("keyNumber", keyNumberInput.getText()
				.toString());
		postParams.put("toward", orientationInput.getText()
				.toString());
		postParams
				.put("heating", warmInput.getText().toString());

		postParams.put("houseNote",
				EmojiUtil.filterEmoji(remarkInput.getText().toString()));

		postParams.put("userid", user.getUserid());

		postParams.put("payTime", payTime.getText().toString());
		postParams
				.put("branch", bankInput.getText().toString());
		postParams.put("houseCard", doorNumberInput.getText()
				.toString());

		postParams.put("remark5", otherPhoneInput.getText()
				.toString());

		postParams.put("qqnumber", qqInput.getText().toString());
		postParams.put("maintenanceFund", repairFeeInput
				.getText().toString());

		postParams.put("tradearea", tradingarea
				.getText().toString());
		postParams.put("industrialaddress", industrialaddress
				.getText().toString());
		postParams.put("jointcard", jointcardInput
				.getText().toString());
		Clog.log("paytime"+payTime.getText().toString());
		postParams.put("houseEmail", landlordEmail.getText().toString());
		postParams
				.put("houseAddress", landlordAddress.getText().toString());

		postParams.put("emergencyContact", emergencyMan.getText().toString());
		postParams.put("emergencyContactPhone", emergencyPhone
				.getText().toString());
		postParams.put("emergencyContactRelation", emergencyRelation.getValue());

		postParams.put("agentName", agentName.getText().toString());
		postParams.put("agentPhone", agentPhone.getText().toString());
		postParams.put("agentCertificateName", agentCard.getText().toString());
		postParams.put("agentCertificateNumber", agentCardId.getText()
				.toString());
		postParams.put("agentEmail", agentEmail.getText().toString());
		postParams.put("agentAddress", agentAddress.getText().toString());

		postParams.put("heatingMode", heatingType.getValue());

		postParams.put("landlordLevel", landlordLevelSpinner.getValue());
		postParams.put("housingLevel", houseLevelSpinner.getValue());

		postParams.put("salesmanName", salesmanNameStr);
		postParams.put("salesmanId", salesmanCodeStr);

		postParams.put("ownership", ownerType.getValue());
		postParams.put("deliveryDate", jiaofangInput.getDate());
		// ownerAddContent is one shared input whose meaning follows ownerType. With "1" it is sent
		// as the certificate number, with "4" as the other certificate's name, and with any other
		// value it is not sent at all.
		if ("1".equals(ownerType.getValue())) {
			postParams.put("ownershipCertificateNO", ownerAddContent.getText()
					.toString());
		}
		if ("4".equals(ownerType.getValue())) {
			postParams.put("otherOwnershipCertificateName", ownerAddContent
					.getText().toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
