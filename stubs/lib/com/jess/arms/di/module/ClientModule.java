// Stand-in for the MVPArms framework (me.jessyan:arms, not served): the hooks that configure OkHttp, Retrofit and
// RxCache.
package com.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import io.rx_cache2.internal.RxCache;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ClientModule {
    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /**
         * Returns the RxCache to use, or null to build the default from the builder. The app's configuration
         * gives one; nothing here calls it, as nothing obtains a cache service.
         */
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }
}
