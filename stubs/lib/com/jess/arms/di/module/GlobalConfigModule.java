// Stand-in for the MVPArms framework (me.jessyan:arms, not served): the options a ConfigModule sets for the
// network layer, the image loader and the error handler. The log level and the RxCache hook are taken and
// dropped: nothing here logs requests or obtains a cache service.
package com.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class GlobalConfigModule {
    private final Builder builder;

    private GlobalConfigModule(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String baseUrl() {
        return builder.baseUrl;
    }

    public GlobalHttpHandler globalHttpHandler() {
        return builder.handler;
    }

    public ResponseErrorListener responseErrorListener() {
        return builder.errorListener != null ? builder.errorListener : ResponseErrorListener.EMPTY;
    }

    public BaseImageLoaderStrategy imageLoaderStrategy() {
        return builder.imageLoaderStrategy;
    }

    /**
     * Applies the configured Gson, OkHttp and Retrofit hooks.
     */
    public void configGson(Context context, GsonBuilder gsonBuilder) {
        if (builder.gsonConfiguration != null) builder.gsonConfiguration.configGson(context, gsonBuilder);
    }

    public void configOkhttp(Context context, OkHttpClient.Builder okhttpBuilder) {
        if (builder.okhttpConfiguration != null) builder.okhttpConfiguration.configOkhttp(context, okhttpBuilder);
    }

    public void configRetrofit(Context context, Retrofit.Builder retrofitBuilder) {
        if (builder.retrofitConfiguration != null) builder.retrofitConfiguration.configRetrofit(context, retrofitBuilder);
    }

    public static final class Builder {
        private String baseUrl;
        private GlobalHttpHandler handler;
        private ResponseErrorListener errorListener;
        private BaseImageLoaderStrategy imageLoaderStrategy;
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;

        private Builder() {
        }

        /**
         * The library's setter rejects an empty base URL at once by throwing; this stub stores any
         * value and fails in build only when the base URL was never set.
         */
        public Builder baseurl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration rxCacheConfiguration) {
            return this;
        }

        public GlobalConfigModule build() {
            if (baseUrl == null) throw new NullPointerException("baseurl can not be null");
            return new GlobalConfigModule(this);
        }
    }
}
