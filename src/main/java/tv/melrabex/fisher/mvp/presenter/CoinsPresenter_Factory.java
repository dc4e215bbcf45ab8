/*
 * Builds CoinsPresenter objects for the dependency injection container from eight stored
 * providers. Each get() call runs newInstance, which passes the model and view to the presenter's
 * constructor and then hands the other six values to CoinsPresenter_MembersInjector, which writes
 * them into the presenter's fields. Construction always comes before field injection, so the error
 * handler, application, image loader, app manager, order list and adapter are not yet set while
 * the constructor runs. create and the public constructor yield the same factory; create only
 * wraps the constructor call.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.CoinsModel;
import tv.melrabex.fisher.contract.view.CoinsView;
import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

public final class CoinsPresenter_Factory implements Factory<CoinsPresenter> {
  /**
   * Only the model and view providers feed the constructor; the six providers below are used
   * solely for field injection after construction.
   */
  private final Provider<CoinsModel> modelProvider;

  private final Provider<CoinsView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Resolved once for each presenter built; whether two presenters share one order list depends on
   * how this provider is bound.
   */
  private final Provider<List<Order>> ordersProvider;

  private final Provider<CoinsAdapter> adapterProvider;

  public CoinsPresenter_Factory(
      Provider<CoinsModel> modelProvider,
      Provider<CoinsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Order>> ordersProvider,
      Provider<CoinsAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.ordersProvider = ordersProvider;
    this.adapterProvider = adapterProvider;
  }

  public static CoinsPresenter_Factory create(
      Provider<CoinsModel> modelProvider,
      Provider<CoinsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Order>> ordersProvider,
      Provider<CoinsAdapter> adapterProvider) {
    return new CoinsPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        ordersProvider,
        adapterProvider);
  }

  /**
   * Takes providers rather than values, so every dependency is fetched at the moment a presenter
   * is built. A null provider argument fails with NullPointerException at its get() call.
   */
  public static CoinsPresenter newInstance(
      Provider<CoinsModel> modelProvider,
      Provider<CoinsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Order>> ordersProvider,
      Provider<CoinsAdapter> adapterProvider) {
    CoinsPresenter instance = new CoinsPresenter(modelProvider.get(), viewProvider.get());
    // If any later provider throws, the exception leaves this method and the partly injected
    // presenter is never returned.
    CoinsPresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    CoinsPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    CoinsPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    CoinsPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    CoinsPresenter_MembersInjector.setOrders(instance, ordersProvider.get());
    CoinsPresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Nothing is cached here, so every call constructs and injects a new CoinsPresenter.
   */
  @Override
  public CoinsPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        ordersProvider,
        adapterProvider);
  }
}
