/*
 * Opens the record screen of machine 1 and checks both of its pages, catches and then feeds: each
 * first loads 20 rows, loads the rest when scrolled to its end, and returns to 20 rows after a
 * pull. The helpers find a page through the fragment manager by fragment type and then work on its
 * list by view id, so they serve either page. The expected counts come from SERVER.state, filtered
 * by machine.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.fragment.FeedRecordFragment;
import tv.melrabex.fisher.mvp.ui.fragment.FishRecordFragment;
import tv.melrabex.fisher.stub.server.StubState;

public class DeviceRecordActivityTest extends AppTestBase {

    /** The records of a machine, opened as PlayActivity's records button does. */
    private DeviceRecordActivity open(int deviceId) {
        logIn("13800000720");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceRecordActivity.class);
        // The id goes as a String extra, for example "1" for machine 1.
        intent.putExtra("deviceId", "" + deviceId);
        return launch(intent);
    }

    private static View page(DeviceRecordActivity activity, Class<? extends Fragment> type) {
        // The first attached fragment of that type is used; if none is attached the test fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View page) {
        // The element type is the caller's choice and goes unchecked, which is why rows are cast
        // to Fished or Feed where a lambda reads them.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Scrolls to the end of the list, where the footer asks for the next page. */
    private static void scrollToEnd(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A pull at the top of the list, where the load-more row is out of sight. */
    private static void pull(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        // Waiting until row 0 is bound makes sure the list really sits at the top before the
        // refresh listener runs.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        SwipeRefreshLayout layout = page.findViewById(R.id.refresh_layout);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, the callback a finished pull gesture reaches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void catchesArePagedRefreshedAndOpenTheirVideo() {
        DeviceRecordActivity activity = open(1);
        View fish = page(activity, FishRecordFragment.class);
        waitFor(() -> rows(fish).size() == 20);
        long total = SERVER.state.catches.stream().filter(c -> c.device.deviceId == 1).count();
        scrollToEnd(fish);
        waitFor(() -> rows(fish).size() == total);

        // A new catch shows first after a pull.
        StubState.Catch caught = new StubState.Catch();
        caught.user = SERVER.state.user(FisherAPP.loginUser.user.id);
        caught.device = SERVER.state.device(1);
        caught.time = LocalDateTime.now();
        caught.name = "Pike";
        // The catch is inserted at index 0 of the server's list, so after the pull it must be the
        // first of the 20 reloaded rows.
        SERVER.state.catches.add(0, caught);
        pull(fish);
        waitFor(() -> rows(fish).size() == 20 && caught.user.nickname.equals(((Fished) rows(fish).get(0)).nickname));

        // A catch without a video says so; one with a video plays it.
        RecyclerView list = fish.findViewById(R.id.recyclerView);
        List<Fished> shown = rows(fish);
        // These loops find the first shown row without a video and the first with one; either loop
        // runs off the list and throws if no such row is shown.
        int without = 0;
        while (!shown.get(without).videoUrl.isEmpty()) without++;
        int with = 0;
        while (shown.get(with).videoUrl.isEmpty()) with++;
        // The row without a video is clicked first, so its toast is the last one and the video
        // intent is the only started screen, which the final null check confirms.
        for (int at : new int[]{without, with}) {
            list.scrollToPosition(at);
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            list.findViewHolderForAdapterPosition(at).itemView.performClick();
        }
        assertEquals(activity.getString(R.string.video_error), toast());
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(shown.get(with).videoUrl, video.getStringExtra("video_url"));
        assertEquals(shown.get(with).videoThumb, video.getStringExtra("thumb"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedsAreTheSecondPagePagedAndRefreshed() {
        DeviceRecordActivity activity = open(1);
        // The second tab of the strip.
        ((android.view.ViewGroup) activity.tab.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, activity.mainPager.getCurrentItem());
        View feed = page(activity, FeedRecordFragment.class);
        waitFor(() -> rows(feed).size() == 20);
        long total = SERVER.state.feeds.stream().filter(f -> f.deviceId() == 1).count();
        scrollToEnd(feed);
        waitFor(() -> rows(feed).size() == total);
        // Row 20, the first of page two, must match the server's 21st feed for machine 1, so page
        // two continues in server order.
        assertEquals(SERVER.state.feeds.stream().filter(f -> f.deviceId() == 1).toList().get(20).user().nickname,
                ((Feed) rows(feed).get(20)).nickname);
        pull(feed);
        waitFor(() -> rows(feed).size() == 20);
    }
}
