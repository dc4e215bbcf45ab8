/*
 * Tests of WebViewFragment: the shop tab, pages opened from settings, and the JavaScript bridge
 * registered under the name "wy". The shop page has to load with the bearer token and language
 * headers, and its top bar and back button follow the page history. The bridge confirms and
 * carries out account deletion, and it gives or takes the token only while the page is on the
 * app's own site. Bridge calls run through fromPage on a thread named JavaBridge, the way a page
 * would make them, and the test shadow records the remote-debugging switch.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.SettingActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class WebViewFragmentTest extends BagTestBase {

    /** Calls the bridge as the page does: on the WebView's JavaBridge thread. */
    private static void fromPage(Runnable call) {
        // The call runs on a new thread and join() waits for it to end, so whatever it wrote is
        // visible to the test once fromPage returns. An interrupt is rethrown unchecked.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebViewFragment wy(WebViewActivity page) {
        // The fragment itself is the object registered as the page's "wy" interface.
        return (WebViewFragment) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("wy");
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void shopTabLoadsTheShopWithHeadersTitleAndItsBackButton() {
        installWeChat();
        logIn("13900000081");
        main = launch(tv.melrabex.fisher.mvp.ui.activity.MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        // With WeChat installed the bar has four tabs, and the third, index 2, is the shop.
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        WebView web = webView(main.getWindow().getDecorView());
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl().startsWith(
                "https://static.streamapp.example/exchange/index.html#/Home?channel=offical_web&rand="));
        assertEquals("Bearer " + FisherAPP.loginUser.token, page.getLastAdditionalHttpHeaders().get("Authorization"));
        // The language header follows the zh-rCN qualifier set on this test.
        assertEquals("zh-CN", page.getLastAdditionalHttpHeaders().get("Accept-language"));

        // The shop's home has no top bar; a page it opens has one, with its title and back.
        View top = main.findViewById(R.id.top_layout);
        // The shadow WebView does not navigate, so the test adds the history entries and calls the
        // client callbacks itself to play out the page loads.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertEquals(View.GONE, top.getVisibility());
        page.pushEntryToHistory("https://static.streamapp.example/exchange/index.html#/Goods/7");
        page.getWebViewClient().onPageFinished(web, "https://static.streamapp.example/exchange/index.html#/Goods/7");
        page.getWebChromeClient().onReceivedTitle(web, "Rod");
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("Rod", ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString());
        main.findViewById(R.id.btn_action_bar_return).performClick();
        // One press goes back one entry. A second press at the shop's home neither goes back again
        // nor finishes the activity.
        assertEquals(1, page.getGoBackInvocations());
        // Back at the shop's home: the button does nothing more.
        main.findViewById(R.id.btn_action_bar_return).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logOffPageDeletesTheAccountAfterConfirming() {
        openBag("13900000082");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        SettingActivity settings = tapHeader(R.id.toolbar_right);
        settings.findViewById(R.id.view_logoff).performClick();
        WebViewActivity page = launchNext(settings);
        // Confirming deletes the account on the server, clears the token both in memory and in
        // Hawk, and finishes the page.
        fromPage(() -> wy(page).logOff("Delete your account?"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete your account?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);

        assertTrue(user.gone);
        assertEquals("", FisherAPP.loginUser.token);
        assertEquals("", Hawk.get("token"));
        assertWelcomeAfterAllClosed(page);
    }

    @Test
    public void aPageLeadingToTheSiteLoginEndsInTheWelcomeScreen() {
        openBag("13900000084");
        SettingActivity settings = tapHeader(R.id.toolbar_right);
        settings.findViewById(R.id.view_agreement).performClick();
        WebViewActivity page = launchNext(settings);
        WebView web = webView(page.getWindow().getDecorView());
        // Merely starting to load the site's login page is enough to close the app's screens and
        // show the welcome screen.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.angler-portal.example/login?back=1", null);
        assertWelcomeAfterAllClosed(page);
    }

    /** Keeps the remote debugging switch, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class ShadowDebuggingWebView extends ShadowWebView {
        /**
         * A Boolean rather than a boolean, so null means the switch was never set, and the FALSE
         * check below also proves the call was made.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = ShadowDebuggingWebView.class)
    public void bridgeGivesAndTakesTheToken() {
        logIn("13900000083");
        WebViewActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", FisherAPP.loginUser.shareUrl));
        // The app is not a debug build, so its pages can't be inspected from a computer.
        assertEquals(Boolean.FALSE, ShadowDebuggingWebView.debugging);
        WebViewFragment wy = wy(page);
        WebView web = webView(page.getWindow().getDecorView());
        // Starting the share URL puts the page on the app's own site, which is what lets the
        // bridge hand out the token.
        shadowOf(web).getWebViewClient().onPageStarted(web, FisherAPP.loginUser.shareUrl, null);
        // A one-element array carries the value out of the lambda run on the other thread.
        String[] token = new String[1];
        fromPage(() -> token[0] = wy.getToken());
        assertEquals(FisherAPP.loginUser.token, token[0]);
        fromPage(() -> wy.refreshToken("renewed"));
        assertEquals("renewed", FisherAPP.loginUser.token);

        // A page of another site that a link led to: the bridge neither gives nor takes the token.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page", null);
        fromPage(() -> token[0] = wy.getToken());
        // Off the site the bridge answers with an empty string, not null.
        assertEquals("", token[0]);
        fromPage(() -> wy.refreshToken("theirs"));
        assertEquals("renewed", FisherAPP.loginUser.token);
    }
}
