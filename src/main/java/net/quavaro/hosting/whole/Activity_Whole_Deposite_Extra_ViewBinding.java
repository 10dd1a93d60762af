/*
 * Connects the extra-deposit screen's fields to views found under a layout root and routes clicks
 * on the valid-time text and the save text to its onViewClicked. The constructor looks up each
 * required view, casts it to the field's type, and keeps the two clickable views so unbind can
 * detach their listeners. unbind clears every field the constructor set and may run only once per
 * binding.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.view.ComHeader;

public class Activity_Whole_Deposite_Extra_ViewBinding<T extends Activity_Whole_Deposite_Extra> implements Unbinder {
  /**
   * Screen whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View depositeLimittimeView;

  private View saveTvView;

  @UiThread
  public Activity_Whole_Deposite_Extra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the view is missing or of the wrong
    // type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.depositeExtranum = Utils.findRequiredViewAsType(source, R.id.deposite_extranum, "field 'depositeExtranum'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.deposite_limittime, "field 'depositeLimittime' and method 'onViewClicked'");
    target.depositeLimittime = Utils.castView(view, R.id.deposite_limittime, "field 'depositeLimittime'", TextView.class);
    depositeLimittimeView = view;
    // Ignores a click that follows the previous one too closely, otherwise forwards the clicked
    // view to onViewClicked, which tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.depositeTime = Utils.findRequiredViewAsType(source, R.id.deposite_time, "field 'depositeTime'", CustomInput.class);
    target.depositeSalesman = Utils.findRequiredViewAsType(source, R.id.deposite_salesman, "field 'depositeSalesman'", CustomInput.class);
    target.depositeGuestname = Utils.findRequiredViewAsType(source, R.id.deposite_guestname, "field 'depositeGuestname'", CustomInput.class);
    target.depositeTel = Utils.findRequiredViewAsType(source, R.id.deposite_tel, "field 'depositeTel'", CustomInput.class);
    target.depositeNum = Utils.findRequiredViewAsType(source, R.id.deposite_num, "field 'depositeNum'", CustomInput.class);
    target.depositeLimit = Utils.findRequiredViewAsType(source, R.id.deposite_limit, "field 'depositeLimit'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.depositeExtranum = null;
    target.depositeLimittime = null;
    target.depositeTime = null;
    target.depositeSalesman = null;
    target.depositeGuestname = null;
    target.depositeTel = null;
    target.depositeNum = null;
    target.depositeLimit = null;
    target.saveTv = null;

    // Detaching listeners stops clicks from reaching the screen after unbinding.
    depositeLimittimeView.setOnClickListener(null);
    depositeLimittimeView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;

    this.target = null;
  }
}
