/*
 * Connects a vacancy statistics fragment to the views in its inflated layout. The constructor
 * looks up each view by resource id and stores it directly in a field of the fragment, so those
 * fields cannot be private. unbind reverses this by nulling every one of those fields and then
 * dropping the fragment. Construction must come after the layout exists, and unbind may run only
 * once per binding.
 */
package net.quavaro.hosting.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import net.quavaro.hosting.R;

/**
 * Generic over the fragment type, so the same binder can fill the fields of a subclass. It keeps
 * the fragment until unbind.
 */
public class Statistics_Total_For_Vacancy_Fragment_ViewBinding<T extends Statistics_Total_For_Vacancy_Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks for null here to detect a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of another class
   * ends construction with an exception, and the fields assigned before that point stay set.
   */
  @UiThread
  public Statistics_Total_For_Vacancy_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Nine counters laid out as three rows (whole, share, cen), each with total, reserve and
    // unrent cells.
    target.vacancy_whole_total = Utils.findRequiredViewAsType(source, R.id.vacancy_whole_total, "field 'vacancy_whole_total'", TextView.class);
    target.vacancy_whole_reserve = Utils.findRequiredViewAsType(source, R.id.vacancy_whole_reserve, "field 'vacancy_whole_reserve'", TextView.class);
    target.vacancy_whole_unrent = Utils.findRequiredViewAsType(source, R.id.vacancy_whole_unrent, "field 'vacancy_whole_unrent'", TextView.class);
    target.vacancy_share_total = Utils.findRequiredViewAsType(source, R.id.vacancy_share_total, "field 'vacancy_share_total'", TextView.class);
    target.vacancy_share_reserve = Utils.findRequiredViewAsType(source, R.id.vacancy_share_reserve, "field 'vacancy_share_reserve'", TextView.class);
    target.vacancy_share_unrent = Utils.findRequiredViewAsType(source, R.id.vacancy_share_unrent, "field 'vacancy_share_unrent'", TextView.class);
    target.vacancy_cen_total = Utils.findRequiredViewAsType(source, R.id.vacancy_cen_total, "field 'vacancy_cen_total'", TextView.class);
    target.vacancy_cen_reserve = Utils.findRequiredViewAsType(source, R.id.vacancy_cen_reserve, "field 'vacancy_cen_reserve'", TextView.class);
    target.vacancy_cen_unrent = Utils.findRequiredViewAsType(source, R.id.vacancy_cen_unrent, "field 'vacancy_cen_unrent'", TextView.class);
    // One PieChart followed by six numbered pairs of times and percent TextViews. Adding a seventh
    // pair needs a new id, a new field, and matching lines both here and in unbind.
    target.vacancy_vacancyroundtable_pieChart = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_pieChart, "field 'vacancy_vacancyroundtable_pieChart'", PieChart.class);
    target.vacancy_vacancyroundtable_times1 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times1, "field 'vacancy_vacancyroundtable_times1'", TextView.class);
    target.vacancy_vacancyroundtable_percent1 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent1, "field 'vacancy_vacancyroundtable_percent1'", TextView.class);
    target.vacancy_vacancyroundtable_times2 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times2, "field 'vacancy_vacancyroundtable_times2'", TextView.class);
    target.vacancy_vacancyroundtable_percent2 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent2, "field 'vacancy_vacancyroundtable_percent2'", TextView.class);
    target.vacancy_vacancyroundtable_times3 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times3, "field 'vacancy_vacancyroundtable_times3'", TextView.class);
    target.vacancy_vacancyroundtable_percent3 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent3, "field 'vacancy_vacancyroundtable_percent3'", TextView.class);
    target.vacancy_vacancyroundtable_times4 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times4, "field 'vacancy_vacancyroundtable_times4'", TextView.class);
    target.vacancy_vacancyroundtable_percent4 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent4, "field 'vacancy_vacancyroundtable_percent4'", TextView.class);
    target.vacancy_vacancyroundtable_times5 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times5, "field 'vacancy_vacancyroundtable_times5'", TextView.class);
    target.vacancy_vacancyroundtable_percent5 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent5, "field 'vacancy_vacancyroundtable_percent5'", TextView.class);
    target.vacancy_vacancyroundtable_times6 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_times6, "field 'vacancy_vacancyroundtable_times6'", TextView.class);
    target.vacancy_vacancyroundtable_percent6 = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancyroundtable_percent6, "field 'vacancy_vacancyroundtable_percent6'", TextView.class);
    // Two BarCharts, each bound together with its own TextView under the same name prefix.
    target.vacancy_loss_tv = Utils.findRequiredViewAsType(source, R.id.vacancy_loss_tv, "field 'vacancy_loss_tv'", TextView.class);
    target.vacancy_loss_table = Utils.findRequiredViewAsType(source, R.id.vacancy_loss_table, "field 'vacancy_loss_table'", BarChart.class);
    target.vacancy_vacancypercents_tv = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancypercents_tv, "field 'vacancy_vacancypercents_tv'", TextView.class);
    target.vacancy_vacancypercents_table = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancypercents_table, "field 'vacancy_vacancypercents_table'", BarChart.class);
    target.vacancy_vacancy_detail_iv = Utils.findRequiredViewAsType(source, R.id.vacancy_vacancy_detail_iv, "field 'vacancy_vacancy_detail_iv'", ImageView.class);
    // The three row containers use ids with underscores, such as ll_zhengzu, but camel-case
    // fields, such as llZhengzu. The quoted string only names the field in the failure message.
    target.llZhengzu = Utils.findRequiredViewAsType(source, R.id.ll_zhengzu, "field 'llZhengzu'", LinearLayout.class);
    target.llHezu = Utils.findRequiredViewAsType(source, R.id.ll_hezu, "field 'llHezu'", LinearLayout.class);
    target.llJizhong = Utils.findRequiredViewAsType(source, R.id.ll_jizhong, "field 'llJizhong'", LinearLayout.class);
  }

  /**
   * Any override must call this version, as CallSuper requires, so the fragment's view fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of doing nothing, because the first call set target to null
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's references to the views, so the view tree can be
    // released while the fragment lives on. Any use of these fields after unbind sees null.
    target.vacancy_whole_total = null;
    target.vacancy_whole_reserve = null;
    target.vacancy_whole_unrent = null;
    target.vacancy_share_total = null;
    target.vacancy_share_reserve = null;
    target.vacancy_share_unrent = null;
    target.vacancy_cen_total = null;
    target.vacancy_cen_reserve = null;
    target.vacancy_cen_unrent = null;
    target.vacancy_vacancyroundtable_pieChart = null;
    target.vacancy_vacancyroundtable_times1 = null;
    target.vacancy_vacancyroundtable_percent1 = null;
    target.vacancy_vacancyroundtable_times2 = null;
    target.vacancy_vacancyroundtable_percent2 = null;
    target.vacancy_vacancyroundtable_times3 = null;
    target.vacancy_vacancyroundtable_percent3 = null;
    target.vacancy_vacancyroundtable_times4 = null;
    target.vacancy_vacancyroundtable_percent4 = null;
    target.vacancy_vacancyroundtable_times5 = null;
    target.vacancy_vacancyroundtable_percent5 = null;
    target.vacancy_vacancyroundtable_times6 = null;
    target.vacancy_vacancyroundtable_percent6 = null;
    target.vacancy_loss_tv = null;
    target.vacancy_loss_table = null;
    target.vacancy_vacancypercents_tv = null;
    target.vacancy_vacancypercents_table = null;
    target.vacancy_vacancy_detail_iv = null;
    target.llZhengzu = null;
    target.llHezu = null;
    target.llJizhong = null;

    // Setting target to null last releases the fragment and makes any later unbind fail the check
    // above.
    this.target = null;
  }
}
