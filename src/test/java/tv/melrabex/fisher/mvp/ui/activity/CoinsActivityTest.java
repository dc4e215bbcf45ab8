/*
 * Opens CoinsActivity from the bag's coin and point headers, and with the "charge" type, checking
 * each screen's title, its rows as shown text, and its paging of 20 records at a time against
 * records added to the stub server.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;
import tv.melrabex.fisher.stub.server.StubState;

public class CoinsActivityTest extends BagTestBase {

    /**
     * The screen's title is taken as the toolbar's second text.
     */
    private static String title(CoinsActivity screen) {
        return texts(screen.findViewById(R.id.toolbar)).get(1);
    }

    @Test
    public void coinsAndPointsFromTheBagListTheirRecords() {
        openBag("13900000031");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        // Twenty-five records make one page of 20 plus 5 more; the newest, "Pond 25", is the first
        // row.
        for (int i = 1; i <= 25; i++) SERVER.state.addCoins(user, -1, "Play", "Pond " + i);

        CoinsActivity coins = tapHeader(R.id.user_coins);
        assertEquals(coins.getString(R.string.coins_detail), title(coins));
        waitFor(() -> coins.mAdapter.getData().size() == 20);
        layout(coins.mRecyclerView);
        List<String> row = texts(coins.mRecyclerView.getChildAt(0));
        // The time text is compared with itself because it depends on when the server added the
        // record.
        assertEquals(List.of("Play", "-1", row.get(2), "Pond 25"), row);
        scrollToEnd(coins.mRecyclerView);
        waitFor(() -> coins.mAdapter.getData().size() == 25);

        // No points (the coin records are not theirs): the empty view, which closes the screen.
        CoinsActivity points = tapHeader(R.id.user_points);
        assertEquals(points.getString(R.string.score), title(points));
        assertEmptyViewCloses(points, points.mRecyclerView, points.getString(R.string.coins_empty));
    }

    @Test
    public void chargeTypeListsChargeOrders() {
        logIn("13900000032");
        synchronized (SERVER.state) {
            // The order is added under SERVER.state's lock; its row shows the type, the amount
            // "6", the time, and then "60 coins".
            SERVER.state.userByToken(FisherAPP.loginUser.token).chargeOrders.add(new StubState.Order("Alipay", "60 coins", "6"));
        }
        // As ChargeActivity's menu starts it.
        CoinsActivity charge = launch(new Intent(RuntimeEnvironment.getApplication(), CoinsActivity.class).putExtra("type", "charge"));
        assertEquals(charge.getString(R.string.record_charge), title(charge));
        waitFor(() -> charge.mAdapter.getData().size() == 1);
        layout(charge.mRecyclerView);
        assertEquals(List.of("Alipay", "6", charge.mAdapter.getData().get(0).createtime, "60 coins"),
                texts(charge.mRecyclerView.getChildAt(0)));
    }
}
