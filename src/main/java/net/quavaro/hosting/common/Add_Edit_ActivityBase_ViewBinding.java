/*
 * Wires the add/edit form's views to its target. The constructor looks up each required view in
 * source and stores it in the target's matching field. For the sixteen selection TextViews (four
 * each of free, constract, payway and starttime), it also attaches a debouncing click listener
 * that forwards to target.onViewClicked. The three date EditTexts and the four vacancy TextViews
 * are only looked up and get no listener. The private View fields keep the listened views so
 * unbind can remove those listeners. unbind may run once, after which neither the target nor any
 * view is referenced.
 */
package net.quavaro.hosting.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

/**
 * Binds the fields and click handlers for Add_Edit_ActivityBase and the screens that extend it.
 * unbind() reverses every step done here.
 */
public class Add_Edit_ActivityBase_ViewBinding<T extends Add_Edit_ActivityBase> implements Unbinder {
  /**
   * The bound screen, set in the constructor. unbind clears it and uses null here to detect a
   * second call. It is protected so subclass bindings can reach it.
   */
  protected T target;

  /**
   * Views that got a click listener, held here so unbind can detach each listener even after it
   * has nulled the target's own fields.
   */
  private View freeSelection1View;
  private View freeSelection2View;
  private View freeSelection3View;
  private View freeSelection4View;
  private View starttimeSelection1View;
  private View starttimeSelection2View;
  private View starttimeSelection3View;
  private View starttimeSelection4View;
  private View constractSelection1View;
  private View constractSelection2View;
  private View constractSelection3View;
  private View constractSelection4View;
  private View paywaySelection1View;
  private View paywaySelection2View;
  private View paywaySelection3View;
  private View paywaySelection4View;

  /**
   * Must run on the UI thread against the target's root view. findRequiredView throws if an id
   * below is missing, so the layout must contain every one of them.
   */
  @UiThread
  public Add_Edit_ActivityBase_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable id, so one lookup serves both the field assignment and the
    // listener.
    View view;
    // These three EditTexts are found and type-checked in one step and get no click listener.
    target.beginYear = Utils.findRequiredViewAsType(source, R.id.beginYear, "field 'beginYear'", EditText.class);
    target.beginMonth = Utils.findRequiredViewAsType(source, R.id.beginMonth, "field 'beginMonth'", EditText.class);
    target.beginDay = Utils.findRequiredViewAsType(source, R.id.beginDay, "field 'beginDay'", EditText.class);
    // The description string is what the thrown message names when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.free_selection_1, "field 'free_selection_1' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView; its error message also names the
    // field.
    target.free_selection_1 = Utils.castView(view, R.id.free_selection_1, "field 'free_selection_1'", TextView.class);
    freeSelection1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same method, so the target must tell the selections apart
        // from the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_selection_2, "field 'free_selection_2' and method 'onViewClicked'");
    target.free_selection_2 = Utils.castView(view, R.id.free_selection_2, "field 'free_selection_2'", TextView.class);
    freeSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_selection_3, "field 'free_selection_3' and method 'onViewClicked'");
    target.free_selection_3 = Utils.castView(view, R.id.free_selection_3, "field 'free_selection_3'", TextView.class);
    freeSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_selection_4, "field 'free_selection_4' and method 'onViewClicked'");
    target.free_selection_4 = Utils.castView(view, R.id.free_selection_4, "field 'free_selection_4'", TextView.class);
    freeSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same lookup, store and listen pattern for the four constract choices.
    view = Utils.findRequiredView(source, R.id.constract_selection_1, "field 'constract_selection_1' and method 'onViewClicked'");
    target.constract_selection_1 = Utils.castView(view, R.id.constract_selection_1, "field 'constract_selection_1'", TextView.class);
    constractSelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_2, "field 'constract_selection_2' and method 'onViewClicked'");
    target.constract_selection_2 = Utils.castView(view, R.id.constract_selection_2, "field 'constract_selection_2'", TextView.class);
    constractSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_3, "field 'constract_selection_3' and method 'onViewClicked'");
    target.constract_selection_3 = Utils.castView(view, R.id.constract_selection_3, "field 'constract_selection_3'", TextView.class);
    constractSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_4, "field 'constract_selection_4' and method 'onViewClicked'");
    target.constract_selection_4 = Utils.castView(view, R.id.constract_selection_4, "field 'constract_selection_4'", TextView.class);
    constractSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the four payway choices.
    view = Utils.findRequiredView(source, R.id.payway_selection_1, "field 'payway_selection_1' and method 'onViewClicked'");
    target.payway_selection_1 = Utils.castView(view, R.id.payway_selection_1, "field 'payway_selection_1'", TextView.class);
    paywaySelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_2, "field 'payway_selection_2' and method 'onViewClicked'");
    target.payway_selection_2 = Utils.castView(view, R.id.payway_selection_2, "field 'payway_selection_2'", TextView.class);
    paywaySelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_3, "field 'payway_selection_3' and method 'onViewClicked'");
    target.payway_selection_3 = Utils.castView(view, R.id.payway_selection_3, "field 'payway_selection_3'", TextView.class);
    paywaySelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_4, "field 'payway_selection_4' and method 'onViewClicked'");
    target.payway_selection_4 = Utils.castView(view, R.id.payway_selection_4, "field 'payway_selection_4'", TextView.class);
    paywaySelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The starttime views are bound after payway, although they are declared earlier. Each id is
    // bound on its own, so the order has no effect.
    view = Utils.findRequiredView(source, R.id.starttime_selection_1, "field 'starttime_selection_1' and method 'onViewClicked'");
    target.starttime_selection_1 = Utils.castView(view, R.id.starttime_selection_1, "field 'starttime_selection_1'", TextView.class);
    starttimeSelection1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_2, "field 'starttime_selection_2' and method 'onViewClicked'");
    target.starttime_selection_2 = Utils.castView(view, R.id.starttime_selection_2, "field 'starttime_selection_2'", TextView.class);
    starttimeSelection2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_3, "field 'starttime_selection_3' and method 'onViewClicked'");
    target.starttime_selection_3 = Utils.castView(view, R.id.starttime_selection_3, "field 'starttime_selection_3'", TextView.class);
    starttimeSelection3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starttime_selection_4, "field 'starttime_selection_4' and method 'onViewClicked'");
    target.starttime_selection_4 = Utils.castView(view, R.id.starttime_selection_4, "field 'starttime_selection_4'", TextView.class);
    starttimeSelection4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The vacancy TextViews are only stored on the target, so unbind nulls them but has no
    // listener to remove for them.
    target.vacancy_selection_1 = Utils.findRequiredViewAsType(source, R.id.vacancy_selection_1, "field 'vacancy_selection_1'", TextView.class);
    target.vacancy_selection_2 = Utils.findRequiredViewAsType(source, R.id.vacancy_selection_2, "field 'vacancy_selection_2'", TextView.class);
    target.vacancy_selection_3 = Utils.findRequiredViewAsType(source, R.id.vacancy_selection_3, "field 'vacancy_selection_3'", TextView.class);
    target.vacancy_selection_4 = Utils.findRequiredViewAsType(source, R.id.vacancy_selection_4, "field 'vacancy_selection_4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, because the field itself is cleared at the end.
    T target = this.target;
    // A second unbind throws instead of doing nothing. This also keeps the setOnClickListener
    // calls below from reaching the already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the target's references to the views lets the view tree be collected even if the
    // target object outlives it.
    target.beginYear = null;
    target.beginMonth = null;
    target.beginDay = null;
    target.free_selection_1 = null;
    target.free_selection_2 = null;
    target.free_selection_3 = null;
    target.free_selection_4 = null;
    target.constract_selection_1 = null;
    target.constract_selection_2 = null;
    target.constract_selection_3 = null;
    target.constract_selection_4 = null;
    target.payway_selection_1 = null;
    target.payway_selection_2 = null;
    target.payway_selection_3 = null;
    target.payway_selection_4 = null;
    target.starttime_selection_1 = null;
    target.starttime_selection_2 = null;
    target.starttime_selection_3 = null;
    target.starttime_selection_4 = null;
    target.vacancy_selection_1 = null;
    target.vacancy_selection_2 = null;
    target.vacancy_selection_3 = null;
    target.vacancy_selection_4 = null;

    // Each anonymous listener captured target. Removing them means a view held elsewhere no longer
    // keeps the screen reachable.
    freeSelection1View.setOnClickListener(null);
    freeSelection1View = null;
    freeSelection2View.setOnClickListener(null);
    freeSelection2View = null;
    freeSelection3View.setOnClickListener(null);
    freeSelection3View = null;
    freeSelection4View.setOnClickListener(null);
    freeSelection4View = null;
    starttimeSelection1View.setOnClickListener(null);
    starttimeSelection1View = null;
    starttimeSelection2View.setOnClickListener(null);
    starttimeSelection2View = null;
    starttimeSelection3View.setOnClickListener(null);
    starttimeSelection3View = null;
    starttimeSelection4View.setOnClickListener(null);
    starttimeSelection4View = null;
    constractSelection1View.setOnClickListener(null);
    constractSelection1View = null;
    constractSelection2View.setOnClickListener(null);
    constractSelection2View = null;
    constractSelection3View.setOnClickListener(null);
    constractSelection3View = null;
    constractSelection4View.setOnClickListener(null);
    constractSelection4View = null;
    paywaySelection1View.setOnClickListener(null);
    paywaySelection1View = null;
    paywaySelection2View.setOnClickListener(null);
    paywaySelection2View = null;
    paywaySelection3View.setOnClickListener(null);
    paywaySelection3View = null;
    paywaySelection4View.setOnClickListener(null);
    paywaySelection4View = null;

    // Marks this binding as spent; the check at the top relies on it.
    this.target = null;
  }
}
