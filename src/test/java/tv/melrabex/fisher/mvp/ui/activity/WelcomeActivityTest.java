/*
 * Tests the launch and login screen against the stub server. It covers the splash followed by the
 * login panel, automatic login from a stored token, and token refresh and expiry. It also covers
 * the server's login mode deciding whether phone login shows, the agreement check guarding every
 * login, and the WeChat, Facebook and Google sign-ins. Helpers start the app as the launcher does,
 * wait for the panel, read which activity was started last and check the session against both Hawk
 * and the server. Server switches that tests change are restored after each test.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.jess.arms.utils.ArmsUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.entity.Login;
import tv.melrabex.fisher.stub.server.StubState;
import tv.melrabex.fisher.wxapi.WXEntryActivity;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Restores the stub server's login-mode and token-refresh switches, which several tests here
     * change.
     */
    @After
    public void resetServer() {
        SERVER.state.usePhone = true;
        SERVER.state.inReview = false;
        SERVER.state.refreshTokens = false;
    }

    /** The app's launcher entry, as the home screen starts it. */
    static Intent launcher() {
        // Uses the package manager's launch intent, so the launcher activity declared in the
        // manifest is the one that starts.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app from its launcher entry and waits for the login panel and the login mode. */
    WelcomeActivity startToPanel() {
        WelcomeActivity activity = launch(launcher());
        waitFor(() -> activity.mBottomView.getVisibility() == View.VISIBLE);
        // Phone login is expected when the server allows phone login or is in review. The mode
        // comes from a server call, so the second wait lasts until the panel's visibility matches
        // that expectation.
        boolean phone = SERVER.state.usePhone || SERVER.state.inReview;
        waitFor(() -> (activity.phoneLoginView.getVisibility() == View.VISIBLE) == phone);
        return activity;
    }

    /** The activity the app asked for last, left in place. */
    static Intent started() {
        // peek leaves the intent on the application's started list, so repeated calls, such as
        // those in startedMain, see the same intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static boolean startedMain() {
        // Returns false while nothing has been started, which lets waitFor poll it.
        return started() != null && started().getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** The server's user for the app's session, checking that the session is stored where the app keeps it. */
    static StubState.User sessionUser() {
        // Fails unless the token in memory equals the one stored in Hawk under "token".
        assertEquals(FisherAPP.loginUser.token, Hawk.get("token", ""));
        return SERVER.state.userByToken(FisherAPP.loginUser.token);
    }

    /** The sign-in screen the activity started for its result, taken off the started list. */
    static ShadowActivity.IntentForResult signInScreen(Activity activity) {
        // Drops the plain started entry first, then returns the one started for a result.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Installs a package under WeChat's package name in Robolectric's package manager, so the
     * app's check for WeChat finds it.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startShowsSplashThenLoginPanel() {
        WelcomeActivity activity = launch(launcher());

        assertTrue(activity.getApplication() instanceof FisherAPP);
        // GlobalConfiguration was found through the manifest and configured the framework.
        assertTrue(ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager() != null);
        assertEquals(activity.getString(R.string.welcome_slogan), activity.mSloganView.getText().toString());

        // Advancing the main looper by the splash length brings up the login panel without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.SPLASH_MILLIS));
        assertEquals(View.VISIBLE, activity.mBottomView.getVisibility());
        // No WeChat app is installed here, so the global sign-ins show.
        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.fbLoginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.ggLoginButton.getVisibility());
    }

    @Test
    public void aNewStartLogsInWithWhatThePhoneLoginGave() {
        WelcomeActivity first = startToPanel();
        // The agreement box must be checked before any login button will start anything.
        first.mInfoCheck.setChecked(true);
        first.phoneLoginView.performClick();
        RegistActivity phone = launchNext(first);
        phone.et_mobile.setText("13900000001");
        phone.et_password.setText("246810");
        phone.btn_login.performClick();
        waitFor(WelcomeActivityTest::startedMain);
        Login given = FisherAPP.loginUser;
        // The MainActivity intent is cleared so that the wait below only sees what the second
        // start asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A new process: nothing but what the app stored.
        FisherAPP.loginUser = new Login();

        // With only the token stored in Hawk, a start from the launcher must log in on its own,
        // reload the user's data, open MainActivity and finish the welcome screen, leaving its
        // panel invisible.
        WelcomeActivity activity = launch(launcher());
        waitFor(WelcomeActivityTest::startedMain);

        assertEquals(given.user.nickname, FisherAPP.loginUser.user.nickname);
        assertEquals(SERVER.state.feedCoins, FisherAPP.loginUser.feedcoins);
        assertEquals(SERVER.state.mediaUrl("share.html"), FisherAPP.loginUser.shareUrl);
        assertEquals(given.user.nickname, sessionUser().nickname);
        assertTrue(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.mBottomView.getVisibility());
    }

    @Test
    public void expiredTokenLeavesTheLoginPanelUp() {
        // The stub server does not know this token, so the automatic login gets an expired-session
        // answer. It must show that toast, keep the panel up and start nothing.
        Hawk.put("token", "expired");

        WelcomeActivity activity = launch(WelcomeActivity.class);
        waitFor(() -> activity.mBottomView.getVisibility() == View.VISIBLE);

        assertEquals("Session expired, please log in again", toast());
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refreshTokenHeaderReplacesTheStoredToken() {
        String old = logIn("13900000002").token;
        StubState.User user = SERVER.state.userByToken(old);
        // With refresh on, the server sends a new token in a response header. The app must store
        // it in place of the old one, and the new token must still map to the same server user.
        SERVER.state.refreshTokens = true;

        launch(WelcomeActivity.class);
        waitFor(WelcomeActivityTest::startedMain);

        assertNotEquals(old, FisherAPP.loginUser.token);
        assertSame(user, sessionUser());
    }

    @Test
    public void expiredSessionElsewhereClosesAllAndReturnsToWelcome() {
        String token = logIn("13900000003").token;
        // Removing the token on the server makes MainActivity's requests fail as expired.
        // MainActivity must then finish and start the welcome screen.
        SERVER.state.tokens.remove(token);

        Activity main = launch(MainActivity.class);
        waitFor(() -> main.isFinishing() && started() != null);

        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loginModeDecidesThePhoneLogin() {
        assertEquals(View.VISIBLE, startToPanel().phoneLoginView.getVisibility());

        // Three cases, each with a fresh welcome screen. Phone mode shows phone login, global mode
        // hides it, and review mode shows it again even with phone mode off.
        SERVER.state.usePhone = false;
        assertEquals(View.GONE, startToPanel().phoneLoginView.getVisibility());

        SERVER.state.inReview = true;
        assertEquals(View.VISIBLE, startToPanel().phoneLoginView.getVisibility());
    }

    @Test
    public void noLoginStartsBeforeTheAgreementIsChecked() {
        WelcomeActivity activity = startToPanel();

        // Each button is clicked with the box unchecked. The toast record is reset first so each
        // click's toast is read on its own, and the looper is idled so the toast gets posted.
        for (View button : new View[]{activity.phoneLoginView, activity.fbLoginButton, activity.ggLoginButton}) {
            ShadowToast.reset();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.login_agreement_first), toast());
        }
        assertNull(started());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // The agreement link itself works without the check and opens the agreement page in a
        // WebViewActivity.
        activity.infoView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WelcomeActivity.AGREEMENT_URL, page.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void weChatLoginTradesTheCodeForASession() {
        // Under the zh-rCN locale with WeChat installed, the WeChat button is the only sign-in
        // shown.
        installWeChat();
        WelcomeActivity activity = startToPanel();
        assertEquals(View.VISIBLE, activity.loginButton.getVisibility());
        assertEquals(View.GONE, activity.fbLoginButton.getVisibility());
        assertEquals(View.GONE, activity.ggLoginButton.getVisibility());

        activity.mInfoCheck.setChecked(true);
        activity.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat's reply arrives as a started WXEntryActivity. Running that activity makes it
        // finish at once, after which the app logs in with the server as the WeChat user.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        waitFor(WelcomeActivityTest::startedMain);

        assertEquals("WeChat user", sessionUser().nickname);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void weChatOutsideChinaKeepsTheGlobalSignIns() {
        // With WeChat installed but an en-US locale, the WeChat button stays hidden and Google
        // sign-in shows.
        installWeChat();
        WelcomeActivity abroad = startToPanel();
        assertEquals(View.GONE, abroad.loginButton.getVisibility());
        assertEquals(View.VISIBLE, abroad.ggLoginButton.getVisibility());
    }

    @Test
    public void facebookLoginSignsInGlobally() {
        WelcomeActivity activity = startToPanel();
        activity.mInfoCheck.setChecked(true);

        // The click alone must lead to MainActivity, with the session belonging to the server's
        // Facebook user.
        activity.fbLoginButton.performClick();
        waitFor(WelcomeActivityTest::startedMain);

        assertEquals("Facebook user", sessionUser().nickname);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googleLoginSignsInGlobally() {
        WelcomeActivity activity = startToPanel();
        activity.mInfoCheck.setChecked(true);

        activity.ggLoginButton.performClick();
        // Google sign-in is started for a result. The test runs the sign-in activity from that
        // intent and hands its result code and data back to the welcome screen.
        ShadowActivity.IntentForResult signIn = signInScreen(activity);
        Activity screen = Robolectric.buildActivity(StandInSignInActivity.class, signIn.intent).setup().get();
        shadowOf(activity).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(WelcomeActivityTest::startedMain);

        assertEquals("Google user", sessionUser().nickname);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledGoogleSignInStaysOnThePanel() {
        WelcomeActivity activity = startToPanel();
        activity.mInfoCheck.setChecked(true);
        // The user count taken here shows that a cancelled sign-in creates no account on the
        // server.
        int users = SERVER.state.users.size();

        activity.ggLoginButton.performClick();
        ShadowActivity.IntentForResult signIn = signInScreen(activity);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // Idling for a second lets any delayed work run before the checks that nothing started and
        // that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(started());
        assertFalse(activity.isFinishing());
        assertEquals(users, SERVER.state.users.size());
    }
}
