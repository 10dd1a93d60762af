/*
 * Binds views from a statistics layout into fields of a target fragment, and later clears those
 * fields. The constructor looks up each view by resource id under the given root view and assigns
 * it to the matching field of the target, then keeps the target. unbind nulls the same fields and
 * drops the target. The held target is the shared state, non-null from construction until the
 * first unbind, so the only valid order is one construction followed by at most one unbind.
 */
package net.quavaro.hosting.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.RatioView;

public class Statistics_Total_For_Global_Fragment_ViewBinding<T extends Statistics_Total_For_Global_Fragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its nullness also records whether the bindings
     * are still live.
     */
    protected T target;


    /**
     * Must run on the UI thread, and source must contain every listed id. Each lookup is required,
     * so an absent id or a view of a different type makes the binding fail here.
     */
    @UiThread
    public Statistics_Total_For_Global_Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a lookup fails, so keep it
        // matching the field name when renaming.
        target.rentpriceHousing = Utils.findRequiredViewAsType(source, R.id.rentprice_housing, "field 'rentpriceHousing'", TextView.class);
        target.rentpriceCotenant = Utils.findRequiredViewAsType(source, R.id.rentprice_cotenant, "field 'rentpriceCotenant'", TextView.class);
        target.depositepriceHousing = Utils.findRequiredViewAsType(source, R.id.depositeprice_housing, "field 'depositepriceHousing'", TextView.class);
        target.depositepriceCotenant = Utils.findRequiredViewAsType(source, R.id.depositeprice_cotenant, "field 'depositepriceCotenant'", TextView.class);
        target.depositepriceFocus = Utils.findRequiredViewAsType(source, R.id.depositeprice_focus, "field 'depositepriceFocus'", TextView.class);
        // Each type passed here must agree with both the layout element and the field's declared
        // type in the fragment, or the lookup fails.
        target.sexHousing = Utils.findRequiredViewAsType(source, R.id.sex_housing, "field 'sexHousing'", PieChart.class);
        target.sexCotenant = Utils.findRequiredViewAsType(source, R.id.sex_cotenant, "field 'sexCotenant'", PieChart.class);
        target.sexFocus = Utils.findRequiredViewAsType(source, R.id.sex_focus, "field 'sexFocus'", PieChart.class);
        target.sexNumHousing = Utils.findRequiredViewAsType(source, R.id.sex_num_housing, "field 'sexNumHousing'", TextView.class);
        target.sexNumCotenant = Utils.findRequiredViewAsType(source, R.id.sex_num_cotenant, "field 'sexNumCotenant'", TextView.class);
        target.sexNumFocus = Utils.findRequiredViewAsType(source, R.id.sex_num_focus, "field 'sexNumFocus'", TextView.class);
        target.ageHousing = Utils.findRequiredViewAsType(source, R.id.age_housing, "field 'ageHousing'", TextView.class);
        target.ageCotenant = Utils.findRequiredViewAsType(source, R.id.age_cotenant, "field 'ageCotenant'", TextView.class);
        target.ageFocus = Utils.findRequiredViewAsType(source, R.id.age_focus, "field 'ageFocus'", TextView.class);
        target.rentperiodHousing = Utils.findRequiredViewAsType(source, R.id.rentperiod_housing, "field 'rentperiodHousing'", TextView.class);
        target.rentperiodCotenant = Utils.findRequiredViewAsType(source, R.id.rentperiod_cotenant, "field 'rentperiodCotenant'", TextView.class);
        target.rentperiodFocus = Utils.findRequiredViewAsType(source, R.id.rentperiod_focus, "field 'rentperiodFocus'", TextView.class);
        target.banking = Utils.findRequiredViewAsType(source, R.id.banking, "field 'banking'", HorizontalBarChart.class);
        // contArea is bound as a LinearLayout, so the layout element with this id must be a
        // LinearLayout or a subclass of it.
        target.contArea = Utils.findRequiredViewAsType(source, R.id.contArea, "field 'contArea'", LinearLayout.class);
        target.getinpriceHousing = Utils.findRequiredViewAsType(source, R.id.getinprice_housing, "field 'getinpriceHousing'", TextView.class);
        target.getinCotenant = Utils.findRequiredViewAsType(source, R.id.getin_cotenant, "field 'getinCotenant'", TextView.class);
        target.rentoutpriceHousing = Utils.findRequiredViewAsType(source, R.id.rentoutprice_housing, "field 'rentoutpriceHousing'", TextView.class);
        target.rentoutpriceCotenant = Utils.findRequiredViewAsType(source, R.id.rentoutprice_cotenant, "field 'rentoutpriceCotenant'", TextView.class);
        // ratio1 through ratio3 are looked up as the project's RatioView, so the layout must
        // declare that class or a subclass for these ids.
        target.ratio1 = Utils.findRequiredViewAsType(source, R.id.ratio1, "field 'ratio1'", RatioView.class);
        target.ratio2 = Utils.findRequiredViewAsType(source, R.id.ratio2, "field 'ratio2'", RatioView.class);
        target.ratio3 = Utils.findRequiredViewAsType(source, R.id.ratio3, "field 'ratio3'", RatioView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field leaves the target holding no references to these views once unbound.
        // Any field added to the constructor needs a matching line here.
        target.rentpriceHousing = null;
        target.rentpriceCotenant = null;
        target.depositepriceHousing = null;
        target.depositepriceCotenant = null;
        target.depositepriceFocus = null;
        target.sexHousing = null;
        target.sexCotenant = null;
        target.sexFocus = null;
        target.sexNumHousing = null;
        target.sexNumCotenant = null;
        target.sexNumFocus = null;
        target.ageHousing = null;
        target.ageCotenant = null;
        target.ageFocus = null;
        target.rentperiodHousing = null;
        target.rentperiodCotenant = null;
        target.rentperiodFocus = null;
        target.banking = null;
        target.contArea = null;
        target.getinpriceHousing = null;
        target.getinCotenant = null;
        target.rentoutpriceHousing = null;
        target.rentoutpriceCotenant = null;
        target.ratio1 = null;
        target.ratio2 = null;
        target.ratio3 = null;

        // Cleared last so that the null check above can detect repeated calls.
        this.target = null;
    }
}
