/*
 * Shows a shared smart meter for one house, given by the houseid intent extra, and lets a
 * permitted user cut or restore its power. Each onResume calls getCont, whose result passes
 * through initData. initData sets the switch icon, status text, monthly readings and per-room
 * list, and stores devid, equipUserid and ele_status. A tap on img_duan checks permission and asks
 * for confirmation, then offOrOn posts to the cut or supply endpoint with the stored ids. On
 * success offOrOn flips ele_status and updates the same views.
 */
package net.quavaro.hosting.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.FullyLinearLayoutManager;
import net.quavaro.hosting.utils.OnSelectedListenner;

public class ActivityBeesSmartMeter extends ActivityBase {

    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.bartop)
    RelativeLayout bartop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_duan)
    ImageView img_duan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tv_fentan)
    TextView tvFentan;
    @BindView(R.id.tv_haodian)
    TextView tvHaodian;
    @BindView(R.id.img_status)
    ImageView img_status;
    String houseId;

    /**
     * "1" means powered and any other value is treated as cut. It picks both the dialog wording
     * and which endpoint offOrOn calls, and it is replaced by each load and each successful
     * switch.
     */
    String ele_status = "1";
    /**
     * Device and equipment-user ids for the switch requests; they stay empty until the first load
     * succeeds.
     */
    String devid = "";
    String equipUserid = "";

    private AdapterBeesSmartMeter adapter;
    /**
     * The adapter is given this same list instance, so initData updates it in place and notifies
     * instead of replacing it.
     */
    private List<BeesSmartmeterRoomInfo> list = new ArrayList<>();
    private boolean isCheck = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtintin_smater);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        houseId = getIntent().getStringExtra("houseid");
        // Rooms are stacked vertically through FullyLinearLayoutManager.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AdapterBeesSmartMeter(this, list);
        recyclerView.setAdapter(adapter);
        img_duan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked against the supply-or-cut action path on every tap;
                // without it only a toast appears.
                if (!Find_Auth_Utils.findAuthById("/contentAmmeterDingDingController/supplyOrCut.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    //弹窗，确定是否执行通电或断电操作
                    DialogUtils.normalDialog(ActivityBeesSmartMeter.this, "温馨提醒", ele_status.equals("0") ? "是否执行通电操作？" : "是否执行断电操作？", "暂时不", "执行", new OnSelectedListenner() {
                        @Override
                        public void positive() {
                        }

                        // The switch runs from nagetive, and positive does nothing. A powered
                        // meter ("1") calls offOrOn(true) to cut, and any other status calls
                        // offOrOn(false) to restore.
                        @Override
                        public void nagetive() {
                            //执行操作
                            if ("1".equals(ele_status)) {
                                offOrOn(true);
                            } else {
                                offOrOn(false);
                            }
                        }
                    });


                }
            }
        });

    }

    /**
     * isDuan true posts to the cut endpoint and false to the supply one. The values sent are the
     * company id, equipUserid and devid, listed in the same order as the names after them.
     */
    private void offOrOn(boolean isDuan) {
        loadingShow.show();
        String url;
        if (isDuan) {
            url = Config.SHARE_SMARTMETER_DUAN;
        } else {
            url = Config.SHARE_SMARTMETER_TONG;
        }
        new BaseRequest<BeesSmartMeterResult>().send(new TypeToken<BeesSmartMeterResult>() {
                }, url, "",
                new BaseRequest.ResultCallback<BeesSmartMeterResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();

                    }

                    @Override
                    public void onResult(BeesSmartMeterResult result) {
                        loadingShow.dismiss();
                        // Only a "0" status changes anything. The update follows the state before
                        // the call, so a cut from "1" leaves "0" and a restore leaves "1",
                        // matching what initData would show. Other statuses just dismiss the
                        // loader.
                        if ("0".equals(result.status)) {
                            if ("1".equals(ele_status)) {
                                Ctoast.show("断电成功", Toast.LENGTH_SHORT);
                                ele_status = "0";
                                img_duan.setBackgroundResource(R.mipmap.img_select_choose);
                                tvZhuangtai.setText("断电");
                                img_status.setBackgroundResource(R.mipmap.img_smarter_status_duan);
                            } else {
                                Ctoast.show("通电成功", Toast.LENGTH_SHORT);
                                ele_status = "1";
                                img_duan.setBackgroundResource(R.mipmap.img_select_none);
                                tvZhuangtai.setText("正常");
                                img_status.setBackgroundResource(R.mipmap.img_smarter_status);

                            }
                        }

                    }
                },
                new String[]{Find_User_Company_Utils.FindUser()
                        .getCompanyid(), equipUserid, devid},
                "companyid", "equipUserid", "devid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the meter whenever the screen returns to
        // the front.
        getCont();
    }


    private void getCont() {
        loadingShow.show();
        new BaseRequest<BeesSmartMeterResult>().send(new TypeToken<BeesSmartMeterResult>() {
                },
                Config.SHARE_SMARTMETER_BEES, "",
                new BaseRequest.ResultCallback<BeesSmartMeterResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();

                    }

                    @Override
                    public void onResult(BeesSmartMeterResult result) {
                        loadingShow.dismiss();
                        // A null result leaves the previous values on screen.
                        if (result != null) {
                            initData(result);
                        }
                    }
                },
                new String[]{Find_User_Company_Utils.FindUser()
                        .getCompanyid(), houseId},
                "companyid", "housingid");
    }

    private void initData(BeesSmartMeterResult result) {
        // These three values feed the next offOrOn call and the dialog wording.
        devid = result.elect_share.devid;
        equipUserid = result.equipUserid;
        ele_status = result.elect_share.elect_status;

        // "1" shows the unselected switch and the normal status, anything else shows the selected
        // switch and the cut status. This is the same pairing offOrOn applies after a switch.
        if ("1".equals(result.elect_share.elect_status)) {
            img_duan.setBackgroundResource(R.mipmap.img_select_none);
        } else {
            img_duan.setBackgroundResource(R.mipmap.img_select_choose);
        }

        if ("1".equals(result.elect_share.elect_status)) {
            tvZhuangtai.setText("正常");
            img_status.setBackgroundResource(R.mipmap.img_smarter_status);
        } else {
            tvZhuangtai.setText("断电");
            img_status.setBackgroundResource(R.mipmap.img_smarter_status_duan);


        }
        // Monthly shared usage and total usage, each shown with the 度 unit appended.
        tvFentan.setText(result.elect_share.month_share + "度");
        tvHaodian.setText(result.elect_share.month_total + "度");

        // When elect_room is absent the previous room list stays. Otherwise the list is replaced,
        // and the adapter also receives the equipUserid.
        if (result.elect_room != null) {
            list.clear();
            list.addAll(result.elect_room);
            adapter.setEquipUserid(result.equipUserid);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.backbtn})
    public void onClickButter(View v) {
        switch (v.getId()) {
            case R.id.backbtn://返回按钮
                finish();
                break;
        }
    }
}
