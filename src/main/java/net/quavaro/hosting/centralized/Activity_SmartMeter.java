/*
 * Recharge screen for a smart electricity meter: the user picks a preset amount or types one, and
 * the kWh it buys is shown as amount divided by unit price, rounded half up to two decimals. The
 * isBees intent extra chooses between two paths: with it, the price comes from the intent and
 * submit calls recharge(); without it, onResume fetches prices through getPriceWay() and submit
 * calls save(). The preset grid, the amount field's text watcher and the rate switch all write the
 * same amount field, kWh label and tip line. The way value, set from the server or by the switch,
 * is sent with save().
 */
package net.quavaro.hosting.centralized;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.NoDataResult;
import net.quavaro.hosting.centralized.Bean.PriceWayResult;
import net.quavaro.hosting.centralized.Bean.RechargeWayInfo;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.switchview.SwitchView;

/**
 * 智能电表 充值页面
 */
public class Activity_SmartMeter extends Activity {

    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Preset entries for the grid; initData() fills this list before the adapter is built, and the
     * same list is handed to the adapter, so the preset callback reads amounts from it by index.
     */
    List<RechargeWayInfo> test = new ArrayList<>();
    private Adapter_SmartMeter adapter;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.meter_switch)
    SwitchView switchView;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Set in onCreate: companyid from the current user, the other three from the intent; all four
     * are sent with both getPriceWay() and save().
     */
    String leasetype, homeid, uuid, companyid;

    /**
     * Intent extras used only on the isBees path: price is the unit price in yuan per kWh, and
     * equipUserid and devid identify the meter in recharge().
     */
    String devid, equipUserid, price;
    /**
     * Taken from the intent with a default of false; true skips the server price lookup and sends
     * submit to recharge() instead of save().
     */
    boolean isBees;
    @BindView(R.id.tv_meter)
    TextView tvMeter;
    boolean isTongyi = false;
    /**
     * Sent as the way parameter of save(); empty until getPriceWay() succeeds and copies the
     * server's value, or the switch sets "1" or "2".
     */
    String way = "";

    /**
     * Stays null until getPriceWay() succeeds, and always with isBees true; a text change then
     * shows 0 kWh and a switch click does nothing.
     */
    private PriceWayResult priceWayResult;
    /**
     * Current user's id, sent as userid with save().
     */
    String userid = "";

    /**
     * Reads the user and intent extras before initView(), which needs isBees and price for its
     * first kWh figure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_meter);
        ButterKnife.bind(this);
        companyid = Find_User_Company_Utils.FindUser().getCompanyid();
        userid = Find_User_Company_Utils.FindUser().getUserid();
        leasetype = getIntent().getStringExtra("leasetype");
        homeid = getIntent().getStringExtra("homeid");
        uuid = getIntent().getStringExtra("uuid");
        equipUserid = getIntent().getStringExtra("equipUserid");
        devid = getIntent().getStringExtra("devid");
        price = getIntent().getStringExtra("price");
        isBees = getIntent().getBooleanExtra("isBees", false);
        initView();
    }

    private void initView() {
        // initData() must run first, because the adapter below receives the list it fills.
        initData();
        adapter = new Adapter_SmartMeter(test, this);
        // Four columns, so the six entries form one full row of four and a second row of two,
        // which SpaceItemDecoration pads accordingly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.padding5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // The field stays read-only while a preset is selected; only the preset callback with
        // isOthercheck enables it.
        edtMoney.setEnabled(false);
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // kWh falls back to 0 for an empty field, or outside the isBees path while no
                // server price has arrived.
                if (TextUtils.isEmpty(editable.toString()) || (!isBees && priceWayResult == null)) {
                    tvMeter.setText("0");
                } else {
                    // The field is parsed as an int, so the amount is taken as a whole number of
                    // yuan.
                    int num = Integer.parseInt(editable.toString());
                    double txt;
                    BigDecimal bd1 = new BigDecimal(num);
                    BigDecimal bd2;
                    if (isBees) {
                        bd2 = new BigDecimal(Double.parseDouble(price));
                    } else {
                        bd2 = new BigDecimal(priceWayResult.price);
                    }
                    // The result is rounded half up to two decimal places, so 50 / 0.6 gives
                    // 83.33. A zero price throws ArithmeticException.
                    txt = bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // String.valueOf drops trailing zeros from the double, so 50 at a price of 0.8
                    // shows 62.5 rather than 62.50.
                    tvMeter.setText(String.valueOf(txt));
                }
            }
        });

        adapter.setOnOtherclickLinstener(new Adapter_SmartMeter.onOtherclickLinstener() {
            @Override
            public void onOtherclick(boolean isOthercheck, int index) {
                // When the callback reports isOthercheck, the field becomes editable, takes focus
                // with the cursor at the end, and the soft keyboard is requested.
                if (isOthercheck) {
                    edtMoney.setEnabled(true);
                    edtMoney.requestFocus();   //获取焦点
                    edtMoney.setSelection(edtMoney.getText().length());  //将光标移到最后
                    //显式弹出输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtMoney, InputMethodManager.SHOW_IMPLICIT);

                } else {
                    // Otherwise the entry at index has its amount written into the field, which
                    // fires the text watcher and refreshes the kWh before the field is locked
                    // again.
                    edtMoney.setText(test.get(index).money);
                    edtMoney.setEnabled(false);
                }
            }
        });

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (priceWayResult == null) {
                    return;
                }
                double txt;
                // An empty field, such as when the custom cell was just chosen and nothing has
                // been typed yet, counts as zero.
                BigDecimal bd1 = new BigDecimal(TextUtils.isEmpty(edtMoney.getText().toString()) ? "0" : edtMoney.getText().toString());
                // The check state read at click time picks the rate: checked means client_price
                // and way "1", unchecked means room_price and way "2"; each branch then sets the
                // opposite check state.
                if (switchView.isChecked()) { //拿到当前的状态是否为打开
                    isTongyi = true;
                    way = "1";
                    // The price string is parsed directly, so a price such as "0.8" is accepted.
                    BigDecimal bd2 = new BigDecimal(priceWayResult.client_price);
                    // For example 50 at a client_price of "0.8" gives 62.5, and 50 at a room_price
                    // of "1" gives 50.0.
                    txt = bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMeter.setText(String.valueOf(txt));
                    switchView.setChecked(false);
                    tvTip.setText("电费单价:" + priceWayResult.client_price + "元/度");
                } else {
                    isTongyi = false;
                    way = "2";
                    BigDecimal bd2 = new BigDecimal(priceWayResult.room_price);
                    txt = bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMeter.setText(String.valueOf(txt));
                    switchView.setChecked(true);
                    tvTip.setText("电费单价:" + priceWayResult.room_price + "元/度");
                }
            }
        });
        if (isBees) {   //使用传入的电价
            // Setting "50" already fires the text watcher with this same price; the explicit
            // division below gives the same figure, and the tip line is filled alongside it.
            edtMoney.setText("50");
            BigDecimal bd1 = new BigDecimal(50);
            // The caller's price can be fractional, so it is parsed as a double here. The
            // non-isBees path parses the price strings directly.
            BigDecimal bd2 = new BigDecimal(Double.parseDouble(price));
            double txt = bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvMeter.setText(String.valueOf(txt));
            tvTip.setText("电费单价:" + price + "元/度");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the prices again and, on
        // success, resets the amount to 50.
        if (!isBees) {  //已传入电价时不走接口获取电价单价等信息
            getPriceWay();
        }
    }

    private void getPriceWay() {
        new BaseRequest<PriceWayResult>().send(new TypeToken<PriceWayResult>() {
                }, Config.GET_PRICE_AND_WAY, "",
                new BaseRequest.ResultCallback<PriceWayResult>() {
                    @Override
                    public void onError(String e) {
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResult(PriceWayResult result) {
                        // Status "0" is success and "1" carries a message to show; any other
                        // status is ignored.
                        if (result.status.equals("0")) {
                            // Both switch rates and the default price are needed, so if any is
                            // missing the screen closes rather than risk parsing an empty price later.
                            if (result.client_price == null || "".equals(result.client_price) || result.room_price == null || "".equals(result.room_price)
                                    || result.price == null || "".equals(result.price)) {
                                finish();
                                Ctoast.show("未设置电价", Toast.LENGTH_SHORT);
                                return;
                            }
                            // priceWayResult is assigned before the text is set, so the text
                            // watcher fired by setText sees a non-null result and computes from
                            // price instead of showing 0.
                            priceWayResult = result;
                            // The server's way becomes the value save() sends until the switch is
                            // clicked.
                            way = priceWayResult.way;
                            edtMoney.setText("50");
                            isTongyi = true;
                            double txt;
                            BigDecimal bd1 = new BigDecimal(50);
                            BigDecimal bd2;
                            bd2 = new BigDecimal(priceWayResult.price);
                            txt = bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tvMeter.setText(String.valueOf(txt));
                            // The tip shows client_price while the kWh above is computed from
                            // price.
                            tvTip.setText("电费单价:" + priceWayResult.client_price + "元/度");
                        } else if (result.status.equals("1")) {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[] { companyid, leasetype, homeid, uuid }, "companyid",
                "leasetype", "homeid", "uuid");
    }

    /**
     * Builds the six grid entries: five fixed amounts from 50 to 500 yuan with the first
     * pre-checked, and a sixth with an empty amount whose label reads as another amount.
     */
    private void initData() {
        RechargeWayInfo info1 = new RechargeWayInfo();
        info1.isCheck = true;
        info1.money = "50";
        info1.txt = "50元";
        test.add(info1);

        RechargeWayInfo info2 = new RechargeWayInfo();
        info2.isCheck = false;
        info2.money = "100";
        info2.txt = "100元";
        test.add(info2);

        RechargeWayInfo info3 = new RechargeWayInfo();
        info3.isCheck = false;
        info3.money = "200";
        info3.txt = "200元";
        test.add(info3);

        RechargeWayInfo info4 = new RechargeWayInfo();
        info4.isCheck = false;
        info4.money = "300";
        info4.txt = "300元";
        test.add(info4);


        RechargeWayInfo info5 = new RechargeWayInfo();
        info5.isCheck = false;
        info5.money = "500";
        info5.txt = "500元";
        test.add(info5);


        RechargeWayInfo info6 = new RechargeWayInfo();
        info6.isCheck = false;
        info6.money = "";
        info6.txt = "其他数额";
        test.add(info6);
    }


    /**
     * Submit sends the field text as the amount; the request chosen follows isBees, matching where
     * the price came from.
     */
    @OnClick({R.id.backbtn, R.id.submit})
    public void onClickButter(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.submit:  // 充值
                if (isBees) {
                    recharge();
                } else {
                    save();
                }
                break;
        }
    }

    //加款
    private void recharge() {
        // Adds money to the meter given by equipUserid and devid, with the field text as value and
        // the user's real name; the values array lists its entries in the same order as the names
        // after it.
        new BaseRequest<NoDataResult>().send(new TypeToken<NoDataResult>() {
                }, Config.SHARE_SMARTMETER_RECHARGE, "",
                new BaseRequest.ResultCallback<NoDataResult>() {
                    @Override
                    public void onError(String e) {
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResult(NoDataResult result) {
                        // Only status "0" closes the screen; any other status keeps it open and
                        // shows the server message.
                        if (result.status.equals("0")) {
                            finish();
                            Ctoast.show("充值成功", Toast.LENGTH_SHORT);
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[] { Find_User_Company_Utils.FindUser().getCompanyid(), equipUserid, devid, edtMoney.getText().toString(),
                Find_User_Company_Utils.FindUser().getRealname() }, "companyid", "equipUserid", "devid", "value", "realname");
    }

    private void save() {
        // Saves the recharge for the room given by companyid, leasetype, homeid and uuid, with the
        // field text as money, the current way and the user id.
        new BaseRequest<NoDataResult>().send(new TypeToken<NoDataResult>() {
                }, Config.ADD_MONEY, "",
                new BaseRequest.ResultCallback<NoDataResult>() {
                    @Override
                    public void onError(String e) {
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(NoDataResult result) {
                        if (result.status.equals("0")) {
                            finish();
                            Ctoast.show("充值成功", Toast.LENGTH_SHORT);
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[] { companyid,  leasetype, homeid,  uuid, edtMoney.getText().toString(), way, userid }, "companyid",
                "leasetype", "homeid", "uuid", "money", "way", "userid");
    }

    /**
     * Pads grid cells so every cell gets space on its top and left, and cells on the far edge and
     * in the final line also get space on the right and bottom, which keeps equal gaps around the
     * outside of the grid.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int totalCount = layoutManager.getItemCount();
            // Number of cells in a partly filled final line, 0 when the last line is full; with
            // six items and four spans it is 2.
            int surplusCount = totalCount % layoutManager.getSpanCount();
            int childPosition = parent.getChildAdapterPosition(view);
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                // With six items, surplus 2, positions above 6 - 2 - 1 = 3, that is 4 and 5, form
                // the last row and get bottom space; with eight items, surplus 0, positions above
                // 8 - 4 - 1 = 3 do.
                if (surplusCount == 0 && childPosition > totalCount - layoutManager.getSpanCount() - 1) {//如果正好满了并且是最后一行
                    outRect.bottom = space;
                } else if (surplusCount != 0 && childPosition > totalCount - surplusCount - 1) {
                    outRect.bottom = space;
                }

                // Every span-th cell ends a row, so positions 3, 7 and so on get right space.
                if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {
                    outRect.right = space;
                }

                outRect.top = space;
                outRect.left = space;
            } else {
                if (surplusCount == 0 && childPosition > totalCount - layoutManager.getSpanCount() - 1) {//如果正好满了并且是最后一行
                    outRect.right = space;
                } else if (surplusCount != 0 && childPosition > totalCount - surplusCount - 1) {
                    outRect.right = space;
                }

                if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {
                    outRect.bottom = space;
                }
                outRect.top = space;
                outRect.left = space;
            }
        }
    }
}
