/*
 * Static setters that TradesPresenterFactory uses to place each injected dependency into a
 * TradesPresenter after its constructor has run. Each setter writes one field directly with no
 * checks, so a null from a provider is stored as null. The class must stay in the presenter's
 * package to reach those fields.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

public final class TradesPresenterInjector {
    public static void injectMErrorHandler(TradesPresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }

    public static void injectMApplication(TradesPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    public static void injectMImageLoader(TradesPresenter instance, ImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }

    public static void injectMAppManager(TradesPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }

    /**
     * Stores the list reference itself, not a copy.
     */
    public static void injectMTrades(TradesPresenter instance, List<Trade> mTrades) {
        instance.mTrades = mTrades;
    }

    public static void injectMAdapter(TradesPresenter instance, TradesAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }

}
