package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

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
import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;

/**
 * Helpers of the Bag tab's tests: the tab opened as a user gets there, taps, pulls, pictures.
 */
public abstract class BagTestBase extends AppTestBase {
    protected MainActivity main;
    protected UserFragment bag;

    /** Logs in, starts MainActivity as the login does, taps the last tab (Bag); waits for the profile. */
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

    /** Taps menu row (0: first under the header) and starts what it asked for. */
    protected <T extends Activity> T tapRow(int row) {
        layout(bag.mRecyclerView);
        bag.mRecyclerView.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        return launchNext(main);
    }

    /** Taps a view of the profile header and starts what it asked for. */
    protected <T extends Activity> T tapHeader(int id) {
        bag.mHeaderView.findViewById(id).performClick();
        return launchNext(main);
    }

    /** With the zh-rCN qualifiers, makes WeChat available. */
    protected static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Lays a list out tall, so its rows exist. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** Scrolls to the end, which asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /** The list shows just its empty view, with this text; a tap on it closes the screen. */
    protected static void assertEmptyViewCloses(Activity screen, RecyclerView list, String text) {
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        View empty = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(List.of(text), texts(empty));
        empty.performClick();
        assertTrue(screen.isFinishing());
    }

    /** The screen and the Bag's MainActivity close, and the welcome screen opens. */
    protected void assertWelcomeAfterAllClosed(Activity screen) {
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** What a pull ends in: the layout's refresh listener is called. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1200x900 PNG picture file. */
    protected static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** Grants storage, taps the opener and answers as the picker does; returns its intent. */
    protected static Intent pick(Activity screen, View opener, String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        opener.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        return picker;
    }
}
