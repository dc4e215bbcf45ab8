/*
 * Drives PlayActivity under Robolectric against the stub server from AppTestBase, checking what
 * the play screen shows and what the stub records: room messages, uploads, catches, feedbacks and
 * rewards. Each test logs a phone in, then enter fetches the machine through the app's own
 * ApiService and launches the activity with it; start also presses start and waits for the control
 * panel. Assertions read SERVER.state, count this user's room messages with sent, and wait on
 * dialogs, popups, toasts and requested sounds through small helpers. Tests that change shared
 * stub fields put them back in finally blocks or in settingsBack, which runs after every test.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.melrabex.fisher.AppTestBase;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.helper.QiniuUploader;
import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.DeviceDetail;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.stub.server.StubState;

public class PlayActivityTest extends AppTestBase {
    /**
     * Filled by the provider that hearSounds installs and read by heard. JUnit makes a new
     * instance per test, so this list starts empty in each test.
     */
    private final List<DataSource> sounds = new CopyOnWriteArrayList<>();

    /**
     * Some tests force the next lift's outcome through nextCatch or switch the "music" preference
     * off. Clearing both here keeps those settings from reaching later tests that use the same
     * stub server.
     */
    @After
    public void settingsBack() {
        SERVER.state.nextCatch = null;
        Hawk.delete("music");
    }

    /** Logs the phone in and opens the machine as HomePresenter does after /home/getDevice; waits for the join. */
    private PlayActivity enter(String phone, int deviceId) {
        // An empty order_no means a fresh visit rather than resuming an unfinished order.
        return enter(phone, deviceId, "");
    }

    private PlayActivity enter(String phone, int deviceId, String orderNo) {
        logIn(phone);
        // The device comes from a real call through the app's Retrofit ApiService to the stub,
        // blocking on its first emission, so the activity gets the device object the app itself
        // would pass.
        DeviceDetail detail = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(ApiService.class).getDevice(deviceId).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("device", detail.device);
        intent.putExtra("order_no", orderNo);
        PlayActivity activity = launch(intent);
        // The audience count text serves as the sign that the room join has been answered, so
        // touches made afterwards reach a joined room.
        waitFor(() -> activity.mUserNum.getText().length() > 0);
        return activity;
    }

    private PlayActivity start(String phone, int deviceId) {
        PlayActivity activity = enter(phone, deviceId);
        // Game buttons are driven with ACTION_DOWN touches throughout these tests rather than
        // performClick; the control panel turning visible marks that the game has started.
        touch(activity.mButtonStart, MotionEvent.ACTION_DOWN);
        waitFor(() -> activity.mViewControl.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void touch(View view, int action) {
        // Each event sits at position 0,0 with zero down and event times, so calls differ only in
        // their action; dispatchTouchEvent lets the view's touch handling see it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** How many "user_msg" this user sent with the event and, when given, that action, msg or order_no. */
    private static long sent(String event, String value) {
        // Only messages from the logged-in user count. A null value matches any message with the
        // event; otherwise the value may equal the action, the msg, or the order_no inside a
        // nested "user" map. For example, sent("join_room", orderNo) counts joins carrying that
        // order, and sent("join_room", "") counts a join sent with an empty order_no.
        int me = FisherAPP.loginUser.user.id;
        return SERVER.state.roomMessages.stream().filter(m -> m.userId() == me).map(StubState.RoomMessage::data)
                .filter(m -> event.equals(m.get("event")) && (value == null || value.equals(m.get("action"))
                        || value.equals(m.get("msg")) || m.get("user") instanceof Map<?, ?> u && value.equals(u.get("order_no"))))
                .count();
    }

    private static AlertDialog dialogSaying(String message) {
        // Waits for an AlertDialog that is showing and whose message equals the argument exactly,
        // so an older dialog with other text keeps it waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog a && a.isShowing()
                && message.equals(((TextView) a.findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(String message) {
        // Presses the positive button of the dialog that shows that message.
        dialogSaying(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static PopupWindow popup() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits until the latest popup window the shadow application knows of is showing, then
        // returns it.
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return app.getLatestPopupWindow();
    }

    /** Lets sounds play, and notes every sound the app asks MediaPlayer for. */
    private void hearSounds() {
        // Records every DataSource the app sets on a MediaPlayer and reports it as 60000 ms long
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    private boolean heard(int raw) {
        // Builds the android.resource URI of a raw resource id, so it compares equal to the data
        // source the app requested.
        return sounds.contains(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw));
    }

    private static StubState.User user() {
        // Looks up the stub's record for whoever is logged in, so tests can read or change its
        // coin amount directly.
        return SERVER.state.user(FisherAPP.loginUser.user.id);
    }

    /** The text of the latest toast (utilcode's toasts have their own view). */
    @Test
    public void enterShowsMachineStreamAudienceAndPlayer() {
        // Makes user 1 the current player of machine 3. The finally block clears this so that
        // other tests find the machine free.
        StubState.User other = SERVER.state.user(1);
        SERVER.state.device(3).player = other;
        try {
            PlayActivity activity = enter("13800000701", 3);
            assertEquals("Fishing pond 3", activity.getTitle().toString());
            // The stream plays, so the cover goes.
            waitFor(() -> activity.mCoverView.getVisibility() == View.GONE);
            // One person in the room gives "1" followed by the audience label, with the first
            // avatar shown and the second hidden.
            assertEquals("1" + activity.getString(R.string.text_user_melraBex), activity.mUserNum.getText().toString());
            assertEquals(View.VISIBLE, activity.mImageUser1.getVisibility());
            assertEquals(View.GONE, activity.mImageUser2.getVisibility());
            // Someone else plays this machine: shown, and start is refused to this user.
            waitFor(() -> activity.mPlayerInfo.getVisibility() == View.VISIBLE);
            assertEquals(other.nickname, activity.mPlayerName.getText().toString());
            assertFalse(activity.mButtonStart.isEnabled());
            // The coin label formats the stub user's balance of 100. Exactly one join is sent,
            // with an empty order_no.
            assertEquals(activity.getString(R.string.fmt_coins, 100), activity.mTextCoins.getText().toString());
            assertEquals(1, sent("join_room", ""));
        } finally {
            SERVER.state.device(3).player = null;
        }
    }

    @Test
    public void enterWithUnfinishedOrderResumesTheGame() {
        // The first visit starts a game on machine 15 and is closed without stopping, which leaves
        // the stub's game open with an order number.
        PlayActivity first = start("13800000714", 15);
        first.finish();
        StubState.Trade game = SERVER.state.device(15).game;
        // Moves the game's start time two minutes back, in the yyyy-MM-dd HH:mm:ss pattern. The
        // resumed clock should then read 02:0x, meaning two minutes and under ten seconds.
        game.starttime = LocalDateTime.now().minusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // As the home list resumes the user's unfinished order.
        PlayActivity activity = enter("13800000714", 15, game.order_no);
        waitFor(() -> activity.mViewControl.getVisibility() == View.VISIBLE);
        // The rejoin carries the unfinished order number, and the start panel stays hidden because
        // the game goes on.
        assertEquals(1, sent("join_room", game.order_no));
        assertEquals(View.GONE, activity.mViewStart.getVisibility());
        // The clock counts from the game's start.
        waitFor(() -> activity.mCountView.getText().toString().matches("02:0\\d"));
    }

    @Test
    public void playHoldsDirectionsAndLiftCatchesAndUploadsRecording() {
        // Mounted external storage makes the recording directory usable, and nextCatch makes this
        // game's lift a catch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SERVER.state.nextCatch = true;
        PlayActivity activity = start("13800000702", 4);
        assertEquals(View.GONE, activity.mViewStart.getVisibility());
        assertEquals(View.VISIBLE, activity.mButtonHook.getVisibility());
        assertEquals(View.VISIBLE, activity.mCountPanel.getVisibility());
        assertEquals(activity.getString(R.string.text_report), ((TextView) activity.findViewById(R.id.btn_record)).getText().toString());
        // A fresh game's clock reads 00:0x, under ten seconds.
        waitFor(() -> activity.mCountView.getText().toString().matches("00:0\\d"));

        // Holding left sends one "left" action and no "stop" until the finger is lifted.
        touch(activity.mButtonLeft, MotionEvent.ACTION_DOWN);
        waitFor(() -> sent("arm_action", "left") == 1);
        assertEquals(0, sent("arm_action", "stop"));
        touch(activity.mButtonLeft, MotionEvent.ACTION_UP);
        waitFor(() -> sent("arm_action", "stop") == 1);

        // Counting uploads beforehand means only uploads made by this game are looked at.
        int uploads = SERVER.state.uploads.size();
        touch(activity.mButtonLift, MotionEvent.ACTION_DOWN);
        // Camera 2 comes up and records while the arm lifts.
        File dir = new File(QiniuUploader.getScreenRecordDir());
        // Exactly one recording file appears while the arm lifts.
        waitFor(() -> dir.list().length == 1);
        assertEquals(1, sent("arm_action", "lift"));
        // The catch's certificate.
        popup();
        // The catch at index 0 of the stub's list is taken as this game's catch and must belong to
        // the logged-in user.
        StubState.Catch caught = SERVER.state.catches.get(0);
        assertEquals(user(), caught.user);

        // Six seconds on, the recording is uploaded for the catch and the local file goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> SERVER.state.uploads.size() > uploads);
        StubState.Upload upload = SERVER.state.uploads.get(SERVER.state.uploads.size() - 1);
        // The upload's x:detectId is the catch id, and the catch's videoUrl points at the uploaded
        // key. The local file is then deleted, and the control panel stays because a catch does
        // not end this game.
        assertEquals(String.valueOf(caught.id), upload.params().get("x:detectId"));
        assertTrue(new String(upload.data()).startsWith("Stand-in camera recording"));
        assertEquals(SERVER.state.mediaUrl(upload.key()), caught.videoUrl);
        waitFor(() -> dir.list().length == 0);
        assertEquals(View.VISIBLE, activity.mViewControl.getVisibility());
    }

    @Test
    public void missPlaysMissSoundAndDropsRecording() {
        // With storage mounted and sounds recorded, a forced miss is traced through its sounds,
        // its recording and its message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        hearSounds();
        SERVER.state.nextCatch = false;
        PlayActivity activity = start("13800000703", 5);
        // The stop sound is requested when the game starts.
        assertTrue(heard(R.raw.stop));
        int uploads = SERVER.state.uploads.size();
        // The lift records one file and plays the lifting sound. The miss then plays fail, deletes
        // the recording and shows the miss text.
        touch(activity.mButtonLift, MotionEvent.ACTION_DOWN);
        File dir = new File(QiniuUploader.getScreenRecordDir());
        waitFor(() -> dir.list().length == 1);
        assertTrue(heard(R.raw.lifting));
        waitFor(() -> heard(R.raw.fail));
        waitFor(() -> dir.list().length == 0);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Missed! Try again"));
        // Seven seconds of looper time pass, longer than the six a catch waits before uploading,
        // and still no upload is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(uploads, SERVER.state.uploads.size());
    }

    @Test
    public void lastCatchWithoutRecordingDirUploadsNothingAndEndsGameSilently() {
        // Sounds are recorded while music is off, so the test can check that none was requested.
        hearSounds();
        Hawk.put("music", "off");
        SERVER.state.nextCatch = true;
        int lifts = SERVER.state.liftsPerGame;
        // With one lift per game, the first lift is also the last; finally restores the stub's own
        // value.
        SERVER.state.liftsPerGame = 1;
        try {
            PlayActivity activity = start("13800000704", 6);
            int uploads = SERVER.state.uploads.size();
            touch(activity.mButtonLift, MotionEvent.ACTION_DOWN);
            popup();
            // Six seconds of looper time let the end-of-game handling after the catch run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // That was the last lift: the game ends.
            waitFor(() -> activity.mViewStart.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.alert_no_time), toast());
            // Ending the game sends a single stop_fish message and toasts alert_no_time.
            assertEquals(1, sent("stop_fish", null));
            // No storage: nothing was recorded (not even as "null<time>.mp4" here), so nothing is uploaded.
            assertEquals(0, new File(".").list((dir, name) -> name.startsWith("null")).length);
            // Storage was never mounted in this test, so the upload count is unchanged.
            assertEquals(uploads, SERVER.state.uploads.size());
            // Music off means no sound is requested at all, not even the start sound.
            assertTrue(sounds.isEmpty());
        } finally {
            SERVER.state.liftsPerGame = lifts;
        }
    }

    @Test
    public void backWhilePlayingAsksThenStops() {
        // The first back press during a game asks with lose_of_server. Confirming ends the game,
        // shows the result dialog, resets the panels and frees the machine on the stub, but keeps
        // the activity open. A second back press, with no game running, finishes it.
        PlayActivity activity = start("13800000705", 7);
        activity.onBackPressed();
        confirm(activity.getString(R.string.lose_of_server));
        dialogSaying("Game over: 0 caught");
        assertEquals(View.VISIBLE, activity.mViewStart.getVisibility());
        assertEquals(View.GONE, activity.mViewControl.getVisibility());
        assertEquals(View.GONE, activity.mButtonHook.getVisibility());
        assertEquals(null, SERVER.state.device(7).player);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutCoinsShowsSharePopup() {
        // The balance is zeroed on the stub after entering, so the start request meets an empty
        // balance. A share popup opens instead, and no game begins.
        PlayActivity activity = enter("13800000706", 8);
        user().amount = 0;
        touch(activity.mButtonStart, MotionEvent.ACTION_DOWN);
        PopupWindow share = popup();
        assertEquals("Not enough coins: charge or share to get more",
                ((TextView) share.getContentView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.mViewControl.getVisibility());
    }

    @Test
    public void feedAndChangeHookConfirmTheirCostsAndCoinsFollow() {
        // The second feed button costs 5 coins and changing the hook 20, each after a dialog that
        // states its price. Starting from amount A, the label shows A-5 after feeding, and the
        // stub balance reaches A-25 after the hook change, which also sends one change_hook
        // message.
        PlayActivity activity = start("13800000707", 9);
        int amount = user().amount;
        touch(activity.mButtonFeed2, MotionEvent.ACTION_DOWN);
        confirm(activity.getString(R.string.fmt_feed, 5));
        waitFor(() -> activity.mTextCoins.getText().toString().equals(activity.getString(R.string.fmt_coins, amount - 5)));
        assertEquals(user(), SERVER.state.feeds.get(0).user());

        touch(activity.mButtonHook, MotionEvent.ACTION_DOWN);
        confirm(activity.getString(R.string.fmt_hook, 20));
        waitFor(() -> sent("change_hook", null) == 1);
        waitFor(() -> user().amount == amount - 25);
    }

    private static List<String> comments(PlayActivity activity) {
        // Text of each danmaku item currently visible, as strings.
        return activity.mDanmakuView.getCurrentVisibleDanmakus().getCollection().stream()
                .map(d -> String.valueOf(d.text)).toList();
    }

    @Test
    public void chatScrollsAsCommentsThatCanBeHidden() {
        // Chat opens an input dialog. Sending puts the text among the scrolling comments and
        // closes the dialog.
        PlayActivity activity = enter("13800000708", 10);
        touch(activity.mButtonChat, MotionEvent.ACTION_DOWN);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("hello pond");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> comments(activity).contains("hello pond"));
        assertFalse(dialog.isShowing());
        // The room's own news scroll too, their tails in the app's words.
        assertTrue(comments(activity).contains("User 0708" + activity.getString(R.string.join_room_tip)));

        // The danmaku button hides the comments with a hide_danmaku toast, and a second press
        // shows them again.
        touch(activity.mButtonDanmaku, MotionEvent.ACTION_DOWN);
        assertFalse(activity.mDanmakuView.isShown());
        assertEquals(activity.getString(R.string.hide_danmaku), toast());
        touch(activity.mButtonDanmaku, MotionEvent.ACTION_DOWN);
        assertTrue(activity.mDanmakuView.isShown());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void roomControls() {
        // Runs at xhdpi. Before a game the camera button only toasts, so the cover stays gone.
        PlayActivity activity = enter("13800000709", 11);
        // No camera switch before a game.
        touch(activity.mButtonCamera, MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.alret_start_fish), toast());
        assertEquals(View.GONE, activity.mCoverView.getVisibility());

        // The full view pulls the panel over the video by its height; and back.
        View more = activity.findViewById(R.id.view_more);
        touch(activity.mButtonZoom, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, more.getVisibility());
        // The expected panel height is 228 dp on screens taller than 720 dp and 140 dp otherwise,
        // converted to pixels by SizeUtils to compare with the minimum height.
        int panel = activity.getResources().getConfiguration().screenHeightDp > 720 ? 228 : 140;
        assertEquals(SizeUtils.dp2px(panel), activity.mViewControl.getMinimumHeight());
        touch(activity.mButtonZoom, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, more.getVisibility());

        // A pull refreshes the stream and the user.
        user().amount = 77;
        // The balance is set to 77 before the pull so the refreshed user can be seen. The cover
        // shows while the stream reloads, then goes once refreshing ends.
        pull(activity);
        assertEquals(View.VISIBLE, activity.mCoverView.getVisibility());
        waitFor(() -> !activity.mSwipeRefreshLayout.isRefreshing() && activity.mCoverView.getVisibility() == View.GONE);
        waitFor(() -> activity.mTextCoins.getText().toString().equals(activity.getString(R.string.fmt_coins, 77)));

        // Charging, where WeChat is missing, is a rewarded ad (loaded as MainActivity does at start).
        waitFor(() -> activity.mButtonCharge.getText().toString().endsWith("Free coins\nWatch a video: +10"));
        // Loading ads here makes the charge press play a rewarded ad. The stub then records a new
        // reward for this user at the index counted beforehand.
        RewardAdHelper.getInstance().loadAds();
        int rewards = SERVER.state.rewards.size();
        touch(activity.mButtonCharge, MotionEvent.ACTION_DOWN);
        waitFor(() -> SERVER.state.rewards.size() > rewards);
        assertEquals(user().id, SERVER.state.rewards.get(rewards).userId());

        // While playing, the camera switches.
        touch(activity.mButtonStart, MotionEvent.ACTION_DOWN);
        waitFor(() -> activity.mViewControl.getVisibility() == View.VISIBLE);
        // During a game the camera button covers the stream until the switched camera plays.
        touch(activity.mButtonCamera, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.mCoverView.getVisibility());
        waitFor(() -> activity.mCoverView.getVisibility() == View.GONE);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chargeOpensChargeScreenWhereWeChatIs() {
        // Registers that package with the shadow package manager under the zh-rCN locale. The
        // charge button then opens ChargeActivity instead of the rewarded ad.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PlayActivity activity = enter("13800000713", 14);
        touch(activity.mButtonCharge, MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A pull as SwipeRefreshLayout ends it: the spinner shows and its listener hears it (Robolectric draws no frames,
     * so the drag's own settling animation never ends).
     */
    private static void pull(PlayActivity activity) {
        // The spinner is set first so the screen is in the refreshing state. The listener is then
        // read by reflection from the layout's "mListener" field and called directly.
        activity.mSwipeRefreshLayout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.mSwipeRefreshLayout, "mListener").onRefresh();
    }

    @Test
    public void faultMenuReportsOrOpensFeedback() {
        // During a game the record button opens the fault menu. "Device broken" sends a feedback
        // of type fault with the fault_device_broken text, the game's order number as contact and
        // machine 12, then toasts thanks. "Other" opens FeedbackActivity with deviceId as an int
        // and the order as orderId.
        PlayActivity activity = start("13800000710", 12);
        String orderNo = SERVER.state.device(12).game.order_no;
        int feedbacks = SERVER.state.feedbacks.size();
        activity.findViewById(R.id.btn_record_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_device_broken).performClick();
        waitFor(() -> SERVER.state.feedbacks.size() > feedbacks);
        StubState.Feedback fault = SERVER.state.feedbacks.get(feedbacks);
        assertEquals("fault", fault.type());
        assertEquals(activity.getString(R.string.fault_device_broken), fault.content());
        assertEquals(orderNo, fault.contact());
        assertEquals(12, fault.deviceId());
        waitFor(() -> "Thanks for your feedback".equals(toast()));

        activity.findViewById(R.id.btn_record_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_other).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("deviceId", 0));
        assertEquals(orderNo, next.getStringExtra("orderId"));
    }

    @Test
    public void recordsButtonOpensTheMachinesRecords() {
        // With no game running, the same button opens DeviceRecordActivity with deviceId as the
        // string "1". Its first row's nickname must match the first stub catch on machine 1.
        PlayActivity activity = enter("13800000711", 1);
        activity.findViewById(R.id.btn_record_layout).performClick();
        DeviceRecordActivity records = launchNext(activity);
        assertEquals("1", records.getIntent().getStringExtra("deviceId"));
        RecyclerView fish = records.findViewById(R.id.mainPager).findViewById(R.id.recyclerView);
        waitFor(() -> fish.getAdapter().getItemCount() > 0);
        List<Fished> shown = ((BaseQuickAdapter<Fished, ?>) fish.getAdapter()).getData();
        StubState.Catch newest = SERVER.state.catches.stream().filter(c -> c.device.deviceId == 1).findFirst().get();
        assertEquals(newest.user.nickname, shown.get(0).nickname);
    }

    @Test
    public void socketStoppedWhileLockedRejoinsWithTheOrder() {
        // Turning restricted input mode on only around onPause makes the pause happen on a locked
        // screen; it is turned off before the activity resumes.
        PlayActivity activity = start("13800000712", 13);
        String orderNo = SERVER.state.device(13).game.order_no;
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        shadowOf(keyguard).setinRestrictedInputMode(false);
        // The socket closes on its own thread; a press meanwhile reaches nobody.
        touch(activity.mButtonUp, MotionEvent.ACTION_DOWN);
        // Waits 500 ms of wall-clock time, not looper time, because the socket closes on its own
        // thread; no "up" reaches the room meanwhile.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(0, sent("arm_action", "up"));

        // Resuming rejoins with the game's order number. Presses are then heard again, and the
        // machine still has a player.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        waitFor(() -> sent("join_room", orderNo) == 1);
        touch(activity.mButtonUp, MotionEvent.ACTION_DOWN);
        waitFor(() -> sent("arm_action", "up") == 1);
        assertNotEquals(null, SERVER.state.device(13).player);
    }
}
