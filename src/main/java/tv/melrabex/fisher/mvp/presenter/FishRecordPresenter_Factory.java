/*
 * Creates FishRecordPresenter objects. The factory stores eight providers. get() delegates to
 * newInstance, which constructs the presenter from the model and view providers and then injects
 * the remaining six dependencies through FishRecordPresenter_MembersInjector, in this order: error
 * handler, application, image loader, app manager, the Fished list and the adapter. Field
 * injection always follows construction, so these six values are unset while the presenter's
 * constructor runs.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.FishRecordContract;
import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class FishRecordPresenter_Factory implements Factory<FishRecordPresenter> {
  /**
   * Typed as FishRecordContract and passed to the presenter's constructor as its first argument.
   */
  private final Provider<FishRecordContract> modelProvider;

  private final Provider<FishRecordView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Feeds setFishes, which stores the list in the presenter's mFishes field. Sharing between
   * presenters depends only on the provider's binding.
   */
  private final Provider<List<Fished>> fishedProvider;

  private final Provider<FishedAdapter> adapterProvider;

  public FishRecordPresenter_Factory(
      Provider<FishRecordContract> modelProvider,
      Provider<FishRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> fishedProvider,
      Provider<FishedAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.fishedProvider = fishedProvider;
    this.adapterProvider = adapterProvider;
  }

  public static FishRecordPresenter_Factory create(
      Provider<FishRecordContract> modelProvider,
      Provider<FishRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> fishedProvider,
      Provider<FishedAdapter> adapterProvider) {
    return new FishRecordPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        fishedProvider,
        adapterProvider);
  }

  /**
   * A static entry point that needs no factory instance. Every provider is queried exactly once
   * per presenter; a null provider argument fails with NullPointerException, and a provider that
   * throws stops the build before anything is returned.
   */
  public static FishRecordPresenter newInstance(
      Provider<FishRecordContract> modelProvider,
      Provider<FishRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<Fished>> fishedProvider,
      Provider<FishedAdapter> adapterProvider) {
    FishRecordPresenter instance =
        new FishRecordPresenter(modelProvider.get(), viewProvider.get());
    FishRecordPresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    FishRecordPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    FishRecordPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    FishRecordPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    // The Fished list and the adapter are set last, after the handlers and application objects.
    FishRecordPresenter_MembersInjector.setFishes(instance, fishedProvider.get());
    FishRecordPresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Each call builds a separate presenter; this class holds no cache or scope of its own.
   */
  @Override
  public FishRecordPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        fishedProvider,
        adapterProvider);
  }
}
