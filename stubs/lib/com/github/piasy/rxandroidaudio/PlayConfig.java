// Stand-in for RxAndroidAudio (com.github.piasy:rxandroidaudio:1.7.0, not served): what RxAudioPlayer plays, a raw
// resource, once or looping.
package com.github.piasy.rxandroidaudio;

import android.content.Context;

import androidx.annotation.RawRes;

public class PlayConfig {
    final Context context;
    final int audioResource;
    final boolean looping;

    private PlayConfig(Builder builder) {
        context = builder.context;
        audioResource = builder.audioResource;
        looping = builder.looping;
    }

    /**
     * This stub can only name a raw resource to play, unlike RxAndroidAudio, whose PlayConfig can
     * also name a file to play.
     */
    public static Builder res(Context context, @RawRes int audioResource) {
        return new Builder(context, audioResource);
    }

    public static class Builder {
        private final Context context;
        private final int audioResource;
        private boolean looping;

        private Builder(Context context, int audioResource) {
            this.context = context;
            this.audioResource = audioResource;
        }

        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
