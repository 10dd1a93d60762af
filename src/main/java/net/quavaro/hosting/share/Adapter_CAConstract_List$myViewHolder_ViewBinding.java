/*
 * Binds the sixteen views of one contract-list row into the fields of a view holder, and later
 * clears them. The constructor looks up each view by id in the inflated row and assigns it to the
 * holder field of the same name. unbind sets every field back to null so the holder no longer
 * references the row's views. A binding can be cleared only once, because a second unbind finds
 * target already null and throws.
 */
package net.quavaro.hosting.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

public class Adapter_CAConstract_List$myViewHolder_ViewBinding<T extends Adapter_CAConstract_List.myViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder; null after unbind marks the binding as cleared.
   */
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the row lacks that id or the view has
   * another type, so the layout must contain all sixteen ids.
   */
  @UiThread
  public Adapter_CAConstract_List$myViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", TextView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", TextView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status3, "field 'status3'", TextView.class);
    target.deleteRb = Utils.findRequiredViewAsType(source, R.id.delete_rb, "field 'deleteRb'", CheckBox.class);
    target.side = Utils.findRequiredViewAsType(source, R.id.side, "field 'side'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timetv = Utils.findRequiredViewAsType(source, R.id.timetv, "field 'timetv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.side1 = Utils.findRequiredViewAsType(source, R.id.side1, "field 'side1'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.createtimes = Utils.findRequiredViewAsType(source, R.id.createtimes, "field 'createtimes'", TextView.class);
    target.isCA = Utils.findRequiredViewAsType(source, R.id.isCA, "field 'isCA'", TextView.class);
    target.createtimess = Utils.findRequiredViewAsType(source, R.id.createtimess, "field 'createtimess'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it so the fields set here are released too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields a second time without
    // complaint.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.deleteRb = null;
    target.side = null;
    target.name = null;
    target.timetv = null;
    target.time = null;
    target.side1 = null;
    target.name1 = null;
    target.createtimes = null;
    target.isCA = null;
    target.createtimess = null;
    target.phoneLayout = null;
    target.mainLayout = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
