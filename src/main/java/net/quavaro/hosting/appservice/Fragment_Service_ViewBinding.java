/*
 * Looks up the banner, the switcher and ten LinearLayout entries in the fragment's view, and
 * stores them in the fragment's fields. A click on any of the ten entries goes to
 * Fragment_Service.onClick. Each clickable view is also kept in a private field so unbind() can
 * remove its listener later. The constructor runs on the UI thread with the inflated root;
 * unbind() may be called once, and a second call throws.
 */
package net.quavaro.hosting.appservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.SwitcherView;

/**
 * Binds the fields and click handlers for Fragment_Service. unbind() reverses every step done
 * here.
 */
public class Fragment_Service_ViewBinding<T extends Fragment_Service> implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); unbind() uses the null value to detect a second
   * call.
   */
  protected T target;

  /**
   * Kept apart from the target's fields because unbind() nulls those first and still needs these
   * views to remove the listeners.
   */
  private View viewLlFeatures;
  private View viewLlQq;
  private View viewLlRentStage;
  private View viewLlLandlordPay;
  private View viewLlDecorationStage;
  private View viewLlLargeAmountOfMoney;
  private View viewLlHouseMall;
  private View viewLlSmartDevice;
  private View viewLlApartment;
  private View viewLlMaintenanceCleaning;

  @UiThread
  public Fragment_Service_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message. A layout change therefore fails at binding rather
    // than later.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.switcherView = Utils.findRequiredViewAsType(source, R.id.switcherView, "field 'switcherView'", SwitcherView.class);
    // The view is looked up once and used for both the field and the listener; castView checks
    // that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_features, "field 'llFeatures' and method 'onClick'");
    target.llFeatures = Utils.castView(view, R.id.ll_features, "field 'llFeatures'", LinearLayout.class);
    viewLlFeatures = view;
    // DebouncingOnClickListener lets one of several rapid clicks through until the main thread
    // resets it, so one tap reaches onClick once. All ten entries share onClick, which receives
    // the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rent_stage, "field 'llRentStage' and method 'onClick'");
    target.llRentStage = Utils.castView(view, R.id.ll_rent_stage, "field 'llRentStage'", LinearLayout.class);
    viewLlRentStage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_landlord_pay, "field 'llLandlordPay' and method 'onClick'");
    target.llLandlordPay = Utils.castView(view, R.id.ll_landlord_pay, "field 'llLandlordPay'", LinearLayout.class);
    viewLlLandlordPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_decoration_stage, "field 'llDecorationStage' and method 'onClick'");
    target.llDecorationStage = Utils.castView(view, R.id.ll_decoration_stage, "field 'llDecorationStage'", LinearLayout.class);
    viewLlDecorationStage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_large_amount_of_money, "field 'llLargeAmountOfMoney' and method 'onClick'");
    target.llLargeAmountOfMoney = Utils.castView(view, R.id.ll_large_amount_of_money, "field 'llLargeAmountOfMoney'", LinearLayout.class);
    viewLlLargeAmountOfMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_mall, "field 'llHouseMall' and method 'onClick'");
    target.llHouseMall = Utils.castView(view, R.id.ll_house_mall, "field 'llHouseMall'", LinearLayout.class);
    viewLlHouseMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_smart_device, "field 'llSmartDevice' and method 'onClick'");
    target.llSmartDevice = Utils.castView(view, R.id.ll_smart_device, "field 'llSmartDevice'", LinearLayout.class);
    viewLlSmartDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apartment, "field 'llApartment' and method 'onClick'");
    target.llApartment = Utils.castView(view, R.id.ll_apartment, "field 'llApartment'", LinearLayout.class);
    viewLlApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last entry. A new clickable entry needs the same three steps here, plus a
    // matching null-out and listener removal in unbind().
    view = Utils.findRequiredView(source, R.id.ll_maintenance_cleaning, "field 'llMaintenanceCleaning' and method 'onClick'");
    target.llMaintenanceCleaning = Utils.castView(view, R.id.ll_maintenance_cleaning, "field 'llMaintenanceCleaning'", LinearLayout.class);
    viewLlMaintenanceCleaning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so this guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the views be released when the fragment's view is
    // destroyed but the fragment itself lives on.
    target.banner = null;
    target.switcherView = null;
    target.llFeatures = null;
    target.llQq = null;
    target.llRentStage = null;
    target.llLandlordPay = null;
    target.llDecorationStage = null;
    target.llLargeAmountOfMoney = null;
    target.llHouseMall = null;
    target.llSmartDevice = null;
    target.llApartment = null;
    target.llMaintenanceCleaning = null;

    // Removing the listener drops the inner class, which holds target, from the view.
    viewLlFeatures.setOnClickListener(null);
    viewLlFeatures = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewLlRentStage.setOnClickListener(null);
    viewLlRentStage = null;
    viewLlLandlordPay.setOnClickListener(null);
    viewLlLandlordPay = null;
    viewLlDecorationStage.setOnClickListener(null);
    viewLlDecorationStage = null;
    viewLlLargeAmountOfMoney.setOnClickListener(null);
    viewLlLargeAmountOfMoney = null;
    viewLlHouseMall.setOnClickListener(null);
    viewLlHouseMall = null;
    viewLlSmartDevice.setOnClickListener(null);
    viewLlSmartDevice = null;
    viewLlApartment.setOnClickListener(null);
    viewLlApartment = null;
    viewLlMaintenanceCleaning.setOnClickListener(null);
    viewLlMaintenanceCleaning = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }
}
