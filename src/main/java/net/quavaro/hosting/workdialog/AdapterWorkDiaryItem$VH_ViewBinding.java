/*
 * Binds the work_content input and item_name label from a row view onto an AdapterWorkDiaryItem.VH
 * holder and clears them in unbind. Unbinding works only once, because target is null afterwards
 * and a second call throws.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;

public class AdapterWorkDiaryItem$VH_ViewBinding<T extends AdapterWorkDiaryItem.VH> implements Unbinder {
  protected T target;

  @UiThread
  public AdapterWorkDiaryItem$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.workContent = Utils.findRequiredViewAsType(source, R.id.work_content, "field 'workContent'", CustomInput.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workContent = null;
    target.itemName = null;

    this.target = null;
  }
}
