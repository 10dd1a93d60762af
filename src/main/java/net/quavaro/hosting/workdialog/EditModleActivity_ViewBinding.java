/*
 * Connects EditModleActivity to its layout. Fourteen views become target fields, and seven of them
 * send every click to target.onViewClicked, which must tell them apart by view id. Each clickable
 * view is also kept privately so unbind() can remove its listener. It binds no fixed object rows
 * and has a save button where the add screen's binder has a submit button. The constructor needs
 * the inflated layout on the UI thread. unbind() may run only once, and it empties fields,
 * listeners and private references before dropping the target.
 */
package net.quavaro.hosting.workdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.quavaro.hosting.R;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonListItemView;
import net.quavaro.hosting.view.IconBtn;

/**
 * Butter Knife binder for EditModleActivity: the constructor fills the target's view fields and click
 * handlers from the source view, and unbind() clears them again.
 */
public class EditModleActivity_ViewBinding<T extends EditModleActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind(), where it doubles as the
   * already-unbound marker.
   */
  protected T target;

  private View viewAddNewItem;

  private View viewRemarksCiv;

  private View viewPicCiv;

  private View viewReceivePeopleCiv;

  private View viewAddPeople;

  /**
   * Kept only so unbind() can take the icon row's click listener off.
   */
  private View viewModeIconCiv;

  private View viewSaveBtn;

  @UiThread
  public EditModleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The header and the name row are fields only; the name row takes no click here.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.modeNameCiv = Utils.findRequiredViewAsType(source, R.id.mode_name_civ, "field 'modeNameCiv'", CommonListItemView.class);
    // findRequiredView fails with the description when the id is absent. castView then fails if
    // the view is not a CommonListItemView.
    view = Utils.findRequiredView(source, R.id.mode_icon_civ, "field 'modeIconCiv' and method 'onViewClicked'");
    target.modeIconCiv = Utils.castView(view, R.id.mode_icon_civ, "field 'modeIconCiv'", CommonListItemView.class);
    viewModeIconCiv = view;
    // The debouncing listener ignores a click that comes before it re-enables itself after the
    // previous one, so repeated taps on one row register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.objContainer = Utils.findRequiredViewAsType(source, R.id.obj_container, "field 'objContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_new_item, "field 'addNewItem' and method 'onViewClicked'");
    target.addNewItem = Utils.castView(view, R.id.add_new_item, "field 'addNewItem'", IconBtn.class);
    viewAddNewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remarks_civ, "field 'remarksCiv' and method 'onViewClicked'");
    target.remarksCiv = Utils.castView(view, R.id.remarks_civ, "field 'remarksCiv'", CommonListItemView.class);
    viewRemarksCiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_civ, "field 'picCiv' and method 'onViewClicked'");
    target.picCiv = Utils.castView(view, R.id.pic_civ, "field 'picCiv'", CommonListItemView.class);
    viewPicCiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_people_civ, "field 'receivePeopleCiv' and method 'onViewClicked'");
    target.receivePeopleCiv = Utils.castView(view, R.id.receive_people_civ, "field 'receivePeopleCiv'", CommonListItemView.class);
    viewReceivePeopleCiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fixReceiveRl and the scroll views and container after it get fields only, with no click
    // handling.
    target.fixReceiveRl = Utils.findRequiredViewAsType(source, R.id.fix_receive_rl, "field 'fixReceiveRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    viewSaveBtn = view;
    // A debounced save click reaches onViewClicked once per burst of taps, so a double tap does
    // not call it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.peopleContainer = Utils.findRequiredViewAsType(source, R.id.people_container, "field 'peopleContainer'", LinearLayout.class);
    target.peopleSv = Utils.findRequiredViewAsType(source, R.id.people_sv, "field 'peopleSv'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_people, "field 'addPeople' and method 'onViewClicked'");
    target.addPeople = Utils.castView(view, R.id.add_people, "field 'addPeople'", ImageView.class);
    viewAddPeople = view;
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
    // Stops a second unbind, which would otherwise hit a NullPointerException on the private view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fourteen target fields are emptied, so any code that reads them after unbind sees null.
    target.header = null;
    target.modeNameCiv = null;
    target.modeIconCiv = null;
    target.objContainer = null;
    target.addNewItem = null;
    target.remarksCiv = null;
    target.picCiv = null;
    target.receivePeopleCiv = null;
    target.fixReceiveRl = null;
    target.saveBtn = null;
    target.contentSv = null;
    target.peopleContainer = null;
    target.peopleSv = null;
    target.addPeople = null;

    // Dropping each listener releases the anonymous handler that holds the target, so views that
    // outlive the binding do not keep the activity reachable.
    viewAddNewItem.setOnClickListener(null);
    viewAddNewItem = null;
    viewRemarksCiv.setOnClickListener(null);
    viewRemarksCiv = null;
    viewPicCiv.setOnClickListener(null);
    viewPicCiv = null;
    viewReceivePeopleCiv.setOnClickListener(null);
    viewReceivePeopleCiv = null;
    viewAddPeople.setOnClickListener(null);
    viewAddPeople = null;
    viewModeIconCiv.setOnClickListener(null);
    viewModeIconCiv = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
