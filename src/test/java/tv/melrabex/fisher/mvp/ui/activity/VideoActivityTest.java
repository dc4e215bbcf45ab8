package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.helper.VideoCacheProvider;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void catchVideoLoopsClosesAndShares() throws Exception {
        logIn("13800000730");
        String url = SERVER.state.mediaUrl("video.mp4");
        // As the machine's records start it for a catch with a video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("thumb", SERVER.state.mediaUrl("thumb.png"));
        VideoActivity activity = launch(intent);

        // The video is read through the app's data source (OkHttp with the video cache) into a local file, and
        // plays once it came: started by onResume and again by onPrepared.
        VideoView screen = (VideoView) activity.mVideoView.getChildAt(0);
        waitFor(() -> String.valueOf(shadowOf(screen).getVideoURIString()).startsWith("file:"));
        Uri played = Uri.parse(shadowOf(screen).getVideoURIString());
        assertArrayEquals(SERVER.state.media.get("video.mp4"), Files.readAllBytes(new File(played.getPath()).toPath()));
        assertTrue(VideoCacheProvider.getVideoCache(activity).getKeys().contains(url));
        assertEquals(ShadowVideoView.START, shadowOf(screen).getPrevVideoState());
        assertEquals(ShadowVideoView.START, shadowOf(screen).getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        shadowOf(screen).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // The share sheet opens over the video.
        activity.mButtonShare.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);

        activity.mButtonClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
