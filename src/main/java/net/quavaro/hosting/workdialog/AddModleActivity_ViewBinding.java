/*
 * Connects AddModleActivity to its layout. Sixteen views become target fields, and eight views
 * send every click to the single target.onViewClicked, which must tell them apart by view id. One
 * of the eight is found only by a numeric id and gets no field. Each clickable view is also kept
 * privately so unbind() can remove its listener. The constructor needs the inflated layout and the
 * UI thread. unbind() may run only once, and it clears the sixteen fields, the eight listeners and
 * the private references, in that order.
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
 * Butter Knife binder for AddModleActivity: the constructor fills the target's view fields and click
 * handlers from the source view, and unbind() clears them again.
 */
public class AddModleActivity_ViewBinding<T extends AddModleActivity> implements Unbinder {
  protected T target;

  private View viewSelectLogoCiv;

  private View viewAddPeople;

  private View viewAddNewItem;

  /**
   * Holds the view found only by its numeric id in the constructor. It has no target field and is
   * kept only so unbind() can remove its listener.
   */
  private View view2131689671;

  private View viewRemarksCiv;

  private View viewPicCiv;

  private View viewReceivePeopleCiv;

  private View viewSubmitBtn;

  @UiThread
  public AddModleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The header, the name row and the containers below get fields only, with no click handling
    // and no private reference.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    // findRequiredView fails with the description when the id is absent. castView then fails if
    // the view is not a CommonListItemView.
    view = Utils.findRequiredView(source, R.id.select_logo_civ, "field 'selectLogoCiv' and method 'onViewClicked'");
    target.selectLogoCiv = Utils.castView(view, R.id.select_logo_civ, "field 'selectLogoCiv'", CommonListItemView.class);
    viewSelectLogoCiv = view;
    // The debouncing listener ignores a click that comes before it re-enables itself after the
    // previous one, so a fast double tap submits or opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeNameCiv = Utils.findRequiredViewAsType(source, R.id.mode_name_civ, "field 'modeNameCiv'", CommonListItemView.class);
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
    view = Utils.findRequiredView(source, R.id.add_new_item, "field 'addNewItem' and method 'onViewClicked'");
    target.addNewItem = Utils.castView(view, R.id.add_new_item, "field 'addNewItem'", IconBtn.class);
    viewAddNewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two ItemEditModleView rows are required, so the layout must always contain both,
    // whatever rows are added later.
    target.objectCiv1 = Utils.findRequiredViewAsType(source, R.id.object_1, "field 'objectCiv1'", ItemEditModleView.class);
    target.objectCiv2 = Utils.findRequiredViewAsType(source, R.id.object_2, "field 'objectCiv2'", ItemEditModleView.class);
    target.objContainer = Utils.findRequiredViewAsType(source, R.id.obj_container, "field 'objContainer'", LinearLayout.class);
    target.peopleContainer = Utils.findRequiredViewAsType(source, R.id.people_container, "field 'peopleContainer'", LinearLayout.class);
    target.peopleSv = Utils.findRequiredViewAsType(source, R.id.people_sv, "field 'peopleSv'", HorizontalScrollView.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_people, "field 'addPeople' and method 'onViewClicked'");
    target.addPeople = Utils.castView(view, R.id.add_people, "field 'addPeople'", ImageView.class);
    viewAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fixReceiveRl = Utils.findRequiredViewAsType(source, R.id.fix_receive_rl, "field 'fixReceiveRl'", RelativeLayout.class);
    // Looked up by a plain number instead of an R.id name, and given only the shared click
    // handler. If the layout no longer has a view with that id, binding fails here.
    view = Utils.findRequiredView(source, 2131689671, "method 'onViewClicked'");
    view2131689671 = view;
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
    // Stops a second unbind, which would otherwise fail with a NullPointerException on the private
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen target fields are emptied, so any code that reads them after unbind sees null.
    target.header = null;
    target.selectLogoCiv = null;
    target.modeNameCiv = null;
    target.remarksCiv = null;
    target.picCiv = null;
    target.receivePeopleCiv = null;
    target.addNewItem = null;
    target.submitBtn = null;
    target.objectCiv1 = null;
    target.objectCiv2 = null;
    target.objContainer = null;
    target.peopleContainer = null;
    target.peopleSv = null;
    target.contentSv = null;
    target.addPeople = null;
    target.fixReceiveRl = null;

    // Dropping each listener releases the anonymous handler that holds the target, so views that
    // outlive the binding do not keep the activity reachable.
    viewSelectLogoCiv.setOnClickListener(null);
    viewSelectLogoCiv = null;
    viewAddPeople.setOnClickListener(null);
    viewAddPeople = null;
    viewAddNewItem.setOnClickListener(null);
    viewAddNewItem = null;
    view2131689671.setOnClickListener(null);
    view2131689671 = null;
    viewRemarksCiv.setOnClickListener(null);
    viewRemarksCiv = null;
    viewPicCiv.setOnClickListener(null);
    viewPicCiv = null;
    viewReceivePeopleCiv.setOnClickListener(null);
    viewReceivePeopleCiv = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
