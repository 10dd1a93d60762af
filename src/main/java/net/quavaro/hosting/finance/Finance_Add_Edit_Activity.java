/*
 * Drives a form that records a new finance entry or edits an existing one, chosen by the "isEdit"
 * extra, and posts it to the server. onCreate wires the controls that exist from the start and
 * requests the base data; that response stores the record being edited in contf and sends message
 * 7892 to the handler built in onStart, which then fills the selection lists through fillCont.
 * Selections cascade from income/expense and lease type through kind, cause, area, address, house
 * and room number, and each choice clears and refills the lists below it; some choices also fetch
 * houses, room numbers or a list of payable items. Saving validates in postCont, runs a duplicate
 * check for new records, then adds photo files on a background task and posts everything in one
 * request. Handler messages 7890 to 7894 order the asynchronous loads so that stored or looked-up
 * values are selected only after their lists exist.
 */
package net.quavaro.hosting.finance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomDateInput;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.common.custom.CustomRadioGroup;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.BasicRoomEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.FinanceEntity;
import net.quavaro.hosting.entity.IncomeRevenueEntity;
import net.quavaro.hosting.entity.RoomEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Acts as the listener for every CustomRadioGroup and CustomSpinner it creates; each control
 * reports a tag such as "choose", "kind", "area" or "room", and onRadioClick and onSpinnerClick
 * switch on that tag.
 */
public class Finance_Add_Edit_Activity extends ActivityTakePhoto implements CustomRadioGroup.onRadioGroupListener, CustomSpinner.onSpinnerListener {
    /**
     * Most of these spinners are created in fillCont rather than onCreate, so they stay null until
     * message 7892 has been handled; only roleSpiner, ownKindSpiner and ownSpinner exist from
     * onCreate onward.
     */
    private CustomSpinner storeSpinner, kindSpinner, causeSpinner, areaSpinner, addrSpinner, roomSpinner, roomNumSpinner, ownSpinner, payWaySpinner, roleSpiner, ownKindSpiner;
    private CustomRadioGroup chooseGroup, kindGroup;
    private CustomHeightListView paylistview;
    private View headView;
    private ImageView okBtn;
    private EditText editGold, editOwnGold, editRemark,editHouseId;
    private CustomDateInput editTime, editOwnTime;
    private Calendar cal = null;
    private boolean isEdit = false;
    /**
     * Tells onDatePickerClick which field the shared picker writes to: 1 for the entry date, 2 for
     * the refund date, and 0 for neither.
     */
    private int nowChooseTime = 0;
    /**
     * Guards the OK button, since a click posts only while this is false. postBack.onSuccess sets
     * it true, while roomBack.onSuccess and the failure callbacks of roomBack and postBack set it
     * false.
     */
    private boolean ispost = false;
    /**
     * Set by spicalCallBack when it matches an area, and cleared the next time roomBack parses a
     * house list; while set, resetAddr notifies the address adapter directly and getRoomNum does
     * not show the loading dialog.
     */
    private boolean isFromEdit=false;
    private Bundle bundle;
    /**
     * Label and value lists come in pairs that share indices. The CustomSpinner built on each pair
     * is refreshed after the lists are refilled in place, so these list objects are never
     * replaced.
     */
    private ArrayList<String> storeArr = new ArrayList<String>(), storeValueArr = new ArrayList<String>();
    private ArrayList<String> kindArr = new ArrayList<String>(), kindValueArr = new ArrayList<String>();
    private ArrayList<String> causeArr = new ArrayList<String>(), causeValueArr = new ArrayList<String>();
    private ArrayList<String> areaArr = new ArrayList<String>(), areaValueArr = new ArrayList<String>();
    private ArrayList<String> addrArr = new ArrayList<String>(), addrValueArr = new ArrayList<String>();
    private ArrayList<String> roomArr = new ArrayList<String>(), roomValueArr = new ArrayList<String>();
    private ArrayList<String> roomNumArr = new ArrayList<String>(), roomNumValueArr = new ArrayList<String>();
    private ArrayList<String> ownArr = new ArrayList<String>(), ownValueArr = new ArrayList<String>();
    private ArrayList<RoomEntity> roomArrLev1 = new ArrayList<RoomEntity>();  //  一级房间集合
    private ArrayList<BasicRoomEntity> roomArrLev2 = new ArrayList<BasicRoomEntity>();  //  二级房间集合
    private ArrayList<String> payWayArr = new ArrayList<String>();
    private ArrayList<String> payWayValueArr = new ArrayList<String>();
    /**
     * Views that failed validation in the most recent postCont run; each one is given the red
     * input background.
     */
    private ArrayList<View> errorArr = new ArrayList<View>();
    private ArrayList<String> roleArr = new ArrayList<String>(), roleArrValue = new ArrayList<String>();
    private ArrayList<String> ownkindArr = new ArrayList<String>(), ownKindArrValue = new ArrayList<String>();
    private ArrayList<String> payoutArr = new ArrayList<String>(), payoutArrValue = new ArrayList<String>();
    /**
     * Cause values that make a house or room selection load the payable-items list, and that, when
     * isuse is set, make choosing one of those items mandatory before saving.
     */
    private ArrayList<String> payCauseArr = new ArrayList<String>();
    /**
     * Starts true for a new record and false for an edit. While false, the radio and spinner
     * listeners ignore every event, so restoring a stored record does not trigger cascading
     * resets; roomBack sets it true after the first house list arrives.
     */
    private boolean isInit = false;
    /**
     * Set from the base-data response; when true, fillCont puts the stored house code into
     * editHouseId in edit mode.
     */
    private boolean customize = false;
    /**
     * Set from the base-data response; it makes choosing a payable item mandatory for the causes
     * in payCauseArr.
     */
    private boolean isuse = false;
    private boolean isFirst = false;
    /**
     * Milliseconds that fillCont and roomBack wait before applying a stored value whose list
     * depends on a selection made just before.
     */
    private int delayTime = 100;

    private UserEntity user;
    /**
     * The record being edited, built in getFinanceBasicMsgBack only in edit mode; the code reads
     * it only on paths where isInit is still false or isEdit is true.
     */
    private FinanceEntity contf;
    /**
     * Assigned in onStart's delayed runnable to handle 7892, and reassigned in spicalCallBack to
     * handle 7890; resetRoom sends 7890 to whichever handler is current at that moment.
     */
    private Handler handler;
    /**
     * Created only in fillCont's edit branch; roomBack sends it 7893, and it then selects the
     * stored house and fetches that house's room numbers.
     */
    private Handler houseHandler;
    /**
     * Also created only for edits; roomNumBack sends it 7894, and it then selects the stored room
     * id.
     */
    private Handler roomHandler;
    /**
     * Passed to the pay-list adapter; it handles 7891 by copying the chosen payable item into the
     * form.
     */
    private MyHandler adapterHandler=new MyHandler(this);
    private net.quavaro.hosting.common.DatePickerDialog datePickerDialog;
    private Handler mHandler = new Handler();
    /**
     * Shared by postSave and BackPost, so the photo files that BackPost adds go out in the same
     * request as the form fields.
     */
    HttpParams params;
    private Finace_Add_Edit_Adapter payAdapter;
    private ArrayList<IncomeRevenueEntity> paylist;

    public Dialog loadingShow;
    /**
     * Passed to PostUtil.postDefultStr with each save request. It is renewed only in
     * postBack.onSuccess, so a retry after a network failure reuses the same value.
     */
    private String randomstr;

    /**
     * Sets the mode from the extras, builds the controls that are needed before the server
     * answers, and ends with getFinanceBasicMsg, whose response triggers the rest of the setup.
     * The extras must carry "isEdit" as a string, and only "true" selects edit mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_add_edit_activity);
        randomstr = RandomUtils.random32();
        bundle = this.getIntent().getExtras();
        if (bundle.getString("isEdit").equals("true")) {
            isEdit = true;
            isInit = false;
            ((TextView) findViewById(R.id.pagetitle)).setText("财务编辑");
        } else {
            isEdit = false;
            isInit = true;
            ((TextView) findViewById(R.id.pagetitle)).setText("财务登记");
        }
        cal = Calendar.getInstance();
        // cal starts at the current time and gives the picker its starting date; onDatePickerClick
        // moves it to each date the user picks.
        cal.setTimeInMillis(System.currentTimeMillis());
        user = Find_User_Company_Utils.FindUser();
        loadingShow = new Loading(Finance_Add_Edit_Activity.this, R.style.MyDialog);
        params = new HttpParams();
        ImageView backBtn = (ImageView) this.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SetButton.setView(backBtn, Finance_Add_Edit_Activity.this, R.color.blue_base, R.color.bottomTxtHighLight);
        okBtn = (ImageView) this.findViewById(R.id.okbtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ispost) {
                    ispost = false;
                    postCont();
                }
            }
        });
        // roleSpiner is driven by index. Index 0 holds "roomer" and index 1 holds "landlord",
        // which is why setStatus and MyHandler pick 0 for income and 1 for expense.
        roleArr.add("租客");
        roleArr.add("房东");
        roleArrValue.add("roomer");
        roleArrValue.add("landlord");
        ownkindArr.add("他人欠公司");
        ownkindArr.add("公司欠他人");
        ownKindArrValue.add("1");
        ownKindArrValue.add("2");
        // These strings are compared for equality with the cause spinner's value in onSpinnerClick
        // and postCont.
        payCauseArr.add("signed_income");
        payCauseArr.add("rent_income");
        payCauseArr.add("signed_expend");
        payCauseArr.add("rent_expend");
        payCauseArr.add("1431066600882");
        payCauseArr.add("1431066768729");
        paylistview = (CustomHeightListView) findViewById(R.id.paylist);
        headView = LayoutInflater.from(this).inflate(R.layout.finance_add_listview_head, null);
        paylistview.addHeaderView(headView);
        // paylist is the adapter's data. Callers clear it and call refresh with 0 instead of
        // replacing the list object.
        paylist = new ArrayList<>();
        payAdapter = new Finace_Add_Edit_Adapter(paylist,adapterHandler);
        paylistview.setAdapter(payAdapter);
        // The pay list stays hidden until payListBack fills it.
        paylistview.setVisibility(View.GONE);
        editTime = new CustomDateInput(this, Finance_Add_Edit_Activity.this, R.id.editYear, R.id.editMonth, R.id.editDay);
        // Both date inputs start at today's date in year-month-day form, as produced by
        // formatTime.
        editTime.setDate(formatTime());
        editOwnTime = new CustomDateInput(this, Finance_Add_Edit_Activity.this, R.id.editYear2, R.id.editMonth2, R.id.editDay2);
        editOwnTime.setDate(formatTime());
        editGold = (EditText) this.findViewById(R.id.editGold);
        editGold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restores the normal background once an amount is typed, after postCont has
                // marked this field red; the other marked views have no such watcher here.
                if (editGold.getText().length() > 0) {
                    editGold.setBackgroundResource(R.drawable.post_input);
                }
            }
        });
        editOwnGold = (EditText) this.findViewById(R.id.editOwnGold);
        editRemark = (EditText) this.findViewById(R.id.editRemark);
        editHouseId = (EditText) findViewById(R.id.edithouseid);
        editHouseId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Clog.log("文字编辑后");
                // Every change to the house code sends a loadArea lookup, including the setText
                // that fillCont performs for a customized edit.
                getSpicalMsg();
            }
        });
        this.findViewById(R.id.editBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records which field the shared dialog should fill before opening it; case 2
                // below does the same for the refund date.
                nowChooseTime = 1;
                pickDate();
            }
        });
        this.findViewById(R.id.editOwnBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowChooseTime = 2;
                pickDate();
            }
        });
        datePickerDialog = new net.quavaro.hosting.common.DatePickerDialog(Finance_Add_Edit_Activity.this, R.style.HoloNotice, onDatePickerClick);

        // The type group is tagged "choose" with the values income and expend. Index 0 is income,
        // and both the permission check in fillCont and the 7892 handler rely on that order.
        chooseGroup = new CustomRadioGroup(this, Finance_Add_Edit_Activity.this, new int[]{R.id.choose1, R.id.choose2}, new String[]{"income", "expend"},
                new int[]{R.drawable.radio_normal_bg, R.drawable.radio_normal_bg},
                new int[]{R.drawable.radio_highlight_bg, R.drawable.radio_highlight_bg},
                "choose");

        // The lease-type group uses the tag "kind", as the kind spinner does; the two never
        // collide because radio groups report through onRadioClick and spinners through
        // onSpinnerClick.
        kindGroup = new CustomRadioGroup(this, Finance_Add_Edit_Activity.this, new int[]{R.id.kind1, R.id.kind2, R.id.kind3}, new String[]{"entire", "sharer", "other"},
                new int[]{R.drawable.radio_normal_bg, R.drawable.radio_normal_bg, R.drawable.radio_normal_bg},
                new int[]{R.drawable.radio_highlight_bg, R.drawable.radio_highlight_bg, R.drawable.radio_highlight_bg},
                "kind");
        roleSpiner = new CustomSpinner(this, R.id.ownrolespiner, Finance_Add_Edit_Activity.this, roleArr, roleArrValue, "role");
        ownKindSpiner = new CustomSpinner(this, R.id.ownkindspiner, Finance_Add_Edit_Activity.this, ownkindArr, ownKindArrValue, "ownkind");
        ownSpinner = new CustomSpinner(this, R.id.ownSpinner, Finance_Add_Edit_Activity.this, ownArr, ownValueArr, "own");
        // Fills the debt spinner in place, so its options exist before setStatus reads its value.
        resetOwn();
        // The remaining setup waits for this request's response.
        getFinanceBasicMsg();
    }

    /**
     * Defers creating the 7892 handler by 25 ms. getFinanceBasicMsgBack sends 7892 to this
     * handler, so that response must arrive after the runnable has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 7892) {
                            // In edit mode the stored type, lease type and debt flag are applied
                            // first. contf exists here because isInit is false only in edit mode,
                            // and since isInit is still false, any listener calls these selections
                            // cause are ignored.
                            if (!isInit) {
                                Clog.log("[GroupStart]");
                                if (contf.getType().equals("income")) {
                                    chooseGroup.setSelection(0);
                                } else {
                                    chooseGroup.setSelection(1);
                                }
                                Clog.log("类型：" + contf.getLeaseType());
                                // Any lease type other than entire or sharer selects the third
                                // option, "other".
                                if (contf.getLeaseType().equals("entire")) {
                                    kindGroup.setSelection(0);
                                } else if (contf.getLeaseType().equals("sharer")) {
                                    kindGroup.setSelection(1);
                                } else {
                                    kindGroup.setSelection(2);
                                }
                                // Only "0" means no debt; any other stored isdebt value selects
                                // the debt option.
                                if (contf.getIsdebt().equals("0")) {
                                    ownSpinner.setSelection(0);
                                } else {
                                    ownSpinner.setSelection(1);
                                }
                                Clog.log("[GroupEnd]");
                            }

                            // setStatus reads only controls created in onCreate, so it can run
                            // before fillCont builds the remaining spinners.
                            setStatus();
                            fillCont();
                        }
                    }
                };
            }
        }, 25);
    }

    /**
     * Hides the loading dialog and clears queued messages from each handler, so no pending 789x
     * message runs against the destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Clog.log("界面ondestory");
        loadingShow.dismiss();
        handler.removeCallbacksAndMessages(null);
        if (houseHandler != null) {
            houseHandler.removeCallbacksAndMessages(null);
        }
        if (roomHandler != null) {
            roomHandler.removeCallbacksAndMessages(null);
        }
        adapterHandler.removeCallbacksAndMessages(null);
        setContentView(R.layout.base_activity);
    }

    /**
     * Ignored while isInit is false. A type change refills the kind, cause, area, address, house,
     * room-number and pay-way lists, because the kind, cause and payee dictionaries differ between
     * income and expense. A lease-type change keeps kind and cause, but it empties the house and
     * room-number entries. Both cases clear the pay list and defer setStatus to the next main-loop
     * turn through mHandler.post.
     */
    @Override
    public void onRadioClick(String skind, String svalue) {
        if (isInit) {
            switch (skind) {
                case "choose":
                    // Selecting index 0 before resetKind and resetCause makes resetCause, which
                    // reads the kind selection, produce only the blank cause.
                    kindSpinner.setSelection(0);
                    resetKind();
                    resetCause();
                    resetArea();
                    resetAddr();
                    resetRoom();
                    roomSpinner.notifyDataSetChanged();
                    resetRoomNum();
                    resetPayWay();
                    paylist.clear();
                    payAdapter.refresh(paylist,0);
                    paylistview.setVisibility(View.GONE);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus();
                        }
                    });
                    break;
                case "kind":
                    resetArea();
                    resetAddr();
                    // The fetched house and room entries are cleared first, so resetRoom and
                    // resetRoomNum rebuild with only their blank entry.
                    roomArrLev1.clear();
                    roomArrLev2.clear();
                    resetRoom();
                    roomSpinner.notifyDataSetChanged();
                    resetRoomNum();
                    paylist.clear();
                    payAdapter.refresh(paylist,0);
                    paylistview.setVisibility(View.GONE);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Ignored while isInit is false. Each tag clears what depends on it: a cause change restarts
     * the area chain, an area change clears address and below, an address change refetches houses,
     * a house change refetches room numbers and possibly the pay list, and a room-number change
     * may refetch the pay list. A blank value at index 0 clears lists but sends no request.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        if (isInit) {
            switch (skind) {
                case "store":
                    break;
                case "kind":
                    resetCause();
                    break;
                case "cause":
                    // The area list is refilled too, so the address, house and room-number chain
                    // starts over.
                    resetAddr();
                    roomArrLev1.clear();
                    roomArrLev2.clear();
                    resetRoomNum();
                    resetRoom();
                    resetArea();
                    roomSpinner.notifyDataSetChanged();
                    break;
                case "area":
                    resetAddr();
                    roomArrLev1.clear();
                    roomArrLev2.clear();
                    resetRoomNum();
                    resetRoom();
                    roomSpinner.notifyDataSetChanged();
                    break;
                case "addr":
                    // Only room numbers are cleared here; roomBack replaces the house entries when
                    // getRoomNum gets its answer.
                    roomArrLev2.clear();
                    resetRoomNum();
                    if (!svalue.equals("")) {
                        getRoomNum();
                    }
                    break;
                case "roomBum":

                    break;
                case "room":
                    paylist.clear();
                    payAdapter.refresh(paylist,0);
                    paylistview.setVisibility(View.GONE);
                    resetRoomNum();
                    if (!svalue.equals("")) {
                        getBasicRoomNum();
                        paylist.clear();
                        payAdapter.refresh(paylist,0);
                        // For new records, the pay list is fetched on house selection unless the
                        // entry is sharer income, which waits for a room number in the roomNum
                        // case. It loads only when the cause is in payCauseArr, and because those
                        // values are distinct, at most one request is sent.
                        if(!isEdit){
                            if(!(chooseGroup.getChooseValue().equals("income")&&kindGroup.getChooseValue().equals("sharer")))
                                for (int i = 0; i < payCauseArr.size(); i++) {
                                    if (causeSpinner.getValue().equals(payCauseArr.get(i))) {
                                        getPayListMsg();
                                    }
                                }
                        }
                    }

                    break;
                case "roomNum":
                    if (!svalue.equals("") && !isEdit) {
                        // For sharer income, the pay list is fetched once a room number is chosen,
                        // so getPayListMsg can send the house and room ids together.
                        if (chooseGroup.getChooseValue().equals("income") && kindGroup.getChooseValue().equals("sharer"))
                            for (int i = 0; i < payCauseArr.size(); i++) {
                                if (causeSpinner.getValue().equals(payCauseArr.get(i))) {
                                    paylist.clear();
                                    payAdapter.refresh(paylist,0);
                                    paylistview.setVisibility(View.GONE);
                                    getPayListMsg();
                                }
                            }
                    }
                    break;
                case "own":
                    // Shows or hides the debt rows to match the new debt choice.
                    setStatus();
                    break;
            }
        }
    }

    /**
     * Applies labels and visibility from the current type, lease type and debt choice without
     * changing any list contents. Income selects role index 0 and expense index 1. layoutRoom is
     * visible only for sharer, and the four debt rows show for any debt value other than "0".
     */
    public void setStatus() {
        if (chooseGroup.getChooseValue().equals("income")) {
            Clog.log("设置收入布局");
            ((TextView) this.findViewById(R.id.labelCause)).setText("收入原因:");
            ((TextView) this.findViewById(R.id.labelGold)).setText("收入金额:");
            roleSpiner.setSelection(0);
        } else if (chooseGroup.getChooseValue().equals("expend")) {
            Clog.log("设置支出布局");
            ((TextView) this.findViewById(R.id.labelCause)).setText("支出原因:");
            ((TextView) this.findViewById(R.id.labelGold)).setText("支出金额:");
            roleSpiner.setSelection(1);
        }
        if (kindGroup.getChooseValue().equals("entire")) {
            this.findViewById(R.id.layoutRoom).setVisibility(View.GONE);
        } else if (kindGroup.getChooseValue().equals("sharer")) {
            this.findViewById(R.id.layoutRoom).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.layoutRoom).setVisibility(View.GONE);
        }
        if (ownSpinner.getValue().equals("0")) {
            this.findViewById(R.id.layoutOwn1).setVisibility(View.GONE);
            this.findViewById(R.id.layoutOwn2).setVisibility(View.GONE);
            this.findViewById(R.id.ownkind).setVisibility(View.GONE);
            this.findViewById(R.id.ownrole).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.layoutOwn1).setVisibility(View.VISIBLE);
            this.findViewById(R.id.layoutOwn2).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ownkind).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ownrole).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dependent spinners once the base data has arrived, resetting each one right after
     * creating it. The order matters: resetCause reads kindSpinner and resetAddr reads
     * areaSpinner, so each parent spinner is built first. In edit mode it then restores stored
     * values from the top of the chain down. For a new record it applies the permission checks to
     * the type group.
     */
    private void fillCont() {
        storeArr.clear();
        storeValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity storeEntity = tmpDicArr.get(i);
            storeArr.add(storeEntity.getDiname());
            storeValueArr.add(storeEntity.getDivalue());
        }
        // Store options have no blank entry, so the first store is the default selection.
        storeSpinner = new CustomSpinner(this, R.id.storeSpinner, Finance_Add_Edit_Activity.this, storeArr, storeValueArr, "store");

        kindSpinner = new CustomSpinner(this, R.id.kindSpinner, Finance_Add_Edit_Activity.this, kindArr, kindValueArr, "kind");
        resetKind();

        causeSpinner = new CustomSpinner(this, R.id.causeSpinner, Finance_Add_Edit_Activity.this, causeArr, causeValueArr, "cause");
        resetCause();

        areaSpinner = new CustomSpinner(this, R.id.areaSpinner, Finance_Add_Edit_Activity.this, areaArr, areaValueArr, "area");
        resetArea();

        addrSpinner = new CustomSpinner(this, R.id.addrSpinner, Finance_Add_Edit_Activity.this, addrArr, addrValueArr, "addr");
        resetAddr();

        roomSpinner = new CustomSpinner(this, R.id.roomSpinner, Finance_Add_Edit_Activity.this, roomArr, roomValueArr, "room");
        resetRoom();
        roomSpinner.notifyDataSetChanged();

        roomNumSpinner = new CustomSpinner(this, R.id.roomNumSpinner, Finance_Add_Edit_Activity.this, roomNumArr, roomNumValueArr, "roomNum");
        resetRoomNum();

        payWaySpinner = new CustomSpinner(this, R.id.getpaySpinner, Finance_Add_Edit_Activity.this, payWayArr, payWayValueArr, "payway");
        resetPayWay();

        if (!isInit) {
            if(customize){
                editHouseId.setText(contf.getHousecode());
            }
            storeSpinner.showValue(contf.getStore());
            kindSpinner.showValue(contf.getKind());

            // Runs after delayTime so the stored kind selection is in place when resetCause reads
            // it to build the cause list.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetCause();
                    causeSpinner.showValue(contf.getCause());
                }
            }, delayTime);

            areaSpinner.showValue(contf.getArea());

            // The same delay applies here: resetAddr reads the area selection shown above, and
            // getRoomNum then loads the houses for the stored address.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    resetAddr();
                    addrSpinner.showValue(contf.getAddr());
                    Clog.log("开始获取门牌号");
                    getRoomNum();
                }
            }, delayTime);

            // Chooses the amount from the "type" extra: income reads money, and any other type
            // reads expendMoney.
            if (bundle.getString("type").equals("income")) {
                editGold.setText(contf.getMoney());
            } else {
                editGold.setText(contf.getExpendMoney());
            }
            editTime.setDate(contf.getTallytime());
            editRemark.setText(contf.getRemark());
            // Debt fields are filled only when the "isdebt" extra is not "0"; in edit mode the
            // extras must include "type", "isdebt", "housenumber" and "room".
            if (!bundle.getString("isdebt").equals("0")) {
                editOwnGold.setText(contf.getDebtmoney());
                editOwnTime.setDate(contf.getRefundtime());
                roleSpiner.showValue(contf.getIdentity());
                ownKindSpiner.showValue(contf.getOwnkind());
            }
            // roomBack's 7893 has an effect only here, so house selection is restored only for
            // edits; after the stored house is selected, getBasicRoomNum's response sends 7894 to
            // roomHandler.
            houseHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 7893) {
                        roomSpinner.showValue(contf.getHomeid());
                        getBasicRoomNum();
                    }
                }
            };
            roomHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 7894) {
                        roomNumSpinner.showValue(contf.getRoomid());
                    }
                }
            };
        } else {
            if (!isEdit) {
                // This branch runs only for a new record. Without the income permission, the
                // income option is disabled and expense is selected; otherwise, without the
                // expense permission, the reverse happens. With both permissions nothing changes.
                if (!Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction1.action")) {
                    chooseGroup.shutDown(0);
                    chooseGroup.setSelection(1);
                } else if (!Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction2.action")) {
                    chooseGroup.shutDown(1);
                    chooseGroup.setSelection(0);
                }
            }
        }
    }

    /**
     * Refills the kinds from the income or expense kind dictionary and inserts a blank entry at
     * index 0, so dictionary entry n appears at spinner index n + 1.
     */
    private void resetKind() {
        kindArr.clear();
        kindValueArr.clear();
        if (chooseGroup.getChooseValue().equals("income")) {
            ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("incomeKind");
            for (int i = 0; i < tmpArr.size(); i++) {
                DictEntity kindEntity = tmpArr.get(i);
                kindArr.add(kindEntity.getDiname());
                kindValueArr.add(kindEntity.getDivalue());
            }
        } else {
            ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("expendKind");
            for (int i = 0; i < tmpArr.size(); i++) {
                DictEntity kindEntity = tmpArr.get(i);
                kindArr.add(kindEntity.getDiname());
                kindValueArr.add(kindEntity.getDivalue());
            }
        }
        kindArr.add(0, "");
        kindValueArr.add(0, "");
        kindSpinner.notifyDataSetChanged();
    }

    /**
     * Maps the kind selection back to its dictionary entry by removing the blank: selection 3
     * reads entry 2 of the kind dictionary, and that entry's children become the causes. With
     * selection 0, only the blank cause remains. It checks chooseGroup the same way resetKind
     * does, so both read the same dictionary.
     */
    private void resetCause() {
        causeArr.clear();
        causeValueArr.clear();
        int parentSelect = kindSpinner.getSelection();
        if (kindSpinner.getSelection() != 0) {
            parentSelect--;
            ArrayList<DictEntity> childDict;
            if (chooseGroup.getChooseValue().equals("income")) {
                ArrayList<DictEntity> tmpDict = Find_Dic_Utils.findAll("incomeKind");
                childDict = Find_Dic_Utils.findChild("incomeKind", tmpDict.get(parentSelect).getId());
            } else {
                ArrayList<DictEntity> tmpDict = Find_Dic_Utils.findAll("expendKind");
                Clog.log("expendKind:" + tmpDict.size() + "parentSelect:" + parentSelect);
                childDict = Find_Dic_Utils.findChild("expendKind", tmpDict.get(parentSelect).getId());
            }
            for (int i = 0; i < childDict.size(); i++) {
                DictEntity kindEntity = childDict.get(i);
                causeArr.add(kindEntity.getDiname());
                causeValueArr.add(kindEntity.getDivalue());
            }
        }
        causeArr.add(0, "");
        causeValueArr.add(0, "");
        causeSpinner.notifyDataSetChanged();
    }

    /**
     * Payment methods come from the income or expense payee dictionary with no blank entry, so the
     * first method is selected by default.
     */
    private void resetPayWay() {
        payWayArr.clear();
        payWayValueArr.clear();
        ArrayList<DictEntity> tmpDic;
        if (chooseGroup.getChooseValue().equals("income")) {
            tmpDic = Find_Dic_Utils.findAll("payee");
        } else {
            tmpDic = Find_Dic_Utils.findAll("payee_expend");
        }
        for (int i = 0; i < tmpDic.size(); i++) {
            payWayArr.add(tmpDic.get(i).getDiname());
            payWayValueArr.add(tmpDic.get(i).getDivalue());
        }
        payWaySpinner.notifyDataSetChanged();
    }

    /**
     * Fills the areas from the area dictionary with a blank entry at index 0; resetAddr subtracts
     * one from the area selection to find the chosen area.
     */
    private void resetArea() {
        areaArr.clear();
        areaValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("area");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity areaEntity = tmpDicArr.get(i);
            areaArr.add(areaEntity.getDiname());
            areaValueArr.add(areaEntity.getDivalue());
        }
        areaArr.add(0, "");
        areaValueArr.add(0, "");
        areaSpinner.notifyDataSetChanged();
    }

    /**
     * Addresses are the area dictionary's child entries whose parent id equals the chosen area's
     * id; area selection 2 reads area entry 1. With no area chosen, only the blank remains.
     * isFromEdit decides which notify call refreshes the spinner.
     */
    private void resetAddr() {
        addrArr.clear();
        addrValueArr.clear();
        int parentSelect = areaSpinner.getSelection();
        if (areaSpinner.getSelection() != 0) {
            parentSelect--;
            DictEntity tmpDict = Find_Dic_Utils.findAll("area").get(parentSelect);
            String addrparentId = tmpDict.getId();
            ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findChildAll("area");
            for (int i = 0; i < tmpDicArr.size(); i++) {
                DictEntity addrEntity = tmpDicArr.get(i);
                if (addrEntity.getParentId().equals(addrparentId)) {
                    addrArr.add(addrEntity.getDiname());
                    addrValueArr.add(addrEntity.getDivalue());
                }
            }
        }
        addrArr.add(0, "");
        addrValueArr.add(0, "");
        if(!isFromEdit){
            addrSpinner.notifyDataSetChanged();
        }else {
            addrSpinner.adapter.notifyDataSetChanged();
        }
        Clog.log("----------重置地址");
    }

    /**
     * Rebuilds the house options from roomArrLev1 as "room(houseCode)" labels keyed by house id,
     * with a blank entry first. The 7890 message lets a handler installed by spicalCallBack select
     * a looked-up house once the list is rebuilt; the onStart handler ignores 7890.
     */
    private void resetRoom() {
        roomArr.clear();
        roomValueArr.clear();
        for (int i = 0; i < roomArrLev1.size(); i++) {
            RoomEntity addrEntity = roomArrLev1.get(i);
            roomArr.add(addrEntity.getRoom() + "(" + addrEntity.getHouseCode() + ")");
            roomValueArr.add(addrEntity.getId());
        }
        roomArr.add(0, "");
        roomValueArr.add(0, "");
        roomSpinner.adapter.notifyDataSetChanged();
        if (handler != null)
            handler.sendEmptyMessage(7890);
    }

    /**
     * Room-number labels take the form "roomNumber(name)", with a fixed no-tenant label in place
     * of an empty name. The values are the room ids, with a blank entry first.
     */
    private void resetRoomNum() {
        roomNumArr.clear();
        roomNumValueArr.clear();
        roomSpinner.getValue();
        for (int i = 0; i < roomArrLev2.size(); i++) {
            BasicRoomEntity roomNumEntity = roomArrLev2.get(i);
            String name;
            if (roomNumEntity.getName().equals("")) {
                name = "无租客";
            } else {
                name = roomNumEntity.getName();
            }
            roomNumArr.add(roomNumEntity.getRoomNumber() + "(" + name + ")");
            roomNumValueArr.add(roomNumEntity.getId());
        }
        roomNumArr.add(0, "");
        roomNumValueArr.add(0, "");
        roomNumSpinner.notifyDataSetChanged();
    }

    /**
     * Value "0" means no debt and "1" means debt; postCont, postSave, setStatus and the 7892
     * handler compare against these strings.
     */
    private void resetOwn() {
        ownArr.clear();
        ownValueArr.clear();
        ownArr.add("无欠款");
        ownArr.add("有欠款");
        ownValueArr.add("0");
        ownValueArr.add("1");
        ownSpinner.notifyDataSetChanged();
    }

    /**
     * Opens the picker at cal's date, which is today at first and afterwards the last date picked
     * in either field.
     */
    private void pickDate() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.init(year, month, day, true);
        datePickerDialog.show();
    }

    /**
     * On confirm, stores the picked date in cal and writes it, formatted, into the field that
     * nowChooseTime selects. On cancel, cal and both fields stay as they were.
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                switch (nowChooseTime) {
                    case 0:
                        break;
                    case 1:
                        editTime.setDate(formatTime());
                        break;
                    case 2:
                        editOwnTime.setDate(formatTime());
                        break;
                }
            }
        }
    };

    /**
     * Formats cal as the year followed by a two-digit month and day. Calendar months start at 0,
     * so month index 2 with day 5 appends "-03-05" after the year.
     */
    private String formatTime() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year);
        if ((month + 1) < 10) {
            stringBuilder.append("-0").append((month + 1));
        } else {
            stringBuilder.append("-").append((month + 1));
        }
        if (day < 10) {
            stringBuilder.append("-0").append(day);
        } else {
            stringBuilder.append("-").append(day);
        }
        return stringBuilder.toString();
    }

    /**
     * Validates the form, paints each failing view red and saves only if nothing failed. An edit
     * goes straight to postSave, while a new record first goes through postCheck's duplicate
     * check. A date input fails when its year has fewer than 4 characters or its month or day
     * fewer than 2.
     */
    public void postCont() {
        errorArr.clear();
        if (kindSpinner.getValue().equals("")) {
            errorArr.add(kindSpinner.getSpinner());
        }
        if (causeSpinner.getValue().equals("")) {
            errorArr.add(causeSpinner.getSpinner());
        }
        if (editTime.getYear().length() < 4 || editTime.getDay().length() < 2 || editTime.getMonth().length() < 2) {
            errorArr.add(this.findViewById(R.id.containerTime));
        }
        if (editGold.getText().length() < 1) {
            errorArr.add(editGold);
        }
        // With a debt, the debt amount, the refund date and a house are also required.
        if (ownSpinner.getValue().equals("1")) {
            if (editOwnGold.getText().length() < 1) {
                errorArr.add(editOwnGold);
            }
            if (editOwnTime.getYear().length() < 4 || editOwnTime.getDay().length() < 2 || editOwnTime.getMonth().length() < 2) {
                errorArr.add(this.findViewById(R.id.owntimlayout));
            }
            if (roomSpinner.getValue().equals("")) {
                errorArr.add(roomSpinner.getSpinner());
            }
        }

        // This applies only to causes in payCauseArr. When isuse is set, an item must be chosen
        // from a non-empty pay list, and the record needs a room number for sharer income or a
        // house for anything else.
        for (int i = 0; i < payCauseArr.size(); i++) {
            if (causeSpinner.getValue().equals(payCauseArr.get(i))) {
                if(isuse){
                    Clog.log("------收支列表数组的size:"+payAdapter.chooseMap.size());
                    if(paylist.size()>0){
                        if(payAdapter.chooseMap.size()<1){
                            errorArr.add(paylistview);
                        }
                    }else{
                        errorArr.add(paylistview);
                    }
                }
                if (kindGroup.getChooseValue().equals("sharer") && chooseGroup.getChooseValue().equals("income")) {
                    if (roomNumSpinner.getValue().equals("")) {
                        errorArr.add(roomNumSpinner.getSpinner());
                    }
                } else {
                    if (roomSpinner.getValue().equals("")) {
                        errorArr.add(roomSpinner.getSpinner());
                    }
                }
            }
        }

        for (int i = 0; i < errorArr.size(); i++) {
            errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        // Nothing is sent while any view is marked.
        if (errorArr.size() > 0) {

        } else if (isEdit) {
            postSave();
        } else {
            postCheck();
        }
    }


    /**
     * Adds each photo in postImgArr whose path has more than 3 characters as file1, file2 and so
     * on, numbered by list position, so a skipped photo leaves a gap in the numbering. It then
     * posts the shared params from onPostExecute on the main thread, with a random n value in the
     * URL.
     */
    public class BackPost extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            for (int i = 0; i < postImgArr.size(); i++) {
                if (postImgArr.get(i).getPath().length() > 3) {
                    params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：" + "file" + (i + 1) + "  " + new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Core.getKJHttp().post(App.siteUrl + "financeController/saveFinance.action?n=" + Math.random(), params, postBack);
        }
    }


    /**
     * Handles the duplicate check. If the server reports "exist" as "yes", the user can either
     * save anyway or cancel; any other answer saves at once. Cancelling leaves nothing posted and
     * the loading dialog hidden.
     */
    private HttpCallBack checkBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("check");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                if (new JSONObject(t).optString("exist").equals("yes")) {
                    loadingShow.hide();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Finance_Add_Edit_Activity.this);
                    builder.setTitle("提示");
                    builder.setMessage("已有该条财务是否继续");

                    //为builder添加按钮
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Loading is shown again here because it was hidden before the
                            // question dialog appeared.
                            loadingShow.show();
                            postSave();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    postSave();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.hide();
        }
    };

    /**
     * Sends the house, room, cause, kind, type, date and company that identify an entry. It uses
     * its own params so the shared save params stay untouched, and it passes an empty random
     * string to PostUtil.postDefultStr where postSave passes randomstr.
     */
    private void postCheck() {
        HttpParams params = new HttpParams();
        loadingShow.show();
        params.put("houseid", roomSpinner.getValue());
        params.put("roomid", roomNumSpinner.getValue());
        params.put("cause", causeSpinner.getValue());
        params.put("kind", kindSpinner.getValue());
        params.put("type", chooseGroup.getChooseValue());
        params.put("tallytime", editTime.getDate());
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "financeController/checkFinanceIsExist.action?n=" + Math.random(), params, checkBack);

    }

    /**
     * Fills the shared params with every form field, adds identifiers looked up in the house and
     * room lists, and then branches on edit or insert. Edits send the stored record's ids with
     * handle "update". Inserts send the user's company, a role URL chosen by type, and a pay
     * status taken from the chosen pay-list item. BackPost then adds the photos and sends the
     * request.
     */
    private void postSave() {
        BackPost backPost = new BackPost();
        params.put("source", "android");
        params.put("area", areaSpinner.getValue());
        params.put("store", storeSpinner.getValue());
        params.put("roomnumber", roomNumSpinner.getStr());
        params.put("housenumber", roomSpinner.getStr());
        params.put("tallytime", editTime.getDate());
        params.put("type", chooseGroup.getChooseValue());
        params.put("cause", causeSpinner.getValue());
        params.put("kind", kindSpinner.getValue());
        params.put("isdebt", ownSpinner.getValue());
        params.put("roomid", roomNumSpinner.getValue());
        params.put("houses", addrSpinner.getValue());
        params.put("leaseType", kindGroup.getChooseValue());
        params.put("houseid", roomSpinner.getValue());
        params.put("payee", payWaySpinner.getValue());
        params.put("loginname", user.getLoginname());
        params.put("remark", EmojiUtil.filterEmoji(editRemark.getText().toString()));
        // With no debt, the four debt fields are sent empty.
        if (ownSpinner.getValue().equals("0")) {
            params.put("refundtime", "");
            params.put("debtmoney", "");
            params.put("identity", "");
            params.put("debtType", "");
        } else {
            params.put("debtmoney", editOwnGold.getText().toString());
            params.put("refundtime", EmojiUtil.filterEmoji(editOwnTime.getDate()));
            params.put("identity", roleSpiner.getValue());
            params.put("debtType", ownKindSpiner.getValue());
        }
        // "number" carries the house code of the selected house, found by its id in roomArrLev1;
        // if nothing matches, the key is not set.
        for (int i = 0; i < roomArrLev1.size(); i++) {
            if (roomArrLev1.get(i).getId().equals(roomSpinner.getValue())) {
                params.put("number", roomArrLev1.get(i).getHouseCode());
                Clog.log("房源编号:" + roomArrLev1.get(i).getTenantsid());
            }
        }
        // The tenant id comes from the room-number list when the lease type is "sharer",
        // and from the house list otherwise.
        if (kindGroup.getChooseValue().equals("sharer")) {
            for (int i = 0; i < roomArrLev2.size(); i++) {
                if (roomArrLev2.get(i).getId().equals(roomNumSpinner.getValue())) {
                    params.put("tenantsid", roomArrLev2.get(i).getTenantsid());
                    Clog.log("租客id:" + roomArrLev2.get(i).getTenantsid());
                }
            }
        } else {
            for (int i = 0; i < roomArrLev1.size(); i++) {
                if (roomArrLev1.get(i).getId().equals(roomSpinner.getValue())) {
                    Clog.log("租客id:" + roomArrLev1.get(i).getTenantsid());
                    params.put("tenantsid", roomArrLev1.get(i).getTenantsid());
                }
            }
        }
        // Highlights the OK button while the save runs; postBack's callbacks restore its colour.
        okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
        if (isEdit) {
            params.put("payStatus", "");
            params.put("budgetid", contf.getBudgetid());
            params.put("handle", "update");
            params.put("userid", user.getUserid());
            params.put("companyid", contf.getCompanyid());
            params.put("debtid", contf.getDebtid());
            params.put("id", contf.getId());
            params.put("roleUrl", "/financeManageController/editorFinanceTransaction3.action");
            if (chooseGroup.getChooseValue().equals("income")) {
                params.put("money", editGold.getText().toString());
                params.put("expendMoney", "");
            } else {
                params.put("expendMoney", editGold.getText().toString());
                params.put("money", "");
            }
        } else {
            // Flag 2 maps to pay status "2" and flag 1 to "3", and each takes its budget id from
            // chooseMap under the same key; any other flag sends both values empty.
            if (payAdapter.flag == 2) {
                params.put("payStatus", "2");
                IncomeRevenueEntity incomeRevenueEntity = payAdapter.chooseMap.get(2);
                params.put("budgetid", incomeRevenueEntity.getId());
            } else if (payAdapter.flag == 1) {
                IncomeRevenueEntity incomeRevenueEntity = payAdapter.chooseMap.get(1);
                params.put("payStatus", "3");
                params.put("budgetid", incomeRevenueEntity.getId());
            } else {
                params.put("payStatus", "");
                params.put("budgetid", "");
            }
            params.put("handle", "insert");
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());
            if (chooseGroup.getChooseValue().equals("income")) {
                params.put("money", editGold.getText().toString());
                params.put("expendMoney", "");
                params.put("roleUrl", "/financeManageController/editorFinanceTransaction1.action");
            } else {
                params.put("expendMoney", editGold.getText().toString());
                params.put("money", "");
                params.put("roleUrl", "/financeManageController/editorFinanceTransaction2.action");
            }
        }
        // randomstr goes out with this request and stays the same until postBack.onSuccess renews
        // it.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", randomstr, Finance_Add_Edit_Activity.this);
        Clog.log("种类 " + chooseGroup.getChooseValue());

        backPost.execute(0);
    }

    /**
     * Loads the houses for the chosen address and lease type, and roomBack fills roomArrLev1 from
     * the response. The loading dialog is hidden in edit mode; for a new record it is shown unless
     * the call comes from spicalCallBack's lookup.
     */
    public void getRoomNum() {
        if (isEdit) {
            loadingShow.hide();
        } else if (!isFromEdit){
            loadingShow.show();
        }

        HttpParams param = new HttpParams();
        param.put("houses", addrSpinner.getValue());
        param.put("leaseType", kindGroup.getChooseValue());
        param.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(param, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "financeController/findRoomTransaction.action?n=" + Math.random(), param, roomBack);
    }

    /**
     * Loads the room numbers of the selected house into roomArrLev2 through roomNumBack; the
     * loading dialog shows only for new records.
     */
    public void getBasicRoomNum() {
        if(isEdit){
            loadingShow.hide();
        }else{
            loadingShow.show();
        }

        HttpParams param = new HttpParams();
        param.put("houses", roomSpinner.getValue());
        param.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(param, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "financeController/findHouseTransaction?n=", param, roomNumBack);
    }

    /**
     * Requests the payable items for the current selection. For income, the id is the house id
     * joined to the room id by a dash, so house H1 with no room sends "H1-" and with room R2 sends
     * "H1-R2". For expense, the id is the house id alone. A lease type other than entire or sharer
     * sends no id.
     */
    private void getPayListMsg() {
        Clog.log("收支列表:" + chooseGroup.getChooseValue());
        loadingShow.show();
        String roomid;
        HttpParams params=new HttpParams();
        if (roomNumSpinner.getValue().equals("")) {
            roomid = "";
        } else {
            roomid = roomNumSpinner.getValue();
        }
        if (chooseGroup.getChooseValue().equals("income")) {
            Clog.log(kindGroup.getChooseValue());
            switch (kindGroup.getChooseValue()) {
                case "entire":
                    params.put("id", roomSpinner.getValue()+"-"+roomid);
                    break;
                case "sharer":
                    params.put("id", roomSpinner.getValue()+"-"+roomid);
                    break;
            }
            params.put("leaseType",kindGroup.getChooseValue());
            params.put("companyid", user.getCompanyid());
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
            Core.getKJHttp().post(App.siteUrl + "financeController/incomeForFinanceList?n=", params, payListBack);

        } else if (chooseGroup.getChooseValue().equals("expend")) {
            switch (kindGroup.getChooseValue()) {
                case "entire":
                    params.put("id", roomSpinner.getValue());
                    break;
                case "sharer":
                    params.put("id", roomSpinner.getValue());
                    break;
            }
            params.put("companyid", user.getCompanyid());
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
            Core.getKJHttp().post(App.siteUrl + "financeController/expendForFinanceList?n=", params, payListBack);
        }

    }

    /**
     * Replaces roomArrLev1 with the returned houses, skipping entries with a blank id, and
     * rebuilds the house list. In edit mode, the first response also selects the house named by
     * the "housenumber" extra and, after delayTime, the room number matching the "room" extra. It
     * then sets isInit so that later user changes cascade.
     */
    private HttpCallBack roomBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "financeController/findRoomTransaction.action?n=xx&houses=" + addrSpinner.getValue() + "&type=&leaseType=" + kindGroup.getChooseValue() + "&companyId=" + user.getCompanyid());
        }

        @Override
        public void onSuccess(String t) {
            // Any room-list response clears the OK guard.
            ispost = false;
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log("result:" + responseStr);
            loadingShow.hide();
            try {
                JSONArray jsonArr = new JSONArray(responseStr);
                roomArrLev1.clear();
                // Each array element is cast to JSONObject, so the response must be an array of
                // objects.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArr.opt(i);
                    if (!jsonObj.getString("id").equals("")) {
                        RoomEntity roomEntity = new RoomEntity();
                        roomEntity.setId(jsonObj.getString("id"));
                        roomEntity.setHouseCode(jsonObj.getString("houseCode"));
                        roomEntity.setTenantsid(jsonObj.getString("tenantsid"));
                        roomEntity.setRoom(jsonObj.getString("room"));
                        roomArrLev1.add(roomEntity);
                    }
                }

                resetRoom();
                // houseHandler exists only in edit mode, so 7893 restores the stored house only
                // there.
                if (null != houseHandler)
                    houseHandler.sendEmptyMessage(7893);

                // The lookup started by spicalCallBack is complete here, so later address resets
                // and house loads go back to their normal behaviour.
                isFromEdit=false;
                if (!isInit) {
                    roomSpinner.show(bundle.getString("housenumber"));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            roomSpinner.getValue();
                            // Compares the room numbers already in roomArrLev2 with the "room"
                            // extra and selects the first match.
                            for (int i = 0; i < roomArrLev2.size(); i++) {
                                BasicRoomEntity roomNumEntity = roomArrLev2.get(i);
                                if (roomNumEntity.getRoomNumber().equals(bundle.getString("room"))) {
                                    roomNumSpinner.show(roomNumEntity.getRoomNumber());
                                    break;
                                }
                            }
                        }
                    }, delayTime);
                }
                // From this point on, the listeners act on every change.
                isInit = true;

            } catch (JSONException e) {
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };

    /**
     * Reads the "number" array into roomArrLev2 and stops at the first entry with a blank id,
     * dropping any entries after it. It then rebuilds the room list and sends 7894, which only the
     * edit-mode roomHandler handles.
     */
    private HttpCallBack roomNumBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "financeController/findHouseTransaction?n=xx&houses=" + roomSpinner.getValue() + "&companyId=" + user.getCompanyid());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("result:" + t);
            loadingShow.hide();
            roomArrLev2.clear();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // If "number" is missing, getJSONArray throws a JSONException and the error toast
                // appears, with roomArrLev2 already cleared.
                JSONArray jsonArray = jsonObject.getJSONArray("number");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj2 = (JSONObject) jsonArray.opt(i);
                    if (jsonObj2.getString("id").equals("")) {
                        break;
                    }
                    BasicRoomEntity roomEntity2 = new BasicRoomEntity();
                    roomEntity2.setId(jsonObj2.getString("id"));
                    roomEntity2.setName(jsonObj2.getString("name"));
                    roomEntity2.setTenantsid(jsonObj2.getString("tenantsid"));
                    roomEntity2.setRoomNumber(jsonObj2.getString("roomNumber"));
                    roomArrLev2.add(roomEntity2);
                }
                resetRoomNum();
                if (null != roomHandler)
                    roomHandler.sendEmptyMessage(7894);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.hide();
        }
    };


    /**
     * Handles the save response. Status 1 shows the server's message and keeps the form open. Any
     * other status reports success, returns result code 7 with "result" set to "ok", and closes
     * the activity. Every response renews randomstr and restores the OK button colour.
     */
    private HttpCallBack postBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:add");
        }

        @Override
        public void onSuccess(String t) {
            // Set true on every response, so the OK click handler does nothing after this.
            ispost = true;
            super.onSuccess(t);
            Clog.log("保存结果：" + t);
            randomstr = RandomUtils.random32();
            loadingShow.hide();
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            try {
                JSONObject jsonObj = new JSONObject(t);
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show(jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                } else {
                    if (isEdit) {
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(7, intent);
                    finish();
                }
            } catch (JSONException e) {
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };
    /**
     * Replaces paylist with the items returned under "result", then refreshes the adapter and
     * shows the list. For expense, the amount shown is payMoney as sent; for income it is the
     * total computed below.
     */
    private HttpCallBack payListBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            if (chooseGroup.getChooseValue().equals("income")) {
                Clog.log("start:" + App.siteUrl + "financeController/incomeForFinanceList?n=xx&id" + roomSpinner.getValue() + "&leaseType=" + kindGroup.getChooseValue() + "&companyId=" + user.getCompanyid());
            } else {
                Clog.log("start:" + App.siteUrl + "financeController/expendForFinanceList?n=xx&id" + roomSpinner.getValue() + "&companyId=" + user.getCompanyid());
            }

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("收支列表：" + t);
            paylist.clear();
            try {
                JSONObject object = new JSONObject(t);
                JSONArray arr = object.optJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    IncomeRevenueEntity entity = new IncomeRevenueEntity();
                    entity.setId(obj.optString("id"));
                    entity.setCountNum(obj.optString("payCount"));
                    double overdue;
                    // isNull is true for a missing key as well as for an explicit null, and either
                    // way the overdue amount is stored as empty.
                    if (obj.isNull("overdueMoney")) {
                        entity.setOverdueMoney("");
                        overdue = 0.00;
                    } else {
                        entity.setOverdueMoney(obj.optString("overdueMoney"));
                        overdue = parseMoney(obj.optString("overdueMoney"));
                    }
                    if (chooseGroup.getChooseValue().equals("income")) {
                        entity.setPayMoney(obj.optString("payMoney"));
                        double pay = parseMoney(obj.optString("payMoney"));
                        double content = parseMoney(obj.optString("contentMoney"));
                        double advance = parseMoney(obj.optString("advancemoney"));
                        double service = parseMoney(obj.optString("serviceMoney"));
                        double other = parseMoney(obj.optString("othermoney2"));
                        // The income total is the sum of every fee field. For example, overdue 10,
                        // pay 1000, content 50, advance 0, service 20 and other 5 gives "1085.0",
                        // since a double is concatenated to a string. A missing or non-numeric
                        // field counts as 0.
                        double total = overdue + pay + content + advance + service + other;
                        entity.setCountMoney(total + "");
                    } else {
                        entity.setCountMoney(obj.optString("payMoney"));
                    }
                    entity.setPayStatus(obj.optString("payStatus"));
                    entity.setValidDate(obj.optString("validDate"));
                    entity.setPayDate(obj.optString("payDate"));
                    paylist.add(entity);
                }
                // The adapter is refreshed with 0 after every rebuild; MyHandler later reads the
                // adapter's flag and chooseMap once the user picks an item.
                payAdapter.refresh(paylist,0);
                paylistview.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试", Toast.LENGTH_LONG);
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.hide();
        }
    };

    /**
     * Double.parseDouble throws NumberFormatException on empty or non-numeric text, and this
     * method turns that into 0. For example, "12.5" gives 12.5 and " 7 " gives 7, because
     * surrounding whitespace is trimmed.
     */
    private double parseMoney(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.00;
        }
    }

    /**
     * Looks up where a typed house code belongs, given the store, lease type and company, and
     * spicalCallBack applies the answer. It reads storeSpinner, which fillCont creates.
     */
    private void getSpicalMsg() {
        HttpParams params = new HttpParams();
        params.put("store", storeSpinner.getValue());
        params.put("number", editHouseId.getText().toString());
        params.put("leaseType",kindGroup.getChooseValue());
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "financeController/loadArea?n=", params, spicalCallBack);
    }

    /**
     * Applies a house-code lookup in three steps. It selects the returned area and refills the
     * addresses. It then selects the returned address and loads its houses. Once roomBack's
     * resetRoom sends 7890, it selects the returned house id. Each value is matched against a
     * value list, and because the spinner shows that same list, the matched index is also the
     * spinner index.
     */
    private HttpCallBack spicalCallBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log(App.siteUrl + "financeController/loadArea?n=xx&store=" + storeSpinner.getValue() + "&companyId=" + user.getCompanyid()+"&number="+editHouseId.getText().toString()+"&leaseType="+kindGroup.getChooseValue());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("定制功能："+t);
            try {
                JSONObject object=new JSONObject(t);
                for(int i=0;i<areaValueArr.size();i++){
                    if(object.optString("area").equals(areaValueArr.get(i))){
                        areaSpinner.setSelection(i);
                        // Set before resetAddr, so resetAddr notifies the adapter directly and the
                        // getRoomNum call below does not show the loading dialog.
                        isFromEdit=true;
                        resetAddr();
                    }
                }
                for(int i=0;i<addrValueArr.size();i++){
                    if(object.optString("houses").equals(addrValueArr.get(i))){
                        addrSpinner.setSelection(i);
                        Clog.log("====addrgetvale: "+addrSpinner.getValue());
                        getRoomNum();
                        // Installed after getRoomNum starts. roomBack runs later on the main
                        // thread, so this handler is already current when resetRoom sends 7890. It
                        // replaces the onStart handler.
                        handler=new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if(msg.what==7890){
                                    for(int a=0;a<roomValueArr.size();a++){
                                        if(object.optString("houseid").equals(roomValueArr.get(a))){
                                            roomSpinner.setSelection(a);
                                        }
                                    }
                                }
                            }
                        };

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试",Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * Requests the company's form settings and, in edit mode, the record named by the "id" extra;
     * a new record sends an empty id.
     */
    private void getFinanceBasicMsg() {
        HttpParams params = new HttpParams();
        loadingShow.show();
        if (isEdit) {
            params.put("id", bundle.getString("id"));
        }else{
            params.put("id","");
        }
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", Finance_Add_Edit_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "financeController/editorFinance?n=", params, getFinanceBasicMsgBack);
    }

    /**
     * Reads the settings and the record, then sends 7892 to start the form setup. A "customize"
     * value other than "no" shows hoseLayout. If "financePhoto" is "yes", two photos are allowed
     * and preloaded from url1 and url2; any other value allows none and hides the photo area. In
     * both cases photoLimit is set before initUI runs.
     */
    private HttpCallBack getFinanceBasicMsgBack = new HttpCallBack() {


        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:editorFinance");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("特制功能："+t);
            try {
                JSONObject object=new JSONObject(t);
                if(object.optString("customize").equals("no")){
                    Finance_Add_Edit_Activity.this.findViewById(R.id.hoseLayout).setVisibility(View.GONE);
                    customize=false;
                }else{
                    Finance_Add_Edit_Activity.this.findViewById(R.id.hoseLayout).setVisibility(View.VISIBLE);
                    customize=true;
                }
                if("yes".equals(object.optString("financePhoto"))){
                    photoLimit=2;
                    initUI();
                    addBitmapFromUrl(object.optString("url1"),0);
                    addBitmapFromUrl(object.optString("url2"),1);
                }else{
                    photoLimit=0;
                    initUI();
                    imgAreaLayout.setVisibility(View.GONE);
                }
                if(isEdit){
                    // In edit mode, contf is built from the "finance" object; tallytime and
                    // refundtime pass through Ctime.getTimestampToString before they reach the
                    // date inputs.
                    JSONObject fobj = object.optJSONObject("finance");
                    contf = new FinanceEntity();
                    contf.setTallytime(Ctime.getTimestampToString(fobj.optString("tallytime")));
                    contf.setCause(fobj.optString("cause"));
                    contf.setStore(fobj.optString("store"));
                    contf.setRemark(fobj.optString("remark"));
                    contf.setIsdebt(fobj.optString("isdebt"));
                    contf.setType(fobj.optString("type"));
                    contf.setKind(fobj.optString("kind"));
                    contf.setLeaseType(fobj.optString("leaseType"));
                    contf.setId(fobj.optString("id"));
                    contf.setRoom(fobj.optString("roomnumber"));
                    contf.setIdentity(fobj.optString("identity"));
                    contf.setCompanyid(fobj.optString("companyid"));
                    contf.setArea(fobj.optString("area"));
                    contf.setMoney(fobj.optString("money"));
                    contf.setExpendMoney(fobj.optString("expendMoney"));
                    contf.setOwnkind(fobj.optString("debtType"));
                    contf.setPayway(fobj.optString("payee"));
                    contf.setRoomid(fobj.optString("roomid"));
                    contf.setHomeid(fobj.optString("houseid"));
                    contf.setDebtmoney(fobj.optString("debtmoney"));
                    contf.setRefundtime(Ctime.getTimestampToString(fobj.optString("refundtime")));
                    contf.setAddr(fobj.optString("houses"));
                    contf.setDebtid(fobj.optString("debtid"));
                    contf.setBudgetid(fobj.optString("budgetid"));
                }
                // Any value other than "no", including a missing key, makes isuse true.
                isuse=object.optString("isuse").equals("no")?false:true;
                // This needs onStart's delayed runnable to have assigned handler already.
                handler.sendEmptyMessage(7892);
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试",Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.hide();
        }
    };


    /**
     * Holds the activity through a WeakReference, so a queued message does not keep it reachable,
     * and drops messages once the activity is gone. On 7891 it copies the chosen pay-list item
     * into the form: the valid date goes into the remark and the computed total into the amount.
     */
    private static class MyHandler extends Handler{
        private WeakReference<Context> reference;

        public MyHandler(Context context){
            reference=new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Finance_Add_Edit_Activity activity= (Finance_Add_Edit_Activity) reference.get();
            if(activity!=null&&msg.what==7891){
                IncomeRevenueEntity entity = activity.payAdapter.chooseMap.get(activity.payAdapter.flag);
                activity.editRemark.setText(entity.getValidDate());
                activity.editGold.setText(entity.getCountMoney());
                // For flag 2, the entry is also marked as a debt, with role index 0 ("roomer") for
                // income and index 1 ("landlord") for expense.
                if(activity.payAdapter.flag==2){
                    if(activity.chooseGroup.getChooseValue().equals("income")){
                        Clog.log("收入");
                        activity.ownSpinner.setSelection(1);
                        activity.roleSpiner.setSelection(0);
                    }else if(activity.chooseGroup.getChooseValue().equals("expend")){
                        activity.ownSpinner.setSelection(1);
                        activity.roleSpiner.setSelection(1);
                    }
                }
            }
        }
    }
}
