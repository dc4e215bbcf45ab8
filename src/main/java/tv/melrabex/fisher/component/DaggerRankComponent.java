/*
 * Builds the object graph for a RankFragment from an AppComponent and a RankView given to a
 * Builder. initialize() wires pass-through providers that query the AppComponent each time, plus
 * DoubleCheck-cached providers for the model, rank list, adapter, presenter and layout manager.
 * Each cached provider creates its object on the first get() and returns that same object
 * afterwards. inject() reads the presenter, layout manager and adapter from the cache and sets
 * them on the fragment through injector helpers.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.app.base.BaseFragmentInjector;
import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.di.adapter.RankListFactory;
import tv.melrabex.fisher.di.adapter.RankAdapterFactory;
import tv.melrabex.fisher.di.adapter.RankLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.RankModel;
import tv.melrabex.fisher.mvp.model.RankModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.presenter.RankPresenter;
import tv.melrabex.fisher.mvp.presenter.RankPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;
import tv.melrabex.fisher.mvp.ui.fragment.RankFragment;
import tv.melrabex.fisher.mvp.ui.fragment.RankFragmentInjector;

@SuppressWarnings("unchecked")
public final class DaggerRankComponent implements RankFragmentComponent {
  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached model, created once from the repository manager and application.
   */
  private Provider<RankModel> rankModelProvider;

  /**
   * Returns the RankView passed to the Builder; the presenter and the layout manager factory both
   * depend on it.
   */
  private Provider<RankView> view;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * One cached list per component, shared by the adapter factory and the presenter factory, so
   * both see a single list instance through get().
   */
  private Provider<List<Rank>> rankListProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Cached adapter; the instance set on the fragment is the same one any get() through the
   * presenter's provider returns.
   */
  private Provider<RankAdapter> adapterProvider;

  private Provider<RankPresenter> rankPresenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Private; construction happens only via Builder.build() once both inputs are known to be
   * non-null.
   */
  private DaggerRankComponent(Builder builder) {
    initialize(builder);
  }

  public static RankFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because factories capture the provider references
   * passed to them. The rank list must exist before the adapter, and both before the presenter.
   * The error handler is placed later, which is fine since only the presenter needs it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.rankModelProvider =
        DoubleCheck.provider(RankModelFactory.create(repositoryManagerProvider, applicationProvider));

    this.view = InstanceFactory.create(builder.module);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rankListProvider =
        DoubleCheck.provider(RankListFactory.create());
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // Built from the cached list provider, so the adapter and the presenter refer to the same list
    // source.
    this.adapterProvider =
        DoubleCheck.provider(
            RankAdapterFactory.create(rankListProvider));

    // The model provider is passed raw, hence the unchecked suppression. The list and adapter
    // providers passed here are the same cached ones injectRankFragment reads.
    this.rankPresenterProvider =
        DoubleCheck.provider(
            RankPresenter_Factory.create(
                (Provider) rankModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                rankListProvider,
                adapterProvider));

    // The layout manager is made only from the view provider.
    this.layoutManagerProvider =
        DoubleCheck.provider(RankLayoutManagerFactory.create(view));
  }

  @Override
  public void inject(RankFragment rankFragment) {
    injectRankFragment(rankFragment);
  }

  /**
   * The presenter goes in through the base-fragment injector, and the layout manager and adapter
   * through the fragment's own setters. Repeated calls on one component reuse the cached objects
   * instead of creating new ones.
   */
  private RankFragment injectRankFragment(RankFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, rankPresenterProvider.get());
    RankFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
    RankFragmentInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Null arguments fail at once with NullPointerException. build() reports the first missing
   * input, the AppComponent before the view, with IllegalStateException.
   */
  private static final class Builder implements RankFragmentComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private RankView module;

    @Override
    public RankFragmentComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public RankFragmentComponent.Builder view(RankView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public RankFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(RankView.class.getCanonicalName() + " must be set");
      }
      return new DaggerRankComponent(this);
    }
  }

  /**
   * No caching: every get() calls the AppComponent again and rejects a null result with
   * NullPointerException. The remaining nested providers follow the same pattern.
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
