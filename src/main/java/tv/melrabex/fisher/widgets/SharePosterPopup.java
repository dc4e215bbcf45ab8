/*
 * Fills a poster layout with the logged-in user's details, a QR code built from the user number,
 * and the constructor's image, title, description and zero-padded number, then may start
 * background music once. The music subscription sits in a volatile field that the player callbacks
 * clear when playback ends or fails; dismiss() disposes and stops it while it is still set, so
 * closing the poster silences it. The back control renders the poster container to a bitmap and
 * hands it to the share dialog.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.piasy.rxandroidaudio.PlayConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.helper.ShareHelper;

/**
 * Builds a share poster from the logged-in user's avatar, nickname and number plus the given
 * image, title and description; FisherAPP.loginUser.user must be non-null when onCreateContentView() runs.
 */
public class SharePosterPopup extends BasePopupWindow {
    private String imageUrl;
    private String title;
    private String description;
    private int number;
    /**
     * The true default is always replaced by the constructor argument.
     */
    private boolean musicEnabled = true;
    /** The background music while it plays; it stops with the popup. */
    private volatile Disposable music;

    public SharePosterPopup(Context context, String imageUrl, String title, String description, int number, boolean musicEnabled) {
        super(context, true);
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.number = number;
        this.musicEnabled = musicEnabled;
        delayInit();
    }

    private void playBackgroundMusic() {
        // Plays only when the constructor allowed it and the stored music setting is not exactly
        // off; a missing setting counts as on, and any other value, even OFF, plays.
        if(musicEnabled && com.orhanobut.hawk.Hawk.get("music", "on").compareTo("off") != 0) {
            com.github.piasy.rxandroidaudio.RxAudioPlayer player = com.github.piasy.rxandroidaudio.RxAudioPlayer.getInstance();
            PlayConfig.Builder builder = PlayConfig.res(getContext(), R.raw.background);
            // Not looping, so playback ends on its own after one pass.
            builder.looping(false);
            PlayConfig config = builder.build();
            // Playback is subscribed on the io scheduler. Errors are dropped instead of reaching
            // RxJava's global error handler.
            player.play(config)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so dismiss() can cancel playback that is still running.
                            music = d;
                        }

                        @Override
                        public void onNext(Boolean isPlaying) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared so a later dismiss() skips disposing and stopping the
                            // player.
                            music = null;
                        }

                        @Override
                        public void onComplete() {
                            music = null;
                        }
                    });
        }
    }

    @Override
    public void dismiss() {
        // Stops only playback this popup started that has not yet ended; super.dismiss() runs
        // either way.
        if (music != null) {
            music.dispose();
            music = null;
            com.github.piasy.rxandroidaudio.RxAudioPlayer.getInstance().stopPlay();
        }
        super.dismiss();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    public View onCreateContentView(){
        View popupView = createPopupById(R.layout.layout_share_poster);

        View backView = popupView.findViewById(R.id.back_page);
        // Tapping back_page opens the share dialog for the poster container rather than closing;
        // only close calls dismiss().
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is taken at tap time, so it shows the poster as it is laid out at
                // that moment.
                ShareHelper.showShareDialog(ImageUtils.view2Bitmap(popupView.findViewById(R.id.share_poster_parent)));
            }
        });

        View closeView = popupView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePosterPopup.this.dismiss();
            }
        });

        CircleImageView avatarView = popupView.findViewById(R.id.avatar);
        ImageLoader.loadImage(avatarView, FisherAPP.loginUser.user.headimgurl);
        TextView nicknameView = popupView.findViewById(R.id.nickname);
        nicknameView.setText(FisherAPP.loginUser.user.nickname);
        TextView titleView = popupView.findViewById(R.id.title);
        titleView.setText(title);
        ImageView featureView = popupView.findViewById(R.id.featured_image);
        ImageLoader.loadImage(featureView, imageUrl);

        // QR code pointing to the user's personal link
        net.glxn.qrgen.android.QRCode qrCodeEncoder = net.glxn.qrgen.android.QRCode.from("https://www.qr-share.example/d/" + FisherAPP.loginUser.user.userNo);
        // Renders the code as a bitmap 48 dp on each side, converted to pixels for this screen.
        qrCodeEncoder.withSize(SizeUtils.dp2px(48.0F),SizeUtils.dp2px(48.0F));
        Bitmap qrCode = qrCodeEncoder.bitmap();
        ImageView qrCodeView = popupView.findViewById(R.id.qr_code);
        qrCodeView.setImageBitmap(qrCode);
        TextView detailsView = popupView.findViewById(R.id.details);
        detailsView.setText(description);
        TextView numberView = popupView.findViewById(R.id.number);
        // Zero-pads to eight characters: 42 gives NO.00000042, -5 gives NO.-0000005, and numbers
        // longer than eight digits print in full.
        numberView.setText("NO." + String.format("%08d", number));
        // Music starts each time the content view is built, after every view has been filled.
        playBackgroundMusic();
        return popupView;
    }
}
