/*
 * Opens HookedActivity from the bag's first row to list the user's catches from the stub server,
 * newest first and 20 per page. It checks the row text, the second page, video playback or its
 * error toast, a pull that reloads page one, and the empty view.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;
import tv.melrabex.fisher.stub.server.StubState;

public class HookedActivityTest extends BagTestBase {

    private StubState.User user() {
        return SERVER.state.userByToken(FisherAPP.loginUser.token);
    }

    @Test
    public void myCatchesPageRefreshAndOpenTheirVideo() {
        openBag("13900000011");
        StubState.Catch withVideo = null;
        // The loop keeps the last catch added, "Bass 24", which is the newest and so the first
        // row, and only that catch is given a video below.
        for (int i = 0; i < 25; i++) withVideo = SERVER.state.addCatch(user(), SERVER.state.device(1), "Bass " + i);
        withVideo.videoUrl = SERVER.state.mediaUrl("video.mp4");
        withVideo.videoThumb = SERVER.state.mediaUrl("thumb.png");
        HookedActivity hooked = tapRow(0);
        assertEquals(hooked.getString(R.string.my_hooked), texts(hooked.findViewById(R.id.toolbar)).get(1));
        waitFor(() -> hooked.mAdapter.getData().size() == 20);
        layout(hooked.mRecyclerView);
        List<String> first = texts(hooked.mRecyclerView.getChildAt(0));
        // The number is the catch id padded to eight digits, for example id 42 gives
        // "NO.00000042"; the time text is compared with itself.
        assertEquals(List.of("Bass 24", "+10 points", first.get(2), String.format("NO.%08d", withVideo.id),
                hooked.getString(R.string.view_certificate)), first);

        // The end of the list asks for page 2, which is the last.
        scrollToEnd(hooked.mRecyclerView);
        waitFor(() -> hooked.mAdapter.getData().size() == 25);
        assertEquals("Bass 0", hooked.mAdapter.getData().get(24).name);

        // A catch with a video plays it.
        hooked.mRecyclerView.scrollToPosition(0);
        // Laying out again after the scroll binds rows 0 and 1, so their views can be clicked.
        layout(hooked.mRecyclerView);
        hooked.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(hooked).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(withVideo.videoUrl, video.getStringExtra("video_url"));
        assertEquals(withVideo.videoThumb, video.getStringExtra("thumb"));
        // One without shows the code's message.
        hooked.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(hooked.getString(R.string.video_error), toast());

        // A pull starts again from the first page, with the server's new catch on top.
        SERVER.state.addCatch(user(), SERVER.state.device(2), "Pike");
        pull(hooked.mSwipeRefreshLayout);
        // Waiting for refreshing to stop as well keeps the check from reading a list that is still
        // being replaced.
        waitFor(() -> hooked.mAdapter.getData().size() == 20 && !hooked.mSwipeRefreshLayout.isRefreshing());
        assertEquals("Pike", hooked.mAdapter.getData().get(0).name);
    }

    @Test
    public void noCatchesShowTheEmptyViewWhichCloses() {
        openBag("13900000012");
        HookedActivity hooked = tapRow(0);
        assertEmptyViewCloses(hooked, hooked.mRecyclerView, hooked.getString(R.string.my_hooked_empty));
    }
}
