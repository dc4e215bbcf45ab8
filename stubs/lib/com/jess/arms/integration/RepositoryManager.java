// Stand-in for the MVPArms framework (me.jessyan:arms, not served): builds one Retrofit on the configured base URL,
// OkHttp client, Gson and handlers, and caches a service per interface.
package com.jess.arms.integration;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RepositoryManager implements IRepositoryManager {
    private final Application mApplication;
    private final GlobalConfigModule mConfig;
    /**
     * Services stay in this plain map for the manager's whole life, unlike MVPArms, which keeps
     * them in a cache built by its cache factory.
     */
    private final Map<String, Object> mServices = new HashMap<>();
    private Retrofit mRetrofit;

    public RepositoryManager(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        this.mConfig = config;
    }

    /**
     * This stub builds the Retrofit itself on first use, from the config's hooks, while MVPArms is
     * handed a lazily built Retrofit by Dagger.
     */
    private synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder okhttp = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor(mConfig.globalHttpHandler()));
            mConfig.configOkhttp(mApplication, okhttp);
            GsonBuilder gson = new GsonBuilder();
            mConfig.configGson(mApplication, gson);
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(mConfig.baseUrl())
                    .client(okhttp.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson.create()));
            mConfig.configRetrofit(mApplication, builder);
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object retrofitService = mServices.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = retrofit().create(service);
            mServices.put(service.getCanonicalName(), retrofitService);
        }
        return (T) retrofitService;
    }
}
