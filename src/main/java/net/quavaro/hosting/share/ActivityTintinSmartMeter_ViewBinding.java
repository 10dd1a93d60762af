/*
 * Connects ActivityTintinSmartMeter's annotated fields to views in its inflated layout and
 * releases them again. The constructor looks up each id under source, assigns the view to the
 * target's field and hooks backbtn's click to onClickButter. unbind reverses this and may run only
 * once.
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

public class ActivityTintinSmartMeter_ViewBinding<T extends ActivityTintinSmartMeter> implements Unbinder {
  protected T target;

  /**
   * Keeps backbtn's view so unbind can still detach its listener after the target's field has been
   * nulled.
   */
  private View view2131689688;

  @UiThread
  public ActivityTintinSmartMeter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks backbtn, findRequiredView throws an exception naming the field and
    // method, so a missing id stops binding at once.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onClickButter'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    view2131689688 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one
    // on.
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
    // A second unbind call hits this guard because target is cleared at the end of the first.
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

    // Runs after the fields are cleared, so it goes through the binding's own reference rather
    // than target.backbtn.
    view2131689688.setOnClickListener(null);
    view2131689688 = null;

    this.target = null;
  }
}
