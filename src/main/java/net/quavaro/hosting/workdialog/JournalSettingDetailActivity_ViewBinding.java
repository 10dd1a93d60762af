/*
 * Wires a JournalSettingDetailActivity to its layout. The constructor looks up every view by id
 * under a source view and stores each one in a field of the target. It also attaches a debounced
 * click listener to eight of those views, and all eight route to the single target.onViewClicked
 * handler. unbind undoes this: it clears the target's view fields, detaches the eight listeners
 * and drops the target. It may run only once, because a second call finds no target and throws.
 * Every lookup is required, so the source view must contain all of these ids or construction
 * fails.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonListItemView;

public class JournalSettingDetailActivity_ViewBinding<T extends JournalSettingDetailActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null then marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these eight fields keeps a clickable view only so unbind can remove its listener. They
   * hold the same objects as the matching target fields but are still usable after unbind has
   * nulled those.
   */
  private View selectModleView;

  private View addPeopleView;

  private View startTimeCivView;

  private View overTimeCivView;

  private View remindTimeCivView;

  private View excludeTimeCivView;

  private View saveBtnView;

  private View overdueAddPeopleView;

  @UiThread
  public JournalSettingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.mContentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'mContentSv'", ScrollView.class);
    // A clickable view is fetched untyped first so the same instance can be cast into the target
    // field and also kept in this binding's own field for later listener removal.
    view = Utils.findRequiredView(source, R.id.select_modle, "field 'selectModle' and method 'onViewClicked'");
    target.selectModle = Utils.castView(view, R.id.select_modle, "field 'selectModle'", CommonListItemView.class);
    selectModleView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the one shared handler receives which of the eight
        // views was tapped.
        target.onViewClicked(p0);
      }
    });
    target.submitPeopleTv = Utils.findRequiredViewAsType(source, R.id.submit_people_tv, "field 'submitPeopleTv'", TextView.class);
    target.rightArrowIv = Utils.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'rightArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_people, "field 'addPeople' and method 'onViewClicked'");
    target.addPeople = Utils.castView(view, R.id.add_people, "field 'addPeople'", ImageView.class);
    addPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitTermTv = Utils.findRequiredViewAsType(source, R.id.submit_term_tv, "field 'submitTermTv'", TextView.class);
    target.termDailyRb = Utils.findRequiredViewAsType(source, R.id.term_daily_rb, "field 'termDailyRb'", RadioButton.class);
    target.termMonthlyRb = Utils.findRequiredViewAsType(source, R.id.term_month_rb, "field 'termMonthlyRb'", RadioButton.class);
    target.termWeeklyRb = Utils.findRequiredViewAsType(source, R.id.term_weekly_rb, "field 'termWeeklyRb'", RadioButton.class);
    target.appointDateCiv = Utils.findRequiredViewAsType(source, R.id.appoint_date_civ, "field 'appointDateCiv'", CommonListItemView.class);
    view = Utils.findRequiredView(source, R.id.start_time_civ, "field 'startTimeCiv' and method 'onViewClicked'");
    target.startTimeCiv = Utils.castView(view, R.id.start_time_civ, "field 'startTimeCiv'", CommonListItemView.class);
    startTimeCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_time_civ, "field 'overTimeCiv' and method 'onViewClicked'");
    target.overTimeCiv = Utils.castView(view, R.id.over_time_civ, "field 'overTimeCiv'", CommonListItemView.class);
    overTimeCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintTv1 = Utils.findRequiredViewAsType(source, R.id.hint_tv1, "field 'hintTv1'", TextView.class);
    target.remindSubmitCiv = Utils.findRequiredViewAsType(source, R.id.remind_submit_civ, "field 'remindSubmitCiv'", CommonListItemView.class);
    view = Utils.findRequiredView(source, R.id.remind_time_civ, "field 'remindTimeCiv' and method 'onViewClicked'");
    target.remindTimeCiv = Utils.castView(view, R.id.remind_time_civ, "field 'remindTimeCiv'", CommonListItemView.class);
    remindTimeCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with findRequiredView and no cast, so the field is a plain View and the layout may use
    // any view type for this id.
    target.remindContentLL = Utils.findRequiredView(source, R.id.remind_content_ll, "field 'remindContentLL'");
    target.remindContentEt = Utils.findRequiredViewAsType(source, R.id.remind_content_et, "field 'remindContentEt'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.exclude_time_civ, "field 'excludeTimeCiv' and method 'onViewClicked'");
    target.excludeTimeCiv = Utils.castView(view, R.id.exclude_time_civ, "field 'excludeTimeCiv'", CommonListItemView.class);
    excludeTimeCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintTv2 = Utils.findRequiredViewAsType(source, R.id.hint_tv2, "field 'hintTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peopleContainer = Utils.findRequiredViewAsType(source, R.id.people_container, "field 'peopleContainer'", LinearLayout.class);
    target.peopleSv = Utils.findRequiredViewAsType(source, R.id.people_sv, "field 'peopleSv'", HorizontalScrollView.class);
    // The group is bound alongside the three radio buttons bound individually above, so the
    // activity gets both the group and each option.
    target.termRg = Utils.findRequiredViewAsType(source, R.id.term_rg, "field 'termRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.overdue_add_people, "field 'overdueAddPeople' and method 'onViewClicked'");
    target.overdueAddPeople = Utils.castView(view, R.id.overdue_add_people, "field 'overdueAddPeople'", ImageView.class);
    overdueAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.overduePeopleContainer = Utils.findRequiredViewAsType(source, R.id.overdue_people_container, "field 'overduePeopleContainer'", LinearLayout.class);
    target.overduePeopleSv = Utils.findRequiredViewAsType(source, R.id.overdue_people_sv, "field 'overduePeopleSv'", HorizontalScrollView.class);
    target.overdueRl = Utils.findRequiredViewAsType(source, R.id.overdue_rl, "field 'overdueRl'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call fails here before touching anything, since by then the listener fields below
    // would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared through the local copy. The listener views below are reached
    // through this binding's own fields, which are still set at this point.
    target.header = null;
    target.mContentSv = null;
    target.selectModle = null;
    target.submitPeopleTv = null;
    target.rightArrowIv = null;
    target.addPeople = null;
    target.submitTermTv = null;
    target.termDailyRb = null;
    target.termMonthlyRb = null;
    target.termWeeklyRb = null;
    target.appointDateCiv = null;
    target.startTimeCiv = null;
    target.overTimeCiv = null;
    target.hintTv1 = null;
    target.remindSubmitCiv = null;
    target.remindTimeCiv = null;
    target.remindContentLL = null;
    target.remindContentEt = null;
    target.excludeTimeCiv = null;
    target.hintTv2 = null;
    target.saveBtn = null;
    target.peopleContainer = null;
    target.peopleSv = null;
    target.termRg = null;
    target.overdueAddPeople = null;
    target.overduePeopleContainer = null;
    target.overduePeopleSv = null;
    target.overdueRl = null;

    // Removing each listener also releases the anonymous listener that captured target, so these
    // views no longer keep the activity reachable.
    selectModleView.setOnClickListener(null);
    selectModleView = null;
    addPeopleView.setOnClickListener(null);
    addPeopleView = null;
    startTimeCivView.setOnClickListener(null);
    startTimeCivView = null;
    overTimeCivView.setOnClickListener(null);
    overTimeCivView = null;
    remindTimeCivView.setOnClickListener(null);
    remindTimeCivView = null;
    excludeTimeCivView.setOnClickListener(null);
    excludeTimeCivView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    overdueAddPeopleView.setOnClickListener(null);
    overdueAddPeopleView = null;

    // Cleared last. After this, any further unbind call throws at the guard.
    this.target = null;
  }
}
