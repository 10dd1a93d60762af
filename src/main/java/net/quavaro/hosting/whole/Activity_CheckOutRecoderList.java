/*
 * Shows a paged list of check-out records for one house or room, and lets the user delete a
 * record. The saletype extra picks the endpoint, the detail screen and the permission path
 * ("housing", "cotenant", "focus"). initdata sends the current page index with the user, company,
 * room and house ids. Its callback builds the RecyclerView on the first response, replaces rows on
 * page 1, appends later pages and advances index. Pull-to-refresh resets index to 1, and load-more
 * reuses the index the last page left. The header's "删除" button switches the adapter into
 * selection mode with a bottom bar, where confirming checks permission, deletes one record and
 * refreshes.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import net.quavaro.hosting.centralized.Activity_CheckOutRecoderDetailForCen;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Activity_CheckOutRecoderDetailForShare;
import net.quavaro.hosting.share.Bean.Bean_Constract_GetPreview;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_CheckOutList;

/**
 * SwipeToLoadLayout calls onRefresh and onLoadMore only after initRecyclerView has registered this
 * activity as its listener.
 */
public class Activity_CheckOutRecoderList extends ActivityBase implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.activity_checkoutrecoder_header)
    ComHeader activityCheckoutrecoderHeader;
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
    @BindView(R.id.delete_cancle)
    TextView deleteCancle;
    @BindView(R.id.delete_sure)
    TextView deleteSure;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    private CheckOutListAdapter checkOutAdapter;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place; it is replaced only when
     * initRecyclerView runs again (a first response after an error).
     */
    private List<Bean_CheckOutList.ResultBean> list;
    /**
     * Empty until onCreate reads the extra. A value other than the three known types leaves the
     * request url empty and makes row taps do nothing.
     */
    private String saletype = "";
    private String housingid = "";
    private String roomid = "";
    private View footer;
    private View header;
    /**
     * Holds the page to request next, not the page last shown. With MaxPage 3, successful loads
     * move it 1→2→3→4. The next load-more then sends 4, and since 3 < 4 the list stops offering
     * more.
     */
    private int index = 1;
    private boolean isChanged = false;//记录是否发生改变了状态
    /**
     * Stays "" until the first result supplies the server's type. The adapter receives it, and
     * deleteItems tests it for "0".
     */
    private String checkOutType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_checkoutrecoder);
        ButterKnife.bind(this);
        // The launching intent must carry extras. Each missing key becomes an empty string.
        saletype = getIntent().getExtras().getString("saletype", "");
        housingid = getIntent().getExtras().getString("houseId", "");
        roomid = getIntent().getExtras().getString("roomId", "");
        initView();
    }

    private void initView() {
        // The RecyclerView is not set up here. initdata builds it on the first response, or on an
        // error if none came yet, because the adapter needs checkOutType from the server.
        initdata();

    }

    /**
     * Called from initdata's callbacks. It creates a new list and adapter, so any rows held before
     * are dropped. It also installs the refresh header and footer and registers this activity for
     * both gestures.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        checkOutAdapter = new CheckOutListAdapter(this, list, checkOutType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setAdapter(checkOutAdapter);
        swipeTarget.setLayoutManager(layoutManager);
        footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footer);
        header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Entering delete mode: the bar is shown, and the header is redrawn without its right
        // button so delete mode can't be entered twice. A no-op row listener stops taps from
        // opening details while rows are being picked.
        activityCheckoutrecoderHeader.init(this, "退房记录", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteLl.setVisibility(View.VISIBLE);
                activityCheckoutrecoderHeader.init(Activity_CheckOutRecoderList.this, "退房记录");
                checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
                    @Override
                    public void OnSelected(int position, String id) {

                    }
                });
                checkOutAdapter.onDeleteClick();
            }
        });
        // In normal mode, tapping a row opens that record's detail screen.
        checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
            @Override
            public void OnSelected(int position, String id) {
                unSelectedClick(position, id);
            }
        });
    }

    /**
     * The position argument is not used; only the record id is passed on. The detail screen gets
     * the id and type, and its answer arrives in onActivityResult with request code 0.
     */
    private void unSelectedClick(int position, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("checkoutid", id);
        Intent intent = null;
        if (saletype.equals("housing")) {
            intent = new Intent(Activity_CheckOutRecoderList.this, Activity_CheckOutRecoderDetailForWhole.class);
            bundle.putString("type", "housing");
            intent.putExtras(bundle);
        } else if (saletype.equals("cotenant")) {
            intent = new Intent(Activity_CheckOutRecoderList.this, Activity_CheckOutRecoderDetailForShare.class);
            bundle.putString("type", "cotenant");
            intent.putExtras(bundle);
        } else if (saletype.equals("focus")) {
            intent = new Intent(Activity_CheckOutRecoderList.this, Activity_CheckOutRecoderDetailForCen.class);
            bundle.putString("type", "focus");
            intent.putExtras(bundle);
        }
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The value array and the name list after it are paired by position, for example index goes to
     * "currentPage" and saletype to "saleType". The array is built when send is called, so it
     * carries the index as it is at that moment.
     */
    private void initdata() {
        String url = "";
        if ("housing".equals(saletype)) {
            url = Config.WHOLE_CHECKEOUT_LIST;
        } else if ("cotenant".equals(saletype)) {
            url = Config.SHARE_CHECKEOUT_LIST;
        } else if ("focus".equals(saletype)) {
            url = Config.CEN_CHECKEOUT_LIST;
        }
        new BaseRequest<Bean_CheckOutList>().send(new TypeToken<Bean_CheckOutList>() {
        }, url, "", new BaseRequest.ResultCallback<Bean_CheckOutList>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // Resetting to page 1 makes the next load start over. Building the list here when
                // no response has come yet registers the pull-to-refresh listener, so the user can
                // retry.
                index = 1;
                if (Activity_CheckOutRecoderList.this.list == null) {
                    initRecyclerView();
                }
                Activity_CheckOutRecoderList.this.overRefresh();
            }

            @Override
            public void onResult(Bean_CheckOutList result) {
                // A null result only stops the spinner, so rows and index are left unchanged.
                if (result == null) {
                    Activity_CheckOutRecoderList.this.overRefresh();
                    return;
                }
                // Must run before the list is touched below, because list is null until
                // initRecyclerView creates it.
                if ("".equals(checkOutType)) {
                    checkOutType = result.getCheckouTtype();
                    initRecyclerView();
                }
                // A first-page response replaces the shown rows instead of adding to them.
                if (index == 1) {
                    if (Activity_CheckOutRecoderList.this.list.size() > 0) {
                        Activity_CheckOutRecoderList.this.list.clear();
                    }
                }
                // MaxPage 0 means the server reports no pages. Any rows it still sent are shown,
                // and load-more is turned off.
                if (result.getMaxPage() == 0) {
                    Activity_CheckOutRecoderList.this.overRefresh();
                    index = 1;
                    if (Activity_CheckOutRecoderList.this.list.size() > 0) {
                        Activity_CheckOutRecoderList.this.list.clear();
                    }
                    if (result.getResult() != null && result.getResult().size() > 0) {
                        Activity_CheckOutRecoderList.this.list.addAll(result.getResult());
                    }
                    Activity_CheckOutRecoderList.this.checkOutAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("还没有您的数据！", Toast.LENGTH_SHORT);
                } else if (result.getMaxPage() < index) {
                    Activity_CheckOutRecoderList.this.overRefresh();
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    Ctoast.show("没有您的数据了", Toast.LENGTH_SHORT);
                } else {
                    // The index is advanced before the rows are added, so the next load-more asks
                    // for the following page.
                    index++;
                    Activity_CheckOutRecoderList.this.overRefresh();
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                    Activity_CheckOutRecoderList.this.list.addAll(result.getResult());
                    Activity_CheckOutRecoderList.this.checkOutAdapter.notifyDataSetChanged();
                }
            }
        }, new String[]{index + "", Find_User_Company_Utils.FindUser().getUserid(), Find_User_Company_Utils.FindUser().getCompanyid(), saletype, roomid, housingid}, "currentPage", "userid", "companyid", "saleType", "roomid", "housingid");
    }

    @Override
    public void onRefresh() {
        // Also called after a successful delete and after a detail screen returns a result.
        index = 1;
        this.initdata();
    }

    @Override
    public void onLoadMore() {
        initdata();
    }

    /**
     * Stops whichever spinner is running. The null check covers responses that arrive after unbind
     * has cleared the field.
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

    @OnClick({R.id.delete_cancle, R.id.delete_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_cancle:
                // Cancel leaves delete mode. The row listener goes back to opening details,
                // selections are cleared, and the header gets back the same button that re-enters
                // delete mode.
                checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
                    @Override
                    public void OnSelected(int position, String id) {
                        unSelectedClick(position, id);
                    }
                });
                checkOutAdapter.onDeleteClick();
                checkOutAdapter.resetSeletedItems();
                activityCheckoutrecoderHeader.init(Activity_CheckOutRecoderList.this, "退房记录", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteLl.setVisibility(View.VISIBLE);
                        activityCheckoutrecoderHeader.init(Activity_CheckOutRecoderList.this, "退房记录");
                        checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
                            @Override
                            public void OnSelected(int position, String id) {

                            }
                        });
                        checkOutAdapter.onDeleteClick();
                    }
                });
                deleteLl.setVisibility(View.GONE);
                break;
            case R.id.delete_sure:

                deleteItems();
                break;
        }
    }

    /**
     * Permission is checked against the first selected row, the one whose id is sent. When
     * checkOutType is "0" or that row's approve is "0", the delete right is required. Otherwise the
     * user who registered the row may also delete. An empty list returns without deleting.
     */
    private void deleteItems() {
        if (list.isEmpty()) {
            return;
        }
        // If no row is selected, the first row stands in, so the checks below still have a row to
        // test.
        Bean_CheckOutList.ResultBean row = list.get(0);
        for (Bean_CheckOutList.ResultBean bean : list) {
            if (bean.isSelected()) {
                row = bean;
                break;
            }
        }
        // The three branches differ only in the permission path tested. Any saletype other than
        // "housing" or "focus" uses the cotenant path.
        if (saletype.equals("housing")) {
            if (checkOutType.equals("0") || "0".equals(row.getApprove())) {
                if (!Find_Auth_Utils.findAuthById("/housingController/deleteCheckOutAndContinueAndSublease.action")) {
                    Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (!Find_Auth_Utils.findAuthById("/housingController/deleteCheckOutAndContinueAndSublease.action")) {
                    // Without the delete right, the user still passes if their id matches the
                    // row's registrant.
                    if (!Find_User_Company_Utils.FindUser().getUserid().equals(row.getRegisterId())) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        } else if (saletype.equals("focus")) {
            if (checkOutType.equals("0") || "0".equals(row.getApprove())) {
                if (!Find_Auth_Utils.findAuthById("/FocusHousingController/deleteCheckOutAndContinue.action")) {
                    Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (!Find_Auth_Utils.findAuthById("/FocusHousingController/deleteCheckOutAndContinue.action")) {
                    if (!Find_User_Company_Utils.FindUser().getUserid().equals(row.getRegisterId())) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        } else {
            if (checkOutType.equals("0") || "0".equals(row.getApprove())) {
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/deleteCheckOutAndContinueAndSublease.action")) {
                    Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/deleteCheckOutAndContinueAndSublease.action")) {
                    if (!Find_User_Company_Utils.FindUser().getUserid().equals(row.getRegisterId())) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        }
        // Only the first id from the adapter is sent. An empty list, or a null or blank first id,
        // ends here with no request and no message.
        ArrayList<String> deleteList = checkOutAdapter.deleteItems();
        if (deleteList.size() == 0 || deleteList.get(0) == null || "".equals(deleteList.get(0))) {
            return;
        }
        String id = deleteList.get(0);
        // The loading dialog from ActivityBase is dismissed in both callbacks.
        loadingShow.show();
        new BaseRequest<Bean_Constract_GetPreview>().send(new TypeToken<Bean_Constract_GetPreview>() {
        }, Config.CHECKOUT_DELETELIST, "", new BaseRequest.ResultCallback<Bean_Constract_GetPreview>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Constract_GetPreview result) {
                loadingShow.dismiss();
                // Status "0" counts as success. The list is reloaded from page 1, and the screen
                // leaves delete mode by the same steps as Cancel.
                if ("0".equals(result.getStatus().toString())) {
                    Activity_CheckOutRecoderList.this.onRefresh();
                    checkOutAdapter.resetSeletedItems();
                    checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
                        @Override
                        public void OnSelected(int position, String id) {
                            unSelectedClick(position, id);
                        }
                    });
                    checkOutAdapter.onDeleteClick();
                    activityCheckoutrecoderHeader.init(Activity_CheckOutRecoderList.this, "退房记录", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteLl.setVisibility(View.VISIBLE);
                            activityCheckoutrecoderHeader.init(Activity_CheckOutRecoderList.this, "退房记录");
                            checkOutAdapter.setOnSelectedListenner(new CheckOutListAdapter.OnSelectedListenner() {
                                @Override
                                public void OnSelected(int position, String id) {

                                }
                            });
                            checkOutAdapter.onDeleteClick();
                        }
                    });
                    deleteLl.setVisibility(View.GONE);
                } else {
                    // Shows the server's message, or a generic failure text when it is null.
                    Ctoast.show(result.getMsg() == null ? "删除失败" : result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{saletype, id}, "saleType", "id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty "result" extra does nothing. Any other value reloads the list.
        if (data != null && data.getExtras() != null) {
            if (!"".equals(data.getExtras().getString("result", ""))) {
                if ("ok".equals(data.getExtras().getString("result", ""))) {
                    // On "ok", this screen sets its own result to CHECKOUT_ACTIVITY_NEW with "ok".
                    // The screen that opened it receives this when it finishes and can reload in
                    // turn.
                    isChanged = true;
                    onRefresh();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "ok");
                    intent.putExtras(bundle);
                    setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, intent);
                } else {
                    onRefresh();
                }
            }
        }
    }
}
