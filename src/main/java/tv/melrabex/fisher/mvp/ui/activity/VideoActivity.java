/*
 * Plays the video named by the intent's video_url extra in a loop, with one button to close the
 * screen and one to share the video together with its thumb extra. Playback starts only when the
 * player reports it is prepared. It pauses in onPause, restarts in onResume, and is stopped and
 * released in onDestroy. setupActivityComponent is empty because nothing here is injected.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Player;
import com.jess.arms.di.component.AppComponent;
import tv.melrabex.fisher.R;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.helper.ShareHelper;

public class VideoActivity extends BaseActivity implements OnPreparedListener {

@BindView(R.id.video_view)
VideoView mVideoView;
@BindView(R.id.close)
FancyButton mButtonClose;
@BindView(R.id.share)
FancyButton mButtonShare;

private String videoUrl;
private String thumbUrl;

@Override
public void setupActivityComponent(@NonNull AppComponent appComponent) {

}

@Override
public int initView(@Nullable Bundle savedInstanceState) {
	return R.layout.activity_video;
}

@Override
public void initData(@Nullable Bundle savedInstanceState) {
	// The listener is registered before the URI is set, so it is already in place when loading
	// begins.
	mVideoView.setOnPreparedListener(this);
	Intent intent = getIntent();
	videoUrl = intent.getStringExtra("video_url");
	thumbUrl = intent.getStringExtra("thumb");
	mVideoView.setVideoURI(Uri.parse(videoUrl));
	// REPEAT_MODE_ALL replays the video each time it ends.
	mVideoView.setRepeatMode(Player.REPEAT_MODE_ALL);

	mButtonClose.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});

	mButtonShare.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShareHelper.showWebpageShareDialog(getString(R.string.app_name), getString(R.string.share_video_desc), thumbUrl, videoUrl);
		}
	});
}

@Override
protected void onDestroy() {
	// Stops and releases the player before the activity is torn down, then drops the reference.
	mVideoView.stopPlayback();
	mVideoView.release();
	mVideoView = null;
	super.onDestroy();
}

@Override
public void onPause() {
	super.onPause();
	mVideoView.pause();
}

@Override
public void onResume() {
	super.onResume();
	// Runs on every resume, including the first one after creation.
	mVideoView.restart();
}

@Override
public void onPrepared() {
	mVideoView.start();
}
}
