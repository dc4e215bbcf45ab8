// Stand-in for the MVPArms framework (me.jessyan:arms, not served): an LRU cache whose keys marked with
// getKeyOfKeep are kept for good.
package com.jess.arms.integration.cache;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Map;

public class IntelligentCache<V> implements Cache<String, V> {
    private static final String KEY_KEEP = "Keep=";
    private final Map<String, V> mMap = new HashMap<>();
    private final LruCache<String, V> mCache;

    public IntelligentCache(int size) {
        this.mCache = new LruCache<>(size);
    }

    public static String getKeyOfKeep(String key) {
        return KEY_KEEP + key;
    }

    @Nullable
    @Override
    public synchronized V get(String key) {
        return key.startsWith(KEY_KEEP) ? mMap.get(key) : mCache.get(key);
    }

    @Nullable
    @Override
    public synchronized V put(String key, V value) {
        return key.startsWith(KEY_KEEP) ? mMap.put(key, value) : mCache.put(key, value);
    }
}
