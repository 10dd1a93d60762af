/*
 * Lists the contracts for one house, room or tenant, fetched page by page from the server, with
 * pull-to-refresh and load-more driven by SwipeToLoadLayout. onCreate reads the ids and lease type
 * from the launching intent, then initRecycler wires the adapter and listeners and requests the
 * first page. The `index` page counter and `list` are shared by every load and refresh. Tapping a
 * row opens a delivery-order, plain-signing or CA-signing screen, chosen from the item's fields
 * and the lease type, with permission checks. A delete mode lets the user tick rows and send their
 * ids to the server in one call.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Contract_Sign_ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Bean.Bean_CAList;
import net.quavaro.hosting.share.Bean.Bean_Constract_GetPreview;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.deliveryorder.Activity_Whole_DeliveryOrderDetail;

public class Share_Contract_CA_List_Activity extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled once in onCreate from the intent extras; a missing or null extra becomes "", so
     * `leasetype.equals(...)` below never meets null.
     */
    private String houseid;
    private String roomId;
    private String leasetype;
    private String tenantsid;
    private String contractid;
    private String isuploadedpic;
    private String tenantsname;
    @BindView(R.id.backbtn)
    ImageView backbtn;

    private Adapter_CAConstract_List mRvAdapter;
    /**
     * One-based number of the next page to request; initData sends it as `currentPage` and moves
     * it forward only after a page arrives that still holds data.
     */
    private int index = 1;
    /**
     * 刷新头尾布局
     */
    private View header, footer;

    @BindView(R.id.iv_sun)
    RelativeLayout ivSun;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.delete_selection_rb)
    TextView deleteSelectionRb;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.delete_cancle)
    TextView deleteCancle;
    @BindView(R.id.delete_sure)
    TextView deleteSure;

    /**
     * Rows the adapter displays; initData clears it on a page-1 response and appends later pages,
     * then calls notifyDataSetChanged.
     */
    private List<Bean_CAList.ResultBean> list = new ArrayList<>();

    /**
     * Assumes the launching intent carries extras, since `getExtras()` is dereferenced directly.
     * The extras must be read before initRecycler, because the adapter and the first request both
     * use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_ca_list);
        ButterKnife.bind(this);

        houseid = getIntent().getExtras().getString("houseId", "");
        roomId = getIntent().getExtras().getString("roomId", "");
        leasetype = getIntent().getExtras().getString("type", "");
        tenantsid = getIntent().getExtras().getString("tenantsid", "");
        initRecycler();
    }

    /**
     * Builds the list screen and starts the first load. The click listener is set before initData,
     * so rows are tappable as soon as they appear.
     */
    private void initRecycler() {
        mRvAdapter = new Adapter_CAConstract_List(this, list, leasetype, houseid);
        swipeTarget.setAdapter(mRvAdapter);
        // A span count of 1 gives a single vertical column.
        int spanCount = 1;
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(mLayoutManager);

        /** 添加footer*/
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);

                /*添加Header*/
        header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);

        // The activity handles both gestures itself: onRefresh restarts at page 1, and onLoadMore
        // fetches whatever page `index` now points to.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        setRecyclerItemClickListener();
        initData();
    }

    /** Leaves delete mode: item clicks open contracts again, no item stays picked. */
    private void leaveDeleteMode() {
        setRecyclerItemClickListener();
        mRvAdapter.resetSeletedItems();
        // Uses the same adapter call made when entering delete mode.
        mRvAdapter.onDeleteClick();
        deleteSelectionRb.setVisibility(View.VISIBLE);
        deleteLl.setVisibility(View.GONE);
    }

    /**
     * Installs the normal tap behaviour and restores it after delete mode has replaced it with a
     * no-op. Branches are tried in order, so a delivery contract never reaches the sign-type or
     * lease-type checks. A lease type other than housing, cotenant or focus makes the tap do
     * nothing.
     */
    private void setRecyclerItemClickListener() {
        mRvAdapter.setItemOnclickedListener(new Adapter_CAConstract_List.OnItemOnclickedListener() {
            @Override
            public void onClicked(int position, Bean_CAList.ResultBean item) {
                // Delivery orders open the order detail screen in edit mode; its result comes back
                // through onActivityResult, which reloads the list.
                if ("delivery".equals(item.getContracttype())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("type", leasetype);
                    bundle.putString("tenantsname", item.getSecendparty());
                    // A null tenant id is sent as "" instead of null.
                    bundle.putString("tenantsid", item.getTenantsid() == null ? "" : item.getTenantsid());
                    bundle.putString("oderid", item.getId());
                    bundle.putString("houseId", houseid);
                    Intent intent = new Intent(Share_Contract_CA_List_Activity.this, Activity_Whole_DeliveryOrderDetail.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if ("normal".equals(item.getSigntype())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleType", leasetype);
                    bundle.putString("id", item.getId());
                    bundle.putString("tenantsname", item.getSecendparty());
                    bundle.putString("fkid", item.getTenantsid());
                    bundle.putString("usertype", item.getUsertype());
                    ActUtil.add_activity(Share_Contract_CA_List_Activity.this, Contract_Sign_ActivityBase.class, bundle, ActUtil.left, true, 7);
                } else if (leasetype.equals("housing")) {
                    if (!Find_Auth_Utils.findAuthById("/housingController/lookContract.action")) {
                        Ctoast.show("您还没有权限", Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent = new Intent(Share_Contract_CA_List_Activity.this, Activity_Contract_Sign_CA.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isaudit", item.getIsaudit());
                    bundle.putString("issend", item.getIssend());
                    bundle.putString("isface", item.getFace());
                    bundle.putString("iscompanysign", item.getIssigncompany());
                    bundle.putString("issign", item.getIssign());
                    bundle.putString("contractid", item.getId());
                    bundle.putString("leasetype", leasetype);
                    bundle.putString("isuploadedpic", item.getIsupload());
                    // Only a non-empty user type equal to "roomer" sends the item's tenant id. A
                    // null or other user type sends the house id as both `houseId` and
                    // `tenantsid`.
                    if (!TextUtils.isEmpty(item.getUsertype()) && item.getUsertype().equals("roomer")) {
                        bundle.putString("tenantsid", item.getTenantsid());
                    } else {
                        bundle.putString("houseId", houseid);
                        bundle.putString("tenantsid", houseid);
                    }
                    bundle.putString("usertype", item.getUsertype());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if (leasetype.equals("cotenant") || leasetype.equals("focus")) {
                    // The app has no look right for focus contracts; Cen_Room_Detail_Fragment opens them without one too.
                    if (leasetype.equals("cotenant") && !Find_Auth_Utils.findAuthById("/cotenantHousingController/lookContract.action")) {
                        Ctoast.show("您还没有权限", Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent = new Intent(Share_Contract_CA_List_Activity.this, Activity_Contract_Sign_CA.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isaudit", item.getIsaudit());
                    bundle.putString("issend", item.getIssend());
                    bundle.putString("isface", item.getFace());
                    bundle.putString("iscompanysign", item.getIssigncompany());
                    bundle.putString("issign", item.getIssign());
                    bundle.putString("contractid", item.getId());
                    bundle.putString("leasetype", leasetype);
                    bundle.putString("isuploadedpic", item.getIsupload());
                    if (!TextUtils.isEmpty(item.getUsertype()) && item.getUsertype().equals("roomer")) {
                        bundle.putString("tenantsid", item.getTenantsid());
                    } else {
                        bundle.putString("houseId", houseid);
                        bundle.putString("tenantsid", houseid);
                    }
                    bundle.putString("usertype", item.getUsertype());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Goes back to page 1, so the next response clears the list before adding rows.
     */
    @Override
    public void onRefresh() {
        index = 1;
        initData();
    }

    /**
     * Requests page `index` and merges it into `list`. The values array is read when the request
     * is built and follows the same order as the names after it: companyid, currentPage, houseid,
     * tenantsid, roomid. Every outcome dismisses the loading dialog and stops any running refresh
     * or load-more indicator.
     */
    private void initData() {
        loadingShow.show();
        new BaseRequest<Bean_CAList>().send(new TypeToken<Bean_CAList>() {
        }, Config.CONSTRACT_CA_LIST, "", new BaseRequest.ResultCallback<Bean_CAList>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // Resets paging, so whichever load comes next, refresh or load-more, asks for page
                // 1 and clears the list first.
                index = 1;
                overRefresh();
            }

            @Override
            public void onResult(Bean_CAList result) {
                loadingShow.dismiss();
                if (result == null) {
                    overRefresh();
                } else {
                    // Only page 1 replaces the list; later pages are appended to it.
                    if (index == 1) {
                        list.clear();
                    }

                    // A max page of 0 means the server has nothing for these ids. Any rows it did
                    // return are still shown, and load-more is switched off.
                    if (result.getMaxPage() == 0) {
                        overRefresh();
                        index = 1;
                        list.addAll(result.getResult());
                        mRvAdapter.notifyDataSetChanged();
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                        Ctoast.show("还没有您的数据！", Toast.LENGTH_SHORT);
                    } else {
                        // Past the last page. For example, with maxPage 2 the loads for pages 1
                        // and 2 add rows and leave index at 3, so the next load-more gets here.
                        // Nothing is added, and load-more stays off until a later refresh
                        // succeeds.
                        if (result.getMaxPage() < index) {
                            overRefresh();
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                            Ctoast.show("没有您的数据了", Toast.LENGTH_SHORT);

                        } else {
                            // Advanced before adding rows so the next onLoadMore asks for the
                            // following page; for example, page 1 arriving sets index to 2.
                            index++;
                            overRefresh();
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                            list.addAll(result.getResult());
                            mRvAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                index + "",
                houseid,
                tenantsid,
                roomId
        }, "companyid", "currentPage", "houseid", "tenantsid", "roomid");
    }

    /**
     * Relies on `index` having been advanced by the last page that arrived.
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Stops whichever indicator is running. The null check covers a layout that was never bound.
     */
    public void overRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }

            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Reloads from page 1 whatever the request or result code, so changes made in the opened
     * screen show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }

    @OnClick({R.id.backbtn, R.id.delete_selection_rb, R.id.delete_cancle, R.id.delete_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                Share_Contract_CA_List_Activity.this.finish();
                break;
            case R.id.delete_cancle:
                leaveDeleteMode();
                break;
            case R.id.delete_sure:
                // deleteItems reads the picked ids from the adapter before leaveDeleteMode resets
                // the selection, so this order matters. Delete mode is left at once, before the
                // server answers, and also when the permission check fails.
                deleteItems();
                leaveDeleteMode();
                break;
            case R.id.delete_selection_rb:
                // item clicks do nothing while selecting items to delete
                mRvAdapter.setItemOnclickedListener(new Adapter_CAConstract_List.OnItemOnclickedListener() {
                    @Override
                    public void onClicked(int position, Bean_CAList.ResultBean item) {

                    }
                });
                // The picking button becomes INVISIBLE, keeping its space in the layout, while the
                // cancel/confirm bar is shown.
                mRvAdapter.onDeleteClick();
                deleteSelectionRb.setVisibility(View.INVISIBLE);
                deleteLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the delete permission for the lease type, joins the picked contract ids and sends
     * them in one delete request. Any lease type other than housing or focus is checked against
     * the cotenant permission.
     */
    private void deleteItems() {

        if (leasetype.equals("housing")){
            if (!Find_Auth_Utils.findAuthById("/housingController/deleteOrderAndContract.action")){
                Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                return;
            }
        } else  if (leasetype.equals("focus")){
            if (!Find_Auth_Utils.findAuthById("/focusHousingController/deleteOrderAndContract.action")){
                Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/deleteOrderAndContract.action")){
                Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                return;
            }
        }
        // Read while the adapter's selection is still intact, since the caller resets it right
        // after this method returns.
        ArrayList<String> deleteList = mRvAdapter.deleteItems();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the ids with commas and no trailing comma: ["a", "b", "c"] becomes "a,b,c", and an
        // empty selection gives "", which is still sent.
        for (int i = 0; i < deleteList.size(); i++) {
            if (i == deleteList.size() - 1) {
                stringBuffer.append(deleteList.get(i));
            } else {
                stringBuffer.append(deleteList.get(i) + ",");
            }
        }
        // Kept in the field because the request's values array below reads `contractid` when it is
        // built.
        contractid = stringBuffer.toString();
        Clog.log(contractid + "//////////////////////////////////////////");
        loadingShow.show();
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, Config.CONSTRACT_CA_DELETE, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Constract_GetPreview result) {
                loadingShow.dismiss();
                // Status "0" counts as success: the list is reloaded from page 1, the selection
                // and the joined ids are cleared, and the normal tap behaviour is installed again.
                if ("0".equals(result.getStatus())) {
                    onRefresh();
                    mRvAdapter.notifyDataSetChanged();
                    mRvAdapter.resetSeletedItems();
                    contractid = "";
                    setRecyclerItemClickListener();
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                contractid
        }, "companyid", "contractid");
    }
}
