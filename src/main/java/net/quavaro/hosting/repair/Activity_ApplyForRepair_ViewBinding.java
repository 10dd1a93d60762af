/*
 * Binds the apply-for-repair screen's views from an inflated tree into fields of the target
 * activity, and sends clicks from nine of them to the target's one onViewClicked method. The
 * constructor looks up each required view, casts it to its field type, and attaches a debounced
 * listener wherever a click is bound. unbind undoes this: it nulls every target field, detaches
 * the nine listeners through the private View fields, and drops the target. Unlike the clean
 * screen's binding, applyforrepair_save here is bound as a field only, so this class routes none
 * of its clicks.
 */
package net.quavaro.hosting.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

public class Activity_ApplyForRepair_ViewBinding<T extends Activity_ApplyForRepair> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared flag.
   */
  protected T target;

  /**
   * Kept so unbind can still clear this view's listener after it has nulled the target's typed
   * field for the same view.
   */
  private View starttimeSelection1View;

  private View starttimeSelection2View;

  private View starttimeSelection3View;

  private View starttimeSelection4View;

  private View starttimeSelection5View;

  /**
   * Same role for the repairman selector, the only click-bound view between the start-time
   * selectors and the duty selectors.
   */
  private View repairmanSpView;

  private View dutySelection1View;

  private View dutySelection2View;

  private View dutySelection3View;

  @UiThread
  public Activity_ApplyForRepair_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch slot for the find, cast, store and listen sequence used by each click-bound view.
    View view;
    // These required lookups throw if an id is missing from the layout or its view has another
    // type, so a layout that drops one of these ids fails at bind time rather than later through a
    // null field.
    target.applyforrepair_comheader = Utils.findRequiredViewAsType(source, R.id.applyforrepair_comheader, "field 'applyforrepair_comheader'", ComHeader.class);
    target.applyforrepair_registerman = Utils.findRequiredViewAsType(source, R.id.applyforrepair_registerman, "field 'applyforrepair_registerman'", TextView.class);
    target.applyforrepair_applytime = Utils.findRequiredViewAsType(source, R.id.applyforrepair_applytime, "field 'applyforrepair_applytime'", TextView.class);
    target.applyforrepair_event = Utils.findRequiredViewAsType(source, R.id.applyforrepair_event, "field 'applyforrepair_event'", CustomInput.class);
    target.applyforrepair_hostman = Utils.findRequiredViewAsType(source, R.id.applyforrepair_hostman, "field 'applyforrepair_hostman'", CustomInput.class);
    target.applyforrepair_phone = Utils.findRequiredViewAsType(source, R.id.applyforrepair_phone, "field 'applyforrepair_phone'", CustomInput.class);
    // A plain find followed by castView is used instead of one typed lookup, because the raw View
    // is also needed for the listener and the private field.
    view = Utils.findRequiredView(source, R.id.starttime_selection_1, "field 'starttime_selection_1' and method 'onViewClicked'");
    target.starttime_selection_1 = Utils.castView(view, R.id.starttime_selection_1, "field 'starttime_selection_1'", TextView.class);
    starttimeSelection1View = view;
    // All five start-time selectors share onViewClicked, and the target tells them apart from the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_2, "field 'starttime_selection_2' and method 'onViewClicked'");
    target.starttime_selection_2 = Utils.castView(view, R.id.starttime_selection_2, "field 'starttime_selection_2'", TextView.class);
    starttimeSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_3, "field 'starttime_selection_3' and method 'onViewClicked'");
    target.starttime_selection_3 = Utils.castView(view, R.id.starttime_selection_3, "field 'starttime_selection_3'", TextView.class);
    starttimeSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_4, "field 'starttime_selection_4' and method 'onViewClicked'");
    target.starttime_selection_4 = Utils.castView(view, R.id.starttime_selection_4, "field 'starttime_selection_4'", TextView.class);
    starttimeSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_5, "field 'starttime_selection_5' and method 'onViewClicked'");
    target.starttime_selection_5 = Utils.castView(view, R.id.starttime_selection_5, "field 'starttime_selection_5'", TextView.class);
    starttimeSelection5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button gets a field but no listener here, so any click handling for it has to be
    // set up by the target itself.
    target.applyforrepair_save = Utils.findRequiredViewAsType(source, R.id.applyforrepair_save, "field 'applyforrepair_save'", Button.class);
    // Typed as a TextView despite the _sp suffix; castView throws if the layout's view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.applyforrepair_repairman_sp, "field 'applyforrepair_repairman_sp' and method 'onViewClicked'");
    target.applyforrepair_repairman_sp = Utils.castView(view, R.id.applyforrepair_repairman_sp, "field 'applyforrepair_repairman_sp'", TextView.class);
    repairmanSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The expected-time item with the same suffix is a CustomInput and gets no click listener
    // here.
    target.applyforrepair_expecttime_sp = Utils.findRequiredViewAsType(source, R.id.applyforrepair_expecttime_sp, "field 'applyforrepair_expecttime_sp'", CustomInput.class);
    target.applyforrepair_materialfee = Utils.findRequiredViewAsType(source, R.id.applyforrepair_materialfee, "field 'applyforrepair_materialfee'", CustomInput.class);
    // The LinearLayout containers from here on are held as fields only, and nothing in this class
    // reacts to them.
    target.applyforrepair_materialfee_ll = Utils.findRequiredViewAsType(source, R.id.applyforrepair_materialfee_ll, "field 'applyforrepair_materialfee_ll'", LinearLayout.class);
    target.applyforrepair_laborfee = Utils.findRequiredViewAsType(source, R.id.applyforrepair_laborfee, "field 'applyforrepair_laborfee'", CustomInput.class);
    target.applyforrepair_laborfee_ll = Utils.findRequiredViewAsType(source, R.id.applyforrepair_laborfee_ll, "field 'applyforrepair_laborfee_ll'", LinearLayout.class);
    target.rentinfo_ll = Utils.findRequiredViewAsType(source, R.id.rentinfo_ll, "field 'rentinfo_ll'", LinearLayout.class);
    target.expectedtime_ll = Utils.findRequiredViewAsType(source, R.id.expectedtime_ll, "field 'expectedtime_ll'", LinearLayout.class);
    // addfollowGv is checked against RecyclerView despite its Gv suffix, so the layout's view must
    // be a RecyclerView.
    target.addfollowGv = Utils.findRequiredViewAsType(source, R.id.addfollow_gv, "field 'addfollowGv'", RecyclerView.class);
    target.addfollowPicll = Utils.findRequiredViewAsType(source, R.id.addfollow_picll, "field 'addfollowPicll'", LinearLayout.class);
    target.addpic = Utils.findRequiredViewAsType(source, R.id.addpic, "field 'addpic'", LinearLayout.class);
    // The repairman grid and the duty selector ids are also required by the clean screen's
    // binding, so each screen's layout has to define all of them.
    target.gridviewRepairman = Utils.findRequiredViewAsType(source, R.id.gridview_repairman, "field 'gridviewRepairman'", GridView.class);
    view = Utils.findRequiredView(source, R.id.duty_selection_1, "field 'dutySelection1' and method 'onViewClicked'");
    target.dutySelection1 = Utils.castView(view, R.id.duty_selection_1, "field 'dutySelection1'", TextView.class);
    dutySelection1View = view;
    // Same debounced forwarding as above: a click arriving while an earlier one is still
    // dispatching is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duty_selection_2, "field 'dutySelection2' and method 'onViewClicked'");
    target.dutySelection2 = Utils.castView(view, R.id.duty_selection_2, "field 'dutySelection2'", TextView.class);
    dutySelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duty_selection_3, "field 'dutySelection3' and method 'onViewClicked'");
    target.dutySelection3 = Utils.castView(view, R.id.duty_selection_3, "field 'dutySelection3'", TextView.class);
    dutySelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; without it, the listener removals below would dereference
    // View fields that are already null and throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 27 target fields are cleared in the order they were bound, including those that never
    // had a listener.
    target.applyforrepair_comheader = null;
    target.applyforrepair_registerman = null;
    target.applyforrepair_applytime = null;
    target.applyforrepair_event = null;
    target.applyforrepair_hostman = null;
    target.applyforrepair_phone = null;
    target.starttime_selection_1 = null;
    target.starttime_selection_2 = null;
    target.starttime_selection_3 = null;
    target.starttime_selection_4 = null;
    target.starttime_selection_5 = null;
    target.applyforrepair_save = null;
    target.applyforrepair_repairman_sp = null;
    target.applyforrepair_expecttime_sp = null;
    target.applyforrepair_materialfee = null;
    target.applyforrepair_materialfee_ll = null;
    target.applyforrepair_laborfee = null;
    target.applyforrepair_laborfee_ll = null;
    target.rentinfo_ll = null;
    target.expectedtime_ll = null;
    target.addfollowGv = null;
    target.addfollowPicll = null;
    target.addpic = null;
    target.gridviewRepairman = null;
    target.dutySelection1 = null;
    target.dutySelection2 = null;
    target.dutySelection3 = null;

    // Only the nine click-bound views need their listeners removed; each listener captures the
    // target and would otherwise keep the activity reachable from the view tree.
    starttimeSelection1View.setOnClickListener(null);
    starttimeSelection1View = null;
    starttimeSelection2View.setOnClickListener(null);
    starttimeSelection2View = null;
    starttimeSelection3View.setOnClickListener(null);
    starttimeSelection3View = null;
    starttimeSelection4View.setOnClickListener(null);
    starttimeSelection4View = null;
    starttimeSelection5View.setOnClickListener(null);
    starttimeSelection5View = null;
    repairmanSpView.setOnClickListener(null);
    repairmanSpView = null;
    dutySelection1View.setOnClickListener(null);
    dutySelection1View = null;
    dutySelection2View.setOnClickListener(null);
    dutySelection2View = null;
    dutySelection3View.setOnClickListener(null);
    dutySelection3View = null;

    // Set last, so the check at the top rejects any further call.
    this.target = null;
  }
}
