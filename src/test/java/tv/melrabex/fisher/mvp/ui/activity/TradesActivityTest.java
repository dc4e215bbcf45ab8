/*
 * Checks the play-orders screen, opened from the Bag's second menu row, using trades put directly
 * into the stub server's state for the logged-in user. Each row shows name, amount, order number,
 * start time and duration. A page holds 20 trades, and scrolling to the end fetches the rest. A
 * pull reloads the first page, and with no trades an empty view appears that closes the screen
 * when tapped.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;
import tv.melrabex.fisher.stub.server.StubState;

public class TradesActivityTest extends BagTestBase {

    /**
     * Every trade has the same pond and amount; only the order number and times vary, and the
     * row's duration is the end time minus the start time.
     */
    private static StubState.Trade trade(String no, String start, String end) {
        StubState.Trade t = new StubState.Trade();
        t.order_no = no;
        t.name = "Pond 1";
        t.amount = 15;
        t.starttime = start;
        t.endtime = end;
        return t;
    }

    @Test
    public void playOrdersShowDurationsPageAndRefresh() {
        openBag("13900000021");
        List<StubState.Trade> trades = SERVER.state.userByToken(FisherAPP.loginUser.token).trades;
        // Changes to the shared server state are made while holding its lock, as the other tests
        // here do.
        synchronized (SERVER.state) {
            // T1 lasts 1 h 2 min 5 s and shows as 01:02:05. T2 lasts 2 min 5 s and shows as 02:05,
            // so a zero hour is left out. The loop adds 23 more, for 25 in all, which is more than
            // one page of 20.
            trades.add(trade("T1", "2024-05-01 10:00:00", "2024-05-01 11:02:05"));
            trades.add(trade("T2", "2024-05-01 09:00:00", "2024-05-01 09:02:05"));
            for (int i = 3; i <= 25; i++) trades.add(trade("T" + i, "2024-04-01 09:00:00", "2024-04-01 09:01:00"));
        }
        TradesActivity screen = tapRow(1);
        assertEquals(screen.getString(R.string.my_play_orders), texts(screen.findViewById(R.id.toolbar)).get(1));
        waitFor(() -> screen.mAdapter.getData().size() == 20);
        layout(screen.mRecyclerView);
        assertEquals(List.of("Pond 1", "15", "T1", "2024-05-01 10:00:00", "01:02:05"),
                texts(screen.mRecyclerView.getChildAt(0)));
        assertEquals("02:05", texts(screen.mRecyclerView.getChildAt(1)).get(4));

        // insertions records adapter inserts from this point on. The first one, 5 items at
        // position 20, is the second page being appended.
        List<int[]> inserted = insertions(screen.mRecyclerView);
        scrollToEnd(screen.mRecyclerView);
        waitFor(() -> screen.mAdapter.getData().size() == 25);
        assertEquals("T25", screen.mAdapter.getData().get(24).order_no);
        assertEquals(List.of(20, 5), List.of(inserted.get(0)[0], inserted.get(0)[1]));

        synchronized (SERVER.state) {
            trades.add(0, trade("T0", "2024-06-01 10:00:00", "2024-06-01 10:00:30"));
        }
        // T0 is added at the front, so the refresh must reload a first page of 20 with T0 on top
        // instead of appending to the list.
        pull(screen.mSwipeRefreshLayout);
        waitFor(() -> screen.mAdapter.getData().size() == 20 && "T0".equals(screen.mAdapter.getData().get(0).order_no));
    }

    @Test
    public void noOrdersShowTheEmptyViewWhichCloses() {
        openBag("13900000022");
        TradesActivity screen = tapRow(1);
        assertEmptyViewCloses(screen, screen.mRecyclerView, screen.getString(R.string.my_trades_empty));
    }
}
