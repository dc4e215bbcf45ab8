/*
 * Opens EditUserActivity from the bag header, changes the name with or without a new avatar, and
 * saves. It then checks the server's user, the uploaded media, the app's login user and the bag
 * header; an empty name must keep the screen open and leave the server untouched.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import org.junit.Test;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.fragment.BagTestBase;
import tv.melrabex.fisher.stub.server.StubState;

public class EditUserActivityTest extends BagTestBase {

    @Test
    public void newNameAndAvatarAreSavedAndShownInTheBag() {
        openBag("13900000041");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        String oldAvatar = user.headimgurl;
        EditUserActivity edit = tapHeader(R.id.user_name);
        assertEquals(user.nickname, edit.mEditName.getText().toString());

        Intent picker = pick(edit, edit.mSuperTextHeader, picture("me.png"));
        assertEquals(MultiImageSelectorActivity.MODE_SINGLE,
                picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        edit.mEditName.setText("Big Fish");
        edit.mBtnSave.performClick();
        // Finishing marks a completed save, and the checks below read the server only after it.
        waitFor(edit::isFinishing);

        assertEquals("Big Fish", user.nickname);
        assertNotEquals(oldAvatar, user.headimgurl);
        // The server keeps the upload under the URL's last path segment; its first two bytes
        // combine big-endian, so 0xFF and 0xD8 give 0xFFD8.
        byte[] avatar = SERVER.state.media.get(user.headimgurl.substring(user.headimgurl.lastIndexOf('/') + 1));
        // Sent compressed: the picked PNG went as a JPEG.
        assertEquals(0xFFD8, (avatar[0] & 0xFF) << 8 | avatar[1] & 0xFF);
        // The reloaded user is the app's, and "update_user" refreshed the Bag's header.
        assertEquals(user.headimgurl, FisherAPP.loginUser.user.headimgurl);
        assertEquals("Big Fish", texts(main.findViewById(R.id.user_name)).get(0));
    }

    @Test
    public void aNewNameAloneKeepsTheAvatar() {
        openBag("13900000043");
        StubState.User user = SERVER.state.userByToken(FisherAPP.loginUser.token);
        // The avatar URL from before must survive a save that changed only the name.
        String avatar = user.headimgurl;
        EditUserActivity edit = tapHeader(R.id.user_name);
        edit.mEditName.setText("Only Name");
        edit.mBtnSave.performClick();
        waitFor(edit::isFinishing);
        assertEquals("Only Name", user.nickname);
        assertEquals(avatar, user.headimgurl);
    }

    @Test
    public void anEmptyNameShowsTheMessageAndSendsNothing() {
        openBag("13900000042");
        // This time the screen is opened from the avatar, which leads to the same edit screen.
        EditUserActivity edit = tapHeader(R.id.avatar);
        edit.mEditName.setText("");
        edit.mBtnSave.performClick();
        assertEquals(edit.getString(R.string.error_edit_user_name), toast());
        assertFalse(edit.isFinishing());
        // The server nickname is still the original one, so nothing was sent.
        assertEquals("User 0042", SERVER.state.userByToken(FisherAPP.loginUser.token).nickname);
    }
}
