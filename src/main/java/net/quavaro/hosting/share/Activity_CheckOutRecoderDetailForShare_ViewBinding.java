/*
 * Connects the fields of Activity_CheckOutRecoderDetailForShare to views in its layout and undoes
 * that on unbind. The constructor resolves each id under source and stores the view in the
 * matching target field. checkout_pass and checkout_deny also get click listeners, and both call
 * the target's onViewClicked. unbind clears every field, detaches those two listeners and then
 * drops the target, after which a further unbind throws. The fields are assigned directly from
 * this class, so they cannot be private on the activity.
 */
package net.quavaro.hosting.share;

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
 * T lets a subclass of the activity be bound by the same code; target is the only link between
 * this object and the activity.
 */
public class Activity_CheckOutRecoderDetailForShare_ViewBinding<T extends Activity_CheckOutRecoderDetailForShare> implements Unbinder {
  protected T target;

  /**
   * view2131689847 holds the checkout_pass view and view2131689848 holds the checkout_deny view.
   * They are kept so unbind can remove the listeners after the target's fields are nulled.
   */
  private View view2131689847;

  private View view2131689848;

  @UiThread
  public Activity_CheckOutRecoderDetailForShare_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. A missing id, or a view of
    // another class, throws an IllegalStateException whose message uses the quoted field
    // description.
    target.activity_checkoutdetailshare_header = Utils.findRequiredViewAsType(source, R.id.activity_checkoutdetailshare_header, "field 'activity_checkoutdetailshare_header'", ComHeader.class);
    target.checkoutdetailshare_name = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_name, "field 'checkoutdetailshare_name'", TextView.class);
    target.checkoutdetailshare_payment = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_payment, "field 'checkoutdetailshare_payment'", TextView.class);
    target.checkoutdetailshare_starttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_starttime, "field 'checkoutdetailshare_starttime'", TextView.class);
    target.checkoutdetailshare_endtime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_endtime, "field 'checkoutdetailshare_endtime'", TextView.class);
    target.checkoutdetailshare_checkouttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_checkouttime, "field 'checkoutdetailshare_checkouttime'", TextView.class);
    target.checkoutdetailshare_checkoutproperty = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_checkoutproperty, "field 'checkoutdetailshare_checkoutproperty'", TextView.class);
    target.checkoutdetailshare_checkoutreason = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_checkoutreason, "field 'checkoutdetailshare_checkoutreason'", TextView.class);
    target.checkoutdetailshare_waternum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_waternum, "field 'checkoutdetailshare_waternum'", TextView.class);
    target.checkoutdetailshare_elecnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_elecnum, "field 'checkoutdetailshare_elecnum'", TextView.class);
    target.checkoutdetailshare_gasnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_gasnum, "field 'checkoutdetailshare_gasnum'", TextView.class);
    target.checkoutdetailshare_paydeposit = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_paydeposit, "field 'checkoutdetailshare_paydeposit'", TextView.class);
    target.checkoutdetailshare_left = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_left, "field 'checkoutdetailshare_left'", TextView.class);
    target.checkoutdetailshare_leftfor = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_leftfor, "field 'checkoutdetailshare_leftfor'", TextView.class);
    target.checkoutdetailshare_otherback = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_otherback, "field 'checkoutdetailshare_otherback'", TextView.class);
    target.checkoutdetailshare_backfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_backfee, "field 'checkoutdetailshare_backfee'", TextView.class);
    target.checkoutdetailshare_waterfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_waterfee, "field 'checkoutdetailshare_waterfee'", TextView.class);
    target.checkoutdetailshare_elecfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_elecfee, "field 'checkoutdetailshare_elecfee'", TextView.class);
    target.checkoutdetailshare_gasfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_gasfee, "field 'checkoutdetailshare_gasfee'", TextView.class);
    target.checkoutdetailshare_managerfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_managerfee, "field 'checkoutdetailshare_managerfee'", TextView.class);
    target.checkoutdetailshare_rubbishfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_rubbishfee, "field 'checkoutdetailshare_rubbishfee'", TextView.class);
    target.checkoutdetailshare_compensation = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_compensation, "field 'checkoutdetailshare_compensation'", TextView.class);
    target.checkoutdetailshare_cleanfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_cleanfee, "field 'checkoutdetailshare_cleanfee'", TextView.class);
    target.checkoutdetailshare_otherfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_otherfee, "field 'checkoutdetailshare_otherfee'", TextView.class);
    target.checkoutdetailshare_overtimefee = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_overtimefee, "field 'checkoutdetailshare_overtimefee'", TextView.class);
    target.checkoutdetailshare_deduct = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_deduct, "field 'checkoutdetailshare_deduct'", TextView.class);
    target.checkoutdetailshare_backnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_backnum, "field 'checkoutdetailshare_backnum'", TextView.class);
    target.checkoutdetailshare_deductnum = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_deductnum, "field 'checkoutdetailshare_deductnum'", TextView.class);
    target.checkoutdetailshare_deducttrue = Utils.findRequiredViewAsType(source, R.id.checkoutdetailshare_deducttrue, "field 'checkoutdetailshare_deducttrue'", TextView.class);
    // This id needs both a field and a click method. The view is fetched with findRequiredView
    // first and then cast to TextView for the field, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.checkout_pass, "field 'checkoutPass' and method 'onViewClicked'");
    target.checkoutPass = Utils.castView(view, R.id.checkout_pass, "field 'checkoutPass'", TextView.class);
    view2131689847 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores further clicks arriving in
    // quick succession, and then reach onViewClicked with the pressed view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Follows the checkout_pass pattern and reuses the local view variable. onViewClicked receives
    // both buttons, so only its view argument tells them apart.
    view = Utils.findRequiredView(source, R.id.checkout_deny, "field 'checkoutDeny' and method 'onViewClicked'");
    target.checkoutDeny = Utils.castView(view, R.id.checkout_deny, "field 'checkoutDeny'", TextView.class);
    view2131689848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on only fields are bound; none of these views gets a listener.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", LinearLayout.class);
    // findRequiredViewAsType checks advice against CustomInput, as it checks the header against
    // ComHeader, so putting a view of another type under these ids fails here.
    target.advice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'advice'", CustomInput.class);
    target.checkoutState = Utils.findRequiredViewAsType(source, R.id.checkout_state, "field 'checkoutState'", ImageView.class);
    target.oppinion = Utils.findRequiredViewAsType(source, R.id.oppinion, "field 'oppinion'", TextView.class);
    target.checkoutresultstate = Utils.findRequiredViewAsType(source, R.id.checkoutresultstate, "field 'checkoutresultstate'", TextView.class);
    target.checkStateLl = Utils.findRequiredViewAsType(source, R.id.check_state_ll, "field 'checkStateLl'", LinearLayout.class);
    target.checkoutDenyreason = Utils.findRequiredViewAsType(source, R.id.checkout_denyreason, "field 'checkoutDenyreason'", TextView.class);
    // energyRv and checkoutstatusRv are only bound here; their layout managers and adapters are
    // left to the activity.
    target.energyRv = Utils.findRequiredViewAsType(source, R.id.energy_rv, "field 'energyRv'", RecyclerView.class);
    // Each of the four meter image views is bound to its own field.
    target.meterIv1 = Utils.findRequiredViewAsType(source, R.id.meter_iv1, "field 'meterIv1'", ImageView.class);
    target.meterIv2 = Utils.findRequiredViewAsType(source, R.id.meter_iv2, "field 'meterIv2'", ImageView.class);
    target.meterIv3 = Utils.findRequiredViewAsType(source, R.id.meter_iv3, "field 'meterIv3'", ImageView.class);
    target.meterIv4 = Utils.findRequiredViewAsType(source, R.id.meter_iv4, "field 'meterIv4'", ImageView.class);
    target.checkoutdetailPicLl = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_pic_ll, "field 'checkoutdetailPicLl'", LinearLayout.class);
    target.checkoutstatusRv = Utils.findRequiredViewAsType(source, R.id.checkoutstatus_rv, "field 'checkoutstatusRv'", RecyclerView.class);
    target.checkoutstatus = Utils.findRequiredViewAsType(source, R.id.checkoutstatus, "field 'checkoutstatus'", LinearLayout.class);
    target.contentPhone = Utils.findRequiredViewAsType(source, R.id.content_phone_tv, "field 'contentPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is nulled last, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field makes the activity drop its references to the view tree; any activity
    // code that reads these fields after unbind sees null.
    target.activity_checkoutdetailshare_header = null;
    target.checkoutdetailshare_name = null;
    target.checkoutdetailshare_payment = null;
    target.checkoutdetailshare_starttime = null;
    target.checkoutdetailshare_endtime = null;
    target.checkoutdetailshare_checkouttime = null;
    target.checkoutdetailshare_checkoutproperty = null;
    target.checkoutdetailshare_checkoutreason = null;
    target.checkoutdetailshare_waternum = null;
    target.checkoutdetailshare_elecnum = null;
    target.checkoutdetailshare_gasnum = null;
    target.checkoutdetailshare_paydeposit = null;
    target.checkoutdetailshare_left = null;
    target.checkoutdetailshare_leftfor = null;
    target.checkoutdetailshare_otherback = null;
    target.checkoutdetailshare_backfee = null;
    target.checkoutdetailshare_waterfee = null;
    target.checkoutdetailshare_elecfee = null;
    target.checkoutdetailshare_gasfee = null;
    target.checkoutdetailshare_managerfee = null;
    target.checkoutdetailshare_rubbishfee = null;
    target.checkoutdetailshare_compensation = null;
    target.checkoutdetailshare_cleanfee = null;
    target.checkoutdetailshare_otherfee = null;
    target.checkoutdetailshare_overtimefee = null;
    target.checkoutdetailshare_deduct = null;
    target.checkoutdetailshare_backnum = null;
    target.checkoutdetailshare_deductnum = null;
    target.checkoutdetailshare_deducttrue = null;
    // checkoutPass and checkoutDeny are cleared like the other fields, but their listeners stay
    // attached until the steps below.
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
    target.contentPhone = null;

    // The listeners are removed through the binding's own references, because the target fields
    // were nulled above. Each listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    view2131689847.setOnClickListener(null);
    view2131689847 = null;
    view2131689848.setOnClickListener(null);
    view2131689848 = null;

    // Cleared last, so the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
