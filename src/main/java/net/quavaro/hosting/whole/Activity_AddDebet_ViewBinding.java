/*
 * Connects Activity_AddDebet's annotated fields to views found in a source view. Clicks on the two
 * date fields and the save button are routed to onViewClicked through DebouncingOnClickListener.
 * The constructor does the lookups and keeps the three clickable views. unbind nulls every field,
 * removes those listeners and clears target, so a second unbind throws IllegalStateException.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

/**
 * Generic over Activity_AddDebet and its subclasses; all fields and onViewClicked are reached
 * through target.
 */
public class Activity_AddDebet_ViewBinding<T extends   Activity_AddDebet> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View debetTimeView;
  private View debetBacktimeView;
  private View saveView;

  /**
   * Every lookup requires its id to be present in source. Utils.findRequiredView and castView fail
   * with the given description string naming the field when a view is absent or of the wrong type.
   */
  @UiThread
  public Activity_AddDebet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ComHeader.class);
    view = Utils.findRequiredView(source, R.id.debet_time, "field 'debetTime' and method 'onViewClicked'");
    target.debetTime = Utils.castView(view, R.id.debet_time, "field 'debetTime'", TextView.class);
    debetTimeView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.debetMoney = Utils.findRequiredViewAsType(source, R.id.debet_money, "field 'debetMoney'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.debet_backtime, "field 'debetBacktime' and method 'onViewClicked'");
    target.debetBacktime = Utils.castView(view, R.id.debet_backtime, "field 'debetBacktime'", TextView.class);
    debetBacktimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.debetPosition = Utils.findRequiredViewAsType(source, R.id.debet_position, "field 'debetPosition'", TextView.class);
    target.debettype1 = Utils.findRequiredViewAsType(source, R.id.debettype_1, "field 'debettype1'", RadioButton.class);
    target.debettype2 = Utils.findRequiredViewAsType(source, R.id.debettype_2, "field 'debettype2'", RadioButton.class);
    target.debetTypegroup = Utils.findRequiredViewAsType(source, R.id.debet_typegroup, "field 'debetTypegroup'", RadioGroup.class);
    target.inputman = Utils.findRequiredViewAsType(source, R.id.inputman, "field 'inputman'", TextView.class);
    target.debetRemark = Utils.findRequiredViewAsType(source, R.id.debet_remark, "field 'debetRemark'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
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
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.debetTime = null;
    target.debetMoney = null;
    target.debetBacktime = null;
    target.debetPosition = null;
    target.debettype1 = null;
    target.debettype2 = null;
    target.debetTypegroup = null;
    target.inputman = null;
    target.debetRemark = null;
    target.save = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    debetTimeView.setOnClickListener(null);
    debetTimeView = null;
    debetBacktimeView.setOnClickListener(null);
    debetBacktimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
