/*
 * Runs one-time initialisation when the framework dispatches application creation. It stores a
 * disabled LeakCanary RefWatcher in the app component's extras cache, initialises Hawk storage,
 * and sets the default toast style to white text of size 12 on black.
 */
package tv.melrabex.fisher.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * ================================================
 * 应用生命周期回调, 在应用创建时做全局初始化
 * ================================================
 */
public class AppLifecycle implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context context) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The LeakCanary analyzer runs in its own process, and this setup is skipped there.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }

        ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()), RefWatcher.DISABLED);
        // Hawk must be initialised before any Hawk.put, such as the token write in ApiInterceptor.
        Hawk.init(application).build();

        ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(application, tv.melrabex.fisher.R.color.black));
        ToastUtils.getDefaultMaker().setTextSize(12);
        ToastUtils.getDefaultMaker().setTextColor(ContextCompat.getColor(application, tv.melrabex.fisher.R.color.white));

    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
