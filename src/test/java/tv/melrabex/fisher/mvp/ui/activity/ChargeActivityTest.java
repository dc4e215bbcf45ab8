/*
 * Drives the charge screen against the stub server: each test logs in by phone number, opens
 * ChargeActivity once mPriceButton4 has a tag, and then acts on its tiles and pay button. Payment
 * answers come either from Robolectric shadows of Alipay's PayTask.payV2 or from rewriting the
 * PayResp extras of the intent the app starts for WXPayEntryActivity. SERVER.state is read to
 * check the orders and balances the app caused, and it is changed directly to add coins or prices
 * between steps.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.helper.RewardAdHelperTest;
import tv.melrabex.fisher.stub.server.StubState;
import tv.melrabex.fisher.wxapi.WXPayEntryActivity;

public class ChargeActivityTest extends AppTestBase {

    private StubState.User user() {
        return SERVER.state.userByToken(FisherAPP.loginUser.token);
    }

    /** Opens the screen as UserFragment and PlayActivity do, once its prices are shown. */
    private ChargeActivity open(String phone) {
        logIn(phone);
        ChargeActivity activity = launch(ChargeActivity.class);
        waitFor(() -> activity.mPriceButton4.getTag() != null);
        return activity;
    }

    @Test
    public void alipayPaymentLeftUnpaidCreditsNothing() {
        ChargeActivity activity = open("13800000101");

        // A new user starts with 100 coins, and mPriceButton2 is the default choice, showing the
        // 6.00 price with its 60 coins.
        assertEquals("100", activity.mTextCoins.getText().toString());
        assertTrue(activity.mPriceButton2.isSelected());
        assertEquals("￥6.00\n60 coins", activity.mPriceButton2.getText().toString());
        activity.mPriceButton3.performClick();
        assertTrue(activity.mPriceButton3.isSelected() && !activity.mPriceButton2.isSelected());

        // Without a PayTask shadow the Alipay call reports no payment: the server still records
        // the order, at 30.00 for the third tile, while the balance and the shown coins stay at
        // 100.
        activity.mButtonPay.performClick();
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals("Alipay", user().chargeOrders.get(0).typeName);
        assertEquals("30.00", user().chargeOrders.get(0).amount);
        assertEquals(100, user().amount);
        assertEquals("100", activity.mTextCoins.getText().toString());
    }

    @Test
    public void wechatPaymentAnswersThroughPayEntry() {
        ChargeActivity activity = open("13800000102");
        activity.mViewWX.performClick();
        assertTrue(activity.mWXCheck.isChecked() && !activity.mZFBCheck.isChecked());

        activity.mButtonPay.performClick();
        // The entry is launched with the extras the app gave it, unchanged, so it finishes itself
        // with the toast asserted below and no coins are added.
        WXPayEntryActivity entry = waitForPayEntry();
        assertTrue(entry.isFinishing());
        assertEquals("支付已取消", toast());
        assertEquals("WeChat Pay", user().chargeOrders.get(0).typeName);
        assertEquals(100, user().amount);
    }

    private WXPayEntryActivity waitForPayEntry() {
        return launch(nextStarted(WXPayEntryActivity.class));
    }

    /** Waits for the next activity started from the application, which the given one must be. */
    private static Intent nextStarted(Class<?> type) {
        // A one-slot array lets the lambda store the intent it polled, because a captured local
        // must be effectively final; each poll consumes one queued intent, so the first one found
        // must be of the expected type.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Alipay as it answers once the user has paid. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // Every payV2 call gets this same map, whatever the order info, and the real PayTask
            // code does not run.
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void paidResultsToastAndReloadTheUser() {
        ChargeActivity activity = open("13800000103");
        // The payment service tells the server of the payment; the app only reloads the user.
        SERVER.state.addCoins(user(), 330, "Charge", "30.00 paid");
        // The server balance is raised to 430 before the pay tap, so the coins text can only reach
        // 430 through the app reloading the user.
        activity.mButtonPay.performClick();
        waitFor(() -> activity.mTextCoins.getText().toString().equals("430"));
        assertEquals("支付成功", toast());

        // Another 330 for the WeChat round: 430 + 330 = 760 is what the screen must show after the
        // paid answer.
        SERVER.state.addCoins(user(), 330, "Charge", "30.00 paid");
        activity.mViewWX.performClick();
        // Counting toasts before the tap lets the check below prove that the tap and the paid
        // answer together showed exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        activity.mButtonPay.performClick();
        // WeChat hands the pay entry its answer in the extras; the user has paid this time.
        Intent answer = nextStarted(WXPayEntryActivity.class);
        Bundle extras = answer.getExtras();
        PayResp paid = new PayResp();
        // fromBundle copies the request's fields into the response, errCode becomes ERR_OK, and
        // toBundle writes everything back into the same extras before the intent is launched.
        paid.fromBundle(extras);
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.toBundle(extras);
        launch(answer.replaceExtras(extras));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付成功", toast());
        waitFor(() -> activity.mTextCoins.getText().toString().equals("760"));
    }

    /** Alipay with its pages open until the test lets the user leave them; the answer is unpaid. */
    @Implements(PayTask.class)
    public static class ShadowOpenPayTask {
        /**
         * A one-count latch: once the test counts it down it stays open, so any later payV2 call
         * sharing this static returns at once.
         */
        static final CountDownLatch left = new CountDownLatch(1);
        static volatile Thread payer;
        static volatile Throwable crash;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws InterruptedException {
            // The handler is installed before blocking, so an exception thrown on this thread
            // after the unpaid answer returns is recorded in crash instead of being lost.
            Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
            payer = Thread.currentThread();
            left.await();
            return Collections.singletonMap("resultStatus", "6001");
        }
    }

    @Test
    @Config(shadows = ShadowOpenPayTask.class)
    public void theScreenClosedWhileAlipayIsOpenTakesItsAnswerQuietly() throws InterruptedException {
        logIn("13800000105");
        ActivityController<ChargeActivity> screen = Robolectric.buildActivity(ChargeActivity.class).setup();
        waitFor(() -> screen.get().mPriceButton4.getTag() != null);
        screen.get().mButtonPay.performClick();
        waitFor(() -> ShadowOpenPayTask.payer != null);
        // The screen is torn down while payV2 is still blocked, so the answer arrives only after
        // destroy.
        screen.pause().stop().destroy();
        ShadowOpenPayTask.left.countDown();
        // Joining makes sure the payer thread has finished, so crash holds its final value when it
        // is checked.
        ShadowOpenPayTask.payer.join();
        assertNull(ShadowOpenPayTask.crash);
    }

    @Test
    public void menuOpensChargeOrCoinRecords() {
        ChargeActivity activity = open("13800000104");
        // Item 0 must open CoinsActivity with type "charge" and item 1 with "coins"; the popup is
        // looked up again on each pass.
        for (int item = 0; item < 2; item++) {
            activity.findViewById(tv.melrabex.fisher.R.id.layout_right).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shadowOf((ListView) popup.getContentView()).performItemClick(item);
            CoinsActivity coins = launchNext(activity);
            assertEquals(item == 0 ? "charge" : "coins", coins.getIntent().getStringExtra("type"));
        }
    }

    @Test
    public void pullToRefreshReloadsPricesAndUser() {
        ChargeActivity activity = open("13800000105");
        // SERVER is shared by the tests, so the extra 198.00 price, worth 2300 coins, is removed
        // in finally even when an assertion fails.
        SERVER.state.prices.put("198.00", 2300);
        try {
            user().amount = 42;
            // Both the 42-coin balance and the new price must reach the screen, the price landing
            // on mPriceButton5.
            activity.onRefresh();
            waitFor(() -> activity.mTextCoins.getText().toString().equals("42")
                    && activity.mPriceButton5.getText().toString().startsWith("￥198.00"));
            assertEquals("Free coins\nWatch a video: +10", activity.mPriceButton1.getText().toString());
        } finally {
            SERVER.state.prices.remove("198.00");
        }
    }

    @Test
    public void adTileEarnsCoinsShownOnResume() {
        // Ads are cleared before and after, so this test neither sees nor leaves loaded ads for
        // other tests.
        RewardAdHelperTest.clearAds();
        try {
            ChargeActivity activity = open("13800000106");
            // MainActivity loads the ads when the app starts.
            tv.melrabex.fisher.helper.RewardAdHelper.getInstance().loadAds();
            activity.mPriceButton1.performClick();
            assertTrue(activity.mPriceButton2.isSelected() && !activity.mPriceButton1.isSelected());
            waitFor(() -> RewardAdHelperTest.pendingMessage() != null);
            // The reward is recorded on the server for this user, yet the coins text stays at 100
            // until the screen resumes.
            assertEquals(user().id, SERVER.state.rewards.get(SERVER.state.rewards.size() - 1).userId());
            assertEquals("100", activity.mTextCoins.getText().toString());

            // The pause and resume make the screen show 110 coins and the reward message.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
            waitFor(() -> activity.mTextCoins.getText().toString().equals("110"));
            List<String> shown = texts(activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("You got 10 coins"));
        } finally {
            RewardAdHelperTest.clearAds();
        }
    }
}
