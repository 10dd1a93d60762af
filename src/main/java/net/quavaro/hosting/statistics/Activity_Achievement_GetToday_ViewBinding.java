/*
 * Wires Activity_Achievement_GetToday's @BindView fields to the views in a layout and routes
 * clicks on the back button and head icon to its onViewClicked. The constructor looks up and casts
 * each required view. unbind later nulls those fields and detaches the two click listeners, and it
 * can run only once per binding.
 */
package net.quavaro.hosting.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabView;

public class Activity_Achievement_GetToday_ViewBinding<T extends Activity_Achievement_GetToday> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131690129;

  /**
   * Head icon view, kept for the same reason.
   */
  private View view2131690131;

  @UiThread
  public Activity_Achievement_GetToday_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both for the typed field and for the click listener; its
    // debouncing wrapper passes the clicked view to onViewClicked, whose id picks the branch.
    view = Utils.findRequiredView(source, R.id.vacancy_detail_back, "field 'vacancy_detail_back' and method 'onViewClicked'");
    target.vacancy_detail_back = Utils.castView(view, R.id.vacancy_detail_back, "field 'vacancy_detail_back'", ImageView.class);
    view2131690129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call; the message string names the
    // field in the error raised when the view is missing or of another type.
    target.vacancy_detail_headtext = Utils.findRequiredViewAsType(source, R.id.vacancy_detail_headtext, "field 'vacancy_detail_headtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vacancy_detail_headiv, "field 'vacancy_detail_headiv' and method 'onViewClicked'");
    target.vacancy_detail_headiv = Utils.castView(view, R.id.vacancy_detail_headiv, "field 'vacancy_detail_headiv'", ImageView.class);
    view2131690131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vacancy_detail_head = Utils.findRequiredViewAsType(source, R.id.vacancy_detail_head, "field 'vacancy_detail_head'", RelativeLayout.class);
    target.vacancy_detail_pop = Utils.findRequiredViewAsType(source, R.id.vacancy_detail_pop, "field 'vacancy_detail_pop'", CustomExpandTabView.class);
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", RelativeLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared at the end, so a second call finds it null and throws instead of touching
    // released views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity stops holding its views.
    target.vacancy_detail_back = null;
    target.vacancy_detail_headtext = null;
    target.vacancy_detail_headiv = null;
    target.vacancy_detail_head = null;
    target.vacancy_detail_pop = null;
    target.ivSun = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;

    // The listeners are removed before the stored views are dropped, because these two fields are
    // the only reference to those views here.
    view2131690129.setOnClickListener(null);
    view2131690129 = null;
    view2131690131.setOnClickListener(null);
    view2131690131 = null;

    this.target = null;
  }
}
