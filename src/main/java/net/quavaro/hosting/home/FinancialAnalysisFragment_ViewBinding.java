/*
 * Butter Knife binding for FinancialAnalysisFragment: the constructor sets its one field,
 * recyclerView, typed as ListView, from source, and unbind clears it. No click handlers are bound.
 */
package net.quavaro.hosting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

/**
 * Binds the fields and click handlers for FinancialAnalysisFragment. unbind() reverses every step done here.
 */
public class FinancialAnalysisFragment_ViewBinding<T extends FinancialAnalysisFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FinancialAnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ListView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
