/*
 * Builds RankPresenter objects for the dependency container. The eight providers are stored as
 * final fields. Each get() runs newInstance, which constructs the presenter from the model and
 * view and then calls RankPresenterInjector to set the error handler, application, image loader,
 * app manager, Rank list and adapter. Because those six are assigned after the constructor
 * returns, the presenter's constructor cannot use them.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.RankContract;
import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

public final class RankPresenter_Factory implements Factory<RankPresenter> {
  /**
   * Typed as RankContract and passed to the presenter's constructor as its first argument.
   */
  private final Provider<RankContract> modelProvider;

  private final Provider<RankView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Its result goes to RankPresenterInjector.setRanks for every presenter built; whether the list
   * is shared depends on the provider's binding.
   */
  private final Provider<List<Rank>> ranksProvider;

  private final Provider<RankAdapter> adapterProvider;

  public RankPresenter_Factory(
      Provider<RankContract> modelProvider,
      Provider<RankView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Rank>> ranksProvider,
      Provider<RankAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.ranksProvider = ranksProvider;
    this.adapterProvider = adapterProvider;
  }

  public static RankPresenter_Factory create(
      Provider<RankContract> modelProvider,
      Provider<RankView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Rank>> ranksProvider,
      Provider<RankAdapter> adapterProvider) {
    return new RankPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        ranksProvider,
        adapterProvider);
  }

  /**
   * Fetches each dependency at build time through its provider. A null provider argument throws
   * NullPointerException at its get() call, and a provider that throws aborts the build with no
   * presenter returned.
   */
  public static RankPresenter newInstance(
      Provider<RankContract> modelProvider,
      Provider<RankView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Rank>> ranksProvider,
      Provider<RankAdapter> adapterProvider) {
    RankPresenter instance = new RankPresenter(modelProvider.get(), viewProvider.get());
    RankPresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
    RankPresenterInjector.setApplication(instance, applicationProvider.get());
    RankPresenterInjector.setImageLoader(instance, imageLoaderProvider.get());
    RankPresenterInjector.setAppManager(instance, appManagerProvider.get());
    // The rank list and adapter are injected after the four framework objects, matching the order
    // in the other presenter factories.
    RankPresenterInjector.setRanks(instance, ranksProvider.get());
    RankPresenterInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Returns a freshly constructed and injected RankPresenter on every call; this factory does no
   * caching.
   */
  @Override
  public RankPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        ranksProvider,
        adapterProvider);
  }
}
