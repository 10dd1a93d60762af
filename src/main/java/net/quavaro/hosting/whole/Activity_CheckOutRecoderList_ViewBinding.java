/*
 * Looks up each required view in the layout and assigns it to a field of the activity. The two
 * delete-bar buttons get click listeners that forward to onViewClicked, so the activity's fields
 * are usable once the constructor returns. unbind clears the fields and detaches the listeners,
 * and it may run only once.
 */
package net.quavaro.hosting.whole;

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
import net.quavaro.hosting.view.ComHeader;

public class Activity_CheckOutRecoderList_ViewBinding<T extends Activity_CheckOutRecoderList> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131690151;

  private View view2131690152;

  @UiThread
  public Activity_CheckOutRecoderList_ViewBinding(T target, View source) {
    this.target = target;

    target.activityCheckoutrecoderHeader = Utils.findRequiredViewAsType(source, R.id.activity_checkoutrecoder_header, "field 'activityCheckoutrecoderHeader'", ComHeader.class);
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    View view;
    // A lookup throws when the layout lacks the id, and the exception names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.delete_cancle, "field 'deleteCancle' and method 'onViewClicked'");
    target.deleteCancle = Utils.castView(view, R.id.delete_cancle, "field 'deleteCancle'", TextView.class);
    view2131690151 = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the confirm button can't send two delete requests.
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
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityCheckoutrecoderHeader = null;
    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.deleteCancle = null;
    target.deleteSure = null;
    target.deleteLl = null;

    // Removing the listeners drops the views' references to the activity, through the inner
    // listeners, once the binding is cleared.
    view2131690151.setOnClickListener(null);
    view2131690151 = null;
    view2131690152.setOnClickListener(null);
    view2131690152 = null;

    this.target = null;
  }
}
