/*
 * The constructor finds eleven views in source by id and stores each one in a field of the
 * Smart_Lock_PWD_Detail_Activity passed as target. unbind clears those fields again. No click
 * handlers are set here, so unbind only nulls fields. Every lookup is required: a missing id or a
 * wrong view type throws at bind time.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

/**
 * Binds the fields and click handlers for Smart_Lock_PWD_Detail_Activity. unbind() reverses every step done here.
 */
public class Smart_Lock_PWD_Detail_Activity_ViewBinding<T extends Smart_Lock_PWD_Detail_Activity> implements Unbinder {
  /**
   * target is non-null from construction until unbind, and null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * This must run on the UI thread, after the layout holding these ids has been set as the content
   * of source.
   */
  @UiThread
  public Smart_Lock_PWD_Detail_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted string is used only in the exception message when the lookup fails.
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.editbtn = Utils.findRequiredViewAsType(source, R.id.editbtn, "field 'editbtn'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.starttime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'starttime'", TextView.class);
    target.endtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endtime'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.timeSp = Utils.findRequiredViewAsType(source, R.id.timeSp, "field 'timeSp'", TextView.class);
    target.textView85 = Utils.findRequiredViewAsType(source, R.id.textView85, "field 'textView85'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.editbtn = null;
    target.line = null;
    target.bartop = null;
    target.name = null;
    target.phone = null;
    target.starttime = null;
    target.endtime = null;
    target.delete = null;
    target.timeSp = null;
    target.textView85 = null;

    // target is cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
