/*
 * Produces HookedPresenter objects. The factory keeps eight providers fixed at construction. On
 * get(), newInstance constructs the presenter from the model and view, then uses
 * HookedPresenter_MembersInjector to set the error handler, application, image loader, app
 * manager, Goods list and HookedAdapter, in that order. These six are therefore unavailable while
 * the presenter's constructor runs, and are present by the time the presenter is returned.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.HookedContract;
import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

public final class HookedPresenter_Factory implements Factory<HookedPresenter> {
  /**
   * Typed as HookedContract and passed as the constructor's first argument.
   */
  private final Provider<HookedContract> modelProvider;

  private final Provider<HookedView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the list written into mGoods; whether presenters share it depends on how the provider
   * is bound, not on this factory.
   */
  private final Provider<List<Goods>> goodsProvider;

  private final Provider<HookedAdapter> adapterProvider;

  public HookedPresenter_Factory(
      Provider<HookedContract> modelProvider,
      Provider<HookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Goods>> goodsProvider,
      Provider<HookedAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.goodsProvider = goodsProvider;
    this.adapterProvider = adapterProvider;
  }

  public static HookedPresenter_Factory create(
      Provider<HookedContract> modelProvider,
      Provider<HookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Goods>> goodsProvider,
      Provider<HookedAdapter> adapterProvider) {
    return new HookedPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        goodsProvider,
        adapterProvider);
  }

  /**
   * Resolves every provider once per call. A null provider argument causes NullPointerException,
   * and a provider that throws leaves the half-built presenter unreturned.
   */
  public static HookedPresenter newInstance(
      Provider<HookedContract> modelProvider,
      Provider<HookedView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Goods>> goodsProvider,
      Provider<HookedAdapter> adapterProvider) {
    HookedPresenter instance =
        new HookedPresenter(modelProvider.get(), viewProvider.get());
    HookedPresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    HookedPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    HookedPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    HookedPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    // The goods list and adapter are injected only after the shared framework objects.
    HookedPresenter_MembersInjector.setGoods(instance, goodsProvider.get());
    HookedPresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Each call yields a new HookedPresenter; this factory holds no instance between calls.
   */
  @Override
  public HookedPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        goodsProvider,
        adapterProvider);
  }
}
