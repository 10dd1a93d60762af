/*
 * Connects the activity's eight view fields to views found by id in the source view. Each lookup
 * is cast to the field's type. unbind sets every field back to null and drops the target, so a
 * second unbind throws.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.quavaro.hosting.R;

public class Whole_Smart_Clock_Activity_ViewBinding<T extends Whole_Smart_Clock_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Whole_Smart_Clock_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or the view has another type.
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.lockTitle = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lockTitle'", TextView.class);
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", RelativeLayout.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.openRoom = Utils.findRequiredViewAsType(source, R.id.openRoom, "field 'openRoom'", TextView.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that was already released, so repeated unbinding is
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.lockTitle = null;
    target.bartop = null;
    target.room = null;
    target.code = null;
    target.openRoom = null;
    target.swipe_target = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
