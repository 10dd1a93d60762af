/*
 * Connects the delivery order detail activity to its layout. The constructor looks up every view
 * by id in source and stores it in a field of target. On seven clickable views it also installs
 * debounced listeners that forward to target.onViewClicked. unbind reverses this: it clears the
 * fields, detaches the listeners and drops target. The constructor must run on the UI thread, and
 * unbind may be called once after it.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.ComHeader;

/**
 * Bound to the activity type, so each target field assigned below must exist there with a
 * compatible type.
 */
public class Activity_Whole_DeliveryOrderDetail_ViewBinding<T extends Activity_Whole_DeliveryOrderDetail> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which also treats null here as the sign that
     * bindings are already cleared.
     */
    protected T target;

    /**
     * Keeps the seven views that get listeners, so unbind can detach them without searching the
     * hierarchy again.
     */
    private View signView;
    private View uploadPicView;
    private View changeView;
    private View deleteView;
    private View idPicView;
    private View checkPassView;
    private View checkRefuseView;

    /**
     * Each required lookup fails at once if the id is missing from source or has the wrong type,
     * and the quoted description names the field in that error. A layout change therefore shows up
     * when the screen is created, not later as a null field.
     */
    @UiThread
    public Activity_Whole_DeliveryOrderDetail_ViewBinding(final T target, View source) {
        this.target = target;

        // The header, the name and time texts, and the five RecyclerViews are bound as fields
        // only; no listeners go on them here.
        target.deliveryorderdetai_remark_header = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_remark_header, "field 'deliveryorderdetai_remark_header'", ComHeader.class);
        target.deliveryorderdetai_name_tv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_name_tv, "field 'deliveryorderdetai_name_tv'", TextView.class);
        target.deliveryorderdetai_time_tv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_time_tv, "field 'deliveryorderdetai_time_tv'", TextView.class);
        target.deliveryorderdetai_electricappliance_rv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_electricappliance_rv, "field 'deliveryorderdetai_electricappliance_rv'", RecyclerView.class);
        target.deliveryorderdetai_furniture_rv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_furniture_rv, "field 'deliveryorderdetai_furniture_rv'", RecyclerView.class);
        target.deliveryorderdetai_lamps_rv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_lamps_rv, "field 'deliveryorderdetai_lamps_rv'", RecyclerView.class);
        target.deliveryorderdetai_other_rv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_other_rv, "field 'deliveryorderdetai_other_rv'", RecyclerView.class);
        target.deliveryorderdetai_infrastructure_rv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_infrastructure_rv, "field 'deliveryorderdetai_infrastructure_rv'", RecyclerView.class);
        target.deliveryorderdetai_companypic = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_companypic, "field 'deliveryorderdetai_companypic'", ImageView.class);
        target.deliveryorderdetai_signpic = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_signpic, "field 'deliveryorderdetai_signpic'", ImageView.class);
        target.deliveryorderdetai_sign_ll = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_sign_ll, "field 'deliveryorderdetai_sign_ll'", LinearLayout.class);
        target.deliveryorderdetai_gv = Utils.findRequiredViewAsType(source, R.id.deliveryorderdetai_gv, "field 'deliveryorderdetai_gv'", GridView.class);
        // Clickable views use two steps: the raw view is looked up, then cast for the field. The
        // uncast view can then be stored in signView and given the listener. The local variable
        // view is reused for each later clickable view.
        View view = Utils.findRequiredView(source, R.id.deliveryorderdetai_sign, "field 'deliveryorderdetai_sign' and method 'onViewClicked'");
        target.deliveryorderdetai_sign = Utils.castView(view, R.id.deliveryorderdetai_sign, "field 'deliveryorderdetai_sign'", LinearLayout.class);
        signView = view;
        // The debouncing listener drops further clicks until the reset it posts after a click has
        // run on the main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through, so this one handler serves sign, upload,
                // change, delete, pass and refuse and must tell them apart by that view.
                target.onViewClicked(clickedView);
            }
        });
        // Upload, change and delete follow the same find, cast, store and listen steps as sign,
        // each into its own field.
        view = Utils.findRequiredView(source, R.id.deliveryorderdetai_uploadpic, "field 'deliveryorderdetai_uploadpic' and method 'onViewClicked'");
        target.deliveryorderdetai_uploadpic = Utils.castView(view, R.id.deliveryorderdetai_uploadpic, "field 'deliveryorderdetai_uploadpic'", LinearLayout.class);
        uploadPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.deliveryorderdetai_change, "field 'deliveryorderdetai_change' and method 'onViewClicked'");
        target.deliveryorderdetai_change = Utils.castView(view, R.id.deliveryorderdetai_change, "field 'deliveryorderdetai_change'", LinearLayout.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.deliveryorderdetai_delete, "field 'deliveryorderdetai_delete' and method 'onViewClicked'");
        target.deliveryorderdetai_delete = Utils.castView(view, R.id.deliveryorderdetai_delete, "field 'deliveryorderdetai_delete'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.deliverorderdetail_infrastructure_remark = Utils.findRequiredViewAsType(source, R.id.deliverorderdetail_infrastructure_remark, "field 'deliverorderdetail_infrastructure_remark'", TextView.class);
        // This clickable view is cast to ImageView, unlike the LinearLayout buttons around it.
        view = Utils.findRequiredView(source, R.id.deliveryorderdetai_idpic, "field 'deliveryorderdetaiIdpic' and method 'onViewClicked'");
        target.deliveryorderdetaiIdpic = Utils.castView(view, R.id.deliveryorderdetai_idpic, "field 'deliveryorderdetaiIdpic'", ImageView.class);
        idPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the no-argument onViewClicked, so this handler does not receive the
                // clicked view, unlike the other six.
                target.onViewClicked();
            }
        });
        // Section containers are bound without listeners; the activity works on them through these
        // fields.
        target.electricapplianceLl = Utils.findRequiredViewAsType(source, R.id.electricappliance_ll, "field 'electricapplianceLl'", LinearLayout.class);
        target.furnitureLl = Utils.findRequiredViewAsType(source, R.id.furniture_ll, "field 'furnitureLl'", LinearLayout.class);
        target.lampsLl = Utils.findRequiredViewAsType(source, R.id.lamps_ll, "field 'lampsLl'", LinearLayout.class);
        target.otherLl = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'otherLl'", LinearLayout.class);
        target.infrastructureLl = Utils.findRequiredViewAsType(source, R.id.infrastructure_ll, "field 'infrastructureLl'", LinearLayout.class);
        target.check2Ll = Utils.findRequiredViewAsType(source, R.id.check2_ll, "field 'check2Ll'", LinearLayout.class);
        // Pass and refuse are bound like the other buttons and forward to onViewClicked with the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.check_pass_ll, "field 'checkPassLl' and method 'onViewClicked'");
        target.checkPassLl = Utils.castView(view, R.id.check_pass_ll, "field 'checkPassLl'", LinearLayout.class);
        checkPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_refuse_ll, "field 'checkRefuseLl' and method 'onViewClicked'");
        target.checkRefuseLl = Utils.castView(view, R.id.check_refuse_ll, "field 'checkRefuseLl'", LinearLayout.class);
        checkRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining containers and the clean text view are bound as plain fields, with nothing
        // to undo in unbind besides clearing them.
        target.checkLl = Utils.findRequiredViewAsType(source, R.id.check_ll, "field 'checkLl'", LinearLayout.class);
        target.cleanLl = Utils.findRequiredViewAsType(source, R.id.clean_ll, "field 'cleanLl'", LinearLayout.class);
        target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
        target.roompicLl = Utils.findRequiredViewAsType(source, R.id.roompic_ll, "field 'roompicLl'", LinearLayout.class);
        target.deliverorderdetailClean = Utils.findRequiredViewAsType(source, R.id.deliverorderdetail_clean, "field 'deliverorderdetailClean'", TextView.class);
    }

    /**
     * Subclasses that override this must call it, or the fields and listeners stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of dereferencing the already-cleared view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field stops the activity from pointing at views once bindings are
        // released, and any use of them after this gets null.
        target.deliveryorderdetai_remark_header = null;
        target.deliveryorderdetai_name_tv = null;
        target.deliveryorderdetai_time_tv = null;
        target.deliveryorderdetai_electricappliance_rv = null;
        target.deliveryorderdetai_furniture_rv = null;
        target.deliveryorderdetai_lamps_rv = null;
        target.deliveryorderdetai_other_rv = null;
        target.deliveryorderdetai_infrastructure_rv = null;
        target.deliveryorderdetai_companypic = null;
        target.deliveryorderdetai_signpic = null;
        target.deliveryorderdetai_sign_ll = null;
        target.deliveryorderdetai_gv = null;
        target.deliveryorderdetai_sign = null;
        target.deliveryorderdetai_uploadpic = null;
        target.deliveryorderdetai_change = null;
        target.deliveryorderdetai_delete = null;
        target.deliverorderdetail_infrastructure_remark = null;
        target.deliveryorderdetaiIdpic = null;
        target.electricapplianceLl = null;
        target.furnitureLl = null;
        target.lampsLl = null;
        target.otherLl = null;
        target.infrastructureLl = null;
        target.check2Ll = null;
        target.checkPassLl = null;
        target.checkRefuseLl = null;
        target.checkLl = null;
        target.cleanLl = null;
        target.remarkLl = null;
        target.roompicLl = null;
        target.deliverorderdetailClean = null;

        // The anonymous listeners capture target, so each is detached from its view before the
        // view reference is dropped, which frees the views from holding the activity.
        signView.setOnClickListener(null);
        signView = null;
        uploadPicView.setOnClickListener(null);
        uploadPicView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        idPicView.setOnClickListener(null);
        idPicView = null;
        checkPassView.setOnClickListener(null);
        checkPassView = null;
        checkRefuseView.setOnClickListener(null);
        checkRefuseView = null;

        // Set last so the guard above rejects any further call.
        this.target = null;
    }
}
