/*
 * Fills each view field of New_Weixin_Check_Out_List_Activity from the inflated layout by id and
 * type, and clears those fields again on unbind. The constructor must run before the activity
 * reads the fields. unbind nulls each field and then drops the target, so a second unbind call
 * throws IllegalStateException.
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
import net.quavaro.hosting.common.SwitchView;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.view.Hook;

public class New_Weixin_Check_Out_List_Activity_ViewBinding<T extends New_Weixin_Check_Out_List_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public New_Weixin_Check_Out_List_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in the error message.
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.midList = Utils.findRequiredViewAsType(source, R.id.mid_list, "field 'midList'", CustomExpandTabView.class);
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.ivSuccessHook = Utils.findRequiredViewAsType(source, R.id.ivSuccessHook, "field 'ivSuccessHook'", Hook.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The id checkout_switch differs from the field name switchView; it must match the @BindView
    // id on the activity field.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.checkout_switch, "field 'switchView'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.midList = null;
    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.ivSuccessHook = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.switchView = null;

    // Clearing the target last is what makes a repeat call hit the check above.
    this.target = null;
  }
}
