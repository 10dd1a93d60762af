/*
 * Connects an Activity_Whole_Deposite_Transfor screen to its layout in the ButterKnife manner. The
 * constructor looks up seventeen views in the given root, stores each in a field of the target,
 * and wires clicks on the save_tv view to target.onViewClicked. unbind reverses this: it nulls the
 * same fields, removes the click listener and drops its own reference to the target, so it can run
 * only once per binding.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.AndroidSegmentedControlView;
import net.quavaro.hosting.view.ComHeader;

public class Activity_Whole_Deposite_Transfor_ViewBinding<T extends Activity_Whole_Deposite_Transfor> implements Unbinder {
  /**
   * Held until unbind runs; a null value here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set in the constructor; target.saveTv is nulled
   * separately.
   */
  private View saveTvView;

  /**
   * Must run on the UI thread, with a source that already holds every id below. A required lookup
   * that finds no view fails with an exception whose message uses the quoted description, such as
   * "field 'header'".
   */
  @UiThread
  public Activity_Whole_Deposite_Transfor_ViewBinding(final T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.asc = Utils.findRequiredViewAsType(source, R.id.asc, "field 'asc'", AndroidSegmentedControlView.class);
    target.depositeTime = Utils.findRequiredViewAsType(source, R.id.deposite_time, "field 'depositeTime'", CustomInput.class);
    target.depositeNum = Utils.findRequiredViewAsType(source, R.id.deposite_num, "field 'depositeNum'", CustomInput.class);
    target.depositeAgreedprice = Utils.findRequiredViewAsType(source, R.id.deposite_agreedprice, "field 'depositeAgreedprice'", CustomInput.class);
    target.depositeDepositinsecurity = Utils.findRequiredViewAsType(source, R.id.deposite_depositinsecurity, "field 'depositeDepositinsecurity'", CustomInput.class);
    target.depositeFeeway = Utils.findRequiredViewAsType(source, R.id.deposite_feeway, "field 'depositeFeeway'", CustomInput.class);
    target.depositeLimitRenttime = Utils.findRequiredViewAsType(source, R.id.deposite_limit_renttime, "field 'depositeLimitRenttime'", CustomInput.class);
    target.depositeConstractbegin = Utils.findRequiredViewAsType(source, R.id.deposite_constractbegin, "field 'depositeConstractbegin'", CustomInput.class);
    target.depositeLimit = Utils.findRequiredViewAsType(source, R.id.deposite_limit, "field 'depositeLimit'", CustomInput.class);
    target.depositeSalesman = Utils.findRequiredViewAsType(source, R.id.deposite_salesman, "field 'depositeSalesman'", CustomInput.class);
    target.depositeGuestname = Utils.findRequiredViewAsType(source, R.id.deposite_guestname, "field 'depositeGuestname'", CustomInput.class);
    target.depositeTel = Utils.findRequiredViewAsType(source, R.id.deposite_tel, "field 'depositeTel'", CustomInput.class);
    target.depositeIdentitynum = Utils.findRequiredViewAsType(source, R.id.deposite_identitynum, "field 'depositeIdentitynum'", CustomInput.class);
    target.depositeAddress = Utils.findRequiredViewAsType(source, R.id.deposite_address, "field 'depositeAddress'", CustomInput.class);
    // save_tv is both a field and a click source, so it is found once as a plain View and then
    // cast, and that one lookup serves both uses.
    View view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.depositeRoomnumLl = Utils.findRequiredViewAsType(source, R.id.deposite_roomnum_ll, "field 'depositeRoomnumLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.asc = null;
    target.depositeTime = null;
    target.depositeNum = null;
    target.depositeAgreedprice = null;
    target.depositeDepositinsecurity = null;
    target.depositeFeeway = null;
    target.depositeLimitRenttime = null;
    target.depositeConstractbegin = null;
    target.depositeLimit = null;
    target.depositeSalesman = null;
    target.depositeGuestname = null;
    target.depositeTel = null;
    target.depositeIdentitynum = null;
    target.depositeAddress = null;
    target.saveTv = null;
    target.depositeRoomnumLl = null;

    // Removing the listener drops the anonymous class's hold on target, which it captured in the
    // constructor.
    saveTvView.setOnClickListener(null);
    saveTvView = null;

    // Cleared last; from here on any further unbind call throws at the check above.
    this.target = null;
  }
}
