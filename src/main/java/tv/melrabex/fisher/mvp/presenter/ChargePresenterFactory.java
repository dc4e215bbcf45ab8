/*
 * Builds ChargePresenter objects for Dagger from six providers that are stored when the factory is
 * made. get() passes those providers to the static newInstance. newInstance takes a model and a
 * view from their providers to call the constructor. It then takes the error handler, application,
 * image loader and app manager and writes them into the new presenter through
 * ChargePresenterInjector. Each get() call builds a separate presenter; whether the dependencies
 * are shared depends on how the providers are scoped.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.ChargeModel;
import tv.melrabex.fisher.contract.view.ChargeView;

public final class ChargePresenterFactory implements Factory<ChargePresenter> {
  /**
   * Providers are kept unresolved, so nothing is fetched from them until get() or newInstance
   * runs.
   */
  private final Provider<ChargeModel> modelProvider;
  private final Provider<ChargeView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public ChargePresenterFactory(
      Provider<ChargeModel> modelProvider,
      Provider<ChargeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Only wraps the constructor and queries no provider, so it costs nothing while a component is
   * being wired.
   */
  public static ChargePresenterFactory create(
      Provider<ChargeModel> modelProvider,
      Provider<ChargeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ChargePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public ChargePresenter get() {
    // Delegates to the static newInstance, so code that holds the providers but no factory builds
    // presenters the same way.
    return newInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static ChargePresenter newInstance(
      Provider<ChargeModel> modelProvider,
      Provider<ChargeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor arguments come first because the field setters below need an existing
    // instance to write into. The four fields are then set in a fixed order, and each provider is
    // asked exactly once per call.
    ChargePresenter result = new ChargePresenter(modelProvider.get(), viewProvider.get());
    ChargePresenterInjector.injectMErrorHandler(result, errorHandlerProvider.get());
    ChargePresenterInjector.injectMApplication(result, applicationProvider.get());
    ChargePresenterInjector.injectMImageLoader(result, imageLoaderProvider.get());
    ChargePresenterInjector.injectMAppManager(result, appManagerProvider.get());
    return result;
  }
}
