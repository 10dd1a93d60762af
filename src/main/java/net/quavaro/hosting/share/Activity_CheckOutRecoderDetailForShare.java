/*
 * Shows one checkout record for a shared lease and lets the user edit it, restore it, or approve
 * or reject it. onCreate reads checkoutid and type from the intent extras, builds two read-only
 * photo grids, then initView wires the header actions and calls initData, whose request fills
 * every view through setViewData. setViewData also stores allowEdit, registerId and checkuserid,
 * which the header listeners and the approve and deny buttons read later, so those checks only
 * pass once a record has loaded. Restore, approve and deny each finish the screen with result code
 * ActUtil.CHECKOUT_ACTIVITY_NEW and a "result" extra of "ok" or "no".
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.share.Bean.Bean_CheckOutRecoderDetail;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Adapter_CheckOut_NewWay;

// 合租退房详情
public class Activity_CheckOutRecoderDetailForShare extends ActivityBase {


    /**
     * Shows the raw approval opinion text from the record; the same opinion also appears with a
     * label in checkoutDenyreason.
     */
    @BindView(R.id.oppinion)
    TextView oppinion;
    /**
     * Both come from the intent extras and are sent as "id" and "type" in the detail request and
     * the restore request; checkoutid is also sent as "id" in the approval request.
     */
    private String checkoutid = "";
    private String type = "";
    private Bundle bundle;
    private Intent intent;
    /**
     * Reviewer user id from the loaded record. The current user must match it, or have the login
     * name "admin", to see or use the approve and deny actions.
     */
    private String checkuserid;
    @BindView(R.id.activity_checkoutdetailshare_header)
    ComHeader activity_checkoutdetailshare_header;
    @BindView(R.id.checkoutdetailshare_waternum)
    TextView checkoutdetailshare_waternum;
    @BindView(R.id.checkoutdetailshare_elecnum)
    TextView checkoutdetailshare_elecnum;
    @BindView(R.id.checkoutdetailshare_gasnum)
    TextView checkoutdetailshare_gasnum;
    @BindView(R.id.checkoutdetailshare_paydeposit)
    TextView checkoutdetailshare_paydeposit;
    @BindView(R.id.checkoutdetailshare_left)
    TextView checkoutdetailshare_left;
    @BindView(R.id.checkoutdetailshare_leftfor)
    TextView checkoutdetailshare_leftfor;
    @BindView(R.id.checkoutdetailshare_otherback)
    TextView checkoutdetailshare_otherback;
    @BindView(R.id.checkoutdetailshare_backfee)
    TextView checkoutdetailshare_backfee;
    @BindView(R.id.checkoutdetailshare_waterfee)
    TextView checkoutdetailshare_waterfee;
    @BindView(R.id.checkoutdetailshare_elecfee)
    TextView checkoutdetailshare_elecfee;
    @BindView(R.id.checkoutdetailshare_gasfee)
    TextView checkoutdetailshare_gasfee;
    @BindView(R.id.checkoutdetailshare_managerfee)
    TextView checkoutdetailshare_managerfee;
    @BindView(R.id.checkoutdetailshare_rubbishfee)
    TextView checkoutdetailshare_rubbishfee;
    @BindView(R.id.checkoutdetailshare_compensation)
    TextView checkoutdetailshare_compensation;
    @BindView(R.id.checkoutdetailshare_cleanfee)
    TextView checkoutdetailshare_cleanfee;
    @BindView(R.id.checkoutdetailshare_otherfee)
    TextView checkoutdetailshare_otherfee;
    @BindView(R.id.checkoutdetailshare_overtimefee)
    TextView checkoutdetailshare_overtimefee;
    @BindView(R.id.checkoutdetailshare_deduct)
    TextView checkoutdetailshare_deduct;
    @BindView(R.id.checkoutdetailshare_backnum)
    TextView checkoutdetailshare_backnum;
    @BindView(R.id.checkoutdetailshare_deductnum)
    TextView checkoutdetailshare_deductnum;
    @BindView(R.id.checkoutdetailshare_deducttrue)
    TextView checkoutdetailshare_deducttrue;
    @BindView(R.id.checkoutdetailshare_name)
    TextView checkoutdetailshare_name;
    /**
     * Tapping it calls the tenant phone number shown here, so it works only after setViewData has
     * filled the text.
     */
    @BindView(R.id.content_phone_tv)
    TextView contentPhone;
    @BindView(R.id.checkoutdetailshare_payment)
    TextView checkoutdetailshare_payment;
    @BindView(R.id.checkoutdetailshare_starttime)
    TextView checkoutdetailshare_starttime;
    @BindView(R.id.checkoutdetailshare_endtime)
    TextView checkoutdetailshare_endtime;
    @BindView(R.id.checkoutdetailshare_checkouttime)
    TextView checkoutdetailshare_checkouttime;
    @BindView(R.id.checkoutdetailshare_checkoutproperty)
    TextView checkoutdetailshare_checkoutproperty;
    @BindView(R.id.checkoutdetailshare_checkoutreason)
    TextView checkoutdetailshare_checkoutreason;
    @BindView(R.id.energy_rv)
    RecyclerView energyRv;
    @BindView(R.id.checkoutstatus_rv)
    RecyclerView checkoutstatusRv;
    @BindView(R.id.checkout_deny)
    TextView checkoutDeny;
    /**
     * Reviewer opinion input. A reject needs non-blank text after trimming, and the untrimmed text
     * is sent as approvalOpinion.
     */
    @BindView(R.id.advice)
    CustomInput advice;
    @BindView(R.id.checkout_pass)
    TextView checkoutPass;
    @BindView(R.id.checkout_state)
    ImageView checkoutState;
    @BindView(R.id.checkout_denyreason)
    TextView checkoutDenyreason;
    @BindView(R.id.checkoutresultstate)
    TextView checkoutresultstate;
    @BindView(R.id.check_state_ll)
    LinearLayout checkStateLl;
    @BindView(R.id.check)
    LinearLayout check;
    @BindView(R.id.checkoutstatus)
    LinearLayout checkoutstatus;
    /**
     * Both adapters are built once over the list instances statusList and arrImg. setViewData
     * clears and refills those same lists in place and then notifies the adapters, so the lists
     * must never be reassigned.
     */
    private Adapter_CheckOut_NewWay statusAdapter;
    private ArrayList<String> arrImg = new ArrayList<>();
    private Adapter_CheckOut_NewWay energyAdapter;
    /**
     * Number of grid columns. initPicSize, getManager and setImageViewHeight all divide by it, so
     * changing it resizes every photo cell.
     */
    private int rowNum = 4;
    /**
     * Pixel size of one photo cell, computed by initPicSize. It must be set before the adapters
     * and layout managers use it.
     */
    private int height, width;
    @BindView(R.id.checkoutdetail_pic_ll)
    LinearLayout checkoutdetailPicLl;
    @BindView(R.id.meter_iv1)
    ImageView meterIv1;
    @BindView(R.id.meter_iv2)
    ImageView meterIv2;
    @BindView(R.id.meter_iv3)
    ImageView meterIv3;
    @BindView(R.id.meter_iv4)
    ImageView meterIv4;

    private int maxStatusPic = 8;
    private ArrayList<String> statusList = new ArrayList<>();
    private int maxenergyPic = 4;
    /**
     * Stays false until a record loads. setViewData sets it true only when checkoutType is "1" and
     * approve is "1" or "2"; when checkoutType is not "1" it keeps its previous value.
     */
    private boolean allowEdit = false;
    /**
     * Id of the user who registered the record. Matching it, or holding the update-action
     * permission, allows edit and restore; before load it is null, so the match fails.
     */
    private String registerId;
    private ArrayList<String> pics_preview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkoutdetailforshare);
        ButterKnife.bind(this);
        checkoutid = getIntent().getExtras().getString("checkoutid", "");
        type = getIntent().getExtras().getString("type", "");
        if (checkoutid.equals("") || type.equals("")) {
            finish();
        }
        // Must run before initView, because initView ends in initData, and its callback notifies
        // energyAdapter and statusAdapter, which are created here.
        initStatusPicRecycler();
        initView();
        contentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断该字段的内容是否为空
                if (!TextUtils.isEmpty(contentPhone.getText().toString())) {
                    Intent call = new Intent();
                    // ACTION_CALL places the call directly rather than opening the dialer. The URI
                    // is "tel:" plus the displayed text, and the empty check above skips an empty
                    // number.
                    call.setAction(Intent.ACTION_CALL);
                    call.addCategory(Intent.CATEGORY_DEFAULT);
                    call.setData(Uri.parse("tel:" + contentPhone.getText()));
                    startActivity(call);
                }

            }
        });
    }


    private void initView() {
        // The title reads "shared checkout detail" and the right text reads "edit". The first
        // listener opens the editor, and the second asks for confirmation and then restores the
        // record.
        activity_checkoutdetailshare_header.init(this, "合租退房详情", "修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is refused first by the approval state through allowEdit, and only then
                // by ownership or permission.
                if (!allowEdit) {
                    Ctoast.show("该退房记录不能修改！", Toast.LENGTH_SHORT);
                } else {
                    // Allowed when the current user registered this record or holds the permission
                    // named by the update action path. The two checks are ORed, so either one is
                    // enough.
                    if (Find_User_Company_Utils.FindUser().getUserid().equals(registerId) || Find_Auth_Utils.findAuthById("/cotenantTenantsCheckOutController/tenantscheckoutUpdate.action")) {
                        Intent intent = new Intent(Activity_CheckOutRecoderDetailForShare.this, Activity_CheckOut_NewForShare.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("checkId", checkoutid);
                        bundle.putString("leasetype", type);
                        bundle.putBoolean("isEdit", true);
                        intent.putExtras(bundle);
                        // Request code 0 is never inspected, because onActivityResult reloads the
                        // record for any return from the editor.
                        startActivityForResult(intent,0);
                    } else {
                        Ctoast.show("您不能修改该退房记录！", Toast.LENGTH_SHORT);
                    }
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore checks the same ownership or permission rule as edit, but it does not
                // look at allowEdit.
                if (!Find_User_Company_Utils.FindUser().getUserid().equals(registerId) && !Find_Auth_Utils.findAuthById("/cotenantTenantsCheckOutController/tenantscheckoutUpdate.action")) {
                    Ctoast.show("您不能修改该退房记录！", Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.normalDialog(Activity_CheckOutRecoderDetailForShare.this, "提示", "确定还原吗？", "确定", "取消", new OnSelectedListenner() {
                        @Override
                        public void positive() {
                            // Sends RESTORE_CHECK_OUT with id, type and the current user's
                            // companyid, paired in order with the names after the array.
                            new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                            }, Config.RESTORE_CHECK_OUT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                                @Override
                                public void onError(String msg) {
                                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onResult(SimpleBean result) {
                                    if (result == null) {
                                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                    } else if (result.getStatus() == 1) {
                                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                                    } else {
                                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("result", "no");
                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent);
                                        finish();
                                    }
                                }
                            }, new String[]{checkoutid, type, Find_User_Company_Utils.FindUser().getCompanyid()}, "id", "type", "companyid");
                        }

                        @Override
                        public void nagetive() {

                        }
                    });
                }
            }
        });
        // Runs before initData, so the photo row has its fixed height before any images arrive.
        setImageViewHeight();
        initData();
    }

    /**
     * initPicSize must come first, because both adapters receive height and width as constructor
     * arguments. The callbacks are empty, so delete and add actions on these grids change nothing
     * here.
     */
    private void initStatusPicRecycler() {
        initPicSize();
        statusAdapter = new Adapter_CheckOut_NewWay(this, statusList, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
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
        checkoutstatusRv.setAdapter(statusAdapter);
        // Each RecyclerView gets its own manager from getManager, since one LayoutManager instance
        // cannot be attached to two RecyclerViews.
        checkoutstatusRv.setLayoutManager(getManager());
        energyAdapter = new Adapter_CheckOut_NewWay(this, arrImg, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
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
        energyRv.setAdapter(energyAdapter);
        energyRv.setLayoutManager(getManager());
    }

    private GridLayoutManager getManager() {
        // Overrides measuring so the grid takes the full height of all its rows and does not
        // scroll on its own. With 5 items and 4 columns, 5 % 4 = 1 gives height × 2 rows; with 8
        // items, 8 × height / 4 also gives 2 rows; with 0 items the height is 0.
        return new GridLayoutManager(Activity_CheckOutRecoderDetailForShare.this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                  int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = width;
                int measuredHeight = height;
                int count = state.getItemCount();
                int hei;
                if (count % rowNum == 0)
                    hei = (measuredHeight * (count) / rowNum);
                else
                    hei = (measuredHeight * (count / rowNum + 1));
                // Each cell's width plus padding5 on both sides, times the column count. With the
                // sizes traced in initPicSize this adds back to the screen width minus the outer
                // padding.
                int wid = (int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * (rowNum));
                setMeasuredDimension(wid, hei);

            }
        };
    }

    /**
     * Sets the photo row height to 1.2 times a rough cell width. On a 1080 px screen: 1080 / 4 =
     * 270, minus 20 is 250, times 1.2 gives 300 px. It changes the existing params object, which
     * takes effect on the first layout pass after onCreate.
     */
    private void setImageViewHeight() {
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.checkoutdetail_pic_ll);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ll.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();   //获取手机屏幕信息
        int screenWidth = dm.widthPixels;
        int itemWidth = (int) ((screenWidth / rowNum - 20) * 1.2); //格子的大小
        para.height = itemWidth;
    }

    /**
     * The cast applies to the whole bracketed difference, then integer division by rowNum follows.
     * If padding5 were 10 px on a 1080 px screen: 1080 − 20 − 80 = 980, and 980 / 4 = 245 px wide;
     * 245 × 1.2 gives 294 px high.
     */
    private void initPicSize() {
        width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding5) * 2
                - getResources().getDimension(R.dimen.padding5) * 2 * (rowNum)) / rowNum;
        height = (int) (width * 1.2);

    }

    private void deleteCheckOut() {

    }

    /**
     * Called from initView and again from onActivityResult, so every visible value and list is
     * rebuilt from a fresh response each time. A null result or null code, or a code of "1", shows
     * an error and leaves the views unchanged.
     */
    private void initData() {
        new BaseRequest<Bean_CheckOutRecoderDetail>().send(new TypeToken<Bean_CheckOutRecoderDetail>() {
                                                           },
                Config.CHECKOUTRECODERDETAIL, "",
                new BaseRequest.ResultCallback<Bean_CheckOutRecoderDetail>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_CheckOutRecoderDetail result) {
                        if (result == null || result.getCode() == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else if (result.getCode().equals("1")) {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        } else {
                            setViewData(result.getResult());
                        }
                    }
                }, new String[]{checkoutid, type}, "id", "type");
    }

    /**
     * Fills every label from the response, then decides the approval UI and refills both photo
     * lists. getBackmoney feeds both the refund total and the settlement refund, and getOthermoney
     * feeds both the deduction total and the settlement deduction.
     */
    private void setViewData(Bean_CheckOutRecoderDetail.ResultBean result) {
        checkoutdetailshare_name.setText(result.getTenantsName());
        checkoutdetailshare_payment.setText(result.getDepositMoney());
        checkoutdetailshare_starttime.setText(Ctime.getTimestampToString(result.getLeaseStarttime()));
        checkoutdetailshare_endtime.setText(Ctime.getTimestampToString(result.getLeaseEndtime()));
        checkoutdetailshare_checkouttime.setText(Ctime.getTimestampToString(result.getCheckOutTime()));
        // 退房类型
        checkoutdetailshare_checkoutproperty.setText(result.getCheckOutType());
        //退房理由
        checkoutdetailshare_checkoutreason.setText(result.getWhyCheck());
        //退房信息-水表
        checkoutdetailshare_waternum.setText(result.getWater());
        //退房信息-电表
        checkoutdetailshare_elecnum.setText(result.getElectricity());
        //退房信息-燃气表
        checkoutdetailshare_gasnum.setText(result.getGas());
        //收取租客的费用-押金
        checkoutdetailshare_paydeposit.setText(result.getBackDepositMoney());
        //收取租客的费用-剩余租金
        checkoutdetailshare_left.setText(result.getBackRentsMoney());
        checkoutdetailshare_leftfor.setText(result.getBackAdvanceMoney());
        //收取租客的费用-其他费用
        checkoutdetailshare_otherback.setText(result.getBackOther());
        //收取租客的费用-共计
        checkoutdetailshare_backfee.setText(result.getBackmoney());
        //扣除租客的费用-水费
        checkoutdetailshare_waterfee.setText(result.getWatermoney());
        //扣除租客的费用-电费
        checkoutdetailshare_elecfee.setText(result.getElectricitymoney());
        //扣除租客的费用-气费
        checkoutdetailshare_gasfee.setText(result.getGasmoney());
        //扣除租客的费用-管理费
        checkoutdetailshare_managerfee.setText(result.getManagementmoney());
        //扣除租客的费用-垃圾费
        checkoutdetailshare_rubbishfee.setText(result.getWastemoney());
        //扣除租客的费用-赔偿费用
        checkoutdetailshare_compensation.setText(result.getCompensation());
        //扣除租客的费用-保洁费
        checkoutdetailshare_cleanfee.setText(result.getCleanmoney());
        //扣除租客的费用-其他费用
        checkoutdetailshare_otherfee.setText(result.getDeductionsother());
        //扣除租客的费用-逾期费用
        checkoutdetailshare_overtimefee.setText(result.getExceedmoney());
        checkoutdetailshare_deduct.setText(result.getOthermoney());
        //最终结算结果
        checkoutdetailshare_backnum.setText(result.getBackmoney());
        checkoutdetailshare_deductnum.setText(result.getOthermoney());
        checkoutdetailshare_deducttrue.setText(result.getTruebackmoney());
        contentPhone.setText(result.getTenantsPhone());
        checkuserid=result.getCheckuserid();
        // The raw approve code set here is replaced by the labelled opinion when the code is "0"
        // or "1"; in every other case the view is hidden.
        checkoutDenyreason.setText(result.getApprove());
        //审核意见
        oppinion.setText(result.getApprovalopinion());
        // Null becomes an empty string, because concatenating null below would print the word
        // "null" after the label.
        String approvalopinion;
        if (result.getApprovalopinion() == null) {
            approvalopinion = "";
        } else {
            approvalopinion = result.getApprovalopinion();
        }
        // getCheckoutType, a different getter from getCheckOutType used above, decides whether the
        // approval section appears at all; only "1" shows it.
        if ("1".equals(result.getCheckoutType())) {

            // The reviewer, or the admin login, sees the action buttons instead of the status row.
            // The approve branches below set check again, so for codes "1" and "2" the buttons
            // show to every user, and onViewClicked repeats this identity check.
            if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                checkStateLl.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            } else {
                checkStateLl.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            }
            // Approve codes: "0" passed and locked, "1" rejected and editable, "2" pending and
            // editable, and anything else means no review, with status and buttons cleared.
            if ("0".equals(result.getApprove())) {
                //0审核通过
                checkoutState.setImageResource(R.mipmap.img_pass);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见：" + approvalopinion);
                checkoutresultstate.setText("审核通过");
                allowEdit = false;
                check.setVisibility(View.GONE);
            } else if ("1".equals(result.getApprove())) {
                //1审核不通过
                checkoutState.setImageResource(R.mipmap.img_turndown);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见：" + approvalopinion);
                checkoutresultstate.setText("审核未通过");
                allowEdit = true;
                check.setVisibility(View.VISIBLE);
            } else if ("2".equals(result.getApprove())) {
                //2未审核
                checkoutState.setImageResource(R.mipmap.img_notaduited);
                checkoutDenyreason.setVisibility(View.GONE);
                checkoutresultstate.setText("未审核");
                allowEdit = true;
                check.setVisibility(View.VISIBLE);
            } else {//不需要审核
                checkoutDenyreason.setVisibility(View.GONE);
                checkoutState.setImageDrawable(null);
                checkoutresultstate.setText("");
                allowEdit = false;
                check.setVisibility(View.GONE);
            }
        } else {
            // No review applies, so both the status row and the buttons are hidden and allowEdit
            // keeps its previous value.
            checkStateLl.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        }
        registerId = result.getRegisterId();
        // Rebuilt on every load in a fixed order: condition, gas, water, electricity. Null or
        // empty URLs are skipped, so if only the water and electricity photos exist, the list is
        // [water, electricity] and later photos move into earlier cells.
        arrImg.clear();
        if (result.getConditionImg() != null && !result.getConditionImg().equals("")) {
            arrImg.add(result.getConditionImg());
        }
        if (result.getGasImg() != null && !result.getGasImg().equals("")) {
            arrImg.add(result.getGasImg());
        }
        if (result.getWaterImg() != null && !result.getWaterImg().equals("")) {
            arrImg.add(result.getWaterImg());
        }
        if (result.getElectricityImg() != null && !result.getElectricityImg().equals("")) {
            arrImg.add(result.getElectricityImg());
        }
        energyAdapter.notifyDataSetChanged();
        // Up to eight status photos, taken from checkouts1 to checkouts8 in order, with empty ones
        // skipped in the same way as the meter photos.
        statusList.clear();
        if (result.getCheckouts1() != null && !result.getCheckouts1().equals("")) {
            statusList.add(result.getCheckouts1());
        }
        if (result.getCheckouts2() != null && !result.getCheckouts2().equals("")) {
            statusList.add(result.getCheckouts2());
        }
        if (result.getCheckouts3() != null && !result.getCheckouts3().equals("")) {
            statusList.add(result.getCheckouts3());
        }
        if (result.getCheckouts4() != null && !result.getCheckouts4().equals("")) {
            statusList.add(result.getCheckouts4());
        }
        if (result.getCheckouts5() != null && !result.getCheckouts5().equals("")) {
            statusList.add(result.getCheckouts5());
        }
        if (result.getCheckouts6() != null && !result.getCheckouts6().equals("")) {
            statusList.add(result.getCheckouts6());
        }
        if (result.getCheckouts7() != null && !result.getCheckouts7().equals("")) {
            statusList.add(result.getCheckouts7());
        }
        if (result.getCheckouts8() != null && !result.getCheckouts8().equals("")) {
            statusList.add(result.getCheckouts8());
        }
        statusAdapter.notifyDataSetChanged();

    }


    /**
     * Pass needs the reviewer or the admin login and sends approve 0. Deny first requires a
     * non-blank opinion and then checks identity, so a user who is not the reviewer and leaves the
     * opinion empty sees the opinion message.
     */
    @OnClick({R.id.checkout_pass, R.id.checkout_deny})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 审核通过
            case R.id.checkout_pass:
                if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    checkout(0);
                } else {
                    Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                }
                break;
            // 审核未通过
            case R.id.checkout_deny:
                if ("".equals(advice.getText().toString().trim())) {
                    Ctoast.show("审核不通过时，必须填写意见！", Toast.LENGTH_SHORT);
                    return;
                }
                if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    checkout(1);
                } else {
                    Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    /**
     * Sends id, approve as a string ("0" or "1"), the current user id and the opinion to
     * CHECKOUT_CHECK_SHARE. The inherited loadingShow dialog is dismissed on every path. A null
     * result closes it silently, and only a status of "0", compared as a string, counts as
     * success.
     */
    private void checkout(final int approve) {
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
                                                      },
                Config.CHECKOUT_CHECK_SHARE, "",
                new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        if (result == null) {
                            return;
                        }
                        if (!"0".equals(result.getStatus())) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else {
                            Ctoast.show("审核成功！", Toast.LENGTH_SHORT);
                            Bundle bundle = new Bundle();
                            // Approve 0 returns "ok" and reject returns "no", both with
                            // ActUtil.CHECKOUT_ACTIVITY_NEW, so the caller can tell the two
                            // outcomes apart.
                            if (approve == 0) {
                                bundle.putString("result", "ok");
                            } else {
                                bundle.putString("result", "no");
                            }
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent);
                            finish();
                        }
                    }
                }, new String[]{checkoutid, approve + "", Find_User_Company_Utils.FindUser().getUserid(), advice.getText().toString()}, "id", "approve", "userid", "approvalOpinion");
    }
}
