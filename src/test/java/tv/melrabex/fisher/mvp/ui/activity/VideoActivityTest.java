package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import tv.melrabex.fisher.AppTestBase;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void catchVideoLoopsClosesAndShares() {
        logIn("13800000730");
        String url = SERVER.state.mediaUrl("video.mp4");
        // As the machine's records start it for a catch with a video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("thumb", SERVER.state.mediaUrl("thumb.png"));
        VideoActivity activity = launch(intent);

        VideoView screen = (VideoView) activity.mVideoView.getChildAt(0);
        assertEquals(url, shadowOf(screen).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        shadowOf(screen).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, shadowOf(screen).getCurrentVideoState());

        // The share sheet opens over the video.
        activity.mButtonShare.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);

        activity.mButtonClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
