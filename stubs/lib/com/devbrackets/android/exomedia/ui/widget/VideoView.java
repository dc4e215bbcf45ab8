// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia, only 5.x is served and is another API): a video view
// over the platform's VideoView, with ExoMedia's prepared callback and repeat mode.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    /**
     * Player.REPEAT_MODE_ALL: the video starts again when it ends.
     */
    private static final int REPEAT_MODE_ALL = 2;
    private final android.widget.VideoView mVideoView;
    private OnPreparedListener mOnPreparedListener;
    private int mRepeatMode;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new android.widget.VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(mRepeatMode == REPEAT_MODE_ALL);
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
        });
        // A stream that can't be played leaves the view empty instead of showing the platform's dialog.
        mVideoView.setOnErrorListener((mp, what, extra) -> true);
    }

    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setVideoURI(@Nullable Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public boolean restart() {
        mVideoView.seekTo(0);
        mVideoView.start();
        return true;
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
    }

    public void release() {
        mVideoView.suspend();
    }
}
