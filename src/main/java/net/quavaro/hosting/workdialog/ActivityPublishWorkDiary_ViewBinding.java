/*
 * Binds the views of an ActivityPublishWorkDiary layout onto the target's fields and routes clicks
 * from four of them to target.onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each required view in source and casts it to the expected widget type. For each
 * clickable view it also keeps the view in a private field, so that unbind can later clear its
 * listener. The object is meant to be unbound once: after the first unbind, target is null and a
 * second call throws.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;

public class ActivityPublishWorkDiary_ViewBinding<T extends ActivityPublishWorkDiary> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views (head_back, edit, commit, deleteComplete) only so
   * that unbind can reach them and remove their listeners.
   */
  private View view2131692957;

  private View view2131690001;

  private View view2131692979;

  private View view2131692976;

  @UiThread
  public ActivityPublishWorkDiary_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names this description string when the layout
    // lacks the id, so a missing view is caught at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onViewClicked'");
    target.headBack = Utils.castView(view, R.id.head_back, "field 'headBack'", LinearLayout.class);
    view2131692957 = view;
    // All four clickable views share target.onViewClicked, which must tell them apart by view id;
    // the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    view2131690001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept for
    // unbind.
    target.dialogHeader = Utils.findRequiredViewAsType(source, R.id.dialog_header, "field 'dialogHeader'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RecyclerView.class);
    target.workRemark = Utils.findRequiredViewAsType(source, R.id.work_remark, "field 'workRemark'", CustomInput.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    target.targetRv = Utils.findRequiredViewAsType(source, R.id.target_rv, "field 'targetRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view2131692979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteComplete, "field 'deleteComplete' and method 'onViewClicked'");
    target.deleteComplete = Utils.castView(view, R.id.deleteComplete, "field 'deleteComplete'", TextView.class);
    view2131692976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picHintTv = Utils.findRequiredViewAsType(source, R.id.pic_hint, "field 'picHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the target from holding the views after unbinding.
    target.headBack = null;
    target.edit = null;
    target.dialogHeader = null;
    target.itemRv = null;
    target.workRemark = null;
    target.picRv = null;
    target.targetRv = null;
    target.commit = null;
    target.deleteComplete = null;
    target.picHintTv = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the target
    // reachable through that view.
    view2131692957.setOnClickListener(null);
    view2131692957 = null;
    view2131690001.setOnClickListener(null);
    view2131690001 = null;
    view2131692979.setOnClickListener(null);
    view2131692979 = null;
    view2131692976.setOnClickListener(null);
    view2131692976 = null;

    // With target cleared, any later unbind call hits the guard above.
    this.target = null;
  }
}
