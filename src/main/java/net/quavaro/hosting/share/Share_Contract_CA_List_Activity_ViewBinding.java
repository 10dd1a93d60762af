/*
 * Connects the views of Share_Contract_CA_List_Activity to its fields and its click handler, and
 * undoes that in unbind. The constructor looks up each view in source by id and stores it on the
 * target; ButterKnife's lookup throws if a view is missing or of the wrong type. Four clickable
 * views are also kept here and given listeners that forward to onViewClicked. unbind nulls every
 * target field, detaches those four listeners and drops the target, so it can run only once.
 */
package net.quavaro.hosting.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.quavaro.hosting.R;

public class Share_Contract_CA_List_Activity_ViewBinding<T extends Share_Contract_CA_List_Activity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the back button view so unbind can remove its listener.
   */
  private View view2131689688;

  /**
   * Holds the delete_cancle view so unbind can remove its listener.
   */
  private View view2131690151;

  /**
   * Holds the delete_selection_rb view so unbind can remove its listener.
   */
  private View view2131691047;

  /**
   * Holds the delete_sure view so unbind can remove its listener.
   */
  private View view2131690152;

  @UiThread
  public Share_Contract_CA_List_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // One lookup serves both the field and the click listener, and the message names both uses in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    view2131689688 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_selection_rb, "field 'deleteSelectionRb' and method 'onViewClicked'");
    target.deleteSelectionRb = Utils.castView(view, R.id.delete_selection_rb, "field 'deleteSelectionRb'", TextView.class);
    view2131691047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_cancle, "field 'deleteCancle' and method 'onViewClicked'");
    target.deleteCancle = Utils.castView(view, R.id.delete_cancle, "field 'deleteCancle'", TextView.class);
    view2131690151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_sure, "field 'deleteSure' and method 'onViewClicked'");
    target.deleteSure = Utils.castView(view, R.id.delete_sure, "field 'deleteSure'", TextView.class);
    view2131690152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_ll has no click handler, so it is only looked up and stored.
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.backbtn = null;
    target.deleteSelectionRb = null;
    target.deleteCancle = null;
    target.deleteSure = null;
    target.deleteLl = null;

    // Listeners are removed through the views kept here, because the target fields pointing at
    // them were nulled just above.
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131691047.setOnClickListener(null);
    view2131691047 = null;
    view2131690151.setOnClickListener(null);
    view2131690151 = null;
    view2131690152.setOnClickListener(null);
    view2131690152 = null;

    this.target = null;
  }
}
