/*
 * Fills WelcomeActivity's login buttons, phone-login and info text views, info checkbox, bottom
 * view, background video, logo, slogan and brand views by id from a root view, and clears each of
 * them on unbind.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import tv.melrabex.fisher.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.hanks.htextview.fade.FadeTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when its id is missing from the layout or the view
    // is not of the requested class, so the layout passed in must carry all eleven ids.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'loginButton'", FancyButton.class);
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login, "field 'fbLoginButton'", FancyButton.class);
    target.ggLoginButton = Utils.findRequiredViewAsType(source, R.id.gg_login, "field 'ggLoginButton'", FancyButton.class);
    target.phoneLoginView = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLoginView'", TextView.class);
    target.mInfoCheck = Utils.findRequiredViewAsType(source, R.id.info_check, "field 'mInfoCheck'", SmoothCheckBox.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
    // mBottomView is looked up without a type check, so any View with that id is accepted.
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.welcome_video, "field 'mVideoView'", VideoView.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    target.mSloganView = Utils.findRequiredViewAsType(source, R.id.text_slogan, "field 'mSloganView'", FadeTextView.class);
    target.mBrandView = Utils.findRequiredViewAsType(source, R.id.brand, "field 'mBrandView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are, so a repeated unbind throws instead of clearing the
    // fields twice.
    this.target = null;

    // Every field set in the constructor is reset here.
    target.loginButton = null;
    target.fbLoginButton = null;
    target.ggLoginButton = null;
    target.phoneLoginView = null;
    target.mInfoCheck = null;
    target.infoView = null;
    target.mBottomView = null;
    target.mVideoView = null;
    target.mLogoView = null;
    target.mSloganView = null;
    target.mBrandView = null;
  }
}
