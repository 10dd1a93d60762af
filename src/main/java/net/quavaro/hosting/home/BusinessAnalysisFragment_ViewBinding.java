/*
 * Binds a BusinessAnalysisFragment's view fields to views in its layout and later clears them. The
 * constructor looks up each id in source and assigns the typed view to the matching field on
 * target. unbind nulls those same fields and then drops target, so it belongs after construction
 * and only once. A second unbind finds target null and throws.
 */
package net.quavaro.hosting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomListView;
import net.quavaro.hosting.view.MyChart;

public class BusinessAnalysisFragment_ViewBinding<T extends BusinessAnalysisFragment>
        implements Unbinder {
    /**
     * Non-null exactly while the bindings are live; unbind uses it as its guard.
     */
    protected T target;

    @UiThread
    public BusinessAnalysisFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType fails with an exception when the id is absent from
        // source or the view is not of the given class; the quoted field name goes into that
        // message.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", CustomListView.class);
        target.barChart1 = Utils.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart1'", BarChart.class);
        target.barChart2 = Utils.findRequiredViewAsType(source, R.id.barChart2, "field 'barChart2'", BarChart.class);
        target.tvShoufangZhengzu = Utils.findRequiredViewAsType(source, R.id.tv_shoufang_zhengzu, "field 'tvShoufangZhengzu'", TextView.class);
        target.tvShoufangHezu = Utils.findRequiredViewAsType(source, R.id.tv_shoufang_hezu, "field 'tvShoufangHezu'", TextView.class);
        target.tvChufangZhengzu = Utils.findRequiredViewAsType(source, R.id.tv_chufang_zhengzu, "field 'tvChufangZhengzu'", TextView.class);
        target.tvChufangHezu = Utils.findRequiredViewAsType(source, R.id.tv_chufang_hezu, "field 'tvChufangHezu'", TextView.class);
        target.tvMaoliZhengzu = Utils.findRequiredViewAsType(source, R.id.tv_maoli_zhengzu, "field 'tvMaoliZhengzu'", TextView.class);
        target.tvMaoliBaifen1 = Utils.findRequiredViewAsType(source, R.id.tv_maoli_baifen1, "field 'tvMaoliBaifen1'", TextView.class);
        target.tvMaoliHezu = Utils.findRequiredViewAsType(source, R.id.tv_maoli_hezu, "field 'tvMaoliHezu'", TextView.class);
        target.tvMaoliBaifen2 = Utils.findRequiredViewAsType(source, R.id.tv_maoli_baifen2, "field 'tvMaoliBaifen2'", TextView.class);
        target.tvOutCen = Utils.findRequiredViewAsType(source, R.id.tv_out_cen, "field 'tvOutCen'", TextView.class);
        target.barChartVancancy = Utils.findRequiredViewAsType(source, R.id.barChart_vancancy, "field 'barChartVancancy'", BarChart.class);
        target.barChartRentoutsaler = Utils.findRequiredViewAsType(source, R.id.barChart_rentoutsaler, "field 'barChartRentoutsaler'", BarChart.class);
        // The three fields ending in 1 are looked up as MyChart, not BarChart, so their views in
        // the layout must be MyChart instances.
        target.barChartRentoutsaler1 = Utils.findRequiredViewAsType(source, R.id.barChart_rentoutsaler1, "field 'barChartRentoutsaler1'", MyChart.class);
        target.barChartGetinsaler = Utils.findRequiredViewAsType(source, R.id.barChart_getinsaler, "field 'barChartGetinsaler'", BarChart.class);
        target.barChartGetinsaler1 = Utils.findRequiredViewAsType(source, R.id.barChart_getinsaler1, "field 'barChartGetinsaler1'", MyChart.class);
        target.barChartRentoutstore = Utils.findRequiredViewAsType(source, R.id.barChart_rentoutstore, "field 'barChartRentoutstore'", BarChart.class);
        target.barChartRentoutstore1 = Utils.findRequiredViewAsType(source, R.id.barChart_rentoutstore1, "field 'barChartRentoutstore1'", MyChart.class);
        target.barChartGetinstore = Utils.findRequiredViewAsType(source, R.id.barChart_getinstore, "field 'barChartGetinstore'", BarChart.class);
        target.barChartGetinstore1 = Utils.findRequiredViewAsType(source, R.id.barChart_getinstore1, "field 'barChartGetinstore1'", MyChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets one null check guard every assignment below; it is null
        // after a previous unbind.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields means the fragment no longer holds these views; any access to
        // the fields afterwards yields null.
        target.listview = null;
        target.barChart1 = null;
        target.barChart2 = null;
        target.tvShoufangZhengzu = null;
        target.tvShoufangHezu = null;
        target.tvChufangZhengzu = null;
        target.tvChufangHezu = null;
        target.tvMaoliZhengzu = null;
        target.tvMaoliBaifen1 = null;
        target.tvMaoliHezu = null;
        target.tvMaoliBaifen2 = null;
        target.tvOutCen = null;
        target.barChartVancancy = null;
        target.barChartRentoutsaler = null;
        target.barChartRentoutsaler1 = null;
        target.barChartGetinsaler = null;
        target.barChartGetinsaler1 = null;
        target.barChartRentoutstore = null;
        target.barChartRentoutstore1 = null;
        target.barChartGetinstore = null;
        target.barChartGetinstore1 = null;

        // Clearing target last makes any later unbind call hit the IllegalStateException above.
        this.target = null;
    }
}
