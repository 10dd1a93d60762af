/*
 * Connects a checkout screen object to the views of its inflated layout, and later disconnects
 * them. The constructor searches the supplied root view by resource id for each required view,
 * casts it to the declared widget type and stores it in a field of the target. Sixteen of those
 * views also get a debouncing click listener that passes the clicked view to the target's
 * onViewClicked. The binding keeps its own references to those sixteen views so that unbind can
 * remove their listeners. The constructor must run first and unbind at most once after it; unbind
 * clears the target's view fields, detaches every listener and drops the target.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.ObservableScrollView;

/**
 * Generic over subtypes of the checkout screen, so a binding for a subclass can extend this one
 * and reuse these lookups. The target type must declare every field assigned below and an
 * onViewClicked(View) method.
 */
public class Activity_CheckOut_NewWay_ViewBinding<T extends Activity_CheckOut_NewWay> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind detects that it
   * has already run. Protected so that a subclass binding can reach the same target.
   */
  protected T target;

  /**
   * Separate reference to the manage-time view, kept only so that unbind can remove its click
   * listener. Unbind nulls the target's matching field before it detaches listeners, so it cannot
   * reach the view through the target.
   */
  private View checkoutNewManageTimeView;

  /**
   * Same role as the field above, for the energy-picture delete view. Each of the sixteen private
   * View fields pairs with one clickable view set in the constructor and cleared in unbind.
   */
  private View deleteEnergypicView;

  /**
   * Holds the status-picture delete view so that unbind can detach its listener.
   */
  private View deleteStatuspicView;

  /**
   * The five tab fields each hold one tab view from construction until unbind. Unbind calls
   * setOnClickListener on them without a null check, so they must stay non-null in between.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  /**
   * The four image-view fields work the same way for the four clickable images bound in the
   * constructor.
   */
  private View backInfoIvView;

  private View backIvView;

  private View energyIvView;

  private View otherIvView;

  /**
   * The four free-selection fields are the last group of listener holders, assigned at the end of
   * the constructor.
   */
  private View freeSelection1View;

  private View freeSelection2View;

  private View freeSelection3View;

  private View freeSelection4View;

  /**
   * Must run on the main thread, like any view access. Each Utils lookup throws
   * IllegalStateException if the id is missing from source or the view has the wrong type, and the
   * message includes the quoted description string. The constructor then stops at that point,
   * leaving later target fields unassigned and later listeners unset.
   */
  @UiThread
  public Activity_CheckOut_NewWay_ViewBinding(final T target, View source) {
    this.target = target;

    // Views without a listener need only one call to find and cast them. The description string
    // names the target field, so a failure points at the field to check.
    target.checkoutforwholeHeader = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_header, "field 'checkoutforwholeHeader'", ComHeader.class);
    target.checkoutforwholeCheckouttime = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_checkouttime, "field 'checkoutforwholeCheckouttime'", TextView.class);
    target.checkoutforwholeDoman = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_doman, "field 'checkoutforwholeDoman'", TextView.class);
    target.checkoutforwholeDefaulttypeLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaulttype_ll, "field 'checkoutforwholeDefaulttypeLl'", LinearLayout.class);
    // Several fee inputs are bound as the custom input type. A plain EditText with the same id in
    // the layout would fail the cast and throw.
    target.checkoutforwholeDefaultgetEt = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_et, "field 'checkoutforwholeDefaultgetEt'", CustomInput.class);
    target.checkoutforwholeDefaultgetLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_ll, "field 'checkoutforwholeDefaultgetLl'", LinearLayout.class);
    target.checkoutNewCheckoutreason = Utils.findRequiredViewAsType(source, R.id.checkout_new_checkoutreason, "field 'checkoutNewCheckoutreason'", CustomInput.class);
    target.checkoutNewPaydeposit = Utils.findRequiredViewAsType(source, R.id.checkout_new_paydeposit, "field 'checkoutNewPaydeposit'", CustomInput.class);
    target.checkoutNewLeft = Utils.findRequiredViewAsType(source, R.id.checkout_new_left, "field 'checkoutNewLeft'", CustomInput.class);
    target.checkoutNewTvfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_tvfee, "field 'checkoutNewTvfee'", CustomInput.class);
    target.checkoutNewForwaterfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_forwaterfee, "field 'checkoutNewForwaterfee'", CustomInput.class);
    target.checkoutNewForelecfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_forelecfee, "field 'checkoutNewForelecfee'", CustomInput.class);
    target.checkoutNewForgasfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_forgasfee, "field 'checkoutNewForgasfee'", CustomInput.class);
    target.checkoutNewFormanagerfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_formanagerfee, "field 'checkoutNewFormanagerfee'", CustomInput.class);
    target.checkoutNewBackfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_backfee, "field 'checkoutNewBackfee'", TextView.class);
    target.checkoutNewWaterfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterfee, "field 'checkoutNewWaterfee'", TextView.class);
    target.checkoutNewWaterfeeLastnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterfee_lastnum, "field 'checkoutNewWaterfeeLastnum'", CustomInput.class);
    target.checkoutNewWaterfeeThisnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterfee_thisnum, "field 'checkoutNewWaterfeeThisnum'", CustomInput.class);
    target.checkoutNewWaterfeePrice = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterfee_price, "field 'checkoutNewWaterfeePrice'", CustomInput.class);
    target.checkoutNewWaterfeeOverduefine = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterfee_overduefine, "field 'checkoutNewWaterfeeOverduefine'", CustomInput.class);
    target.checkoutNewElecfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecfee, "field 'checkoutNewElecfee'", TextView.class);
    target.checkoutNewElecfeeLastnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecfee_lastnum, "field 'checkoutNewElecfeeLastnum'", CustomInput.class);
    target.checkoutNewElecfeeThisnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecfee_thisnum, "field 'checkoutNewElecfeeThisnum'", CustomInput.class);
    target.checkoutNewElecfeePrice = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecfee_price, "field 'checkoutNewElecfeePrice'", CustomInput.class);
    target.checkoutNewElecfeeOverduefine = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecfee_overduefine, "field 'checkoutNewElecfeeOverduefine'", CustomInput.class);
    target.checkoutNewGasfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasfee, "field 'checkoutNewGasfee'", TextView.class);
    target.checkoutNewGasfeeLastnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasfee_lastnum, "field 'checkoutNewGasfeeLastnum'", CustomInput.class);
    target.checkoutNewGasfeeThisnum = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasfee_thisnum, "field 'checkoutNewGasfeeThisnum'", CustomInput.class);
    target.checkoutNewGasfeePrice = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasfee_price, "field 'checkoutNewGasfeePrice'", CustomInput.class);
    target.checkoutNewGasfeeOverduefine = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasfee_overduefine, "field 'checkoutNewGasfeeOverduefine'", CustomInput.class);
    target.checkoutNewManage = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage, "field 'checkoutNewManage'", TextView.class);
    // Clickable views take two steps. findRequiredView returns the untyped view, and its
    // description names both the field and the click method. castView then narrows that view for
    // the target's field, while the untyped reference is kept for the listener and for unbind.
    View view = Utils.findRequiredView(source, R.id.checkout_new_manage_time, "field 'checkoutNewManageTime' and method 'onViewClicked'");
    target.checkoutNewManageTime = Utils.castView(view, R.id.checkout_new_manage_time, "field 'checkoutNewManageTime'", TextView.class);
    // Stored before the listener is attached, so this field holds a reference to every view that
    // has a listener.
    checkoutNewManageTimeView = view;
    // ButterKnife's DebouncingOnClickListener lets one click through, then ignores clicks on every
    // view using such a listener until the main thread has finished with the pending one. For
    // example, tapping tab1 and tab2 in the same frame delivers only the tab1 click to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this constructor calls the same target method, so the target
        // must tell them apart by the view it receives. The anonymous class captures target, so
        // each view keeps the target reachable while it holds this listener.
        target.onViewClicked(p0);
      }
    });
    target.checkoutNewManagePrice = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage_price, "field 'checkoutNewManagePrice'", CustomInput.class);
    target.checkoutNewManageOwemonth = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage_owemonth, "field 'checkoutNewManageOwemonth'", CustomInput.class);
    target.checkoutNewManageOweday = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage_oweday, "field 'checkoutNewManageOweday'", CustomInput.class);
    target.checkoutNewEnergyfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_energyfee, "field 'checkoutNewEnergyfee'", TextView.class);
    target.checkoutNewDefault = Utils.findRequiredViewAsType(source, R.id.checkout_new_default, "field 'checkoutNewDefault'", CustomInput.class);
    target.checkoutNewRubbish = Utils.findRequiredViewAsType(source, R.id.checkout_new_rubbish, "field 'checkoutNewRubbish'", CustomInput.class);
    target.checkoutNewClean = Utils.findRequiredViewAsType(source, R.id.checkout_new_clean, "field 'checkoutNewClean'", CustomInput.class);
    target.checkoutNewFix = Utils.findRequiredViewAsType(source, R.id.checkout_new_fix, "field 'checkoutNewFix'", CustomInput.class);
    target.checkoutNewOtherfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_otherfee, "field 'checkoutNewOtherfee'", CustomInput.class);
    target.checkoutNewOvertime = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime, "field 'checkoutNewOvertime'", CustomInput.class);
    target.checkoutNewOvertimeFee = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime_fee, "field 'checkoutNewOvertimeFee'", TextView.class);
    target.checkoutNewOtherfeetotal = Utils.findRequiredViewAsType(source, R.id.checkout_new_otherfeetotal, "field 'checkoutNewOtherfeetotal'", TextView.class);
    target.checkoutNewFixandreparation = Utils.findRequiredViewAsType(source, R.id.checkout_new_fixandreparation, "field 'checkoutNewFixandreparation'", CustomInput.class);
    target.checkoutNewBacktotal = Utils.findRequiredViewAsType(source, R.id.checkout_new_backtotal, "field 'checkoutNewBacktotal'", TextView.class);
    // The local view is reused for each clickable view. It is overwritten only after the previous
    // view has been saved in its own field and given its listener, so no reference is lost.
    view = Utils.findRequiredView(source, R.id.delete_energypic, "field 'deleteEnergypic' and method 'onViewClicked'");
    target.deleteEnergypic = Utils.castView(view, R.id.delete_energypic, "field 'deleteEnergypic'", TextView.class);
    deleteEnergypicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picture lists are only looked up here. This binding sets no adapter or layout manager on
    // either RecyclerView.
    target.checkoutNewEnergypicRv = Utils.findRequiredViewAsType(source, R.id.checkout_new_energypic_rv, "field 'checkoutNewEnergypicRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_statuspic, "field 'deleteStatuspic' and method 'onViewClicked'");
    target.deleteStatuspic = Utils.castView(view, R.id.delete_statuspic, "field 'deleteStatuspic'", TextView.class);
    deleteStatuspicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkoutNewStatuspic = Utils.findRequiredViewAsType(source, R.id.checkout_new_statuspic, "field 'checkoutNewStatuspic'", RecyclerView.class);
    // The save text view is bound without a listener, so this binding sends none of its clicks to
    // onViewClicked.
    target.checkoutforwholeSaveTv = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_save_tv, "field 'checkoutforwholeSaveTv'", TextView.class);
    // The five tabs follow the same find, cast, store and listen pattern. All five call the one
    // shared target method.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onViewClicked'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onViewClicked'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TextView.class);
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "field 'tab5' and method 'onViewClicked'");
    target.tab5 = Utils.castView(view, R.id.tab5, "field 'tab5'", TextView.class);
    tab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout containers are bound for the target to use directly, and none of them get a
    // listener.
    target.backinfoLl = Utils.findRequiredViewAsType(source, R.id.backinfo_ll, "field 'backinfoLl'", LinearLayout.class);
    target.backinfoItemLl = Utils.findRequiredViewAsType(source, R.id.backinfo_item_ll, "field 'backinfoItemLl'", LinearLayout.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.backItemLl = Utils.findRequiredViewAsType(source, R.id.back_item_ll, "field 'backItemLl'", LinearLayout.class);
    target.energyLl = Utils.findRequiredViewAsType(source, R.id.energy_ll, "field 'energyLl'", LinearLayout.class);
    target.energyItemLl = Utils.findRequiredViewAsType(source, R.id.energy_item_ll, "field 'energyItemLl'", LinearLayout.class);
    target.otherLl = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'otherLl'", LinearLayout.class);
    target.otherItemLl = Utils.findRequiredViewAsType(source, R.id.other_item_ll, "field 'otherItemLl'", LinearLayout.class);
    target.picLl = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'picLl'", LinearLayout.class);
    // The layout view under this id must be the observable scroll view type. A standard ScrollView
    // would fail the cast and throw.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    // Next come four clickable views cast as ImageView rather than TextView. The pattern is the
    // same as for the text views above.
    view = Utils.findRequiredView(source, R.id.back_info_iv, "field 'backInfoIv' and method 'onViewClicked'");
    target.backInfoIv = Utils.castView(view, R.id.back_info_iv, "field 'backInfoIv'", ImageView.class);
    backInfoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_iv, "field 'energyIv' and method 'onViewClicked'");
    target.energyIv = Utils.castView(view, R.id.energy_iv, "field 'energyIv'", ImageView.class);
    energyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_iv, "field 'otherIv' and method 'onViewClicked'");
    target.otherIv = Utils.castView(view, R.id.other_iv, "field 'otherIv'", ImageView.class);
    otherIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The property text view is bound without a listener, between two groups of clickable views.
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    // The four free-selection views are the last clickable group, and each adds another debounced
    // listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.free_selection_1, "field 'freeSelection1' and method 'onViewClicked'");
    target.freeSelection1 = Utils.castView(view, R.id.free_selection_1, "field 'freeSelection1'", TextView.class);
    freeSelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_selection_2, "field 'freeSelection2' and method 'onViewClicked'");
    target.freeSelection2 = Utils.castView(view, R.id.free_selection_2, "field 'freeSelection2'", TextView.class);
    freeSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_selection_3, "field 'freeSelection3' and method 'onViewClicked'");
    target.freeSelection3 = Utils.castView(view, R.id.free_selection_3, "field 'freeSelection3'", TextView.class);
    freeSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The final lookup. Once the constructor returns, every target field is set and all sixteen
    // listeners are active.
    view = Utils.findRequiredView(source, R.id.free_selection_4, "field 'freeSelection4' and method 'onViewClicked'");
    target.freeSelection4 = Utils.castView(view, R.id.free_selection_4, "field 'freeSelection4'", TextView.class);
    freeSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local so every step below works on the same target.
    T target = this.target;
    // After a first call this.target is null, so a second call throws here before it can reach the
    // already nulled view fields. For example, calling unbind twice during teardown fails on the
    // second call with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field on the target releases those views even if the target lives on. Any
    // later use of these fields by the target will find null.
    target.checkoutforwholeHeader = null;
    target.checkoutforwholeCheckouttime = null;
    target.checkoutforwholeDoman = null;
    target.checkoutforwholeDefaulttypeLl = null;
    target.checkoutforwholeDefaultgetEt = null;
    target.checkoutforwholeDefaultgetLl = null;
    target.checkoutNewCheckoutreason = null;
    target.checkoutNewPaydeposit = null;
    target.checkoutNewLeft = null;
    target.checkoutNewTvfee = null;
    target.checkoutNewForwaterfee = null;
    target.checkoutNewForelecfee = null;
    target.checkoutNewForgasfee = null;
    target.checkoutNewFormanagerfee = null;
    target.checkoutNewBackfee = null;
    target.checkoutNewWaterfee = null;
    target.checkoutNewWaterfeeLastnum = null;
    target.checkoutNewWaterfeeThisnum = null;
    target.checkoutNewWaterfeePrice = null;
    target.checkoutNewWaterfeeOverduefine = null;
    target.checkoutNewElecfee = null;
    target.checkoutNewElecfeeLastnum = null;
    target.checkoutNewElecfeeThisnum = null;
    target.checkoutNewElecfeePrice = null;
    target.checkoutNewElecfeeOverduefine = null;
    target.checkoutNewGasfee = null;
    target.checkoutNewGasfeeLastnum = null;
    target.checkoutNewGasfeeThisnum = null;
    target.checkoutNewGasfeePrice = null;
    target.checkoutNewGasfeeOverduefine = null;
    target.checkoutNewManage = null;
    // Nulling the target's field leaves the view itself untouched. Its listener is still attached
    // until the cleanup block below runs.
    target.checkoutNewManageTime = null;
    target.checkoutNewManagePrice = null;
    target.checkoutNewManageOwemonth = null;
    target.checkoutNewManageOweday = null;
    target.checkoutNewEnergyfee = null;
    target.checkoutNewDefault = null;
    target.checkoutNewRubbish = null;
    target.checkoutNewClean = null;
    target.checkoutNewFix = null;
    target.checkoutNewOtherfee = null;
    target.checkoutNewOvertime = null;
    target.checkoutNewOvertimeFee = null;
    target.checkoutNewOtherfeetotal = null;
    target.checkoutNewFixandreparation = null;
    target.checkoutNewBacktotal = null;
    // The delete and tab fields are cleared in the same order they were bound. The order has no
    // effect, since each assignment stands alone.
    target.deleteEnergypic = null;
    target.checkoutNewEnergypicRv = null;
    target.deleteStatuspic = null;
    target.checkoutNewStatuspic = null;
    target.checkoutforwholeSaveTv = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.backinfoLl = null;
    target.backinfoItemLl = null;
    target.backLl = null;
    target.backItemLl = null;
    target.energyLl = null;
    target.energyItemLl = null;
    target.otherLl = null;
    target.otherItemLl = null;
    target.picLl = null;
    target.scroll = null;
    target.backInfoIv = null;
    target.backIv = null;
    target.energyIv = null;
    target.otherIv = null;
    // The property field is cleared with the rest, even though it never had a listener.
    target.property = null;
    target.freeSelection1 = null;
    target.freeSelection2 = null;
    target.freeSelection3 = null;
    target.freeSelection4 = null;

    // Removing each listener ends the view's reference to the captured target, so a view that
    // outlives this binding no longer keeps the target reachable. Each field is nulled right
    // after, so the binding no longer holds the view either.
    checkoutNewManageTimeView.setOnClickListener(null);
    checkoutNewManageTimeView = null;
    deleteEnergypicView.setOnClickListener(null);
    deleteEnergypicView = null;
    deleteStatuspicView.setOnClickListener(null);
    deleteStatuspicView = null;
    // The five tab views are handled the same way, detached first and then dropped.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    tab5View.setOnClickListener(null);
    tab5View = null;
    // Then the four image views, each detached and then dropped.
    backInfoIvView.setOnClickListener(null);
    backInfoIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    energyIvView.setOnClickListener(null);
    energyIvView = null;
    otherIvView.setOnClickListener(null);
    otherIvView = null;
    // The free-selection views come last, matching the order in the constructor.
    freeSelection1View.setOnClickListener(null);
    freeSelection1View = null;
    freeSelection2View.setOnClickListener(null);
    freeSelection2View = null;
    freeSelection3View.setOnClickListener(null);
    freeSelection3View = null;
    freeSelection4View.setOnClickListener(null);
    freeSelection4View = null;

    // Cleared last. This null is the marker that makes any later unbind throw. If an earlier step
    // throws, target stays set.
    this.target = null;
  }
}
