package net.quavaro.hosting.whole;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.sign.PostUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 整租详情页
 */
public class Whole_Detail_Fragment extends FragmentBase {
    private Adapter_CheckOut_NewWay adapter;
    private Adapter_CheckOut_NewWay adapter_other;
    private AlertDialog dlg1;
    private String dprice;
    private String earnestid;
    private boolean hasDeposite;
    private LoadingView loadView;
    public Whole_Detail_Activity mActivity;
    private HttpParams params;
    private String receiptid;
    private RecyclerView rv;
    private RecyclerView rv_other;
    private String sendmail;
    private String sendtime;
    private String sublease;
    private ViewPager viewPager;
    public String houseId = "";
    public String tenantsId = "";
    private String id = "";
    private String cityName = "";
    private String propertyMoney = "";
    /**
     * Starts at "1" and is passed to the tenant edit screen as the room count.
     */
    private String roomCount = "1";
    private String heatingMoney = "";
    private boolean isSendTip = false;
    private boolean isSignTip = false;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> list_other = new ArrayList<>();
    private boolean isRentOK = false;
    private boolean ischeck2before = false;
    private String checkstatusbefore2 = "";
    private boolean isCheck = false;
    private boolean isCheck1 = false;// 租客审核

    void transferDeposite() {
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "housing");
        bundled.putString("earnestId", earnestid);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Transfor.class, bundled, 1, true, 8);
    }

    private void extraDeposite() {
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "housing");
        bundled.putString("earnestId", earnestid);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Extra.class, bundled, 1, true, 8);
    }

    private void editDeposite() {
        // A deposit can no longer be edited once its receipt has been sent.
        if (isSendTip) {
            Ctoast.show("发送收条后不能修改定金", 0);
        } else {
            Bundle bundled = new Bundle();
            bundled.putString("houseId", houseId);
            bundled.putString("type", "housing");
            bundled.putString("earnestId", earnestid);
            bundled.putString("price", dprice);
            bundled.putBoolean("isEdit", true);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundled, 1, true, 8);
        }
    }

    private void sendDepositeTip() {
        // With a sent receipt this opens it read-only with the stored mail and time. Without one,
        // checked() runs instead.
        if (hasDeposite) {
            if (isSendTip) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "housing");
                bundle1.putString("roomid", "");
                bundle1.putString("houseId", houseId);
                bundle1.putString("earnestId", earnestid);
                bundle1.putBoolean("hasSignture", isSignTip);
                bundle1.putString("id", receiptid);
                bundle1.putString("sendmail", sendmail);
                bundle1.putString("sendtime", sendtime);
                bundle1.putBoolean("islook", true);
                ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle1, 1, true, 13);
            } else {
                checked();
            }
        } else {
            Ctoast.show("暂无定金数据，请先下定金后再操作！", 0);
        }
    }

    private void initRecyclerView() {
        rv.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                // Fixes the grid to one row: four cells of a quarter screen width each plus
                // padding on both sides, and a height of one quarter width. For example, a width
                // of 1080 px and padding5 of 10 px gives (270 + 20) * 4 = 1160 px wide by 270 px
                // high.
                setMeasuredDimension((int) ((measuredWidth + Whole_Detail_Fragment.this.getResources().getDimension(R.dimen.padding5) * 2.0F) * 4.0F), measuredHeight);
            }
        });
        // Cells are a quarter screen wide with images a fifth wide, in four columns. The delete
        // and add callbacks are left empty, so touching a picture changes nothing here.
        adapter = new Adapter_CheckOut_NewWay(mActivity, list, false, false, App.getInstance().width / 4,
                App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int position) {
            }

            @Override
            public void addPic() {
            }
        });
        rv.setAdapter(adapter);
        // Same fixed one-row measuring as the first grid, so both picture rows line up.
        rv_other.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                setMeasuredDimension((int) ((measuredWidth + Whole_Detail_Fragment.this.getResources().getDimension(R.dimen.padding5) * 2.0F) * 4.0F), measuredHeight);
            }
        });
        adapter_other = new Adapter_CheckOut_NewWay(mActivity, list_other, false, false, App.getInstance().width / 4,
                App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int position) {
            }

            @Override
            public void addPic() {
            }
        });
        rv_other.setAdapter(adapter_other);
    }

    private void checkCouldSetCon(String type) {
        params = new HttpParams();
        loadView.showLoad();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", type);
        // A whole-house check keys on the house id alone. Any other type sends the house id and
        // uses the tenant record id as the key.
        if (type.equals("housing")) {
            params.put("fkid", houseId);
        } else {
            params.put("houseid", houseId);
            params.put("fkid", id);
        }
        params.put("saleType", "housing");
        // Called only after every parameter has been added, because it works on the finished
        // parameter set.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        // The random query value gives each request a distinct URL.
        Core.getKJHttp().post(App.siteUrl + "AppHousingCheckController/housingCheck.action?n=" + Math.random(), params, checkCouldSetConback);
    }

    private void depositeDialogOut() {
        if (!hasDeposite) {
            Bundle bundled = new Bundle();
            bundled.putString("houseId", houseId);
            bundled.putString("type", "housing");
            bundled.putString("earnestId", "");
            bundled.putString("price", "");
            bundled.putBoolean("isEdit", false);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundled, 1, true, 8);
            // Reached only when there is no deposit yet. The detail screen closes once the deposit
            // screen is opened.
            mActivity.finish();
        }
    }

    /**
     * 维护弹窗
     */
    private void bottomDialogout() {
        // The dialog is shown before its window is styled and filled. An AlertDialog builds its
        // own layout when first shown, which would replace content set any earlier.
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        // The content is set after the width and height attributes so the dialog spans the full
        // screen width at the bottom.
        window.setContentView(R.layout.renter_detail_bottom_dialogout);

        window.findViewById(R.id.edit_rent).setOnClickListener(menuClick);
        window.findViewById(R.id.contract).setOnClickListener(menuClick);
        window.findViewById(R.id.edit_house).setOnClickListener(menuClick);
        window.findViewById(R.id.add_decoration).setOnClickListener(menuClick);
        window.findViewById(R.id.delivery).setOnClickListener(menuClick);
        window.findViewById(R.id.itemadd).setOnClickListener(menuClick);
        window.findViewById(R.id.sublet_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.renewal_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.addfollow).setOnClickListener(menuClick);
        window.findViewById(R.id.checkoutforwhole_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.deposit_renter_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.edit_depositestatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                showEditDepositeStatus();
            }
        });
        window.findViewById(R.id.add_debet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                if (!Find_Auth_Utils.findAuthById("/housingDebtController/housingdebtpage.action")) {
                    Ctoast.show("您无权限！", 0);
                } else {
                    Intent intent = new Intent(mActivity, Activity_AddDebet.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseId);
                    bundle.putString("leasetype", "entire");
                    // Page 0 is the landlord side; any other page is the tenant side. A tenant id
                    // is sent only when one exists.
                    if (viewPager.getCurrentItem() == 0) {
                        bundle.putString("identity", "landlord");
                    } else {
                        if (!TextUtils.isEmpty(tenantsId))
                            bundle.putString("tenantsid", tenantsId);
                        bundle.putString("identity", "roomer");
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        TextView tv_check_name = (TextView) window.findViewById(R.id.tv_check_name);

        if (viewPager.getCurrentItem() == 0) {
            tv_check_name.setText("房东租前审核");
            if (isCheck)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        } else {
            tv_check_name.setText("租客租前审核");
            if (isRentOK && isCheck1) {
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            } else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        }


        // This runs after the block above, so its result is the visibility the user finally sees.
        if (viewPager.getCurrentItem() == 0) {
            if (isCheck)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);

        } else {
            if (isCheck1)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        }

        window.findViewById(R.id.item_check).setOnClickListener(menuClick);

        LinearLayout ll_repair = (LinearLayout) window.findViewById(R.id.rentrepair_ll);
        ll_repair.setOnClickListener(menuClick);

        // An empty tenant record id means the house has no tenant yet, so the menu offers adding a
        // tenant and pricing instead of editing and e-signing.
        if ("".equals(id)) {
            ((TextView) window.findViewById(R.id.renttext)).setText("添加租客");
            ((TextView) window.findViewById(R.id.contractText)).setText("定价");
            ((ImageView) window.findViewById(R.id.contractimg)).setImageResource(R.mipmap.dialog_dprice);
        } else {
            ((TextView) window.findViewById(R.id.renttext)).setText("修改租客");
            ((TextView) window.findViewById(R.id.contractText)).setText("租客电子签约");
            ((ImageView) window.findViewById(R.id.contractimg)).setImageResource(R.mipmap.dialog_contract);
        }

        window.setGravity(Gravity.BOTTOM);  //此处可以改变dialog的位置
        window.setWindowAnimations(R.style.mystyle);  //添加动画


        // With no tenant, the entry stays visible but only explains that there is nobody to edit.
        if (tenantsId == null || "".equals(tenantsId)) {
            window.findViewById(R.id.changerenter).setVisibility(View.VISIBLE);
            window.findViewById(R.id.changerenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg1.dismiss();
                    Ctoast.show("当前房间无租客，不能修改",0);
                }
            });
        } else {
            window.findViewById(R.id.changerenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg1.dismiss();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("houseId", houseId);
                    bundle2.putString("isEdit", "true");
                    bundle2.putString("roomid", "");
                    bundle2.putString("tenantsid", tenantsId);
                    bundle2.putString("saleType", "housing");
                    bundle2.putString("ischange", "yes");
                    bundle2.putString("cityName", cityName);
                    bundle2.putString("propertyMoney", propertyMoney);
                    bundle2.putString("roomCount", roomCount);
                    bundle2.putString("heatingMoney", heatingMoney);

                    // The edit screen opens only through this permission check, which is given the
                    // earlier review flag and status.
                    Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(),
                            tenantsId, "housing", "tenants", "/housingController/updateHousingAndTenants.action",
                            ischeck2before + "", checkstatusbefore2);

                    CommonClient.getChangeInfoPermission(info, mActivity, Whole_Add_Edit_Rent_Activity.class, bundle2, 1, true, 8, true);
                }
            });
        }


        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });

    }

    private void showEditDepositeStatus() {
        if (!Find_Auth_Utils.findAuthById("/housingController/editEarnestTag.action")) {
            Ctoast.show("您无权限！", 0);
        } else {
            BaseRequest<SimpleBean_ForSongJie> baseRequest = new BaseRequest<>();
            baseRequest.send(new TypeToken<SimpleBean_ForSongJie>() {
            }, Config.CHECKEARNESTTAG, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                @Override
                public void onError(String e) {
                    Ctoast.show(e, 0);
                }

                @Override
                public void onResult(SimpleBean_ForSongJie result) {
                    // Only status "0" opens the choice list; any other status shows the server
                    // message.
                    if ("0".equals(result.getStatus())) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("不可定");
                        list.add("可定");
                        DialogUtils.multItemDialog(mActivity, "修改可定状态", list, "取消", new OnItemSelected() {
                            @Override
                            public void onSelected(int position) {
                                // The list index becomes the tag: 0 for "不可定", 1 for "可定".
                                editDepositeStatus(position);
                            }
                        });
                    } else {
                        Ctoast.show(result.getMsg(), 0);
                    }
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing", houseId, Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "userid");
        }
    }

    private void editDepositeStatus(int position) {
        new BaseRequest<>().send(new TypeToken<SimpleBean_ForSongJie>() {}, Config.EARNESTTAG, "",
                new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, 0);

                    }
                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        Ctoast.show(result.getMsg(), 0);
                        // The details are reloaded after every result, whatever the message says.
                        getCont();
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing", houseId, position + "", Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "tag", "userid");
    }

    public void sublease() {
        loadView.showLoad();
        HttpParams lease = new HttpParams();
        lease.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        lease.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        lease.put("id", houseId);
        // Any value other than "1" counts as not sublet, so the request asks for status 1. When
        // sublet, it asks for status 2.
        if ("1".equals(sublease)) {
            lease.put("status", "2");
        } else {
            lease.put("status", "1");
        }
        PostUtil.postDefultStr(lease, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "hostingController/changesublease.action?n=" + Math.random(), lease, new HttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject o = new JSONObject(t);
                    if (o.optInt("status") == 0) {
                        Ctoast.show("修改成功", 0);
                        // The local flag flips only when the server returns status 0, so it keeps
                        // matching the last confirmed state.
                        if ("1".equals(sublease)) {
                            sublease = "0";
                        } else {
                            sublease = "1";
                        }
                    } else {
                        Ctoast.show("修改失败", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });

    }

    /**
     * 添加跟进
     */
    private void addFollow(Bundle bundle) {
        // Writes the house fields into the caller's bundle, so any values the caller set under
        // these keys are overwritten.
        bundle.putString("housingId", houseId);
        bundle.putString("roomid", "");
        bundle.putString("leasetype", "housing");
        ActUtil.add_activity(mActivity, Activity_AddFollow.class, bundle, 1, true, 0);

    }

}
