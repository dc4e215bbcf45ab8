/*
 * Drives the settings screen, reached from the Bag tab's header, against the stub server and
 * checks what each row does. The sound and vibration switches are written to Hawk, the cache size
 * is shown and cleared, and the version and update status are shown. Logout clears every session,
 * and the remaining rows open their web pages. openSettings and the BagTestBase helpers open the
 * Bag, tap the header button and launch whatever activity that tap started. Rows are SuperTextView
 * widgets, so the tests pick out each row's switch and right-hand text by child position.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;

public class SettingActivityTest extends BagTestBase {

    /**
     * Follows the user's path: the Bag tab, then the header's right toolbar button. launchNext
     * turns the intent that tap started into the SettingActivity.
     */
    private SettingActivity openSettings(String phone) {
        openBag(phone);
        return tapHeader(R.id.toolbar_right);
    }

    /**
     * Treats the row's last child as its switch, so this relies on the switch being added after
     * the row's other children. The cast fails if that child is not a CompoundButton.
     */
    private static CompoundButton switchOf(SuperTextView row) {
        return (CompoundButton) row.getChildAt(row.getChildCount() - 1);
    }

    /**
     * Reads the row's right-hand text as child index 2, the position where the clean and update
     * rows show their values.
     */
    private static TextView right(SuperTextView row) {
        return (TextView) row.getChildAt(2);
    }

    /**
     * Both switches start checked. One click on each stores "off" under the keys music and
     * vibrate, which are read with "on" as the default. A newly opened screen must show the stored
     * value, and one more click stores "on" again.
     */
    @Test
    public void soundAndVibrationSwitchesAreStoredWhereTheAppReadsThem() {
        SettingActivity settings = openSettings("13900000061");
        assertTrue(switchOf(settings.mViewMusic).isChecked());
        switchOf(settings.mViewMusic).performClick();
        switchOf(settings.mViewVibrator).performClick();
        assertEquals("off", Hawk.get("music", "on"));
        assertEquals("off", Hawk.get("vibrate", "on"));

        // A second SettingActivity is launched from the Bag, which is still open, so its switch
        // state can only come from what Hawk holds.
        SettingActivity again = tapHeader(R.id.toolbar_right);
        assertFalse(switchOf(again.mViewMusic).isChecked());
        switchOf(again.mViewMusic).performClick();
        assertEquals("on", Hawk.get("music", "on"));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        // The 4096-byte cache file is written before the screen opens, so the size shown at start
        // includes it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings("13900000062");
        // Only checks that the text differs from the empty-cache form, so the test does not depend
        // on how 4096 bytes are formatted.
        assertFalse(right(settings.mViewClean).getText().toString().equals("0.000B"));
        // One click must delete the cache file, reset the row to the zero form and show the
        // success toast.
        settings.mViewClean.performClick();
        assertFalse(cached.exists());
        assertEquals("0.000B", right(settings.mViewClean).getText().toString());
        assertEquals(settings.getString(R.string.cmd_clean_success), toast());
    }

    @Test
    public void upToDateVersionSaysSo() {
        SettingActivity settings = openSettings("13900000063");
        // The version row shows the installed version with a V prefix. The stub server's newest
        // version is 1.0.0 unless a test raises it, so the update row settles on the no-update
        // text in green.
        assertEquals("V1.0.0", settings.mViewVersion.getText().toString());
        // The update status arrives from a server call, so the test waits until the right-hand
        // text is filled in.
        waitFor(() -> right(settings.mViewUpdate).getText().length() > 0);
        assertEquals(settings.getString(R.string.cmd_no_update), right(settings.mViewUpdate).getText().toString());
        assertEquals(settings.getColor(R.color.green32), right(settings.mViewUpdate).getCurrentTextColor());
        // With nothing newer, a click only repeats the no-update text as a toast and opens no
        // dialog.
        settings.mViewUpdate.performClick();
        assertEquals(settings.getString(R.string.cmd_no_update), toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newVersionIsOfferedInTheUpdateDialog() {
        logIn("13900000064");
        // Raising the server's newest version before the screen starts makes its check find an
        // update. The finally block restores 1.0.0 so later tests against the same server see no
        // update.
        SERVER.state.newestVersion = "2.0.0";
        try {
            SettingActivity settings = launch(SettingActivity.class);
            waitFor(() -> right(settings.mViewUpdate).getText().length() > 0);
            assertEquals(settings.getString(R.string.cmd_new_version_update, "2.0.0"),
                    right(settings.mViewUpdate).getText().toString());
            // A newer version is shown in orange, with 2.0.0 filled into the update string.
            assertEquals(settings.getColor(R.color.orange), right(settings.mViewUpdate).getCurrentTextColor());
            settings.mViewUpdate.performClick();
            // The dialog appears only after asynchronous work, so the test waits for Robolectric's
            // latest dialog before reading its title.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Update to 2.0.0?", shadowOf(dialog).getTitle().toString());
        } finally {
            SERVER.state.newestVersion = "1.0.0";
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensWelcome() {
        SettingActivity settings = openSettings("13900000065");
        // Signed in to Google and Facebook as the welcome screen's logins leave them.
        launch(GoogleSignIn.getClient(settings, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        // After these two sign-ins, Facebook's LoginManager holds a current access token and
        // Google holds a last signed-in account, so logout's effect on each can be seen.
        LoginManager.getInstance().logInWithReadPermissions(settings, List.of("email"));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(settings));
        assertNotNull(AccessToken.getCurrentAccessToken());
        // Logout must empty the token both in memory and in Hawk and sign out of Facebook and
        // Google. It must then close this screen and MainActivity and open the welcome screen.
        settings.mViewExit.performClick();

        assertEquals("", FisherAPP.loginUser.token);
        assertEquals("", Hawk.get("token"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(GoogleSignIn.getLastSignedInAccount(settings));
        assertWelcomeAfterAllClosed(settings);
    }

    @Test
    public void logOffAgreementPrivacyAndAboutOpenTheirPages() {
        SettingActivity settings = openSettings("13900000066");
        // Rows and page paths are paired by index. Each click must start a WebViewActivity whose
        // url extra is the site's base address followed by that path.
        SuperTextView[] rows = {settings.mViewLogoff, settings.mViewAgreement, settings.mViewPrivacy, settings.mViewAbout};
        String[] pages = {"logoff", "agreement", "privacy", "about"};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            // launchNext launches the intent the settings screen just started, so each page is
            // checked before the next row is clicked.
            WebViewActivity page = launchNext(settings);
            assertEquals("https://www.demo-site.example/" + pages[i], page.getIntent().getStringExtra("url"));
        }
    }
}
