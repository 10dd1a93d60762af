/*
 * Connects the views of one layout to fields of an Activity_CheckOut_NewForShare instance and
 * sends clicks on sixteen of those views to the target's single onViewClicked method. The
 * constructor finds each view by resource id under the given source view, checks it against the
 * field's declared type and stores it on the target. For each clickable view it also keeps its own
 * untyped reference and attaches a debouncing click listener. unbind undoes all of this: it nulls
 * every target field, detaches each listener, drops the kept references and clears the target, so
 * a second call is rejected.
 */
package net.quavaro.hosting.share;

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

public class Activity_CheckOut_NewForShare_ViewBinding<T extends Activity_CheckOut_NewForShare> implements Unbinder {
  /**
   * The object whose fields are filled in and whose onViewClicked receives clicks. The constructor
   * sets it and unbind sets it to null, and unbind treats that null as meaning the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each of these sixteen fields holds one clickable view. unbind needs them to detach listeners
   * because it nulls the matching target fields before it reaches the listeners.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  private View backInfoIvView;

  private View energyIvView;

  private View backIvView;

  private View otherIvView;

  private View totalIvView;

  private View deleteEnergypicView;

  private View deleteStatuspicView;

  private View freeSelection1View;

  private View freeSelection2View;

  private View freeSelection3View;

  private View freeSelection4View;

  /**
   * Must run on the UI thread. The source view must contain every id below: a missing id or a view
   * of another class makes the library raise an error whose message includes the description
   * string. That aborts binding partway, so earlier fields are already set.
   */
  @UiThread
  public Activity_CheckOut_NewForShare_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It is reassigned just before each listener
    // is attached, so every listener and kept reference belongs to the view found on the line
    // before it.
    View view;
    // The header is found and cast in one call because it takes no click listener, so no separate
    // reference is kept.
    target.checkoutforwholeHeader = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_header, "field 'checkoutforwholeHeader'", ComHeader.class);
    // Clickable views use two steps: findRequiredView returns a plain View that castView then
    // types for the target field. The same object is also kept untyped in tab1View for unbind.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    tab1View = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick, so one quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the target's one handler can tell which of the sixteen
        // sources fired. Every clickable view in this class shares this handler.
        target.onViewClicked(p0);
      }
    });
    // tab2 through tab5 repeat the tab1 pattern exactly: find, cast to TextView, keep the
    // reference, attach a listener that forwards to onViewClicked.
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
    // backInfoIv is an ImageView rather than a TextView, but it is bound and wired the same way as
    // the tabs.
    view = Utils.findRequiredView(source, R.id.back_info_iv, "field 'backInfoIv' and method 'onViewClicked'");
    target.backInfoIv = Utils.castView(view, R.id.back_info_iv, "field 'backInfoIv'", ImageView.class);
    backInfoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to energyIv are display or input fields only. They get no listeners, so
    // unbind only has to null them on the target.
    target.checkoutforwholeCheckouttime = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_checkouttime, "field 'checkoutforwholeCheckouttime'", TextView.class);
    target.checkoutforwholeDoman = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_doman, "field 'checkoutforwholeDoman'", TextView.class);
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    target.checkoutforwholeDefaulttypeLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaulttype_ll, "field 'checkoutforwholeDefaulttypeLl'", LinearLayout.class);
    // CustomInput is a project view class. The cast check fails if the layout places a different
    // view type at this id.
    target.checkoutforwholeDefaultgetEt = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_et, "field 'checkoutforwholeDefaultgetEt'", CustomInput.class);
    target.checkoutforwholeDefaultgetLl = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_defaultget_ll, "field 'checkoutforwholeDefaultgetLl'", LinearLayout.class);
    target.backinfoItemLl = Utils.findRequiredViewAsType(source, R.id.backinfo_item_ll, "field 'backinfoItemLl'", LinearLayout.class);
    target.backinfoLl = Utils.findRequiredViewAsType(source, R.id.backinfo_ll, "field 'backinfoLl'", LinearLayout.class);
    // energyIv is the second clickable image. Its listener forwards to the same onViewClicked as
    // the tabs, so that handler must branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.energy_iv, "field 'energyIv' and method 'onViewClicked'");
    target.energyIv = Utils.castView(view, R.id.energy_iv, "field 'energyIv'", ImageView.class);
    energyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three CustomInput fields are plain bindings without listeners. The target reads and
    // writes them directly while the binding is active.
    target.checkoutNewWaterend = Utils.findRequiredViewAsType(source, R.id.checkout_new_waterend, "field 'checkoutNewWaterend'", CustomInput.class);
    target.checkoutNewElecend = Utils.findRequiredViewAsType(source, R.id.checkout_new_elecend, "field 'checkoutNewElecend'", CustomInput.class);
    target.checkoutNewGasend = Utils.findRequiredViewAsType(source, R.id.checkout_new_gasend, "field 'checkoutNewGasend'", CustomInput.class);
    target.energyItemLl = Utils.findRequiredViewAsType(source, R.id.energy_item_ll, "field 'energyItemLl'", LinearLayout.class);
    target.energyLl = Utils.findRequiredViewAsType(source, R.id.energy_ll, "field 'energyLl'", LinearLayout.class);
    // backIv gets the same clickable-image treatment, with its reference kept in backIvView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkoutNewBackfee is a TextView, while the four fields after it are CustomInput. A layout
    // change that swaps these types breaks the cast here.
    target.checkoutNewBackfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_backfee, "field 'checkoutNewBackfee'", TextView.class);
    target.checkoutNewPaydeposit = Utils.findRequiredViewAsType(source, R.id.checkout_new_paydeposit, "field 'checkoutNewPaydeposit'", CustomInput.class);
    target.checkoutNewLeft = Utils.findRequiredViewAsType(source, R.id.checkout_new_left, "field 'checkoutNewLeft'", CustomInput.class);
    target.checkoutNewFormanagerfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_formanagerfee, "field 'checkoutNewFormanagerfee'", CustomInput.class);
    target.checkoutNewBackotherfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_backotherfee, "field 'checkoutNewBackotherfee'", CustomInput.class);
    target.backItemLl = Utils.findRequiredViewAsType(source, R.id.back_item_ll, "field 'backItemLl'", LinearLayout.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    // otherIv is clickable. The block of CustomInput fields that follows gets no listeners.
    view = Utils.findRequiredView(source, R.id.other_iv, "field 'otherIv' and method 'onViewClicked'");
    target.otherIv = Utils.castView(view, R.id.other_iv, "field 'otherIv'", ImageView.class);
    otherIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkoutNewOtherfeetotal = Utils.findRequiredViewAsType(source, R.id.checkout_new_otherfeetotal, "field 'checkoutNewOtherfeetotal'", TextView.class);
    target.checkoutNewWater = Utils.findRequiredViewAsType(source, R.id.checkout_new_water, "field 'checkoutNewWater'", CustomInput.class);
    target.checkoutNewElec = Utils.findRequiredViewAsType(source, R.id.checkout_new_elec, "field 'checkoutNewElec'", CustomInput.class);
    target.checkoutNewGas = Utils.findRequiredViewAsType(source, R.id.checkout_new_gas, "field 'checkoutNewGas'", CustomInput.class);
    target.checkoutNewManage = Utils.findRequiredViewAsType(source, R.id.checkout_new_manage, "field 'checkoutNewManage'", CustomInput.class);
    target.checkoutNewRubbish = Utils.findRequiredViewAsType(source, R.id.checkout_new_rubbish, "field 'checkoutNewRubbish'", CustomInput.class);
    target.checkoutNewFix = Utils.findRequiredViewAsType(source, R.id.checkout_new_fix, "field 'checkoutNewFix'", CustomInput.class);
    target.checkoutNewClean = Utils.findRequiredViewAsType(source, R.id.checkout_new_clean, "field 'checkoutNewClean'", CustomInput.class);
    target.checkoutNewDefault = Utils.findRequiredViewAsType(source, R.id.checkout_new_default, "field 'checkoutNewDefault'", CustomInput.class);
    target.checkoutNewOtherfee = Utils.findRequiredViewAsType(source, R.id.checkout_new_otherfee, "field 'checkoutNewOtherfee'", CustomInput.class);
    target.checkoutNewOvertime = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime, "field 'checkoutNewOvertime'", CustomInput.class);
    // checkoutNewOvertimeFee is a TextView, unlike the CustomInput checkoutNewOvertime above it.
    // Each field's class must match the layout separately.
    target.checkoutNewOvertimeFee = Utils.findRequiredViewAsType(source, R.id.checkout_new_overtime_fee, "field 'checkoutNewOvertimeFee'", TextView.class);
    target.otherItemLl = Utils.findRequiredViewAsType(source, R.id.other_item_ll, "field 'otherItemLl'", LinearLayout.class);
    target.otherLl = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'otherLl'", LinearLayout.class);
    // totalIv is the last clickable image. The total fields after it are bound without listeners.
    view = Utils.findRequiredView(source, R.id.total_iv, "field 'totalIv' and method 'onViewClicked'");
    target.totalIv = Utils.castView(view, R.id.total_iv, "field 'totalIv'", ImageView.class);
    totalIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalBack = Utils.findRequiredViewAsType(source, R.id.total_back, "field 'totalBack'", TextView.class);
    target.totalTakeout = Utils.findRequiredViewAsType(source, R.id.total_takeout, "field 'totalTakeout'", TextView.class);
    target.totalBackTruely = Utils.findRequiredViewAsType(source, R.id.total_back_truely, "field 'totalBackTruely'", TextView.class);
    target.totalReason = Utils.findRequiredViewAsType(source, R.id.total_reason, "field 'totalReason'", CustomInput.class);
    target.totalItemLl = Utils.findRequiredViewAsType(source, R.id.total_item_ll, "field 'totalItemLl'", LinearLayout.class);
    target.totalLl = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'totalLl'", LinearLayout.class);
    // scroll is bound as the project's ObservableScrollView, so the layout must use that class at
    // this id, not a plain ScrollView.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    target.checkoutforwholeSaveTv = Utils.findRequiredViewAsType(source, R.id.checkoutforwhole_save_tv, "field 'checkoutforwholeSaveTv'", TextView.class);
    // deleteEnergypic is a clickable TextView. Its listener forwards to the same handler as the
    // tabs and images.
    view = Utils.findRequiredView(source, R.id.delete_energypic, "field 'deleteEnergypic' and method 'onViewClicked'");
    target.deleteEnergypic = Utils.castView(view, R.id.delete_energypic, "field 'deleteEnergypic'", TextView.class);
    deleteEnergypicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only stored here. Setting its adapter and layout is left to the target.
    target.checkoutNewEnergypicRv = Utils.findRequiredViewAsType(source, R.id.checkout_new_energypic_rv, "field 'checkoutNewEnergypicRv'", RecyclerView.class);
    target.picLl = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'picLl'", LinearLayout.class);
    // deleteStatuspic follows the same clickable pattern, and its reference is kept for unbind.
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
    // freeSelection1 through freeSelection4 are the last four clickable views. They bring the
    // count to sixteen listeners, each paired with a field that unbind detaches.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local first so the null check and all the field clearing below
    // act on the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding the views after unbinding. Any
    // target code that reads these fields afterward gets null.
    target.checkoutforwholeHeader = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.backInfoIv = null;
    target.checkoutforwholeCheckouttime = null;
    target.checkoutforwholeDoman = null;
    target.property = null;
    target.checkoutforwholeDefaulttypeLl = null;
    target.checkoutforwholeDefaultgetEt = null;
    target.checkoutforwholeDefaultgetLl = null;
    target.backinfoItemLl = null;
    target.backinfoLl = null;
    target.energyIv = null;
    target.checkoutNewWaterend = null;
    target.checkoutNewElecend = null;
    target.checkoutNewGasend = null;
    target.energyItemLl = null;
    target.energyLl = null;
    target.backIv = null;
    target.checkoutNewBackfee = null;
    target.checkoutNewPaydeposit = null;
    target.checkoutNewLeft = null;
    target.checkoutNewFormanagerfee = null;
    target.checkoutNewBackotherfee = null;
    target.backItemLl = null;
    target.backLl = null;
    target.otherIv = null;
    target.checkoutNewOtherfeetotal = null;
    target.checkoutNewWater = null;
    target.checkoutNewElec = null;
    target.checkoutNewGas = null;
    target.checkoutNewManage = null;
    target.checkoutNewRubbish = null;
    target.checkoutNewFix = null;
    target.checkoutNewClean = null;
    target.checkoutNewDefault = null;
    target.checkoutNewOtherfee = null;
    target.checkoutNewOvertime = null;
    target.checkoutNewOvertimeFee = null;
    target.otherItemLl = null;
    target.otherLl = null;
    target.totalIv = null;
    target.totalBack = null;
    target.totalTakeout = null;
    target.totalBackTruely = null;
    target.totalReason = null;
    target.totalItemLl = null;
    target.totalLl = null;
    target.scroll = null;
    target.checkoutforwholeSaveTv = null;
    target.deleteEnergypic = null;
    target.checkoutNewEnergypicRv = null;
    target.picLl = null;
    target.deleteStatuspic = null;
    target.checkoutNewStatuspic = null;
    target.freeSelection1 = null;
    target.freeSelection2 = null;
    target.freeSelection3 = null;
    target.freeSelection4 = null;

    // Listeners are detached through the kept references because the target fields were just
    // nulled. Using target.tab1 here would throw a NullPointerException. Each removed listener
    // also held the target through its captured final parameter.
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
    backInfoIvView.setOnClickListener(null);
    backInfoIvView = null;
    energyIvView.setOnClickListener(null);
    energyIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    otherIvView.setOnClickListener(null);
    otherIvView = null;
    totalIvView.setOnClickListener(null);
    totalIvView = null;
    deleteEnergypicView.setOnClickListener(null);
    deleteEnergypicView = null;
    deleteStatuspicView.setOnClickListener(null);
    deleteStatuspicView = null;
    freeSelection1View.setOnClickListener(null);
    freeSelection1View = null;
    freeSelection2View.setOnClickListener(null);
    freeSelection2View = null;
    freeSelection3View.setOnClickListener(null);
    freeSelection3View = null;
    freeSelection4View.setOnClickListener(null);
    freeSelection4View = null;

    // Clearing target last marks this binding as finished. A later unbind then fails the check at
    // the start instead of clearing fields a second time.
    this.target = null;
  }
}
