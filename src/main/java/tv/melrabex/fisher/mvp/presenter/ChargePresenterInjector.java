package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.b.e.c_2;
import com.jess.arms.integration.f_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes ChargePresenter's injected fields directly. Renaming one of those fields or making it
 * private breaks these setters.
 */
public final class ChargePresenterInjector {
  public static void injectMErrorHandler(ChargePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(ChargePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(ChargePresenter instance, c_2 mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(ChargePresenter instance, f_2 mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
