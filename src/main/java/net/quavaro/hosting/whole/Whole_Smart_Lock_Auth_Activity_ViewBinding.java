/*
 * Connects Whole_Smart_Lock_Auth_Activity's view fields to the views in its layout. The
 * constructor looks up seven views by id under source and assigns each to the matching field on
 * target. Butter Knife's findRequiredViewAsType fails when a view is missing or has another type,
 * which makes a broken layout show up at bind time. No click handlers are attached here; unbind
 * only nulls the fields and the target.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

/**
 * Binds the fields and click handlers for Whole_Smart_Lock_Auth_Activity. unbind() reverses every step done here.
 */
public class Whole_Smart_Lock_Auth_Activity_ViewBinding<T extends Whole_Smart_Lock_Auth_Activity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public Whole_Smart_Lock_Auth_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.starttime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'starttime'", TextView.class);
    target.endtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endtime'", TextView.class);
    target.okbtn = Utils.findRequiredViewAsType(source, R.id.okbtn, "field 'okbtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.bartop = null;
    target.name = null;
    target.phone = null;
    target.starttime = null;
    target.endtime = null;
    target.okbtn = null;

    // Dropping the target releases the activity, so this binding cannot keep it alive.
    this.target = null;
  }
}
