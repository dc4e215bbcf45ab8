/*
 * Builds and holds the object graph for a HookedActivity. A Builder collects an AppComponent and a
 * HookedView, build() checks that both are present, and the constructor wires every provider in
 * initialize(). Application-wide objects (application, repository manager, image loader, app
 * manager, error handler) are fetched from the AppComponent again on each request. The model,
 * goods list, adapter, presenter and layout manager are wrapped in DoubleCheck, so the first get()
 * creates each one and later calls reuse it for the life of this component. inject() then reads
 * the presenter, layout manager and adapter from those cached providers and hands them to the
 * activity.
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

import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.di.adapter.GoodsListFactory;
import tv.melrabex.fisher.di.adapter.HookedAdapterFactory;
import tv.melrabex.fisher.di.adapter.HookedLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.HookedModel;
import tv.melrabex.fisher.mvp.model.HookedModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.presenter.HookedPresenter;
import tv.melrabex.fisher.mvp.presenter.HookedPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivity;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivityInjector;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

@SuppressWarnings("unchecked")
public final class DaggerHookedComponent implements HookedActivityComponent {
  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached: the model is created once, from the repository manager and application, on the first
   * get().
   */
  private Provider<HookedModel> hookedModelProvider;

  /**
   * Always returns the HookedView passed to the Builder; the presenter and the layout manager
   * factory both read it.
   */
  private Provider<HookedView> view;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * One cached list per component. The adapter factory and the presenter factory receive this same
   * provider, so every get() on it returns the same list instance.
   */
  private Provider<List<Goods>> goodsListProvider;

  private Provider<HookedAdapter> provideHookedAdapterProvider;

  private Provider<HookedPresenter> hookedPresenterProvider;

  private Provider<RecyclerView.LayoutManager> provideHookedLayoutManagerProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * AppComponent or view.
   */
  private DaggerHookedComponent(Builder builder) {
    initialize(builder);
  }

  public static HookedActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The first get() on each cached provider creates the object. Calling inject() again on this
   * component, even for another activity instance, hands over the same presenter, layout manager
   * and adapter rather than new ones.
   */
  private HookedActivity injectHookedActivity(HookedActivity instance) {
    PresenterInjector.injectPresenter(instance, hookedPresenterProvider.get());
    HookedActivityInjector.injectLayoutManager(instance, provideHookedLayoutManagerProvider.get());
    HookedActivityInjector.injectAdapter(instance, provideHookedAdapterProvider.get());
    return instance;
  }

  /**
   * Assignment order matters because each factory keeps the provider reference it is given at this
   * moment. If, say, the goods list assignment moved below the adapter, HookedAdapterFactory would
   * receive a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.hookedModelProvider =
        DoubleCheck.provider(HookedModelFactory.create(repositoryManagerProvider, applicationProvider));

    // InstanceFactory wraps the view instance the Builder already null-checked; get() simply
    // returns it.
    this.view = InstanceFactory.create(builder.module);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.goodsListProvider =
        DoubleCheck.provider(GoodsListFactory.create());

    this.provideHookedAdapterProvider =
        DoubleCheck.provider(
            HookedAdapterFactory.create(goodsListProvider));

    // The model provider is passed as a raw Provider, which is why unchecked warnings are
    // suppressed. The list and adapter providers handed over here are the same cached ones
    // inject() reads, so a get() from either side yields the same list and adapter.
    this.hookedPresenterProvider =
        DoubleCheck.provider(
            HookedPresenter_Factory.create(
                (Provider) hookedModelProvider,
                view,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                goodsListProvider,
                provideHookedAdapterProvider));

    // The layout manager is made only from the view provider and is cached like the rest.
    this.provideHookedLayoutManagerProvider =
        DoubleCheck.provider(HookedLayoutManagerFactory.create(view));
  }

  @Override
  public void inject(HookedActivity hookedActivity) {
    injectHookedActivity(hookedActivity);
  }

  /**
   * Both setters throw NullPointerException at once on null, and calling one twice keeps the last
   * value. build() checks the AppComponent first, then the view, and throws IllegalStateException
   * naming whichever type was never set.
   */
  private static final class Builder implements HookedActivityComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private HookedView module;

    @Override
    public HookedActivityComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HookedActivityComponent.Builder view(HookedView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public HookedActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(HookedView.class.getCanonicalName() + " must be set");
      }
      return new DaggerHookedComponent(this);
    }
  }

  /**
   * Calls AppComponent.application() on every get() with no caching, and turns a null result into
   * a NullPointerException with the given message. The four providers below follow the same
   * pattern for their own AppComponent methods.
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
