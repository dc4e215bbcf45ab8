/*
 * Provides four static setters that PlayPresenter_Factory calls after construction to fill a
 * PlayPresenter's error handler, application, image loader and app manager. Each setter is a
 * direct field assignment with no checks, so the fields must stay accessible from this package.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PlayPresenter_MembersInjector {
  public static void setErrorHandler(PlayPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(PlayPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(PlayPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(PlayPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
