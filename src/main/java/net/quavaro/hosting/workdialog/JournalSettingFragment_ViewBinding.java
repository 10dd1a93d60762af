/*
 * Butter Knife view binder for JournalSettingFragment, wiring its single RecyclerView field.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.quavaro.hosting.R;

/**
 * Butter Knife binder for JournalSettingFragment: the constructor fills the target's view fields and click
 * handlers from the source view, and unbind() clears them again.
 */
public class JournalSettingFragment_ViewBinding<T extends JournalSettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JournalSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails at once when the layout has no list_rv or that view is not a RecyclerView.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field is nulled so the fragment holds no view after its view is gone.
    target.listRv = null;

    this.target = null;
  }
}
