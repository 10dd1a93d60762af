/*
 * Connects Activity_PreviewPicture's view fields to its layout and routes three clicks, on
 * bottom_ll, download and share, to the target's single onViewClicked. The handler tells them
 * apart by the view it receives. Each listener is a Butter Knife DebouncingOnClickListener, which
 * drops rapid repeat taps. The clickable views are kept in private fields because unbind must
 * detach their listeners as well as null the target's fields.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.view.ComHeader;

/**
 * Binds the fields and click handlers for Activity_PreviewPicture. unbind() reverses every step done here.
 */
public class Activity_PreviewPicture_ViewBinding<T extends Activity_PreviewPicture> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener; the target's fields are nulled separately.
   */
  private View shareView;
  private View bottomLlView;
  private View downloadView;

  @UiThread
  public Activity_PreviewPicture_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.previewpictureHeader = Utils.findRequiredViewAsType(source, R.id.previewpicture_header, "field 'previewpictureHeader'", ComHeader.class);
    target.previewpictureVp = Utils.findRequiredViewAsType(source, R.id.previewpicture_vp, "field 'previewpictureVp'", CustomViewPager.class);
    target.previewpictureFl = Utils.findRequiredViewAsType(source, R.id.previewpicture_fl, "field 'previewpictureFl'", FrameLayout.class);
    // The view is found once and used both as the bottomLl field and as the click source, so field
    // and listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl' and method 'onViewClicked'");
    target.bottomLl = Utils.castView(view, R.id.bottom_ll, "field 'bottomLl'", FrameLayout.class);
    bottomLlView = view;
    // The listener captures target, so until unbind detaches it a click always reaches this
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The page counter only displays text and gets no click handler.
    target.dpreviewpicturePrenum = Utils.findRequiredViewAsType(source, R.id.dpreviewpicture_prenum, "field 'dpreviewpicturePrenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previewpictureHeader = null;
    target.previewpictureVp = null;
    target.previewpictureFl = null;
    target.bottomLl = null;
    target.download = null;
    target.dpreviewpicturePrenum = null;
    target.share = null;

    // Listeners are removed before the view references are dropped, so a later click cannot reach
    // an unbound target.
    shareView.setOnClickListener(null);
    shareView = null;
    bottomLlView.setOnClickListener(null);
    bottomLlView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    // Setting target to null last makes any further unbind call throw.
    this.target = null;
  }
}
