/*
 * Builds and holds the object graph behind UserHookedActivity. The builder collects the
 * AppComponent and UserHookedView, the constructor links providers once in dependency order, and
 * inject later sets the presenter, layout manager and adapter on the activity. App-wide services,
 * including the image loader, are read from AppComponent on every get() through wrappers that
 * reject null. The model, list, adapter, presenter and layout manager go through DoubleCheck, so
 * each is created at most once per component.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.di.adapter.FishedActivityLayoutManagerFactory;
import tv.melrabex.fisher.di.adapter.FishedActivityListFactory;
import tv.melrabex.fisher.di.adapter.FishedAdapterFactory;
import tv.melrabex.fisher.mvp.model.UserHookedModel;
import tv.melrabex.fisher.mvp.model.UserHookedModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.presenter.UserHookedPresenter;
import tv.melrabex.fisher.mvp.presenter.UserHookedPresenterFactory;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;
import tv.melrabex.fisher.mvp.ui.activity.UserHookedActivity;
import tv.melrabex.fisher.mvp.ui.activity.UserHookedActivityInjector;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

/** Wires the dependencies of {@link UserHookedActivity} from the app component and its module. */
public final class UserHookedActivityComponentImpl implements UserHookedActivityComponent {
  private IntegrationManagerProvider integrationManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached; built from both the repository manager and the application on first get().
   */
  private Provider<UserHookedModel> userHookedModelProvider;

  private Provider<UserHookedView> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Cached list handed to both the adapter factory and the presenter factory, so whichever list
   * either obtains is the same object.
   */
  private Provider<List<Fished>> fishedListProvider;

  private Provider<FishedAdapter> fishedAdapterProvider;

  private Provider<UserHookedPresenter> userHookedPresenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Private: reached only through builder().build() after both inputs are checked.
   */
  private UserHookedActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call yields a fresh builder; each component built from one keeps its own cached model,
   * list, adapter, presenter and layout manager.
   */
  public static UserHookedActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures a field's current value. The integration and
   * application wrappers precede the model, the list precedes the adapter, and every input
   * precedes the presenter; reordering would hand a null provider to a factory. The raw cast on
   * the model is why unchecked warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationManagerProvider =
        new IntegrationManagerProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.userHookedModelProvider =
        DoubleCheck.provider(
            UserHookedModelFactory.create(integrationManagerProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.fishedListProvider = DoubleCheck.provider(FishedActivityListFactory.create());
    this.fishedAdapterProvider =
        DoubleCheck.provider(FishedAdapterFactory.create(fishedListProvider));
    this.userHookedPresenterProvider =
        DoubleCheck.provider(
            UserHookedPresenterFactory.create(
                (Provider) userHookedModelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                fishedListProvider,
                fishedAdapterProvider));
    // Built from the view instance rather than the app component.
    this.layoutManagerProvider =
        DoubleCheck.provider(FishedActivityLayoutManagerFactory.create(viewProvider));
  }

  @Override
  public void inject(UserHookedActivity activity) {
    injectUserHookedActivity(activity);
  }

  /**
   * The presenter is set first, and every provider here is cached. The adapter set on the activity
   * therefore comes from the same DoubleCheck provider the presenter factory received, and a
   * second inject on this component reuses the same presenter, layout manager and adapter.
   */
  private UserHookedActivity injectUserHookedActivity(UserHookedActivity instance) {
    PresenterInjector.injectPresenter(instance, userHookedPresenterProvider.get());
    UserHookedActivityInjector.injectLayoutManager(instance, layoutManagerProvider.get());
    UserHookedActivityInjector.injectAdapter(instance, fishedAdapterProvider.get());
    return instance;
  }

  /**
   * Setters fail fast with NullPointerException on null and overwrite on repeat. build() throws
   * IllegalStateException with the canonical name of the first missing type, checking AppComponent
   * before the view.
   */
  private static final class Builder implements UserHookedActivityComponent.Builder {
    private AppComponent appComponent;

    private UserHookedView view;

    @Override
    public UserHookedActivityComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public UserHookedActivityComponent.Builder view(UserHookedView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public UserHookedActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(UserHookedView.class.getCanonicalName() + " must be set");
      }
      return new UserHookedActivityComponentImpl(this);
    }
  }

  /**
   * Calls repositoryManager() on the app component at each get() without caching; a null result
   * throws NullPointerException with the given message.
   */
  private static class IntegrationManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-rejecting lookup, for application().
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-rejecting lookup, for rxErrorHandler().
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-rejecting lookup, for imageLoader(); only the presenter factory receives
   * it.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-rejecting lookup, for appManager().
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
