/*
 * Binds the apply-for-clean screen's views from an inflated view tree into fields of the target
 * activity, and sends clicks from eight of those views to the target's single onViewClicked
 * method. The constructor does every lookup and attaches every listener in one pass. unbind
 * reverses this: it nulls the target's view fields, detaches each listener, and clears the target
 * reference. The private View fields exist only so unbind can still reach the clicked views after
 * the target's fields are nulled. Binding needs the layout already in place and runs on the UI
 * thread, and unbind can succeed only once.
 */
package net.quavaro.hosting.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

public class Activity_ApplyForClean_ViewBinding<T extends Activity_ApplyForClean> implements Unbinder {
  /**
   * Held until unbind, where null serves as the marker that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these keeps a click-bound view so unbind can remove its listener, because unbind nulls
   * the target's typed field for the same view first.
   */
  private View cleanmanView;

  private View saveView;

  private View dutySelection1View;

  private View dutySelection2View;

  private View dutySelection3View;

  private View typeSelection1View;

  private View typeSelection2View;

  private View typeSelection3View;

  @UiThread
  public Activity_ApplyForClean_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener: it is looked up as a
    // plain View, cast for the field, then given the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text only names the field in that error.
    target.applyforclean_comheader = Utils.findRequiredViewAsType(source, R.id.applyforclean_comheader, "field 'applyforclean_comheader'", ComHeader.class);
    target.applyforclean_registerman = Utils.findRequiredViewAsType(source, R.id.applyforclean_registerman, "field 'applyforclean_registerman'", TextView.class);
    target.applyforclean_applytime = Utils.findRequiredViewAsType(source, R.id.applyforclean_applytime, "field 'applyforclean_applytime'", TextView.class);
    // The description names the click method as well, so the error for a missing view lists both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.applyforclean_cleanman, "field 'applyforclean_cleanman' and method 'onViewClicked'");
    target.applyforclean_cleanman = Utils.castView(view, R.id.applyforclean_cleanman, "field 'applyforclean_cleanman'", TextView.class);
    cleanmanView = view;
    // Every listener here forwards to the same onViewClicked, so the target must tell the views
    // apart by the View passed in, for example by its id; the debouncing base class ignores a
    // click that arrives while an earlier one is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyforclean_event = Utils.findRequiredViewAsType(source, R.id.applyforclean_event, "field 'applyforclean_event'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.applyforclean_save, "field 'applyforclean_save' and method 'onViewClicked'");
    target.applyforclean_save = Utils.castView(view, R.id.applyforclean_save, "field 'applyforclean_save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid is bound as a field only and gets no listener here.
    target.gridviewRepairman = Utils.findRequiredViewAsType(source, R.id.gridview_repairman, "field 'gridviewRepairman'", GridView.class);
    view = Utils.findRequiredView(source, R.id.duty_selection_1, "field 'dutySelection1' and method 'onViewClicked'");
    target.dutySelection1 = Utils.castView(view, R.id.duty_selection_1, "field 'dutySelection1'", TextView.class);
    dutySelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duty_selection_2, "field 'dutySelection2' and method 'onViewClicked'");
    target.dutySelection2 = Utils.castView(view, R.id.duty_selection_2, "field 'dutySelection2'", TextView.class);
    dutySelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duty_selection_3, "field 'dutySelection3' and method 'onViewClicked'");
    target.dutySelection3 = Utils.castView(view, R.id.duty_selection_3, "field 'dutySelection3'", TextView.class);
    dutySelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_selection_1, "field 'typeSelection1' and method 'onViewClicked'");
    target.typeSelection1 = Utils.castView(view, R.id.type_selection_1, "field 'typeSelection1'", TextView.class);
    typeSelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_selection_2, "field 'typeSelection2' and method 'onViewClicked'");
    target.typeSelection2 = Utils.castView(view, R.id.type_selection_2, "field 'typeSelection2'", TextView.class);
    typeSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_selection_3, "field 'typeSelection3' and method 'onViewClicked'");
    target.typeSelection3 = Utils.castView(view, R.id.type_selection_3, "field 'typeSelection3'", TextView.class);
    typeSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the first, fails here instead of calling
    // setOnClickListener on View fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references into the view tree.
    target.applyforclean_comheader = null;
    target.applyforclean_registerman = null;
    target.applyforclean_applytime = null;
    target.applyforclean_cleanman = null;
    target.applyforclean_event = null;
    target.applyforclean_save = null;
    target.gridviewRepairman = null;
    target.dutySelection1 = null;
    target.dutySelection2 = null;
    target.dutySelection3 = null;
    target.typeSelection1 = null;
    target.typeSelection2 = null;
    target.typeSelection3 = null;

    // Each anonymous listener captures the target, so removing it before dropping the view
    // reference keeps the view from holding the activity.
    cleanmanView.setOnClickListener(null);
    cleanmanView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    dutySelection1View.setOnClickListener(null);
    dutySelection1View = null;
    dutySelection2View.setOnClickListener(null);
    dutySelection2View = null;
    dutySelection3View.setOnClickListener(null);
    dutySelection3View = null;
    typeSelection1View.setOnClickListener(null);
    typeSelection1View = null;
    typeSelection2View.setOnClickListener(null);
    typeSelection2View = null;
    typeSelection3View.setOnClickListener(null);
    typeSelection3View = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }
}
