/*
 * Binds an Activity_CheckOutRecoderDetailForWhole instance to forty-nine views under a root view.
 * The constructor looks each view up by id, checks it against the declared class and assigns it to
 * a target field. Most are TextViews for names, dates and fee lines, plus image, list and input
 * views. Six of them (meter_iv1 to meter_iv4, checkout_pass, checkout_deny) also get debouncing
 * click listeners that all forward to target.onViewClicked. unbind clears all forty-nine fields,
 * removes the six listeners and drops target, and a second call throws.
 */
package net.quavaro.hosting.whole;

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

public class Activity_CheckOutRecoderDetailForWhole_ViewBinding<T extends Activity_CheckOutRecoderDetailForWhole> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads a null value as already cleared and
   * throws.
   */
  protected T target;

  /**
   * These six fields each keep one clickable view, in declaration order: meter_iv1 to meter_iv4,
   * then checkout_pass, then checkout_deny. unbind uses them to detach the listeners without
   * relying on target fields it has already nulled.
   */
  private View view2131689839;

  private View view2131689840;

  private View view2131689841;

  private View view2131689842;

  private View view2131689847;

  private View view2131689848;

  @UiThread
  public Activity_CheckOutRecoderDetailForWhole_ViewBinding(final T target, View source) {
    this.target = target;

    // The header is requested as ComHeader, so the id must resolve to that class or a subclass, or
    // the cast check throws.
    target.activity_checkoutdetail_header = Utils.findRequiredViewAsType(source, R.id.activity_checkoutdetail_header, "field 'activity_checkoutdetail_header'", ComHeader.class);
    // The next thirty fields are all plain TextViews; this class only stores the references and
    // sets no text on any of them.
    target.checkoutdetail_name = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_name, "field 'checkoutdetail_name'", TextView.class);
    target.checkoutdetail_payment = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_payment, "field 'checkoutdetail_payment'", TextView.class);
    target.checkoutdetail_starttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_starttime, "field 'checkoutdetail_starttime'", TextView.class);
    target.checkoutdetail_endtime = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_endtime, "field 'checkoutdetail_endtime'", TextView.class);
    target.checkoutdetail_checkouttime = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_checkouttime, "field 'checkoutdetail_checkouttime'", TextView.class);
    target.checkoutdetail_checkoutproperty = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_checkoutproperty, "field 'checkoutdetail_checkoutproperty'", TextView.class);
    target.checkoutdetail_checkoutreason = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_checkoutreason, "field 'checkoutdetail_checkoutreason'", TextView.class);
    target.checkoutdetail_fixandreparation = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_fixandreparation, "field 'checkoutdetail_fixandreparation'", TextView.class);
    target.checkoutdetail_paydeposit = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_paydeposit, "field 'checkoutdetail_paydeposit'", TextView.class);
    target.checkoutdetail_left = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_left, "field 'checkoutdetail_left'", TextView.class);
    target.checkoutdetail_tvfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_tvfee, "field 'checkoutdetail_tvfee'", TextView.class);
    target.checkoutdetail_forwaterfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_forwaterfee, "field 'checkoutdetail_forwaterfee'", TextView.class);
    target.checkoutdetail_forelecfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_forelecfee, "field 'checkoutdetail_forelecfee'", TextView.class);
    target.checkoutdetail_forgasfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_forgasfee, "field 'checkoutdetail_forgasfee'", TextView.class);
    target.checkoutdetail_formanagerfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_formanagerfee, "field 'checkoutdetail_formanagerfee'", TextView.class);
    target.checkoutdetail_backfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_backfee, "field 'checkoutdetail_backfee'", TextView.class);
    target.checkoutdetail_waterfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_waterfee, "field 'checkoutdetail_waterfee'", TextView.class);
    target.checkoutdetail_elecfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_elecfee, "field 'checkoutdetail_elecfee'", TextView.class);
    target.checkoutdetail_gasfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_gasfee, "field 'checkoutdetail_gasfee'", TextView.class);
    target.checkoutdetail_forfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_forfee, "field 'checkoutdetail_forfee'", TextView.class);
    target.checkoutdetail_energyfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_energyfee, "field 'checkoutdetail_energyfee'", TextView.class);
    target.checkoutdetail_default = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_default, "field 'checkoutdetail_default'", TextView.class);
    target.checkoutdetail_rubbish = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_rubbish, "field 'checkoutdetail_rubbish'", TextView.class);
    target.checkoutdetail_clean = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_clean, "field 'checkoutdetail_clean'", TextView.class);
    target.checkoutdetail_fix = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_fix, "field 'checkoutdetail_fix'", TextView.class);
    target.checkoutdetail_otherfee = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_otherfee, "field 'checkoutdetail_otherfee'", TextView.class);
    target.checkoutdetail_overtime = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_overtime, "field 'checkoutdetail_overtime'", TextView.class);
    target.checkoutdetail_debt = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_debt, "field 'checkoutdetail_debt'", TextView.class);
    target.checkoutdetail_otherfeetotal = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_otherfeetotal, "field 'checkoutdetail_otherfeetotal'", TextView.class);
    target.checkoutdetail_backtotal = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_backtotal, "field 'checkoutdetail_backtotal'", TextView.class);
    // The view is fetched untyped first, so the same object is both cast into target.meterIv1 and
    // kept in view2131689839 for unbind.
    View view = Utils.findRequiredView(source, R.id.meter_iv1, "field 'meterIv1' and method 'onViewClicked'");
    target.meterIv1 = Utils.castView(view, R.id.meter_iv1, "field 'meterIv1'", ImageView.class);
    view2131689839 = view;
    // The listener captures target, and all six clickable views call the same onViewClicked, so
    // that method receives the tapped view and must branch on it. The debouncing base drops a
    // click that arrives before the re-enable posted by the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meter_iv2, "field 'meterIv2' and method 'onViewClicked'");
    target.meterIv2 = Utils.castView(view, R.id.meter_iv2, "field 'meterIv2'", ImageView.class);
    view2131689840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meter_iv3, "field 'meterIv3' and method 'onViewClicked'");
    target.meterIv3 = Utils.castView(view, R.id.meter_iv3, "field 'meterIv3'", ImageView.class);
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meter_iv4, "field 'meterIv4' and method 'onViewClicked'");
    target.meterIv4 = Utils.castView(view, R.id.meter_iv4, "field 'meterIv4'", ImageView.class);
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkoutdetail_pic_ll = Utils.findRequiredViewAsType(source, R.id.checkoutdetail_pic_ll, "field 'checkoutdetail_pic_ll'", LinearLayout.class);
    // Only the RecyclerView reference is stored; no adapter or layout manager is set here, so none
    // of its items show until something else supplies them.
    target.checkoutstatusRv = Utils.findRequiredViewAsType(source, R.id.checkoutstatus_rv, "field 'checkoutstatusRv'", RecyclerView.class);
    target.checkoutstatus = Utils.findRequiredViewAsType(source, R.id.checkoutstatus, "field 'checkoutstatus'", LinearLayout.class);
    // checkout_pass and checkout_deny are bound as TextViews yet made clickable, and they feed the
    // same onViewClicked as the four meter images.
    view = Utils.findRequiredView(source, R.id.checkout_pass, "field 'checkoutPass' and method 'onViewClicked'");
    target.checkoutPass = Utils.castView(view, R.id.checkout_pass, "field 'checkoutPass'", TextView.class);
    view2131689847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkout_deny, "field 'checkoutDeny' and method 'onViewClicked'");
    target.checkoutDeny = Utils.castView(view, R.id.checkout_deny, "field 'checkoutDeny'", TextView.class);
    view2131689848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", LinearLayout.class);
    target.energyRv = Utils.findRequiredViewAsType(source, R.id.energy_rv, "field 'energyRv'", RecyclerView.class);
    // advice is requested as CustomInput, the same class used for the inputs in the follow-up
    // screen's binding.
    target.advice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'advice'", CustomInput.class);
    target.checkoutState = Utils.findRequiredViewAsType(source, R.id.checkout_state, "field 'checkoutState'", ImageView.class);
    target.checkoutDenyreason = Utils.findRequiredViewAsType(source, R.id.checkout_denyreason, "field 'checkoutDenyreason'", TextView.class);
    target.oppinion = Utils.findRequiredViewAsType(source, R.id.oppinion, "field 'oppinion'", TextView.class);
    target.checkoutresultstate = Utils.findRequiredViewAsType(source, R.id.checkoutresultstate, "field 'checkoutresultstate'", TextView.class);
    target.checkStateLl = Utils.findRequiredViewAsType(source, R.id.check_state_ll, "field 'checkStateLl'", LinearLayout.class);
    // The field name differs from the id. For example, a missing content_phone_tv is reported with
    // the text "field 'contentPhone'", so trace such an error by the id.
    target.contentPhone = Utils.findRequiredViewAsType(source, R.id.content_phone_tv, "field 'contentPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind call throws IllegalStateException here because the final step below set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All forty-nine view fields go to null so the target holds no views after unbind; any target
    // code that touches them later sees null.
    target.activity_checkoutdetail_header = null;
    target.checkoutdetail_name = null;
    target.checkoutdetail_payment = null;
    target.checkoutdetail_starttime = null;
    target.checkoutdetail_endtime = null;
    target.checkoutdetail_checkouttime = null;
    target.checkoutdetail_checkoutproperty = null;
    target.checkoutdetail_checkoutreason = null;
    target.checkoutdetail_fixandreparation = null;
    target.checkoutdetail_paydeposit = null;
    target.checkoutdetail_left = null;
    target.checkoutdetail_tvfee = null;
    target.checkoutdetail_forwaterfee = null;
    target.checkoutdetail_forelecfee = null;
    target.checkoutdetail_forgasfee = null;
    target.checkoutdetail_formanagerfee = null;
    target.checkoutdetail_backfee = null;
    target.checkoutdetail_waterfee = null;
    target.checkoutdetail_elecfee = null;
    target.checkoutdetail_gasfee = null;
    target.checkoutdetail_forfee = null;
    target.checkoutdetail_energyfee = null;
    target.checkoutdetail_default = null;
    target.checkoutdetail_rubbish = null;
    target.checkoutdetail_clean = null;
    target.checkoutdetail_fix = null;
    target.checkoutdetail_otherfee = null;
    target.checkoutdetail_overtime = null;
    target.checkoutdetail_debt = null;
    target.checkoutdetail_otherfeetotal = null;
    target.checkoutdetail_backtotal = null;
    target.meterIv1 = null;
    target.meterIv2 = null;
    target.meterIv3 = null;
    target.meterIv4 = null;
    target.checkoutdetail_pic_ll = null;
    target.checkoutstatusRv = null;
    target.checkoutstatus = null;
    target.checkoutPass = null;
    target.checkoutDeny = null;
    target.check = null;
    target.energyRv = null;
    target.advice = null;
    target.checkoutState = null;
    target.checkoutDenyreason = null;
    target.oppinion = null;
    target.checkoutresultstate = null;
    target.checkStateLl = null;
    target.contentPhone = null;

    // The six listeners are removed through the saved views. Each anonymous listener captures
    // target, so leaving them in place would keep the activity reachable from its view tree.
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
    view2131689840.setOnClickListener(null);
    view2131689840 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689847.setOnClickListener(null);
    view2131689847 = null;
    view2131689848.setOnClickListener(null);
    view2131689848 = null;

    // Done last, so the null check above fires on any repeat call.
    this.target = null;
  }
}
