/*
 * Connects an Activity_Renewal screen to the views of its layout. The constructor finds each view
 * by id under a source view, checks its type, stores it in the matching field of the target, and
 * gives twelve of them a click listener that sends every click to the target's single
 * onViewClicked method. Those twelve views are also kept in private fields of this object so that
 * unbind can detach their listeners later. The expected order is one construction after the layout
 * exists, then one unbind when the views are no longer needed; calling unbind a second time
 * throws.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

/**
 * Implements ButterKnife's Unbinder for Activity_Renewal or any subclass of it. Because the
 * constructor writes the target's fields directly, each bound field must stay visible to this
 * class and must not become private.
 */
public class Activity_Renewal_ViewBinding<T extends Activity_Renewal> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then treats null as the
   * sign that the bindings are already cleared.
   */
  protected T target;

  /**
   * Holds the activity_renewal_starttime view so that unbind can remove its click listener; each
   * of the other view fields below does the same for one clickable view.
   */
  private View view2131690220;

  /**
   * The activity_renewal_endtime view.
   */
  private View view2131690232;

  /**
   * The activity_renewal_save_tv view.
   */
  private View view2131690286;

  /**
   * The first of the four constract_selection views; this field and the next three follow them in
   * order from 1 to 4.
   */
  private View view2131690228;

  private View view2131690229;

  private View view2131690230;

  private View view2131690231;

  /**
   * The first of the four payway_selection views; this field and the next three follow them in
   * order from 1 to 4.
   */
  private View view2131690237;

  private View view2131690238;

  private View view2131690239;

  private View view2131690240;

  /**
   * The saleer_tv view.
   */
  private View view2131690243;

  /**
   * Must run on the main thread. Every lookup is required: a missing id, or a view of the wrong
   * type, throws IllegalStateException with the quoted field description. The constructor then
   * stops partway, and the fields set before the failure keep their values.
   */
  @UiThread
  public Activity_Renewal_ViewBinding(final T target, View source) {
    this.target = target;

    // The header is bound as the custom ComHeader type, so the layout element with this id must be
    // a ComHeader or a subclass of it.
    target.activity_renewal_header = Utils.findRequiredViewAsType(source, R.id.activity_renewal_header, "field 'activity_renewal_header'", ComHeader.class);
    target.activity_renewal_recordtime = Utils.findRequiredViewAsType(source, R.id.activity_renewal_recordtime, "field 'activity_renewal_recordtime'", TextView.class);
    // Views that are both a field and a click target are found with findRequiredView and cast in a
    // second step, because the untyped view is also needed for the listener and for unbind. The
    // description names both the field and the method, so an error for a missing view mentions
    // both.
    View view = Utils.findRequiredView(source, R.id.activity_renewal_starttime, "field 'activity_renewal_starttime' and method 'onViewClicked'");
    target.activity_renewal_starttime = Utils.castView(view, R.id.activity_renewal_starttime, "field 'activity_renewal_starttime'", TextView.class);
    // Without this reference, unbind could not remove the listener set on the next line.
    view2131690220 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled and re-enabled on the main thread. It passes the clicked view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here target is the final constructor parameter captured by this listener, not
        // this.target, so the listener keeps the activity reachable until the listener itself is
        // removed. The same handler serves all twelve views, so onViewClicked must tell them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_renewal_endtime, "field 'activity_renewal_endtime' and method 'onViewClicked'");
    target.activity_renewal_endtime = Utils.castView(view, R.id.activity_renewal_endtime, "field 'activity_renewal_endtime'", TextView.class);
    view2131690232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fee and price inputs use the custom CustomInput type instead of EditText, so the layout
    // must declare these ids with that class.
    target.activity_renewal_signprice = Utils.findRequiredViewAsType(source, R.id.activity_renewal_signprice, "field 'activity_renewal_signprice'", CustomInput.class);
    target.activity_renewal_managementfee_et = Utils.findRequiredViewAsType(source, R.id.activity_renewal_managementfee_et, "field 'activity_renewal_managementfee_et'", CustomInput.class);
    target.activity_renewal_prestorefee_et = Utils.findRequiredViewAsType(source, R.id.activity_renewal_prestorefee_et, "field 'activity_renewal_prestorefee_et'", CustomInput.class);
    target.activity_renewal_serverfee_et = Utils.findRequiredViewAsType(source, R.id.activity_renewal_serverfee_et, "field 'activity_renewal_serverfee_et'", CustomInput.class);
    target.activity_renewal_otherfee_et = Utils.findRequiredViewAsType(source, R.id.activity_renewal_otherfee_et, "field 'activity_renewal_otherfee_et'", CustomInput.class);
    target.input_heating_property_cost = Utils.findRequiredViewAsType(source, R.id.input_heating_property_cost, "field 'input_heating_property_cost'", CustomInput.class);
    target.activity_renewal_remark = Utils.findRequiredViewAsType(source, R.id.activity_renewal_remark, "field 'activity_renewal_remark'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.activity_renewal_save_tv, "field 'activity_renewal_save_tv' and method 'onViewClicked'");
    target.activity_renewal_save_tv = Utils.castView(view, R.id.activity_renewal_save_tv, "field 'activity_renewal_save_tv'", TextView.class);
    view2131690286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain EditText fields. Their ids follow the snake_case form of the field name, such as
    // deposit_et for depositEt, while the field names mix camelCase and snake_case.
    target.depositEt = Utils.findRequiredViewAsType(source, R.id.deposit_et, "field 'depositEt'", EditText.class);
    target.ageEt = Utils.findRequiredViewAsType(source, R.id.age_et, "field 'ageEt'", EditText.class);
    target.dianbiaoEt = Utils.findRequiredViewAsType(source, R.id.dianbiao_et, "field 'dianbiaoEt'", EditText.class);
    target.jobEt = Utils.findRequiredViewAsType(source, R.id.job_et, "field 'jobEt'", EditText.class);
    target.qqOrChatEt = Utils.findRequiredViewAsType(source, R.id.qq_or_chat_et, "field 'qqOrChatEt'", EditText.class);
    target.renter_name = Utils.findRequiredViewAsType(source, R.id.renter_name, "field 'renter_name'", EditText.class);
    target.renter_id = Utils.findRequiredViewAsType(source, R.id.renter_id, "field 'renter_id'", EditText.class);
    target.renter_phone = Utils.findRequiredViewAsType(source, R.id.renter_phone, "field 'renter_phone'", EditText.class);
    target.renter_otherphone = Utils.findRequiredViewAsType(source, R.id.renter_otherphone, "field 'renter_otherphone'", EditText.class);
    // A TextView and a LinearLayout bound only as fields; nothing in this class reacts to them.
    target.activityRenewalType = Utils.findRequiredViewAsType(source, R.id.activity_renewal_type, "field 'activityRenewalType'", TextView.class);
    target.depositLl = Utils.findRequiredViewAsType(source, R.id.deposit_ll, "field 'depositLl'", LinearLayout.class);
    // The four constract_selection views are separate clickable options that all feed the same
    // onViewClicked handler; they differ only by id.
    view = Utils.findRequiredView(source, R.id.constract_selection_1, "field 'constract_selection_1' and method 'onViewClicked'");
    target.constract_selection_1 = Utils.castView(view, R.id.constract_selection_1, "field 'constract_selection_1'", TextView.class);
    view2131690228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_2, "field 'constract_selection_2' and method 'onViewClicked'");
    target.constract_selection_2 = Utils.castView(view, R.id.constract_selection_2, "field 'constract_selection_2'", TextView.class);
    view2131690229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_3, "field 'constract_selection_3' and method 'onViewClicked'");
    target.constract_selection_3 = Utils.castView(view, R.id.constract_selection_3, "field 'constract_selection_3'", TextView.class);
    view2131690230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constract_selection_4, "field 'constract_selection_4' and method 'onViewClicked'");
    target.constract_selection_4 = Utils.castView(view, R.id.constract_selection_4, "field 'constract_selection_4'", TextView.class);
    view2131690231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four payway_selection views are wired the same way as the contract options, each with
    // its own stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.payway_selection_1, "field 'payway_selection_1' and method 'onViewClicked'");
    target.payway_selection_1 = Utils.castView(view, R.id.payway_selection_1, "field 'payway_selection_1'", TextView.class);
    view2131690237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_2, "field 'payway_selection_2' and method 'onViewClicked'");
    target.payway_selection_2 = Utils.castView(view, R.id.payway_selection_2, "field 'payway_selection_2'", TextView.class);
    view2131690238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_3, "field 'payway_selection_3' and method 'onViewClicked'");
    target.payway_selection_3 = Utils.castView(view, R.id.payway_selection_3, "field 'payway_selection_3'", TextView.class);
    view2131690239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payway_selection_4, "field 'payway_selection_4' and method 'onViewClicked'");
    target.payway_selection_4 = Utils.castView(view, R.id.payway_selection_4, "field 'payway_selection_4'", TextView.class);
    view2131690240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers bound only as fields, with no listener attached, so unbind only has to set them
    // to null.
    target.renewal_managementfee_ll = Utils.findRequiredViewAsType(source, R.id.renewal_managementfee_ll, "field 'renewal_managementfee_ll'", LinearLayout.class);
    target.renewal_prestorefee_ll = Utils.findRequiredViewAsType(source, R.id.renewal_prestorefee_ll, "field 'renewal_prestorefee_ll'", LinearLayout.class);
    target.renewal_serverfee_ll = Utils.findRequiredViewAsType(source, R.id.renewal_serverfee_ll, "field 'renewal_serverfee_ll'", LinearLayout.class);
    target.renewal_otherfee_ll = Utils.findRequiredViewAsType(source, R.id.renewal_otherfee_ll, "field 'renewal_otherfee_ll'", LinearLayout.class);
    target.third_et = Utils.findRequiredViewAsType(source, R.id.third_et, "field 'third_et'", EditText.class);
    target.renewal_third_ll = Utils.findRequiredViewAsType(source, R.id.renewal_third_ll, "field 'renewal_third_ll'", LinearLayout.class);
    target.personnum_et = Utils.findRequiredViewAsType(source, R.id.personnum_et, "field 'personnum_et'", EditText.class);
    target.renewal_person_ll = Utils.findRequiredViewAsType(source, R.id.renewal_person_ll, "field 'renewal_person_ll'", LinearLayout.class);
    target.renewal_way_ll = Utils.findRequiredViewAsType(source, R.id.renewal_way_ll, "field 'renewal_way_ll'", LinearLayout.class);
    target.address_et = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'address_et'", EditText.class);
    target.renewal_coaddress_ll = Utils.findRequiredViewAsType(source, R.id.renewal_coaddress_ll, "field 'renewal_coaddress_ll'", LinearLayout.class);
    target.renewal_job_ll = Utils.findRequiredViewAsType(source, R.id.renewal_job_ll, "field 'renewal_job_ll'", LinearLayout.class);
    target.renewal_qq_ll = Utils.findRequiredViewAsType(source, R.id.renewal_qq_ll, "field 'renewal_qq_ll'", LinearLayout.class);
    target.gate_et = Utils.findRequiredViewAsType(source, R.id.gate_et, "field 'gate_et'", EditText.class);
    target.renewal_gate_ll = Utils.findRequiredViewAsType(source, R.id.renewal_gate_ll, "field 'renewal_gate_ll'", LinearLayout.class);
    target.renewalAgeLl = Utils.findRequiredViewAsType(source, R.id.renewal_age_ll, "field 'renewalAgeLl'", LinearLayout.class);
    target.renewalSexLl = Utils.findRequiredViewAsType(source, R.id.renewal_sex_ll, "field 'renewalSexLl'", LinearLayout.class);
    target.renewalElecLl = Utils.findRequiredViewAsType(source, R.id.renewal_elec_ll, "field 'renewalElecLl'", LinearLayout.class);
    target.renewalWholeLl = Utils.findRequiredViewAsType(source, R.id.renewal_whole_ll, "field 'renewalWholeLl'", LinearLayout.class);
    target.renewalShareLl = Utils.findRequiredViewAsType(source, R.id.renewal_share_ll, "field 'renewalShareLl'", LinearLayout.class);
    // The last clickable view, bound in the same pattern as those above.
    view = Utils.findRequiredView(source, R.id.saleer_tv, "field 'saleerTv' and method 'onViewClicked'");
    target.saleerTv = Utils.castView(view, R.id.saleer_tv, "field 'saleerTv'", TextView.class);
    view2131690243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CustomInput fields for contact and second-person details; all of them are required like
    // every other lookup here.
    target.qqnum = Utils.findRequiredViewAsType(source, R.id.qqnum, "field 'qqnum'", CustomInput.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomInput.class);
    target.emergency = Utils.findRequiredViewAsType(source, R.id.emergency, "field 'emergency'", CustomInput.class);
    target.emergencyphone = Utils.findRequiredViewAsType(source, R.id.emergencyphone, "field 'emergencyphone'", CustomInput.class);
    target.wechart = Utils.findRequiredViewAsType(source, R.id.wechart, "field 'wechart'", CustomInput.class);
    // The field name differs from its id: address_rent is bound to R.id.address, and the error
    // text uses the field name address_rent, not the id.
    target.address_rent = Utils.findRequiredViewAsType(source, R.id.address, "field 'address_rent'", CustomInput.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", CustomInput.class);
    target.othername = Utils.findRequiredViewAsType(source, R.id.othername, "field 'othername'", CustomInput.class);
    target.otherphone = Utils.findRequiredViewAsType(source, R.id.otherphone, "field 'otherphone'", CustomInput.class);
    target.otheridcard = Utils.findRequiredViewAsType(source, R.id.otheridcard, "field 'otheridcard'", CustomInput.class);
    target.otherwork = Utils.findRequiredViewAsType(source, R.id.otherwork, "field 'otherwork'", CustomInput.class);
    target.emergencyrelationother = Utils.findRequiredViewAsType(source, R.id.emergencyrelationother, "field 'emergencyrelationother'", CustomInput.class);
    target.otherqqnumber = Utils.findRequiredViewAsType(source, R.id.otherqqnumber, "field 'otherqqnumber'", CustomInput.class);
    target.otheremail = Utils.findRequiredViewAsType(source, R.id.otheremail, "field 'otheremail'", CustomInput.class);
    target.emergencyother = Utils.findRequiredViewAsType(source, R.id.emergencyother, "field 'emergencyother'", CustomInput.class);
    target.emergencyphoneother = Utils.findRequiredViewAsType(source, R.id.emergencyphoneother, "field 'emergencyphoneother'", CustomInput.class);
    target.renterLl = Utils.findRequiredViewAsType(source, R.id.renter_ll, "field 'renterLl'", LinearLayout.class);
    // The final lookup. The constructor adds nothing after it, so any binding added later has to
    // be added both here and in unbind.
    target.advanceTitleTv = Utils.findRequiredViewAsType(source, R.id.advance_title_tv, "field 'advanceTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check makes a second unbind fail loudly instead of calling setOnClickListener on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every bound field to null stops the activity from holding on to views after
    // unbinding. The list has to match the constructor's assignments one for one.
    target.activity_renewal_header = null;
    target.activity_renewal_recordtime = null;
    target.activity_renewal_starttime = null;
    target.activity_renewal_endtime = null;
    target.activity_renewal_signprice = null;
    target.activity_renewal_managementfee_et = null;
    target.activity_renewal_prestorefee_et = null;
    target.activity_renewal_serverfee_et = null;
    target.activity_renewal_otherfee_et = null;
    target.input_heating_property_cost = null;
    target.activity_renewal_remark = null;
    target.activity_renewal_save_tv = null;
    target.depositEt = null;
    target.ageEt = null;
    target.dianbiaoEt = null;
    target.jobEt = null;
    target.qqOrChatEt = null;
    target.renter_name = null;
    target.renter_id = null;
    target.renter_phone = null;
    target.renter_otherphone = null;
    target.activityRenewalType = null;
    target.depositLl = null;
    target.constract_selection_1 = null;
    target.constract_selection_2 = null;
    target.constract_selection_3 = null;
    target.constract_selection_4 = null;
    target.payway_selection_1 = null;
    target.payway_selection_2 = null;
    target.payway_selection_3 = null;
    target.payway_selection_4 = null;
    target.renewal_managementfee_ll = null;
    target.renewal_prestorefee_ll = null;
    target.renewal_serverfee_ll = null;
    target.renewal_otherfee_ll = null;
    target.third_et = null;
    target.renewal_third_ll = null;
    target.personnum_et = null;
    target.renewal_person_ll = null;
    target.renewal_way_ll = null;
    target.address_et = null;
    target.renewal_coaddress_ll = null;
    target.renewal_job_ll = null;
    target.renewal_qq_ll = null;
    target.gate_et = null;
    target.renewal_gate_ll = null;
    target.renewalAgeLl = null;
    target.renewalSexLl = null;
    target.renewalElecLl = null;
    target.renewalWholeLl = null;
    target.renewalShareLl = null;
    target.saleerTv = null;
    target.qqnum = null;
    target.email = null;
    target.emergency = null;
    target.emergencyphone = null;
    target.wechart = null;
    target.address_rent = null;
    target.career = null;
    target.othername = null;
    target.otherphone = null;
    target.otheridcard = null;
    target.otherwork = null;
    target.emergencyrelationother = null;
    target.otherqqnumber = null;
    target.otheremail = null;
    target.emergencyother = null;
    target.emergencyphoneother = null;
    target.renterLl = null;
    target.advanceTitleTv = null;

    // Each listener holds the constructor's target, so removing it breaks the link from the view
    // back to the activity, which nulling the fields alone does not do. These twelve view fields
    // are non-null here only if the constructor finished; a constructor that threw leaves no
    // binder to unbind.
    view2131690220.setOnClickListener(null);
    view2131690220 = null;
    view2131690232.setOnClickListener(null);
    view2131690232 = null;
    view2131690286.setOnClickListener(null);
    view2131690286 = null;
    view2131690228.setOnClickListener(null);
    view2131690228 = null;
    view2131690229.setOnClickListener(null);
    view2131690229 = null;
    view2131690230.setOnClickListener(null);
    view2131690230 = null;
    view2131690231.setOnClickListener(null);
    view2131690231 = null;
    view2131690237.setOnClickListener(null);
    view2131690237 = null;
    view2131690238.setOnClickListener(null);
    view2131690238 = null;
    view2131690239.setOnClickListener(null);
    view2131690239 = null;
    view2131690240.setOnClickListener(null);
    view2131690240 = null;
    view2131690243.setOnClickListener(null);
    view2131690243 = null;

    // Cleared last, after every field and listener, so that the check at the top rejects any later
    // call.
    this.target = null;
  }
}
