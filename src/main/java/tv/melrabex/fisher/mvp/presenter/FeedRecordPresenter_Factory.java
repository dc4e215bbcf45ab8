/*
 * Produces FeedRecordPresenter objects from eight providers held as final fields. On each get(),
 * newInstance builds the presenter from the model and view, then calls
 * FeedRecordPresenter_MembersInjector six times to set the error handler, application, image
 * loader, app manager, feed list and adapter. Because these six values are written only after the
 * constructor returns, the presenter's constructor cannot rely on them. create is a static
 * shortcut to the public constructor.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.core.contract.FeedModel;
import tv.melrabex.fisher.contract.view.FeedRecordView;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

public final class FeedRecordPresenter_Factory implements Factory<FeedRecordPresenter> {
  /**
   * Declared as FeedModel, and passed as the first constructor argument, before the view.
   */
  private final Provider<FeedModel> modelProvider;

  private final Provider<FeedRecordView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Its result becomes the presenter's mFeeds through setFeeds; no copy is made here, so whatever
   * list the provider returns is the one the presenter holds.
   */
  private final Provider<List<Feed>> feedsProvider;

  private final Provider<FeedAdapter> adapterProvider;

  public FeedRecordPresenter_Factory(
      Provider<FeedModel> modelProvider,
      Provider<FeedRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<List<Feed>> feedsProvider,
      Provider<FeedAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.feedsProvider = feedsProvider;
    this.adapterProvider = adapterProvider;
  }

  public static FeedRecordPresenter_Factory create(
      Provider<FeedModel> modelProvider,
      Provider<FeedRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<List<Feed>> feedsProvider,
      Provider<FeedAdapter> adapterProvider) {
    return new FeedRecordPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        feedsProvider,
        adapterProvider);
  }

  /**
   * Fetches each dependency from its provider at the moment a presenter is built. A null provider
   * argument throws NullPointerException at its get() call, and an exception from any provider
   * ends the call with no presenter returned.
   */
  public static FeedRecordPresenter newInstance(
      Provider<FeedModel> modelProvider,
      Provider<FeedRecordView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<List<Feed>> feedsProvider,
      Provider<FeedAdapter> adapterProvider) {
    // The model and view must be resolved first, because the constructor is the only place they
    // are supplied.
    FeedRecordPresenter instance =
        new FeedRecordPresenter(modelProvider.get(), viewProvider.get());
    FeedRecordPresenter_MembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    FeedRecordPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    FeedRecordPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    FeedRecordPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    FeedRecordPresenter_MembersInjector.setFeeds(instance, feedsProvider.get());
    FeedRecordPresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Returns a new, fully injected presenter on every call; this factory keeps no instance between
   * calls.
   */
  @Override
  public FeedRecordPresenter get() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        feedsProvider,
        adapterProvider);
  }
}
