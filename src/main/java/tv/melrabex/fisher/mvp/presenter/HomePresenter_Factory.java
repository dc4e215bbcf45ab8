/*
 * Builds HomePresenter objects. The eight providers passed to the constructor or to create are
 * kept as final fields. Every get() goes through newInstance: the presenter is constructed from
 * the model and view, and then HomePresenter_MembersInjector fills in the error handler,
 * application, image loader, app manager, device list and device adapter. Since injection happens
 * after construction, none of those six values is present inside the presenter's constructor.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.HomeContract;
import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * Declared as HomeContract and handed to the constructor ahead of the view.
   */
  private final Provider<HomeContract> modelProvider;

  private final Provider<HomeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Resolved once per presenter and stored as mDevices; the list object itself comes straight from
   * the provider.
   */
  private final Provider<List<Device>> devicesProvider;

  private final Provider<DeviceAdapter> adapterProvider;

  public HomePresenter_Factory(
      Provider<HomeContract> modelProvider,
      Provider<HomeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Device>> devicesProvider,
      Provider<DeviceAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.devicesProvider = devicesProvider;
    this.adapterProvider = adapterProvider;
  }

  public static HomePresenter_Factory create(
      Provider<HomeContract> modelProvider,
      Provider<HomeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Device>> devicesProvider,
      Provider<DeviceAdapter> adapterProvider) {
    return new HomePresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        devicesProvider,
        adapterProvider);
  }

  /**
   * Takes providers instead of resolved values so that dependencies are fetched only when a
   * presenter is made. A null provider argument throws NullPointerException at its get() call, and
   * an exception from any provider ends the build with no presenter returned.
   */
  public static HomePresenter newInstance(
      Provider<HomeContract> modelProvider,
      Provider<HomeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Device>> devicesProvider,
      Provider<DeviceAdapter> adapterProvider) {
    HomePresenter instance =
        new HomePresenter(modelProvider.get(), viewProvider.get());
    HomePresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    HomePresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    HomePresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    HomePresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    // The device list and adapter are injected last, after the four framework-level dependencies.
    HomePresenter_MembersInjector.setDevices(instance, devicesProvider.get());
    HomePresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Never returns a cached instance; each call constructs and injects a fresh HomePresenter.
   */
  @Override
  public HomePresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        devicesProvider,
        adapterProvider);
  }
}
