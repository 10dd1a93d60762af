/*
 * Binds fifty-eight views of the layout to fields of Activity_CheckOut_NewForCEN and wires fifteen
 * of them to its single onViewClicked handler. The constructor looks up each view once in the
 * given root. unbind() nulls every target field, detaches the fifteen listeners and then clears
 * target. The private View fields exist only so unbind() can still reach the clicked views after
 * the target's fields are gone. Both calls belong on the UI thread, and unbind() works only once.
 */
package net.quavaro.hosting.centralized;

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
 * Binds the views of the Activity_CheckOut_NewForCEN layout to its fields and click handlers; unbind() undoes it.
 */
public class Activity_CheckOut_NewForCEN_ViewBinding<T extends Activity_CheckOut_NewForCEN> implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is how unbind() spots a repeated
   * call.
   */
  protected T target;

  /**
   * Views that carry listeners are kept here as well as in the target's fields, because unbind()
   * nulls those fields before it removes the listeners.
   */
  private View tab1View;

  private View tab2View;

  private View tab4View;

  private View tab3View;

  /**
   * The section icons are kept for the same reason. Each icon's click goes to onViewClicked, which
   * receives the clicked view to tell them apart.
   */
  private View backInfoIvView;

  private View backIvView;

  private View otherIvView;

  private View totalIvView;

  private View freeSelection1View;

  private View freeSelection2View;

  private View freeSelection3View;

  private View freeSelection4View;

  private View checkoutNewManageTimeView;

  private View deleteEnergypicView;

  private View deleteStatuspicView;

  /**
   * The lookups and setOnClickListener calls must happen on the main thread, where the views were
   * inflated.
   */
  @UiThread
  public Activity_CheckOut_NewForCEN_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into the field, kept in a
    // private field and then given a listener.
    View view;
    // A missing id or a view of another type makes findRequiredViewAsType throw with the quoted
    // field name. A layout edit that drops any of these views therefore fails when the screen
    // opens rather than on first use.
    target.checkoutforwholeHeader = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_header, "field 'checkoutforwholeHeader'", ComHeader.class);
    target.checkoutforwholeCheckouttime = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_checkouttime, "field 'checkoutforwholeCheckouttime'", TextView.class);
    // The cast fails if the layout puts any view that is not a CustomInput under this id.
    target.checkoutforwholeDefaultgetEt = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_et, "field 'checkoutforwholeDefaultgetEt'", CustomInput.class);
    target.checkoutforwholeDoman = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_doman, "field 'checkoutforwholeDoman'", TextView.class);
    target.checkoutforwholeSaveTv = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_save_tv, "field 'checkoutforwholeSaveTv'", TextView.class);
    target.checkoutforwholeDefaultgetLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_ll, "field 'checkoutforwholeDefaultgetLl'", LinearLayout.class);
    target.checkoutforwholeDefaulttypeLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaulttype_ll, "field 'checkoutforwholeDefaulttypeLl'", LinearLayout.class);
    // Clickable views are bound in two steps: findRequiredView keeps the untyped view for the
    // listener, and castView puts the typed one in the field. Both refer to the same object.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    tab1View = view;
    // DebouncingOnClickListener lets one of several rapid clicks through until the main thread
    // resets it, so a double tap on a tab calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by the listener, so the listener
        // holds the activity until unbind() removes it.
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
    // tab4 is bound before tab3; the order does not matter, since each lookup is independent of
    // the others.
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onViewClicked'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TextView.class);
    tab4View = view;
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
    // backInfoIv takes clicks but backItemLl, bound next, only gets a field. Only views whose
    // message says "and method" receive a listener.
    view = Utils.findRequiredView(source, R.id.back_info_iv, "field 'backInfoIv' and method 'onViewClicked'");
    target.backInfoIv = Utils.castView(view, R.id.back_info_iv, "field 'backInfoIv'", ImageView.class);
    backInfoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field binding with no listener and no private copy, so unbind() only has to null the
    // field.
    target.backItemLl = Utils.findRequiredViewAsType(source, R.id.back_item_ll, "field 'backItemLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backinfoLl = Utils.findRequiredViewAsType(source, R.id.backinfo_ll, "field 'backinfoLl'", LinearLayout.class);
    // Four CustomInput fields follow, then checkoutNewBackfee as a TextView. A type change in the
    // layout must be matched here and in the activity's field declaration.
    target.checkoutNewPaydeposit = Utils.findRequiredViewAsType(source, R.id.checkout_new_paydeposit, "field 'checkoutNewPaydeposit'", CustomInput.class);
    target.checkoutNewLeft = Utils.findRequiredViewAsType(source, R.id.checkout_new_left, "field 'checkoutNewLeft'", CustomInput.class);
    target.checkoutNewBackotherfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_backotherfee, "field 'checkoutNewBackotherfee'", CustomInput.class);
    target.checkoutNewFormanagerfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_formanagerfee, "field 'checkoutNewFormanagerfee'", CustomInput.class);
    target.checkoutNewBackfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_backfee, "field 'checkoutNewBackfee'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    target.totalBack = Utils.findRequiredViewAsType(source, R.id.total_back, "field 'totalBack'", TextView.class);
    target.totalBackTruely = Utils.findRequiredViewAsType(source, R.id.total_back_truely, "field 'totalBackTruely'", TextView.class);
    target.totalTakeout = Utils.findRequiredViewAsType(source, R.id.total_takeout, "field 'totalTakeout'", TextView.class);
    target.totalLl = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'totalLl'", LinearLayout.class);
    target.backinfoItemLl = Utils.findRequiredViewAsType(source, R.id.backinfo_item_ll, "field 'backinfoItemLl'", LinearLayout.class);
    target.otherLl = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'otherLl'", LinearLayout.class);
    target.otherItemLl = Utils.findRequiredViewAsType(source, R.id.other_item_ll, "field 'otherItemLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.other_iv, "field 'otherIv' and method 'onViewClicked'");
    target.otherIv = Utils.castView(view, R.id.other_iv, "field 'otherIv'", ImageView.class);
    otherIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalItemLl = Utils.findRequiredViewAsType(source, R.id.total_item_ll, "field 'totalItemLl'", LinearLayout.class);
    // Same click path as the other icons: totalIv's listener calls onViewClicked with totalIv as
    // its argument.
    view = Utils.findRequiredView(source, R.id.total_iv, "field 'totalIv' and method 'onViewClicked'");
    target.totalIv = Utils.castView(view, R.id.total_iv, "field 'totalIv'", ImageView.class);
    totalIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two RecyclerView fields are only looked up here; no adapter or layout manager is set in
    // this class.
    target.checkoutNewEnergypicRv = Utils.findRequiredViewAsType(source, R.id.checkout_new_energypic_rv, "field 'checkoutNewEnergypicRv'", RecyclerView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.checkoutNewWater = Utils.findRequiredViewAsType(source, R.id.checkout_new_water, "field 'checkoutNewWater'", CustomInput.class);
    target.checkoutNewWaterend = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterend, "field 'checkoutNewWaterend'", CustomInput.class);
    target.checkoutNewStatuspic = Utils.findRequiredViewAsType(source, R.id.checkout_new_statuspic, "field 'checkoutNewStatuspic'", RecyclerView.class);
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    target.picLl = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'picLl'", LinearLayout.class);
    // Each of the four free-selection views gets its own listener object, and all four forward to
    // the same onViewClicked.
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
    view = Utils.findRequiredView(source, R.id.free_selection_4, "field 'freeSelection4' and method 'onViewClicked'");
    target.freeSelection4 = Utils.castView(view, R.id.free_selection_4, "field 'freeSelection4'", TextView.class);
    freeSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ten CustomInput fields in a row, none clickable; each is looked up by its own id and
    // type-checked.
    target.checkoutNewOvertime = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime, "field 'checkoutNewOvertime'", CustomInput.class);
    target.checkoutNewDefault = Utils.findRequiredViewAsType(source, R.id.checkout_new_default, "field 'checkoutNewDefault'", CustomInput.class);
    target.checkoutNewRubbish = Utils.findRequiredViewAsType(source, R.id.checkout_new_rubbish, "field 'checkoutNewRubbish'", CustomInput.class);
    target.checkoutNewClean = Utils.findRequiredViewAsType(source, R.id.checkout_new_clean, "field 'checkoutNewClean'", CustomInput.class);
    target.checkoutNewFix = Utils.findRequiredViewAsType(source, R.id.checkout_new_fix, "field 'checkoutNewFix'", CustomInput.class);
    target.checkoutNewElec = Utils.findRequiredViewAsType(source, R.id.checkout_new_elec, "field 'checkoutNewElec'", CustomInput.class);
    target.checkoutNewGas = Utils.findRequiredViewAsType(source, R.id.checkout_new_gas, "field 'checkoutNewGas'", CustomInput.class);
    target.checkoutNewElecend = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecend, "field 'checkoutNewElecend'", CustomInput.class);
    target.checkoutNewGasend = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasend, "field 'checkoutNewGasend'", CustomInput.class);
    target.checkoutNewManage = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage, "field 'checkoutNewManage'", CustomInput.class);
    // checkoutNewManageTime is a TextView that takes clicks, unlike the CustomInput fields around
    // it.
    view = Utils.findRequiredView(source, R.id.checkout_new_manage_time, "field 'checkoutNewManageTime' and method 'onViewClicked'");
    target.checkoutNewManageTime = Utils.castView(view, R.id.checkout_new_manage_time, "field 'checkoutNewManageTime'", TextView.class);
    checkoutNewManageTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalReason = Utils.findRequiredViewAsType(source, R.id.total_reason, "field 'totalReason'", CustomInput.class);
    target.totalRemark = Utils.findRequiredViewAsType(source, R.id.total_remark, "field 'totalRemark'", CustomInput.class);
    // checkoutNewOvertimeFee is a TextView rather than an input and has no listener.
    target.checkoutNewOvertimeFee = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime_fee, "field 'checkoutNewOvertimeFee'", TextView.class);
    // The two delete views are the last clickable ones. A new clickable view needs a private
    // field, this three-step binding and two lines in unbind().
    view = Utils.findRequiredView(source, R.id.delete_energypic, "field 'deleteEnergypic' and method 'onViewClicked'");
    target.deleteEnergypic = Utils.castView(view, R.id.delete_energypic, "field 'deleteEnergypic'", TextView.class);
    deleteEnergypicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_statuspic, "field 'deleteStatuspic' and method 'onViewClicked'");
    target.deleteStatuspic = Utils.castView(view, R.id.delete_statuspic, "field 'deleteStatuspic'", TextView.class);
    deleteStatuspicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind() must call this one, so that the fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifty-eight fields are nulled so the activity no longer points at views of its old
    // layout. Using any of them after unbind() gives a NullPointerException.
    target.checkoutforwholeHeader = null;
    target.checkoutforwholeCheckouttime = null;
    target.checkoutforwholeDefaultgetEt = null;
    target.checkoutforwholeDoman = null;
    target.checkoutforwholeSaveTv = null;
    target.checkoutforwholeDefaultgetLl = null;
    target.checkoutforwholeDefaulttypeLl = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab4 = null;
    target.tab3 = null;
    target.backInfoIv = null;
    target.backItemLl = null;
    target.backIv = null;
    target.backinfoLl = null;
    target.checkoutNewPaydeposit = null;
    target.checkoutNewLeft = null;
    target.checkoutNewBackotherfee = null;
    target.checkoutNewFormanagerfee = null;
    target.checkoutNewBackfee = null;
    // The scroll view and the RecyclerViews are nulled like the rest; any listeners or adapters
    // the activity set on them are not touched here.
    target.scroll = null;
    target.totalBack = null;
    target.totalBackTruely = null;
    target.totalTakeout = null;
    target.totalLl = null;
    target.backinfoItemLl = null;
    target.otherLl = null;
    target.otherItemLl = null;
    target.otherIv = null;
    target.totalItemLl = null;
    target.totalIv = null;
    target.checkoutNewEnergypicRv = null;
    target.backLl = null;
    target.checkoutNewWater = null;
    target.checkoutNewWaterend = null;
    target.checkoutNewStatuspic = null;
    target.property = null;
    target.picLl = null;
    target.freeSelection1 = null;
    target.freeSelection2 = null;
    target.freeSelection3 = null;
    target.freeSelection4 = null;
    target.checkoutNewOvertime = null;
    target.checkoutNewDefault = null;
    target.checkoutNewRubbish = null;
    target.checkoutNewClean = null;
    target.checkoutNewFix = null;
    target.checkoutNewElec = null;
    target.checkoutNewGas = null;
    target.checkoutNewElecend = null;
    target.checkoutNewGasend = null;
    target.checkoutNewManage = null;
    target.checkoutNewManageTime = null;
    target.totalReason = null;
    target.totalRemark = null;
    target.checkoutNewOvertimeFee = null;
    target.deleteEnergypic = null;
    target.deleteStatuspic = null;

    // Listeners are removed through the private copies because the target fields above are already
    // null; each removal drops a listener that holds target.
    tab1View.setOnClickListener(null);
    // Each private copy is nulled after its listener is removed, so this binding object stops
    // holding any view.
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    backInfoIvView.setOnClickListener(null);
    backInfoIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    otherIvView.setOnClickListener(null);
    otherIvView = null;
    totalIvView.setOnClickListener(null);
    totalIvView = null;
    freeSelection1View.setOnClickListener(null);
    freeSelection1View = null;
    freeSelection2View.setOnClickListener(null);
    freeSelection2View = null;
    freeSelection3View.setOnClickListener(null);
    freeSelection3View = null;
    freeSelection4View.setOnClickListener(null);
    freeSelection4View = null;
    // Every view given a listener in the constructor has a matching pair of lines here, including
    // checkoutNewManageTime.
    checkoutNewManageTimeView.setOnClickListener(null);
    checkoutNewManageTimeView = null;
    deleteEnergypicView.setOnClickListener(null);
    deleteEnergypicView = null;
    deleteStatuspicView.setOnClickListener(null);
    deleteStatuspicView = null;

    // Cleared last; from here on the guard at the top makes any further call throw.
    this.target = null;
  }
}
