/*
 * Registers or edits a tenant in a shared-rental room, on top of Add_Edit_Rent_ActivityBase, which
 * supplies the widgets, HttpParams fields and callbacks. initUISelf hides the fields this form
 * does not use and sets the title. getFullCont loads an existing tenant by house, room and tenant
 * ids. postAction starts BackPost, whose onPostExecute adds the identifying keys and roleUrl to
 * postParams, passes them through PostUtil.postDefultStr, then posts to the update or the add
 * endpoint. initParam fills postParams from the widgets, with some keys sent only for certain city
 * names, occupant counts or when an assistant is chosen.
 */
package net.quavaro.hosting.share;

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
 * 合租添加修改租客
 */
public class Share_Add_Edit_Rent_Activity extends Add_Edit_Rent_ActivityBase {

    /**
     * Hides the agency-fee, room-property and key sections along with the main image views. The
     * room section title is then relabelled for the water and electricity meter base readings.
     */
    @Override
    public void initUISelf() {
        //合租租客不需要的字段隐藏
        agencyfeeLayout.setVisibility(View.GONE);
        roomInpropertyLayout.setVisibility(View.GONE);
        keyLayout.setVisibility(View.GONE);
        mianImg.setVisibility(View.GONE);
        addpic.setVisibility(View.GONE);
        //修改水电费的描述
        roomTitle.setText("水电底数");

        if (isEdit) {
            ((TextView) findViewById(R.id.pagetitle)).setText("租客编辑");
        } else {
            ((TextView) findViewById(R.id.pagetitle)).setText("租客登记");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with a non-null intent is handled. An empty list clears the picture,
        // and a non-empty list previews its first entry.
        if (requestCode == 7 && data != null) {
            postImgArr1 = (ArrayList) data.getExtras().getSerializable("result");
            if (postImgArr1.size() > 0) {
                // Only the first picked item is previewed. If its file path does not exist, the
                // placeholder drawable is shown instead.
                File file = new File(postImgArr1.get(0).getPath());
                if (!file.exists()) {
                    Clog.log("文件不存在");
                    mianImg.setImageResource(R.drawable.add_pic_bg);
                } else {
                    // Decodes the file scaled to 576 by 384, shows it in mianImg and makes addpic
                    // visible. Both views were hidden in initUISelf, and this branch reveals
                    // addpic again.
                    Bitmap bitmap = BitmapCreate.bitmapFromFile(postImgArr1.get(0).getPath(),
                            576, 384);
                    mianImg.setImageBitmap(bitmap);
                    addpic.setVisibility(View.VISIBLE);
                }
            } else {
                addpic.setVisibility(View.GONE);
                mianImg.setImageResource(R.drawable.add_pic_bg);
            }
        }
    }

    /**
     * 获取旧数据
     */
    @Override
    public void getFullCont() {
        // The superclass step runs first. fullParams is then replaced with a new HttpParams, so
        // only the keys added below are sent.
        super.getFullCont();
        fullParams = new HttpParams();

        loadingShow.show();
        fullParams.put("housingid", houseId);
        fullParams.put("roomid", roomid);
        fullParams.put("tenantsid", tenantsid);
        fullParams.put("userid", user.getUserid());
        fullParams.put("type", type);
        // Unlike the submit path, which uses the inherited random value, this call passes a fresh
        // 32-character value from RandomUtils.random32().
        PostUtil.postDefultStr(fullParams, System.currentTimeMillis() + "",
                RandomUtils.random32(), this);
        Core.getKJHttp().post(App.siteUrl + "AppCotenantTenantsController/addTenantsPage.action" + "?n=" + Math.random(),
                fullParams, getFullBack);
    }

    /**
     * 异步post请求
     */
    public class BackPost extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Edit mode also sends tenantsId, isUpdate and isReset and uses the update endpoint.
            // Add mode sends only the room, house and user ids.
            if (isEdit) {
                //租客 修改
                postParams.put("roomId", roomid);
                postParams.put("houseId", houseId);
                postParams.put("userid", user.getUserid());
                postParams.put("tenantsId", tenantsid);
                postParams.put("isUpdate", isUpdate);
                postParams.put("isReset", isReset);//是否排除维修项
                postParams.put("roleUrl", "/cotenantTenantsController/addtenantpage1.action");


                // In both branches postDefultStr is called after every key, including roleUrl, has
                // been put, and just before the post is queued.
                PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", random, Share_Add_Edit_Rent_Activity.this);
                Core.getKJHttp().post(App.siteUrl + "AppCotenantTenantsController/updateTenants.action" + "?n=" + Math.random(),
                        postParams, postBack);

            } else {
                //租客 添加
                postParams.put("roomId", roomid);
                postParams.put("houseId", houseId);
                postParams.put("userid", user.getUserid());
                postParams.put("roleUrl", "/cotenantTenantsController/addtenantpage.action");
                PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", random, Share_Add_Edit_Rent_Activity.this);
                Core.getKJHttp().post(App.siteUrl + "AppCotenantTenantsController/addTenants.action" + "?n=" + Math.random(),
                        postParams, postBack);
            }
        }
    }

    @Override
    public void postAction() {
        // Lets the superclass step run before a new BackPost is started. An AsyncTask instance can
        // be executed only once, so each submit needs a new one.
        super.postAction();
        BackPost backPost = new BackPost();
        backPost.execute(0);

    }

    @Override
    public void initParam() {
        // Reads each field as typed. The remark is passed through EmojiUtil.filterEmoji before it
        // is sent, and "addAppoint" is always "not_add".
        postParams.put("name", rentName.getText().toString());
        postParams.put("phone", rentPhone.getText().toString());
        Clog.log("其它电话：" + rentOtherPhone.getText().toString());
        postParams.put("otherPhone", rentOtherPhone.getText().toString());
        postParams.put("tenantsIdcard", rentIdcard.getText().toString());
        postParams.put("profession", profession.getText().toString());
        postParams.put("tenantWater", roomWater.getText().toString());
        postParams.put("tenantElectricity", roomElec.getText().toString());
        postParams.put("tenantGas", roomGas.getText().toString());
        postParams.put("rentsMoney", rentMoney.getText().toString());
        Clog.log("租金：" + rentMoney.getText().toString());
        postParams.put("depositMoney", rentDeposit.getText().toString());

        postParams.put("tenantsContractNature", rentContractPropertySpinner.getValue());
        postParams.put("paymentMethods", rentPayCostSpinner.getValue());

        postParams.put("leaseStarttime1", rentTime.getDate());
        postParams.put("leaseEndtime1", endTime.getDate());

        postParams.put("limitYear", rentYearSpinner.getValue());
        postParams.put("limitMonth", rentMonthSpinner.getValue());
        postParams.put("limitDay", rentDaySpinner.getValue());
        postParams.put("addAppoint", "not_add");

        postParams.put("remark2", advanceDaysSp.getValue());

        postParams.put("registerName", rentRecordMan.getText().toString());
        postParams.put("tenantNote", EmojiUtil.filterEmoji(rentRemark.getText().toString()));
        postParams.put("financeMechanism", rentPartnarSpinner.getValue());
        postParams.put("financeWay", rentCooperationSpinner.getValue());
        postParams.put("contentFee", rentPropertyCost.getText().toString());
        Clog.log("物管费：" + rentPropertyCost.getText().toString());

        postParams.put("qqnumber", rentQQnumber.getText().toString());
        postParams.put("age", rentAge.getText().toString());
        postParams.put("sex", rentSex.getText().toString());

        postParams.put("advancemoney", rentSave.getText().toString());
        postParams.put("cleanMoney", rentService.getText().toString());
        postParams.put("electricity", rentEveryElec.getText().toString());
        postParams.put("water", input_rent_everyWater.getText().toString());

        postParams.put("contentTypeFee", propertySpinner.getValue());
        postParams.put("advanceFee", saveSp.getValue());

        // The two heating keys are sent only when cityName contains one of the two listed city
        // names. For any other city, neither key is added.
        if (cityName.contains("西安市") || cityName.contains("天津市")) {
            postParams.put("heatingFee", heatingSpinner.getValue());
            postParams.put("heatingMoney", input_heating_property_cost.getText().toString());
        }

        postParams.put("cleanFee", serviceSp.getValue());//服务

        postParams.put("other1", otherSpinner.getValue());//其他费用
        postParams.put("licenceFee", rentTvcostSpinner.getValue());//有线费
        postParams.put("licenceFeeMoney", rentTvcostMonth.getText().toString());

        postParams.put("channel", resoureSp.getValue());//租客来源
        postParams.put("checkinNumber", peopleInput.getValue());//居住人数
        postParams.put("companyAddress", companyAddressInput.getText().toString());//工作单位地址

        postParams.put("email", input_rent_email.getText().toString());
        postParams.put("otherid", otherid);
        postParams.put("wechatnum", wechatnum.getText().toString());//租客微信
        postParams.put("address", getaddress.getText().toString());//实际地址
        postParams.put("emergency", emergency.getText().toString());//紧急联系人
        postParams.put("emergencyphone", emergencyphone.getText().toString());//紧急联系人电话


        // The second-occupant fields are sent only when the occupant count spinner returns exactly
        // "2". Any other value, including larger counts, leaves them out.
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

        // salesmanTv must already carry a TaskManEntity tag, because the cast and getId() run
        // without a null check. The assistant below is optional and is sent only when assistantTv
        // has a tag.
        TaskManEntity taskManEntity = (TaskManEntity) salesmanTv.getTag();
        postParams.put("salesmanId",  taskManEntity.getId());
        postParams.put("salesmanName", taskManEntity.getRealname());
        if (assistantTv.getTag() != null) {
            TaskManEntity assistManEntity = (TaskManEntity) assistantTv.getTag();
            postParams.put("assistName", assistManEntity.getRealname());
            postParams.put("assistId", assistManEntity.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
