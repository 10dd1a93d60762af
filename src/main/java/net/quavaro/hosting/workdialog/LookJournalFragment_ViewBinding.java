/*
 * Butter Knife view binder for LookJournalFragment, wiring its TabLayout and CustomViewPager
 * fields.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomViewPager;

/**
 * Butter Knife binder for LookJournalFragment: the constructor fills the target's view fields and click
 * handlers from the source view, and unbind() clears them again.
 */
public class LookJournalFragment_ViewBinding<T extends LookJournalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LookJournalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Both views are required: a missing id or wrong view type fails here rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling both fields drops the fragment's hold on the old view tree.
    target.tabLayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
