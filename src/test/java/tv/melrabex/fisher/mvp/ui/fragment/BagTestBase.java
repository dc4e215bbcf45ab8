package tv.melrabex.fisher.mvp.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.ui.activity.MainActivity;

/**
 * Helpers of the Bag tab's tests: the tab opened as a user gets there, taps on its rows and
 * header, a pull on a refresh layout, the last toast.
 */
public abstract class BagTestBase extends AppTestBase {
    protected MainActivity main;
    protected UserFragment bag;

    /**
     * utilcode keeps the first test's app (nothing here calls Utils.init, which on a device runs
     * once per process): point it at this test's app.
     */
    @Before
    public void utilsOnThisApp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs the phone in, starts MainActivity as the login does and taps the last tab, the Bag;
     * returns once the profile has loaded.
     */
    protected UserFragment openBag(String phone) {
        logIn(phone);
        main = launch(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) bag = (UserFragment) f;
        }
        waitFor(() -> bag.mUsernameView.getText().length() > 0);
        return bag;
    }

    /** Taps the menu row (0 is the first row under the header) and starts what it asked for. */
    protected <T extends Activity> T tapRow(int row) {
        layout(bag.mRecyclerView);
        bag.mRecyclerView.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        return launchNext(main);
    }

    /** The profile header's texts: the settings entry, name, coins, points. */
    protected List<String> header() {
        return texts(bag.mDiagonalView);
    }

    /** Taps a view of the profile header and starts what it asked for. */
    protected <T extends Activity> T tapHeader(int id) {
        bag.mDiagonalView.findViewById(id).performClick();
        return launchNext(main);
    }

    /** Marks WeChat installed; with the zh-rCN qualifiers the app then counts it available. */
    protected static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Lays a list out on a tall screen so its rows exist. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** Scrolls to the end of a list, which asks for its next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /** What a pull on the layout ends in: its refresh listener is called. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1200x900 picture in the app's files, as the image picker lists them. */
    protected static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /**
     * Grants storage, taps the view that opens the image picker and answers as the picker does
     * when these paths are chosen; returns the picker's intent.
     */
    protected static Intent pick(Activity screen, View opener, String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        opener.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        return picker;
    }

    /** Whether the data is a JPEG file, as the app's compression writes them. */
    protected static boolean isJpeg(byte[] data) {
        return data.length > 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8;
    }

    /** The first WebView under a view. */
    protected static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the last toast shown, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> texts = texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }
}
