/*
 * Checks MainActivity's bottom tabs and their pages, what a recreated activity shows, the shop tab
 * that appears when a package named com.tencent.mm is installed, the back-press exit rule, and the
 * update check and recording upload done at start. Its public static helpers find and tap views by
 * their shown text, answer permission requests, and read or drain the activity's queue of started
 * intents, skipping intents without a component. Tests log in, launch the activity, and read both
 * its views and SERVER.state.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.helper.QiniuUploader;
import tv.melrabex.fisher.mvp.ui.fragment.HomeFragment;
import tv.melrabex.fisher.mvp.ui.fragment.RankTabFragment;
import tv.melrabex.fisher.mvp.ui.fragment.UserFragment;
import tv.melrabex.fisher.mvp.ui.fragment.WebViewFragment;
import tv.melrabex.fisher.stub.server.StubState;

public class MainActivityTest extends AppTestBase {

    /** The first visible view under root showing exactly this text. */
    public static View withText(View root, String text) {
        // The search goes depth first in child order and skips any subtree that is not VISIBLE;
        // contentEquals also matches styled text that is not a String.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text, as a user does: the click lands on its clickable parent. */
    public static void tap(Activity activity, String text) {
        // After finding the view, the loop climbs its parents until one has a click listener, and
        // it fails by leaving the view tree if none has one; idling the main looper after the
        // click runs whatever the click posted.
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request of the activity, as the system dialog does. */
    public static void answerPermission(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // There is one result per requested permission, all the same: granting two gives {0, 0}
        // and denying two gives {-1, -1}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting at the application as well keeps later permission checks consistent with the
        // answer.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits until the activity starts another screen of the app, and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Each poll consumes one queued intent; intents without a component are dropped and the
        // wait goes on.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Fails when the activity started a screen of the app (the permission dialog aside). */
    public static void assertNothingStarted(Activity activity) {
        // Drains the whole queue, ignoring intents without a component.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) throw new AssertionError("started " + next);
        }
    }

    private static List<String> tabs(MainActivity activity) {
        return texts(activity.findViewById(R.id.bottom_navigation_bar));
    }

    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in the main body container count; the assertion fails if two
            // are visible, and the result is null if none is.
            if (f.getId() == R.id.fl_main_body && f.isVisible()) {
                assertTrue("one tab page at a time", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchPagesAndWithoutWeChatThereIsNoShop() {
        logIn("13800000001");
        MainActivity activity = launch(MainActivity.class);
        // Without WeChat there are three tabs, and home shows first.
        assertEquals(List.of("首页", "排行", "我的"), tabs(activity));
        assertTrue(shown(activity) instanceof HomeFragment);
        tap(activity, "排行");
        assertTrue(shown(activity) instanceof RankTabFragment);
        tap(activity, "我的");
        assertTrue(shown(activity) instanceof UserFragment);
        tap(activity, "首页");
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void aRecreatedMainShowsTheSelectedTabsPage() {
        logIn("13800000004");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        try {
            tap(controller.get(), "排行");
            // recreate() destroys and rebuilds the activity after the rank tab was chosen.
            MainActivity activity = controller.recreate().get();
            // The bar starts again at its first tab, and its page shows.
            assertEquals(0, activity.bottomNavigationBar.getCurrentSelectedPosition());
            assertTrue(shown(activity) instanceof HomeFragment);
        } finally {
            // The controller is built outside launch, so the test tears it down itself.
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withWeChatTheShopTabShowsTheShopPageAndTakesBackFirst() {
        // A package info named com.tencent.mm is installed in the shadow package manager before
        // launch, which brings the shop tab.
        ApplicationInfo wechat = new ApplicationInfo();
        wechat.packageName = "com.tencent.mm";
        PackageInfo info = new PackageInfo();
        info.packageName = wechat.packageName;
        info.applicationInfo = wechat;
        logIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        MainActivity activity = launch(MainActivity.class);
        assertEquals(List.of("首页", "排行", "商城", "我的"), tabs(activity));

        tap(activity, "商城");
        WebViewFragment shop = (WebViewFragment) shown(activity);
        WebView web = webView(shop.getView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/exchange/index.html#/Home?channel="));
        // A page opened inside the shop: back returns to the shop's page and does not prompt.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://static.streamapp.example/exchange/index.html#/Item");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(null, toast());

        tap(activity, "我的");
        assertTrue(shown(activity) instanceof UserFragment);
    }

    @Test
    public void backPromptsThenASecondPressWithinTwoSecondsExits() throws InterruptedException {
        logIn("13800000001");
        MainActivity activity = launch(MainActivity.class);
        SecurityManager before = System.getSecurityManager();
        // This manager lets every permission through but turns System.exit into a
        // SecurityException carrying the status, so an exit shows up as "exit 0" instead of ending
        // the test JVM; the old manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            assertEquals(activity.getString(R.string.exit_application), toast());
            assertFalse(activity.isFinishing());
            // Later than two seconds (of the wall clock the activity reads) the press prompts again.
            Thread.sleep(2100);
            // Clearing the recorded toasts lets the next check match only the prompt from the
            // following press.
            ShadowToast.reset();
            activity.onBackPressed();
            assertEquals(activity.getString(R.string.exit_application), toast());
            assertFalse(activity.isFinishing());
            try {
                // This press comes within two seconds of the previous one, so it must exit.
                activity.onBackPressed();
                throw new AssertionError("the second press did not exit");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        // The exiting press also finished the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startChecksForAnUpdateAndUploadsLeftRecordings() throws java.io.IOException {
        // Storage is reported as mounted, a 3-byte recording named 4242.mp4 is left in the record
        // directory, and the server offers 9.0.0; the recording and the version are undone in
        // finally.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File recording = new File(QiniuUploader.getScreenRecordDir(), "4242.mp4");
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        SERVER.state.newestVersion = "9.0.0";
        try {
            logIn("13800000003");
            launch(MainActivity.class);

            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("Update to 9.0.0?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            // The file disappears once it is uploaded; its upload carries "4242", the name without
            // ".mp4", as x:detectId, together with the login user's qiniutoken and the 3 written
            // bytes.
            waitFor(() -> !recording.exists());
            StubState.Upload upload = SERVER.state.uploads.stream()
                    .filter(u -> "4242".equals(u.params().get("x:detectId"))).findFirst().orElseThrow();
            assertEquals(FisherAPP.loginUser.qiniutoken, upload.token());
            assertEquals(3, upload.data().length);
        } finally {
            SERVER.state.newestVersion = "1.0.0";
            recording.delete();
        }
    }
}
