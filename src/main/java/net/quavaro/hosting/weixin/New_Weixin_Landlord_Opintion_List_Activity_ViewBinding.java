/*
 * Binds the activity's @BindView fields from a source view and clears them again. The constructor
 * looks up each id with a required, typed lookup and writes the result straight into the target's
 * fields, which therefore cannot be private. unbind sets the same fields to null and drops the
 * target, so a second unbind throws.
 */
package net.quavaro.hosting.weixin;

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
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.view.Hook;

public class New_Weixin_Landlord_Opintion_List_Activity_ViewBinding<T extends New_Weixin_Landlord_Opintion_List_Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public New_Weixin_Landlord_Opintion_List_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or has another view type, and the
    // message names the field.
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.midList = Utils.findRequiredViewAsType(source, R.id.mid_list, "field 'midList'", CustomExpandTabView.class);
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.ivSuccessHook = Utils.findRequiredViewAsType(source, R.id.ivSuccessHook, "field 'ivSuccessHook'", Hook.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.tv_title = null;
    target.midList = null;
    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.ivSuccessHook = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;

    // Every field set in the constructor is now null on the activity; overRefresh checks
    // swipeToLoadLayout for this.
    this.target = null;
  }
}
