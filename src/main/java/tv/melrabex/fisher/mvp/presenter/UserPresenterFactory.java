/*
 * Creates UserPresenter objects for Dagger from seven stored providers. get() hands them to the
 * static newInstance. newInstance constructs the presenter from the model and view, then sets the
 * error handler, app manager, application, user and UserAdapter through UserPresenterInjector.
 * Unlike the other presenter factories here, it takes no image loader. Every call returns a new
 * presenter.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.UserContract;
import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

public final class UserPresenterFactory implements Factory<UserPresenter> {
  private final Provider<UserContract> modelProvider;
  private final Provider<UserView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<AppManager> appManagerProvider;
  private final Provider<Application> applicationProvider;
  /**
   * Source of the User written into the presenter's mUser field; the presenter stores its fetched
   * user on FisherAPP.loginUser instead.
   */
  private final Provider<User> userProvider;
  private final Provider<UserAdapter> adapterProvider;

  public UserPresenterFactory(
      Provider<UserContract> modelProvider,
      Provider<UserView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<UserAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Only wraps the constructor; no provider is queried.
   */
  public static UserPresenterFactory create(
      Provider<UserContract> modelProvider,
      Provider<UserView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<UserAdapter> adapterProvider) {
    return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider, userProvider, adapterProvider);
  }

  @Override
  public UserPresenter get() {
    // Builds a new presenter from the stored providers each time it is called.
    return newInstance(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider, userProvider, adapterProvider);
  }

  public static UserPresenter newInstance(
      Provider<UserContract> modelProvider,
      Provider<UserView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<UserAdapter> adapterProvider) {
    // Construction has to come first because the injector writes into an existing instance. The
    // five fields are then set in this order, with one get() per provider.
    UserPresenter result = new UserPresenter(modelProvider.get(), viewProvider.get());
    UserPresenterInjector.injectMErrorHandler(result, errorHandlerProvider.get());
    UserPresenterInjector.injectMAppManager(result, appManagerProvider.get());
    UserPresenterInjector.injectMApplication(result, applicationProvider.get());
    UserPresenterInjector.injectMUser(result, userProvider.get());
    UserPresenterInjector.injectMAdapter(result, adapterProvider.get());
    return result;
  }
}
