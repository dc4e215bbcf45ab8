/*
 * Tests of the bag tab's user page. Its header shows the profile from the stub server, and its
 * menu rows open the app's screens. With WeChat absent there are three menu rows and the coins
 * count opens the coins list; with WeChat installed there are six rows and coins opens charging.
 * The header also refreshes on a pull and on an "update_user" event. The screen helpers such as
 * openBag, tapRow and tapHeader come from BagTestBase.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;
import tv.melrabex.fisher.mvp.ui.activity.CoinsActivity;
import tv.melrabex.fisher.mvp.ui.activity.EditUserActivity;
import tv.melrabex.fisher.mvp.ui.activity.FeedbackActivity;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivity;
import tv.melrabex.fisher.mvp.ui.activity.SettingActivity;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class UserFragmentTest extends BagTestBase {

    /** The menu rows' titles: the list's texts after the header's four. */
    private List<String> rows() {
        // Laying out first makes the list bind its rows. The first four texts belong to the
        // header, so fewer than four texts would make subList throw.
        layout(bag.mRecyclerView);
        List<String> all = texts(bag.mRecyclerView);
        return all.subList(4, all.size());
    }

    @Test
    public void bagShowsTheProfileAndOpensEachScreen() {
        openBag("13900000001");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        assertEquals(user.nickname, bag.mUsernameView.getText().toString());
        // The avatar is the user's picture, fitted to the view, in place of the layout's icon.
        waitFor(() -> bag.mAvatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) bag.mAvatarView.getDrawable()).getBitmap().getWidth() == bag.mAvatarView.getWidth());
        assertEquals(String.valueOf(user.amount), bag.mCoinsView.getText().toString());
        assertEquals(String.valueOf(user.points), bag.mPointsView.getText().toString());
        // Without WeChat: three rows.
        assertEquals(List.of(main.getString(R.string.my_hooked), main.getString(R.string.my_trades),
                main.getString(R.string.my_feedback)), rows());

        assertTrue(tapRow(0) instanceof HookedActivity);
        assertTrue(tapRow(1) instanceof TradesActivity);
        assertTrue(tapRow(2) instanceof FeedbackActivity);
        Activity coins = tapHeader(R.id.user_coins);
        // The coins and points counts open the same screen, told apart by the type extra.
        assertEquals("coins", coins.getIntent().getStringExtra("type"));
        Activity points = tapHeader(R.id.user_points);
        assertEquals("points", points.getIntent().getStringExtra("type"));
        assertTrue(tapHeader(R.id.user_name) instanceof EditUserActivity);
        assertTrue(tapHeader(R.id.avatar) instanceof EditUserActivity);
        assertTrue(tapHeader(R.id.toolbar_right) instanceof SettingActivity);
    }

    @Test
    public void pullAndUpdateUserEventRefreshTheHeader() {
        openBag("13900000002");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        // Both values change under the state's lock, so they are set together before the pull
        // reads them.
        synchronized (SERVER.state) {
            user.amount = 345;
            user.points = 67;
        }
        pull(bag.mSwipeRefreshLayout);
        waitFor(() -> bag.mCoinsView.getText().toString().equals("345"));
        assertEquals("67", bag.mPointsView.getText().toString());
        // A refresh also writes the new amount back into the in-memory login user.
        assertEquals(345, FisherAPP.loginUser.user.amount);

        FisherAPP.loginUser.user.nickname = "Renamed";
        EventBus.getDefault().post(0, "update_user");
        // The check follows the post with no wait, so the header must update while the event is
        // delivered.
        assertEquals("Renamed", bag.mUsernameView.getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withWeChatSixRowsAndCoinsOpenCharge() {
        installWeChat();
        openBag("13900000003");
        assertEquals(6, rows().size());
        assertEquals(main.getString(R.string.menu_faq), rows().get(5));

        assertTrue(tapHeader(R.id.user_coins) instanceof ChargeActivity);
        assertEquals(FisherAPP.loginUser.shareUrl, tapRow(3).getIntent().getStringExtra("url"));
        Activity address = tapRow(4);
        assertTrue(address instanceof WebViewActivity);
        // Only part of the URL is checked, since a rand parameter ends it.
        assertTrue(address.getIntent().getStringExtra("url").contains("/exchange/index.html#/AddresChange?rand="));
        assertEquals("https://www.portal.example/faq", tapRow(5).getIntent().getStringExtra("url"));
    }
}
