/*
 * Tests RegistActivity, the phone-and-code login screen, against the stub server. A valid login
 * started from WelcomeActivity opens the main screen and closes both screens. Bad input is caught
 * locally with a toast and starts nothing, and a refused login shows the server's message. open
 * launches the screen with the title the welcome screen passes, and click presses a button and
 * returns the toast that press produced.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.melrabex.fisher.mvp.ui.activity.WelcomeActivityTest.started;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;

public class RegistActivityTest extends AppTestBase {

    /** RegistActivity as the welcome screen's phone login opens it. */
    private RegistActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.login_phone));
        return launch(intent);
    }

    private static String click(View button) {
        // Toasts are reset first and the main looper is idled after the press, so the returned
        // text comes from this press only.
        ShadowToast.reset();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    @Test
    public void phoneLoginFromTheWelcomeScreenOpensMain() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(() -> welcome.phoneLoginView.getVisibility() == View.VISIBLE);
        // The agreement box is checked before phone login is pressed. The opened screen then shows
        // the login_phone title in logo.
        welcome.mInfoCheck.setChecked(true);
        welcome.phoneLoginView.performClick();
        RegistActivity activity = launchNext(welcome);
        assertEquals(welcome.getString(R.string.login_phone), activity.logo.getText().toString());

        activity.et_mobile.setText("13812345678");
        activity.et_password.setText("246810");
        activity.btn_login.performClick();
        waitFor(WelcomeActivityTest::startedMain);

        // The new user's nickname is "User" plus the phone's last four digits.
        assertEquals("User 5678", WelcomeActivityTest.sessionUser().nickname);
        assertTrue(activity.isFinishing());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothing() {
        RegistActivity activity = open();

        // A seven-digit number and a five-digit code are each rejected by their own toast.
        activity.et_mobile.setText("1381234");
        assertEquals("请输入手机号", click(activity.btn_login));
        activity.et_mobile.setText("13812345678");
        activity.et_password.setText("24681");
        assertEquals("请输入验证码", click(activity.btn_login));

        ShadowToast.reset();
        // Typing a letter into the code field toasts, and the letter is dropped, leaving "12".
        activity.et_password.setText("12a");
        assertEquals("请输入密码", toast());
        assertEquals("12", activity.et_password.getText().toString());

        // A second of looper time passes, and still no activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(started());
    }

    @Test
    public void refusedLoginStaysWithTheServersMessage() {
        RegistActivity activity = open();
        // The dashed number goes out to the server, and the screen stays open showing the server's
        // refusal text.
        activity.et_mobile.setText("138-1234-56");
        activity.et_password.setText("246810");

        activity.btn_login.performClick();
        waitFor(() -> "Wrong phone number or code".equals(toast()));

        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeButtonCountsDownForAFullNumberOnly() {
        RegistActivity activity = open();

        // The code button rejects a short number and stays enabled; a full number is accepted and
        // the button is disabled while it counts down.
        activity.et_mobile.setText("1381234");
        assertEquals("请输入正确的手机号", click(activity.btn_captcha));
        assertTrue(activity.btn_captcha.isEnabled());

        activity.et_mobile.setText("13812345678");
        assertEquals("短信已发送", click(activity.btn_captcha));
        assertFalse(activity.btn_captcha.isEnabled());
    }
}
