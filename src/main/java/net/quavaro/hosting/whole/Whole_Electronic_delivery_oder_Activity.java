/*
 * Screen for filling in and saving a handover sheet (交割单) for a house or room. The sheet has
 * appliance, furniture, lamp and other-item rows, a checked list of fixture questions, a
 * cleanliness choice and a free remark. onCreate reads the launch extras and takes one of two
 * paths. initNew asks the server for a blank form, and getEditMsg fetches an existing order by id.
 * postBackNew and editBack clear all four row lists and containers and rebuild them from the JSON
 * reply. Rows are kept twice, as views in group1–group4 and as objects in itemList1–itemList4.
 * Fixture rows are kept in the parallel lists basicArr and basicArrnum and in the adapter's cbMap,
 * keyed by row position. postAction reads these structures back into comma-joined parameters and
 * posts them to SaveOrder or saveupdateOrder, depending on isEdit.
 */
package net.quavaro.hosting.whole;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.deliveryorder.Activity_Delivery_NewThing;
import net.quavaro.hosting.whole.deliveryorder.Activity_Whole_DeliveryOrderDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Holds three kinds of state: view references, lists that mirror what those views show, and ids
 * returned by the server that the save request sends back later.
 */
public class Whole_Electronic_delivery_oder_Activity extends ActivityBase {

    /**
     * group1–group4 contain the item row views for the four categories; the addproup/addgroup
     * layouts are the add-row buttons routed to clicked. itemList1–itemList4 must stay in step
     * with these containers, because postAction reads values from the lists, not from the views.
     */
    public LinearLayout group1, addproup1;
    public LinearLayout group2, addproup2;
    public LinearLayout group3, addproup3;
    public LinearLayout group4, addgroup5, addgroup4;

    /**
     * Each of these buttons opens Activity_Delivery_NewThing for one goods type after a permission
     * check; returning from that screen reloads the form through onActivityResult.
     */
    public LinearLayout delivery_add_newelec;
    public LinearLayout delivery_add_newfur;
    public LinearLayout delivery_add_newlam;
    public LinearLayout delivery_add_newother;
    public LinearLayout delivery_add_newbase;

    private RadioGroup rdgroup;
    /**
     * Parameters of the latest request. initNew, getEditMsg and postAction each assign a fresh
     * HttpParams before posting, and the onPreStart handlers log this same field, so the logged
     * query is whatever the last builder stored here.
     */
    private HttpParams params;
    private TextView tvadress, tvTime;
    private Loading loadView;
    private UserEntity user;
    /**
     * Sale type taken from the extras and sent as saleType; the click handler compares it with
     * "housing" and "focus" and treats any other value as the cotenant path, calling type.equals,
     * so it must not be null.
     */
    private String type = "";
    private String tenantsname = "";
    /**
     * oderid is empty for a new form until the server's "second" reply or a save response supplies
     * one; getEditMsg sends it as orderid.
     */
    private String housingid = "", roomid = "", oderid = "";
    private boolean isEdit = false;
    /**
     * Names of the rows that the new-form reply preset, per category; postBackNew fills them and
     * every reload clears them.
     */
    private ArrayList<String> nowElecArr = new ArrayList<String>();
    private ArrayList<String> nowFutArr = new ArrayList<String>();
    private ArrayList<String> nowLabArr = new ArrayList<String>();
    private ArrayList<String> nowOtherArr = new ArrayList<String>();
    /**
     * Parallel lists rebuilt each time the addgroup5 dialog opens: the fixture questions not yet
     * in basicArr, and each one's index in basic as a string.
     */
    private ArrayList<String> addInfra = new ArrayList<String>();
    private ArrayList<String> addInfra_num = new ArrayList<String>();
    /**
     * Row objects in the same order as the views added to group1–group4; delete1–delete4 remove a
     * row from both the container and its list.
     */
    public ArrayList<Whole_Add_Electrical_Equipment_Item> itemList1 = new ArrayList<Whole_Add_Electrical_Equipment_Item>();
    private ArrayList<Whole_Add_Furniture_Item> itemList2 = new ArrayList<Whole_Add_Furniture_Item>();
    private ArrayList<Whole_Add_Lab_Item> itemList3 = new ArrayList<Whole_Add_Lab_Item>();
    private ArrayList<Whole_Add_Other_Item> itemList4 = new ArrayList<Whole_Add_Other_Item>();
    private CustomInput remark;
    /**
     * strore comes from the server ("store" in the new-form reply, Order.store when editing) and
     * is posted back unchanged on save.
     */
    private String strore = "", id = "";
    /**
     * clean is the cleanliness text sent as "clean"; its default matches btn1. ramdom is made once
     * per activity and passed to postDefultStr only for saves, while loads pass "". ordertextid
     * and odertime are set only by editBack and sent only on edit saves.
     */
    private String clean = "非常干净", ramdom = "", ordertextid = "",
            odertime = "", tenantsid = "";
    /**
     * basicArr (question text) and basicArrnum (the number sent to the server) are parallel by
     * index, and adapter.cbMap holds each row's check value under that same index, so every add or
     * removal has to touch them together.
     */
    private List<String> basicArr;
    private List<String> basicArrnum = new ArrayList<String>();
    /**
     * Fixed set of 18 fixture questions, such as stove cracks, leaking taps, floor damage and wall
     * marks. The add dialog offers only those not already listed, and a row added there gets its
     * index here as its number, e.g. "2" for the drain question.
     */
    private static String basic[] = {"灶台有无裂痕", "淘菜盆有无漏水", "下水道是否堵塞", "抽水马桶有无漏水", "抽水马桶外观有无损坏",
            "厕所水龙头是否漏水", "厨房水龙头是否漏水", "淋浴头/管是否漏水", "洗脸池能否蓄水", "窗帘有无烟洞或破损", "橱柜门有无破裂", "橱柜门面板有无起层",
            "地板有无起翘现象", "地板地砖有无破裂", "墙壁有无明显污痕", "墙壁有无钉子眼或不干胶粘过痕迹", "厨房和卫生间门口墙角有无气泡或发霉", "厨房和卫生间墙门口地板有无发霉或起翘"};
    /**
     * Checklist adapter over basicArr; its cbMap is read and written directly by this activity.
     */
    private Whole_Delivery_Oder_Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because bundle is dereferenced right away
        // without a null check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_electronic_delivery_oder_fragment);
        Bundle bundle = getIntent().getExtras();
        tenantsid = bundle.getString("tenantsid");
        // Supplies userid for new-form and save requests, and companyid for loading an existing
        // order.
        user = Find_User_Company_Utils.FindUser();
        ramdom = RandomUtils.random32();

        // One shared loading dialog: each request builder shows it, and the success and failure
        // callbacks hide it.
        loadView = new Loading(this, R.style.HoloNotice);
        CustomHeightListView listView = (CustomHeightListView) findViewById(R.id.listview);
        tvadress = (TextView) findViewById(R.id.adress);
        tvTime = (TextView) findViewById(R.id.time);
        group1 = (LinearLayout) findViewById(R.id.group1);
        addproup1 = (LinearLayout) findViewById(R.id.addgroup1);
        group2 = (LinearLayout) findViewById(R.id.group2);
        addproup2 = (LinearLayout) findViewById(R.id.addgroup2);
        group3 = (LinearLayout) findViewById(R.id.group3);
        addproup3 = (LinearLayout) findViewById(R.id.addgroup3);
        group4 = (LinearLayout) findViewById(R.id.group4);
        addgroup5 = (LinearLayout) findViewById(R.id.addgroup5);

        delivery_add_newelec = (LinearLayout) findViewById(R.id.delivery_add_newelec);
        delivery_add_newfur = (LinearLayout) findViewById(R.id.delivery_add_newfur);
        delivery_add_newlam = (LinearLayout) findViewById(R.id.delivery_add_newlam);
        delivery_add_newother = (LinearLayout) findViewById(R.id.delivery_add_newother);
        delivery_add_newbase = (LinearLayout) findViewById(R.id.delivery_add_newbase);

        // All add and new-thing buttons share the single clicked listener, which dispatches on
        // view id.
        delivery_add_newelec.setOnClickListener(clicked);
        delivery_add_newfur.setOnClickListener(clicked);
        delivery_add_newlam.setOnClickListener(clicked);
        delivery_add_newother.setOnClickListener(clicked);
        delivery_add_newbase.setOnClickListener(clicked);

        addgroup4 = (LinearLayout) findViewById(R.id.addgroup4);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        TextView okbtn = (TextView) findViewById(R.id.okbtn);
        rdgroup = (RadioGroup) findViewById(R.id.rdgroup);

        remark = (CustomInput) findViewById(R.id.allremark);

        scrollView.scrollTo(10, 10);
        addproup1.setOnClickListener(clicked);
        addproup2.setOnClickListener(clicked);
        addproup3.setOnClickListener(clicked);
        addgroup4.setOnClickListener(clicked);
        addgroup5.setOnClickListener(clicked);
        backbtn.setOnClickListener(clicked);
        okbtn.setOnClickListener(clicked);

        // Containers start empty; rows arrive from the server reply or from the add buttons.
        group1.removeAllViews();
        group2.removeAllViews();
        group3.removeAllViews();
        group4.removeAllViews();

        // Starts empty; filled by the server reply or by the add dialog.
        basicArr = new ArrayList<String>();
        for (int i = 0; i < basic.length; i++) {
        }

        adapter = new Whole_Delivery_Oder_Adapter(basicArr);
        // Removes the question text and its number at the same position so the two lists stay
        // paired; cbMap is left as it is.
        adapter.setOnDeleteClickListener(new Whole_Delivery_Oder_Adapter.OnDeleteClickListener() {
            @Override
            public void onDel(int position) {
                basicArr.remove(position);
                basicArrnum.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // Registered before the mode branch, so the rdgroup.check calls in new mode and in
        // editBack also pass through here and set clean.
        rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn1:
                        clean = "非常干净";
                        break;
                    case R.id.btn2:
                        clean = "干净";
                        break;
                    case R.id.btn3:
                        clean = "不干净";
                        break;
                    default:
                        break;
                }
            }
        });
        // getBoolean returns false when "isEdit" is absent, so a missing flag takes the new-form
        // path. Both paths read the same keys; edit mode also reads oderid.
        if (!bundle.getBoolean("isEdit")) {
            type = bundle.getString("type");
            tenantsname = bundle.getString("tenantsname", "");
            housingid = bundle.getString("houseId");
            roomid = bundle.getString("roomid");
            // Checking btn1 fires the listener above, which sets clean to the same value as its
            // default.
            rdgroup.check(R.id.btn1);
            isEdit = bundle.getBoolean("isEdit");
            Clog.log("新增" + housingid + "***");
            Clog.log("新增" + roomid + "***");
            initNew();// 新增的的处理
        } else {
            type = bundle.getString("type");
            tenantsname = bundle.getString("tenantsname", "");
            housingid = bundle.getString("houseId");
            roomid = bundle.getString("roomid");
            oderid = bundle.getString("oderid");
            isEdit = bundle.getBoolean("isEdit");
            Clog.log("修改" + housingid + "***");
            Clog.log("修改" + roomid + "***");
            getEditMsg();// 编辑的处理
        }

        // Tapping anywhere on a row toggles its checkbox; this relies on each row view's tag being
        // the adapter's ViewHolder.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Whole_Delivery_Oder_Adapter.ViewHolder holder = (Whole_Delivery_Oder_Adapter.ViewHolder) view.getTag();
                holder.checkBox.toggle();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the reply to initNew. Status "second" carries an orderid, and the screen then loads
     * that order through getEditMsg. Status "first" carries a blank form to build. Any other
     * status shows a network-error toast.
     */
    private HttpCallBack postBackNew = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appDeliverOrderController/TextOrde_New.action?" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("交割单信息：" + t);

            // Everything is cleared before parsing, so a reload (for example after
            // onActivityResult) replaces the rows instead of adding duplicates.
            App.getInstance().electronicArr.clear();
            App.getInstance().furnitureArr.clear();
            App.getInstance().labArr.clear();
            App.getInstance().otherArr.clear();

            nowElecArr.clear();
            nowFutArr.clear();
            nowLabArr.clear();
            nowOtherArr.clear();

            itemList1.clear();
            itemList2.clear();
            itemList3.clear();
            itemList4.clear();

            group1.removeAllViews();
            group2.removeAllViews();
            group3.removeAllViews();
            group4.removeAllViews();
            try {
                JSONObject object = new JSONObject(t);
                if (object != null
                        && object.optString("status") != null
                        && object.optString("status").equals(
                        "second")) {// 更新交割单信息
                    JSONObject objectResult = object
                            .getJSONObject("result");
                    // The "second" branch stores the returned order id and hands off to
                    // getEditMsg, whose editBack rebuilds the screen.
                    oderid = objectResult.optString("orderid");
                    getEditMsg();
                } else if (object != null
                        && object.optString("status") != null
                        && object.optString("status").equals("first")) {
                    JSONObject result = object.getJSONObject("result");
                    String str;
                    // The tableXSelect arrays fill the option lists on the App singleton rather
                    // than on this activity. optJSONArray returns null for a missing key, so each
                    // key must be present before length() is called.
                    JSONArray elecArr = result
                            .optJSONArray("tableOneSelect");
                    for (int i = 0; i < elecArr.length(); i++) {
                        str = elecArr.optString(i);
                        App.getInstance().electronicArr.add(str);
                    }
                    JSONArray fArr = result.optJSONArray("tableTowSelect");
                    for (int i = 0; i < fArr.length(); i++) {
                        str = fArr.optString(i);
                        App.getInstance().furnitureArr.add(str);
                    }
                    JSONArray labArr = result
                            .optJSONArray("tableThreeSelect");
                    for (int i = 0; i < labArr.length(); i++) {
                        str = labArr.optString(i);
                        App.getInstance().labArr.add(str);
                    }
                    JSONArray otherArr = result
                            .optJSONArray("tableFiveSelect");
                    for (int i = 0; i < otherArr.length(); i++) {
                        str = otherArr.optString(i);
                        App.getInstance().otherArr.add(str);
                        Clog.log("=====" + str);
                    }

                    // Each entry gives a question name and number, and every row starts unchecked.
                    // Example: [{name:"A",number:"3"},{name:"B",number:"5"}] gives basicArr
                    // ["A","B"], basicArrnum ["3","5"] and cbMap {0:"0",1:"0"}.
                    JSONArray basicArr2 = result.optJSONArray("basic");
                    basicArr.clear();
                    basicArrnum.clear();
                    for (int i = 0; i < basicArr2.length(); i++) {

                        JSONObject job = basicArr2.getJSONObject(i);
                        basicArr.add(job.getString("name"));
                        basicArrnum.add(job.getString("number"));
                        adapter.cbMap.put(i, "0");
                    }

                    adapter.notifyDataSetChanged();

                    // Names in NewtableOne become preset rows (flag false, name given), each added
                    // to both itemList1 and group1, with its delete button wired through delete1.
                    JSONArray nowArr1 = result.optJSONArray("NewtableOne");
                    for (int i = 0; i < nowArr1.length(); i++) {
                        str = nowArr1.optString(i);
                        nowElecArr.add(str);
                        Whole_Add_Electrical_Equipment_Item item = new Whole_Add_Electrical_Equipment_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, false, str);
                        itemList1.add(item);
                        group1.addView(item.getView());
                        Clog.log("---------size:" + itemList1.size());
                        delete1(item);
                    }
                    JSONArray nowArr2 = result.optJSONArray("NewtableTow");
                    for (int i = 0; i < nowArr2.length(); i++) {
                        str = nowArr2.optString(i);
                        nowFutArr.add(str);
                        Whole_Add_Furniture_Item item = new Whole_Add_Furniture_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, false, str);
                        itemList2.add(item);
                        group2.addView(item.getView());
                        delete2(item);
                    }
                    JSONArray nowArr3 = result.optJSONArray("NewtableThree");
                    for (int i = 0; i < nowArr3.length(); i++) {
                        str = nowArr3.optString(i);
                        nowLabArr.add(str);
                        Whole_Add_Lab_Item item = new Whole_Add_Lab_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, false, str);
                        itemList3.add(item);
                        group3.addView(item.getView());
                        delete3(item);
                    }
                    JSONArray nowArr4 = result.optJSONArray("NewtableFive");
                    for (int i = 0; i < nowArr4.length(); i++) {
                        str = nowArr4.optString(i);
                        nowOtherArr.add(str);
                        Whole_Add_Other_Item item = new Whole_Add_Other_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, false, str);
                        itemList4.add(item);
                        group4.addView(item.getView());
                        Clog.log("-----" + str);
                        delete4(item);
                    }
                    // A new form shows today's date; editBack instead shows the stored creation
                    // time.
                    tvadress.setText(result.optString("address"));
                    strore = result.optString("store");
                    tvTime.setText(Ctime.getCurrentDate1());

                } else {
                    // Toast text means network error, please try again later.
                    Ctoast.show("网络错误，请稍后再试", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loading dialog is hidden here and on failure. In the "second" case,
            // getEditMsg shows it again before this hide runs.
            loadView.hide();
        }

        // Hides the dialog and shows the shared network-error toast; the screen keeps whatever it
        // showed before.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadView.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Requests a blank form for the room, house, tenant and user in the current sale type;
     * postBackNew handles the reply.
     */
    private void initNew() {
        loadView.show();
        params = new HttpParams();
        params.put("roomid", roomid);
        params.put("housingid", housingid);
        params.put("tenantsid", tenantsid);
        params.put("userid", user.getUserid());
        params.put("saleType", type);
        // Called after all fields are put, so it receives the full parameter set; the last
        // argument is empty for this load request.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        // The random n value makes every request URL differ, e.g. ?n=0.4271….
        Core.getKJHttp().post(
                App.siteUrl + "appDeliverOrderController/TextOrde_new.action" + "?n=" + Math.random(), params,
                postBackNew);
    }

    /**
     * Handles the reply to a save posted by postAction.
     */
    private HttpCallBack actionBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Picks the logged URL by isEdit, matching the endpoint that postAction posted to.
            if (isEdit) {
                Clog.log("start:" + App.siteUrl + "appDeliverOrderController/saveupdateOrder.action?n=xx" + params.getUrlParams().toString());
            } else {
                Clog.log("start:" + App.siteUrl + "appDeliverOrderController/SaveOrder.action?n=xx" + params.getUrlParams().toString());
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("保存交割单：" + t);

            loadView.hide();

            try {
                JSONObject object = new JSONObject(t);
                // orderid is read before the status check, so oderid is overwritten even on a
                // failed save.
                oderid = object.optString("orderid");

                // Status 0 is success: the result is set to "ok", the detail screen opens in edit
                // mode if an order id came back, and this screen finishes. Any other status shows
                // the server's msg and also finishes.
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    // Set before finish so the calling screen receives result code 7 with "ok".
                    setResultForBack("ok");

                    if (oderid != null && !oderid.equals("")) {
                        // Forwards the same identifiers this screen was started with, plus the new
                        // order id and isEdit true.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdit", true);
                        bundle.putString("type", type);
                        bundle.putString("tenantsid", tenantsid);
                        bundle.putString("oderid", oderid);
                        bundle.putString("roomid", roomid);
                        bundle.putString("houseId", housingid);
                        bundle.putString("tenantsname", tenantsname);
                        Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this,
                                Activity_Whole_DeliveryOrderDetail.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadView.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Gathers every row, fixture check, cleanliness choice and remark into params and posts a new
     * or updated order.
     */
    private void postAction() {

        loadView.show();

        params = new HttpParams();
        // Each counter counts included rows of its category and decides whether a separator
        // follows the current value.
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;
        int count4 = 0;
        /***** 电器 Start *****/
        String TableOneName = "";
        String TableOneCount = "";
        String TableOnecase = "";
        String TableOnestate = "";
        String TableOneRemark = "";
        // Rows with an empty name are skipped. A comma is appended while the counter is below
        // size-1. Example: with three named rows "TV","Fridge","Fan", counters 0 and 1 add commas
        // and the third does not, giving "TV,Fridge,Fan"; the five strings stay aligned by
        // position.
        for (int i = 0; i < itemList1.size(); i++) {
            Whole_Add_Electrical_Equipment_Item item = itemList1.get(i);
            if (!item.getName().equals("")) {
                TableOneName += item.getName();
                TableOneCount += item.getNum();
                TableOnecase += item.getIsbroken();
                TableOnestate += item.getIsok();
                TableOneRemark += item.remarkInputGetText();
                if (count1 < itemList1.size() - 1) {
                    TableOneName += ",";
                    TableOneCount += ",";
                    TableOnecase += ",";
                    TableOnestate += ",";
                    TableOneRemark += ",";
                }
                count1++;
            }
        }
        /***** 电器 End *****/

        /***** 家居 Start *****/
        String TableTowName = "";
        String TableTowCount = "";
        String TableTowcase1 = "";
        String TableTowcase2 = "";
        String TableTowRemark = "";
        for (int i = 0; i < itemList2.size(); i++) {
            Whole_Add_Furniture_Item item = itemList2.get(i);
            // Same rule as the appliance loop. getIsbroken goes to TableTowcase1 and getIsok goes
            // to TableTowcase2, which is the mapping editBack uses when it restores rows.
            if (!item.getName().equals("")) {
                TableTowName += item.getName();
                TableTowCount += item.getNum();
                TableTowcase1 += item.getIsbroken();
                TableTowcase2 += item.getIsok();
                TableTowRemark += item.remarkInputGetText();
                if (count2 < itemList2.size() - 1) {
                    TableTowName += ",";
                    TableTowCount += ",";
                    TableTowcase1 += ",";
                    TableTowcase2 += ",";
                    TableTowRemark += ",";
                }
                count2++;
            }
        }
        /***** 家居 End *****/

        /***** 灯管 Start *****/
        String TableThreeName = "";
        String TableThreeCount = "";
        for (int i = 0; i < itemList3.size(); i++) {
            Whole_Add_Lab_Item item = itemList3.get(i);
            // Lamp and other-item rows send only name and count, using getnum.
            if (!item.getName().equals("")) {
                TableThreeName += item.getName();
                TableThreeCount += item.getnum();
                if (count3 < itemList3.size() - 1) {
                    TableThreeName += ",";
                    TableThreeCount += ",";
                }
                count3++;
            }
        }
        /***** 灯管 End *****/

        /***** 其他 Start *****/
        String TableFiveName = "";
        String TableFiveCount = "";
        for (int i = 0; i < itemList4.size(); i++) {
            Whole_Add_Other_Item item = itemList4.get(i);
            if (!item.getName().equals("")) {
                TableFiveName += item.getName();
                TableFiveCount += item.getnum();
                if (count4 < itemList4.size() - 1) {
                    TableFiveName += ",";
                    TableFiveCount += ",";
                }
                count4++;
            }
        }
        /***** 其他 End *****/

        params.put("TableOneName", TableOneName);
        params.put("TableOneCount", TableOneCount);
        params.put("TableOnecase", TableOnecase);
        params.put("TableOnestate", TableOnestate);
        params.put("TableOneRemark", TableOneRemark);
        params.put("TableTowName", TableTowName);
        params.put("TableTowCount", TableTowCount);
        params.put("TableTowcase1", TableTowcase1);
        params.put("TableTowcase2", TableTowcase2);
        params.put("TableTowRemark", TableTowRemark);
        params.put("TableThreeName", TableThreeName);
        params.put("TableThreeCount", TableThreeCount);
        params.put("TableFiveName", TableFiveName);
        params.put("TableFiveCount", TableFiveCount);

        Clog.log(TableOneName + "-----" + TableOneCount + "---" + TableOnecase
                + "----" + TableOnestate + "---" + TableOneRemark);

        // Builds "number-check" pairs joined by commas. Example: basicArrnum ["3","7"] with cbMap
        // {0:"0",1:"1"} gives "3-0,7-1".
        StringBuffer num = new StringBuffer();
        for (int i = 0; i < basicArr.size(); i++) {
            // If any row has no cbMap entry, the method returns here before anything is posted.
            if (adapter.cbMap.get(i) == null) {
                return;
            } else {
                if (i == basicArr.size() - 1) {
                    num.append(basicArrnum.get(i) + "-"
                            + adapter.cbMap.get(i));
                } else {
                    num.append(basicArrnum.get(i) + "-" + adapter.cbMap.get(i)
                            + ",");
                }
            }
        }

        Clog.log(num.toString() + "/*/*/*/*/*/");

        params.put("tablefore", num.toString());
        params.put("clean", clean);
        params.put("saleType", type);
        params.put("remark", remark.getText().toString());
        params.put("address", tvadress.getText().toString());
        params.put("userid", user.getUserid());
        params.put("store", strore);
        params.put("housingid", housingid);
        params.put("roomid", roomid);

        params.put("tenantsid", tenantsid);

        // Receives ramdom, generated once in onCreate. ordertextid and ordertime are put after
        // this call, so the call sees params without them.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, this);

        // An edit sends the ids and creation time that editBack stored; a new order sends the
        // current time in milliseconds as ordertime.
        if (isEdit) {
            params.put("ordertextid", ordertextid);
            params.put("ordertime", odertime);
            Core.getKJHttp().post(
                    App.siteUrl + "appDeliverOrderController/saveupdateOrder.action?n="
                            + Math.random(), params, actionBack);
        } else {
            params.put("ordertime", System.currentTimeMillis() + "");
            Core.getKJHttp()
                    .post(App.siteUrl + "appDeliverOrderController/SaveOrder.action?n="
                            + Math.random(), params, actionBack);
        }

    }

    /**
     * Handles the reply to getEditMsg and rebuilds the whole form from a saved order.
     */
    private HttpCallBack editBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appDeliverOrderController/updateOrder.action?n=xx" + params.getUrlParams().toString());
            Log.i("编辑", "start:" + App.siteUrl + "appDeliverOrderController/updateOrder.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("修改交割单：" + t);
            Log.i("编辑", "修改交割单：" + t);
            // The dialog is hidden before parsing, so a parse failure leaves it closed.
            loadView.hide();

            App.getInstance().electronicArr.clear();
            App.getInstance().furnitureArr.clear();
            App.getInstance().labArr.clear();
            App.getInstance().otherArr.clear();

            nowElecArr.clear();
            nowFutArr.clear();
            nowLabArr.clear();
            nowOtherArr.clear();

            itemList1.clear();
            itemList2.clear();
            itemList3.clear();
            itemList4.clear();

            group1.removeAllViews();
            group2.removeAllViews();
            group3.removeAllViews();
            group4.removeAllViews();
            try {
                JSONObject object = new JSONObject(t);
                String str;

                // Same option arrays as the new-form reply, but read from the top-level object
                // instead of "result".
                JSONArray elecArr = object.optJSONArray("tableOneSelect");
                for (int i = 0; i < elecArr.length(); i++) {
                    str = elecArr.optString(i);
                    App.getInstance().electronicArr.add(str);
                }
                JSONArray fArr = object.optJSONArray("tableTowSelect");
                for (int i = 0; i < fArr.length(); i++) {
                    str = fArr.optString(i);
                    App.getInstance().furnitureArr.add(str);
                }
                JSONArray labArr = object.optJSONArray("tableThreeSelect");
                for (int i = 0; i < labArr.length(); i++) {
                    str = labArr.optString(i);
                    App.getInstance().labArr.add(str);
                }
                JSONArray otherArr = object.optJSONArray("tableFiveSelect");
                for (int i = 0; i < otherArr.length(); i++) {
                    str = otherArr.optString(i);
                    App.getInstance().otherArr.add(str);
                    Clog.log("=====" + str);
                }

                // Saved rows are restored with their values: tableOnestate feeds the ok spinner,
                // tableOnecase the broken spinner, plus count and remark. This is the reverse of
                // the appliance mapping in postAction.
                JSONArray nowArr1 = object.optJSONArray("tableOneList");
                for (int i = 0; i < nowArr1.length(); i++) {
                    JSONObject nowobj = nowArr1.optJSONObject(i);
                    Whole_Add_Electrical_Equipment_Item item = new Whole_Add_Electrical_Equipment_Item(
                            Whole_Electronic_delivery_oder_Activity.this,
                            Whole_Electronic_delivery_oder_Activity.this, false, nowobj.optString("tableOneName"));
                    item.getIsOkSp().showValue(nowobj.optString("tableOnestate"));
                    item.getNumSp().showValue(nowobj.optString("tableOneCount"));
                    item.getIsBrokenSp().showValue(nowobj.optString("tableOnecase"));
                    item.getInput().setText(nowobj.optString("tableOneRemark"));
                    itemList1.add(item);
                    group1.addView(item.getView());
                    delete1(item);
                }
                JSONArray nowArr2 = object.optJSONArray("tableTowList");
                for (int i = 0; i < nowArr2.length(); i++) {
                    JSONObject nowobj = nowArr2.optJSONObject(i);
                    Whole_Add_Furniture_Item item = new Whole_Add_Furniture_Item(
                            Whole_Electronic_delivery_oder_Activity.this,
                            Whole_Electronic_delivery_oder_Activity.this, false, nowobj.optString("tableTowName"));
                    // For furniture, case2 feeds the ok spinner and case1 the broken spinner,
                    // mirroring TableTowcase2 and TableTowcase1 in postAction.
                    item.getIsOkSp().showValue(nowobj.optString("tableTowcase2"));
                    item.getNumSp().showValue(nowobj.optString("tableTowCount"));
                    item.getIsBrokenSp().showValue(nowobj.optString("tableTowcase1"));
                    item.getInput().setText(nowobj.optString("tableTowRemark"));
                    itemList2.add(item);
                    group2.addView(item.getView());
                    delete2(item);
                }
                JSONArray nowArr3 = object.optJSONArray("tableThreeList");
                for (int i = 0; i < nowArr3.length(); i++) {
                    JSONObject nowobj = nowArr3.optJSONObject(i);
                    Whole_Add_Lab_Item item = new Whole_Add_Lab_Item(
                            Whole_Electronic_delivery_oder_Activity.this,
                            Whole_Electronic_delivery_oder_Activity.this, false, nowobj.optString("tableThreeName"));
                    item.getNumSp().showValue(nowobj.optString("tableThreeCount"));
                    itemList3.add(item);
                    group3.addView(item.getView());
                    delete3(item);
                }
                JSONArray nowArr4 = object.optJSONArray("tableFiveList");
                for (int i = 0; i < nowArr4.length(); i++) {
                    JSONObject nowobj = nowArr4.optJSONObject(i);
                    Whole_Add_Other_Item item = new Whole_Add_Other_Item(
                            Whole_Electronic_delivery_oder_Activity.this,
                            Whole_Electronic_delivery_oder_Activity.this, false, nowobj.optString("tableFiveName"));
                    item.getNumSp().showValue(nowobj.optString("tableFiveCount"));
                    itemList4.add(item);
                    group4.addView(item.getView());
                    delete4(item);
                }

                basicArr.clear();
                basicArrnum.clear();

                // cbMap is cleared here and refilled with each saved row's "type", whereas the
                // new-form path writes "0" for every row.
                adapter.cbMap.clear();

                JSONArray basicArr1 = object.optJSONArray("tableForeList");
                for (int i = 0; i < basicArr1.length(); i++) {
                    JSONObject job = basicArr1.getJSONObject(i);
                    adapter.cbMap.put(i, job.getString("type"));
                    basicArr.add(job.getString("name"));
                    basicArrnum.add(job.getString("number"));
                }

                adapter.notifyDataSetChanged();

                tvadress.setText(object.optString("address"));

                // Only the texts for very clean and clean match; any other value, including an
                // empty one, selects btn3, not clean.
                if (object.optString("clean").equals("非常干净")) {
                    rdgroup.check(R.id.btn1);
                    clean = "非常干净";
                } else if (object.optString("clean").equals("干净")) {
                    rdgroup.check(R.id.btn2);
                    clean = "干净";
                } else {
                    rdgroup.check(R.id.btn3);
                    clean = "不干净";
                }

                remark.setText(object.optString("remark"));
                // These ids and the creation time are stored for the next edit save; tvTime shows
                // createtime after Ctime formats it.
                ordertextid = object.optString("orderTextid");
                JSONObject orderObj = object.optJSONObject("Order");
                oderid = orderObj.optString("id");
                strore = orderObj.optString("store");
                odertime = orderObj.optString("createtime");
                Clog.log("时间：" + orderObj.optString("createtime"));
                tvTime.setText(Ctime.getTimestampToString(orderObj
                        .optString("createtime")));

            } catch (JSONException e) {
                // Logs the parse error; rows built before the failure stay on screen.
                Log.i("编辑", e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadView.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Loads an existing order by id for the current company and sale type; editBack handles the
     * reply.
     */
    private void getEditMsg() {
        loadView.show();
        params = new HttpParams();
        params.put("orderid", oderid);
        params.put("companyid", user.getCompanyid());
        params.put("saleType", type);

        // Loads pass an empty last argument; only saves pass ramdom.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);

        Core.getKJHttp().post(
                App.siteUrl + "appDeliverOrderController/updateOrder.action?n="
                        + Math.random(), params, editBack);
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog so it is not left attached to the window of a destroyed
        // activity.
        super.onDestroy();
        loadView.dismiss();
    }

    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Reports an empty result with code 7 and closes without saving.
                case R.id.backbtn:
                    setResultForBack("");
                    finish();
                    break;
                case R.id.okbtn:
                    postAction();
                    break;
                // The permission path depends on type: "housing", "focus", or any other value for
                // the cotenant path. Without permission, the toast shows and break leaves the
                // switch before the intent is built.
                case R.id.delivery_add_newelec: {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else if (type.equals("focus")) {
                        if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this, Activity_Delivery_NewThing.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("saletype", type);
                    bundle.putString("goodstype", "appliances");
                    intent.putExtras(bundle);
                    // Request code 1001 is what onActivityResult checks in order to reload the
                    // form.
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.addgroup1:
                    // Caps the appliance container at 20 rows. A new row is created editable (flag
                    // true) with an empty name, and rows left with an empty name are skipped by
                    // postAction.
                    if (group1.getChildCount() < 20) {
                        Whole_Add_Electrical_Equipment_Item item = new Whole_Add_Electrical_Equipment_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, true, "");
                        itemList1.add(item);
                        group1.addView(item.getView());
                        delete1(item);
                    } else {
                        Ctoast.show("不能再添加更多了", Toast.LENGTH_SHORT);
                    }
                    Clog.log("点击事件");
                    break;
                case R.id.delivery_add_newfur: {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else if (type.equals("focus")) {
                        if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this, Activity_Delivery_NewThing.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("saletype", type);
                    bundle.putString("goodstype", "furniture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.addgroup2:
                    // Furniture uses the same cap of 20 rows.
                    if (group2.getChildCount() < 20) {
                        Whole_Add_Furniture_Item item = new Whole_Add_Furniture_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, true, "");
                        itemList2.add(item);
                        group2.addView(item.getView());
                        delete2(item);
                    } else {
                        Ctoast.show("不能再添加更多了", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.delivery_add_newlam: {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else if (type.equals("focus")) {
                        if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this, Activity_Delivery_NewThing.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("saletype", type);
                    bundle.putString("goodstype", "Lamps");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.addgroup3:
                    // Lamps use the same cap of 20 rows.
                    if (group3.getChildCount() < 20) {
                        Whole_Add_Lab_Item item = new Whole_Add_Lab_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, true, "");
                        itemList3.add(item);
                        group3.addView(item.getView());
                        delete3(item);
                    } else {
                        Ctoast.show("不能再添加更多了", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.delivery_add_newother: {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else if (type.equals("focus")) {
                        if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this, Activity_Delivery_NewThing.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("saletype", type);
                    bundle.putString("goodstype", "other");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.addgroup4:
                    // The other-items container has a lower cap of 10 rows.
                    if (group4.getChildCount() < 10) {
                        Whole_Add_Other_Item item = new Whole_Add_Other_Item(
                                Whole_Electronic_delivery_oder_Activity.this,
                                Whole_Electronic_delivery_oder_Activity.this, true, "");
                        itemList4.add(item);
                        group4.addView(item.getView());
                        delete4(item);
                    } else {
                        Ctoast.show("不能再添加更多了", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.delivery_add_newbase: {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else if (type.equals("focus")) {
                        if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/deleteorder.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    Intent intent = new Intent(Whole_Electronic_delivery_oder_Activity.this, Activity_Delivery_NewThing.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("saletype", type);
                    bundle.putString("goodstype", "Infrastructure");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.addgroup5:
                    // When basicArr already holds as many rows as basic (18), there is nothing
                    // left to offer.
                    if (basicArr.size() == basic.length) {
                        Ctoast.show("不能添加了", Toast.LENGTH_SHORT);
                        break;
                    }
                    // Offers each basic question not already present, by exact text match.
                    // Example: if basicArr holds basic[0] and basic[2], addInfra gets the other 16
                    // and addInfra_num gets "1","3",…,"17".
                    addInfra.clear();
                    addInfra_num.clear();
                    for (int i = 0; i < basic.length; i++) {
                        boolean isadd = true;
                        for (int j = 0; j < basicArr.size(); j++) {
                            if (basic[i].equals(basicArr.get(j))) {
                                isadd = false;
                            }
                        }
                        if (isadd) {
                            addInfra.add(basic[i]);
                            addInfra_num.add(i + "");
                        }
                    }
                    // The dialog is shown before its size and content are set.
                    final AlertDialog dlg = new AlertDialog.Builder(Whole_Electronic_delivery_oder_Activity.this).create();
                    dlg.show();

                    // This local params is the dialog's window layout, separate from the
                    // HttpParams field of the same name.
                    WindowManager.LayoutParams params = dlg.getWindow()
                            .getAttributes();
                    // Sizes the dialog to 80% of the screen, e.g. 1080×1920 pixels gives 864×1536.
                    params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                    params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
                    dlg.getWindow().setAttributes(params);

                    final Window window = dlg.getWindow();
                    // 设置显示动画
                    window.setContentView(R.layout.delivery_add_infra);
                    window.setWindowAnimations(R.style.mystyle);

                    RecyclerView rv = (RecyclerView) window
                            .findViewById(R.id.delivery_add_infra_rv);

                    Delivery_Add_Infra adapter_infra = new Delivery_Add_Infra(addInfra,
                            Whole_Electronic_delivery_oder_Activity.this,
                            new Delivery_Add_Infra.OnItemClickListener() {
                                @Override
                                public void clicked(int position) {
                                    // Appends the chosen question and its number at the same new
                                    // index, then marks that index unchecked in cbMap so
                                    // postAction finds an entry for it.
                                    basicArr.add(addInfra.get(position));
                                    basicArrnum.add(addInfra_num.get(position));
                                    adapter.cbMap.put(basicArr.size() - 1, "0");
                                    dlg.dismiss();
                                    adapter.notifyDataSetChanged();
                                }
                            });

                    rv.setLayoutManager(new LinearLayoutManager(
                            Whole_Electronic_delivery_oder_Activity.this));
                    rv.setAdapter(adapter_infra);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Result code 7 carries "result": "ok" after a successful save and "" when leaving by the back
     * button or key.
     */
    private void setResultForBack(String t) {
        Intent intent = new Intent();
        intent.putExtra("result", t);
        Whole_Electronic_delivery_oder_Activity.this.setResult(7, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event (repeat count 0) by reporting an empty result and
        // finishing; other keys go to the default handling.
        boolean z = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResultForBack("");
            finish();
            z = true;
        } else {
            z = super.onKeyDown(keyCode, event);
        }

        return z;
    }

    /**
     * Wires a row's delete button. While more than one row remains, that row is removed from
     * itemList1 by identity; with one row left, index 0, the only entry, is removed. The same
     * logic is repeated in delete2–delete4.
     */
    private void delete1(final Whole_Add_Electrical_Equipment_Item item) {
        item.getdelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group1.removeView(item.getView());
                if (itemList1.size() > 1) {
                    itemList1.remove(item);
                } else {
                    itemList1.remove(0);
                }
            }
        });
    }

    private void delete2(final Whole_Add_Furniture_Item item) {
        item.getdelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group2.removeView(item.getView());
                if (itemList2.size() > 1) {
                    itemList2.remove(item);
                } else {
                    itemList2.remove(0);
                }
            }
        });
    }

    private void delete3(final Whole_Add_Lab_Item item) {
        item.getdelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group3.removeView(item.getView());
                if (itemList3.size() > 1) {
                    itemList3.remove(item);
                } else {
                    itemList3.remove(0);
                }
            }
        });
    }

    private void delete4(final Whole_Add_Other_Item item) {
        item.getdelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group4.removeView(item.getView());
                if (itemList4.size() > 1) {
                    itemList4.remove(item);
                } else {
                    itemList4.remove(0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            initNew();
        }
    }

    /**
     * Holder pairing a url string with a type string, with getters and setters for both.
     */
    class Bean_basic {

        private String url;
        private String type;

        public Bean_basic(String url, String type) {
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
