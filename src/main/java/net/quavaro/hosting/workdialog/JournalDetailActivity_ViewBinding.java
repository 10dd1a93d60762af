/*
 * Connects a JournalDetailActivity to views inside a source view: the constructor looks up each
 * required view, stores it in the activity's fields and attaches debounced click listeners that
 * all forward to target.onViewClicked. Five clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind clears the activity's view
 * fields, removes those listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonButton;

/**
 * The type parameter lets a subclass of JournalDetailActivity be bound with the same code, with
 * its fields reached through T.
 */
public class JournalDetailActivity_ViewBinding<T extends JournalDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as bindings already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can reach the clickable views again, including edit and delete, which have
   * no field on the activity.
   */
  private View view2131689999;

  private View view2131689993;

  private View view2131689994;

  private View view2131690001;

  private View view2131690002;

  /**
   * If an id is absent from source, the Utils lookup fails using the quoted description to name
   * the field or method involved.
   */
  @UiThread
  public JournalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // Found as a plain View with no type check, unlike its neighbours.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.publisherTv = Utils.findRequiredViewAsType(source, R.id.publisher_tv, "field 'publisherTv'", TextView.class);
    target.publisTimeTv = Utils.findRequiredViewAsType(source, R.id.publis_time_tv, "field 'publisTimeTv'", TextView.class);
    target.objContainer = Utils.findRequiredViewAsType(source, R.id.obj_container, "field 'objContainer'", TableLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", LinearLayout.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both; the
    // view is cast for the field and then reused uncast for the listener.
    view = Utils.findRequiredView(source, R.id.submit_comment, "field 'submitCommentBtn' and method 'onViewClicked'");
    target.submitCommentBtn = Utils.castView(view, R.id.submit_comment, "field 'submitCommentBtn'", CommonButton.class);
    view2131689999 = view;
    // The debouncing listener ignores clicks that come too soon after one already handled. All
    // five clickable views call the same onViewClicked, so that method has to tell them apart by
    // the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", LinearLayout.class);
    target.btnll = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnll'", LinearLayout.class);
    target.commentTop = Utils.findRequiredViewAsType(source, R.id.comment_top, "field 'commentTop'", ViewGroup.class);
    target.noCommentTv = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noCommentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_iv, "field 'commentIv' and method 'onViewClicked'");
    target.commentIv = Utils.castView(view, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    view2131689993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_iv, "field 'rejectIv' and method 'onViewClicked'");
    target.rejectIv = Utils.castView(view, R.id.reject_iv, "field 'rejectIv'", ImageView.class);
    view2131689994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edit and delete only get click handling; the only reference to each is the view field held
    // here.
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
    view2131690001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view2131690002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.ll_parent = null;
    target.contentContainer = null;
    target.publisherTv = null;
    target.publisTimeTv = null;
    target.objContainer = null;
    target.commentRv = null;
    target.inputContainer = null;
    target.commentEt = null;
    target.submitCommentBtn = null;
    target.imagesContainer = null;
    target.btnll = null;
    target.commentTop = null;
    target.noCommentTv = null;
    target.commentIv = null;
    target.rejectIv = null;

    // Removing each listener stops these views from calling back into the activity after unbind.
    view2131689999.setOnClickListener(null);
    view2131689999 = null;
    view2131689993.setOnClickListener(null);
    view2131689993 = null;
    view2131689994.setOnClickListener(null);
    view2131689994 = null;
    view2131690001.setOnClickListener(null);
    view2131690001 = null;
    view2131690002.setOnClickListener(null);
    view2131690002 = null;

    // Done last, so the guard above only trips once every field and listener has been cleared.
    this.target = null;
  }
}
