/*
 * Robolectric tests of the home machine list in MainActivity, run against a stub server whose
 * state in SERVER.state supplies the expected values. Each test first calls start(), which logs
 * in, launches the activity and waits for the first page of rows. The tests then check row content
 * and label colours, paging through load-more, the storage-permission step before a machine's room
 * opens, resuming an unfinished game on refresh, and the share entry. Tests that change the shared
 * server state restore it in a finally block, so later tests see the same machine list.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lid.lib.LabelTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.ui.activity.MainActivity;
import tv.melrabex.fisher.mvp.ui.activity.MainActivityTest;
import tv.melrabex.fisher.mvp.ui.activity.PlayActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Set by start(), so every test must call it before touching the activity or the list.
     */
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Loading is asynchronous, so the wait for a non-empty adapter is what lets callers look up
     * rows right away.
     */
    private void start() {
        logIn("13800000005");
        activity = launch(MainActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void firstShowLoadsAPageAndLoadMoreAppendsUntilAShortPage() {
        start();
        // More than 20 machines: a full page of 20 and the load-more row.
        assertEquals(21, list.getAdapter().getItemCount());
        // Rows follow the server's machine order: position 1 is machine 2, whose state draws a red
        // label, while position 0 gets a green one.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        StubState.Device pond2 = SERVER.state.device(2);
        assertEquals(pond2.name, ((TextView) row.itemView.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(pond2.priceFm, ((TextView) row.itemView.findViewById(R.id.price)).getText().toString());
        LabelTextView label = row.itemView.findViewById(R.id.label);
        assertEquals(pond2.stateFm, label.getLabelText());
        assertEquals(activity.getResources().getColor(R.color.state_red), label.getLabelBackgroundColor());
        LabelTextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        assertEquals(activity.getResources().getColor(R.color.state_green), first.getLabelBackgroundColor());
        ImageView icon = row.itemView.findViewById(R.id.iv_icon);
        // The icon is loaded asynchronously, so the drawable appears only after a wait.
        waitFor(() -> icon.getDrawable() != null);

        // The recorder is attached before scrolling so that it catches the insertion of the second
        // page.
        List<int[]> inserted = insertions(list);
        int total = SERVER.state.devices.size();
        // Position 20 is the load-more row after the first full page, and bringing it into view
        // requests the next page.
        list.scrollToPosition(20);
        waitFor(() -> !inserted.isEmpty());
        // The machines of the second page are the rows after the first 20; that short page ends
        // load-more, so no load-more row follows them.
        assertEquals(20, inserted.get(0)[0]);
        assertEquals(total - 20, inserted.get(0)[1]);
        // A row count equal to the machine count means no load-more row remains.
        waitFor(() -> list.getAdapter().getItemCount() == total);
        list.scrollToPosition(total - 1);
        // A view holder exists only for a row laid out on screen, hence the scroll and the wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(total - 1) != null);
        assertEquals(SERVER.state.devices.get(total - 1).name, ((TextView) list.findViewHolderForAdapterPosition(total - 1)
                .itemView.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void tappingAMachineAsksForStorageThenOpensItsRoom() {
        start();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap first asks for storage permission, and nothing opens until it is answered.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        MainActivityTest.answerPermission(activity, true);
        Intent play = MainActivityTest.nextStarted(activity);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, ((Device) play.getSerializableExtra("device")).deviceId);
        // No unfinished game exists, so the order number is passed as an empty string.
        assertEquals("", play.getStringExtra("order_no"));
    }

    @Test
    public void aDeniedPermissionOrAFailedDeviceRequestOpensNothing() {
        start();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Marking the permission as one that needs a rationale is what makes a denial show the
        // rationale toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivityTest.answerPermission(activity, false);
        waitFor(() -> activity.getString(R.string.permission_rationale).equals(toast()));
        MainActivityTest.assertNothingStarted(activity);

        // The machine is gone by the time the user taps it: the server refuses it.
        StubState.Device gone = SERVER.state.device(2);
        // Taking machine 2 off the server makes the device request for row 1 fail while the row is
        // still on screen.
        SERVER.state.devices.remove(gone);
        try {
            // Permission is granted ahead of time, so the tap goes on to the device request.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            waitFor(() -> "No such machine".equals(toast()));
            // The loading dialog has to close on failure as well as on success.
            assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Putting the machine back at index 1 restores the original order for the tests that
            // follow.
            SERVER.state.devices.add(1, gone);
        }
        MainActivityTest.assertNothingStarted(activity);
    }

    @Test
    public void refreshWithAnUnfinishedGameResumesThatMachine() {
        start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubState.Device device = SERVER.state.device(7);
        // A player equal to the logged-in user and a game with an order number mark machine 7 as
        // an unfinished game of this user.
        device.player = SERVER.state.user(tv.melrabex.fisher.app.FisherAPP.loginUser.user.id);
        device.game = new StubState.Trade();
        device.game.order_no = "T777";
        try {
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(HomeFragment.class::isInstance).findFirst().orElseThrow();
            // onRefresh is called directly on the fragment rather than by a pull gesture.
            home.onRefresh();
            Intent play = MainActivityTest.nextStarted(activity);
            assertEquals(7, ((Device) play.getSerializableExtra("device")).deviceId);
            assertEquals("T777", play.getStringExtra("order_no"));
        } finally {
            // Clearing both fields keeps other tests from seeing an unfinished game.
            device.player = null;
            device.game = null;
        }
    }

    @Test
    public void shareEntryOpensTheSharePage() {
        start();
        assertEquals(activity.getString(R.string.share_label),
                ((TextView) activity.findViewById(R.id.toolbar_right_text)).getText().toString());
        activity.findViewById(R.id.toolbar_right).performClick();
        Intent web = MainActivityTest.nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The share page opens with the logged-in user's share URL.
        assertEquals(tv.melrabex.fisher.app.FisherAPP.loginUser.shareUrl, web.getStringExtra("url"));
    }
}
