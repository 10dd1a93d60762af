/*
 * Assigns and releases the six ButterKnife-bound fields of Activity_MyPerformanceDetail, looking
 * each view up by id in the given source view. The constructor fills the fields. unbind nulls them
 * and then drops its own target, so a second unbind throws.
 */
package net.quavaro.hosting.mine;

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

/**
 * ButterKnife locates this class by the activity's name plus "_ViewBinding" when ButterKnife.bind
 * is called.
 */
public class Activity_MyPerformanceDetail_ViewBinding<T extends Activity_MyPerformanceDetail> implements Unbinder {
  protected T target;

  @UiThread
  public Activity_MyPerformanceDetail_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not of the stated class;
    // the quoted field name is used in that error message.
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView
        .class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field " +
        "'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
