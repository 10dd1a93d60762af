/*
 * Connects ActivityWorkDiaryMain to its layout. Six target fields are filled, and the five
 * clickable views send every click to the one target.onViewClicked, which must tell them apart by
 * view id. Each clickable view is also kept in a private field here so unbind() can remove its
 * listener. The constructor needs the inflated layout as source and runs on the UI thread.
 * unbind() may run only once: it empties the target's fields, the listeners and the private
 * fields, then drops the target.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.quavaro.hosting.R;

/**
 * Butter Knife binder for ActivityWorkDiaryMain: the constructor fills the target's view fields and click
 * handlers from the source view, and unbind() clears them again.
 */
public class ActivityWorkDiaryMain_ViewBinding<T extends ActivityWorkDiaryMain> implements Unbinder {
  protected T target;

  private View viewHeadBack;

  private View viewHeadClose;

  private View viewDeleteJournal;

  private View viewDeleteModel;

  private View viewDeleteModelIv;

  @UiThread
  public ActivityWorkDiaryMain_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id. castView
    // then checks the class, so a layout that swaps the view type fails here rather than at first
    // use.
    view = Utils.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onViewClicked'");
    target.headBack = Utils.castView(view, R.id.head_back, "field 'headBack'", LinearLayout.class);
    viewHeadBack = view;
    // Butter Knife's debouncing listener ignores a click that comes before it re-enables itself
    // after the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title only gets a field. It has no click handler, so it needs no private view field for
    // cleanup.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_close, "field 'headClose' and method 'onViewClicked'");
    target.headClose = Utils.castView(view, R.id.head_close, "field 'headClose'", TextView.class);
    viewHeadClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_journal, "field 'deleteJournalTv' and method 'onViewClicked'");
    // The view is stored as found, with no cast, so the target's field must be typed as View or a
    // supertype of it.
    target.deleteJournalTv = view;
    viewDeleteJournal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_model, "field 'deleteModel' and method 'onViewClicked'");
    target.deleteModel = Utils.castView(view, R.id.delete_model, "field 'deleteModel'", TextView.class);
    viewDeleteModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_model_iv, "field 'deleteModelIv' and method 'onViewClicked'");
    target.deleteModelIv = Utils.castView(view, R.id.delete_model_iv, "field 'deleteModelIv'", ImageView.class);
    viewDeleteModelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit a NullPointerException on the
    // private view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headBack = null;
    target.headTitle = null;
    target.headClose = null;
    target.deleteJournalTv = null;
    target.deleteModel = null;
    target.deleteModelIv = null;

    // Removing each listener drops the anonymous handler that holds the target, so a view that
    // outlives the binding no longer keeps the activity reachable.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewHeadClose.setOnClickListener(null);
    viewHeadClose = null;
    viewDeleteJournal.setOnClickListener(null);
    viewDeleteJournal = null;
    viewDeleteModel.setOnClickListener(null);
    viewDeleteModel = null;
    viewDeleteModelIv.setOnClickListener(null);
    viewDeleteModelIv = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
