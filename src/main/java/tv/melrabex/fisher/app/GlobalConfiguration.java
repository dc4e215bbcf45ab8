package tv.melrabex.fisher.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.upstream.cache.c_2;
import com.google.android.exoplayer2.upstream.j;
import com.google.android.exoplayer2.upstream.z;
import com.jess.arms.a.b.n;
import com.jess.arms.base.d.e_2;
import com.jess.arms.http.imageloader.glide.d_2;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.b_2;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import tv.melrabex.fisher.helper.VideoCacheProvider;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;

/**
 * ================================================
 * {@link com.jess.arms.integration.g_2} 的实现类, 为项目提供全局的配置信息,
 * 包括网络请求、图片加载、生命周期回调以及视频播放的数据源
 * ================================================
 */
public final class GlobalConfiguration implements com.jess.arms.integration.g_2 {


    @Override
    public void a(Context context, n.b_2 builder) {

        // Request and response logging is switched off with Level.NONE, and Endpoints.apiUrl() is
        // read once here as the base URL.
        builder.v(RequestInterceptor.Level.NONE)
                .p(Endpoints.apiUrl())
                .t(new d_2())  //用来配置 ImageLoader 以及图片缓存策略
                .r(new ApiInterceptor(context))  //用来提供统一 请求、响应 参数的拦截
                .w(new ResponseErrorHandler())
                .s((context1, cache) -> {
                    cache.d();
                    cache.c();
                })
                .x((context12, retrofitBuilder) -> {
                })
                .u((context13, okhttpBuilder) -> { //这里可以提供一个全局的配置 Okhttp 的机会
                    // Only the write timeout changes; connect and read timeouts keep the OkHttp
                    // defaults.
                    okhttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
                    b_2.a()
                            .f(okhttpBuilder);
                    RetrofitUrlManager.getInstance()
                            .with(okhttpBuilder);

                })
                .y((context14, rxCacheBuilder) -> {
                    rxCacheBuilder.b(true);
                    return null;
                });
        // The video data source builds its own OkHttpClient, so the interceptors, User-Agent,
        // token, write timeout and URL manager set on the shared okhttp builder never apply to
        // video requests.
        ExoMedia.a(new ExoMedia.b_2() {
            @NonNull
            @Override
            public j.a_2 a(@NonNull String userAgent, @Nullable z transferListener) {
                com.google.android.exoplayer2.a0.a.b_2 ds = new com.google.android.exoplayer2.a0.a.b_2(new OkHttpClient(), userAgent, transferListener);
                // 2: 缓存出错时忽略缓存
                return new c_2(VideoCacheProvider.getVideoCache(context), ds, 2);
            }
        });
    }

    /**
     * Appends the app's fragment lifecycle callbacks to the list supplied by the framework.
     */
    @Override
    public void b(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lists) {
        lists.add(new FragmentLifecycleCallbacksImpl());
    }

    /**
     * Appends AppLifecycle, whose d() runs the global initialisation.
     */
    @Override
    public void c(Context context, List<e_2> lists) {
        lists.add(new AppLifecycle());
    }

    /**
     * Appends ActivityLifecycleHandler, which applies window and toolbar setup to every activity.
     */
    @Override
    public void d(Context context, List<Application.ActivityLifecycleCallbacks> lists) {
        lists.add(new ActivityLifecycleHandler());
    }

}
