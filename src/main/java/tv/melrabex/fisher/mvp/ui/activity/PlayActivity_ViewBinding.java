/*
 * Fills PlayActivity's view fields from a source view by resource id and clears them again in
 * unbind. Each lookup is required: a missing id or a view of the wrong type throws inside the
 * constructor, so fields after that point stay unset. The error messages name the field through
 * the quoted description strings. The constructor and unbind touch the same fields in the same
 * order, so a binding added to one must be mirrored in the other.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ezvizuikit.open.EZUIPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.widgets.IconFontView;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private PlayActivity target;

  /**
   * Runs on the UI thread against the activity's inflated layout. The lookups run in field order,
   * and each one assigns straight into the activity.
   */
  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // The third argument only labels the field in the exception thrown when the id is absent or
    // has the wrong type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The camera player view is typed as EZUIPlayer, so a layout that puts a different view class
    // under R.id.player fails here.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", EZUIPlayer.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverView'", ImageView.class);
    target.mButtonHook = Utils.findRequiredViewAsType(source, R.id.hook, "field 'mButtonHook'", FancyButton.class);
    target.mButtonCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mButtonCamera'", FancyButton.class);
    target.mButtonZoom = Utils.findRequiredViewAsType(source, R.id.zoom, "field 'mButtonZoom'", FancyButton.class);
    target.mButtonDanmaku = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'mButtonDanmaku'", FancyButton.class);
    target.mButtonStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mButtonStart'", FancyButton.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mTextPrice'", TextView.class);
    target.mButtonChat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'mButtonChat'", FancyButton.class);
    target.mButtonFeed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'mButtonFeed'", FancyButton.class);
    target.mButtonFeed2 = Utils.findRequiredViewAsType(source, R.id.feed2, "field 'mButtonFeed2'", FancyButton.class);
    target.mTextFeed = Utils.findRequiredViewAsType(source, R.id.text_feed, "field 'mTextFeed'", TextView.class);
    target.mButtonCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mButtonCharge'", FancyButton.class);
    target.mTextCoins = Utils.findRequiredViewAsType(source, R.id.text_coins, "field 'mTextCoins'", TextView.class);
    target.mButtonUp = Utils.findRequiredViewAsType(source, R.id.up, "field 'mButtonUp'", FancyButton.class);
    target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.left, "field 'mButtonLeft'", FancyButton.class);
    target.mButtonDown = Utils.findRequiredViewAsType(source, R.id.down, "field 'mButtonDown'", FancyButton.class);
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mButtonRight'", FancyButton.class);
    target.mButtonLift = Utils.findRequiredViewAsType(source, R.id.lift, "field 'mButtonLift'", FancyButton.class);
    // findRequiredView without a type leaves the field as a plain View. The same holds for
    // player_info, count_panel and video_wrap, so only View methods are available on them without
    // a cast.
    target.mViewStart = Utils.findRequiredView(source, R.id.start_panel, "field 'mViewStart'");
    target.mViewControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'mViewControl'", RelativeLayout.class);
    target.mPlayerInfo = Utils.findRequiredView(source, R.id.player_info, "field 'mPlayerInfo'");
    target.mPlayerImage = Utils.findRequiredViewAsType(source, R.id.player_image, "field 'mPlayerImage'", ImageView.class);
    target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mPlayerName'", TextView.class);
    // The three user avatars are CircleImageView widgets bound from user1, user2 and user3.
    target.mImageUser1 = Utils.findRequiredViewAsType(source, R.id.user1, "field 'mImageUser1'", CircleImageView.class);
    target.mImageUser2 = Utils.findRequiredViewAsType(source, R.id.user2, "field 'mImageUser2'", CircleImageView.class);
    target.mImageUser3 = Utils.findRequiredViewAsType(source, R.id.user3, "field 'mImageUser3'", CircleImageView.class);
    target.mUserNum = Utils.findRequiredViewAsType(source, R.id.text_user_num, "field 'mUserNum'", TextView.class);
    // The danmaku overlay view is bound like any other field. It gets no setup here.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", DanmakuView.class);
    target.mCountPanel = Utils.findRequiredView(source, R.id.count_panel, "field 'mCountPanel'");
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountView'", TextView.class);
    target.mVideoWrap = Utils.findRequiredView(source, R.id.video_wrap, "field 'mVideoWrap'");
    // The network indicator is the app's own IconFontView widget.
    target.mNetView = Utils.findRequiredViewAsType(source, R.id.net, "field 'mNetView'", IconFontView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local first lets this.target be cleared before the fields are
    // nulled, which makes a repeated call throw.
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the activity keeps no view references after
    // unbinding.
    target.mSwipeRefreshLayout = null;
    target.mPlayer = null;
    target.mCoverView = null;
    target.mButtonHook = null;
    target.mButtonCamera = null;
    target.mButtonZoom = null;
    target.mButtonDanmaku = null;
    target.mButtonStart = null;
    target.mTextPrice = null;
    target.mButtonChat = null;
    target.mButtonFeed = null;
    target.mButtonFeed2 = null;
    target.mTextFeed = null;
    target.mButtonCharge = null;
    target.mTextCoins = null;
    target.mButtonUp = null;
    target.mButtonLeft = null;
    target.mButtonDown = null;
    target.mButtonRight = null;
    target.mButtonLift = null;
    target.mViewStart = null;
    target.mViewControl = null;
    target.mPlayerInfo = null;
    target.mPlayerImage = null;
    target.mPlayerName = null;
    target.mImageUser1 = null;
    target.mImageUser2 = null;
    target.mImageUser3 = null;
    target.mUserNum = null;
    target.mDanmakuView = null;
    target.mCountPanel = null;
    target.mCountView = null;
    target.mVideoWrap = null;
    target.mNetView = null;
  }
}
