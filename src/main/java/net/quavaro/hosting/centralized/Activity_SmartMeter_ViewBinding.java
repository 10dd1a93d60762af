/*
 * Wires the smart meter activity's views into its fields, and its click handler onto them. The
 * constructor looks up each required id in source, assigns the view to the target, and sends
 * clicks on back and submit to onClickButter, passing the clicked view so one handler can tell the
 * two apart. It must run after the layout is inflated, because each required lookup throws when
 * its id is missing. unbind reverses all of this, once only.
 */
package net.quavaro.hosting.centralized;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.switchview.SwitchView;

/**
 * Binds the views of the Activity_SmartMeter layout to its fields and click handlers; unbind() undoes it.
 */
public class Activity_SmartMeter_ViewBinding<T extends Activity_SmartMeter> implements Unbinder {
  /**
   * Null once unbind has run; that null is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the submit view has no field on the target at
   * all.
   */
  private View backbtnView;

  private View submitView;

  @UiThread
  public Activity_SmartMeter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing id produces an
    // error that says what needed it.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onClickButter'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    backbtnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run onClickButter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButter(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.meter_switch, "field 'switchView'", SwitchView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvMeter = Utils.findRequiredViewAsType(source, R.id.tv_meter, "field 'tvMeter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClickButter'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.recyclerView = null;
    target.edtMoney = null;
    target.switchView = null;
    target.tvTip = null;
    target.tvMeter = null;

    // Detaching the listeners stops the views from keeping the target alive through the anonymous
    // listeners, which capture it.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
