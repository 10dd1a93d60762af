package net.quavaro.hosting.whole.deliveryorder;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.Bean.Bean_Delivery_NewInfo;

//交付单物品选项：新增选项与设置默认选项
public class Activity_Delivery_NewThing extends ActivityBase {

    @BindView(R.id.delivery_newthing_backbtn)
    ImageView delivery_newthing_backbtn;
    @BindView(R.id.delivery_newthing_new)
    TextView delivery_newthing_new;
    @BindView(R.id.delivery_newthing_default)
    TextView delivery_newthing_default;
    @BindView(R.id.delivery_newthing_rv)
    RecyclerView delivery_newthing_rv;
    @BindView(R.id.delivery_newthing_add_ll)
    LinearLayout delivery_newthing_add_ll;
    @BindView(R.id.delivery_newthing_addnew)
    LinearLayout delivery_newthing_addnew;
    @BindView(R.id.delivery_newthing_defaultname)
    TextView delivery_newthing_defaultname;
    @BindView(R.id.delivery_newthing_defaultitem)
    LinearLayout delivery_newthing_defaultitem;
    @BindView(R.id.delivery_newthing_rv_default)
    RecyclerView delivery_newthing_rv_default;
    @BindView(R.id.delivery_newthing_cancle)
    TextView delivery_newthing_cancle;
    @BindView(R.id.delivery_newthing_save)
    TextView delivery_newthing_save;
    @BindView(R.id.delivery_newthing_bottom_ll)
    LinearLayout delivery_newthing_bottom_ll;
    private Adapter_NewThing adapter_newThing;
    private Adapter_DefaultItem adapter_defaultItem;
    private List<Bean_DefaultThings.Bean> defaultThingList = new ArrayList<>();
    private List<Bean_SaveDefaultThing.Bean> saveDefaultList = new ArrayList<>();
    private List<Bean_SaveDefaultThingForI.Bean> saveDefaultListForI = new ArrayList<>();
    /**
     * True while the "add new" tab is showing, false while the default-selection tab is showing.
     * Infrastructure starts and stays false because its "add new" tab is hidden.
     */
    private boolean isAddNew = true;
    /**
     * Both values come from the intent extras "saletype" and "goodstype", and every request sends
     * them, so they must be set before initData runs.
     */
    private String saleType = "";
    private String thingType = "";
    /**
     * Record id returned by the infrastructure query. saveDefaultThingI sends it back, so it only
     * holds a value after initDataI has succeeded.
     */
    private String infrasId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_newthing);
        ButterKnife.bind(this);
        saleType = getIntent().getExtras().getString("saletype", "");
        thingType = getIntent().getExtras().getString("goodstype", "");
        if (saleType == null || saleType.equals("") || thingType == null || thingType.equals("")) {
            Ctoast.show("信息获取失败，请重试", Toast.LENGTH_SHORT);
            finish();
        }
        // The interface expects "cotenanthousing", so the short "cotenant" is mapped before any
        // request is built.
        if (saleType.equals("cotenant")) { //合租转换为接口所需的类型名
            saleType = "cotenanthousing";
        }
        // Infrastructure has a fixed set of options. The "add new" tab is hidden and the screen
        // opens straight on the default-selection tab with the save bar showing, the same state
        // onViewClicked sets for the default tab.
        if (thingType.equals("Infrastructure")) { //配置设施，不需要添加新的
            delivery_newthing_defaultname.setText("基本设施");
            delivery_newthing_new.setVisibility(View.GONE);
            isAddNew = false;
            setUnSelected(delivery_newthing_new);
            setSelected(delivery_newthing_default);
            delivery_newthing_addnew.setVisibility(View.GONE);
            delivery_newthing_defaultitem.setVisibility(View.VISIBLE);
            delivery_newthing_bottom_ll.setVisibility(View.VISIBLE);
        }
        // The adapters must exist before initData, because the request callbacks call
        // notifyDataSetChanged on both of them.
        initView();
        initData();
    }

    private void initData() {
        // Infrastructure uses its own query and save interfaces, and its result has a different
        // shape from the other goods types.
        if (thingType.equals("Infrastructure")) { //基本设施 请求单独的接口
            initDataI();
        } else {
            initDataL();
        }
    }

    /**
     * Turns each infrastructure entry into a ResultBean. Only number, name and type are filled in;
     * the rest are set to empty strings or 0. The selection state comes from the type field in the
     * same constructor slot that the other path fills from isdefault.
     */
    private void initDataI() {
        loadingShow.show();
        new BaseRequest<Bean_Info_In>().send(new TypeToken<Bean_Info_In>() {
        }, Config.DELIVERYORDER_ADDNEW_NEWINFO_IN, "", new BaseRequest.ResultCallback<Bean_Info_In>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(Bean_Info_In result) {
                loadingShow.hide();
                if (result != null) {
                    // The list is cleared, not replaced, because both adapters hold this same list
                    // instance.
                    newThingList.clear();
                    for (int i = 0; i < result.getResult().size(); i++) {
                        newThingList.add(new Bean_Delivery_NewInfo.ResultBean(result.getResult().get(i).getNumber(),
                                result.getResult().get(i).getName(), "", 0, "",
                                result.getResult().get(i).getType(), "", 0, ""));
                    }
                    // Kept for saveDefaultThingI, which posts it back as "id".
                    infrasId = result.getId();
                    initViewByData();
                }
            }
        }, new String[]{thingType, Find_User_Company_Utils.FindUser().getCompanyid(), saleType}, "goodstype", "companyid",
                "saletype");
    }

    /**
     * Loads the options of a non-infrastructure goods type. The values array is paired with the
     * key names by position: goodstype, companyid, saletype.
     */
    private void initDataL() {
        loadingShow.show();
        new BaseRequest<Bean_Delivery_NewInfo>().send(new TypeToken<Bean_Delivery_NewInfo>() {
        }, Config.DELIVERYORDER_ADDNEW_NEWINFO, "", new BaseRequest.ResultCallback<Bean_Delivery_NewInfo>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(Bean_Delivery_NewInfo result) {
                loadingShow.hide();
                if (result != null) {
                    newThingList.clear();
                    newThingList.addAll(result.getResult());
                    // choiseList is rebuilt one entry per item, in the same order, true where
                    // isdefault is "1". With three items flagged "1","0","1" it becomes [true,
                    // false, true].
                    choiseList.clear();
                    for (int i = 0; i < newThingList.size(); i++) {
                        if (newThingList.get(i).getIsdefault().equals("1")) {
                            choiseList.add(true);
                        } else {
                            choiseList.add(false);
                        }
                    }
                    initViewByData();
                }
            }
        }, new String[]{thingType, Find_User_Company_Utils.FindUser().getCompanyid(), saleType}, "goodstype", "companyid",
                "saletype");
    }

    /**
     * Both lists show newThingList, so both must be refreshed after any reload.
     */
    private void initViewByData() {
        adapter_newThing.notifyDataSetChanged();
        adapter_defaultItem.notifyDataSetChanged();
    }

    private void initView() {
        adapter_newThing = new Adapter_NewThing(this, newThingList, new Adapter_NewThing.OnAdapterItemClickListener() {
            @Override
            public void edit(int position) {
                showEdit(newThingList.get(position).getId(), newThingList.get(position).getGoodsname());
            }

            @Override
            public void delete(int position) {
                noticeDelete(newThingList.get(position).getId());  //删除
            }
        });
        delivery_newthing_rv.setLayoutManager(new LinearLayoutManager(this));
        delivery_newthing_rv.setAdapter(adapter_newThing);
        // The default adapter shares newThingList with the edit adapter. A checkbox change made
        // here is written into the same beans that saveDefaultThing later reads.
        adapter_defaultItem = new Adapter_DefaultItem(this, newThingList);
        delivery_newthing_rv_default.setLayoutManager(new LinearLayoutManager(this));
        delivery_newthing_rv_default.setAdapter(adapter_defaultItem);
        adapter_defaultItem.setClickListener(new Adapter_DefaultItem.OnAdapterItemClickListener() {
            @Override
            public void choice(int position, boolean b) {
                // The selection is stored as the strings "1" and "0". Both save methods compare
                // against "1", so no other value may be written here.
                newThingList.get(position).setIsdefault(b ? "1" : "0");
                Clog.log("查看修改结果:" + newThingList.get(position).getIsdefault());
            }
        });
        // NoDoubleClickListener stops repeated taps from sending the save request more than once.
        delivery_newthing_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                //点击保存
                saveDefaultThing();
            }
        });
    }

    /**
     * Rename dialog for one option. It reuses the email dialog layout with its texts changed and
     * the notice line hidden.
     */
    private void showEdit(String id, String name) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // The dialog is 80% of the screen width, e.g. 864 px on a screen 1080 px wide.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dlg.getWindow().setAttributes(params);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.email_layout);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it is created. Clearing it lets the EditText
        // set by setContentView bring up the soft keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView sendemail = (TextView) window.findViewById(R.id.email_send);
        sendemail.setText("修改");
        TextView title = (TextView) window.findViewById(R.id.title);
        window.findViewById(R.id.notice).setVisibility(View.GONE);
        TextView cancel = (TextView) window.findViewById(R.id.email_cancle);
        title.setText("编辑");
        final EditText email_et = (EditText) window.findViewById(R.id.email_et);
        email_et.setText(name);
        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email_et.getText().toString() == null || "".equals(email_et.getText().toString().trim())) {
                    Ctoast.show("请填写新的选项名称", Toast.LENGTH_SHORT);
                } else {
                    change(id, email_et.getText().toString().trim());
                }
                // The dialog closes in both branches, so a blank name only shows the toast and the
                // user has to open the dialog again.
                dlg.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Renames an option on the server. Status 0 means success, and the whole list is then reloaded
     * rather than patched locally.
     */
    private void change(String id, String name) {
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_ADDNEW_CHANGE, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                // Any network error closes the screen. The same rule applies to every request in
                // this class.
                finish();
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.hide();
                if (result.getStatus() == 0) {
                    initData();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{id, name}, "id", "goodsname");
    }

    /**
     * Confirmation dialog shown before deleteItem. It reuses the photo-delete layout.
     */
    private void noticeDelete(final String id) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_pic_delete);
        window.setWindowAnimations(R.style.mystyle);
        Button deletephoto = (Button) window.findViewById(R.id.delete_photo_btn);
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        deletephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(id);
                dlg.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Deletes the option with this id. On success the list is reloaded from the server, so
     * positions in newThingList are only valid until the next reload.
     */
    private void deleteItem(String id) {
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_ADDNEW_DELETE, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.hide();
                if (result.getStatus() == 0) {
                    initData();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{id}, "id");
    }

    /**
     * Style for the active tab. The width of 0 with weight 1 makes both tabs share the row
     * equally, and the zero margin lets the active tab fill the full height.
     */
    private void setSelected(TextView textview) {
        textview.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mine_title_size));
        textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_white_ll_round_bg));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(0, 0, 0, 0);
        textview.setLayoutParams(layoutParams);
    }

    /**
     * Style for the inactive tab. The 6 px top and bottom margins make it look smaller than the
     * active one.
     */
    private void setUnSelected(TextView textview) {
        textview.setTextColor(getResources().getColor(R.color.white));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mine_text_size));
        textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_deepblue_2dp_round_bg));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(0, 6, 0, 6);
        textview.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.delivery_newthing_backbtn, R.id.delivery_newthing_new, R.id.delivery_newthing_default,
            R.id.delivery_newthing_add_ll, R.id.delivery_newthing_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delivery_newthing_backbtn:
                finish();
                break;
            case R.id.delivery_newthing_new:
                isAddNew = true;
                setSelected(delivery_newthing_new);
                setUnSelected(delivery_newthing_default);
                delivery_newthing_addnew.setVisibility(View.VISIBLE);
                delivery_newthing_defaultitem.setVisibility(View.GONE);
                delivery_newthing_bottom_ll.setVisibility(View.GONE);
                break;
            case R.id.delivery_newthing_default:
                isAddNew = false;
                setUnSelected(delivery_newthing_new);
                setSelected(delivery_newthing_default);
                delivery_newthing_addnew.setVisibility(View.GONE);
                delivery_newthing_defaultitem.setVisibility(View.VISIBLE);
                delivery_newthing_bottom_ll.setVisibility(View.VISIBLE);
                break;
            // Add dialog with five name fields. Blank fields are skipped, so between zero and five
            // names are sent.
            case R.id.delivery_newthing_add_ll:
                final AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.show();
                WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                dlg.getWindow().setAttributes(params);
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);
                Window window = dlg.getWindow();
                window.setContentView(R.layout.activity_delivery_newthing_add);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                TextView sure = (TextView) window.findViewById(R.id.add_sure);
                TextView cancel = (TextView) window.findViewById(R.id.add_cancle);
                final EditText add_1 = (EditText) window.findViewById(R.id.add_1);
                final EditText add_2 = (EditText) window.findViewById(R.id.add_2);
                final EditText add_3 = (EditText) window.findViewById(R.id.add_3);
                final EditText add_4 = (EditText) window.findViewById(R.id.add_4);
                final EditText add_5 = (EditText) window.findViewById(R.id.add_5);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared on every confirm so names from an earlier dialog are never sent
                        // again.
                        defaultThingList.clear();
                        if (add_1.getText().toString().trim() != null && !add_1.getText().toString().trim().equals("")) {
                            defaultThingList.add(new Bean_DefaultThings.Bean(add_1.getText().toString()
                                    .trim()));
                        }
                        if (add_2.getText().toString().trim() != null && !add_2.getText().toString().trim().equals("")) {
                            defaultThingList.add(new Bean_DefaultThings.Bean(add_2.getText().toString()
                                    .trim()));
                        }
                        if (add_3.getText().toString().trim() != null && !add_3.getText().toString().trim().equals("")) {
                            defaultThingList.add(new Bean_DefaultThings.Bean(add_3.getText().toString()
                                    .trim()));
                        }
                        if (add_4.getText().toString().trim() != null && !add_4.getText().toString().trim().equals("")) {
                            defaultThingList.add(new Bean_DefaultThings.Bean(add_4.getText().toString()
                                    .trim()));
                        }
                        if (add_5.getText().toString().trim() != null && !add_5.getText().toString().trim().equals("")) {
                            defaultThingList.add(new Bean_DefaultThings.Bean(add_5.getText().toString()
                                    .trim()));
                        }
                        // addNewThing reads defaultThingList, so the list must be complete before
                        // this call. Nothing stops it from being sent empty.
                        dlg.dismiss();
                        addNewThing();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                break;
            case R.id.delivery_newthing_cancle:
                finish();
                break;
        }
    }

    /**
     * Saves the default selection. Infrastructure sends only the selected entries. Every other
     * type sends every entry with its flag, so entries that were unchecked are also saved as "0".
     */
    private void saveDefaultThing() {
        if (thingType.equals("Infrastructure")) {  //配置设施
            saveDefaultThingI();
        } else {
            int total = 0;
            for (int i = 0;i<newThingList.size();i++){
                if (newThingList.get(i).getIsdefault().equals("1")){
                    total++;
                }
            }
            // Upper limits on how many options can be selected: 20 for appliances, furniture and
            // Lamps, 15 for "other". Any other goods type has no limit. The save is refused before
            // anything is sent.
            if (thingType.equals("appliances") || thingType.equals("furniture") || thingType.equals("Lamps")){ //家电 家具等
                if (total>20){
                    Ctoast.show("最多选择20个",Toast.LENGTH_SHORT);
                    return;
                }
            } else if (thingType.equals("other")){ //其他
                if (total>15){
                    Ctoast.show("最多选择15个",Toast.LENGTH_SHORT);
                    return;
                }
            }
            saveDefaultList.clear();
            // Each element pairs an item id with its "1"/"0" flag, in list order, and the list is
            // sent as one JSON string under "defaultIds".
            for (int i = 0; i < newThingList.size(); i++) { //保存默认的物品
                saveDefaultList.add(new Bean_SaveDefaultThing.Bean(newThingList.get(i).getId(), newThingList.get(i).getIsdefault()));
            }
            Gson gson = new Gson();
            String json = gson.toJson(saveDefaultList); //转json
            new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
            }, Config.DELIVERYORDER_ADDNEW_SAVEDEFAULT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                @Override
                public void onError(String e) {
                    loadingShow.hide();
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                    finish();
                }

                @Override
                public void onResult(SimpleBean result) {
                    loadingShow.hide();
                    if (result.getStatus() == 0) {  //保存成功
                        Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, new String[]{json}, "defaultIds");
        }

    }

    /**
     * Only the selected infrastructure entries are sent, as name and id pairs, together with the
     * record id taken from initDataI.
     */
    private void saveDefaultThingI() {
        saveDefaultListForI.clear();
        for (int i = 0; i < newThingList.size(); i++) {
            if (newThingList.get(i).getIsdefault().equals("1")) {
                // The constructor takes the name first and the id second, the reverse of the order
                // used by Bean_SaveDefaultThing.
                saveDefaultListForI.add(new Bean_SaveDefaultThingForI.Bean(newThingList.get(i).getGoodsname(),
                        newThingList.get(i).getId()));
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(saveDefaultListForI); //转json
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_ADDNEW_SAVEDEFAULT_IN, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.hide();
                if (result.getStatus() == 0) {  //保存成功
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{json, infrasId, saleType, Find_User_Company_Utils.FindUser().getCompanyid()}, "goodsname", "id", "saletype",
                "companyid");
    }

    /**
     * Sends the names gathered by the add dialog as one JSON array under "goodsname". On success
     * the list is reloaded so the new options appear with their server ids.
     */
    private void addNewThing() {
        Gson gson = new Gson();
        String json = gson.toJson(defaultThingList); //转json
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_ADDNEW_SAVETHING, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.hide();
                if (result.getStatus() == 0) {
                    initData();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{thingType, Find_User_Company_Utils.FindUser().getCompanyid(), saleType, json}, "goodstype",
                "companyid", "saletype", "goodsname");

    }

    /**
     * Declared last but initialised together with the other fields, before onCreate runs. Both
     * adapters keep this instance, so it must only be cleared and refilled, never reassigned.
     */
    private List<Bean_Delivery_NewInfo.ResultBean> newThingList = new ArrayList<>();
    /**
     * Selection flags kept in the same order as newThingList. Only initDataL fills it.
     */
    private List<Boolean> choiseList = new ArrayList<>();
}
