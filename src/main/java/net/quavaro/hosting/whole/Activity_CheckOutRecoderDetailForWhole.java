/*
 * Shows one whole-lease check-out record and lets the user edit it, restore it, or approve or
 * reject it. onCreate reads the record id and lease type from the intent and builds the two photo
 * grids. It then sets up the header and phone actions and calls initData, which fetches the detail
 * and hands it to setViewData. setViewData fills the fee fields, refills the lists behind the
 * grids and sets allowEdit, checkuserid and registerId. The header and review-button handlers read
 * those fields later. Restoring or reviewing returns CHECKOUT_ACTIVITY_NEW to the caller and
 * closes the page; coming back from the edit screen reloads the data.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_CheckOutRecoderDtail;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

/**
 * Every request is keyed on checkoutid and type. The permission fields below stay empty until the
 * first detail response arrives, so the header and review checks compare against null before that.
 */
public class Activity_CheckOutRecoderDetailForWhole extends ActivityBase {
    @BindView(R.id.activity_checkoutdetail_header)
    ComHeader activity_checkoutdetail_header;
    /**
     * Read once from the "checkoutid" extra and sent as "id" in the detail, restore and review
     * requests.
     */
    private String checkoutid = "";
    /**
     * Read from the "type" extra; sent as "type" to the detail and restore requests and as
     * "leasetype" to the edit screen.
     */
    private String type = "";

    /**
     * This is the same list instance that energyAdapter displays, so setViewData clears and
     * refills it in place and then notifies the adapter. The meter image clicks also copy it into
     * the picture preview.
     */
    private ArrayList<String> arrImg = new ArrayList<>();
    /**
     * Backs statusAdapter; setViewData fills it with up to eight non-empty image values, in order.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    private Adapter_CheckOut_NewWay statusAdapter, energyAdapter;
    /**
     * Column count shared by both grids: it is the GridLayoutManager span, the divisor in
     * initPicSize and the row divisor in onMeasure.
     */
    private int rowNum = 4;
    private int maxStatusPic = 8;
    private int maxenergyPic = 4;
    private int height, width;//图片的高度和宽度
    private Bundle bundle;
    private Intent intent;
    private RequestManager requestManager;
    private ArrayList<String> pics_preview;
    /**
     * Reviewer id from the detail response; pass and deny are allowed only when it equals the
     * current user's id or the login name is "admin".
     */
    private String checkuserid;
    /**
     * Id from the detail response; a user whose id matches it may edit or restore, as may anyone
     * holding the update auth path.
     */
    private String registerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkoutdetailforwhole);
        ButterKnife.bind(this);
        requestManager = Glide.with(this);
        // A missing key yields "", which the check below treats as no record to show.
        checkoutid = getIntent().getExtras().getString("checkoutid", "");
        type = getIntent().getExtras().getString("type", "");
        // finish() only schedules closing; onCreate still runs the setup calls below.
        if (checkoutid.equals("") || type.equals("")) {
            finish();
        }
        // Must run before initView: initView ends in initData, whose response calls
        // notifyDataSetChanged on the adapters built here. Those adapters also need the sizes set
        // by initPicSize.
        initStatusPicRecycler();
        initView();
    }

    private void initView() {

        // The first listener opens the editor and the second asks to restore the record.
        activity_checkoutdetail_header.init(this, "整租退房详情", "修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // allowEdit stays false until setViewData sees approve "1" or "2", so edit is
                // refused while the detail is still loading.
                if (!allowEdit) {
                    Ctoast.show("该退房记录不能修改！", Toast.LENGTH_SHORT);
                } else
                if (Find_User_Company_Utils.FindUser().getUserid().equals(registerId)
                        || Find_Auth_Utils.findAuthById("/tenantsController/updateleaseUpdate.actionon")) {
                    Intent intent = new Intent(Activity_CheckOutRecoderDetailForWhole.this, Activity_CheckOut_NewWay.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("checkId", checkoutid);
                    bundle.putString("leasetype", type);
                    bundle.putBoolean("isEdit", true);
                    intent.putExtras(bundle);
                    // Request code 0. onActivityResult ignores the codes and reloads the detail,
                    // so the page shows any saved edits.
                    startActivityForResult(intent, 0);
                } else {
                    Ctoast.show("您不能修改该退房记录！", Toast.LENGTH_SHORT);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore uses the same rights as edit but does not check allowEdit, so an
                // approved record can still be restored.
                if (!Find_User_Company_Utils.FindUser().getUserid().equals(registerId)
                        && !Find_Auth_Utils.findAuthById("/tenantsController/updateleaseUpdate.actionon")) {
                    Ctoast.show("您不能修改该退房记录！", Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.normalDialog(Activity_CheckOutRecoderDetailForWhole.this, "提示", "确定还原吗？", "确定", "取消", new OnSelectedListenner() {
                        @Override
                        public void positive() {
                            // Posts id, type and companyid. The value array and the key names are
                            // given in the same order.
                            new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                                    },
                                    Config.RESTORE_CHECK_OUT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                                        @Override
                                        public void onError(String msg) {
                                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onResult(SimpleBean result) {
                                            if (result == null) {
                                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                            } else {
                                                // Status 1 is failure and shows the server message;
                                                // any other status counts as success, returns
                                                // "result" "no" and closes.
                                                if (result.getStatus() == 1) {
                                                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("result", "no");
                                                    Intent intent1 = new Intent();
                                                    intent1.putExtras(bundle);
                                                    // CHECKOUT_ACTIVITY_NEW is the result code passed back
                                                    // with "result" set to "no" after a restore; checkout()
                                                    // uses the same code.
                                                    Activity_CheckOutRecoderDetailForWhole.this.setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent1);
                                                    finish();
                                                }
                                            }
                                        }
                                    }, new String[]{checkoutid, type, Find_User_Company_Utils.FindUser().getCompanyid()},
                                    "id", "type", "companyid");
                        }

                        @Override
                        public void nagetive() {

                        }
                    });

                }
            }
        });
        setImageViewHeight();
        initData();
        contentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when the record has no phone number.
                if (!TextUtils.isEmpty(contentPhone.getText().toString())) {
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly rather than opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("tel:" + contentPhone.getText()));
                    startActivity(intent);
                }
            }
        });
    }

    private void deleteCheckOut() {


    }


    @BindView(R.id.checkout_state)
    ImageView checkoutState;//审核结果的图片
    @BindView(R.id.oppinion)
    TextView oppinion;
    @BindView(R.id.meter_iv1)
    ImageView meterIv1;

    @BindView(R.id.meter_iv2)
    ImageView meterIv2;
    @BindView(R.id.meter_iv3)
    ImageView meterIv3;
    @BindView(R.id.meter_iv4)
    ImageView meterIv4;
    @BindView(R.id.checkoutdetail_pic_ll)
    LinearLayout checkoutdetail_pic_ll;
    @BindView(R.id.checkoutdetail_starttime)
    TextView checkoutdetail_starttime;
    @BindView(R.id.checkoutdetail_endtime)
    TextView checkoutdetail_endtime;
    @BindView(R.id.checkoutdetail_checkouttime)
    TextView checkoutdetail_checkouttime;
    @BindView(R.id.checkoutdetail_checkoutproperty)
    TextView checkoutdetail_checkoutproperty;
    @BindView(R.id.checkoutdetail_checkoutreason)
    TextView checkoutdetail_checkoutreason;
    @BindView(R.id.checkoutdetail_fixandreparation)
    TextView checkoutdetail_fixandreparation;
    @BindView(R.id.checkoutdetail_paydeposit)
    TextView checkoutdetail_paydeposit;
    @BindView(R.id.checkoutdetail_name)
    TextView checkoutdetail_name;
    @BindView(R.id.checkoutdetail_payment)
    TextView checkoutdetail_payment;
    @BindView(R.id.checkoutdetail_left)
    TextView checkoutdetail_left;
    @BindView(R.id.checkoutdetail_tvfee)
    TextView checkoutdetail_tvfee;
    @BindView(R.id.checkoutdetail_forwaterfee)
    TextView checkoutdetail_forwaterfee;
    @BindView(R.id.checkoutdetail_forgasfee)
    TextView checkoutdetail_forgasfee;
    @BindView(R.id.checkoutdetail_forfee)
    TextView checkoutdetail_forfee;
    @BindView(R.id.checkoutdetail_formanagerfee)
    TextView checkoutdetail_formanagerfee;
    @BindView(R.id.checkoutdetail_forelecfee)
    TextView checkoutdetail_forelecfee;
    @BindView(R.id.checkoutdetail_backfee)
    TextView checkoutdetail_backfee;
    @BindView(R.id.checkoutdetail_waterfee)
    TextView checkoutdetail_waterfee;
    @BindView(R.id.checkoutdetail_elecfee)
    TextView checkoutdetail_elecfee;
    @BindView(R.id.checkoutdetail_gasfee)
    TextView checkoutdetail_gasfee;
    @BindView(R.id.checkoutdetail_energyfee)
    TextView checkoutdetail_energyfee;
    @BindView(R.id.checkoutdetail_default)
    TextView checkoutdetail_default;
    @BindView(R.id.checkoutdetail_rubbish)
    TextView checkoutdetail_rubbish;
    @BindView(R.id.checkoutdetail_clean)
    TextView checkoutdetail_clean;
    @BindView(R.id.checkoutdetail_fix)
    TextView checkoutdetail_fix;
    @BindView(R.id.checkoutdetail_otherfeetotal)
    TextView checkoutdetail_otherfeetotal;
    @BindView(R.id.checkoutdetail_otherfee)
    TextView checkoutdetail_otherfee;
    @BindView(R.id.checkoutdetail_overtime)
    TextView checkoutdetail_overtime;
    @BindView(R.id.checkoutdetail_debt)
    TextView checkoutdetail_debt;

    @BindView(R.id.checkoutdetail_backtotal)
    TextView checkoutdetail_backtotal;
    @BindView(R.id.checkoutresultstate)
    TextView checkoutresultstate;
    @BindView(R.id.checkout_denyreason)
    TextView checkoutDenyreason;
    @BindView(R.id.content_phone_tv)
    TextView contentPhone;
    @BindView(R.id.checkout_pass)
    TextView checkoutPass;
    @BindView(R.id.checkout_deny)
    TextView checkoutDeny;
    /**
     * Its trimmed text must be non-empty to reject. It is sent untrimmed as approvalOpinion for
     * both pass and deny.
     */
    @BindView(R.id.advice)
    CustomInput advice;//意见
    /**
     * Visible only while the record can still be reviewed, that is, when approve is "1" or "2".
     */
    @BindView(R.id.check)
    LinearLayout check;//审核按钮布局
    @BindView(R.id.check_state_ll)
    LinearLayout checkStateLl;
    @BindView(R.id.checkoutstatus)
    LinearLayout checkoutstatus;
    @BindView(R.id.checkoutstatus_rv)
    RecyclerView checkoutstatusRv;
    @BindView(R.id.energy_rv)
    RecyclerView energyRv;

    /**
     * True only for approve "1" (rejected) or "2" (not audited); this gates the header's edit
     * action.
     */
    private boolean allowEdit = false;

    private void initStatusPicRecycler() {
        // Sets width and height first, because both adapters receive them as item sizes.
        initPicSize();

        // The delete and add-picture callbacks are empty, so this grid only displays images; the
        // same holds for the energy grid.
        statusAdapter = new Adapter_CheckOut_NewWay(this, statusList, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int pos) {
            }

            @Override
            public void addPic() {
            }
        });
        checkoutstatusRv.setAdapter(statusAdapter);

        checkoutstatusRv.setLayoutManager(getManager());
        // Binds arrImg itself rather than a copy, which is why setViewData can refill it and call
        // notifyDataSetChanged.
        energyAdapter = new Adapter_CheckOut_NewWay(this, arrImg, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int pos) {
            }

            @Override
            public void addPic() {
            }
        });
        energyRv.setAdapter(energyAdapter);

        energyRv.setLayoutManager(getManager());
    }

    /**
     * Returns a new manager on each call, because a RecyclerView layout manager can be attached to
     * only one RecyclerView.
     */
    private GridLayoutManager getManager() {
        return new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // The measurement is overridden right after super so the grid reports its full
                // size and can sit inside outer scrolling content.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int width = Activity_CheckOutRecoderDetailForWhole.this.width;
                int height = Activity_CheckOutRecoderDetailForWhole.this.height;
                int itemcount = state.getItemCount();
                // Each column is an item width plus a padding5 on each side. For example, with
                // width 245 and padding5 10 px: (245 + 20) * 4 = 1060.
                int measureWidth = (int) ((width + getResources().getDimension(R.dimen.padding5) * 2) * rowNum);
                // The row count is the item count divided by rowNum, rounded up. For example, 5
                // items give 5 / 4 + 1 = 2 rows, so 2 * 294 = 588 px; 0 items give height 0.
                int measureHeight = height * (itemcount % rowNum == 0 ? (itemcount / rowNum) : (itemcount / rowNum + 1));
                setMeasuredDimension(measureWidth, measureHeight);
            }
        };
    }

    /**
     * Called from initView and again from onActivityResult; each response rewrites all fields and
     * refills both image lists.
     */
    private void initData() {
        new BaseRequest<Bean_CheckOutRecoderDtail>().send(new TypeToken<Bean_CheckOutRecoderDtail>() {
                },
                Config.CHECKOUTRECODERDETAIL, "", new BaseRequest.ResultCallback<Bean_CheckOutRecoderDtail>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_CheckOutRecoderDtail result) {
                        // A null body or null code is a data error. Code "1" shows the server
                        // message, and any other code is shown as the record.
                        if (result == null || result.getCode() == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else {
                            if (result.getCode().equals("1")) {
                                Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                setViewData(result.getResult());
                            }

                        }

                    }
                }, new String[]{checkoutid, type}, "id", "type");
    }

    /**
     * Runs on every load. The review state, allowEdit, checkuserid and registerId are all
     * reassigned here, so a reload after editing replaces their earlier values.
     */
    private void setViewData(Bean_CheckOutRecoderDtail.ResultBean result) {
        checkoutdetail_name.setText(result.getTenantsName());
        checkoutdetail_payment.setText(result.getTenantsDepositMoney());
        // The lease start, end and check-out times arrive as timestamps and are formatted by
        // Ctime.
        checkoutdetail_starttime.setText(Ctime.getTimestampToString(result.getLeaseStarttime()));
        checkoutdetail_endtime.setText(Ctime.getTimestampToString(result.getLeaseEndtime()));
        checkoutdetail_checkouttime.setText(Ctime.getTimestampToString(result.getCheckOutTime()));
        checkoutdetail_checkoutproperty.setText(result.getCheckOutType());
        checkoutdetail_checkoutreason.setText(result.getWhyCheck());
        checkoutdetail_fixandreparation.setText(result.getCompensationContent());
        checkoutdetail_paydeposit.setText(result.getBackdepositmoney());
        checkoutdetail_left.setText(result.getSurplusrent());
        checkoutdetail_tvfee.setText(result.getLicencefeemoney());
        checkoutdetail_forwaterfee.setText(result.getBeforewatermoney());
        checkoutdetail_forelecfee.setText(result.getBeforeelectricitymoney());
        checkoutdetail_forgasfee.setText(result.getBeforegasmoney());
        checkoutdetail_formanagerfee.setText(result.getBeforecontentmoney());
        checkoutdetail_backfee.setText(result.getBackmoney());
        checkoutdetail_waterfee.setText(result.getWatermoney());
        checkoutdetail_elecfee.setText(result.getElectricitymoney());
        checkoutdetail_gasfee.setText(result.getGasmoney());
        checkoutdetail_forfee.setText(result.getManagementmoney());
        checkoutdetail_energyfee.setText(result.getEnergymoney());
        checkoutdetail_default.setText(result.getBreakcontractmonye());
        checkoutdetail_rubbish.setText(result.getWastemoney());
        checkoutdetail_clean.setText(result.getCleanmoney());
        checkoutdetail_fix.setText(result.getMaintainmoney());
        checkoutdetail_otherfee.setText(result.getElsemoney());
        checkoutdetail_overtime.setText(result.getExceedmoney());
        checkoutdetail_debt.setText(result.getDebtMoney());
        checkoutdetail_otherfeetotal.setText(result.getOthermoney());
        checkoutdetail_backtotal.setText(result.getEndbackmoney());
        contentPhone.setText(result.getTenantsPhone());
        checkuserid = result.getCheckuserid();

        // This first shows the raw approve value. The "0" and "1" branches below overwrite it with
        // the opinion text, and the other branches hide the view.
        checkoutDenyreason.setText(result.getApprove());
        String cont = "";
        // A null opinion becomes "", so the prefixed opinion text never shows the word null.
        if (result.getApprovalopinion() == null) {
            cont = "";
        } else {
            cont = result.getApprovalopinion();
        }
        // Only checkoutType "1" shows review state; for any other value both the review layout and
        // the buttons are hidden.
        if ("1".equals(result.getCheckoutType())) {

            // This sets the review buttons by who the user is. The approve branches below set
            // check visibility again, so their value is the one that remains.
            if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {

                checkStateLl.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            } else {

                checkStateLl.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            }
            // approve "0" is passed: pass icon, opinion shown, editing closed.
            if ("0".equals(result.getApprove())) {
                checkoutState.setImageResource(R.mipmap.img_pass);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见：" + cont);
                checkoutresultstate.setText("审核通过");
                allowEdit = false;
                check.setVisibility(View.GONE);
            } else if ("1".equals(result.getApprove())) {
                checkoutState.setImageResource(R.mipmap.img_turndown);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见：" + cont);
                checkoutresultstate.setText("审核未通过");
                allowEdit = true;
                check.setVisibility(View.VISIBLE);
            } else if ("2".equals(result.getApprove())) {
                checkoutState.setImageResource(R.mipmap.img_notaduited);
                checkoutDenyreason.setVisibility(View.GONE);
                checkoutresultstate.setText("未审核");
                allowEdit = true;
                check.setVisibility(View.VISIBLE);
            } else {
                checkoutDenyreason.setVisibility(View.GONE);
                checkoutState.setImageDrawable(null);
                checkoutresultstate.setText("");
                allowEdit = false;
                check.setVisibility(View.GONE);
            }
        } else {
            //其他状态
            checkStateLl.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        }
        // Assigned on every load, before the header's edit or restore handlers can use it.
        registerId = result.getRegisterId();
        oppinion.setText(result.getApprovalopinion());
        // Order is condition, gas, water, electricity, with null or empty entries skipped. For
        // example, missing gas leaves water at index 1, so positions shift.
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
        // Needed because arrImg was changed in place under the adapter.
        energyAdapter.notifyDataSetChanged();
        // Keeps checkouts1 to checkouts8 in order and skips empty slots, so the grid shows between
        // 0 and 8 images.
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
     * Loads item i into the i-th meter view, so the list must hold at most four URLs; an empty
     * list leaves the views untouched.
     */
    private void showPic(List<String> arrString) {
        if (arrString.size() == 0) {
            return;
        }
        ImageView[] imageViews = {meterIv1, meterIv2, meterIv3, meterIv4};
        for (int i = 0; i < arrString.size(); i++) {
            loadPic(imageViews[i], arrString.get(i));
        }
    }

    private void loadPic(ImageView imageView, String url) {
        // DiskCacheStrategy.ALL caches both the source and the resized image. thumbnail(0.5f)
        // shows a half-size version first, and error(null) sets no fallback drawable.
        requestManager.load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(null).into(imageView);
    }

    /**
     * Quarter screen width minus 20 px, times 1.2. For example, 1080 px wide gives (270 - 20) *
     * 1.2 = 300 px.
     */
    private void setImageViewHeight() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.checkoutdetail_pic_ll);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ll.getLayoutParams();
        para.height = (int) ((this.getResources().getDisplayMetrics().widthPixels / 4 - 20) * 1.2);
        checkoutdetail_pic_ll.setLayoutParams(para);
    }

    /**
     * The meter views open the preview at their own position, and pass or deny sends the review.
     */
    @OnClick({R.id.meter_iv1, R.id.meter_iv2, R.id.meter_iv3, R.id.meter_iv4, R.id.checkout_pass, R.id.checkout_deny})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.meter_iv1:
                // The preview gets a copy of arrImg, so a later reload does not change the list it
                // shows.
                pics_preview = new ArrayList<>();
                intent = new Intent(this, Activity_PreviewPicture.class);
                pics_preview.addAll(arrImg);
                bundle = new Bundle();
                bundle.putStringArrayList("urls", pics_preview);
                // Only opens when the tapped position exists; with two images, meter_iv3 and
                // meter_iv4 do nothing.
                if (arrImg.size() > 0) {
                    bundle.putInt("selectpage", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.meter_iv2:
                pics_preview = new ArrayList<>();
                intent = new Intent(this, Activity_PreviewPicture.class);
                pics_preview.addAll(arrImg);
                bundle = new Bundle();
                bundle.putStringArrayList("urls", pics_preview);
                if (arrImg.size() > 1) {
                    bundle.putInt("selectpage", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.meter_iv3:
                pics_preview = new ArrayList<>();
                intent = new Intent(this, Activity_PreviewPicture.class);
                pics_preview.addAll(arrImg);
                bundle = new Bundle();
                bundle.putStringArrayList("urls", pics_preview);
                if (arrImg.size() > 2) {
                    bundle.putInt("selectpage", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.meter_iv4:
                pics_preview = new ArrayList<>();
                intent = new Intent(this, Activity_PreviewPicture.class);
                pics_preview.addAll(arrImg);
                bundle = new Bundle();
                bundle.putStringArrayList("urls", pics_preview);
                if (arrImg.size() > 3) {
                    bundle.putInt("selectpage", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.checkout_pass:
                // Approving needs no opinion, only reviewer or admin rights; it sends approve 0.
                if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    checkout(0);
                } else {
                    Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.checkout_deny:
                // Rejecting first requires a non-blank opinion and then reviewer or admin rights;
                // it sends approve 1.
                if ("".equals(advice.getText().toString().trim())) {
                    Ctoast.show("审核不通过时，必须填写意见！", Toast.LENGTH_SHORT);
                } else {

                    if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                        checkout(1);
                    } else {
                        Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }


    /**
     * Screen width minus outer padding and padding per column, divided among rowNum columns;
     * height is 1.2 times width. For example, 1080 px with padding5 10 gives (1080 - 20 - 80) / 4
     * = 245 and 294.
     */
    private void initPicSize() {

        int phoneWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.width = ((int) (phoneWidth - this.getResources().getDimension(R.dimen.padding5) * 2 - this.getResources().getDimension(R.dimen.padding5) * 2 * rowNum)) / rowNum;
        this.height = (int) (width * 1.2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, including the edit screen started with request
        // code 0.
        initData();
    }

    /**
     * i is sent as "approve" (0 approve, 1 reject) together with the typed opinion; on status "0"
     * the page returns CHECKOUT_ACTIVITY_NEW with "result" "ok" or "no" and closes.
     */
    private void checkout(int i) {// 是否通过（0通过;1否）
        // The loading dialog is dismissed in both callbacks before anything else.
        loadingShow.show();
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {
                },
                Config.CHECKOUT_CHECK, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        // A null response only dismisses the dialog, with no message, and the page
                        // stays open.
                        if (result != null) {
                            // Here status is a string and "0" means success, unlike the restore
                            // response, which compares an int with 1.
                            if ("0".equals(result.getStatus())) {
                                Ctoast.show("审核成功！", Toast.LENGTH_SHORT);
                                Bundle bundle = new Bundle();
                                if (i == 0) {
                                    bundle.putString("result", "ok");
                                } else {
                                    bundle.putString("result", "no");
                                }

                                Intent intent1 = new Intent();
                                intent1.putExtras(bundle);
                                Activity_CheckOutRecoderDetailForWhole.this.setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent1);
                                finish();
                            } else {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new String[]{checkoutid, i + "", Find_User_Company_Utils.FindUser().getUserid(), advice.getText().toString()},
                "id", "approve", "userid", "approvalOpinion");
    }
}
