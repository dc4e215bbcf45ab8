/*
 * Supplies the framework's global setup. applyOptions sets the API base URL, response handling,
 * JSON, OkHttp and RxCache options, and installs the video data-source provider for ExoMedia. The
 * inject methods register the fragment, application and activity lifecycle callbacks.
 * ApiInterceptor and ResponseErrorHandler, created here, see every Retrofit request and error, and
 * AppLifecycle is where Hawk and toasts get initialised.
 */
package tv.melrabex.fisher.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import tv.melrabex.fisher.helper.VideoCacheProvider;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;

/**
 * ================================================
 * {@link ConfigModule} 的实现类, 为项目提供全局的配置信息,
 * 包括网络请求、图片加载、生命周期回调以及视频播放的数据源
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {


    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

        // Level.NONE turns off request and response logging.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE)
                .baseurl(Endpoints.apiUrl())
                .imageLoaderStrategy(new GlideImageLoaderStrategy())  //用来配置 ImageLoader 以及图片缓存策略
                .globalHttpHandler(new ApiInterceptor(context))  //用来提供统一 请求、响应 参数的拦截
                .responseErrorListener(new ResponseErrorHandler())
                .gsonConfiguration((context1, gsonBuilder) -> {
                    // serializeNulls writes null fields as explicit nulls instead of dropping
                    // them. Complex map key serialization writes maps whose keys are objects as
                    // arrays of key-value pairs.
                    gsonBuilder.serializeNulls();
                    gsonBuilder.enableComplexMapKeySerialization();
                })
                .retrofitConfiguration((context12, retrofitBuilder) -> {
                })
                .okhttpConfiguration((context13, okhttpBuilder) -> { //这里可以提供一个全局的配置 Okhttp 的机会
                    okhttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
                    // Both managers add their interceptors to this builder: ProgressManager tracks
                    // upload and download progress, and RetrofitUrlManager switches base URLs at
                    // run time.
                    ProgressManager.getInstance()
                            .with(okhttpBuilder);
                    RetrofitUrlManager.getInstance()
                            .with(okhttpBuilder);

                })
                .rxCacheConfiguration((context14, rxCacheBuilder) -> {
                    // When the loader fails, expired cached data is returned instead of an error.
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
        ExoMedia.setDataSourceFactoryProvider(new ExoMedia.DataSourceFactoryProvider() {
            @NonNull
            @Override
            public DataSource.Factory provide(@NonNull String userAgent, @Nullable TransferListener transferListener) {
                // A fresh OkHttpClient without the configured interceptors fetches video, so
                // ApiInterceptor headers and the token are not sent with media requests. Each
                // provide call builds its own client.
                OkHttpDataSourceFactory ds = new OkHttpDataSourceFactory(new OkHttpClient(), userAgent, transferListener);
                // 缓存出错时忽略缓存
                return new CacheDataSourceFactory(VideoCacheProvider.getVideoCache(context), ds, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            }
        });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lists) {
        lists.add(new FragmentLifecycleCallbacksImpl());
    }

    /**
     * Appends AppLifecycle, whose onCreate() runs the global initialisation.
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lists) {
        lists.add(new AppLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lists) {
        // This makes ActivityLifecycleHandler run for every activity, including the toolbar
        // binding in onActivityStarted.
        lists.add(new ActivityLifecycleHandler());
    }

}
