/*
 * Supplies TradesPresenter objects for Dagger from eight providers captured at construction. get()
 * hands them to the static newInstance, which builds the presenter from the model and root view.
 * newInstance then fills six more fields through TradesPresenterInjector: the error handler,
 * application, image loader, app manager, trade list and adapter. Every get() produces a new
 * presenter. The list and adapter it receives are whatever those providers return, so whether the
 * two are shared, or linked to each other, is decided by their bindings.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.TradesContract;
import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

public final class TradesPresenterFactory implements Factory<TradesPresenter> {
  private final Provider<TradesContract> modelProvider;
  private final Provider<TradesView> rootViewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;
  /**
   * Source of the List<Trade> given to the presenter; the factory passes on the exact object this
   * provider returns.
   */
  private final Provider<List<Trade>> tradesProvider;
  private final Provider<TradesAdapter> adapterProvider;

  public TradesPresenterFactory(
      Provider<TradesContract> modelProvider,
      Provider<TradesView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Trade>> tradesProvider,
      Provider<TradesAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.tradesProvider = tradesProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Only wraps the constructor; no provider is queried until get() or newInstance runs.
   */
  public static TradesPresenterFactory create(
      Provider<TradesContract> modelProvider,
      Provider<TradesView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Trade>> tradesProvider,
      Provider<TradesAdapter> adapterProvider) {
    return new TradesPresenterFactory(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        tradesProvider,
        adapterProvider);
  }

  @Override
  public TradesPresenter get() {
    // Uses the stored providers, so two calls give two presenters, which may share dependencies if
    // the providers are scoped.
    return newInstance(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        tradesProvider,
        adapterProvider);
  }

  public static TradesPresenter newInstance(
      Provider<TradesContract> modelProvider,
      Provider<TradesView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Trade>> tradesProvider,
      Provider<TradesAdapter> adapterProvider) {
    // Only the model and root view go through the constructor. Everything else is set afterwards,
    // because the setters need an instance to write to.
    TradesPresenter result =
        new TradesPresenter(modelProvider.get(), rootViewProvider.get());
    TradesPresenterInjector.injectMErrorHandler(result, errorHandlerProvider.get());
    TradesPresenterInjector.injectMApplication(result, applicationProvider.get());
    TradesPresenterInjector.injectMImageLoader(result, imageLoaderProvider.get());
    TradesPresenterInjector.injectMAppManager(result, appManagerProvider.get());
    // The trade list is set before the adapter, with one get() per provider per call.
    TradesPresenterInjector.injectMTrades(result, tradesProvider.get());
    TradesPresenterInjector.injectMAdapter(result, adapterProvider.get());
    return result;
  }
}
