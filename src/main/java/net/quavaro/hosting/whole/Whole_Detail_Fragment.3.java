package net.quavaro.hosting.whole;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Detail_Fragment extends FragmentBase {
	private LinearLayout ll_pic_deposite, ll_pic_deposite_other;
	private Adapter_CheckOut_NewWay adapter;
	private Adapter_CheckOut_NewWay adapter_other;
	private String id = "";
	private View view, view1, view2;
	private View view4;// 如果是定金
	private String dpriceId, tenantsName, isearnestTag, earnestid, tenantsphone, dmoney, dprice,
			sendmail, sublease;
	private String receiptid, remark4, rPhone;
	private ViewPager viewPager;
	private ArrayList<View> viewlist = new ArrayList<View>();
	private MyPagerAdapter myPagerAdapter;
	private ImageView addpic;
	private HttpParams params1;
	private int picNum = 0;
	private LoadingView loadView;
	private String hostMan = "", hPhone, rentPhone, housePhone, siginType;
	private LinearLayout deposite_ll;
	public Img_Viewpager_View imgView; // 上面轮播的
	private String houseArea, cityName = "", propertyMoney = "", heatingMoney = "";
	private TextView tvPhone, send_dmoney;
	private String phone;
	private boolean isSendTip = false, isSignTip = false, hasDeposite, isSetConstract;
	private boolean isRent = true;
	private String imgurl = "", sendtime;
	private Bundle bundleResult = new Bundle();// 传给修改的
	private String storeId = "";
	private boolean isPass = false, isPass1 = false;
	private String rentedPrice = "0";
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> list_other = new ArrayList<String>();
	private String lockType = "";
	private String smarttype = "";
	private String smartLock = "";
	private String indexxs = "";
	private String id1 = "";
	private String id2 = "";
	private boolean isRentOK = false;
	private boolean ischeck2before, ischeckbefore, isCheck, isCheck1;
	private String checkstatusbefore = "", checkstatusbefore2 = "";
	private String address;
	/**
	 * Starts a direct call to the given number when clicked. An empty or null number makes the
	 * click do nothing. ACTION_CALL needs the CALL_PHONE permission.
	 */
	class MyClick implements View.OnClickListener {
		private String mphone;
		public MyClick(String phone) {
			mphone = phone;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(mphone)) {
				Intent phoneintent = new Intent();
				phoneintent.setAction(Intent.ACTION_CALL);
				phoneintent.addCategory(Intent.CATEGORY_DEFAULT);
				Uri data = Uri.parse("tel:" + mphone);
				phoneintent.setData(data);
				mContext.startActivity(phoneintent);
			}
		}
	};

	/**
	 * Handles the detail response: it parses housing, tenants and earnest data into fields and
	 * views, then rebuilds the pager. Any JSONException switches the loading view to an error
	 * message with a refresh hint.
	 */
	private HttpCallBack httpBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			Clog.log("start:" + App.siteUrl + "hostingController/getdetails.action?n=xx" + params1.getUrlParams().toString()
			);
			super.onPreStart();
		}

		@Override
		public void onSuccess(String t) {
			String responseStr = new String(t);
			Clog.log(responseStr);
			super.onSuccess(t);
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				// "housing" and "tenants" are required. "earnest" is optional here but is
				// dereferenced below without a null check.
				JSONObject houseObj = jsonObj.getJSONObject("housing");
				cityName = houseObj.optString("store");
				propertyMoney = houseObj.optString("propertyMoney");
				heatingMoney = houseObj.optString("heatingMoney");
				JSONObject earnObj = jsonObj.optJSONObject("earnest");

				JSONObject guestObj = jsonObj.getJSONObject("tenants");
				// These three flags fall back to "" when absent or JSON null, so later equals()
				// calls on them cannot hit null.
				isearnestTag = jsonObj.isNull("isearnestTag")?"":jsonObj.getString("isearnestTag");
				lockType = jsonObj.isNull("lockType")?"":jsonObj.getString("lockType");
				smartLock = jsonObj.isNull("smartLock")?"":jsonObj.getString("smartLock");
				// smarttype is read only for the "guojia" lock type. It is a required field there,
				// so a missing value aborts the whole parse.
				if(lockType.equals("guojia")){
					smarttype=jsonObj.getString("smarttype");
				}
				id = guestObj.optString("id");
				houseArea = houseObj.optString("houseArea") + " " + houseObj.optString("propertyAdrr") + " " + houseObj.optString("houseDoor");
				hostMan = houseObj.getString("houseName");
				receiptid = earnObj.isNull("receiptid")?"":earnObj.optString("receiptid");
				sendmail = earnObj.optString("sendemail");
				sendtime = earnObj.optString("sendtime");
				sublease= houseObj.optString("sublease");
				// issend "1" means a receipt was already sent. The button then offers to view it
				// instead of sending it.
				if ("1".equals(earnObj.optString("issend"))) {
					isSendTip = true;
					send_dmoney.setText("查看收条");
				} else {
					isSendTip = false;
					send_dmoney.setText("发送收条");
				}
				if ("1".equals(earnObj.optString("signature"))) {
					isSignTip = true;
				} else {
					isSignTip = false;
				}
			// installsize of zero means no contract is set, and the "contract" object is then
			// never read. Any nonzero value requires "contract" with "sigintype", or the
			// JSONException handler shows the error view.
			if (jsonObj.getInt("installsize") == 0) {
					isSetConstract = false;
				} else {
				isSetConstract = true;
				JSONObject contractObj = jsonObj.getJSONObject("contract");
				siginType = contractObj.getString("sigintype");
			}
			ImageView img_check = (ImageView) view1.findViewById(R.id.img_check);
			id1 = houseObj.getString("checkbeforeid");
			// The house pre-check badge depends on a top-level "ischeckbefore". Its status "0",
			// "1" and "2" pick the not-audited, passed and turned-down images. Only "1" sets
			// isPass. Any other status leaves the badge image and isPass unchanged.
			if(jsonObj.getString("ischeckbefore").equals("true")){
				img_check.setVisibility(View.VISIBLE);
				isCheck = true;
				if (houseObj.getString("checkstatusbefore").equals("0")) {
					img_check.setBackgroundResource(R.mipmap.img_notaduited);
					isPass = false;
				} else if (houseObj.getString("checkstatusbefore").equals("1")) {
					img_check.setBackgroundResource(R.mipmap.img_pass);
					isPass = true;
				} else if (houseObj.getString("checkstatusbefore").equals("2")) {
					img_check.setBackgroundResource(R.mipmap.img_turndown);
					isPass = false;
				}
			}else if(jsonObj.getString("ischeckbefore").equals("false")){
				img_check.setVisibility(View.GONE);
				isCheck = false;
				isPass = false;
			}
			ImageView img_zuke_check = (ImageView) view2.findViewById(R.id.img_zuke_check);
			// A null "ischeck2before" on the tenant means there is no tenant pre-check at all. The
			// badge is then hidden and isRentOK, isCheck1 and isPass1 are all false.
			if (!guestObj.isNull("ischeck2before")) {
				isRentOK = true;
				isCheck1 = true;
				id2 = guestObj.getString("checkbeforeid");
				if (guestObj.getString("ischeck2before").equals("true")) {
					ischeck2before = true;
					img_zuke_check.setVisibility(View.VISIBLE);
					if (guestObj.getString("checkstatusbefore").equals("0")) {
						isPass1 = false;
						checkstatusbefore2 = "0";
						img_zuke_check.setBackgroundResource(R.mipmap.img_notaduited);
					} else if (guestObj.getString("checkstatusbefore").equals("1")) {
						checkstatusbefore2 = "1";
						isPass1 = true;
						img_zuke_check.setBackgroundResource(R.mipmap.img_pass);
					} else if (guestObj.getString("checkstatusbefore").equals("2")) {
						checkstatusbefore2 = "2";
						isPass1 = false;
						img_zuke_check.setBackgroundResource(R.mipmap.img_turndown);
					}
				} else if (jsonObj.getString("ischeck2before").equals("false")) {
					ischeck2before = false;
					isCheck1 = false;
					isPass1 = false;
					img_zuke_check.setVisibility(View.GONE);
				}
			} else {
				isRentOK = false;
				isCheck1 = false;
				isPass1 = false;
				img_zuke_check.setVisibility(View.GONE);
			}
			// This reads the house object's own "ischeckbefore", which is separate from the
			// top-level flag used for the badge above. checkstatusbefore is copied only when that
			// flag is present.
			if (!houseObj.isNull("ischeckbefore")) {
				if ("true".equals(houseObj.getString("ischeckbefore"))) {
					ischeckbefore = true;
				} else {
					ischeckbefore = false;
				}
				checkstatusbefore = houseObj.getString("checkstatusbefore");
				} else {
				ischeckbefore = false;
			}

				((TextView) view1.findViewById(R.id.code)).setText(houseObj.getString("houseCode"));
				((TextView) view1.findViewById(R.id.houseName)).setText(jsonObj.getString("stewardname"));
				((TextView) view1.findViewById(R.id.housePhone)).setText(jsonObj.getString("stewardPhone"));
				((TextView) view1.findViewById(R.id.fiveeighttag)).setText(StringUtils.fiveeighttag(houseObj.getString("fiveeighttag2")));
				((TextView) view1.findViewById(R.id.housePhone)).setOnClickListener(new MyClick(jsonObj.getString("stewardPhone")));// 管家电话调用
				((TextView) view1.findViewById(R.id.clerkName)).setText(jsonObj.getString("hostingSalesmanname"));
				((TextView) view1.findViewById(R.id.clerkPhone)).setText(jsonObj.getString("hostingSalesmanphone"));
				((TextView) view1.findViewById(R.id.clerkPhone)).setOnClickListener(new MyClick(jsonObj.getString("hostingSalesmanphone")));
				((TextView) view1.findViewById(R.id.hoseType)).setText(houseObj.getString("chamber") + "室" + houseObj.getString("hall") + "厅"
						+ houseObj.getString("kitchen") + "厨" + houseObj.getString("toilet") + "卫" + houseObj.getString("balcony") + "阳台");
				// The room layout string is built the same way as the label above so the edit
				// screen receives identical text.
				bundleResult.putString("houseDoor", houseObj.getString("chamber") + "室" + houseObj.getString("hall") + "厅" + houseObj.getString("kitchen") + "厨"
						+ houseObj.getString("toilet") + "卫" + houseObj.getString("balcony") + "阳台");
				((TextView) view1.findViewById(R.id.buildingLocal)).setText(houseObj.getString("building") + "幢" + houseObj.getString("entrance") + "单元"
						+ houseObj.getString("storey") + "层" + houseObj.getString("houseNumber") + "号," + "总" + houseObj.getString("allstorey") + "层");
				((TextView) view1.findViewById(R.id.store)).setText(houseObj.getString("store"));
				((TextView) view1.findViewById(R.id.grouping)).setText(houseObj.getString("grouping"));
				// storeId comes from the top-level "store", while the bundle and the label use the
				// house object's "store".
				storeId = jsonObj.getString("store");
				bundleResult.putString("store", houseObj.getString("store"));
				((TextView) view1.findViewById(R.id.houseStyle)).setText(houseObj.getString("decorateType"));
				((TextView) view1.findViewById(R.id.hostName)).setText(houseObj.getString("houseName"));
				initAddAttr(houseObj);
				((TextView) view1.findViewById(R.id.industrialaddress)).setText(houseObj.getString("industrialaddress"));
				// Both counts default to 0 when their strings are empty, so the label shows "N+"
				// followed by afternum minus beforenum, e.g. 7 and 3 give "N+4". A non-numeric
				// value throws NumberFormatException, which the JSONException handler does not
				// catch.
				long typeb = 0;
				long typea = 0;
				if (!TextUtils.isEmpty(houseObj.getString("afternum"))) {
					typea = Long.parseLong(houseObj.getString("afternum"));
				}
				if (!TextUtils.isEmpty(houseObj.getString("beforenum"))) {
					typeb = Long.parseLong(houseObj.getString("beforenum"));
				}
				((TextView) view1.findViewById(R.id.typeN)).setText("N+" + (typea - typeb));
				String smart = jsonObj.getString("smartLock");
				String locktype = jsonObj.getString("lockType");
				// A smart lock is shown as "是" only when smartLock is "open" and lockType is
				// non-empty. Any other combination shows "否".
				if ("open".equals(smart) && !TextUtils.isEmpty(locktype)) {
					((TextView) view1.findViewById(R.id.lock_smart_tv)).setText("是");
					((TextView) view1.findViewById(R.id.lock_smart_tv)).setTextColor(getActivity().getResources().getColor(R.color.error_red));
				} else {
					((TextView) view1.findViewById(R.id.lock_smart_tv)).setText("否");
				}
				// The trade area is appended in 【】 only when it is present and non-empty.
				if (!houseObj.isNull("tradearea") && !"".equals(houseObj.getString("tradearea"))) {
					address = houseObj.getString("houseArea") + " " + houseObj.getString("propertyAdrr") + " " + houseObj.getString("houseNumber") + "【"
							+ houseObj.getString("tradearea") + "】";
				} else {
					address = houseObj.getString("houseArea") + " " + houseObj.getString("propertyAdrr") + " " + houseObj.getString("houseNumber");
				}
				((TextView) view1.findViewById(R.id.adress)).setText(address);
				bundleResult.putString("houseArea", houseObj.getString("houseArea"));
				bundleResult.putString("propertyAdrr", houseObj.getString("propertyAdrr"));
				bundleResult.putString("houseNumber", houseObj.getString("houseNumber"));
				((TextView) view1.findViewById(R.id.hostSize)).setText(CtransUtil.round(houseObj.getString("buildingArea")));
				((TextView) view1.findViewById(R.id.water)).setText(CtransUtil.round(houseObj.getString("water")));
				((TextView) view1.findViewById(R.id.elec)).setText(CtransUtil.round(houseObj.getString("electricity")));
				((TextView) view1.findViewById(R.id.gas)).setText(CtransUtil.round(houseObj.getString("gas")));
				((TextView) view1.findViewById(R.id.set)).setText(houseObj.getString("houseConfig"));

				dpriceId = houseObj.optString("pricingid");
				dmoney = houseObj.optString("");
				remark4=houseObj.optString("remark4");
				dprice = houseObj.optString("pricingmoney");
				earnestid = houseObj.optString("earnestid");

				// Landlord price, deposit, ID card and phone are shown only with the showphone
				// permission; otherwise they are masked with "***". housePhone gets the same
				// masked label either way.
				if (Find_Auth_Utils.findAuthById("/housingController/showphone.action")) {
					((TextView) view1.findViewById(R.id.jeoPrice)).setText(CtransUtil.round(houseObj.getString("joePrice")));
					((TextView) view1.findViewById(R.id.jeoMoney)).setText(CtransUtil.round(houseObj.getString("hostingDepositMoney")));
					((TextView) view1.findViewById(R.id.hIncrease)).setText(houseObj.getString("addAppoint"));
					((TextView) view1.findViewById(R.id.hostId)).setText(houseObj.getString("idCard"));
					((TextView) view1.findViewById(R.id.hostPhone)).setText(houseObj.getString("housingPhone"));
					housePhone = "***(房东)";
				} else {
					housePhone = "***(房东)";
					((TextView) view1.findViewById(R.id.jeoPrice)).setText("***");
					((TextView) view1.findViewById(R.id.jeoMoney)).setText("***");
					((TextView) view1.findViewById(R.id.hostId)).setText("***");
					((TextView) view1.findViewById(R.id.hIncrease)).setText("***");
					((TextView) view1.findViewById(R.id.hostPhone)).setText("***");
				}
				// The edit bundle always receives the unmasked rent price and keeps the real
				// landlord phone, whatever the permission result.
				bundleResult.putString("jeoPrice", CtransUtil.round(houseObj.getString("joePrice")));
				hPhone = houseObj.getString("housingPhone");
				phone = houseObj.getString("housingPhone");
				tvPhone.setText(housePhone);
				((TextView) view1.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingCreatetime")));// 托管开始时间
				((TextView) view1.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingEndtime")));
				((TextView) view1.findViewById(R.id.hJeoDate)).setText(houseObj.getString("hostinglimitdate"));
				((TextView) view1.findViewById(R.id.hSignTime)).setText(Ctime.getTimestampToString(houseObj.getString("signingTime")));
				((TextView) view1.findViewById(R.id.noDate)).setText(houseObj.getString("vacancyTime").equals("") ? "" : houseObj.getString("vacancyTime")
						+ "天");
				((TextView) view1.findViewById(R.id.hContractType)).setText(houseObj.getString("hostingContractType"));
				((TextView) view1.findViewById(R.id.hPayway)).setText(houseObj.getString("paymentMethod"));
				((TextView) view1.findViewById(R.id.decorationDate)).setText(houseObj.getString("fitmentDate").equals("") ? "" : houseObj.getString("fitmentDate")
						+ "天");
				((TextView) view1.findViewById(R.id.moneyFrom)).setText(houseObj.getString("paragraphName"));
				((TextView) view1.findViewById(R.id.hWriteMan)).setText(houseObj.getString("registerName"));
				((TextView) view1.findViewById(R.id.hBusnessMan)).setText(houseObj.getString("hostingSalesmanName"));
				// The property and heating fee row appears only when the store name contains
				// "西安市"; for other stores it is hidden.
				if (houseObj.getString("store").contains("西安市")) {
					view1.findViewById(R.id.property_heating_ll).setVisibility(View.VISIBLE);
					((TextView) view1.findViewById(R.id.propertyMoney)).setText(houseObj.getString("propertyMoney") + "元/年");
					((TextView) view1.findViewById(R.id.heatingMoney)).setText(houseObj.getString("heatingMoney") + "元/年");
				} else {
					view1.findViewById(R.id.property_heating_ll).setVisibility(View.GONE);
					view1.findViewById(R.id.property_heating_ll).setVisibility(View.GONE);
				}

				((TextView) view1.findViewById(R.id.bankNumber)).setText(houseObj.getString("bankNumber"));
				((TextView) view1.findViewById(R.id.bankName)).setText(houseObj.getString("bankType"));
				((TextView) view1.findViewById(R.id.hRemark)).setText(houseObj.getString("houseNote"));
				// The deposit branch is taken only when the tenant id is empty and the house tag
				// is "1". Here an empty earnestid means no deposit yet, so isRent stays true and
				// the tenant page is used. Otherwise isRent becomes false and the deposit page
				// view4 replaces the tenant page.
				if ("".equals(guestObj.optString("id")) && "1".equals(houseObj.optString("tag"))) {
					tenantsName = "";
					tenantsphone = "";
					view.findViewById(R.id.dLine).setVisibility(View.VISIBLE);
					if ("".equals(earnestid)) {
						hasDeposite = false;
						isRent = true;
						((TextView) view.findViewById(R.id.dText)).setText("租客定金");
					} else {
						hasDeposite = true;
						isRent = false;
						((TextView) view.findViewById(R.id.dText)).setText("租客已定");
					}
					view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.GONE);

				} else {
					isRent = true;
					deposite_ll.setVisibility(View.GONE);
					view.findViewById(R.id.dLine).setVisibility(View.GONE);
					tenantsName = guestObj.getString("name");
					tenantsphone = guestObj.getString("phone");
					if (TextUtils.isEmpty(earnestid)) {
						hasDeposite = false;
						if (view2 != null) {
							view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.GONE);
						}
					} else {
						hasDeposite = true;
						if (view2 != null) {
							view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.VISIBLE);
						}
					}

				}

				// isRent decides which second page is filled here and which one is added to the
				// pager below, so the two checks must stay in step.
				if (isRent) {
					if (!guestObj.isNull("name")) {
						((TextView) view2.findViewById(R.id.rentName)).setText(guestObj.getString("name"));

						// Tenant ID, rent, deposit and phone are gated by the showphone1
						// permission and masked with "***" without it.
						if (Find_Auth_Utils.findAuthById("/housingController/showphone1.action")) {
							((TextView) view2.findViewById(R.id.rentId)).setText(guestObj.getString("tenantsIdcard"));
							((TextView) view2.findViewById(R.id.rentPrice)).setText(CtransUtil.round(guestObj.getString("rentsMoneyShow")));
							((TextView) view2.findViewById(R.id.deposit)).setText(CtransUtil.round(guestObj.getString("tenantsDepositMoney")));
							((TextView) view2.findViewById(R.id.rentPhone)).setText(guestObj.getString("phone"));
							rentPhone = "***(租客)";
						} else {
							((TextView) view2.findViewById(R.id.rentId)).setText("***");
							((TextView) view2.findViewById(R.id.rentPrice)).setText("***");
							((TextView) view2.findViewById(R.id.deposit)).setText("***");
							((TextView) view2.findViewById(R.id.rentPhone)).setText("***");
							rentPhone = "***(租客)";
						}
						bundleResult.putString("rentPrice", CtransUtil.round(guestObj.getString("rentsMoneyShow")));
						rentedPrice = guestObj.getString("rentsMoneyShow");
						rPhone = guestObj.getString("phone");
						((TextView) view2.findViewById(R.id.rElec)).setText(CtransUtil.round(guestObj.getString("tenantElectricity")));
						((TextView) view2.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingCreatetime")));// 托管开始时间
						((TextView) view2.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingEndtime")));// 托管结束时间

						((TextView) view2.findViewById(R.id.rWater)).setText(CtransUtil.round(guestObj.getString("tenantWater")));
						((TextView) view2.findViewById(R.id.rGas)).setText(CtransUtil.round(guestObj.getString("tenantGas")));
						((TextView) view2.findViewById(R.id.key)).setText(guestObj.getString("keyCount"));
						((TextView) view2.findViewById(R.id.liveType)).setText(guestObj.getString("inNature"));
						((TextView) view2.findViewById(R.id.door)).setText(guestObj.getString("doorCard"));
						((TextView) view2.findViewById(R.id.rentTime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseStarttime")));
						((TextView) view2.findViewById(R.id.rEndTime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseEndtime")));
						((TextView) view2.findViewById(R.id.rSignTime)).setText(Ctime.getTimestampToString(guestObj.getString("signingTime")));
						((TextView) view2.findViewById(R.id.rContractType)).setText(guestObj.getString("tenantsContractNature"));
						((TextView) view2.findViewById(R.id.rIncrease)).setText(guestObj.getString("addAppoint"));
						((TextView) view2.findViewById(R.id.helpMan)).setText(guestObj.getString("assistName"));
						((TextView) view2.findViewById(R.id.rentWriteMan)).setText(guestObj.getString("registerName"));
						((TextView) view2.findViewById(R.id.writeTime)).setText(Ctime.getTimestampToString(guestObj.getString("createtime")));
						((TextView) view2.findViewById(R.id.rPayWay)).setText(guestObj.getString("paymentMethods"));
						((TextView) view2.findViewById(R.id.guestremark)).setText(guestObj.getString("tenantNote"));
						// Tenant contact fields are filled only with the WHOLE_RENTERPHONE
						// permission. Without it they keep whatever text the layout already had.
						if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
							((TextView) view2.findViewById(R.id.qqnum)).setText(guestObj.isNull("qqnumber") ? "" : guestObj.getString("qqnumber"));
							((TextView) view2.findViewById(R.id.email)).setText(guestObj.isNull("email") ? "" : guestObj.getString("email"));
							((TextView) view2.findViewById(R.id.wechart)).setText(guestObj.getString("wechatnum"));
							((TextView) view2.findViewById(R.id.emergencyphone)).setText(guestObj.getString("emergencyphone"));
						}
						((TextView) view2.findViewById(R.id.profession)).setText(guestObj.isNull("profession") ? "" : guestObj.getString("profession"));
						((TextView) view2.findViewById(R.id.advance_days)).setText(guestObj.isNull("remark2") ? "" : guestObj.getString("remark2") + "天");
						((TextView) view2.findViewById(R.id.getaddress)).setText(guestObj.getString("address"));
						((TextView) view2.findViewById(R.id.emergency)).setText(guestObj.getString("emergency"));
						// The co-tenant block is optional. Each of its fields maps a JSON null to
						// "" instead of the text "null".
						if (!jsonObj.isNull("tenantsOther")) {
							JSONObject tenantsOther = jsonObj.getJSONObject("tenantsOther");
							((TextView) view2.findViewById(R.id.roomer_name)).setText(tenantsOther.isNull("othername") ? "" : tenantsOther.getString("othername"));
							((TextView) view2.findViewById(R.id.roomer_career)).setText(tenantsOther.isNull("otherwork") ? "" : tenantsOther.getString("otherwork"));
							((TextView) view2.findViewById(R.id.roomer_relation))
									.setText(tenantsOther.isNull("emergencyrelationother") ? "" : tenantsOther.getString("emergencyrelationother"));
							((TextView) view2.findViewById(R.id.roomer_emergencyother))
									.setText(tenantsOther.isNull("emergencyother") ? "" : tenantsOther.getString("emergencyother"));
							((TextView) view2.findViewById(R.id.otheridcard)).setText(tenantsOther.isNull("otheridcard") ? "" : tenantsOther.getString("otheridcard"));
							if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
								((TextView) view2.findViewById(R.id.roomer_wechart)).setText(tenantsOther.isNull("otherqqnumber") ? "" : tenantsOther
										.getString("otherqqnumber"));
								((TextView) view2.findViewById(R.id.roomer_email)).setText(tenantsOther.isNull("otheremail") ? "" : tenantsOther
										.getString("otheremail"));
								((TextView) view2.findViewById(R.id.roomer_emergencyphoneother)).setText(tenantsOther.isNull("emergencyphoneother") ? ""
										: tenantsOther.getString("emergencyphoneother"));
								((TextView) view2.findViewById(R.id.otherphonetell))
										.setText(tenantsOther.isNull("otherphonetell") ? "" : tenantsOther.getString("otherphonetell"));
							}
						}
					} else {
						// A tenant object with no name is treated as "no tenant" for the phone
						// label.
						rentPhone = "(无租客)";
					}

				} else {
					((TextView) view4.findViewById(R.id.guest)).setText((earnObj.getString("name") == null) ? "" : earnObj.getString("name"));
					// The deposit page masks the money fields without showphone1 but always shows
					// the agreed monthly rent in the bundle.
					if (Find_Auth_Utils.findAuthById("/housingController/showphone1.action")) {
						((TextView) view4.findViewById(R.id.dmoney)).setText(CtransUtil.round(earnObj.getString("depositMoney")));
						((TextView) view4.findViewById(R.id.rentsMoney)).setText(houseObj.getString("pricingmoney") + "元/月【已定】");
						rentPhone = "***(租客)";
					} else {
						((TextView) view4.findViewById(R.id.dmoney)).setText("***");
						((TextView) view4.findViewById(R.id.rentsMoney)).setText("***元/月【已定】");
						rentPhone = "***(租客)";
					}
					bundleResult.putString("pricingmoney", houseObj.getString("pricingmoney"));
					((TextView) view4.findViewById(R.id.dprice)).setText(CtransUtil.round(earnObj.optString("earnestMoney")) + "元");
					((TextView) view4.findViewById(R.id.paytime)).setText(Ctime.getTimestampToString(earnObj.optString("earnestTime")));
					((TextView) view4.findViewById(R.id.limite)).setText(earnObj.optString("limitYear") + "年" + earnObj.optString("limitMonth") + "月"
							+ earnObj.optString("limitDay") + "日");
					((TextView) view4.findViewById(R.id.startTime)).setText(Ctime.getTimestampToString(earnObj.optString("starttime")));
					((TextView) view4.findViewById(R.id.dlimite)).setText(Ctime.getTimestampToString(earnObj.optString("validTime")));
					((TextView) view4.findViewById(R.id.askmoney)).setText(earnObj.optString("rentsMoney"));
					((TextView) view4.findViewById(R.id.houseCode)).setText(houseObj.optString("houseCode"));// 托管编码

					((TextView) view4.findViewById(R.id.hContractType)).setText(houseObj.optString("hostinglimitdate"));// 托管期限

					((TextView) view4.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.optString("hostingCreatetime")));// 托管开始时间
					((TextView) view4.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.optString("hostingEndtime")));// 托管结束时间

					((TextView) view4.findViewById(R.id.guestphone)).setText(earnObj.optString("phone"));
					((TextView) view4.findViewById(R.id.workman)).setText(earnObj.optString("salesmanName"));

					((TextView) view4.findViewById(R.id.payway)).setText(earnObj.optString("payMethod"));
					((TextView) view4.findViewById(R.id.payway1)).setText(earnObj.optString("payroad"));
					((TextView) view4.findViewById(R.id.idCard)).setText(earnObj.optString("idcard"));
					((TextView) view4.findViewById(R.id.remark)).setText(earnObj.optString("remark"));
					((TextView) view4.findViewById(R.id.assistman)).setText(earnObj.optString("assistname"));
					// Deposit images 1 and 2 go to the first gallery and 3 and 4 to the second.
					// Null or empty entries are skipped. Each gallery row is hidden when its list
					// ends up empty, and its adapter is refreshed after the list changes.
					list.clear();
					if (!earnObj.isNull("earnestImg1") && !TextUtils.isEmpty(earnObj.getString("earnestImg1"))) {
						list.add(earnObj.getString("earnestImg1"));
					}
					if (!earnObj.isNull("earnestImg2") && !TextUtils.isEmpty(earnObj.getString("earnestImg2"))) {
						list.add(earnObj.getString("earnestImg2"));
					}
					if (list.size() == 0) {
						ll_pic_deposite.setVisibility(View.GONE);
					} else {
						ll_pic_deposite.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();

					list_other.clear();
					if (!earnObj.isNull("earnestImg3") && !TextUtils.isEmpty(earnObj.getString("earnestImg3"))) {
						list_other.add(earnObj.getString("earnestImg3"));
					}
					if (!earnObj.isNull("earnestImg4") && !TextUtils.isEmpty(earnObj.getString("earnestImg4"))) {
						list_other.add(earnObj.getString("earnestImg4"));
					}
					if (list_other.size() == 0) {
						ll_pic_deposite_other.setVisibility(View.GONE);
					} else {
						ll_pic_deposite_other.setVisibility(View.VISIBLE);
					}
					adapter_other.notifyDataSetChanged();
				}
				JSONArray imgArr = jsonObj.getJSONArray("imgurl");
				initTopPager(imgArr);

				imgView.picUrlArr = new ArrayList<String>();
				// Fourteen is the image cap: the add-picture button shows only while fewer than 14
				// images exist, and picNum keeps how many more may be added, e.g. 9 images leave
				// picNum = 5. At 14 or more, picNum keeps its earlier value.
				if (imgArr.length() < 14) {
					addpic.setVisibility(View.VISIBLE);
					picNum = 14 - imgArr.length();
				} else {
					addpic.setVisibility(View.GONE);
				}
				// The first image URL is kept in imgurl as the cover. The list is rebuilt fresh so
				// that reloads do not duplicate images.
				for (int i = 0; i < imgArr.length(); i++) {
					Clog.log("---循环");
					imgView.picUrlArr.add(imgArr.opt(i).toString());
					if (i == 0) {
						imgurl = imgArr.opt(i).toString();
					}
				}

				imgView.init();// 设置轮播图的内容

				// The pager is rebuilt from scratch on every response. viewlist always starts with
				// the house page view1, followed by either view2 (tenant) or view4 (deposit), so
				// it always has two pages.
				viewPager.removeAllViews();
				viewlist.clear();
				viewlist.add(view1);

				if (isRent) {
					viewlist.add(view2);
				} else {
					viewlist.add(view4);// 把第四个view添加进去
				}

				myPagerAdapter = new MyPagerAdapter(viewlist);
				viewPager.setAdapter(myPagerAdapter);

				// indexxs picks the page to open after a reload. Only "0" and "1" are honoured;
				// any other value leaves the pager on its default page.
				if (!TextUtils.isEmpty(indexxs)) {
					if ("0".equals(indexxs)) {
						viewPager.setCurrentItem(0);
					} else if ("1".equals(indexxs)) {
						viewPager.setCurrentItem(1);
					}
				}
				// Content is shown only after every view has been filled. Any earlier exception
				// skips this line.
				loadView.showCont();
			} catch (JSONException e) {
				loadView.showWrong("读取数据出错，请点击刷新。");
				Clog.log(e.getMessage());
				e.printStackTrace();
			}
		};

		// On a network failure only a toast is shown. The loading view is not switched here.
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			Clog.log("error:" + strMsg + "," + errorNo);
		}
	};

}
