package tv.melrabex.fisher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.entity.Login;
import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;
import tv.melrabex.fisher.stub.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once and is set as the
 * app's server before any app is created. Screens started through launch() are destroyed after
 * each test, so nothing they registered outlives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer SERVER = startServer();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private static StubServer startServer() {
        try {
            return StubServer.start().useForApp();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs before Robolectric creates the app for the first test, so the app reads the stand-in's
     * address.
     */
    @BeforeClass
    public static void serverFirst() {
        SERVER.apiUrl();
    }

    @Before
    public void resetSession() {
        FisherAPP.loginUser = new Login();
        // utilcode keeps the first test's app otherwise; a phone answers "" where Robolectric has no SIM.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSimOperatorName("");
    }

    @After
    public void destroyScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /**
     * Logs a phone user in at the server as the phone login does, and keeps the session as the app
     * does.
     */
    protected static Login logIn(String phone) {
        try {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(SERVER.apiUrl() + "/user/loginPwd")
                    .post(new okhttp3.FormBody.Builder().add("username", phone).add("pwd", "123456").build())
                    .build()).execute();
            WelcomeActivity.keepSession(new com.google.gson.Gson().fromJson(response.body().string(), Login.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return FisherAPP.loginUser;
    }

    /**
     * Starts the activity that an intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Starts the activity that the given one asked for last.
     */
    protected <T extends Activity> T launchNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started from " + from);
        return launch(next);
    }

    /**
     * Runs the main looper until the condition holds: requests answer on other threads and post
     * their results to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The text of the last toast (utilcode's toast has its own view), or null when none was shown.
     */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : String.join("", texts(toast.getView()));
    }

    /**
     * The first WebView under a view, or null.
     */
    protected static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The ranges (start, count) that the list's adapter inserts from now on, as they come.
     */
    protected static List<int[]> insertions(androidx.recyclerview.widget.RecyclerView list) {
        List<int[]> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        return inserted;
    }

    /**
     * The texts of the visible views under a view, in order.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
