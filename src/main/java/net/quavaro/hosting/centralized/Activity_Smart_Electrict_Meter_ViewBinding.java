/*
 * Wires the electricity meter activity's views into its fields, and its click handler onto them.
 * Three clickable views (the broken_ll row, recharge_more and recharge_ll) all send clicks to
 * onViewClicked, which receives the clicked view to tell them apart. The other views (the header,
 * texts, the round gauge, the bar chart and the recycler view) are only assigned. The constructor
 * must run after the layout is inflated, since a missing id throws. unbind clears every field and
 * listener and may run once.
 */
package net.quavaro.hosting.centralized;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import com.github.mikephil.charting.charts.BarChart;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.ElectrictRoundView;

/**
 * Binds the views of the Activity_Smart_Electrict_Meter layout to its fields and click handlers; unbind() undoes it.
 */
public class Activity_Smart_Electrict_Meter_ViewBinding<T extends Activity_Smart_Electrict_Meter> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here only so unbind can detach their listeners.
   */
  private View brokenLlView;

  private View rechargeMoreView;

  private View rechargeLlView;

  @UiThread
  public Activity_Smart_Electrict_Meter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.elecBreakoff = Utils.findRequiredViewAsType(source, R.id.elec_breakoff, "field 'elecBreakoff'", TextView.class);
    target.elecHeader = Utils.findRequiredViewAsType(source, R.id.elec_header, "field 'elecHeader'", ComHeader.class);
    // Bound both as a field and as a click target, so castView also checks the type; a view that
    // is not a LinearLayout throws with the field named in the message.
    view = Utils.findRequiredView(source, R.id.broken_ll, "field 'brokenLl' and method 'onViewClicked'");
    target.brokenLl = Utils.castView(view, R.id.broken_ll, "field 'brokenLl'", LinearLayout.class);
    brokenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each view is found and cast in one step; a wrong type or a missing id throws
    // IllegalStateException at bind time, not on first use.
    target.eletrict = Utils.findRequiredViewAsType(source, R.id.eletrict, "field 'eletrict'", ElectrictRoundView.class);
    target.elecChar = Utils.findRequiredViewAsType(source, R.id.elec_char, "field 'elecChar'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.recharge_more, "field 'rechargeMore' and method 'onViewClicked'");
    target.rechargeMore = Utils.castView(view, R.id.recharge_more, "field 'rechargeMore'", TextView.class);
    rechargeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_ll, "field 'rechargeLl' and method 'onViewClicked'");
    target.rechargeLl = Utils.castView(view, R.id.recharge_ll, "field 'rechargeLl'", LinearLayout.class);
    rechargeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.usedrecord = Utils.findRequiredViewAsType(source, R.id.usedrecord, "field 'usedrecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elecBreakoff = null;
    target.elecHeader = null;
    target.brokenLl = null;
    target.eletrict = null;
    target.elecChar = null;
    target.rechargeMore = null;
    target.rechargeLl = null;
    target.rv = null;
    target.usedrecord = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners.
    brokenLlView.setOnClickListener(null);
    brokenLlView = null;
    rechargeMoreView.setOnClickListener(null);
    rechargeMoreView = null;
    rechargeLlView.setOnClickListener(null);
    rechargeLlView = null;

    this.target = null;
  }
}
