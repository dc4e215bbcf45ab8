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
import tv.melrabex.fisher.di.module.TradesModule_GetTradeListFactory;
import tv.melrabex.fisher.di.module.TradesModule_ProvideTradesAdapterFactory;
import tv.melrabex.fisher.di.module.TradesModule_ProvideTradesLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.TradesModel;
import tv.melrabex.fisher.mvp.model.TradesModel_Factory;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.presenter.TradesPresenter;
import tv.melrabex.fisher.mvp.presenter.TradesPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.activity.BaseActivity_MembersInjector;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity_MembersInjector;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

/**
 * Builds the object graph for one TradesView. DoubleCheck-wrapped providers create their object
 * once per component instance. One component should serve a single TradesActivity, because a
 * second inject() would reuse the same presenter, adapter and layout manager.
 */
@SuppressWarnings("unchecked")
public final class DaggerTradesComponent implements TradesActivityComponent {
  private ApplicationProvider applicationProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<TradesModel> tradesModelProvider;

  private Provider<TradesView> view;

  private ExtrasProvider extrasProvider;

  private ImageLoaderProvider imageLoaderProvider;

  /**
   * This cached provider feeds both the adapter and the presenter, so they share one list
   * instance. Trades the presenter adds are what the adapter shows.
   */
  private Provider<List<Trade>> tradeListProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<TradesAdapter> adapterProvider;

  private Provider<TradesPresenter> tradesPresenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerTradesComponent(Builder builder) {
    initialize(builder);
  }

  public static TradesActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Factories keep the provider references they receive when created. The trade list must
   * therefore be assigned before the adapter, and both before the presenter. A provider still null
   * when its factory is created would fail only on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.tradesModelProvider =
        DoubleCheck.provider(TradesModel_Factory.create(appManagerProvider, applicationProvider));

    // Wraps the view given to the builder. It is never null here, because view() rejects null and
    // build() refuses to run without it.
    this.view = InstanceFactory.create(builder.module);
    this.extrasProvider = new ExtrasProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.tradeListProvider =
        DoubleCheck.provider(TradesModule_GetTradeListFactory.create());
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.adapterProvider =
        DoubleCheck.provider(TradesModule_ProvideTradesAdapterFactory.create(tradeListProvider));

    this.tradesPresenterProvider =
        DoubleCheck.provider(
            TradesPresenter_Factory.create(
                tradesModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                extrasProvider,
                imageLoaderProvider,
                tradeListProvider,
                adapterProvider));

    this.layoutManagerProvider =
        DoubleCheck.provider(TradesModule_ProvideTradesLayoutManagerFactory.create(view));
  }

  @Override
  public void inject(TradesActivity tradesActivity) {
    injectTradesActivity(tradesActivity);
  }

  /**
   * The presenter is resolved first, which creates the cached list and adapter. The later adapter
   * lookup yields that same instance, so the activity and the presenter share one adapter.
   */
  private TradesActivity injectTradesActivity(TradesActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, tradesPresenterProvider.get());
    TradesActivity_MembersInjector.injectLayoutManager(instance, layoutManagerProvider.get());
    TradesActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  private static final class Builder implements TradesActivityComponent.Builder {
    private com.jess.arms.a.a.a_2 appComponent;

    private TradesView module;

    /**
     * Rejects null at once with NullPointerException. A repeated call replaces the earlier value.
     */
    @Override
    public TradesActivityComponent.Builder appComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TradesActivityComponent.Builder view(TradesView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both inputs are required. A missing one throws IllegalStateException naming its type, before
     * any provider exists.
     */
    @Override
    public TradesActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(TradesView.class.getCanonicalName() + " must be set");
      }
      return new DaggerTradesComponent(this);
    }
  }

  /**
   * Nothing is cached here: every get() asks appComponent again. A null result throws
   * NullPointerException with the message below instead of being injected.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.j> {
    private final com.jess.arms.a.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.j get() {
      return Preconditions.checkNotNull(
          appComponent.h(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ExtrasProvider implements Provider<com.jess.arms.b.e.c_2> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ExtrasProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.b.e.c_2 get() {
      return Preconditions.checkNotNull(
          appComponent.f(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.integration.f_2> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.f_2 get() {
      return Preconditions.checkNotNull(
          appComponent.a(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RxErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
