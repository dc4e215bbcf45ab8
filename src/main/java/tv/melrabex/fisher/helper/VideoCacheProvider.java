/*
 * Lazily creates one ExoPlayer SimpleCache in the exoCache folder under the app cache directory,
 * and returns the same instance on later calls. Its no-op evictor never removes cached entries.
 */
package tv.melrabex.fisher.helper;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCacheProvider
{
    private static SimpleCache cache = null;
    public static SimpleCache getVideoCache(Context appCtx)
    {
        if (cache == null)
        {
            cache = new SimpleCache(new File(appCtx.getCacheDir(), "exoCache"), new NoOpCacheEvictor());
        }
        return cache;
    }
}
