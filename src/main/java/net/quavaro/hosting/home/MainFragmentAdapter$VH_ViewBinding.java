/*
 * Binds the four view fields of a MainFragmentAdapter.VH to views found in a row by resource id,
 * under Butter Knife's Unbinder contract. The constructor fills the fields; unbind nulls them and
 * the stored target, so it may run only once.
 */
package net.quavaro.hosting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentRelativeLayout;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.DiagonalTextView;

public class MainFragmentAdapter$VH_ViewBinding<T extends MainFragmentAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragmentAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description when an id is missing or of
    // another type, so the layout must hold all four views.
    target.adapterMainImageView = Utils.findRequiredViewAsType(source, R.id.adapterMainImageView, "field 'adapterMainImageView'", ImageView.class);
    target.adapterMainTextView = Utils.findRequiredViewAsType(source, R.id.adapterMainTextView, "field 'adapterMainTextView'", TextView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", DiagonalTextView.class);
    target.adapterLayout = Utils.findRequiredViewAsType(source, R.id.adapterLayout, "field 'adapterLayout'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adapterMainImageView = null;
    target.adapterMainTextView = null;
    target.tipView = null;
    target.adapterLayout = null;

    this.target = null;
  }
}
