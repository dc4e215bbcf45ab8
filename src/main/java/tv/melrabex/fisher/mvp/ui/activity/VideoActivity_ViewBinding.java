/*
 * Looks up VideoActivity's video view and its close and share buttons by id, stores them in the
 * activity's fields, and nulls them on unbind.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mButtonClose'", FancyButton.class);
    target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mButtonShare'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.mVideoView = null;
    target.mButtonClose = null;
    target.mButtonShare = null;
  }
}
