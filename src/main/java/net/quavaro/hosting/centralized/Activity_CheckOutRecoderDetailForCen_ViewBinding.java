/*
 * Connects a checkout-record detail activity to the views in its layout and undoes that link
 * later. The constructor looks up every view by resource id under a given root and stores it in a
 * matching field on the target activity. Two text views, the pass and deny controls, also get
 * click listeners that forward to the activity's onViewClicked. unbind reverses all of this and
 * may be called only once, after the constructor has run.
 */
package net.quavaro.hosting.centralized;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

/**
 * The type parameter lets the same binder serve any subclass of the activity, since it only
 * touches fields and the click handler declared on the base activity.
 */
public class Activity_CheckOutRecoderDetailForCen_ViewBinding<T extends Activity_CheckOutRecoderDetailForCen> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that it has
   * already run.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installs on the pass view.
   */
  private View view2131689847;

  /**
   * Kept only so unbind can remove the click listener it installs on the deny view.
   */
  private View view2131689848;

  /**
   * Must run on the UI thread, with source being the root that contains every id below. Each
   * required lookup stops with an exception naming the field if the id is absent under source or
   * the view is not of the expected class, so a layout change that drops any of these views fails
   * here rather than later.
   */
  @UiThread
  public Activity_CheckOutRecoderDetailForCen_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for the two views that need both a field and a listener.
    View view;
    // The header is a custom ComHeader view rather than a platform widget, so the layout must
    // declare that exact class at this id.
    target.activity_checkoutdetailcen_header = Utils.findRequiredViewAsType(source, R.id.activity_checkoutdetailcen_header, "field 'activity_checkoutdetailcen_header'", ComHeader.class);
    target.checkoutdetailcen_name = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_name, "field 'checkoutdetailcen_name'", TextView.class);
    target.checkoutdetailcen_payment = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_payment, "field 'checkoutdetailcen_payment'", TextView.class);
    target.checkoutdetailcen_starttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_starttime, "field 'checkoutdetailcen_starttime'", TextView.class);
    target.checkoutdetailcen_endtime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_endtime, "field 'checkoutdetailcen_endtime'", TextView.class);
    target.checkoutdetailcen_checkouttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_checkouttime, "field 'checkoutdetailcen_checkouttime'", TextView.class);
    target.checkoutdetailcen_checkoutproperty = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_checkoutproperty, "field 'checkoutdetailcen_checkoutproperty'", TextView.class);
    target.checkoutdetailcen_waternum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_waternum, "field 'checkoutdetailcen_waternum'", TextView.class);
    target.checkoutdetailcen_elecnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_elecnum, "field 'checkoutdetailcen_elecnum'", TextView.class);
    target.checkoutdetailcen_gasnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_gasnum, "field 'checkoutdetailcen_gasnum'", TextView.class);
    target.checkoutdetailcen_managerpayway = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_managerpayway, "field 'checkoutdetailcen_managerpayway'", TextView.class);
    target.checkoutdetailcen_waterfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_waterfee, "field 'checkoutdetailcen_waterfee'", TextView.class);
    target.checkoutdetailcen_elecfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_elecfee, "field 'checkoutdetailcen_elecfee'", TextView.class);
    target.checkoutdetailcen_gasfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_gasfee, "field 'checkoutdetailcen_gasfee'", TextView.class);
    target.checkoutdetailcen_managerfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_managerfee, "field 'checkoutdetailcen_managerfee'", TextView.class);
    target.checkoutdetailcen_rubbishfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_rubbishfee, "field 'checkoutdetailcen_rubbishfee'", TextView.class);
    target.checkoutdetailcen_compensation = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_compensation, "field 'checkoutdetailcen_compensation'", TextView.class);
    target.checkoutdetailcen_cleanfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_cleanfee, "field 'checkoutdetailcen_cleanfee'", TextView.class);
    target.checkoutdetailcen_defaultfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_defaultfee, "field 'checkoutdetailcen_defaultfee'", TextView.class);
    target.checkoutdetailcen_overtimefee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_overtimefee, "field 'checkoutdetailcen_overtimefee'", TextView.class);
    target.checkoutdetailcen_deducttotal = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_deducttotal, "field 'checkoutdetailcen_deducttotal'", TextView.class);
    target.checkoutdetailcen_payback = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_payback, "field 'checkoutdetailcen_payback'", TextView.class);
    target.checkoutdetailcen_deduct = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_deduct, "field 'checkoutdetailcen_deduct'", TextView.class);
    target.checkoutdetailcen_paybacktrue = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_paybacktrue, "field 'checkoutdetailcen_paybacktrue'", TextView.class);
    target.checkoutdetailcen_checkoutreason = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_checkoutreason, "field 'checkoutdetailcen_checkoutreason'", TextView.class);
    target.checkoutdetailcen_remark = Utils.findRequiredViewAsType(source, R.id.checkoutdetailcen_remark, "field 'checkoutdetailcen_remark'", TextView.class);
    // Looked up as a plain View first because the same instance is both cast into the field and
    // given a listener. The description string names the field and the handler so that a failed
    // lookup reports both.
    view = Utils.findRequiredView(source, R.id.checkout_pass, "field 'checkoutPass' and method 'onViewClicked'");
    target.checkoutPass = Utils.castView(view, R.id.checkout_pass, "field 'checkoutPass'", TextView.class);
    // Stored so that unbind can later remove the listener set on this view.
    view2131689847 = view;
    // A debouncing listener drops extra clicks that arrive in quick succession, so one tap cannot
    // trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so one handler on the activity receives
        // clicks from both the pass and deny controls.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the pass control: a plain lookup, a cast into the field, a stored reference
    // and a shared click handler.
    view = Utils.findRequiredView(source, R.id.checkout_deny, "field 'checkoutDeny' and method 'onViewClicked'");
    target.checkoutDeny = Utils.castView(view, R.id.checkout_deny, "field 'checkoutDeny'", TextView.class);
    view2131689848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound as fields only, with no listeners, so unbind has nothing to
    // detach for them.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", LinearLayout.class);
    // advice is a CustomInput, a project class, so the view at this id must be of that type.
    target.advice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'advice'", CustomInput.class);
    target.checkoutState = Utils.findRequiredViewAsType(source, R.id.checkout_state, "field 'checkoutState'", ImageView.class);
    target.oppinion = Utils.findRequiredViewAsType(source, R.id.oppinion, "field 'oppinion'", TextView.class);
    target.checkoutresultstate = Utils.findRequiredViewAsType(source, R.id.checkoutresultstate, "field 'checkoutresultstate'", TextView.class);
    target.checkStateLl = Utils.findRequiredViewAsType(source, R.id.check_state_ll, "field 'checkStateLl'", LinearLayout.class);
    target.checkoutDenyreason = Utils.findRequiredViewAsType(source, R.id.checkout_denyreason, "field 'checkoutDenyreason'", TextView.class);
    // Only the RecyclerView reference is bound here; no adapter or layout manager is attached in
    // this class.
    target.energyRv = Utils.findRequiredViewAsType(source, R.id.energy_rv, "field 'energyRv'", RecyclerView.class);
    // The four meter images are bound one by one under separate ids rather than as a list.
    target.meterIv1 = Utils.findRequiredViewAsType(source, R.id.meter_iv1, "field 'meterIv1'", ImageView.class);
    target.meterIv2 = Utils.findRequiredViewAsType(source, R.id.meter_iv2, "field 'meterIv2'", ImageView.class);
    target.meterIv3 = Utils.findRequiredViewAsType(source, R.id.meter_iv3, "field 'meterIv3'", ImageView.class);
    target.meterIv4 = Utils.findRequiredViewAsType(source, R.id.meter_iv4, "field 'meterIv4'", ImageView.class);
    target.checkoutdetailPicLl = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_pic_ll, "field 'checkoutdetailPicLl'", LinearLayout.class);
    target.checkoutstatusRv = Utils.findRequiredViewAsType(source, R.id.checkoutstatus_rv, "field 'checkoutstatusRv'", RecyclerView.class);
    target.checkoutstatus = Utils.findRequiredViewAsType(source, R.id.checkoutstatus, "field 'checkoutstatus'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or these fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field itself is cleared at the end of this method.
    T target = this.target;
    // A second call finds target already null and throws, so unbind works only once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field releases the activity's references to the view hierarchy. Each
    // field set in the constructor has a matching line below, so a field added there needs one
    // here too.
    target.activity_checkoutdetailcen_header = null;
    target.checkoutdetailcen_name = null;
    target.checkoutdetailcen_payment = null;
    target.checkoutdetailcen_starttime = null;
    target.checkoutdetailcen_endtime = null;
    target.checkoutdetailcen_checkouttime = null;
    target.checkoutdetailcen_checkoutproperty = null;
    target.checkoutdetailcen_waternum = null;
    target.checkoutdetailcen_elecnum = null;
    target.checkoutdetailcen_gasnum = null;
    target.checkoutdetailcen_managerpayway = null;
    target.checkoutdetailcen_waterfee = null;
    target.checkoutdetailcen_elecfee = null;
    target.checkoutdetailcen_gasfee = null;
    target.checkoutdetailcen_managerfee = null;
    target.checkoutdetailcen_rubbishfee = null;
    target.checkoutdetailcen_compensation = null;
    target.checkoutdetailcen_cleanfee = null;
    target.checkoutdetailcen_defaultfee = null;
    target.checkoutdetailcen_overtimefee = null;
    target.checkoutdetailcen_deducttotal = null;
    target.checkoutdetailcen_payback = null;
    target.checkoutdetailcen_deduct = null;
    target.checkoutdetailcen_paybacktrue = null;
    target.checkoutdetailcen_checkoutreason = null;
    target.checkoutdetailcen_remark = null;
    target.checkoutPass = null;
    target.checkoutDeny = null;
    target.check = null;
    target.advice = null;
    target.checkoutState = null;
    target.oppinion = null;
    target.checkoutresultstate = null;
    target.checkStateLl = null;
    target.checkoutDenyreason = null;
    target.energyRv = null;
    target.meterIv1 = null;
    target.meterIv2 = null;
    target.meterIv3 = null;
    target.meterIv4 = null;
    target.checkoutdetailPicLl = null;
    target.checkoutstatusRv = null;
    target.checkoutstatus = null;

    // The anonymous listeners capture target, so they are removed from the views before the stored
    // references are dropped. Otherwise a view that outlives this binder would still point back to
    // the activity.
    view2131689847.setOnClickListener(null);
    view2131689847 = null;
    view2131689848.setOnClickListener(null);
    view2131689848 = null;

    // Set last, after all the work above, so that any later call fails at the guard above.
    this.target = null;
  }
}
