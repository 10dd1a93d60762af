/*
 * Binds the views of ActivityBeesSmartMeter to its fields, wires its back button, and clears
 * everything again on unbind. The constructor looks up each id in source, failing if a view is
 * missing or of the wrong type, and assigns it to target. The back button's clicks go through
 * DebouncingOnClickListener to onClickButter. The button is kept in view2131689688 so unbind can
 * detach that listener. unbind nulls every bound field and the target, so a second call throws
 * IllegalStateException.
 */
package net.quavaro.hosting.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

public class ActivityBeesSmartMeter_ViewBinding<T extends ActivityBeesSmartMeter> implements Unbinder {
  protected T target;

  private View view2131689688;

  @UiThread
  public ActivityBeesSmartMeter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for use in the error
    // raised when it is absent.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onClickButter'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButter(p0);
      }
    });
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_duan = Utils.findRequiredViewAsType(source, R.id.img_duan, "field 'img_duan'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'", TextView.class);
    target.tvFentan = Utils.findRequiredViewAsType(source, R.id.tv_fentan, "field 'tvFentan'", TextView.class);
    target.tvHaodian = Utils.findRequiredViewAsType(source, R.id.tv_haodian, "field 'tvHaodian'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.bartop = null;
    target.recyclerView = null;
    target.img_duan = null;
    target.tv_title = null;
    target.tvZhuangtai = null;
    target.tvFentan = null;
    target.tvHaodian = null;
    target.img_status = null;

    // Detaching the listener stops later clicks from reaching the unbound activity.
    view2131689688.setOnClickListener(null);
    view2131689688 = null;

    this.target = null;
  }
}
