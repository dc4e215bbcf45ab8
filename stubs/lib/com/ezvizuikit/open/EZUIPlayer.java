// Stand-in for EZUIKit (com.ezvizuikit.open, vendor SDK, plays a device's camera stream): a player view that plays
// nothing. A set URL is reported prepared and startPlay reports playing, each on the main thread after the call
// returns; a missing URL is reported failed. The view shows a plain surface, and its private mEZPlayer (read by
// reflection) takes pictures and recordings of it.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.videogo.openapi.EZPlayer;

import java.util.Calendar;

public class EZUIPlayer extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View surface;
    private EZUIPlayerCallBack callBack;
    private EZPlayer mEZPlayer;
    private boolean playing;
    private boolean paused;

    public EZUIPlayer(Context context) {
        this(context, null);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new View(context);
        surface.setBackgroundColor(Color.DKGRAY);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        playing = false;
        paused = false;
        if (url == null || url.isEmpty()) {
            mEZPlayer = null;
            handler.post(() -> {
                if (callBack != null) callBack.onPlayFail(new EZUIError());
            });
            return;
        }
        mEZPlayer = new EZPlayer(surface);
        handler.post(() -> {
            if (callBack != null) callBack.onPrepared();
        });
    }

    /**
     * Sizes the picture inside the view; 0 fills the view.
     */
    public void setSurfaceSize(int width, int height) {
        surface.setLayoutParams(new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
                height > 0 ? height : LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void startPlay() {
        if (mEZPlayer == null || playing) return;
        play();
    }

    public void pausePlay() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public void resumePlay() {
        if (paused) play();
    }

    public void stopPlay() {
        playing = false;
        paused = false;
    }

    public void releasePlayer() {
        stopPlay();
        if (mEZPlayer != null) mEZPlayer.stopLocalRecord();
        mEZPlayer = null;
    }

    private void play() {
        playing = true;
        paused = false;
        handler.post(() -> {
            if (callBack != null) callBack.onPlaySuccess();
        });
    }

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }
}
