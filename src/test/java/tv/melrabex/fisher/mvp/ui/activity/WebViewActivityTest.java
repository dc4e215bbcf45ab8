/*
 * Opens the About page the way a user reaches it, through the Bag header and then the settings
 * row, and checks the WebViewActivity through Robolectric's ShadowWebView. It checks the URL and
 * the authorization and language headers it loads with. It also checks that the title bar follows
 * page titles but not bare addresses, and that the back button steps through history before
 * closing the screen.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;

public class WebViewActivityTest extends BagTestBase {

    @Test
    public void pageLoadsWithTheHeadersShowsItsTitleAndGoesBack() {
        openBag("13900000071");
        SettingActivity settings = tapHeader(R.id.toolbar_right);
        settings.mViewAbout.performClick();
        WebViewActivity page = launchNext(settings);
        WebView web = webView(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.demo-site.example/about", shadow.getLastLoadedUrl());
        // The headers carry the session token as a Bearer value and en-US as the language. The map
        // must match exactly, so any extra header fails the test.
        assertEquals(Map.of("Authorization", "Bearer " + FisherAPP.loginUser.token, "Accept-language", "en-US"),
                shadow.getLastAdditionalHttpHeaders());

        TextView title = page.findViewById(R.id.tv_action_bar_title);
        // Titles arrive through the WebChromeClient callback, which the test calls by hand.
        shadow.getWebChromeClient().onReceivedTitle(web, "About us");
        assertEquals("About us", title.getText().toString());
        // A page without a title reports its address, which is not shown.
        shadow.getWebChromeClient().onReceivedTitle(web, "https://www.demo-site.example/team");
        assertEquals("About us", title.getText().toString());

        // The page opened a link: back goes to the first page, then closes the screen.
        shadow.pushEntryToHistory("https://www.demo-site.example/about");
        shadow.pushEntryToHistory("https://www.demo-site.example/team");
        View back = page.findViewById(R.id.btn_action_bar_return);
        // With two history entries, the first back press calls goBack once and keeps the screen
        // open. The second press, with no earlier page left, finishes the activity without calling
        // goBack again.
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}
