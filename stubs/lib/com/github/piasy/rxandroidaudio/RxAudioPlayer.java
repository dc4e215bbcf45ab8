// Stand-in for RxAndroidAudio (com.github.piasy:rxandroidaudio:1.7.0, not served): plays one sound at a time through
// the platform's MediaPlayer; play emits true and completes when the sound has played to its end.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import io.reactivex.Observable;

public final class RxAudioPlayer {
    private static final RxAudioPlayer sInstance = new RxAudioPlayer();
    private MediaPlayer mPlayer;

    private RxAudioPlayer() {
    }

    public static RxAudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * Stops what is playing and plays the sound. A looping sound never completes; a sound that can't be played ends
     * in an error.
     */
    public Observable<Boolean> play(PlayConfig config) {
        return Observable.create(emitter -> {
            MediaPlayer player = MediaPlayer.create(config.context, config.audioResource);
            if (player == null) {
                emitter.onError(new IllegalArgumentException("Can't play raw resource " + config.audioResource));
                return;
            }
            player.setLooping(config.looping);
            player.setOnCompletionListener(mp -> {
                release(mp);
                emitter.onNext(true);
                emitter.onComplete();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                release(mp);
                emitter.tryOnError(new IllegalStateException("Playback failed: " + what + ", " + extra));
                return true;
            });
            synchronized (this) {
                stopPlay();
                mPlayer = player;
            }
            player.start();
        });
    }

    /**
     * Stops and releases what is playing; its play never completes. False when nothing was playing.
     */
    public synchronized boolean stopPlay() {
        if (mPlayer == null) return false;
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
        return true;
    }

    private void release(MediaPlayer player) {
        synchronized (this) {
            if (mPlayer == player) mPlayer = null;
        }
        player.release();
    }
}
