/*
 * Sends feedback through FeedbackActivity in two ways: from the bag's third row with screenshots,
 * and from the play room's intent as a fault report. Each test reads the last StubState.Feedback
 * the server stored and checks its user, type, text, contact, device and files. Every test runs
 * with the ShadowFileImageDecoder shadow.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;
import tv.melrabex.fisher.stub.server.StubServer;
import tv.melrabex.fisher.stub.server.StubState;

@Config(shadows = ShadowFileImageDecoder.class)
public class FeedbackActivityTest extends BagTestBase {

    private static StubState.Feedback lastFeedback() {
        return SERVER.state.feedbacks.get(SERVER.state.feedbacks.size() - 1);
    }

    @Test
    public void feedbackGoesWithItsScreenshots() {
        openBag("13900000051");
        FeedbackActivity screen = tapRow(2);
        Intent picker = pick(screen, screen.mImage1, picture("a.png"), picture("b.png"));
        // The picker allows up to 4 pictures; after 2 are picked, the second slot shows and the
        // third stays hidden.
        assertEquals(4, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        assertEquals(MultiImageSelectorActivity.MODE_MULTI, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        assertEquals(View.VISIBLE, screen.mImage2.getVisibility());
        assertEquals(View.INVISIBLE, screen.mImage3.getVisibility());

        screen.mEditFeedback.setText("The camera froze");
        screen.mEditContact.setText("me@example.org");
        screen.mBtnSave.performClick();
        waitFor(screen::isFinishing);

        StubState.Feedback sent = lastFeedback();
        assertEquals(SERVER.state.userByToken(FisherAPP.loginUser.token).id, sent.userId());
        assertEquals("feedback", sent.type());
        assertEquals("The camera froze", sent.content());
        assertEquals("me@example.org", sent.contact());
        // Plain feedback carries device 0 and the contact the user typed.
        assertEquals(0, sent.deviceId());
        assertEquals(2, sent.files().size());
        for (StubServer.Part file : sent.files()) {
            // Each file starts with the bytes 0xFF 0xD8, so the picked PNGs went up as JPEGs.
            assertEquals(0xFFD8, (file.data()[0] & 0xFF) << 8 | file.data()[1] & 0xFF);
        }
    }

    @Test
    public void fromThePlayRoomItIsAFaultWithTheDeviceAndOrder() {
        logIn("13900000052");
        // As the play room's fault menu starts it.
        FeedbackActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("deviceId", 7).putExtra("orderId", "T777"));
        // With a device and an order in the intent, the contact row is hidden and the type becomes
        // fault; the order id travels in the contact field and no files are sent.
        assertEquals(View.INVISIBLE, screen.mLayoutContact.getVisibility());
        screen.mEditFeedback.setText("No fish");
        screen.mBtnSave.performClick();
        waitFor(screen::isFinishing);

        StubState.Feedback sent = lastFeedback();
        assertEquals("fault", sent.type());
        assertEquals(7, sent.deviceId());
        assertEquals("T777", sent.contact());
        assertEquals(0, sent.files().size());
    }

    @Test
    public void emptyTextShowsTheMessageAndSendsNothing() {
        openBag("13900000053");
        FeedbackActivity screen = tapRow(2);
        // The count is taken before the tap, so the last check shows that empty text sent nothing.
        int sent = SERVER.state.feedbacks.size();
        screen.mBtnSave.performClick();
        assertEquals(screen.getString(R.string.error_edit_user_feedback), toast());
        assertFalse(screen.isFinishing());
        assertEquals(sent, SERVER.state.feedbacks.size());
    }
}
