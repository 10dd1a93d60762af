/*
 * Builds and sends the housing registration form for a new or existing listing, on top of
 * Add_Edit_ActivityBase, which supplies the widgets, the shared HttpParams fields and the response
 * callbacks. Three lookup requests (getNumber, getSet, getFullCont) each show the loading
 * indicator, fill a fresh HttpParams, pass it through PostUtil.postDefultStr and post it to their
 * own endpoint. Submitting goes through postAction, which starts BackPost. Its onPostExecute posts
 * postParams to either the update or the add endpoint, chosen by isEdit. initParam copies every
 * form value into postParams, and the reply goes to the inherited postBack.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Add_Edit_ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Supplies the hooks that Add_Edit_ActivityBase calls: the title, the image-picker result, the
 * lookup requests, form collection and the final submit.
 */
public class Share_Add_Edit_Activity extends Add_Edit_ActivityBase {

    @Override
    public void initUISelf() {
        // Sets the inherited isShare flag before anything else in this hook. The page title then
        // depends on isEdit, so isEdit must already be set when the base class calls this method.
        isShare = true;
        if (isEdit) {
            ((TextView) findViewById(R.id.pagetitle)).setText("合租编辑");
        } else {
            ((TextView) findViewById(R.id.pagetitle)).setText("合租登记");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with a non-null intent is handled, and resultCode is not checked.
        // The returned "result" list replaces postImgArr1 as a raw ArrayList.
        if (requestCode == 7 && data != null) {
            postImgArr1 = (ArrayList) data.getExtras()
                    .getSerializable("result");
        }
    }

    /**
     * 异步post请求
     */
    public class BackPost extends AsyncTask {

        /**
         * Does no work in the background and returns null, so BackPost only uses AsyncTask to run
         * onPostExecute later on the UI thread.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // When postDefultStr runs, postParams does not yet hold "id" or "roleUrl", because
            // both are added after this call. This call also uses randomStr, while the three
            // lookup requests pass an empty string.
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", randomStr, Share_Add_Edit_Activity.this);
            // In edit mode the existing houseId is sent as "id" and the update endpoint is used.
            // Otherwise no id is sent and the add endpoint is used. Both paths hand the reply to
            // the same postBack callback.
            if (isEdit) {
                postParams.put("id", houseId);
                postParams.put("roleUrl", "/hostingController/updatehousingpage.action");
                // Appending "?n=" plus Math.random() gives each request a different URL, for
                // example ".../updatecotenant.action?n=0.7315...".
                Core.getKJHttp().post(App.siteUrl + "AppCotenantController/updatecotenant.action" + "?n=" + Math.random(), postParams, postBack);
            } else {
                postParams.put("roleUrl", "/cotenantHousingController/addcotenantpage.action");
                Core.getKJHttp().post(App.siteUrl + "AppCotenantController/addcotenant.action" + "?n=" + Math.random(), postParams, postBack);
            }
        }
    }

    @Override
    public void postAction() {
        // A new BackPost is created on every call, because an AsyncTask instance can be executed
        // only once. The argument 0 is not read by doInBackground.
        BackPost backPost = new BackPost();
        backPost.execute(0);
    }

    @Override
    public void getNumber() {
        // Shows the loading indicator before the request. Hiding it is left to the getNumberBack
        // callback.
        loadingShow.show();

        // numberParams is rebuilt on each call, so values from an earlier store selection are not
        // carried over. The request sends the company id, the currently selected store value and
        // the fixed type "hz".
        numberParams = new HttpParams();
        numberParams.put("companyid", user.getCompanyid());
        numberParams.put("store", storeSpinner.getValue());
        numberParams.put("type", "hz");
        PostUtil.postDefultStr(numberParams, System.currentTimeMillis() + "", "", this);
        // The server reply goes to the inherited getNumberBack handler.
        Core.getKJHttp().post(App.siteUrl + "hostingController/storechangecode.action" + "?n=" + Math.random(), numberParams, getNumberBack);
    }

    @Override
    public void getSet() {
        loadingShow.show();

        // Sends only the user id to fetch the add-form settings, and the reply goes to getSetBack.
        setParams = new HttpParams();
        setParams.put("userid", user.getUserid());
        PostUtil.postDefultStr(setParams, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + "AppCotenantController/getAddCotenantSet.action" + "?n=" + Math.random(), setParams, getSetBack);
    }

    @Override
    public void getFullCont() {
        loadingShow.show();

        // Loads an existing record for editing, keyed by houseId plus the user id, and the reply
        // goes to getFullBack.
        fullParams = new HttpParams();
        fullParams.put("housingid", houseId);
        fullParams.put("userid", user.getUserid());
        PostUtil.postDefultStr(fullParams, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + "AppCotenantController/getupdate.action" + "?n=" + Math.random(), fullParams, getFullBack);
    }

    @Override
    public void initParam() {
        // Copies the current widget state into postParams. Text fields are sent as entered, and
        // spinners send their getValue() result. postAction's BackPost adds the id, roleUrl and
        // signing data afterwards.
        postParams.put("codesetId", codeid);
        postParams.put("store", storeSpinner.getValue());
        postParams.put("prefix", numberLabel.getText().toString());
        postParams.put("houseCode", numberInput.getText().toString());
        // "houseDoor" and "chamber" (further down) both read hxSpinner_1, so both keys carry the
        // same room-count value.
        postParams.put("houseDoor", hxSpinner_1.getValue());//户型
        postParams.put("decorateType", decorationSpinner.getValue());
        postParams.put("isevidence", propertyphotosSpinner.getValue());
        postParams.put("houseName", landlordInput.getText().toString());//房东姓名
        postParams.put("phone", phoneInput.getText().toString());
        postParams.put("otherPhone", phoneInput_other.getText().toString());
        postParams.put("qqnumber", qqInput.getText().toString());
        postParams.put("idCard", idCardInput.getText().toString());
        postParams.put("maintenanceFund", repairFeeInput.getText().toString());
        postParams.put("houseArea", areaSpinner.getValue());
        postParams.put("propertyAdrr", addrSpinner.getValue());
        postParams.put("building", whichStr);
        postParams.put("floorbuilding", houseNumberInput.getText().toString());
        postParams.put("buildingArea", measureInput.getText().toString());
        postParams.put("water", waterInput.getText().toString());
        postParams.put("electricity", electInput.getText().toString());
        postParams.put("gas", gasInput.getText().toString());
        postParams.put("houseConfig", deployLabel.getText().toString());
        // Builds a comma-joined list of the checked equipment ids. It walks three parallel lists
        // by the index of deployArr, so deployCheckedArr and deployValueArr must be at least as
        // long as deployArr. For example, values [a, b, c] with checks ["true", "false", "true"]
        // give "a,c,". With nothing checked the result is "".
        String deployPostValue = "";
        for (int i = 0; i < deployArr.size(); i++) {
            // Only the exact string "true" counts as checked.
            if (deployCheckedArr.get(i).equals("true")) {
                deployPostValue += deployValueArr.get(i) + ",";
            }
        }
        postParams.put("houseConfigid", deployPostValue);//有的设备
        postParams.put("hostingCreatetime1", beginTime.getDate());
        postParams.put("contractYear", contractYearSpinner.getValue());
        postParams.put("contractMonth", contractMonthSpinner.getValue());
        postParams.put("contractDay", contractDaySpinner.getValue());
        postParams.put("hostingEndtime1", endTime.getDate());
        postParams.put("signingTime1", contractTime.getDate());
        postParams.put("joePrice", tPriceInput.getText().toString());//合租单间价
        postParams.put("vacancyTime", forRentTimeInput.getText().toString());//空置期
        postParams.put("custodyMoney", totalTPriceLabel.getText().toString());//托管费总金额
        postParams.put("hostingContractType", contractPropertySpinner.getValue());
        postParams.put("paymentMethod", payWaySpinner.getValue());
        postParams.put("paragraphName", payNameInput.getText().toString());
        postParams.put("bankType", bankSpinner.getValue());
        postParams.put("bankNumber", bankNumberInput.getText().toString());
        postParams.put("propertyMoney", forPropertyInput.getText().toString());//约定物业费/月
        postParams.put("heatingMoney", forHeatingInput.getText().toString());//约定暖气费/月
        postParams.put("remark3", advanceDaysSp.getValue());


        postParams.put("chamber", hxSpinner_1.getValue());//室
        postParams.put("hall", hxSpinner_2.getValue());//厅
        postParams.put("kitchen", hxSpinner_3.getValue());//厨
        postParams.put("toilet", hxSpinner_4.getValue());//卫
        postParams.put("balcony", hxSpinner_5.getValue());//阳

        postParams.put("building", whichInput.getText().toString());//哪栋
        postParams.put("entrance", unitInput.getText().toString());//哪单元
        postParams.put("storey", floorInput.getText().toString());//哪层
        postParams.put("houseNumber", numInput.getText().toString());//几号
        postParams.put("allstorey", totalFloorInput.getText().toString());//总层数
        postParams.put("iselevator", elevatorSpinner.getValue());//有没有电梯

        postParams.put("landlordType", hostChanelSpinner.getValue());
        postParams.put("relation", relationSpinner.getValue());
        postParams.put("beforenum", beforeChangeSpinner.getValue());
        postParams.put("afternum", afterChangeSpinner.getValue());
        postParams.put("apartment", apartmentTypeSpinner.getValue());
        postParams.put("waterNumber2", waterCardInput2.getText().toString());
        postParams.put("electricityNumber2", electCardInput2.getText().toString());


        //合租用
        postParams.put("grouping", groupingSpinner.getValue());
        // isUpdate and isReset are inherited state that is sent unchanged here.
        postParams.put("isUpdate", isUpdate);
        postParams.put("isReset", isReset);//排除维修项
        postParams.put("repairOption", fixSpinner.getValue());//检验维修项

        postParams.put("tvNumber", tvCardInput.getText().toString());
        postParams.put("waterNumber", waterCardInput.getText().toString());
        postParams.put("gasNumber", gasCardInput.getText().toString());
        postParams.put("electricityNumber", electCardInput.getText().toString());
        postParams.put("keyNumber", keyNumberInput.getText().toString());
        postParams.put("contentMoney", managementFeeInput.getText().toString());
        postParams.put("toward", orientationInput.getText().toString());
        postParams.put("heating", warmInput.getText().toString());
        postParams.put("houseNote", remarkInput.getText().toString());
        postParams.put("userid", user.getUserid());
        postParams.put("payTime", payTime.getText().toString());
        postParams.put("branch", bankInput.getText().toString());
        postParams.put("houseCard", doorNumberInput.getText().toString());

        postParams.put("remark5", otherPhoneInput.getText().toString());
        postParams.put("tradearea", tradingarea.getText().toString());
        postParams.put("industrialaddress", industrialaddress.getText().toString());

        postParams.put("jointcard", jointcardInput.getText().toString());//联通分机
        Clog.log("paytime" + payTime.getText().toString());


        postParams.put("houseEmail", landlordEmail.getText().toString());
        postParams.put("houseAddress", landlordAddress.getText().toString());
        postParams.put("emergencyContact", emergencyMan.getText().toString());
        postParams.put("emergencyContactPhone", emergencyPhone.getText().toString());

        postParams.put("emergencyContactRelation", emergencyRelation.getValue());
        postParams.put("agentName", agentName.getText().toString());
        postParams.put("agentPhone", agentPhone.getText().toString());
        postParams.put("agentCertificateName", agentCard.getText().toString());
        postParams.put("agentCertificateNumber", agentCardId.getText().toString());
        postParams.put("agentEmail", agentEmail.getText().toString());
        postParams.put("agentAddress", agentAddress.getText().toString());
        postParams.put("heatingMode", heatingType.getValue());
        postParams.put("landlordLevel", landlordLevelSpinner.getValue());
        postParams.put("housingLevel", houseLevelSpinner.getValue());
        // The salesman name and id come from inherited strings rather than from a widget.
        postParams.put("salesmanName", salesmanNameStr);
        postParams.put("salesmanId", salesmanCodeStr);


        //所有权证号
        postParams.put("ownership", ownerType.getValue());
        postParams.put("deliveryDate", jiaofangInput.getDate());

        // Type "1" sends the text of ownerAddContent as the certificate number. Type "4" sends the
        // same text as the certificate name instead. Any other type sends neither key.
        if ("1".equals(ownerType.getValue())) {
            postParams.put("ownershipCertificateNO", ownerAddContent.getText().toString());
        }
        if ("4".equals(ownerType.getValue())) {
            postParams.put("otherOwnershipCertificateName", ownerAddContent.getText().toString());
        }
    }

}
