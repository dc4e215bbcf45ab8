/*
 * Static setters that write each injected dependency straight into a ChargePresenter field once
 * ChargePresenterFactory has constructed it. They reach the fields directly, so this class has to
 * stay in the presenter's package.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChargePresenterInjector {
  public static void injectMErrorHandler(ChargePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(ChargePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(ChargePresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(ChargePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
