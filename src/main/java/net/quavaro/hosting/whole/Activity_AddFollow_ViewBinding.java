/*
 * Connects an Activity_AddFollow instance to views under a root view. The constructor finds each
 * of eighteen views by id and stores it in the matching target field. Four of them
 * (addfollow_play, addfollow_upload_iv, addfollow_save, showMedia) also get a debouncing click
 * listener that forwards to target.onViewClicked. unbind undoes this: it nulls the target's
 * fields, detaches the four listeners and drops the target. The constructor needs a layout that
 * already holds every view, and unbind may run only once after it.
 */
package net.quavaro.hosting.whole;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.recorder.view.WaveSurfaceView;
import net.quavaro.hosting.common.recorder.view.WaveformView;
import net.quavaro.hosting.view.ComHeader;

public class Activity_AddFollow_ViewBinding<T extends Activity_AddFollow> implements Unbinder {
  /**
   * Stays set from construction until unbind, which treats a null value here as bindings already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the clickable view bound to addfollowPlay apart from the target, so unbind can still
   * remove its listener after nulling the target's field. The next three fields do the same for
   * the other clickable views, in binding order.
   */
  private View view2131690557;

  private View view2131690561;

  private View view2131690568;

  private View view2131690555;

  @UiThread
  public Activity_AddFollow_ViewBinding(final T target, View source) {
    this.target = target;

    target.addfollowHeader = Utils.findRequiredViewAsType(source, R.id.addfollow_header, "field 'addfollowHeader'", ComHeader.class);
    target.addfollowFollowtime = Utils.findRequiredViewAsType(source, R.id.addfollow_followtime, "field 'addfollowFollowtime'", TextView.class);
    target.addfollow_filename = Utils.findRequiredViewAsType(source, R.id.addfollow_filename, "field 'addfollow_filename'", CustomInput.class);
    // Fetching a plain View before castView leaves an untyped reference that view2131690557 can
    // keep for unbind.
    View view = Utils.findRequiredView(source, R.id.addfollow_play, "field 'addfollowPlay' and method 'onViewClicked'");
    target.addfollowPlay = Utils.castView(view, R.id.addfollow_play, "field 'addfollowPlay'", LinearLayout.class);
    view2131690557 = view;
    // The anonymous listener captures target, and all four clickable views call the same
    // onViewClicked, so that method receives the tapped view and has to tell them apart by it. The
    // debouncing base drops a click that arrives before the previous click's posted re-enable has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addfollow_upload_iv, "field 'addfollowUploadIv' and method 'onViewClicked'");
    target.addfollowUploadIv = Utils.castView(view, R.id.addfollow_upload_iv, "field 'addfollowUploadIv'", ImageView.class);
    view2131690561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addfollowWavesfv = Utils.findRequiredViewAsType(source, R.id.addfollow_wavesfv, "field 'addfollowWavesfv'", WaveSurfaceView.class);
    target.addfollowWaveview = Utils.findRequiredViewAsType(source, R.id.addfollow_waveview, "field 'addfollowWaveview'", WaveformView.class);
    target.addfollowGv = Utils.findRequiredViewAsType(source, R.id.addfollow_gv, "field 'addfollowGv'", RecyclerView.class);
    target.addfollowPicll = Utils.findRequiredViewAsType(source, R.id.addfollow_picll, "field 'addfollowPicll'", LinearLayout.class);
    target.addfollowRemark = Utils.findRequiredViewAsType(source, R.id.addfollow_remark, "field 'addfollowRemark'", CustomInput.class);
    view = Utils.findRequiredView(source, R.id.addfollow_save, "field 'addfollowSave' and method 'onViewClicked'");
    target.addfollowSave = Utils.castView(view, R.id.addfollow_save, "field 'addfollowSave'", Button.class);
    view2131690568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addfollowTv = Utils.findRequiredViewAsType(source, R.id.addfollow_tv, "field 'addfollowTv'", TextView.class);
    target.addfollowPlayIv = Utils.findRequiredViewAsType(source, R.id.addfollow_play_iv, "field 'addfollowPlayIv'", ImageView.class);
    target.addfollowPlayTv = Utils.findRequiredViewAsType(source, R.id.addfollow_play_tv, "field 'addfollowPlayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showMedia, "field 'showMedia' and method 'onViewClicked'");
    target.showMedia = Utils.castView(view, R.id.showMedia, "field 'showMedia'", ImageView.class);
    view2131690555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addfollowUpload = Utils.findRequiredViewAsType(source, R.id.addfollow_upload, "field 'addfollowUpload'", LinearLayout.class);
    target.media = Utils.findRequiredViewAsType(source, R.id.media, "field 'media'", LinearLayout.class);
    target.picLl = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'picLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local means a second call throws here instead of failing on a null
    // field below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addfollowHeader = null;
    target.addfollowFollowtime = null;
    target.addfollow_filename = null;
    target.addfollowPlay = null;
    target.addfollowUploadIv = null;
    target.addfollowWavesfv = null;
    target.addfollowWaveview = null;
    target.addfollowGv = null;
    target.addfollowPicll = null;
    target.addfollowRemark = null;
    target.addfollowSave = null;
    target.addfollowTv = null;
    target.addfollowPlayIv = null;
    target.addfollowPlayTv = null;
    target.showMedia = null;
    target.addfollowUpload = null;
    target.media = null;
    target.picLl = null;

    // Uncleared, each view would keep a listener that references target, so the activity would
    // stay reachable from its views after unbind.
    view2131690557.setOnClickListener(null);
    view2131690557 = null;
    view2131690561.setOnClickListener(null);
    view2131690561 = null;
    view2131690568.setOnClickListener(null);
    view2131690568 = null;
    view2131690555.setOnClickListener(null);
    view2131690555 = null;

    // Done last, so any later unbind call hits the exception above.
    this.target = null;
  }
}
