/*
 * Static setters that UserPresenterFactory calls after construction to assign each injected
 * dependency to a UserPresenter field. They write directly, so the class must stay in the
 * presenter's package.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

public final class UserPresenterInjector {
  public static void injectMErrorHandler(UserPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMAppManager(UserPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }

  public static void injectMApplication(UserPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Stores the reference as given, including null.
   */
  public static void injectMUser(UserPresenter instance, User mUser) {
    instance.mUser = mUser;
  }

  public static void injectMAdapter(UserPresenter instance, UserAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
