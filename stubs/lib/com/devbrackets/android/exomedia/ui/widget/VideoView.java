// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia, only 5.x is served and is another API): a video view
// over the platform's VideoView, with ExoMedia's prepared callback and repeat mode. With a data source provider set, the
// stream is read through it into a cache file first and the platform view plays that file.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView mVideoView;
    private OnPreparedListener mOnPreparedListener;
    private int mRepeatMode;
    /**
     * The source being read for the last setVideoURI; null once released.
     */
    @Nullable
    private DataSource mSource;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new android.widget.VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(mRepeatMode == Player.REPEAT_MODE_ALL);
            // Read through a provider, the video was reported prepared when its data came.
            if (mSource == null && mOnPreparedListener != null) mOnPreparedListener.onPrepared();
        });
        // A stream that can't be played leaves the view empty instead of showing the platform's dialog.
        mVideoView.setOnErrorListener((mp, what, extra) -> true);
    }

    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setVideoURI(@Nullable Uri uri) {
        ExoMedia.DataSourceFactoryProvider provider = ExoMedia.getDataSourceFactoryProvider();
        if (provider == null || uri == null) {
            mSource = null;
            mVideoView.setVideoURI(uri);
            return;
        }
        // As ExoMedia 4: the provider's factory serves network URIs, local ones are read directly.
        DataSource source = new DefaultDataSourceFactory(getContext(),
                provider.provide(Util.getUserAgent(getContext(), "ExoMedia"), null)).createDataSource();
        mSource = source;
        File file = new File(getContext().getCacheDir(), "exomedia-" + Integer.toHexString(uri.hashCode()));
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                source.open(new DataSpec(uri));
                byte[] buffer = new byte[8192];
                for (int read; (read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A stream that can't be read leaves the view empty, as one that can't be played does.
                return;
            } finally {
                try {
                    source.close();
                } catch (IOException ignored) {
                }
            }
            // ExoMedia's prepared: the data came. A newer URI or a release drops this one.
            post(() -> {
                if (mSource != source) return;
                mVideoView.setVideoURI(Uri.fromFile(file));
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
            });
        }, "ExoMedia-load").start();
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
        mSource = null;
        mVideoView.suspend();
    }
}
