/*
 * Creates PlayPresenter objects from six providers. There is no list or adapter, unlike the
 * list-backed presenters in this package. get() delegates to newInstance, which constructs the
 * presenter from the model and view and then injects the error handler, application, image loader
 * and app manager through PlayPresenter_MembersInjector. Those four fields are set only after the
 * constructor has returned.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.PlayContract;
import tv.melrabex.fisher.contract.view.PlayView;

public final class PlayPresenter_Factory implements Factory<PlayPresenter> {
  /**
   * Declared as PlayContract and passed to the constructor before the view.
   */
  private final Provider<PlayContract> modelProvider;

  private final Provider<PlayView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PlayPresenter_Factory(
      Provider<PlayContract> modelProvider,
      Provider<PlayView> viewProvider,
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

  public static PlayPresenter_Factory create(
      Provider<PlayContract> modelProvider,
      Provider<PlayView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PlayPresenter_Factory(
            modelProvider,
            viewProvider,
            errorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider);
  }

  /**
   * Every provider is called once per presenter. A null provider argument fails with
   * NullPointerException, and an exception from any provider means no presenter is returned.
   */
  public static PlayPresenter newInstance(
      Provider<PlayContract> modelProvider,
      Provider<PlayView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    PlayPresenter instance = new PlayPresenter(modelProvider.get(), viewProvider.get());
    // Only four fields are injected after construction here, against six in the list-backed
    // presenters.
    PlayPresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    PlayPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    PlayPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    PlayPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Constructs a new PlayPresenter on each call; nothing is cached.
   */
  @Override
  public PlayPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
