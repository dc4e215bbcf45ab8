/*
 * Creates UserHookedPresenter objects for Dagger from eight stored providers. get() forwards them
 * to the static newInstance. newInstance constructs the presenter from a model and view, then sets
 * the error handler, application, image loader, app manager, hooked list and FishedAdapter through
 * UserHookedPresenterInjector. Each call yields a new presenter, and its uid stays at 0 until the
 * caller sets it. Which list and adapter objects the presenter gets is decided entirely by the
 * providers' bindings.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.UserHookedContract;
import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class UserHookedPresenterFactory implements Factory<UserHookedPresenter> {
  private final Provider<UserHookedContract> modelProvider;
  private final Provider<UserHookedView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;
  /**
   * Supplies the list the presenter later clears, appends to or replaces; it is passed on without
   * copying.
   */
  private final Provider<List<Fished>> hookedProvider;
  private final Provider<FishedAdapter> adapterProvider;

  public UserHookedPresenterFactory(
      Provider<UserHookedContract> modelProvider,
      Provider<UserHookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> hookedProvider,
      Provider<FishedAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.hookedProvider = hookedProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Wraps the constructor only; no provider is touched here.
   */
  public static UserHookedPresenterFactory create(
      Provider<UserHookedContract> modelProvider,
      Provider<UserHookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> hookedProvider,
      Provider<FishedAdapter> adapterProvider) {
    return new UserHookedPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, hookedProvider, adapterProvider);
  }

  @Override
  public UserHookedPresenter get() {
    // Builds a fresh presenter from the stored providers on every call.
    return newInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, hookedProvider, adapterProvider);
  }

  public static UserHookedPresenter newInstance(
      Provider<UserHookedContract> modelProvider,
      Provider<UserHookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> hookedProvider,
      Provider<FishedAdapter> adapterProvider) {
    // The model and view go through the constructor first, because the injector methods below need
    // an instance to assign into.
    UserHookedPresenter result = new UserHookedPresenter(modelProvider.get(), viewProvider.get());
    UserHookedPresenterInjector.injectMErrorHandler(result, errorHandlerProvider.get());
    UserHookedPresenterInjector.injectMApplication(result, applicationProvider.get());
    UserHookedPresenterInjector.injectMImageLoader(result, imageLoaderProvider.get());
    UserHookedPresenterInjector.injectMAppManager(result, appManagerProvider.get());
    // The hooked list is injected before the adapter, and each provider is queried once per call.
    UserHookedPresenterInjector.injectMHooked(result, hookedProvider.get());
    UserHookedPresenterInjector.injectMAdapter(result, adapterProvider.get());
    return result;
  }
}
