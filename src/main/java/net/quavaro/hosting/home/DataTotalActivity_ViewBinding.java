/*
 * Butter Knife binding for DataTotalActivity. The constructor looks up each view in source and
 * casts it into the activity's field. For the clickable views it also keeps the view here and
 * routes clicks through a DebouncingOnClickListener to target.onViewClicked. unbind nulls the
 * target's fields, removes the listeners through the kept views and clears target, so a second
 * call throws.
 */
package net.quavaro.hosting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.SelectHeadButton;

/**
 * Binds the fields and click handlers for DataTotalActivity. unbind() reverses every step done here.
 */
public class DataTotalActivity_ViewBinding<T extends DataTotalActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last by unbind. When it is null, the binding is spent.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields, so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View backbtnView;

  private View rightBtnView;

  private View outHoseAchievementView;

  private View renterRenewView;

  private View newRentAchievementView;

  private View renterRenewFocusView;

  private View reveciveRentView;

  private View paymentRentView;

  private View renterArrearsView;

  private View incomeHoseAchievementView;

  private View landlordRenewView;

  @UiThread
  public DataTotalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable entry: it is found once, cast into the field, kept, then
    // given its listener.
    View view;
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    backbtnView = view;
    // All clickable views share target.onViewClicked, which tells them apart by the view passed
    // in. The debouncing listener drops clicks that follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.title_right_btn, "field 'rightBtn'", SelectHeadButton.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // typeDispersalLL, typeFocusLL and textView140 have no click handler, so only their field is
    // set and no view is kept for them.
    target.typeDispersalLL = Utils.findRequiredViewAsType(source, R.id.type_dispersal, "field 'typeDispersalLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.outHoseAchievement, "field 'outHoseAchievement' and method 'onViewClicked'");
    target.outHoseAchievement = Utils.castView(view, R.id.outHoseAchievement, "field 'outHoseAchievement'", TextView.class);
    outHoseAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renter_renew, "field 'renterRenew' and method 'onViewClicked'");
    target.renterRenew = Utils.castView(view, R.id.renter_renew, "field 'renterRenew'", TextView.class);
    renterRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newRentAchievement, "field 'newRentAchievement' and method 'onViewClicked'");
    target.newRentAchievement = Utils.castView(view, R.id.newRentAchievement, "field 'newRentAchievement'", TextView.class);
    newRentAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renter_renew_focus, "field 'renterRenewFocus' and method 'onViewClicked'");
    target.renterRenewFocus = Utils.castView(view, R.id.renter_renew_focus, "field 'renterRenewFocus'", TextView.class);
    renterRenewFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revecive_rent, "field 'reveciveRent' and method 'onViewClicked'");
    target.reveciveRent = Utils.castView(view, R.id.revecive_rent, "field 'reveciveRent'", TextView.class);
    reveciveRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_rent, "field 'paymentRent' and method 'onViewClicked'");
    target.paymentRent = Utils.castView(view, R.id.payment_rent, "field 'paymentRent'", TextView.class);
    paymentRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renter_arrears, "field 'renterArrears' and method 'onViewClicked'");
    target.renterArrears = Utils.castView(view, R.id.renter_arrears, "field 'renterArrears'", TextView.class);
    renterArrearsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.incomeHoseAchievement, "field 'incomeHoseAchievement' and method 'onViewClicked'");
    target.incomeHoseAchievement = Utils.castView(view, R.id.incomeHoseAchievement, "field 'incomeHoseAchievement'", TextView.class);
    incomeHoseAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.landlord_renew, "field 'landlordRenew' and method 'onViewClicked'");
    target.landlordRenew = Utils.castView(view, R.id.landlord_renew, "field 'landlordRenew'", TextView.class);
    landlordRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeFocusLL = Utils.findRequiredViewAsType(source, R.id.type_focus, "field 'typeFocusLL'", LinearLayout.class);
    target.textView140 = Utils.findRequiredViewAsType(source, R.id.textView140, "field 'textView140'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it can call setOnClickListener on kept views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its view references, so the view tree can be freed even if
    // the activity object lives on.
    target.bartop = null;
    target.backbtn = null;
    target.rightBtn = null;
    target.typeDispersalLL = null;
    target.outHoseAchievement = null;
    target.renterRenew = null;
    target.newRentAchievement = null;
    target.renterRenewFocus = null;
    target.reveciveRent = null;
    target.paymentRent = null;
    target.renterArrears = null;
    target.incomeHoseAchievement = null;
    target.landlordRenew = null;
    target.typeFocusLL = null;
    target.textView140 = null;

    // Listeners are removed through the kept views, because the target's matching fields were
    // nulled just above.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    outHoseAchievementView.setOnClickListener(null);
    outHoseAchievementView = null;
    renterRenewView.setOnClickListener(null);
    renterRenewView = null;
    newRentAchievementView.setOnClickListener(null);
    newRentAchievementView = null;
    renterRenewFocusView.setOnClickListener(null);
    renterRenewFocusView = null;
    reveciveRentView.setOnClickListener(null);
    reveciveRentView = null;
    paymentRentView.setOnClickListener(null);
    paymentRentView = null;
    renterArrearsView.setOnClickListener(null);
    renterArrearsView = null;
    incomeHoseAchievementView.setOnClickListener(null);
    incomeHoseAchievementView = null;
    landlordRenewView.setOnClickListener(null);
    landlordRenewView = null;

    // Cleared last so that the check at the top catches any later call.
    this.target = null;
  }
}
