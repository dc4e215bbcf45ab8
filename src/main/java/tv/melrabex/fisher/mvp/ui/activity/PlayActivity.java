/*
 * Runs the live camera screen for a remote device: it streams one of two cameras, sends control
 * actions and events through the presenter, and shows chat danmaku, the list of watchers and a
 * session timer. The presenter calls back into the PlayView methods, and each UI change is posted
 * to the main thread. onStartFish and onStopFish switch between the start view and the control
 * panel. Switching cameras, taking cover snapshots and recording all share mPlayerNo, mRecordState
 * and the EZPlayer that sits inside mPlayer. Lifecycle callbacks pause and resume the stream, the
 * socket, the danmaku and the one-second timer.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.openapi.EZPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import master.flame.danmaku.ui.widget.DanmakuView;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.contract.view.PlayView;
import tv.melrabex.fisher.component.DaggerPlayComponent;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.helper.QiniuUploader;
import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.presenter.PlayPresenter;
import tv.melrabex.fisher.widgets.EditTextDialog;
import tv.melrabex.fisher.widgets.IconFontView;

/**
 * Every control button uses this activity as its touch listener. The EZUIPlayer callbacks drive
 * the cover image and any pending PlayerReadyListener.
 */
public class PlayActivity extends BaseActivity<PlayPresenter>
        implements PlayView, EZUIPlayer.EZUIPlayerCallBack, View.OnTouchListener {

    /**
     * The local recording state. startRecord moves stopped to started. stopRecord moves started to
     * willstop, and then back to stopped after its delay. cancelRecord moves started straight back
     * to stopped. Any state other than stopped blocks a camera switch.
     */
    private enum RecordStatus {
        stopped,
        started,
        willstop
    }

    /**
     * A one-shot callback. onPlaySuccess runs it once the switched camera is playing, then clears
     * it.
     */
    interface PlayerReadyListener {
        void onReady();
    }

    /**
     * Filled by the Dagger injection in setupActivityComponent, so it is null until that has run.
     */
    @Inject
    RxPermissions mRxPermissions;
    /**
     * The session start, parsed in onStartFish. The timer shows elapsed time only while this is
     * non-null.
     */
    private Date mStartTime;
    /**
     * Set only by changePlayer(int, listener) when a switch is needed. It is consumed and nulled
     * by onPlaySuccess.
     */
    private PlayerReadyListener playerListener;
    /**
     * Bound to the main looper, so presenter callbacks can post view changes to the UI thread
     * whatever thread they arrive on.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private TimerTask task;
    private Timer timer;
    // 弹幕上下文
    protected DanmakuContext mDanmakuContext = DanmakuContext.create();
    // 当前直播状态
    private Boolean mIsPlaying = false;
    /**
     * Holds three avatar slots, filled from the bound views in initData. setUsers loops over
     * exactly these three.
     */
    private CircleImageView[] mImageUsers = new CircleImageView[3];
    // 控制面板相关
    private Device mDevice;
    /**
     * A negative top margin in px, computed once by the global layout listener in initData when
     * the panel is shorter than 140dp. It stays 0 if that never happens, and changeZoom restores
     * it.
     */
    private int cpMargin=0;
    /**
     * The panel height in dp, chosen in initView: 228 for the large layout, 140 otherwise.
     * changeZoom uses it to overlay the panel on the full-screen video.
     */
    private int cpHeight=0;

    /**
     * The last frame captured from camera 1 and from camera 2. setSnapshot shows one of them as a
     * cover while the stream reconnects.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;

    @BindView(R.id.up) FancyButton mButtonUp;
    @BindView(R.id.left) FancyButton mButtonLeft;
    @BindView(R.id.right) FancyButton mButtonRight;
    @BindView(R.id.start) FancyButton mButtonStart;
    @BindView(R.id.button_down) FancyButton mButtonDown;
    @BindView(R.id.button_lift) FancyButton mButtonLift;
    @BindView(R.id.button_hook) FancyButton mButtonHook;
    @BindView(R.id.button_zoom) FancyButton mButtonZoom;
    @BindView(R.id.button_feed) FancyButton mButtonFeed;
    @BindView(R.id.button_feed2) FancyButton mButtonFeed2;
    @BindView(R.id.button_chat) FancyButton mButtonChat;
    @BindView(R.id.button_camera) FancyButton mButtonCamera;
    @BindView(R.id.button_danmaku) FancyButton mButtonDanmaku;
    @BindView(R.id.button_charge) FancyButton mButtonCharge;
    @BindView(R.id.video_wrap) View mVideoWrap;
    @BindView(R.id.view_start) View mViewStart;
    @BindView(R.id.view_control) RelativeLayout mViewControl;
    @BindView(R.id.play_cover) ImageView mCoverView;
    @BindView(R.id.text_coins) TextView mTextCoins;
    @BindView(R.id.text_feed) TextView mTextFeed;
    @BindView(R.id.text_price) TextView mTextPrice;
    @BindView(R.id.txt_count) TextView mCountView;
    @BindView(R.id.img_user1) CircleImageView mImageUser1;
    @BindView(R.id.img_user2) CircleImageView mImageUser2;
    @BindView(R.id.img_user3) CircleImageView mImageUser3;
    @BindView(R.id.txt_user_num) TextView mUserNum;
    @BindView(R.id.text_net) IconFontView mNetView;
    @BindView(R.id.player_info) View mPlayerInfo;
    @BindView(R.id.player_icon) ImageView mPlayerImage;
    @BindView(R.id.player_name) TextView mPlayerName;
    @BindView(R.id.count_panel) View mCountPanel;
    @BindView(R.id.player) EZUIPlayer mPlayer;
    @BindView(R.id.danmaku_view) DanmakuView mDanmakuView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /***
     * 切换视频区域的缩放布局
     */
    private void changeZoom() {
        // Toggles on the visibility of view_more. Visible means a card inset under the video, and
        // gone means full-screen video with the start view and panel pulled up over it.
        int ver = Build.VERSION.SDK_INT;
        View viewMore = findViewById(R.id.view_more);
        if (viewMore.getVisibility() == View.GONE) {
            viewMore.setVisibility(View.VISIBLE);
            if (ver >= Build.VERSION_CODES.LOLLIPOP) {
                mPlayer.setClipToOutline(true);
                mCoverView.setClipToOutline(true);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoWrap.getLayoutParams();
            // Example: a 1080px-wide screen at density 3 gives 1080 - 48 = 1032px wide and
            // (int)(1032 * 1.35) = 1393px tall.
            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16);
            int height = (int) (width * 1.35f);
            lp.width = width;
            lp.height = height;
            mVideoWrap.setLayoutParams(lp);

            RelativeLayout.LayoutParams lpPlayer = (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
            lpPlayer.width = width;
            lpPlayer.height = height;
            lpPlayer.leftMargin = 0;
            lpPlayer.rightMargin = 0;
            lpPlayer.topMargin = 0;
            lpPlayer.bottomMargin = 0;
            mPlayer.setLayoutParams(lpPlayer);
            // The surface size is set as well as the layout params, so the decoded video matches
            // the new box.
            mPlayer.setSurfaceSize(width, height);

            LinearLayout.LayoutParams lpStart = (LinearLayout.LayoutParams)mViewStart.getLayoutParams();
            lpStart.topMargin = 0;
            lpStart.bottomMargin = 0;
            mViewStart.setLayoutParams(lpStart);

            LinearLayout.LayoutParams lpPanel = (LinearLayout.LayoutParams)mViewControl.getLayoutParams();
            // Restores the margin that the layout listener computed. The full-screen branch had
            // replaced it with -cpHeight.
            lpPanel.topMargin = cpMargin;
            mViewControl.setMinimumHeight(SizeUtils.dp2px(140));
            mViewControl.setLayoutParams(lpPanel);

            // The inset layout uses colorCtrlButtonAlpha for the six control buttons. The
            // full-screen branch uses colorCtrlButton.
            int buttonColor = getResources().getColor(R.color.colorCtrlButtonAlpha);
            mButtonLift.setBackgroundColor(buttonColor);
            mButtonUp.setBackgroundColor(buttonColor);
            mButtonLeft.setBackgroundColor(buttonColor);
            mButtonDown.setBackgroundColor(buttonColor);
            mButtonRight.setBackgroundColor(buttonColor);
            mButtonFeed2.setBackgroundColor(buttonColor);

        } else {
            viewMore.setVisibility(View.GONE);
            if (ver >= Build.VERSION_CODES.LOLLIPOP) {
                mPlayer.setClipToOutline( false );
                mCoverView.setClipToOutline( false );
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoWrap.getLayoutParams();
            int width = ScreenUtils.getScreenWidth();
            int height = ScreenUtils.getScreenHeight();
            // The player keeps the 1:1.35 ratio against the screen height and is centred
            // horizontally. Example: a height of 1920 gives a width of 1422. On a 1080px-wide
            // screen each side margin is then (1080 - 1422) / 2 = -171.
            int playerWidth = (int) (ScreenUtils.getScreenHeight() / 1.35f);

            lp.width = width;
            lp.height = height;
            mVideoWrap.setLayoutParams(lp);

            RelativeLayout.LayoutParams lpPlayer = (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
            lpPlayer.width = playerWidth;
            lpPlayer.height = height;
            lpPlayer.leftMargin = (width - playerWidth) / 2;
            lpPlayer.rightMargin = (width - playerWidth) / 2;
            lpPlayer.topMargin = 0;
            lpPlayer.bottomMargin = 0;
            mPlayer.setLayoutParams(lpPlayer);
            mPlayer.setSurfaceSize(playerWidth, height);

            LinearLayout.LayoutParams lpStart = (LinearLayout.LayoutParams)mViewStart.getLayoutParams();
            // Pulls the start view up 150dp, so it sits over the bottom of the video.
            lpStart.topMargin = SizeUtils.dp2px(-150);
            mViewStart.setLayoutParams(lpStart);

            LinearLayout.LayoutParams lpPanel = (LinearLayout.LayoutParams)mViewControl.getLayoutParams();
            // Pulls the panel up by its own height in dp, so it overlays the video. Its minimum
            // height keeps it from collapsing.
            lpPanel.topMargin = SizeUtils.dp2px(-cpHeight);
            mViewControl.setMinimumHeight(SizeUtils.dp2px(cpHeight));
            mViewControl.setLayoutParams(lpPanel);

            int buttonColor = getResources().getColor(R.color.colorCtrlButton);
            mButtonLift.setBackgroundColor(buttonColor);
            mButtonUp.setBackgroundColor(buttonColor);
            mButtonLeft.setBackgroundColor(buttonColor);
            mButtonDown.setBackgroundColor(buttonColor);
            mButtonRight.setBackgroundColor(buttonColor);
            mButtonFeed2.setBackgroundColor(buttonColor);

        }
    }

    private void playVirbrate(View view, int feedbackConstant) {
        // Reads the "vibrate" preference from Hawk, defaulting to "on". Only the exact value "off"
        // disables feedback. FLAG_IGNORE_GLOBAL_SETTING makes the view vibrate even when the
        // system haptic setting is off.
        String sw_vibrate = Hawk.get("vibrate", "on");
        if ( sw_vibrate.compareTo("off")==0) {
            return;
        }
        view.performHapticFeedback(feedbackConstant, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Everything acts on press, not on click. Returning true consumes every event, so the
        // buttons' own click handling never runs.
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                playVirbrate(view, HapticFeedbackConstants.VIRTUAL_KEY);
                if (view == mButtonCamera) {
                    // Switching cameras before a session is refused with a toast, unless the start
                    // button is disabled (another player holds the device) or the user id is 2.
                    if ( !mIsPlaying && FisherAPP.loginUser.user.id != 2 && mButtonStart.isEnabled() ) {
                        ToastUtils.showShort( getString( R.string.alret_start_fish) );
                    } else {
                        changePlayer();
                    }

                } else if (view == mButtonZoom) {
                    changeZoom();

                } else if (view == mButtonHook) {
                    DialogHelper.showConfirmDialog( String.format( getString( R.string.fmt_hook ),
                            FisherAPP.loginUser.changehookcoins ), getString( R.string.text_btn_ok ),
                            getString( R.string.text_btn_cancel ), new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.emitEvent( "change_hook");
                        }
                        @Override
                        public void cancel() {
                        }
                    });

                } else if (view == mButtonStart) {
                    mPresenter.emitEvent( "start_fish");

                } else if ( view == mButtonUp || view == mButtonLeft || view == mButtonDown || view == mButtonRight ) {
                    if ( view == mButtonUp) {
                        mPresenter.emitAction( "up" );
                    } else if ( view == mButtonLeft) {
                        mPresenter.emitAction( "left" );
                    } else if ( view == mButtonDown) {
                        mPresenter.emitAction( "down" );
                    } else if ( view == mButtonRight) {
                        mPresenter.emitAction( "right" );
                    }

                } else if (view == mButtonLift) {
                    // Camera 2 is needed for the recording. Recording starts immediately if camera
                    // 2 is already shown, otherwise once onPlaySuccess fires for it. The "lift"
                    // action is sent right away either way.
                    changePlayer(2, new PlayerReadyListener() {
                        @Override
                        public void onReady() {
                            startRecord();
                        }
                    });
                    mPresenter.emitAction( "lift");
                    // The lifting sound plays unless the "music" preference is "off". When the
                    // sound completes, the presenter's water sound is played.
                    String sw_music = Hawk.get("music", "on");
                    if ( sw_music.compareTo("off")!=0) {
                        RxAudioPlayer audioPlayer = RxAudioPlayer.getInstance();
                        PlayConfig.Builder config = PlayConfig.res(getApplicationContext(), R.raw.lifting);
                        config.looping(false);
                        audioPlayer.play(config.build())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}
                                    @Override
                                    public void onNext(Boolean aBoolean) {}
                                    @Override
                                    public void onError(Throwable e) {}
                                    @Override
                                    public void onComplete() {
                                        mPresenter.playWaterSound();
                                    }
                                });
                    }

                } else if (view == mButtonChat) {
                    showInputDialog();

                } else if ( view == mButtonFeed || view == mButtonFeed2 ) {
                    DialogHelper.showConfirmDialog( String.format( getString(R.string.fmt_feed),
                            FisherAPP.loginUser.feedcoins ), getString( R.string.text_btn_ok ),
                            getString( R.string.text_btn_cancel ), new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.emitEvent( "feed" );
                        }
                        @Override
                        public void cancel() {
                        }
                    });

                } else if ( view == mButtonCharge) {
                    // FisherAPP.isWeChatUnavailable selects between the reward-ad path and
                    // ChargeActivity. The same flag gates price requests elsewhere in this class.
                    if ( FisherAPP.isWeChatUnavailable() ) {
                        // 充值是展示广告
                        RewardAdHelper.getInstance().refreshAdvRule();
                    } else {
                        // 充值是跳转到支付页面
                        com.jess.arms.utils.ArmsUtils.startActivity( ChargeActivity.class);
                    }

                } else if ( view == mButtonDanmaku) {
                    // The danmaku state is read from the view's visibility, so the icon and toast
                    // always follow it.
                    if (!mDanmakuView.isShown()) {
                        mDanmakuView.show();
                        mButtonDanmaku.setIconResource(getString(R.string.icon_font_danmaku_on));
                        ToastUtils.showShort( getString( R.string.show_danmaku) );
                    } else {
                        mDanmakuView.hide();
                        mButtonDanmaku.setIconResource(getString(R.string.icon_font_danmaku_off));
                        ToastUtils.showShort(getString(R.string.hide_danmaku));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if ( view == mButtonUp || view == mButtonLeft || view == mButtonDown || view == mButtonRight ) {
                    mPresenter.emitAction( "stop" );
                }
                break;
        }
        return true;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Picks the layout by screen height in dp. Example: 1920px at density 2.5 is 768dp, which
        // is over 720, so the large layout is used with a 228dp panel.
        int deviceHeight = SizeUtils.px2dp( ScreenUtils.getScreenHeight() );
        if (deviceHeight > 720) {
            cpHeight = 228;
            return R.layout.activity_play_large;
        }
        cpHeight = 140;
        return R.layout.activity_play;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat( PixelFormat.TRANSLUCENT );
        timber.log.Timber.i("onGlobalLayout screen H:" + SizeUtils.px2dp( ScreenUtils.getScreenHeight() ));
        // When the visible panel is shorter than 140, it is pulled up by the difference and its
        // minimum height is fixed at 140. Example: h = 120 gives a margin of SizeUtils.dp2px(-20).
        mViewControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewControl.getVisibility() == View.VISIBLE) {
                    // The listener stays registered until a visible panel measures between 1 and
                    // 139dp. It then runs once and removes itself.
                    int h = SizeUtils.px2dp(mViewControl.getHeight());
                    timber.log.Timber.i("onGlobalLayout h:" + h);
                    if (h > 0 && h < 140) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewControl.getLayoutParams();
                        // A negative margin means changeZoom already placed the panel full-screen.
                        // That layout is left alone, and the listener stays registered.
                        if (lp.topMargin < 0) {
                            return;
                        }
                        cpMargin = SizeUtils.dp2px(h - 140);
                        lp.topMargin = cpMargin;
                        mViewControl.setLayoutParams(lp);
                        mViewControl.setMinimumHeight(SizeUtils.dp2px(140));
                        mViewControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // The "device" extra is required. Without it, device is null and the next line throws.
        Device device = (Device)getIntent().getSerializableExtra( "device" );
        mPresenter.deviceId = device.deviceId;
        mPresenter.orderNo = getIntent().getStringExtra( "order_no");
        mDevice = device;
        setTitle( mDevice.title );
        // setTitleItem and initButtons both need mDevice or the bound views, so they must come
        // after the assignment above.
        setTitleItem();
        ImageLoader.loadImage( mCoverView, mDevice.icon );
        mPlayer.setCallBack(this);
        mPlayer.setUrl( mDevice.camera1Url );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 8 is in pt, and RoundedOutlineProvider converts it to px. The clip is turned on and
            // off again by changeZoom.
            mPlayer.setOutlineProvider( new RoundedOutlineProvider(8f));
            mPlayer.setClipToOutline( true );
            mCoverView.setOutlineProvider( new RoundedOutlineProvider(8f));
            mCoverView.setClipToOutline( true );
        }

        mImageUsers[0] = mImageUser1;
        mImageUsers[1] = mImageUser2;
        mImageUsers[2] = mImageUser3;
        initButtons();
        mPlayerInfo.setVisibility( View.INVISIBLE );
        mCountPanel.setVisibility( View.INVISIBLE );
        initDanmaku();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Captures the current frame before the stream is stopped, so the cover shows it
                // during the reconnect.
                takeSnapshot();
                setSnapshot();
                mCoverView.setVisibility(View.VISIBLE);
                // Restarts the stream, whose onPlaySuccess then clears the cover and the spinner.
                mPlayer.stopPlay();
                mPlayer.startPlay();
                if (FisherAPP.isWeChatUnavailable()) {
                    mPresenter.requestPrice();
                }
                mPresenter.loadUser();
            }
        });

        findViewById(R.id.btn_record_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // During a session this button opens the fault menu. Otherwise it opens the
                // device's record list, with deviceId passed as a string.
                if ( mIsPlaying ) {
                    showReportMenu();
                } else {
                    Intent intent = new Intent(PlayActivity.this, DeviceRecordActivity.class);
                    intent.putExtra( "deviceId", ""+ mPresenter.deviceId);
                    com.jess.arms.utils.ArmsUtils.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
                // Builds the Dagger component with this view and injects the @Inject fields,
                // including mRxPermissions.
                DaggerPlayComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    private void initButtons() {
        // The panel and hook button stay hidden until onStartFish shows them.
        mViewControl.setVisibility(View.GONE);
        mButtonHook.setVisibility(View.GONE);
        mButtonStart.setOnTouchListener(this);
        mButtonHook.setOnTouchListener(this);
        mButtonCamera.setOnTouchListener(this);
        mButtonZoom.setOnTouchListener(this);
        mButtonDanmaku.setOnTouchListener(this);
        mButtonUp.setOnTouchListener(this);
        mButtonLeft.setOnTouchListener(this);
        mButtonDown.setOnTouchListener(this);
        mButtonRight.setOnTouchListener(this);
        mButtonLift.setOnTouchListener(this);
        mButtonChat.setOnTouchListener(this);
        mButtonFeed.setOnTouchListener(this);
        mButtonFeed2.setOnTouchListener(this);
        mButtonCharge.setOnTouchListener(this);
        // mDevice must already be set, since the price text comes from it.
        mTextPrice.setText( mDevice.priceFm );

        // These fall back to 10 feed coins and a 0 balance when no user or login is loaded.
        int feedCoins = 10;
        int amount = 0;
        if (FisherAPP.loginUser != null) {
            feedCoins = FisherAPP.loginUser.feedcoins;
            if ( FisherAPP.loginUser.user != null ) {
                amount = FisherAPP.loginUser.user.amount;
            }
        }
        mTextFeed.setText( String.format(getString(R.string.fmt_text_feed), feedCoins ) );
        mButtonFeed2.setText( String.format(getString(R.string.fmt_text_feed), feedCoins ) );
        mTextCoins.setText( String.format( getString(R.string.fmt_coins), amount ) );
    }

    private void setTitleItem() {
        // Reflects mIsPlaying, so it is called again whenever onStartFish or onStopFish changes
        // that flag.
        if (mIsPlaying) {
            ((TextView) findViewById(R.id.btn_record)).setText(R.string.text_report);
            ((TextView) findViewById(R.id.icon_video)).setText(R.string.camera);
        } else {
            ((TextView) findViewById(R.id.btn_record)).setText(R.string.text_record);
            ((TextView) findViewById(R.id.icon_video)).setText(R.string.camera_video);
        }
    }

    private void showReportMenu() {
        // A bottom sheet 250 tall. The three fault buttons send a fixed string through the
        // presenter. "Other" opens FeedbackActivity with the device id and the current order
        // number.
        com.shehuan.nicedialog.NiceDialog.init()
                .setLayoutId(R.layout.layout_fault_menu_dialog)
                .setConvertListener( new com.shehuan.nicedialog.ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.btn_device_broken).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.reportFault(getString(R.string.fault_device_broken));
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_low_harvest).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.reportFault(getString(R.string.fault_low_harvest));
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_network_disconnect).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.reportFault(getString(R.string.fault_network_disconnect));
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_other).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                com.jess.arms.utils.ArmsUtils.startActivity(new Intent(PlayActivity.this, FeedbackActivity.class)
                                        .putExtra( "deviceId", mDevice.deviceId)
                                        .putExtra( "orderId", mPresenter.orderNo));
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setHeight(250)
                .show(getSupportFragmentManager());
    }

    private void showInputDialog() {
        EditTextDialog dialog = new EditTextDialog();
        dialog.setOnSendListener(new EditTextDialog.OnSendListener() {
            @Override
            public void onSend( String content ) {
                // The typed text goes to the presenter unchanged, and the dialog closes after each
                // send.
                mPresenter.emitMsg( content);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The previous reading and the time it was taken. setNetStatus uses them to turn totals into a
     * rate.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private long getTotalRxBytes(int uid) {
        // Returns 0 when per-uid statistics are unsupported. Otherwise it returns the device-wide
        // received total in KiB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 :
                (TrafficStats.getTotalRxBytes() / 1024);
    }

    private long setNetStatus() {
        long nowTotalRxBytes = getTotalRxBytes( getApplicationInfo().uid);
        long nowTimeStamp = System.currentTimeMillis();
        // A rate in KiB per second. The +1 ms avoids dividing by zero. Example: 500 KiB more over
        // 1000 ms gives 500000 / 1001 = 499, which turns the icon green. Below 50 it turns red,
        // and below 100 yellow.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp + 1));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        if ( speed < 50) {
            mNetView.setTextColor(Color.RED);
        } else if ( speed < 100 ) {
            mNetView.setTextColor(Color.YELLOW);
        } else {
            mNetView.setTextColor(Color.GREEN);
        }
        return speed;
    }

    private void startTimer() {
        // Cancels any earlier timer first, so repeated onResume calls never leave two running.
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the views are updated through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( mStartTime != null) {
                            // Whole seconds since the start, formatted as mm:ss. Example: 125
                            // seconds shows "02:05". Minutes are not wrapped at 60.
                            long secs = Math.abs(TimeUtils.getTimeSpanByNow(mStartTime, 1000));
                            String timeText = String.format("%02d:%02d", secs/60, secs%60);
                            mCountView.setText(timeText);
                        }
                        setNetStatus();
                    }
                });
            }
        };
        // First tick after one second, then every second until stopTimer.
        timer.schedule(task, 1000, 1000);
    }

    private void stopTimer() {
        // Safe to call repeatedly. Both fields are nulled after cancelling.
        if(task != null) {
            task.cancel();
            task = null;
        }
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        timber.log.Timber.i("onVideoSizeChange");
    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlayFail(EZUIError ezuikiterror) {
       timber.log.Timber.i("onPlayFail");
    }

    @Override
    public void onPrepared() {
        timber.log.Timber.i("onPrepared");
        // changePlayer only sets a new URL and does not call startPlay itself, so playback begins
        // here.
        mPlayer.startPlay();
    }

    @Override
    public void onPlaySuccess() {
        timber.log.Timber.i("onPlaySuccess");
        // Hides the snapshot cover, ends any pull-to-refresh spinner, and fires the pending
        // camera-ready listener once.
        mCoverView.setVisibility( View.GONE);
        if ( mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if ( playerListener != null) {
            playerListener.onReady();
            playerListener = null;
        }
    }

    @Override
    public void onPlayFinish() {
        timber.log.Timber.i("onPlayFinish");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any reward earned while away, for example from the charge ad, refreshes the price and
        // the user balance.
        RewardAdHelper.getInstance().consumePendingReward(new RewardAdHelper.RewardCallback() {
            @Override
            public void onReward() {
                if (FisherAPP.isWeChatUnavailable()) {
                    mPresenter.requestPrice();
                }
                mPresenter.loadUser();
            }
        });
        // Reconnects the socket that onPause may have stopped.
        mPresenter.socktIO();

        if (FisherAPP.isWeChatUnavailable()) {
            mPresenter.requestPrice();
        }

        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        // Mirrors onPause. Playback, the water sound and the timer all restart on each resume.
        mPlayer.resumePlay();
        mPresenter.playWaterSound();
        startTimer();
    }

    @Override
    public void onBackPressed() {
        // While a session runs, Back only asks to stop it and does not leave the screen.
        if (mIsPlaying) {
            DialogHelper.showConfirmDialog(getString(R.string.lose_of_server),
                    getString(R.string.text_btn_ok),
                    getString(R.string.text_btn_cancel),
                    new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    mPresenter.emitEvent("stop_fish");
                }
                @Override
                public void cancel() {
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        RxAudioPlayer.getInstance().stopPlay();
        // The socket is cut only when the app goes to the background or the screen locks. Other
        // pauses, such as a dialog activity, keep it connected.
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground() || ScreenUtils.isScreenLock()) {
            // 中断WebSocket连接
            mPresenter.stopSocket();
        }

        // 暂停播放视频
        if (mPlayer.getVisibility() == View.VISIBLE) {
            mPlayer.pausePlay();
        }
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // This runs first, because cancelRecord reaches into the player's EZPlayer, which is
        // released below.
        cancelRecord();

        RxAudioPlayer.getInstance().stopPlay();

        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        if (mPlayer != null) {
            mPlayer.stopPlay();
            mPlayer.releasePlayer();
        }
        super.onDestroy();
    }

// Methods to implement PlayView
    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Throws on a null intent before starting it.
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        ToastUtils.showShort(message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateChargeButton(Price price) {

        // Changes the charge text only when amount is not a plain number. Example: "12.5" or ""
        // match the pattern and leave the button as it is. "Free" gives "Free" then priceDesc on a
        // second line.
        if (!price.amount.matches("^[-\\+]?[.\\d]*$")) {
            mButtonCharge.setText( price.amount + "\n" + price.priceDesc);
        }
    }

    @Override
    public void setUsers(JSONArray users, String userNumText) {
        deliver.post( new Runnable() {
            @Override
            public void run() {
                // Shows one avatar per entry up to three, and hides the unused slots. A bad entry
                // is logged and skipped without stopping the loop.
                for (int i = 0; i < 3; ++i) {
                    try {
                        ImageView imageView = mImageUsers[i];
                        if (i < users.length()) {
                            JSONObject userObj = users.getJSONObject(i);
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(imageView, userObj.getString("headurl"));
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The last four characters are replaced by the text_user_melraBex string. Example:
                // "123456789" becomes "12345" plus that string. Four or fewer characters leave the
                // label unchanged.
                if (userNumText.length() > 4) {
                    String userNum = userNumText.substring(0, userNumText.length() - 4) +
                            getString(R.string.text_user_melraBex);
                    mUserNum.setText(userNum);
                }
            }
        });

    }

    /**
     * An EventBus subscriber for the "update_user" tag. It redraws the balance from
     * FisherAPP.loginUser, not from its argument.
     */
    @Subscriber(tag = "update_user")
    public void updateUserInfo(int userId) {
        if (FisherAPP.loginUser.user != null) {
            mTextCoins.setText( String.format( getString(R.string.fmt_coins), FisherAPP.loginUser.user.amount));
        }
    }

    @Override
    public void playerJoin(final int userId, final String nickname, final String headUrl) {

        deliver.post( new Runnable() {
            @Override
            public void run() {
                mPlayerInfo.setVisibility( View.VISIBLE);
                ImageLoader.loadImage( mPlayerImage, headUrl);
                mPlayerName.setText(nickname);
                // Another player's session disables the start button. playerLeave enables it
                // again.
                if ( userId != FisherAPP.loginUser.user.id) {
                    mButtonStart.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void playerLeave() {
        deliver.post( new Runnable() {
            @Override
            public void run() {
                mPlayerInfo.setVisibility(View.INVISIBLE);
                mButtonStart.setEnabled(true);
                // When the player leaves, the view returns to camera 1.
                changePlayer( 1, null);
            }
        });
    }
    private void changePlayer () {
        // No switch happens while recording is started or stopping, since the recording is tied to
        // the current stream.
        if ( mRecordState != RecordStatus.stopped) {
            return;
        }
        // Captures the outgoing camera's frame into its own slot. This must happen before
        // mPlayerNo flips.
        takeSnapshot();
        if (mPlayerNo == 1) {
            mPlayerNo = 2;
        } else {
            mPlayerNo = 1;
        }
        // Shows the incoming camera's last frame as the cover until onPlaySuccess hides it.
        setSnapshot();
        mCoverView.setVisibility( View.VISIBLE);
        mPlayer.stopPlay();
        if (mPlayerNo == 1) {
            mPlayer.setUrl( mDevice.camera1Url );
        } else {
            mPlayer.setUrl( mDevice.camera2Url );
        }
    }

    public void changePlayer( int playerNo, PlayerReadyListener listener) {
        if ( mPlayerNo != playerNo ) {
            // The listener is stored before the switch is tried. If the switch is blocked by
            // recording, it stays pending until the next onPlaySuccess.
            playerListener = listener;
            changePlayer();
        } else {
            // Already on the requested camera, so the listener runs at once and nothing is stored.
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public void onStartFish(String startTime) {
        deliver.post( new Runnable() {
            @Override
            public void run() {
                // The start time string is parsed by TimeUtils.string2Date. A string it cannot
                // parse leaves the timer showing nothing.
                mStartTime = TimeUtils.string2Date( startTime);
                mIsPlaying = true;
                mViewStart.setVisibility(View.GONE);
                mViewControl.setVisibility(View.VISIBLE);
                mButtonHook.setVisibility( View.VISIBLE);
                mCountPanel.setVisibility( View.VISIBLE);
                setTitleItem();
            }
        });
    }

    @Override
    public void onStopFish(String msg) {
        deliver.post( new Runnable() {
            @Override
            public void run() {
                // A notice with no cancel text. Both callbacks do nothing.
                DialogHelper.showConfirmDialog(msg, getString(R.string.text_btn_ok), "",
                        new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {}
                    @Override
                    public void cancel() {}
                });
                mIsPlaying = false;
                // Returns to camera 1. The request is ignored while a recording is started or
                // stopping.
                changePlayer(1, null);
                mViewStart.setVisibility(View.VISIBLE);
                mViewControl.setVisibility(View.GONE);
                mButtonHook.setVisibility(View.GONE);
                mCountPanel.setVisibility(View.INVISIBLE);
                setTitleItem();
                mStartTime = null;
            }
        });
    }

    @Override
    public void addDanmaku(String content) {
        // Chat from the presenter is drawn in white.
        addDanmaku( content, getResources().getColor(R.color.white));
    }

    public void killMyself() {
        finish();
    }

    public static BaseDanmakuParser getDefaultDanmakuParser() {
        // Returns an empty collection, since every danmaku here is added live through addDanmaku.
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    private void initDanmaku() {
        if ( mDanmakuView == null ) {
            return;
        }
        BaseDanmakuParser parser = getDefaultDanmakuParser();

        mDanmakuView.setCallback( new DrawHandler.Callback() {
            @Override
            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {
            }
            @Override
            public void drawingFinished() {
            }
            @Override
            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
            }
            @Override
            public void prepared() {
                // Drawing starts only once prepare has finished, and is reported here.
                mDanmakuView.start();
            }
        });
        mDanmakuView.prepare( parser, mDanmakuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    public void addDanmaku(String content, int color) {
        // Right-to-left scrolling text, timed at the view's current time, so it appears
        // immediately. Returns quietly if the factory gives null or the view is missing.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(master.flame.danmaku.danmaku.model.BaseDanmaku.TYPE_SCROLL_RL);
        if ( danmaku == null || mDanmakuView==null ) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = true;
        danmaku.setTime( mDanmakuView.getCurrentTime() );
        danmaku.textSize = ConvertUtils.sp2px(20);
        danmaku.textColor = color;
        danmaku.textShadowColor = Color.DKGRAY;
        danmaku.borderColor = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

    private void takeSnapshot() {
        // Reads EZUIPlayer's private "mEZPlayer" field by reflection. takeSnapshot, startRecord,
        // stopRecord and cancelRecord all reach the camera this way.
        EZPlayer camera = ReflectUtils.reflect(mPlayer).field("mEZPlayer").get();
        // With no camera, nothing is captured and the slot keeps its earlier bitmap.
        if ( camera != null) {
            if (mPlayerNo == 1) {
                bitmap1 = camera.capturePicture();
            } else {
                bitmap2 = camera.capturePicture();
            }
        }
    }

    /**
     * Only camera 1's snapshot is written, as a quality 100 JPEG named by the current time in ms
     * under Pictures/melrabex.
     */
    private void uploadSnapShot() {
        if (bitmap1 != null) {
            File pictures = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File dir = new File(pictures, "melrabex");
            //判断文件是否存在
            if (!dir.exists()) {//如果文件夹不存在则创建新的文件夹
                dir.mkdirs();
            }
            //创建输出流
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(dir, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    out.close();
                }
                // The file and the device id are handed to QiniuUploader.uploadImageAfterToken
                // once the write has been tried.
                QiniuUploader.uploadImageAfterToken( file, mDevice.deviceId);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setSnapshot() {
        // With no frame for camera 1, this falls through, and since the second check needs camera
        // 2, the cover stays as it was.
        if ( mPlayerNo == 1 ) {
            if (bitmap1 != null) {
                mCoverView.setImageBitmap(bitmap1);
                return;
            }
        }
        if ( mPlayerNo == 2 ) {
            if (bitmap2 != null) {
                mCoverView.setImageBitmap(bitmap2);
            } else {
                // With no frame for camera 2 yet, the cover's background is set to white and its
                // image is left as it is.
                mCoverView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Together these track one recording at a time: its state, the camera on screen (1 or 2), and
     * the file being written.
     */
    private RecordStatus mRecordState = RecordStatus.stopped;
    private int mPlayerNo = 1;
    private String videoPath;

    public void startRecord() {
        // Only one recording at a time. Calls made while started or stopping are ignored.
        if ( mRecordState != RecordStatus.stopped) {
            return;
        }
        EZPlayer camera = ReflectUtils.reflect(mPlayer).field("mEZPlayer").get();

        if ( camera != null && QiniuUploader.getScreenRecordDir() != null) {
            mRecordState = RecordStatus.started;
            // The directory string is joined without a separator, so it must end with one.
            // Example: "/rec/" plus 123 gives "/rec/123.mp4".
            this.videoPath = QiniuUploader.getScreenRecordDir() + System.currentTimeMillis() +".mp4";
            camera.startLocalRecordWithFile(this.videoPath);
        }
    }

    @Override
    public void stopRecord( String deviceId, int orderNo, int result) {
        // Set at once, so changePlayer and cancelRecord are blocked during the 6000 ms delay
        // before the recording actually stops.
        mRecordState = RecordStatus.willstop;
        deliver.postDelayed( new Runnable() {
            @Override
            public void run() {
                EZPlayer camera = ReflectUtils.reflect(mPlayer).field("mEZPlayer").get();
                if ( camera != null) {
                    camera.stopLocalRecord();
                }
                // Renames the file to the order number in the same directory. Example:
                // "/rec/123.mp4" with order 42 becomes "/rec/42.mp4", which is uploaded with the
                // order number as a string.
                String filePath = FileUtils.getDirName(videoPath) + orderNo+ ".mp4";
                FileUtils.move( videoPath, filePath);
                QiniuUploader.uploadVideo(deviceId, filePath, ""+orderNo);
                mRecordState = RecordStatus.stopped;
                videoPath = null;
                // A negative result shows the no-time toast and ends the session.
                if ( result < 0 ) {
                    ToastUtils.showShort(getString(R.string.alert_no_time));
                    mPresenter.emitEvent("stop_fish");
                }
            }
        }, 6000);
    }

    @Override
    public void cancelRecord(){
        // Only a started recording is cancelled. A stopping one is left to finish and upload.
        if ( mRecordState == RecordStatus.stopped || mRecordState == RecordStatus.willstop ) {
            return;
        }
        EZPlayer camera = ReflectUtils.reflect(mPlayer).field("mEZPlayer").get();
        // The partial file is deleted. With no camera, the state stays started.
        if ( camera != null) {
            camera.stopLocalRecord();
            mRecordState = RecordStatus.stopped;
            FileUtils.delete(this.videoPath);
            this.videoPath = null;
        }
    }

    /**
     * Rounds a view's corners by clipping to a rectangle the size of its visible part.
     */
    public class RoundedOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundedOutlineProvider( float radius ) {
            // The radius is given in pt and stored in px.
            this.radius = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(radius);
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Uses the on-screen visible rectangle, so a partly hidden view gets a smaller
            // outline. Example: visible (100,200)-(500,800) gives the outline (0,0,400,600).
            view.getGlobalVisibleRect(rect);

            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(
                    leftMargin,
                    topMargin,
                    rect.right - rect.left - leftMargin,
                    rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, this.radius);
        }
    }

}
