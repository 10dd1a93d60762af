/*
 * Shows a data summary screen with two panels of report buttons, dispersed and focused, switched
 * from a popup on the title button. The isCheckedDispersal flag decides which panel changeView
 * shows and which leasetype string the shared report screens receive. Every report click first
 * checks a permission path through Find_Auth_Utils and shows a toast and stops on failure.
 * Otherwise it opens the report activity through ActUtil.add_activity with a bundle. onCreate must
 * bind views before changeView, because changeView touches the bound panels.
 */
package net.quavaro.hosting.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.popup.ActionPopup;
import net.quavaro.hosting.statistics.Statistics_Debt_List_Activity;
import net.quavaro.hosting.statistics.Statistics_Host_Renew_List_Activity;
import net.quavaro.hosting.statistics.Statistics_Payable_Activity;
import net.quavaro.hosting.statistics.Statistics_Receivable_Activity;
import net.quavaro.hosting.statistics.Statistics_Rent_Activity;
import net.quavaro.hosting.statistics.Statistics_Renter_Renew_List_Activity;
import net.quavaro.hosting.statistics.Statistics_Trusteeship_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.view.SelectHeadButton;

public class DataTotalActivity extends ActivityBase {
    @BindView(R.id.bartop)
    RelativeLayout bartop;//标题
    @BindView(R.id.backbtn)
    ImageView backbtn;//返回
    @BindView(R.id.title_right_btn)
    SelectHeadButton rightBtn;//分散式集中式切换按钮
    @BindView(R.id.type_dispersal)
    LinearLayout typeDispersalLL;//分散式

    @BindView(R.id.outHoseAchievement)
    TextView outHoseAchievement;//出租业绩
    @BindView(R.id.renter_renew)
    TextView renterRenew;//租客续租
    @BindView(R.id.newRentAchievement)
    TextView newRentAchievement;//新增租赁业绩
    @BindView(R.id.renter_renew_focus)
    TextView renterRenewFocus;//租客续租
    @BindView(R.id.revecive_rent)
    TextView reveciveRent;//应收租金
    @BindView(R.id.payment_rent)
    TextView paymentRent;//应付租金
    @BindView(R.id.renter_arrears)
    TextView renterArrears;//租客欠租
    @BindView(R.id.incomeHoseAchievement)
    TextView incomeHoseAchievement;//托管收益
    @BindView(R.id.landlord_renew)
    TextView landlordRenew;//业主续托
    @BindView(R.id.type_focus)
    LinearLayout typeFocusLL;//集中式

    @BindView(R.id.textView140)
    TextView textView140;

    /**
     * Created in onCreate; rightActions lists the two panel labels in the order the popup offers
     * them.
     */
    ActionPopup popup;
    List<String> rightActions;
    /**
     * These labels serve as the popup entries, as the values compared in the callback and as the
     * current choice passed to the popup, so renaming one also changes selection matching.
     */
    String typeDispersal = "分散式";
    String typeFocus = "集中式";

    /**
     * True shows the dispersed panel and sends leasetype "share"; false shows the focused panel
     * and sends "focus".
     */
    boolean isCheckedDispersal = true;//是否是分散式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_total);
        // Must follow setContentView so the ids exist, and must precede changeView, which reads
        // typeDispersalLL and typeFocusLL.
        ButterKnife.bind(this);
        // Every creation starts on the dispersed panel, which matches the title set just below.
        isCheckedDispersal = true;

        changeView();

        rightBtn.changeTitle(typeDispersal);

        popup = new ActionPopup();
        rightActions = new ArrayList<>();

        rightActions.add(typeDispersal);
        rightActions.add(typeFocus);

        popup.setCallBack(new ActionPopup.CallBack() {
            @Override
            public void result(Object checkedObj) {
                // Any chosen value other than the dispersed label selects the focused panel; the
                // title and the visible panel are then updated together.
                isCheckedDispersal = checkedObj.equals(typeDispersal);
                rightBtn.changeTitle(isCheckedDispersal ? typeDispersal : typeFocus);
                changeView();

            }

        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the button state that was set to false when the popup was opened.
                rightBtn.setState(true);
            }
        });

    }

    /**
     * Exactly one panel is visible at a time; GONE also removes the hidden panel from the layout.
     */
    private void changeView() {
        if (isCheckedDispersal) {
            typeDispersalLL.setVisibility(View.VISIBLE);
            typeFocusLL.setVisibility(View.GONE);
        } else {
            typeDispersalLL.setVisibility(View.GONE);
            typeFocusLL.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only the listed ids reach this handler; bound views such as bartop and textView140 get no
     * click handling here.
     */
    @OnClick({R.id.backbtn, R.id.title_right_btn, R.id.outHoseAchievement,
            R.id.incomeHoseAchievement, R.id.renter_renew, R.id.landlord_renew,
            R.id.newRentAchievement, R.id.renter_renew_focus, R.id.revecive_rent,
            R.id.payment_rent, R.id.renter_arrears
    })
    public void onViewClicked(View view) {
        // A fresh empty bundle is made per click; the buttons that add no leasetype pass it on
        // with no extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.title_right_btn:
                // Set to false while the popup is open and restored by the dismiss listener; the
                // current label is passed along with the two options.
                rightBtn.setState(false);
                popup.showPopup(DataTotalActivity.this, rightBtn, rightActions, isCheckedDispersal ? typeDispersal : typeFocus);
                break;
            case R.id.outHoseAchievement://出租业绩
                // On a failed permission check, the break leaves the switch before any activity is
                // launched; the same pattern repeats in each report case.
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/rent_all_page.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                // Opens the rent report with an empty bundle; the focused button below opens the
                // same activity under the same permission but adds leasetype "focus".
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Rent_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.incomeHoseAchievement://托管收益
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/host_all_page.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Trusteeship_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.renter_renew://租客续租
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/tenantscontinuepage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Renter_Renew_List_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.landlord_renew://业主续托
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/hostingcontinuepage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Host_Renew_List_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.newRentAchievement://新增租赁业绩
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/rent_all_page.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                bundle.putString("leasetype", "focus");
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Rent_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.renter_renew_focus://租客续租
                // Uses the same permission path as the dispersed renter renew button.
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/tenantscontinuepage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                bundle.putString("leasetype", "focus");
                ActUtil.add_activity(DataTotalActivity.this, Statistics_Renter_Renew_List_Activity.class, bundle, ActUtil.left, false, 0);
                break;
            case R.id.revecive_rent://应收租金
                // Income report permission; this case and the next two open one activity for both
                // panels, told apart only by leasetype.
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/incomereportpage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                // Example: with the focused panel shown, isCheckedDispersal is false and the
                // activity gets leasetype "focus"; otherwise it gets "share".
                if (!isCheckedDispersal) {
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Receivable_Activity.class, bundle, ActUtil.left, false, 0);
                } else {
                    bundle.putString("leasetype", "share");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Receivable_Activity.class, bundle, ActUtil.left, false, 0);
                }
                break;
            case R.id.payment_rent://应付租金
                if (!Find_Auth_Utils.findAuthById("/ReportAllController/expendreportpage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                if (!isCheckedDispersal) {
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Payable_Activity.class, bundle, ActUtil.left, false, 0);
                } else {
                    bundle.putString("leasetype", "share");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Payable_Activity.class, bundle, ActUtil.left, false, 0);
                }
                break;
            case R.id.renter_arrears://租客欠租
                // The arrears check uses a path under a different controller from the other
                // reports.
                if (!Find_Auth_Utils.findAuthById("/housingDebtController/findDebtMenu.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    break;
                }
                if (!isCheckedDispersal) {
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Debt_List_Activity.class, bundle, ActUtil.left, false, 0);
                } else {
                    bundle.putString("leasetype", "share");
                    ActUtil.add_activity(DataTotalActivity.this, Statistics_Debt_List_Activity.class, bundle, ActUtil.left, false, 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing, so it is not left attached to the destroyed
        // activity's window.
        if (popup != null) popup.dismiss();
    }
}
