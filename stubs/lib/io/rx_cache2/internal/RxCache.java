// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served): only the builder option that the app's
// configuration sets, which keeps nothing; nothing in the app obtains a cache service.
package io.rx_cache2.internal;

public final class RxCache {
    private RxCache() {
    }

    public static final class Builder {
        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            return this;
        }
    }
}
