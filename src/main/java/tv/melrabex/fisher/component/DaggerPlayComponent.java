/*
 * Builds the object graph for a PlayActivity from an AppComponent and a PlayView supplied to a
 * Builder. initialize() creates two kinds of provider. Pass-through providers for application-wide
 * objects ask the AppComponent on every get(). DoubleCheck-cached providers for the model,
 * presenter and RxPermissions create their object on the first get() and reuse it afterwards.
 * inject() takes the presenter and the RxPermissions object from those cached providers and sets
 * them on the activity.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.contract.view.PlayView;
import tv.melrabex.fisher.di.adapter.ActivityPermissionsProviderFactory;
import tv.melrabex.fisher.mvp.model.PlayModel;
import tv.melrabex.fisher.mvp.model.PlayModelFactory;
import tv.melrabex.fisher.mvp.presenter.PlayPresenter;
import tv.melrabex.fisher.mvp.presenter.PlayPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;
import tv.melrabex.fisher.mvp.ui.activity.PlayActivity;
import tv.melrabex.fisher.mvp.ui.activity.PlayActivityInjector;

@SuppressWarnings("unchecked")
public final class DaggerPlayComponent implements PlayActivityComponent {
  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached model built from the repository manager and application; in this component only the
   * presenter factory consumes it.
   */
  private Provider<PlayModel> playModelProvider;

  /**
   * Returns the PlayView given to the Builder; the presenter factory and the RxPermissions factory
   * both read from it.
   */
  private Provider<PlayView> view;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<PlayPresenter> playPresenterProvider;

  /**
   * Cached, so repeated inject() calls on one component receive the same RxPermissions object.
   */
  private Provider<RxPermissions> provideRxPermissionsProvider;

  /**
   * Reached only through Builder.build(), after both inputs have been checked for null.
   */
  private DaggerPlayComponent(Builder builder) {
    initialize(builder);
  }

  public static PlayActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory stores the provider references passed to it, so every field must be assigned
   * before the factory that takes it is created. There is no list or adapter here, so the
   * presenter factory takes six providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.playModelProvider =
        DoubleCheck.provider(PlayModelFactory.create(repositoryManagerProvider, applicationProvider));

    this.view = InstanceFactory.create(builder.module);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The raw Provider cast on the model is what the unchecked suppression covers; the presenter
    // is created lazily on the first get() and cached after that.
    this.playPresenterProvider =
        DoubleCheck.provider(
            PlayPresenter_Factory.create(
                (Provider) playModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));

    // RxPermissions is derived from the view provider alone, so it depends on nothing from the
    // AppComponent.
    this.provideRxPermissionsProvider =
        DoubleCheck.provider(ActivityPermissionsProviderFactory.create(view));
  }

  @Override
  public void inject(PlayActivity playActivity) {
    injectPlayActivity(playActivity);
  }

  /**
   * The presenter is set first, then RxPermissions. Both come from cached providers, so a second
   * call with another activity instance would receive the same objects.
   */
  private PlayActivity injectPlayActivity(PlayActivity instance) {
    PresenterInjector.injectPresenter(instance, playPresenterProvider.get());
    PlayActivityInjector.injectRxPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  /**
   * Setters reject null immediately with NullPointerException. build() throws
   * IllegalStateException naming the AppComponent first, then PlayView, whichever was left unset.
   */
  private static final class Builder implements PlayActivityComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private PlayView module;

    @Override
    public PlayActivityComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public PlayActivityComponent.Builder view(PlayView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public PlayActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(PlayView.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayComponent(this);
    }
  }

  /**
   * Each get() forwards to the AppComponent without caching and throws NullPointerException if it
   * returns null. The other pass-through providers below work the same way.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
