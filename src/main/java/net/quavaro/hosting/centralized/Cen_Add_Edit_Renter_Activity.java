/*
 * Drives the centralized-housing tenant form on top of Add_Edit_Rent_ActivityBase. initUISelf
 * hides the room, key and picture widgets and picks the page title from isEdit. getFullCont
 * requests the form's initial data for the house, room and tenant ids, and initParam copies every
 * form field into the shared postParams. postAction then runs BackPost, whose onPostExecute adds
 * the ids and sends postParams to the update endpoint when isEdit is true, or to the add endpoint
 * otherwise. Replies go to getFullBack and postBack, and onActivityResult refreshes the picture
 * preview from a picked-image result.
 */
package net.quavaro.hosting.centralized;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Add_Edit_Rent_ActivityBase;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.bitmap.BitmapCreate;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 添加/编辑租客
 */
public class Cen_Add_Edit_Renter_Activity extends Add_Edit_Rent_ActivityBase {

	@Override
	public void initUISelf() {
		// Room, key and picture widgets of the shared layout are hidden for this form;
		// onActivityResult can still make addpic visible again once a picture is picked.
		roomInpropertyLayout.setVisibility(View.GONE);
		keyLayout.setVisibility(View.GONE);
		mianImg.setVisibility(View.GONE);
		addpic.setVisibility(View.GONE);
		roomTitle.setText("水电底数");
		// isEdit chooses between the edit title and the registration title for the same screen.
		if (isEdit) {
			((TextView)findViewById(R.id.pagetitle)).setText("租客编辑");
		}else {
			((TextView)findViewById(R.id.pagetitle)).setText("租客登记");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 7 that carry a data intent are handled; any other code, or
		// null data, leaves the preview as it was.
		if(requestCode == 7 && data!= null){
			postImgArr1 = (ArrayList)data.getExtras().getSerializable("result");
			// Only the first picked item drives the preview; an empty list hides addpic and
			// restores the placeholder drawable.
			if(postImgArr1.size()>0){
				File file = new File(postImgArr1.get(0).getPath());
				// A path whose file no longer exists is logged and shown as the placeholder, and
				// addpic keeps its current visibility.
				if(!file.exists()){
					Clog.log("文件不存在");
					mianImg.setImageResource(R.drawable.add_pic_bg);
				}else{
					// The file is decoded within the 576 by 384 bounds passed, rather than at full
					// size, before it is shown.
					Bitmap bitmap = BitmapCreate.bitmapFromFile(postImgArr1.get(0).getPath(), 576, 384);
					mianImg.setImageBitmap(bitmap);
					addpic.setVisibility(View.VISIBLE);
				}
			}else{
				addpic.setVisibility(View.GONE);
				mianImg.setImageResource(R.drawable.add_pic_bg);
			}
		}
	}

	@Override
	public void getFullCont() {
		super.getFullCont();
		// A fresh HttpParams for each call keeps values from an earlier load out of this request;
		// loadingShow is shown before the request goes out.
		fullParams = new HttpParams();
		loadingShow.show();
		fullParams.put("housingid", houseId);
		fullParams.put("roomid", roomid);
		Clog.log("租客id:"+tenantsid + "  roomid:" + roomid);
		fullParams.put("tenantsid", tenantsid);
		fullParams.put("userid", user.getUserid());
		fullParams.put("type", type);
		// PostUtil is given the params only after all five fields are set, together with the
		// current time in milliseconds and RandomUtils.random32().
		PostUtil.postDefultStr(fullParams, "" + System.currentTimeMillis(), RandomUtils.random32(), Cen_Add_Edit_Renter_Activity.this);
		// The Math.random value makes each URL differ; the reply is handled by getFullBack.
		Core.getKJHttp().post(App.siteUrl + "AppFocusTenantsController/addTenantsPage.action??n=" + Math.random(), fullParams, getFullBack);
	}

	@Override
	public void postAction() {
		super.postAction();
		// A new BackPost is needed for each submit because an AsyncTask instance can execute only
		// once; the 0 argument is not read.
		BackPost backPost = new BackPost();
		backPost.execute(0);
	}

	/**
	 * doInBackground does nothing, so the real work is in onPostExecute, which AsyncTask runs on
	 * the main thread after the empty background step; postParams is completed and posted from
	 * there.
	 */
	public class BackPost extends AsyncTask{

		@Override
		protected Object doInBackground(Object[] params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// Both branches add roomId, houseId and userid. Editing also sends tenantsId and the
			// isUpdate and isReset flags and targets updateTenants, while adding targets
			// addTenants. Both branches pass the base class's random value to PostUtil instead of
			// a new one, and both replies go to postBack.
			if(isEdit) {
				postParams.put("roomId", roomid);
				postParams.put("houseId", houseId);
				postParams.put("userid", user.getUserid());
				postParams.put("tenantsId", tenantsid);
				postParams.put("isUpdate", isUpdate);
				postParams.put("isReset", isReset);
				PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), random, Cen_Add_Edit_Renter_Activity.this);
                String url = App.siteUrl + "AppFocusTenantsController/updateTenants.action?n=" + Math.random();
				Core.getKJHttp().post(url, postParams, postBack);
			}else{
				postParams.put("roomId", roomid);
				postParams.put("houseId", houseId);
				postParams.put("userid", user.getUserid());
				PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), random, Cen_Add_Edit_Renter_Activity.this);
				Core.getKJHttp().post(App.siteUrl + "AppFocusTenantsController/addTenants.action?n=" + Math.random(), postParams, postBack);
			}
		}
	}

	@Override
	public void initParam() {
		// Text fields are sent as typed, with no trimming or validation here; spinners send
		// getValue() and date pickers getDate().
		postParams.put("name", rentName.getText().toString());
		postParams.put("phone", rentPhone.getText().toString());
		Clog.log("其它电话："+rentOtherPhone.getText().toString());
		postParams.put("otherPhone", rentOtherPhone.getText().toString());
		postParams.put("tenantsIdcard",rentIdcard.getText().toString());
		postParams.put("tenantWater", roomWater.getText().toString());
		postParams.put("tenantElectricity", roomElec.getText().toString());
		postParams.put("tenantGas", roomGas.getText().toString());
		postParams.put("rentsMoney", rentMoney.getText().toString());
		Clog.log("租金："+rentMoney.getText().toString());
		postParams.put("depositMoney", rentDeposit.getText().toString());
		postParams.put("tenantsContractNature", rentContractPropertySpinner.getValue());
		postParams.put("paymentMethods", rentPayCostSpinner.getValue());
		postParams.put("leaseStarttime1",rentTime.getDate());//起始时间
		postParams.put("leaseEndtime1",endTime.getDate());//终止时间
		postParams.put("signingTime",signTime.getDate());//签约日期
		postParams.put("limitYear", rentYearSpinner.getValue());
		postParams.put("limitMonth", rentMonthSpinner.getValue());
		postParams.put("limitDay", rentDaySpinner.getValue());
		// addAppoint is always the fixed value not_add, whatever the form holds.
		postParams.put("addAppoint", "not_add");//其它条允
		postParams.put("remark2", advanceDaysSp.getValue());
		postParams.put("registerName", rentRecordMan.getText().toString());
		// Only the remark passes through EmojiUtil.filterEmoji before it is sent.
		postParams.put("tenantNote", EmojiUtil.filterEmoji(rentRemark.getText().toString()));
		postParams.put("financeMechanism", rentPartnarSpinner.getValue());
		postParams.put("financeWay", rentCooperationSpinner.getValue());
		postParams.put("contentFee", rentPropertyCost.getText().toString());
		Clog.log("物管费："+rentPropertyCost.getText().toString());
		postParams.put("qqnumber", rentQQnumber.getText().toString());
		postParams.put("profession", profession.getText().toString());
		postParams.put("age", rentAge.getText().toString());
		postParams.put("sex", rentSex.getText().toString());
		postParams.put("advancemoney", rentSave.getText().toString());
		postParams.put("cleanMoney", rentService.getText().toString());
		postParams.put("electricity", rentEveryElec.getText().toString());
		postParams.put("water", input_rent_everyWater.getText().toString());
		postParams.put("contentTypeFee",propertySpinner.getValue());
		postParams.put("advanceFee",saveSp.getValue());//计算方式（押金）
		postParams.put("cleanFee",serviceSp.getValue());
		postParams.put("other1",otherSpinner.getValue());
		postParams.put("licenceFee",rentTvcostSpinner.getValue());
		postParams.put("licenceFeeMoney", rentTvcostMonth.getText().toString());
		postParams.put("channel", resoureSp.getValue());
		postParams.put("checkinNumber", peopleInput.getValue());
		postParams.put("companyAddress",companyAddressInput.getText().toString());
		postParams.put("email", input_rent_email.getText().toString());
		postParams.put("wechatnum", wechatnum.getText().toString());
		postParams.put("address", getaddress.getText().toString());
		postParams.put("emergency", emergency.getText().toString());
		postParams.put("emergencyphone", emergencyphone.getText().toString());
		// The second-tenant fields are put only when the people count value is exactly the string
		// 2; for any other value, such as 1 or 3, these keys are not put here.
		if (peopleInput.getValue().equals("2")) {
			postParams.put("othername", othername.getText().toString());//其他租客的名字
			postParams.put("otheridcard", otheridcard.getText().toString());//其他租客的身份证
			postParams.put("otherphonetell", otherphonetell.getText().toString());//其他租客的电话
			postParams.put("otherwork", otherwork.getText().toString());//其他租客的工作单位
			postParams.put("emergencyrelationother", emergencyrelationother.getText().toString());//其他租客的关系
			postParams.put("otherqqnumber", otherqqnumber.getText().toString());//其他租客的qq
			postParams.put("otheremail", otheremail.getText().toString());//其他租客的邮箱
			postParams.put("emergencyother", emergencyother.getText().toString());//其他租客的紧急联系人
			postParams.put("emergencyphoneother", emergencyphoneother.getText().toString());//其他租客的紧急联系电话
		}
		// salesmanTv must carry a TaskManEntity tag before this runs, because its id and real name
		// are read directly. The assistant is optional, and its keys are put only when assistantTv
		// has a tag.
		TaskManEntity entity = (TaskManEntity) salesmanTv.getTag();
		postParams.put("salesmanId", entity.getId());
		postParams.put("salesmanName", entity.getRealname());
		if (assistantTv.getTag() != null) {
			// The same entity variable is reused for the assistant after the salesman values are
			// stored.
			entity = (TaskManEntity) assistantTv.getTag();
			postParams.put("assistName", entity.getRealname());
			postParams.put("assistId", entity.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
