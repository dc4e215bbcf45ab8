/*
 * Builds the object graph for a TradesActivity from an AppComponent and a TradesView collected by
 * a Builder. Application-wide objects are forwarded from the AppComponent on each get(). The
 * model, trade list, adapter, presenter and layout manager are wrapped in DoubleCheck, so each is
 * created on its first get() and reused for the component's lifetime. inject() takes the
 * presenter, layout manager and adapter from those cached providers and assigns them to the
 * activity through injector helpers.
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

import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.di.adapter.TradeListFactory;
import tv.melrabex.fisher.di.adapter.TradesAdapterFactory;
import tv.melrabex.fisher.di.adapter.TradesLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.TradesModel;
import tv.melrabex.fisher.mvp.model.TradesModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.presenter.TradesPresenter;
import tv.melrabex.fisher.mvp.presenter.TradesPresenterFactory;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivityInjector;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

@SuppressWarnings("unchecked")
public final class DaggerTradesComponent implements TradesActivityComponent {
  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached model, created once from the repository manager and application on first use.
   */
  private Provider<TradesModel> tradesModelProvider;

  /**
   * Returns the TradesView given to the Builder; the presenter and the layout manager factory both
   * use it.
   */
  private Provider<TradesView> view;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Single cached list for this component. Both the adapter factory and the presenter factory get
   * this provider, so each get() returns the same list.
   */
  private Provider<List<Trade>> tradeListProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Cached adapter built from the trade list; the activity and the presenter's provider resolve to
   * one instance.
   */
  private Provider<TradesAdapter> adapterProvider;

  private Provider<TradesPresenter> tradesPresenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Private; only Builder.build() calls it, after checking that both inputs were supplied.
   */
  private DaggerTradesComponent(Builder builder) {
    initialize(builder);
  }

  public static TradesActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider references it receives, so a provider field must be set before
   * any factory that takes it. That is why the trade list comes before the adapter, and both
   * before the presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.tradesModelProvider =
        DoubleCheck.provider(TradesModelFactory.create(repositoryManagerProvider, applicationProvider));

    this.view = InstanceFactory.create(builder.module);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.tradeListProvider =
        DoubleCheck.provider(TradeListFactory.create());
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.adapterProvider =
        DoubleCheck.provider(TradesAdapterFactory.create(tradeListProvider));

    // The model provider is passed raw, which the unchecked suppression covers. The trade list and
    // adapter providers are the same cached ones that injectTradesActivity later reads.
    this.tradesPresenterProvider =
        DoubleCheck.provider(
            TradesPresenterFactory.create(
                (Provider) tradesModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                tradeListProvider,
                adapterProvider));

    // The layout manager depends only on the view provider.
    this.layoutManagerProvider =
        DoubleCheck.provider(TradesLayoutManagerFactory.create(view));
  }

  @Override
  public void inject(TradesActivity tradesActivity) {
    injectTradesActivity(tradesActivity);
  }

  /**
   * Presenter first, then layout manager, then adapter. Because all three providers cache,
   * injecting a second activity with this component reuses the same objects.
   */
  private TradesActivity injectTradesActivity(TradesActivity instance) {
    PresenterInjector.injectPresenter(instance, tradesPresenterProvider.get());
    TradesActivityInjector.injectLayoutManager(instance, layoutManagerProvider.get());
    TradesActivityInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Setters throw NullPointerException on null and overwrite on repeat calls. build() throws
   * IllegalStateException for a missing AppComponent, checked first, or a missing TradesView.
   */
  private static final class Builder implements TradesActivityComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private TradesView module;

    @Override
    public TradesActivityComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TradesActivityComponent.Builder view(TradesView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public TradesActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(TradesView.class.getCanonicalName() + " must be set");
      }
      return new DaggerTradesComponent(this);
    }
  }

  /**
   * Forwards to the AppComponent on every get() without caching, and a null result becomes a
   * NullPointerException with the shown message. The other nested providers work the same way.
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
