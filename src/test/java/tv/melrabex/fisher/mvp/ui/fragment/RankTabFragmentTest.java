/*
 * Tests of the ranking tab in MainActivity. It has four tabs and a ViewPager of RankFragment
 * pages, and each page lists the stub server's ranking of its own type. Helpers find a page by
 * matching its type among the child fragments of the RankTabFragment, read the nicknames from its
 * adapter, and take the expected first rows from SERVER.state. The tests cover tab and pager sync,
 * page contents after the activity is recreated, refresh and load-more paging, and opening a
 * user's catches from a row.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.activity.MainActivity;
import tv.melrabex.fisher.mvp.ui.activity.MainActivityTest;
import tv.melrabex.fisher.mvp.ui.activity.UserHookedActivity;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

public class RankTabFragmentTest extends AppTestBase {

    /**
     * Indexes match the tab order and the pager positions, and page(i) maps through this array.
     */
    private static final String[] TYPES = {"day", "week", "month", "total"};

    private MainActivity activity;
    private ViewPager pager;
    private CommonTabLayout tabs;

    private void openRanking() {
        logIn("13800000021");
        showRanking(launch(MainActivity.class));
    }

    /**
     * The fields are reassigned here, so after a recreation they point at the new activity's
     * views.
     */
    private void showRanking(MainActivity main) {
        activity = main;
        MainActivityTest.tap(activity, "排行");
        pager = activity.findViewById(R.id.pager);
        tabs = activity.findViewById(R.id.tab_layout);
    }

    /** The pager's page of that type, among the ranking tab's own fragments. */
    private RankFragment page(int index) {
        // The ranking tab fragment is added under its class name as tag, and its pages live in its
        // child fragment manager.
        Fragment rankTab = activity.getSupportFragmentManager().findFragmentByTag(RankTabFragment.class.getName());
        for (Fragment f : rankTab.getChildFragmentManager().getFragments()) {
            // Matching on type, not on list position, ties each page to its ranking whatever order
            // the manager holds the fragments in.
            if (f instanceof RankFragment && TYPES[index].equals(((RankFragment) f).type)) return (RankFragment) f;
        }
        throw new AssertionError("no page " + TYPES[index]);
    }

    private static RecyclerView list(RankFragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static List<String> names(RankFragment page) {
        // Names come from the adapter's data rather than the views, so rows not yet laid out still
        // count.
        return ((RankAdapter) list(page).getAdapter()).getData().stream().map(r -> r.nickname).collect(Collectors.toList());
    }

    private static List<String> expected(String type, int rows) {
        // The first rows of the server's ranking, in server order, read from each row's nickname
        // entry.
        return SERVER.state.rank(type).stream().limit(rows).map(r -> (String) r.get("nickname")).collect(Collectors.toList());
    }

    @Test
    public void fourPagesFollowTheirTabsAndEachListsItsOwnRanking() {
        openRanking();
        assertEquals(List.of("日榜", "周榜", "月榜", "总榜"), texts(tabs));
        assertEquals(4, pager.getAdapter().getCount());
        // At i = 0 the test taps the first tab, swipes the pager to page 3, checks that tab 3
        // follows, and returns to page 0 before reading it.
        for (int i = 0; i < 4; i++) {
            // A tab tap turns the pager; a swipe of the pager moves the tab.
            MainActivityTest.tap(activity, texts(tabs).get(i));
            assertEquals(i, pager.getCurrentItem());
            pager.setCurrentItem(3 - i);
            assertEquals(3 - i, tabs.getCurrentTab());
            pager.setCurrentItem(i);
            RankFragment page = page(i);
            List<String> expected = expected(TYPES[i], 20);
            waitFor(() -> !names(page).isEmpty());
            assertEquals(expected, names(page));
        }
        // If day and total were equal, a page showing the wrong ranking could still pass the loop
        // above.
        assertTrue("day and total differ", !expected("day", 20).equals(expected("total", 20)));
    }

    @Test
    public void aRecreatedMainListsEachPagesOwnRanking() {
        logIn("13800000022");
        // setup() takes the activity through to resumed, and recreate() then rebuilds it the way a
        // configuration change does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivityTest.tap(controller.get(), "排行");
            // The rebuilt activity restores its fragments, and each restored page has to fetch its
            // own type again.
            showRanking(controller.recreate().get());
            RankFragment day = page(0);
            waitFor(() -> !names(day).isEmpty());
            assertEquals(expected("day", 20), names(day));
            MainActivityTest.tap(activity, "总榜");
            RankFragment total = page(3);
            waitFor(() -> !names(total).isEmpty());
            assertEquals(expected("total", 20), names(total));
        } finally {
            // The controller is torn down by hand because this activity was built outside
            // launch().
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPageRefreshesAndLoadsMoreUntilAShortPage() {
        openRanking();
        MainActivityTest.tap(activity, "总榜");
        RankFragment total = page(3);
        RecyclerView list = list(total);
        waitFor(() -> names(total).size() == 20);
        List<Map<String, Object>> all = SERVER.state.rank("total");
        // Between 21 and 39 rankings means exactly one full page and one short page. With 27, say,
        // the second page is 7 rows inserted at 20.
        assertTrue(all.size() > 20 && all.size() < 40);
        List<int[]> inserted = insertions(list);
        list.scrollToPosition(20);
        waitFor(() -> names(total).size() == all.size());
        assertEquals(20, inserted.get(0)[0]);
        assertEquals(all.size() - 20, inserted.get(0)[1]);
        // The short second page ended load-more: no footer row follows the rankings.
        waitFor(() -> list.getAdapter().getItemCount() == all.size());

        // Back at the top, where the load-more row is out of sight, the user pulls to refresh.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // After refresh the list is back to the first 20 rows, and the 21st item is the load-more
        // row again, since only a short page removes it.
        total.onRefresh();
        waitFor(() -> names(total).size() == 20);
        assertEquals(expected("total", 20), names(total));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensThatUsersCatches() {
        openRanking();
        RankFragment day = page(0);
        waitFor(() -> !names(day).isEmpty());
        RecyclerView list = list(day);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = MainActivityTest.nextStarted(activity);
        assertEquals(UserHookedActivity.class.getName(), next.getComponent().getClassName());
        Rank first = ((RankAdapter) list.getAdapter()).getData().get(0);
        // The uid extra is read with 0 as default, so a missing extra fails unless the row's user
        // id is 0.
        assertEquals(first.user_id, next.getIntExtra("uid", 0));
    }
}
