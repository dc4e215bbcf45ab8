/*
 * Tests the screen listing one user's catches, which is opened with the user's id in the uid
 * extra, against catches added to the stub server for that user. It checks paging by 20 with a
 * trailing load-more row and a refresh back to one page. It also checks the empty view, and that
 * tapping a catch either starts the video player or shows an error toast when the catch has no
 * video. Catches a test adds are recorded and removed from the shared server state after it.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;
import tv.melrabex.fisher.stub.server.StubState;

public class UserHookedActivityTest extends AppTestBase {

    /**
     * Catches this test put into the server, kept so that removeCatches takes out exactly these
     * and nothing else.
     */
    private final List<StubState.Catch> added = new ArrayList<>();

    @After
    public void removeCatches() {
        synchronized (SERVER.state) {
            SERVER.state.catches.removeAll(added);
        }
    }

    /** An angler with this many catches (on machine 1), every other one with a video, newest first. */
    private StubState.User angler(String phone, int catches) {
        logIn(phone);
        // The user is looked up by the id the login stored, so the catches belong to the session's
        // own account.
        StubState.User user = SERVER.state.user(tv.melrabex.fisher.app.FisherAPP.loginUser.user.id);
        synchronized (SERVER.state) {
            for (int i = 0; i < catches; i++) {
                StubState.Catch c = new StubState.Catch();
                // Ids are 100000 plus user id × 100 plus the index, giving each user a separate
                // range as long as a user has fewer than 100 catches. Each index is one minute
                // older, so index 0 is the newest and is shown first.
                c.id = 100000 + user.id * 100 + i;
                c.user = user;
                c.device = SERVER.state.device(1);
                c.time = LocalDateTime.now().minusMinutes(i);
                c.name = "Carp";
                // Even indexes get a video and a thumbnail and odd ones get neither. With 2
                // catches, index 0 has a video and index 1 does not.
                if (i % 2 == 0) {
                    c.videoUrl = SERVER.state.mediaUrl("video.mp4");
                    c.videoThumb = SERVER.state.mediaUrl("thumb.png");
                }
                SERVER.state.catches.add(c);
                added.add(c);
            }
        }
        return user;
    }

    private UserHookedActivity open(StubState.User user) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), UserHookedActivity.class).putExtra("uid", user.id));
    }

    private static List<Fished> shown(UserHookedActivity activity) {
        return ((FishedAdapter) activity.mRecyclerView.getAdapter()).getData();
    }

    @Test
    public void listsTheUsersCatchesPageByPageAndRefreshes() {
        StubState.User user = angler("13800000031", 25);
        UserHookedActivity activity = open(user);
        RecyclerView list = activity.mRecyclerView;
        waitFor(() -> shown(activity).size() == 20);
        assertEquals(user.nickname, shown(activity).get(0).nickname);
        // 21 items: the first 20 catches plus one load-more row at the end.
        assertEquals(21, list.getAdapter().getItemCount());

        List<int[]> inserted = insertions(list);
        // Bringing position 20, the load-more row, into view requests the second page. That page
        // must arrive as a single insert of 5 items at position 20.
        list.scrollToPosition(20);
        waitFor(() -> shown(activity).size() == 25);
        assertEquals(20, inserted.get(0)[0]);
        assertEquals(5, inserted.get(0)[1]);
        // Once all 25 catches are loaded, the load-more row must be gone, leaving exactly 25
        // items.
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        // Back at the top, where the load-more row is out of sight, the user pulls to refresh.
        list.scrollToPosition(0);
        // Waits until row 0 has a view holder again, which means the list is back at the top
        // before the refresh.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Calls the refresh callback directly. The list must drop back to the first 20 catches
        // plus the load-more row.
        activity.onRefresh();
        waitFor(() -> shown(activity).size() == 20);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aUserWithoutCatchesGetsTheEmptyView() {
        UserHookedActivity activity = open(angler("13800000032", 0));
        waitFor(() -> activity.findViewById(R.id.tv_empty) != null);
        TextView empty = activity.findViewById(R.id.tv_empty);
        assertEquals(activity.getString(R.string.no_catch_yet), empty.getText().toString());
    }

    @Test
    public void tappingACatchPlaysItsVideoOrSaysThereIsNone() {
        UserHookedActivity activity = open(angler("13800000033", 2));
        // Waiting for position 1 ensures both rows have view holders before either is clicked.
        waitFor(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        Fished withVideo = shown(activity).get(0);
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // MainActivityTest.nextStarted gives the intent this activity started. It must target
        // VideoActivity and carry the catch's video and thumbnail addresses.
        Intent video = MainActivityTest.nextStarted(activity);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(withVideo.videoUrl, video.getStringExtra("video_url"));
        assertEquals(withVideo.videoThumb, video.getStringExtra("thumb"));
        assertTrue(withVideo.videoUrl.endsWith("/media/video.mp4"));

        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second catch has no video, so the tap must show the video error toast and start
        // nothing.
        waitFor(() -> activity.getString(R.string.video_error).equals(toast()));
        MainActivityTest.assertNothingStarted(activity);
    }
}
