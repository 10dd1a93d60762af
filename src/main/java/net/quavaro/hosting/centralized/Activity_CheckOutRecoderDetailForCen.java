/*
 * Shows one centralized checkout record, fetched by its id and lease type, and lets the assigned
 * reviewer or the admin login approve or deny it. onCreate reads the id and type, builds two photo
 * grids and calls initView, which sets up the header's edit button and starts initData. initData
 * sends the detail request, and setViewData fills the text fields and photo lists. setViewData
 * also sets checkuserid, registerId and allowEdit, which the edit button and the pass/deny handler
 * read later. A review sends checkout(approve), returns a result and finishes; returning from the
 * edit screen reloads the record.
 */
package net.quavaro.hosting.centralized;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import net.quavaro.hosting.centralized.Bean.Bean_CheckOutDrtail_Cen;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Adapter_CheckOut_NewWay;

/*退房详情*/
public class Activity_CheckOutRecoderDetailForCen extends ActivityBase {
    /**
     * Record id read from the "checkoutid" extra; it is sent as "id" in both the detail request
     * and the approval request, and as "checkId" to the edit screen.
     */
    private String checkoutid = "";
    private Bundle bundle;
    private Intent intent;
    @BindView(R.id.checkoutdetailcen_name)
    TextView checkoutdetailcen_name;
    @BindView(R.id.checkoutdetailcen_checkoutproperty)
    TextView checkoutdetailcen_checkoutproperty;
    @BindView(R.id.checkoutdetailcen_payment)
    TextView checkoutdetailcen_payment;
    @BindView(R.id.checkoutdetailcen_starttime)
    TextView checkoutdetailcen_starttime;
    @BindView(R.id.checkoutdetailcen_endtime)
    TextView checkoutdetailcen_endtime;
    @BindView(R.id.checkoutdetailcen_checkouttime)
    TextView checkoutdetailcen_checkouttime;
    @BindView(R.id.checkoutdetailcen_checkoutreason)
    TextView checkoutdetailcen_checkoutreason;
    @BindView(R.id.checkoutdetailcen_waternum)
    TextView checkoutdetailcen_waternum;
    @BindView(R.id.checkoutdetailcen_elecnum)
    TextView checkoutdetailcen_elecnum;
    @BindView(R.id.checkoutdetailcen_gasnum)
    TextView checkoutdetailcen_gasnum;
    @BindView(R.id.checkoutdetailcen_waterfee)
    TextView checkoutdetailcen_waterfee;
    @BindView(R.id.checkoutdetailcen_elecfee)
    TextView checkoutdetailcen_elecfee;
    @BindView(R.id.checkoutdetailcen_gasfee)
    TextView checkoutdetailcen_gasfee;
    @BindView(R.id.checkoutdetailcen_managerpayway)
    TextView checkoutdetailcen_managerpayway;
    @BindView(R.id.checkoutdetailcen_managerfee)
    TextView checkoutdetailcen_managerfee;
    @BindView(R.id.checkoutdetailcen_rubbishfee)
    TextView checkoutdetailcen_rubbishfee;
    @BindView(R.id.checkoutdetailcen_compensation)
    TextView checkoutdetailcen_compensation;
    @BindView(R.id.checkoutdetailcen_cleanfee)
    TextView checkoutdetailcen_cleanfee;
    @BindView(R.id.checkoutdetailcen_defaultfee)
    TextView checkoutdetailcen_defaultfee;
    @BindView(R.id.checkoutdetailcen_overtimefee)
    TextView checkoutdetailcen_overtimefee;
    @BindView(R.id.checkoutdetailcen_deducttotal)
    TextView checkoutdetailcen_deducttotal;
    @BindView(R.id.checkoutdetailcen_payback)
    TextView checkoutdetailcen_payback;
    @BindView(R.id.checkoutdetailcen_deduct)
    TextView checkoutdetailcen_deduct;
    @BindView(R.id.checkoutdetailcen_paybacktrue)
    TextView checkoutdetailcen_paybacktrue;
    @BindView(R.id.checkoutdetailcen_remark)
    TextView checkoutdetailcen_remark;
    private ArrayList<String> pics_preview;

    @BindView(R.id.energy_rv)
    RecyclerView energyRv;


    /**
     * Grid cell height and width in pixels, computed by initPicSize before either adapter is
     * built, since both are passed to the adapter constructors.
     */
    private int height;
    private int width;
    private Adapter_CheckOut_NewWay energyAdapter;
    private Adapter_CheckOut_NewWay statusAdapter;
    /**
     * Lease type read from the "type" extra; it is sent as "type" in the detail request and
     * forwarded as "leasetype" to the edit screen.
     */
    private String type = "";
    @BindView(R.id.checkoutstatus)
    LinearLayout checkoutstatus;
    @BindView(R.id.checkoutstatus_rv)
    RecyclerView checkoutstatusRv;
    /**
     * Backing list shared with energyAdapter; setViewData refills it in place with up to four
     * non-empty image values, in the order condition, gas, water, electricity.
     */
    private ArrayList<String> arrImg=new ArrayList<String>();
    /**
     * Columns per grid row; it is also used to split the screen width in initPicSize and to count
     * rows in the layout manager's measuring.
     */
    private int rowNum=4;
    private int maxStatusPic=8;
    /**
     * Backing list shared with statusAdapter; setViewData refills it with the non-empty values
     * among getCheckouts1 to getCheckouts8, in that order.
     */
    private ArrayList<String> statusList=new ArrayList<String>();
    private int maxenergyPic=4;
    @BindView(R.id.activity_checkoutdetailcen_header)
    ComHeader activity_checkoutdetailcen_header;
    @BindView(R.id.check)
    LinearLayout check;
    /**
     * Reviewer's user id from the latest detail load; the current user must match it, or log in as
     * "admin", to see the review panel and to pass or deny.
     */
    private String checkuserid;
    @BindView(R.id.advice)
    CustomInput advice;
    @BindView(R.id.checkout_pass)
    TextView checkoutPass;
    @BindView(R.id.checkout_deny)
    TextView checkoutDeny;
    /**
     * Starts false, so the edit button refuses until a record has loaded; setViewData sets it true
     * only for checkout type "1" with approval state "1" or "2".
     */
    private boolean allowEdit = false;
    @BindView(R.id.oppinion)
    TextView oppinion;
    @BindView(R.id.checkout_denyreason)
    TextView checkoutDenyreason;
    @BindView(R.id.checkout_state)
    ImageView checkoutState;
    @BindView(R.id.check_state_ll)
    LinearLayout checkStateLl;
    /**
     * Id of the user who registered the record; if the current user matches it, or holds the
     * update permission, the edit screen opens.
     */
    private String registerId;
    @BindView(R.id.checkoutresultstate)
    TextView checkoutresultstate;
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

    /**
     * ButterKnife must bind before any view is touched; initStatusPicRecycler must run before
     * initView, because initView leads to setViewData, which notifies both adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkoutdetailforcen);
        ButterKnife.bind(this);
        // Assumes the intent carries extras; a missing key yields "", which the next check treats
        // as invalid.
        checkoutid = getIntent().getExtras().getString("checkoutid", "");
        type = getIntent().getExtras().getString("type", "");
        // The screen is finished when either the id or the type is empty.
        if(checkoutid.equals("") || type.equals("")){
            finish();
        }
        initStatusPicRecycler();

        initView();
    }

    //初始化界面
    private void initView(){
        // The header's right-hand button opens the edit screen. It checks allowEdit first, then
        // whether the current user is the registrant or holds the update permission, and only then
        // starts Activity_CheckOut_NewForCEN with request code 0.
        activity_checkoutdetailcen_header.init(this, "集中退房详情", "修改", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!allowEdit){
                    Ctoast.show("该退房记录不能修改！",Toast.LENGTH_SHORT);
                }else
                if(!Find_User_Company_Utils.FindUser().getUserid().equals(registerId) && !Find_Auth_Utils.findAuthById("/FocusHousingController/tenantscheckoutUpdate.action")){
                    Ctoast.show("您不能修改该退房记录！",Toast.LENGTH_SHORT);
                }else {
                    // The edit screen receives the record id, the lease type and isEdit=true;
                    // onActivityResult reloads the detail when it returns.
                    Intent intent = new Intent(Activity_CheckOutRecoderDetailForCen.this, Activity_CheckOut_NewForCEN.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("checkId", checkoutid);
                    bundle.putString("leasetype", type);
                    bundle.putBoolean("isEdit", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });

        setImageViewHeight();
        initData();
    }

    //初始化状态照片列表
    private void initStatusPicRecycler(){
        // Cell sizes are needed before the adapters exist, since both constructors take height and
        // width.
        initPicSize();
        // Both adapters get false flags and callbacks with empty bodies, so delete and add-picture
        // events from the grids have no effect here.
        statusAdapter=new Adapter_CheckOut_NewWay(this, statusList, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDeleete) {

            }

            @Override
            public void deleted(int position) {

            }

            @Override
            public void addPic() {

            }
        });
        checkoutstatusRv.setAdapter(statusAdapter);
        checkoutstatusRv.setLayoutManager(getManager());

        energyAdapter=new Adapter_CheckOut_NewWay(this, arrImg, false, false, height, width, rowNum, R.mipmap.add_pic, new Adapter_CheckOut_NewWay.OnItemDelete() {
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

    //照片列表设置布局管理
    private GridLayoutManager getManager() {
        // Measures the RecyclerView as whole rows of fixed cells, not from its children. With
        // rowNum 4, a count of 5 gives 5 % 4 = 1, so the height is height * (5/4 + 1) = 2 rows. A
        // count of 8 gives height * 8 / 4 = 2 rows, and a count of 0 gives a height of 0.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = width;
                int measuredHeight = height;
                int myMeasureHeight;
                int count = state.getItemCount();
                if (count % rowNum == 0) {
                    myMeasureHeight = measuredHeight * count / rowNum;
                } else {
                    myMeasureHeight = measuredHeight * (count / rowNum + 1);
                }
                // The total width is rowNum cells, each being the cell width plus padding5 on both
                // sides, which matches the per-column padding subtracted in initPicSize.
                int totalWidth = (int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * rowNum);
                setMeasuredDimension(totalWidth, myMeasureHeight);
            }
        };
        return mLayoutManager;
    }

    //设置照片布局的高度
    private void setImageViewHeight() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.checkoutdetail_pic_ll);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Integer division runs first, then the double multiply: on a 1080 px screen, 1080 / 4 =
        // 270, minus 20 = 250, times 1.2 = 300 px.
        para.height = (int) ((((getResources().getDisplayMetrics().widthPixels) / 4) - 20) * 1.2);
    }

    //设置照片的尺寸
    private void initPicSize() {
        // Subtracts padding5 on both outer edges and two padding5 per column, then divides evenly
        // among rowNum columns. For example, with 1080 px and padding5 at 10 px: 1080 - 20 - 80 =
        // 980, and 980 / 4 = 245 wide. The next line then makes it 245 * 1.2 = 294 tall.
        width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding5) * 2 - getResources().getDimension(R.dimen.padding5) * 2 * rowNum) / rowNum;
        height = (int) (width * 1.2);
    }

    //删除退房记录
    private void deleteCheckOut(){

    }

    private void initData(){
        // The TypeToken tells BaseRequest which type to parse the reply into. The values array
        // pairs by position with the trailing names, so checkoutid goes as "id" and type as
        // "type".
        new BaseRequest<Bean_CheckOutDrtail_Cen>().send(new TypeToken<Bean_CheckOutDrtail_Cen>(){}, Config.CHECKOUTRECODERDETAIL, "", new BaseRequest.ResultCallback<Bean_CheckOutDrtail_Cen>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_CheckOutDrtail_Cen result) {
                // A null result or code shows the generic error. Code "1" shows the server's
                // message, and any other code is treated as success and rendered.
                if(result != null && result.getCode() != null){
                    if(result.getCode().equals("1")) {
                        Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                    }else {
                        setViewData(result.getResult());
                    }
                }else {
                    Ctoast.show("数据错误",Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{checkoutid, type}, "id", "type");
    }

    /**
     * Fills every text field from the loaded record, then works out the review panel's visibility,
     * the approval status display and allowEdit, and finally refills both photo lists.
     */
    private void setViewData(Bean_CheckOutDrtail_Cen.ResultBean result){
        checkoutdetailcen_name.setText(result.getTenantsName());
        checkoutdetailcen_payment.setText(result.getDepositMoney());
        checkoutdetailcen_starttime.setText(Ctime.getTimestampToString(result.getLeaseStarttime()));
        checkoutdetailcen_endtime.setText(Ctime.getTimestampToString(result.getLeaseEndtime()));
        checkoutdetailcen_checkouttime.setText(Ctime.getTimestampToString(result.getCheckOutTime()));
        checkoutdetailcen_checkoutproperty.setText(result.getCheckOutType());
        checkoutdetailcen_checkoutreason.setText(result.getWhyCheck());
        checkoutdetailcen_waternum.setText(result.getWater());
        checkoutdetailcen_elecnum.setText(result.getElectricity());
        checkoutdetailcen_gasnum.setText(result.getGas());

        // The management pay-way row shows the formatted contentfeetime timestamp.
        checkoutdetailcen_managerpayway.setText(Ctime.getTimestampToString(result.getContentfeetime()));
        checkoutdetailcen_waterfee.setText(result.getWatermoney());
        checkoutdetailcen_elecfee.setText(result.getElectricitymoney());
        checkoutdetailcen_gasfee.setText(result.getGasmoney());
        checkoutdetailcen_managerfee.setText(result.getManagementmoney());
        checkoutdetailcen_rubbishfee.setText(result.getWastemoney());
        checkoutdetailcen_compensation.setText(result.getCompensation());
        checkoutdetailcen_cleanfee.setText(result.getCleanmoney());
        checkoutdetailcen_defaultfee.setText(result.getViolateprofitmoney());
        checkoutdetailcen_overtimefee.setText(result.getExceedmoney());
        checkoutdetailcen_deducttotal.setText(result.getOthermoney());
        checkoutdetailcen_payback.setText(result.getBackmoney());
        checkoutdetailcen_deduct.setText(result.getOthermoney());
        checkoutdetailcen_paybacktrue.setText(result.getTruebackmoney());
        checkoutdetailcen_remark.setText(result.getCheckoutremark());
        // The review panel is shown only for checkout type "1"; the branches below set its
        // visibility again.
        if ("1".equals(result.getCheckoutType())) {
            check.setVisibility(View.VISIBLE);
        }else {
            check.setVisibility(View.GONE);
        }
        checkuserid =result.getCheckuserid();
        // A null opinion becomes "" so that the concatenations below do not print the text "null".
        String approvalOpinion = result.getApprovalopinion() == null ? "" : result.getApprovalopinion();

        checkoutDenyreason.setText(result.getApprove());
        // For checkout type "1", the approval state decides the badge, the status text, the
        // opinion line and allowEdit. "0" means passed and locks editing and hides the panel. "1"
        // means denied and "2" means not yet reviewed; both allow editing and show the panel. Any
        // other value clears the status display.
        if ("1".equals(result.getCheckoutType())) {
            // checkStateLl is hidden in both branches; only the panel's visibility depends on
            // whether the user is the reviewer or the admin login. The state branch below sets it
            // again, and onViewClicked repeats the identity check.
            if (!Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid)&&!"admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                checkStateLl.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                checkStateLl.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            }
            if ("0".equals(result.getApprove())) {
                checkoutState.setImageResource(R.mipmap.img_pass);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见："+approvalOpinion);
                checkoutresultstate.setText("审核通过");
                allowEdit = false;
                check.setVisibility(View.GONE);
            } else if ("1".equals(result.getApprove())) {
                checkoutState.setImageResource(R.mipmap.img_turndown);
                checkoutDenyreason.setVisibility(View.VISIBLE);
                checkoutDenyreason.setText("审核意见："+approvalOpinion);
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
            checkStateLl.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        }

        registerId = result.getRegisterId();
        oppinion.setText(result.getApprovalopinion());


        // The lists are cleared before refilling because initData runs again after the edit screen
        // returns; without this, images would be appended twice.
        arrImg.clear();
        if(result.getConditionImg()!=null&&!result.getConditionImg().equals("")){
        arrImg.add(result.getConditionImg());
        }
        if(result.getGasImg()!=null&&!result.getGasImg().equals("")){
        arrImg.add(result.getGasImg());
        }
        if(result.getWaterImg()!=null&&!result.getWaterImg().equals("")){
        arrImg.add(result.getWaterImg());
        }
        if(result.getElectricityImg()!=null&&!result.getElectricityImg().equals("")){
        arrImg.add(result.getElectricityImg());
        }
        // The adapters hold the same list objects, so notifying them after the refill is enough
        // for the grids to redraw.
        energyAdapter.notifyDataSetChanged();
        statusList.clear();
        if(result.getCheckouts1()!=null&&!result.getCheckouts1().equals("")){
            statusList.add(result.getCheckouts1());
        }
        if(result.getCheckouts2()!=null&&!result.getCheckouts2().equals("")){
            statusList.add(result.getCheckouts2());
        }
        if(result.getCheckouts3()!=null&&!result.getCheckouts3().equals("")){
            statusList.add(result.getCheckouts3());
        }
        if(result.getCheckouts4()!=null&&!result.getCheckouts4().equals("")){
            statusList.add(result.getCheckouts4());
        }
        if(result.getCheckouts5()!=null&&!result.getCheckouts5().equals("")){
            statusList.add(result.getCheckouts5());
        }
        if(result.getCheckouts6()!=null&&!result.getCheckouts6().equals("")){
            statusList.add(result.getCheckouts6());
        }
        if(result.getCheckouts7()!=null&&!result.getCheckouts7().equals("")){
            statusList.add(result.getCheckouts7());
        }
        if(result.getCheckouts8()!=null&&!result.getCheckouts8().equals("")){
            statusList.add(result.getCheckouts8());
        }

        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Passing sends approve 0 and denying sends approve 1. Both require the current user to be
     * checkuserid or the "admin" login.
     */
    @OnClick({R.id.checkout_pass, R.id.checkout_deny})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkout_pass:
                if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    checkout(0);
                } else {
                    Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.checkout_deny:
                // Trimmed text is checked first, so a deny with only whitespace is refused before
                // the identity check.
                if ("".equals(advice.getText().toString().trim())) {
                    Ctoast.show("审核不通过时，必须填写意见！", Toast.LENGTH_SHORT);
                } else if (Find_User_Company_Utils.FindUser().getUserid().equals(checkuserid) || "admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                    checkout(1);
                } else {
                    Ctoast.show("您不是审核人或者管理员！", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads whatever the request or result code, so changes saved on the edit screen appear on
     * return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    //退房审核
    private void checkout(final int approve) {
        // The loading dialog is dismissed in both callbacks, whether the request fails or
        // succeeds.
        loadingShow.show();
        // Sends id, approve, userid and approvalOpinion by position; the opinion is sent untrimmed
        // and may be empty on a pass. On status "0", the screen returns "ok" for a pass or "no"
        // for a deny under result code ActUtil.CHECKOUT_ACTIVITY_NEW, then finishes.
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>(){}, Config.CHECKOUT_CHECK_CEN, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie result) {
                loadingShow.dismiss();
                if (result != null) {
                    if ("0".equals(result.getStatus())) {
                        Ctoast.show("审核成功！", Toast.LENGTH_SHORT);
                        Bundle bundle = new Bundle();
                        if (approve == 0) {
                            bundle.putString("result", "ok");
                        } else {
                            bundle.putString("result", "no");
                        }
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent);
                        finish();
                    } else {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }
                }
            }

        }, new String[]{checkoutid, approve + "", Find_User_Company_Utils.FindUser().getUserid(), advice.getText().toString()}, "id", "approve","userid", "approvalOpinion");
    }
}
