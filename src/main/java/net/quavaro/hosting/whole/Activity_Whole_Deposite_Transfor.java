/*
 * Moves a deposit to a chosen rental kind. On start it loads the deposit's details from the server
 * and puts them into the text fields. The user then picks a target kind on the segmented control
 * and a location through a chain of spinners: area, then address, then building, then room. Each
 * CustomSpinner keeps a reference to a pair of label and value ArrayLists, so the fill methods
 * refill those same lists in place and then call notifyDataSetChanged. A selection reaches
 * onSpinnerClick, which clears the lower spinners and starts the next server lookup. saletype is
 * shared state read by the building labels, the lookups and save.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.AndroidSegmentedControlView;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_Deposite_GetHouseInfo;
import net.quavaro.hosting.whole.Bean.Bean_Deposite_GetRoomInfo;
import net.quavaro.hosting.whole.Bean.Bean_Deposite_Transfer;

/*
* 整租 定金处理 定金转移
* */
public class Activity_Whole_Deposite_Transfor extends ActivityBase implements CustomSpinner.onSpinnerListener,CustomInnerSpinner.onSpinnerListener{

    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.deposite_time)
    CustomInput depositeTime;
    @BindView(R.id.deposite_num)
    CustomInput depositeNum;
    @BindView(R.id.deposite_agreedprice)
    CustomInput depositeAgreedprice;
    @BindView(R.id.deposite_depositinsecurity)
    CustomInput depositeDepositinsecurity;
    @BindView(R.id.deposite_feeway)
    CustomInput depositeFeeway;
    @BindView(R.id.deposite_constractbegin)
    CustomInput depositeConstractbegin;
    @BindView(R.id.deposite_limit)
    CustomInput depositeLimit;
    @BindView(R.id.deposite_limit_renttime)
    CustomInput depositeLimitRenttime;
    @BindView(R.id.deposite_salesman)
    CustomInput depositeSalesman;
    @BindView(R.id.deposite_guestname)
    CustomInput depositeGuestname;
    @BindView(R.id.deposite_identitynum)
    CustomInput depositeIdentitynum;
    @BindView(R.id.deposite_tel)
    CustomInput depositeTel;
    @BindView(R.id.deposite_address)
    CustomInput depositeAddress;
    @BindView(R.id.asc)
    AndroidSegmentedControlView asc;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.deposite_roomnum_ll)
    LinearLayout depositeRoomnumLl;
    /**
     * Parallel arrays: entry i of name is the segment label and entry i of value is the saletype
     * sent to the server. Their order must match the indexes 0, 1 and 2 used in initView and the
     * matching loop in initData.
     */
    private String[] name;
    private String[] value;
    /**
     * Starts as the "type" extra. It is set again from the segmented control on each selection
     * change and just before save. It decides the building labels, whether a room is required, and
     * the saletype parameter of every request.
     */
    private String saletype;
    /**
     * Deposit id taken from the "earnestId" extra, defaulting to "". It is sent under the key
     * "earbestid" both when loading and when committing.
     */
    private String earbestid;
    // 存放片区等数据
    public ArrayList<String> storeArr = new ArrayList<>();
    public ArrayList<String> storeValueArr = new ArrayList<>();
    // 存放地址数据
    private ArrayList<String> addrArr = new ArrayList<>();
    private ArrayList<String> addrValueArr = new ArrayList<>();
    // 存放楼栋信息
    private ArrayList<String> gateArr = new ArrayList<String>();
    private ArrayList<String> gateValueArr = new ArrayList<>();
    // 存放房间号信息
    private ArrayList<String> roomArr;
    private ArrayList<String> roomValueArr;

    private CustomSpinner areaSpinner; //区域Spinner
    private CustomSpinner depositeGatenumSp;
    private CustomSpinner depositeRoomnumSp;
    private CustomSpinner depositeAddressSp;
    /**
     * Hold the deposit's current location as returned by initData. save sends them unchanged under
     * the keys ending in "1". They stay null if save runs before the load has answered.
     */
    private String housArea;
    private String propertyAdrr;
    private String houseNumber;
    private String roomNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposite_transfer);
        // getIntent().getExtras() is dereferenced directly, so the launching Intent must carry
        // extras.
        earbestid = getIntent().getExtras().getString("earnestId", "");
        this.saletype = getIntent().getExtras().getString("type", "");
        // Binding must come before initView and initData, because both read the bound views.
        ButterKnife.bind(this);
        // The room lists are created before initView because the room spinner is built on these
        // exact list objects. Replacing them later would detach the spinner from its data.
        roomArr = new ArrayList<>();
        roomValueArr = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        header.init(this, "定金转移");
        name = new String[]{"转到整租", "转到合租", "转到集中整租"};
        value = new String[]{"housing", "cotenant", "focus"};
        // Example: type "cotenant" preselects index 1, while an unknown type or "" falls back to
        // index 0. If setItems throws, the exception is only printed and setup continues with the
        // listener and spinners.
        try {
            if (saletype.equals("housing")) {
                asc.setItems(name, value, 0);
            } else if (saletype.equals("cotenant")) {
                asc.setItems(name, value, 1);
            } else if (saletype.equals("focus")) {
                asc.setItems(name, value, 2);
            } else {
                asc.setItems(name, value, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        asc.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String identifier, String value) {
                // A new target kind invalidates the buildings and rooms fetched for the old kind,
                // so both are reset to just the placeholder. Area and address are kept. The room
                // row is hidden only for "housing", which matches save and getRoomNum, since both
                // skip rooms for that kind.
                saletype = asc.getChecked();
                commonSetGate(gateArr, gateValueArr, null, depositeGatenumSp);
                commonSetRoom(roomArr, roomValueArr, null, depositeRoomnumSp);
                if ("housing".equals(value)) {
                    depositeRoomnumLl.setVisibility(View.GONE);
                } else {
                    depositeRoomnumLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // 片区
        areaSpinner = new CustomSpinner(this, R.id.deposite_area_sp, this, storeArr, storeValueArr, "area");
        // The order matters. The area list is filled first, so that resetAddr can read
        // areaSpinner's selection, which is position 0 at start. That leaves the address list with
        // only its blank entry, and the building and room spinners with only their placeholder.
        commonSet(storeArr, storeValueArr, "area", areaSpinner);
        // 地址
        depositeAddressSp = new CustomSpinner(this, R.id.deposite_address_sp, this, addrArr, addrValueArr, "addr");
        resetAddr();
        // 楼栋
        depositeGatenumSp = new CustomSpinner(this, R.id.deposite_gatenum_sp, this, gateArr, gateValueArr, "gate");
        commonSetGate(gateArr, gateValueArr, null, depositeGatenumSp);
        // 房间号
        depositeRoomnumSp = new CustomSpinner(this, R.id.deposite_roomnum_sp, this, roomArr, roomValueArr, "room");
        commonSetRoom(roomArr, roomValueArr, null, depositeRoomnumSp);
    }

    /**
     * 公共赋值方法
     *
     * @param spArr      数据
     * @param spArrValue valueId
     * @param dicName    类别
     * @param v          赋值的spinner
     */
    private void commonSet(ArrayList spArr, ArrayList spArrValue, String dicName, CustomSpinner v) {
        // 避免重复添加 清空数据
        spArr.clear();
        spArrValue.clear();
        // 添加字典数据
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(dicName);
        // Labels and values are appended in the same order, so index i in one list always matches
        // index i in the other. The placeholder is inserted at position 0 after the loop, which
        // shifts every entry by one. Spinner position p therefore maps to dictionary entry p-1;
        // for example, position 2 is findAll(dicName).get(1). resetAddr relies on this offset.
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            spArr.add(tmpEntity.getDiname());
            spArrValue.add(tmpEntity.getDivalue());
        }
        spArr.add(0, "请选择");
        spArrValue.add(0, "");

        // 更新spinner数据
        v.notifyDataSetChanged();
    }

    /**
     * Fills the building spinner. For saletype "focus" the label is the building, and for any
     * other kind it is the house number. The value is always the record id, which getRoomNum and
     * save send as "housingid". Passing null is how callers reset the list to the placeholder
     * alone.
     */
    private void commonSetGate(ArrayList spArr, ArrayList spArrValue, List<Bean_Deposite_GetHouseInfo.ResultBean> dicName, CustomSpinner v) {
        // 避免重复添加 清空数据
        spArr.clear();
        spArrValue.clear();
        // 添加楼栋数据
        if (dicName != null) {
            for (int i = 0; i < dicName.size(); i++) {
                Bean_Deposite_GetHouseInfo.ResultBean tmpEntity = dicName.get(i);
                spArr.add("focus".equals(saletype) ? tmpEntity.getBuilding() : tmpEntity.getHouse_number());
                spArrValue.add(tmpEntity.getId());
            }

        }
        spArr.add(0, "请选择");
        spArrValue.add(0, "");

        // 更新spinner数据
        v.notifyDataSetChanged();
    }

    /**
     * Same pattern as commonSetGate: the label is the room number and the value is the record id,
     * sent as "roomid" by save. A null list resets the spinner to the placeholder only.
     */
    private void commonSetRoom(ArrayList spArr, ArrayList spArrValue, List<Bean_Deposite_GetRoomInfo.ResultBean> dicName, CustomSpinner v) {
        // 避免重复添加 清空数据
        spArr.clear();
        spArrValue.clear();
        // 添加房间号数据
        if (dicName != null) {
            for (int i = 0; i < dicName.size(); i++) {
                Bean_Deposite_GetRoomInfo.ResultBean tmpEntity = dicName.get(i);
                spArr.add(tmpEntity.getRoom_number());
                spArrValue.add(tmpEntity.getId());
            }
        }
        spArr.add(0, "请选择");
        spArrValue.add(0, "");

        // 更新spinner数据
        v.notifyDataSetChanged();
    }

    private void resetAddr() {
        addrArr.clear();
        addrValueArr.clear();
        // Position 0 is the placeholder, so the real area index is one less than the selection.
        // Example: selection 3 gives findAll("area").get(2), and every child of "area" whose
        // parent id equals that entry's id becomes an address. This assumes findAll("area")
        // returns the same order that commonSet used to fill the area spinner.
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
        // The entry at position 0 has the value "", so leaving the address unselected makes save
        // report missing input.
        addrArr.add(0, "");
        addrValueArr.add(0, "");
        depositeAddressSp.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog and posts earbestid. A status other than "0" shows an error and
     * closes the screen. On success it fills the fields, selects the server's saletype and keeps
     * the current location for save.
     */
    private void initData() {
        loadingShow.show();
        new BaseRequest<Bean_Deposite_Transfer>()
                .send(new TypeToken<Bean_Deposite_Transfer>() {
                        },
                        Config.DEPOSITE_SEND_TRANSFOR, "", new BaseRequest.ResultCallback<Bean_Deposite_Transfer>
                                () {
                            @Override
                            public void onError(String msg) {
                                loadingShow.hide();
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onResult(Bean_Deposite_Transfer result) {
                                loadingShow.hide();
                                if (result != null) {
                                    // Appending "" turns the status into text, so both a numeric 0
                                    // and the string "0" count as success.
                                    if (!"0".equals(result.getStatus() + "")) {
                                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                        finish();
                                        return;
                                    }
                                    depositeTime.setText(Ctime.getTimestampToString(result.getEarnest().getEarnestTime
                                            ()));
                                    depositeNum.setText(result.getEarnest().getEarnestMoney() + "");
                                    depositeAgreedprice.setText(result.getEarnest().getRentsMoney() + "");
                                    depositeDepositinsecurity.setText(result.getEarnest().getDepositMoney() + "");
                                    depositeFeeway.setText(result.getEarnest().getPayMethod());
                                    depositeLimitRenttime.setText(result.getEarnest().getLimit());
                                    depositeConstractbegin.setText(Ctime.getTimestampToString(result.getEarnest()
                                            .getStarttime()));
                                    depositeLimit.setText(Ctime.getTimestampToString(result.getEarnest().getValidTime
                                            ()));
                                    depositeSalesman.setText(result.getEarnest().getSalesmanName());
                                    depositeGuestname.setText(result.getEarnest().getName());
                                    depositeTel.setText(result.getEarnest().getPhone());
                                    depositeIdentitynum.setText(result.getEarnest().getIdcard());
                                    depositeAddress.setText(result.getEarnest().getHouseArea());
                                    // Selects the segment whose value equals the server's
                                    // saletype. If none matches, the selection made in initView
                                    // stays.
                                    for (int i = 0; i < value.length; i++) {
                                        if (value[i].equals(result.getSaletype())) {
                                            try {
                                                asc.setDefaultSelection(i);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        }
                                    }
                                    housArea = result.getHouseArea();
                                    propertyAdrr = result.getPropertyAdrr();
                                    houseNumber = result.getHouseNumber();
                                    roomNumber = result.getRoomNumber();
                                    return;
                                }
                                // A null result only shows the error. Unlike a non-"0" status, it
                                // leaves the screen open.
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            }
                        }
                        , new String[]{earbestid}, new String[]{"earbestid"});
    }

    @OnClick({R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                // Re-reads the segmented control so that save sends the kind currently shown.
                this.saletype = asc.getChecked();
                save();
                break;
        }
    }

    private void save() {
        // The area, address and building must each have a non-"" value, meaning a position other
        // than the placeholder. A room is additionally required for every kind except "housing".
        if ("".equals(areaSpinner.getValue())
                ||"".equals(depositeAddressSp.getValue())
                ||"".equals(depositeGatenumSp.getValue())
             ) {
            Ctoast.show("请将信息填写完整", Toast.LENGTH_SHORT);
        } else {
            if (!saletype.equals("housing") && "".equals(depositeRoomnumSp.getValue())) {
                Ctoast.show("请将信息填写完整", Toast.LENGTH_SHORT);
            } else {
                loadingShow.show();
                // The value and key arrays passed below pair by position and have 15 entries each.
                // A new parameter must go in at the same index in both, or every later key gets
                // the wrong value.
                new BaseRequest<SimpleBean>()
                        .send(new TypeToken<SimpleBean>() {
                                },
                                Config.DEPOSITE_SEND_TRANSFORCOMMIT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                                    @Override
                                    public void onError(String msg) {
                                        loadingShow.hide();
                                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResult(SimpleBean result) {
                                        loadingShow.hide();
                                        if (result == null) {
                                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                            return;
                                        }
                                        // On status "0" the screen returns result code 8 with the
                                        // extra "result" set to "ok", then closes. Any other
                                        // status shows the failure message and stays on the
                                        // screen.
                                        if ("0".equals(result.getStatus() + "")) {
                                            Ctoast.show("定金转移成功", Toast.LENGTH_SHORT);
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("result", "ok");
                                            intent.putExtras(bundle);
                                            setResult(8, intent);
                                            finish();
                                        } else {
                                            Ctoast.show("定金转移失败，请稍后重试", Toast.LENGTH_SHORT);
                                        }
                                    }
                                },
                                new String[]{earbestid, saletype, depositeRoomnumSp.getStr(), depositeGatenumSp.getStr(), depositeGatenumSp.getStr(), depositeAddressSp.getStr(), areaSpinner.getStr(), Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(), housArea, propertyAdrr, houseNumber, roomNumber, depositeGatenumSp.getValue(), depositeRoomnumSp.getValue()}
                                ,
                                new String[]{"earbestid", "saletype", "roomNumber", "housbuilding", "housNumber", "propertyAdrr", "houseArea", "companyid", "userid", "houseArea1", "propertyAdrr1", "houseNumber1", "roomNumber1","housingid","roomid"});
            }
        }

    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
     /*对于不同的下拉列表不同的属性值 */
        switch (skind) {
            case "area":
                // Lower spinners are cleared before anything is refetched, so ids left from the
                // previous parent cannot be submitted with the new one.
                commonSetRoom(roomArr, roomValueArr, null, depositeRoomnumSp);
                commonSetGate(gateArr, gateValueArr, null, depositeGatenumSp);
                resetAddr();
                break;
            case "addr":
                commonSetRoom(roomArr, roomValueArr, null, depositeRoomnumSp);
                getGateNum();
                break;
            case "gate":
                getRoomNum();
                break;
        }
    }

    private void getRoomNum() {
        // A lookup runs only when the kind is not "housing" and the area, building and address all
        // have non-"" values. Otherwise the room list keeps its current contents. The result
        // replaces the room list through commonSetRoom.
        if(!"housing".equals(saletype)&&!"".equals(areaSpinner.getValue())
                &&!"".equals(depositeGatenumSp.getValue())
                &&!"".equals(depositeAddressSp.getValue())
                &&saletype != null){
            loadingShow.show();
            new BaseRequest<Bean_Deposite_GetRoomInfo>().send(new TypeToken<Bean_Deposite_GetRoomInfo>() {
                    }, Config.DEPOSITE_SEND_TRANSFORGETROOMNUM, "",
                    new BaseRequest.ResultCallback<Bean_Deposite_GetRoomInfo>() {
                        @Override
                        public void onError(String msg) {
                            loadingShow.hide();
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResult(Bean_Deposite_GetRoomInfo result) {
                            loadingShow.hide();
                            if (result == null) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            } else {
                                commonSetRoom(roomArr, roomValueArr, result.getResult(), depositeRoomnumSp);
                            }
                        }
                    },
                    new String[]{depositeGatenumSp.getValue(), saletype, areaSpinner.getValue(), depositeAddressSp.getValue(), Find_User_Company_Utils.FindUser().getCompanyid()}, new String[]{"housingid", "saletype", "houseArea", "propertyAdrr", "companyid"});
        }

    }

    private void getGateNum() {
        // A lookup runs only when the area and address are chosen and saletype is set. The
        // buildings returned for that kind, area, address and company replace the building list
        // through commonSetGate. An error or null result only shows a message.
        if(null!= areaSpinner.getValue()&&!areaSpinner.getValue().equals("")
                &&!"".equals(depositeAddressSp.getValue())
                &&null != saletype){
            loadingShow.show();
            new BaseRequest<Bean_Deposite_GetHouseInfo>()
                    .send(new TypeToken<Bean_Deposite_GetHouseInfo>() {
                            },
                            Config.DEPOSITE_SEND_TRANSFORGETGATENUM, "", new BaseRequest.ResultCallback<Bean_Deposite_GetHouseInfo
                                    >() {
                                @Override
                                public void onError(String msg) {
                                    loadingShow.hide();
                                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onResult(Bean_Deposite_GetHouseInfo result) {
                                    loadingShow.hide();
                                    if (result == null) {
                                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                    } else {
                                        commonSetGate(gateArr, gateValueArr, result.getResult(), depositeGatenumSp);
                                    }
                                }
                            },
                            new String[]{saletype, areaSpinner.getValue(), depositeAddressSp.getValue(), Find_User_Company_Utils.FindUser().getCompanyid()}, new String[]{"saletype", "houseArea", "propertyAdrr", "companyid"});
        }

    }

    @Override
    protected void onDestroy() {
        // The address and store lists are released before the base class tears the screen down.
        // The loading dialog and the building and room lists stay set, since an answer that comes
        // after this still hides the dialog and fills those lists.
        addrArr = null;
        addrValueArr = null;
        storeArr = null;
        storeValueArr = null;
        super.onDestroy();
    }
}
