/*
 * Static setters that UserHookedPresenterFactory calls after construction to assign each injected
 * dependency to a UserHookedPresenter field. They write directly, without checks, so the class
 * must remain in the presenter's package.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class UserHookedPresenterInjector {
  public static void injectMErrorHandler(UserHookedPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(UserHookedPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(UserHookedPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(UserHookedPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }

  /**
   * Stores the given list reference itself, which the presenter then mutates.
   */
  public static void injectMHooked(UserHookedPresenter instance, List<Fished> mHooked) {
    instance.mHooked = mHooked;
  }

  public static void injectMAdapter(UserHookedPresenter instance, FishedAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
