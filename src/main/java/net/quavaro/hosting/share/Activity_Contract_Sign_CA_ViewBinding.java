/*
 * Wires an Activity_Contract_Sign_CA instance to its layout. The constructor looks up each view by
 * id and stores it in the activity's field. For fourteen buttons and text views it also attaches a
 * debouncing listener that forwards the click to the activity's single onViewClicked. Each
 * clickable view is also kept in a private field here, so unbind can remove its listener later.
 * The binding must be created after the layout is in place on the source view, and unbind may run
 * only once; afterwards the activity's view fields are null.
 */
package net.quavaro.hosting.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;

/**
 * Binds the fields and click handlers for Activity_Contract_Sign_CA. unbind() reverses every step done
 * here.
 */
public class Activity_Contract_Sign_CA_ViewBinding<T extends Activity_Contract_Sign_CA> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here rather than read back from the activity, because unbind nulls
   * the activity's fields before it clears the listeners.
   */
  private View backbtnView;
  private View passView;
  private View nopassView;
  private View cancleView;
  private View sureView;
  private View btnSignView;
  private View sendEmailView;
  private View newSignView;
  private View reSignView;
  private View addIdcardView;
  private View signbtnView;
  private View sendToguestView;
  private View endcontractView;
  private View sendurlofcontractView;

  /**
   * Must run on the main thread. Every lookup throws if its id is absent from source, so a layout
   * missing any of these ids fails here rather than at first use.
   */
  @UiThread
  public Activity_Contract_Sign_CA_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the exception
    // message when the view is missing.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
    // castView checks the found view's type and fails if the layout's view is not an ImageView.
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageView.class);
    backbtnView = view;
    // The debouncing listener shares one enabled flag across all such listeners. After a click it
    // ignores further clicks on any bound view until the main thread runs the re-enable step it
    // posts, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method with itself as argument, so the
        // activity has to tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call, with no listener and no entry in this
    // class's fields.
    target.pagetitle = Utils.findRequiredViewAsType(source, R.id.pagetitle, "field 'pagetitle'", TextView.class);
    target.bartop = Utils.findRequiredViewAsType(source, R.id.bartop, "field 'bartop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'onViewClicked'");
    target.pass = Utils.castView(view, R.id.pass, "field 'pass'", Button.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nopass, "field 'nopass' and method 'onViewClicked'");
    target.nopass = Utils.castView(view, R.id.nopass, "field 'nopass'", Button.class);
    nopassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btnSign, "field 'btnSign'", TextView.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendEmail, "field 'sendEmail' and method 'onViewClicked'");
    target.sendEmail = Utils.castView(view, R.id.sendEmail, "field 'sendEmail'", TextView.class);
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newSign, "field 'newSign' and method 'onViewClicked'");
    target.newSign = Utils.castView(view, R.id.newSign, "field 'newSign'", TextView.class);
    newSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reSign, "field 'reSign' and method 'onViewClicked'");
    target.reSign = Utils.castView(view, R.id.reSign, "field 'reSign'", Button.class);
    reSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signbtn, "field 'signbtn' and method 'onViewClicked'");
    target.signbtn = Utils.castView(view, R.id.signbtn, "field 'signbtn'", TextView.class);
    signbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", RelativeLayout.class);
    // The view id weiboview is stored in the field webView. The id and the field name differ, so
    // renaming either one means editing this line.
    target.webView = Utils.findRequiredViewAsType(source, R.id.weiboview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.checkLayout, "field 'checkLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendToguest, "field 'sendToguest' and method 'onViewClicked'");
    target.sendToguest = Utils.castView(view, R.id.sendToguest, "field 'sendToguest'", TextView.class);
    sendToguestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIdcard, "field 'addIdcard' and method 'onViewClicked'");
    target.addIdcard = Utils.castView(view, R.id.addIdcard, "field 'addIdcard'", TextView.class);
    addIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendandend = Utils.findRequiredViewAsType(source, R.id.sendandend, "field 'sendandend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendurlofcontract, "field 'sendurlofcontract' and method 'onViewClicked'");
    target.sendurlofcontract = Utils.castView(view, R.id.sendurlofcontract, "field 'sendurlofcontract'", TextView.class);
    sendurlofcontractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // endcontract is bound after sendurlofcontract, the reverse of their field order. This has no
    // effect, since each binding stands alone.
    view = Utils.findRequiredView(source, R.id.endcontract, "field 'endcontract' and method 'onViewClicked'");
    target.endcontract = Utils.castView(view, R.id.endcontract, "field 'endcontract'", TextView.class);
    endcontractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view references, then detaches the fourteen listeners, then drops the
   * activity. A subclass that overrides this has to call super, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local lets the null check and all the field clears use one
    // reference.
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be collected. Any activity code that touches
    // these fields afterwards will get null.
    target.backbtn = null;
    target.pagetitle = null;
    target.bartop = null;
    target.pass = null;
    target.nopass = null;
    target.cancle = null;
    target.sure = null;
    target.layout = null;
    target.reLayout = null;
    target.btnSign = null;
    target.sendEmail = null;
    target.newSign = null;
    target.reSign = null;
    target.code = null;
    target.signbtn = null;
    target.bottomBar = null;
    target.webView = null;
    target.progressBar = null;
    target.checkLayout = null;
    target.sendToguest = null;
    target.addIdcard = null;
    target.sendandend = null;
    target.sendurlofcontract = null;
    target.endcontract = null;

    // Removing each listener breaks the chain from view to listener to activity, so a view that
    // outlives the activity does not keep it reachable.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    passView.setOnClickListener(null);
    passView = null;
    nopassView.setOnClickListener(null);
    nopassView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    newSignView.setOnClickListener(null);
    newSignView = null;
    reSignView.setOnClickListener(null);
    reSignView = null;
    addIdcardView.setOnClickListener(null);
    addIdcardView = null;
    signbtnView.setOnClickListener(null);
    signbtnView = null;
    sendToguestView.setOnClickListener(null);
    sendToguestView = null;
    endcontractView.setOnClickListener(null);
    endcontractView = null;
    sendurlofcontractView.setOnClickListener(null);
    sendurlofcontractView = null;

    // Set last, so the binding is marked as spent for the check above.
    this.target = null;
  }
}
