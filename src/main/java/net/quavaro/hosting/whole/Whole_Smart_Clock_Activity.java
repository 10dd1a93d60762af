/*
 * Shows one smart lock of a whole-unit house, either a "guojia" or a "dingding" lock, chosen by
 * the lockType extra. The lockType value selects the title, the list URL and which
 * dynamic-password request a tap on code sends. getCount runs on every resume, refresh and
 * load-more, and initData stores the returned house in result. It also refills the shared password
 * list and shows the remark. getCode and the openRoom tap read lock fields from result, so they
 * depend on a finished load. Each action first checks a permission id through Find_Auth_Utils.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;

/**
 * 果加、丁盯智能锁
 */
public class Whole_Smart_Clock_Activity extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {


    /**
     * ButterKnife fills these bound views at ButterKnife.bind in onCreate, so they are null before
     * that call and after the binding is unbound.
     */
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.lock_title)
    TextView lockTitle;
    @BindView(R.id.bartop)
    RelativeLayout bartop;
    @BindView(R.id.room)
    TextView room;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.openRoom)
    TextView openRoom;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The adapter holds the same list instance as the field below; initData changes that list in
     * place and then notifies, so the adapter is never rebuilt.
     */
    private AdapterWholeSmartlockGuojia adapter;
    private LinearLayout rlRemark;
    private TextView remark;
    private View header;
    private View footer;
    private Bundle bundle;
    private String housingid = "";
    /**
     * Never reassigned; "entire" goes out as the leasetype parameter of every request and is
     * passed on to the auth screen.
     */
    private String leasetype = "entire";
    /**
     * Empty or null selects the getDynamicPwdBefore permission for the code tap, and any other
     * value selects getDynamicPwd.
     */
    private String tenantsId = "";
    private String smarttype = "";
    /**
     * With a value other than "guojia" or "dingding", the title is not set, getCount posts to an
     * empty URL and a permitted code tap does nothing.
     */
    private String lockType = ""; //锁的类型

    private List<WholeSmartlockPWDInfo> list = new ArrayList<>();
    /**
     * Null until the first successful getCount, then replaced on each load; getCode,
     * getDingdingCode and openRoom read it.
     */
    private WholeSmartlockInfo result = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = new Bundle();
        setContentView(R.layout.activity_whole_smart_lock_guojia);
        ButterKnife.bind(this);
        // The extras must be read before initView, because initView branches on lockType and on
        // the title extra.
        housingid = getIntent().getStringExtra("housingid");
        tenantsId = getIntent().getStringExtra("tenantsId");
        smarttype = getIntent().getStringExtra("title");
        lockType = getIntent().getStringExtra("lockType");
        initView();
    }

    private void initView() {

        // For guojia, the title comes from smarttype: for example "3" gives the second-generation
        // 433 text, while empty or unrecognised values give the generic guojia title.
        if (lockType.equals("guojia")){
            if (!TextUtils.isEmpty(smarttype)) {
                if (smarttype.equals("0")) {
                    lockTitle.setText("果加一代433锁");
                } else if (smarttype.equals("1")) {
                    lockTitle.setText("果加蓝牙锁");
                } else if (smarttype.equals("3")) {
                    lockTitle.setText("果加二代433锁");
                } else {
                    lockTitle.setText("果加智能锁");
                }
            } else {
                lockTitle.setText("果加智能锁");
            }

        }else if (lockType.equals("dingding")){
            lockTitle.setText("丁盯智能锁");
        }



        // These two views are looked up by hand rather than bound; initData makes the remark row
        // visible once data arrives.
        remark = (TextView) findViewById(R.id.tv_remark);
        rlRemark = (LinearLayout) findViewById(R.id.ll_remark);
        // Header and footer are inflated with attachToRoot false and then handed to
        // swipeToLoadLayout, which places them itself.
        footer = getLayoutInflater().inflate(
                R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        header = getLayoutInflater().inflate(
                R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        // Both gestures call getCount, so load-more reloads the whole house instead of fetching a
        // further page.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Whole_Smart_Clock_Activity.this.finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipe_target.setLayoutManager(manager);
        adapter = new AdapterWholeSmartlockGuojia(this, list);
        swipe_target.setAdapter(adapter);
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission id depends on whether a tenant id was passed; after the check,
                // both branches dispatch on lockType in the same way.
                if (TextUtils.isEmpty(tenantsId)) {
                    if (Find_Auth_Utils.findAuthById("/entirePasswordDingDingController/getDynamicPwdBefore.action")) {
                        if (lockType.equals("guojia")) {
                            getCode();
                        } else if (lockType.equals("dingding")) {
                            getDingdingCode();
                        }

                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (Find_Auth_Utils.findAuthById("/entirePasswordDingDingController/getDynamicPwd.action")) {
                        if (lockType.equals("guojia")) {
                            getCode();
                        } else if (lockType.equals("dingding")) {
                            getDingdingCode();
                        }
                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        openRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads fields of result, which is only set once getCount has returned a
                // house. A tap before a successful load only shows a message.
                if (result == null) {
                    Ctoast.show("获取数据失败，请重试", Toast.LENGTH_SHORT);
                    return;
                }
                if (Find_Auth_Utils.findAuthById("/entirePasswordDingDingController/sendPwd.action")) {
                    // The auth screen receives the lock identifiers of the loaded house; note that
                    // the "houseid" key is filled from result.housid, and 13 is the request code.
                    Bundle bundle = new Bundle();
                    bundle.putString("companyid", result.companyid);
                    bundle.putString("fkid", result.fkid);
                    bundle.putString("lockno", result.lockno);
                    bundle.putString("leasetype", leasetype);
                    bundle.putString("lockType", lockType);
                    bundle.putString("houseid", result.housid);
                    bundle.putString("homeid", result.homeid);
                    bundle.putString("uuid", result.uuid);
                    ActUtil.add_activity(Whole_Smart_Clock_Activity.this, Whole_Smart_Lock_Auth_Activity.class, bundle, ActUtil.left, true, 13);
                } else {
                    Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 丁盯动态密码
     */
    private void getDingdingCode() {
        // Unlike getCode, this does not require result: when no house is loaded, uuid and homeid
        // go out as empty strings.
        loadingShow.show();
        new BaseRequest<GetCodeResult>().send(new TypeToken<GetCodeResult>() {
                }, Config.LOCK_DINGDING_GETDYNAMICPWD,
                "", new BaseRequest.ResultCallback<GetCodeResult>() {

                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();

                    }

                    @Override
                    public void onResult(GetCodeResult result) {
                        loadingShow.dismiss();
                        // Success is signalled by msg equal to the text "true"; the password then
                        // replaces the text of the code view, and any other msg is shown as a
                        // toast.
                        if (result != null && result.msg.equals("true")) {
                            code.setText(result.pwd);
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), result == null ? "" : result.uuid, leasetype, result == null || result.homeid == null ? "" : result.homeid}, "companyid", "uuid", "leasetype", "homeid"
        );
    }

    /**
     * 果加动态密码
     */
    private void getCode() {
        if (result == null) {
            Ctoast.show("获取数据失败，请重试", Toast.LENGTH_SHORT);
            return;
        }
        loadingShow.show();
        String phone = "";
        // A phone number is only sent when locktype is "1"; for every other type the phone
        // parameter goes out as an empty string. This assumes the locktype of result is already
        // loaded.
        if (result.locktype.equals("1")) {
            phone = Find_User_Company_Utils.FindUser().getPhone();
        }
        new BaseRequest<GetCodeResult>().send(new TypeToken<GetCodeResult>() {
                }, Config.LOCK_GUOJIA_GETDYNAMICPWD,
                //companyid,lockno,leasetype,locktype,phone
                "", new BaseRequest.ResultCallback<GetCodeResult>() {

                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();

                    }

                    @Override
                    public void onResult(GetCodeResult result) {
                        loadingShow.dismiss();
                        if (result != null && result.msg.equals("true")) {
                            code.setText(result.pwd);
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), result.lockno, leasetype, result.locktype, phone}, "companyid", "lockno", "leasetype", "locktype", "phone"
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the password list after returning from the auth
        // screen that openRoom opens.
        getCount();
    }

    private void getCount() {
        loadingShow.show();
        String url = "";
        // The list URL follows lockType; the same three parameters are sent for both lock kinds.
        if (lockType.equals("guojia")) {
            url = Config.LOCK_GUOJIA_GETLIST;
        } else if (lockType.equals("dingding")) {
            url = Config.LOCK_DINGDING_GETLIST;
        }
        new BaseRequest<WholeSmartlockResult>().send(new TypeToken<WholeSmartlockResult>() {
                }, url,
                "", new BaseRequest.ResultCallback<WholeSmartlockResult>() {

                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        // overRefresh runs on both outcomes, so the pull or load indicator always
                        // stops.
                        overRefresh();
                        Ctoast.showNetWrong();

                    }

                    @Override
                    public void onResult(WholeSmartlockResult result) {
                        loadingShow.dismiss();
                        overRefresh();

                        // A response without a house closes the screen after the toast, because
                        // nothing else on it can work without result.
                        if (result.house != null) {
                            initData(result.house);
                        } else {
                            Ctoast.show("获取数据失败，请重试", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                }, new String[]{housingid, Find_User_Company_Utils.FindUser().getCompanyid(), leasetype}, "housingid", "companyid", "leasetype"
        );
    }

    private void initData(WholeSmartlockInfo house) {
        // Stored first, so taps arriving after this point see the new house.
        result = house;
        adapter.setCompanyid(house.companyid);
        adapter.setHomeid(house.homeid);
        adapter.setUuid(house.uuid);
        adapter.setType(lockType);
        // When pwdlist is null, the previously shown passwords are kept rather than cleared.
        if (house.pwdlist != null) {
            list.clear();
            list.addAll(house.pwdlist);
            adapter.notifyDataSetChanged();
        }

        rlRemark.setVisibility(View.VISIBLE);
        // The remark text itself is shown only with the remark permission; otherwise a
        // no-permission note is shown instead.
        if (Find_Auth_Utils.findAuthById("/entireHouseDingDingController/remark.action")) {
            remark.setText("备注：" + result.remark);
        } else {
            remark.setText("备注：暂无权限");
        }
    }


    @Override
    public void onLoadMore() {
        getCount();
    }

    @Override
    public void onRefresh() {
        getCount();
    }

    public void overRefresh() {
        // The null check covers callbacks that arrive after the view binding has cleared this
        // field; only an indicator that is active is stopped.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }


    private String getTransaction() {
        String transaction = "";
        try {
            GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
            transaction = req.transaction;
        } catch (Exception e) {
        }
        return transaction;
    }

    private void backUI(String content, boolean isexit) {
        DialogUtils.normalDialog(Whole_Smart_Clock_Activity.this, null,
                content, "确定", null, new OnSelectedListenner() {

                    @Override
                    public void positive() {

                        if (isexit) {
                            finish();
                        }
                    }

                    @Override
                    public void nagetive() {

                    }
                });

    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return true 表示已安装
     */
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
