package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.MainActivity;
import tv.melrabex.fisher.mvp.ui.activity.SettingActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class WebViewFragmentTest extends BagTestBase {

    /** Calls the page's bridge as the page does: on the WebView's JavaBridge thread. */
    private static <T> T fromPage(java.util.function.Supplier<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        Thread bridge = new Thread(() -> result.set(call.get()), "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return result.get();
    }

    private WebViewFragment bridge(WebView web) {
        return (WebViewFragment) shadowOf(web).getJavascriptInterface("wy");
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void shopTabLoadsTheShopAndGoesBackThroughItsPages() {
        installWeChat();
        logIn("13900000081");
        MainActivity main = launch(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        WebViewFragment shop = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) shop = (WebViewFragment) f;
        }
        assertTrue(shop.isVisible());
        WebView web = webView(shop.getView());
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl().startsWith(
                "https://static.streamapp.example/exchange/index.html#/Home?channel=offical_web&rand="));
        assertEquals("Bearer " + FisherAPP.loginUser.token, page.getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("zh-CN", page.getLastAdditionalHttpHeaders().get("Accept-language"));

        // The shop's home has no top bar; a page it opens has one, with its title and back.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        View top = shop.getView().findViewById(R.id.top_layout);
        assertEquals(View.GONE, top.getVisibility());
        page.pushEntryToHistory("https://static.streamapp.example/exchange/index.html#/Goods/7");
        page.getWebViewClient().onPageFinished(web, "https://static.streamapp.example/exchange/index.html#/Goods/7");
        page.getWebChromeClient().onReceivedTitle(web, "Rod");
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("Rod", ((TextView) shop.getView().findViewById(R.id.tv_action_bar_title)).getText().toString());
        shop.getView().findViewById(R.id.btn_action_bar_return).performClick();
        assertEquals(1, page.getGoBackInvocations());

        // Back with history left goes back in the page; at the shop's home it is the app's.
        page.pushEntryToHistory("https://static.streamapp.example/exchange/index.html#/Goods/8");
        main.onBackPressed();
        assertEquals(2, page.getGoBackInvocations());
        main.onBackPressed();
        assertEquals(2, page.getGoBackInvocations());
        assertEquals(main.getString(R.string.exit_application), toast());
    }

    @Test
    public void logOffPageDeletesTheAccountAfterConfirming() {
        openBag("13900000082");
        String token = FisherAPP.loginUser.token;
        StubState.User user = SERVER.state.userByToken(token);
        SettingActivity settings = tapHeader(R.id.toolbar_right);
        settings.findViewById(R.id.view_logoff).performClick();
        WebViewActivity page = launchNext(settings);
        WebViewFragment wy = bridge(webView(page.getWindow().getDecorView()));

        fromPage(() -> {
            wy.logOff("Delete your account?");
            return null;
        });
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete your account?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);

        assertTrue(user.gone);
        assertEquals("", FisherAPP.loginUser.token);
        assertEquals("", Hawk.get("token"));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bridgeGivesAndTakesTheTokenAndHandsSharesOn() {
        logIn("13900000083");
        WebViewActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", FisherAPP.loginUser.shareUrl));
        WebViewFragment wy = bridge(webView(page.getWindow().getDecorView()));

        assertEquals(FisherAPP.loginUser.token, fromPage(wy::getToken));
        fromPage(() -> {
            wy.refreshToken("renewed");
            return null;
        });
        assertEquals("renewed", FisherAPP.loginUser.token);

        fromPage(() -> {
            wy.startWechatShare("{\"title\":\"Fish with me\",\"desc\":\"Come\",\"img\":\"" + SERVER.apiUrl()
                    + "/media/thumb.png\",\"url\":\"" + SERVER.apiUrl() + "/media/share.html\"}");
            return null;
        });
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog").getView());
    }

    @Test
    public void aPageLeadingToTheSiteLoginEndsInTheWelcomeScreen() {
        openBag("13900000084");
        SettingActivity settings = tapHeader(R.id.toolbar_right);
        settings.findViewById(R.id.view_agreement).performClick();
        WebViewActivity page = launchNext(settings);
        WebView web = webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.angler-portal.example/login?back=agreement", null);
        assertTrue(page.isFinishing());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
