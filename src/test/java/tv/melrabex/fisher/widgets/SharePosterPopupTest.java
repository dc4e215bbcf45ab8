/*
 * Tests of the share poster shown from a catch's certificate in HookedActivity. openPoster logs
 * in, puts one fixed catch at the head of the server's catch list, opens the catches screen and
 * taps that row's certificate, and @After removes the catch again. The tests check the poster's
 * texts and QR size, sending the whole poster image to WeChat's timeline and chat scenes, and
 * saving it to the DCIM gallery. Saving depends on both the storage permission and the gallery
 * folder existing, and a refusal of the permission leads to a settings dialog.
 */
package tv.melrabex.fisher.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivity;
import tv.melrabex.fisher.stub.server.StubState;

public class SharePosterPopupTest extends AppTestBase {
    /**
     * JUnit builds a new test instance for each test, so each test fills a fresh catch.
     */
    private final StubState.Catch fish = new StubState.Catch();
    /**
     * The save tests create this folder or leave it missing to choose the case they test.
     */
    private final File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @After
    public void dropCatch() {
        SERVER.state.catches.remove(fish);
    }

    /** Opens the user's catches, as the bag tab does, and taps the catch's certificate. */
    private View openPoster(String phone) {
        logIn(phone);
        // Id 4242 is shown on the poster zero-padded to eight digits, as NO.00004242.
        fish.id = 4242;
        fish.user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        fish.device = SERVER.state.device(1);
        fish.time = LocalDateTime.of(2024, 5, 1, 8, 30);
        fish.name = "Carp";
        fish.imageUrl = SERVER.state.mediaUrl("thumb.png");
        // Index 0 makes the catch the first row, the one openPoster taps.
        SERVER.state.catches.add(0, fish);
        HookedActivity activity = launch(HookedActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cert).performClick();
        // The popup is taken from the application's shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the poster's share button and returns the share sheet's view. */
    static View shareSheet(View button) {
        button.performClick();
        FragmentActivity top = (FragmentActivity) ActivityUtils.getTopActivity();
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor(() -> (sheet[0] = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("shareDialog")) != null
                && sheet[0].getView() != null);
        return sheet[0].getView();
    }

    @Test
    public void certificateShowsPosterAndSendsItToWeChat() {
        View poster = openPoster("13800000301");
        assertEquals(Arrays.asList("User 0301", "Carp caught at Pond 1", "2024-05-01 08:30:00", "NO.00004242", "分享", "关闭"),
                texts(poster));
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        // The QR code is 48 dp wide, converted to pixels at the test's screen density.
        assertEquals(SizeUtils.dp2px(48), qr.getWidth());

        View sheet = shareSheet(poster.findViewById(R.id.back_page));
        assertEquals("Come fishing with me", texts(sheet).get(0));
        sheet.findViewById(R.id.btn_send_timeline).performClick();
        SendMessageToWX.Req sent = StandInWXAPI.lastSentMessage();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        byte[] image = ((WXImageObject) sent.message.mediaObject).imageData;
        // The sent image is the whole poster, so it is taller than the QR code alone.
        assertTrue(BitmapFactory.decodeByteArray(image, 0, image.length).getHeight() > qr.getHeight());
        sheet.findViewById(R.id.btn_send_friend).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, StandInWXAPI.lastSentMessage().scene);
        // Each send builds a new request rather than reusing the last one.
        assertNotEquals(sent, StandInWXAPI.lastSentMessage());
    }

    @Test
    public void saveWithStoragePermissionWritesToGalleryOnlyWhenItCan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View poster = openPoster("13800000302");

        // No gallery folder to write to: no word of success.
        shareSheet(poster.findViewById(R.id.back_page)).findViewById(R.id.btn_send_save).performClick();
        // No toast at all is shown when the gallery folder is missing.
        assertNull(toast());

        // mkdirs returning true also proves the folder did not exist before.
        assertTrue(gallery.mkdirs());
        shareSheet(poster.findViewById(R.id.back_page)).findViewById(R.id.btn_send_save).performClick();
        waitFor(() -> "图片保存成功".equals(toast()));
        String[] saved = gallery.list();
        assertEquals(1, saved.length);
        // Exactly one non-empty .jpg file is written per save.
        assertTrue(saved[0].endsWith(".jpg") && new File(gallery, saved[0]).length() > 0);
    }

    @Test
    public void saveDeniedStorageShowsSettingsDialog() {
        View poster = openPoster("13800000303");
        gallery.mkdirs();
        shareSheet(poster.findViewById(R.id.back_page)).findViewById(R.id.btn_send_save).performClick();

        // PermissionUtils asks through its own activity; the user refuses.
        Activity asking = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int[] refused = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied, not only the storage one.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains(asking.getString(R.string.permission_denied_forever)));
        // The folder was created above, so list() returns an empty array rather than null.
        assertEquals(0, gallery.list().length);
        assertFalse("图片保存成功".equals(toast()));
    }
}
