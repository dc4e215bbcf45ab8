/*
 * Tests the share sheet that the video and web-page screens open. Each test opens a screen,
 * triggers its share entry, and waits for the fragment tagged "shareDialog". It then taps the
 * sheet's buttons and checks what StandInWXAPI last received, or decodes the QR image shown in a
 * BaseNiceDialog. Every step waits through waitFor, because images load from the stub server on
 * other threads.
 */
package tv.melrabex.fisher.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.ui.activity.VideoActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.mvp.ui.fragment.WebViewFragment;

public class ShareHelperTest extends AppTestBase {

    private static View sheet(FragmentActivity activity) {
        // The one-slot array lets the lambda hand the view out. The wait ends only when both the
        // fragment and its view exist.
        View[] view = new View[1];
        waitFor(() -> {
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
            return sheet != null && (view[0] = sheet.getView()) != null;
        });
        return view[0];
    }

    /** Taps a share button and waits until WeChat got a new message. */
    private static SendMessageToWX.Req send(View button) {
        // Compared by identity, so the wait ends only when a new Req object has been sent.
        SendMessageToWX.Req before = StandInWXAPI.lastSentMessage();
        button.performClick();
        waitFor(() -> StandInWXAPI.lastSentMessage() != before);
        return StandInWXAPI.lastSentMessage();
    }

    private static ImageView qrDialogImage(FragmentActivity activity) {
        ImageView[] image = new ImageView[1];
        waitFor(() -> {
            // Scans every fragment for a BaseNiceDialog that has a share_image view. The wait ends
            // only once its drawable is set, since the QR image is filled in after the dialog
            // appears.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseNiceDialog && f.getView() != null) image[0] = f.getView().findViewById(R.id.share_image);
            }
            return image[0] != null && image[0].getDrawable() != null;
        });
        return image[0];
    }

    private VideoActivity openVideo(String thumb) {
        // The video tests log in the same phone user and differ only in the thumbnail URL.
        logIn("13800000401");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("video_url", SERVER.state.mediaUrl("video.mp4")).putExtra("thumb", thumb);
        return launch(intent);
    }

    @Test
    public void videoShareSendsWebpageAndShowsItsQrCode() throws Exception {
        VideoActivity activity = openVideo(SERVER.state.mediaUrl("thumb.png"));
        activity.findViewById(R.id.share).performClick();
        View sheet = sheet(activity);
        assertEquals("Come fishing with me", ((android.widget.TextView) sheet.findViewById(R.id.share_desc)).getText().toString());

        SendMessageToWX.Req timeline = send(sheet.findViewById(R.id.btn_send_timeline));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        // The webpage sent to WeChat is the video's own URL.
        assertEquals(SERVER.state.mediaUrl("video.mp4"), ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
        assertEquals(activity.getString(R.string.app_name), timeline.message.title);
        assertEquals(activity.getString(R.string.share_video_desc), timeline.message.description);
        assertNotNull(timeline.message.thumbData);
        // The sheet stays usable after a send, so the friend button on the same sheet sends with
        // the session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, send(sheet.findViewById(R.id.btn_send_friend)).scene);

        sheet.findViewById(R.id.btn_send_code).performClick();
        Bitmap qr = ((BitmapDrawable) qrDialogImage(activity).getDrawable()).getBitmap();
        // The QR bitmap is 240 px wide.
        assertEquals(240, qr.getWidth());
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing reads the bitmap's ARGB pixels, so the check is on the encoded text, the video
        // URL, and not on the image itself.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(SERVER.state.mediaUrl("video.mp4"), read);
        // Showing the QR dialog has dismissed the share sheet.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("shareDialog") == null);
    }

    @Test
    public void webpageWithMissingThumbnailGoesWithTheAppIcon() {
        // missing.png is not served, so the thumbnail falls back to the app's icon. Only the
        // widths are compared.
        VideoActivity activity = openVideo(SERVER.state.mediaUrl("missing.png"));
        activity.findViewById(R.id.share).performClick();
        SendMessageToWX.Req sent = send(sheet(activity).findViewById(R.id.btn_send_friend));
        Bitmap thumb = BitmapFactory.decodeByteArray(sent.message.thumbData, 0, sent.message.thumbData.length);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_video_shear);
        assertEquals(icon.getWidth(), thumb.getWidth());
    }

    @Test
    public void pageShareSendsMiniProgramOrComposedPoster() throws Exception {
        logIn("13800000402");
        WebViewActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", SERVER.state.mediaUrl("share.html")));
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The share JSON the page passes in. The friend send must carry url, path and title as a
        // mini program, and the timeline send must carry an image.
        org.json.JSONObject share = new org.json.JSONObject().put("title", "Fishing day").put("desc", "Come and fish")
                .put("img", "unused").put("url", SERVER.state.mediaUrl("share.html"))
                .put("card", SERVER.state.mediaUrl("thumb.png")).put("bg", SERVER.state.mediaUrl("thumb.png"))
                .put("qr", SERVER.state.mediaUrl("avatar.png")).put("path", "pages/index?from=app");
        // The JSON text goes straight to the page fragment's share entry, which opens the same
        // sheet as the video screen.
        page.startWechatShare(share.toString());
        View sheet = sheet(activity);

        SendMessageToWX.Req friend = send(sheet.findViewById(R.id.btn_send_friend));
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        WXMiniProgramObject mini = (WXMiniProgramObject) friend.message.mediaObject;
        assertEquals(SERVER.state.mediaUrl("share.html"), mini.webpageUrl);
        assertEquals("pages/index?from=app", mini.path);
        assertEquals("Fishing day", friend.message.title);
        assertNotNull(friend.message.thumbData);

        SendMessageToWX.Req poster = send(sheet.findViewById(R.id.btn_send_timeline));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, poster.scene);
        // The timeline send is a composed poster, sent as non-empty image data rather than a link.
        assertTrue(((WXImageObject) poster.message.mediaObject).imageData.length > 0);

        sheet.findViewById(R.id.btn_send_code).performClick();
        // The QR button on this sheet also opens a dialog with an image.
        assertNotNull(qrDialogImage(activity).getDrawable());
    }
}
