/*
 * Tests the reward-ad helper against the stub server. Each test clears the helper's singleton
 * fields by reflection, logs a phone user in, and opens ChargeActivity. It then triggers
 * refreshAdvRule and waits for the result: the rewards the server recorded, the last toast, or the
 * pending message. Any shared server or app value a test changes is restored in finally, because
 * the server and the helper outlive each test.
 */
package tv.melrabex.fisher.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class RewardAdHelperTest extends AppTestBase {
    /**
     * The same instance in every test, which is why each test begins with clearAds().
     */
    private final RewardAdHelper helper = RewardAdHelper.getInstance();

    /**
     * The helper is one per process and outlives each test's app: drops its loaded ads, rule and
     * pending message, as before the app's first loadAds.
     */
    public static void clearAds() {
        // These names must match RewardAdHelper's private fields. A renamed field makes field()
        // throw IllegalStateException.
        for (String name : new String[] {"rewardVideoAd", "ttRewardVideoAd", "rewardedAd", "advRule", "message"}) {
            field(name, true);
        }
    }

    /** The reward message waiting for the next resume, or null. */
    public static String pendingMessage() {
        return (String) field("message", false);
    }

    private static Object field(String name, boolean clear) {
        try {
            java.lang.reflect.Field field = RewardAdHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // When clearing, the field is set to null and then read back, so the return value is
            // null.
            if (clear) field.set(RewardAdHelper.getInstance(), null);
            return field.get(RewardAdHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubState.Reward lastReward() {
        List<StubState.Reward> rewards = SERVER.state.rewards;
        return rewards.get(rewards.size() - 1);
    }

    private void watch(String expectedPlat) {
        // Counting first lets the wait notice exactly the reward this call adds.
        int before = SERVER.state.rewards.size();
        helper.refreshAdvRule();
        waitFor(() -> SERVER.state.rewards.size() > before);
        assertEquals(expectedPlat, lastReward().adPlat());
        // The app takes the server's answer on a later turn of the looper: let it land in this test.
        waitFor(() -> pendingMessage() != null);
        // Clearing the message makes the next watch() wait for a fresh one.
        field("message", true);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void showsTheRulePlatformOrWhatIsLoaded() {
        clearAds();
        // Saved and restored in finally, because SERVER is static and shared by all tests.
        String plat = SERVER.state.adPlat;
        try {
            logIn("13800000201");
            launch(ChargeActivity.class);
            // Without WeChat only AdMob loads, so a Pangle rule falls back to it.
            assertTrue(FisherAPP.isWeChatUnavailable());
            helper.loadAds();
            SERVER.state.adPlat = "tt";
            watch("admob");

            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            // Installing a package named com.tencent.mm makes isWeChatUnavailable() false.
            // loadAds() is then called again, so the tt rule can be served.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
            assertFalse(FisherAPP.isWeChatUnavailable());
            helper.loadAds();
            watch("tt");
            SERVER.state.adPlat = "qq";
            watch("qq");
            // Three watch() calls earned three rewards: startCoins + 3 × rewardCoins.
            assertEquals(SERVER.state.startCoins + 3 * SERVER.state.rewardCoins,
                    SERVER.state.userByToken(FisherAPP.loginUser.token).amount);
        } finally {
            SERVER.state.adPlat = plat;
            clearAds();
        }
    }

    @Test
    public void noAdLoadedShowsNoAdMessage() {
        clearAds();
        logIn("13800000202");
        ChargeActivity activity = launch(ChargeActivity.class);
        int before = SERVER.state.rewards.size();
        helper.refreshAdvRule();
        // This test never calls loadAds(), so nothing is loaded. The no_ad toast shows and the
        // server records no reward.
        waitFor(() -> activity.getString(R.string.no_ad).equals(toast()));
        assertEquals(before, SERVER.state.rewards.size());
    }

    @Test
    public void refusedRewardShowsServerMessageAndNothingOnResume() {
        clearAds();
        String key = FisherAPP.appKey;
        try {
            logIn("13800000203");
            launch(ChargeActivity.class);
            helper.loadAds();
            // A key that differs from the server's makes the server refuse the reward with "Bad
            // sign", which shows as a toast.
            FisherAPP.appKey = "not-the-server-key";
            helper.refreshAdvRule();
            waitFor(() -> "Bad sign".equals(toast()));
            boolean[] rewarded = {false};
            // A refused reward leaves no pending message, so consumePendingReward never runs the
            // callback and the coins stay at startCoins.
            helper.consumePendingReward(() -> rewarded[0] = true);
            assertFalse(rewarded[0]);
            assertEquals(SERVER.state.startCoins, SERVER.state.userByToken(FisherAPP.loginUser.token).amount);
        } finally {
            FisherAPP.appKey = key;
            clearAds();
        }
    }
}
