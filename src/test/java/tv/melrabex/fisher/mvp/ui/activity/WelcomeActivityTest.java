package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;

public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void startShowsSplashThenLoginPanel() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity activity = launch(launcher);

        assertTrue(activity.getApplication() instanceof FisherAPP);
        // GlobalConfiguration was found through the manifest and configured the framework.
        assertTrue(ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager() != null);
        assertEquals(activity.getString(R.string.welcome_slogan), activity.mTextView1.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.SPLASH_MILLIS));
        assertEquals(View.VISIBLE, activity.mBottomView.getVisibility());
        // No WeChat app is installed here, so the global sign-ins show.
        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.fbLoginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.ggLoginButton.getVisibility());
    }
}
