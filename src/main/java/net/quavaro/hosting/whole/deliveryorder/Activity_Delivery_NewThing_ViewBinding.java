/*
 * Connects the views of an inflated layout to fields of the target activity, and routes clicks on
 * five of them (back button, new, default, add row and cancel) to the target's single
 * onViewClicked handler. The constructor does every lookup at once. unbind undoes this by nulling
 * the fields, detaching the five listeners and dropping the target, and a second unbind throws.
 */
package net.quavaro.hosting.whole.deliveryorder;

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

public class Activity_Delivery_NewThing_ViewBinding<T extends Activity_Delivery_NewThing> implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on a null value here to detect that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the next four keep the views that got click listeners, so unbind can detach
   * them; views bound without a listener are not kept.
   */
  private View view2131689930;

  private View view2131689931;

  private View view2131689932;

  private View view2131689935;

  private View view2131689940;

  @UiThread
  public Activity_Delivery_NewThing_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup whose view also needs a listener, so the same reference is cast into
    // the target field and stored for unbind.
    View view;
    // The description string only feeds the error raised when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.delivery_newthing_backbtn, "field 'delivery_newthing_backbtn' and method 'onViewClicked'");
    target.delivery_newthing_backbtn = Utils.castView(view, R.id.delivery_newthing_backbtn, "field 'delivery_newthing_backbtn'", ImageView.class);
    view2131689930 = view;
    // Every listener forwards to the same target.onViewClicked, so that method must tell the views
    // apart by id. The debouncing base class drops repeat clicks that arrive before the first one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_newthing_new, "field 'delivery_newthing_new' and method 'onViewClicked'");
    target.delivery_newthing_new = Utils.castView(view, R.id.delivery_newthing_new, "field 'delivery_newthing_new'", TextView.class);
    view2131689931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_newthing_default, "field 'delivery_newthing_default' and method 'onViewClicked'");
    target.delivery_newthing_default = Utils.castView(view, R.id.delivery_newthing_default, "field 'delivery_newthing_default'", TextView.class);
    view2131689932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and type check in one call, used for views that need a field but no listener.
    target.delivery_newthing_rv = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_rv, "field 'delivery_newthing_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delivery_newthing_add_ll, "field 'delivery_newthing_add_ll' and method 'onViewClicked'");
    target.delivery_newthing_add_ll = Utils.castView(view, R.id.delivery_newthing_add_ll, "field 'delivery_newthing_add_ll'", LinearLayout.class);
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.delivery_newthing_addnew = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_addnew, "field 'delivery_newthing_addnew'", LinearLayout.class);
    target.delivery_newthing_defaultname = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_defaultname, "field 'delivery_newthing_defaultname'", TextView.class);
    target.delivery_newthing_rv_default = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_rv_default, "field 'delivery_newthing_rv_default'", RecyclerView.class);
    target.delivery_newthing_defaultitem = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_defaultitem, "field 'delivery_newthing_defaultitem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delivery_newthing_cancle, "field 'delivery_newthing_cancle' and method 'onViewClicked'");
    target.delivery_newthing_cancle = Utils.castView(view, R.id.delivery_newthing_cancle, "field 'delivery_newthing_cancle'", TextView.class);
    view2131689940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save view is bound without a click listener here.
    target.delivery_newthing_save = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_save, "field 'delivery_newthing_save'", TextView.class);
    target.delivery_newthing_bottom_ll = Utils.findRequiredViewAsType(source, R.id.delivery_newthing_bottom_ll, "field 'delivery_newthing_bottom_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds the views after unbinding.
    target.delivery_newthing_backbtn = null;
    target.delivery_newthing_new = null;
    target.delivery_newthing_default = null;
    target.delivery_newthing_rv = null;
    target.delivery_newthing_add_ll = null;
    target.delivery_newthing_addnew = null;
    target.delivery_newthing_defaultname = null;
    target.delivery_newthing_rv_default = null;
    target.delivery_newthing_defaultitem = null;
    target.delivery_newthing_cancle = null;
    target.delivery_newthing_save = null;
    target.delivery_newthing_bottom_ll = null;

    // Removing the listeners cuts the link from each view back to target through the anonymous
    // listener classes.
    view2131689930.setOnClickListener(null);
    view2131689930 = null;
    view2131689931.setOnClickListener(null);
    view2131689931 = null;
    view2131689932.setOnClickListener(null);
    view2131689932 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;
    view2131689940.setOnClickListener(null);
    view2131689940 = null;

    this.target = null;
  }
}
