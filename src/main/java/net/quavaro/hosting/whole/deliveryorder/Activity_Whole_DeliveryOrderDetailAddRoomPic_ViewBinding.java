/*
 * Connects the views of an inflated Activity_Whole_DeliveryOrderDetailAddRoomPic layout to the
 * target's fields and sends clicks on six of them to target.onViewClicked. The constructor looks
 * up each id under source, checks its type and stores it in the matching field; for clickable
 * views it also keeps the view in a private field so its listener can be removed later. unbind
 * reverses this: it nulls every bound field, detaches the six listeners and drops the target. The
 * binding is meant to be created once and unbound once; a second unbind throws
 * IllegalStateException.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomViewPager;

public class Activity_Whole_DeliveryOrderDetailAddRoomPic_ViewBinding<T extends Activity_Whole_DeliveryOrderDetailAddRoomPic> implements Unbinder {
  /**
   * Set for the life of the binding and cleared at the end of unbind; null here is what marks the
   * binding as finished.
   */
  protected T target;

  /**
   * Back button, kept so unbind can remove its click listener; the five fields below do the same
   * for the other clickable views.
   */
  private View view2131690188;

  private View view2131690190;

  private View view2131690191;

  private View view2131690199;

  private View view2131690200;

  private View view2131690202;

  /**
   * Must run on the main thread, after the target's layout has been inflated into source.
   */
  @UiThread
  public Activity_Whole_DeliveryOrderDetailAddRoomPic_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this text if the id is absent, so a
    // layout missing any of these views fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_backbtn, "field 'deliveryorderdetail_addroompic_backbtn' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws with the same text if it is
    // not.
    target.deliveryorderdetail_addroompic_backbtn = Utils.castView(view, R.id.deliveryorderdetail_addroompic_backbtn, "field 'deliveryorderdetail_addroompic_backbtn'", ImageView.class);
    view2131690188 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click it
    // drops further clicks on any of these buttons until the main thread has re-enabled it, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons call the same method, which has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one step and are not kept in a
    // private field.
    target.deliveryorderdetail_addroompic_title = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_title, "field 'deliveryorderdetail_addroompic_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_delete, "field 'deliveryorderdetail_addroompic_delete' and method 'onViewClicked'");
    target.deliveryorderdetail_addroompic_delete = Utils.castView(view, R.id.deliveryorderdetail_addroompic_delete, "field 'deliveryorderdetail_addroompic_delete'", TextView.class);
    view2131690190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_cancle, "field 'deliveryorderdetail_addroompic_cancle' and method 'onViewClicked'");
    target.deliveryorderdetail_addroompic_cancle = Utils.castView(view, R.id.deliveryorderdetail_addroompic_cancle, "field 'deliveryorderdetail_addroompic_cancle'", TextView.class);
    view2131690191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deliveryorderdetail_addroompic_top = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_top, "field 'deliveryorderdetail_addroompic_top'", RelativeLayout.class);
    // The picture list is bound as a RecyclerView; a different view type under this id would throw
    // here.
    target.deliveryorderdetail_addroompic_gv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_gv, "field 'deliveryorderdetail_addroompic_gv'", RecyclerView.class);
    target.deliveryorderdetail_addroompic_window = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_window, "field 'deliveryorderdetail_addroompic_window'", LinearLayout.class);
    target.deliveryorderdetail_addroompic_vp = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_vp, "field 'deliveryorderdetail_addroompic_vp'", CustomViewPager.class);
    target.deliveryorderdetail_addroompic_preview = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_preview, "field 'deliveryorderdetail_addroompic_preview'", FrameLayout.class);
    target.deliveryorderdetail_addroompic_prenum = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_prenum, "field 'deliveryorderdetail_addroompic_prenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_save, "field 'deliveryorderdetail_addroompic_save' and method 'onViewClicked'");
    target.deliveryorderdetail_addroompic_save = Utils.castView(view, R.id.deliveryorderdetail_addroompic_save, "field 'deliveryorderdetail_addroompic_save'", TextView.class);
    view2131690199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_cancle_bt, "field 'deliveryorderdetail_addroompic_cancle_bt' and method 'onViewClicked'");
    target.deliveryorderdetail_addroompic_cancle_bt = Utils.castView(view, R.id.deliveryorderdetail_addroompic_cancle_bt, "field 'deliveryorderdetail_addroompic_cancle_bt'", TextView.class);
    view2131690200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deliveryorderdetail_addroompic_saveandcancle = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_saveandcancle, "field 'deliveryorderdetail_addroompic_saveandcancle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.deliveryorderdetail_addroompic_delete_bt, "field 'deliveryorderdetail_addroompic_delete_bt' and method 'onViewClicked'");
    target.deliveryorderdetail_addroompic_delete_bt = Utils.castView(view, R.id.deliveryorderdetail_addroompic_delete_bt, "field 'deliveryorderdetail_addroompic_delete_bt'", TextView.class);
    view2131690202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so unbind only has to null their fields.
    target.deliveryorderdetail_addroompic_delete_bt_ll = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_delete_bt_ll, "field 'deliveryorderdetail_addroompic_delete_bt_ll'", LinearLayout.class);
    target.deliveryorderdetail_addroompic_bottom_ll = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetail_addroompic_bottom_ll, "field 'deliveryorderdetail_addroompic_bottom_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws before touching any view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding references to its views once it is
    // unbound.
    target.deliveryorderdetail_addroompic_backbtn = null;
    target.deliveryorderdetail_addroompic_title = null;
    target.deliveryorderdetail_addroompic_delete = null;
    target.deliveryorderdetail_addroompic_cancle = null;
    target.deliveryorderdetail_addroompic_top = null;
    target.deliveryorderdetail_addroompic_gv = null;
    target.deliveryorderdetail_addroompic_window = null;
    target.deliveryorderdetail_addroompic_vp = null;
    target.deliveryorderdetail_addroompic_preview = null;
    target.deliveryorderdetail_addroompic_prenum = null;
    target.deliveryorderdetail_addroompic_save = null;
    target.deliveryorderdetail_addroompic_cancle_bt = null;
    target.deliveryorderdetail_addroompic_saveandcancle = null;
    target.deliveryorderdetail_addroompic_delete_bt = null;
    target.deliveryorderdetail_addroompic_delete_bt_ll = null;
    target.deliveryorderdetail_addroompic_bottom_ll = null;

    // Each listener captures target, so it is removed before the view reference is dropped;
    // afterwards these views no longer call into the activity.
    view2131690188.setOnClickListener(null);
    view2131690188 = null;
    view2131690190.setOnClickListener(null);
    view2131690190 = null;
    view2131690191.setOnClickListener(null);
    view2131690191 = null;
    view2131690199.setOnClickListener(null);
    view2131690199 = null;
    view2131690200.setOnClickListener(null);
    view2131690200 = null;
    view2131690202.setOnClickListener(null);
    view2131690202 = null;

    // Cleared last; from here on the guard at the top makes any further unbind call throw.
    this.target = null;
  }
}
