// Stand-in for the MVPArms framework (me.jessyan:arms, not served): reads the ConfigModules from the manifest,
// builds the AppComponent from their options and runs their lifecycles.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.ManifestParser;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppDelegate implements App, AppLifecycles {
    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    public AppDelegate(@NonNull Context context) {
        mModules = new ManifestParser(context).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        GlobalConfigModule config = builder.build();
        mAppComponent = new Component(application, config);
        mAppComponent.extras().put(IntelligentCache.getKeyOfKeep(ConfigModule.class.getName()), mModules);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle(application, mModules));
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    /**
     * Unlike the library's AppDelegate, which also unregisters the activity lifecycle callbacks it
     * registered in onCreate, this stub only runs each AppLifecycles' onTerminate, so the
     * callbacks stay registered.
     */
    @Override
    public void onTerminate(@NonNull Application application) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Called before onCreate, this stub throws IllegalStateException, whereas the library's
        // null check throws NullPointerException.
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is not ready before Application.onCreate");
        }
        return mAppComponent;
    }

    /**
     * The app-wide singletons that the screens' components depend on.
     */
    private static final class Component implements AppComponent {
        private final Application application;
        private final AppManager appManager;
        private final IRepositoryManager repositoryManager;
        private final RxErrorHandler rxErrorHandler;
        private final ImageLoader imageLoader;
        private final Cache<String, Object> extras = new IntelligentCache<>(150);

        Component(Application application, GlobalConfigModule config) {
            this.application = application;
            this.appManager = AppManager.getAppManager().init(application);
            this.repositoryManager = new RepositoryManager(application, config);
            this.rxErrorHandler = new RxErrorHandler(application, config.responseErrorListener());
            this.imageLoader = new ImageLoader(config.imageLoaderStrategy());
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }

        @Override
        public Cache<String, Object> extras() {
            return extras;
        }
    }
}
