/*
 * Builds and holds the object graph behind UserFragment. The builder collects the AppComponent and
 * UserView, the constructor runs initialize once to link providers in dependency order, and inject
 * later pulls four objects from them into the fragment. App-wide services are read from
 * AppComponent through small wrappers that call it on every get() and reject null. The model,
 * user, menu list, adapter, presenter, permissions and layout manager are wrapped in DoubleCheck,
 * so each is built at most once per component and then shared.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.app.base.BaseFragmentInjector;
import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.di.adapter.UserFragmentPermissionsFactory;
import tv.melrabex.fisher.di.adapter.MenuListFactory;
import tv.melrabex.fisher.di.adapter.UserAdapterFactory;
import tv.melrabex.fisher.di.adapter.UserFactory;
import tv.melrabex.fisher.di.adapter.UserLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.UserModel;
import tv.melrabex.fisher.mvp.model.UserModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Menu;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.presenter.UserPresenter;
import tv.melrabex.fisher.mvp.presenter.UserPresenterFactory;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;
import tv.melrabex.fisher.mvp.ui.fragment.UserFragment;
import tv.melrabex.fisher.mvp.ui.fragment.UserFragmentInjector;

/** Wires the dependencies of {@link UserFragment} from the app component and its module. */
public final class UserFragmentComponentImpl implements UserFragmentComponent {
  private IntegrationManagerProvider integrationManagerProvider;

  /**
   * Cached: the first get() builds the model from the repository manager, and later calls return
   * that same object.
   */
  private Provider<UserModel> userModelProvider;

  /**
   * Returns the exact UserView given to the builder; the presenter, permissions and layout manager
   * factories all receive it.
   */
  private Provider<UserView> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<User> userProvider;

  private Provider<List<Menu>> menuListProvider;

  /**
   * Cached and reached by both the presenter factory and inject, so any adapter either obtains is
   * the same instance, built over the cached menu list.
   */
  private Provider<UserAdapter> userAdapterProvider;

  private Provider<UserPresenter> userPresenterProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Private: instances come only from builder().build(), which has already checked both inputs.
   */
  private UserFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder, and each component built from one keeps its own cached
   * instances.
   */
  public static UserFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory receives a field's current value, so a provider
   * must be set before any factory that takes it. Moving menuListProvider below
   * userAdapterProvider, for instance, would pass null. Nothing is built here; only providers are
   * linked.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationManagerProvider =
        new IntegrationManagerProvider(builder.appComponent);
    this.userModelProvider =
        DoubleCheck.provider(
            UserModelFactory.create(integrationManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.userProvider = DoubleCheck.provider(UserFactory.create());
    this.menuListProvider = DoubleCheck.provider(MenuListFactory.create());
    this.userAdapterProvider =
        DoubleCheck.provider(UserAdapterFactory.create(menuListProvider));
    // The raw Provider cast on the model is why this method suppresses unchecked warnings.
    this.userPresenterProvider =
        DoubleCheck.provider(
            UserPresenterFactory.create(
                (Provider) userModelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                appManagerProvider,
                applicationProvider,
                userProvider,
                userAdapterProvider));
    // Both UI helpers are built from the view instance, not from the app component.
    this.rxPermissionsProvider =
        DoubleCheck.provider(UserFragmentPermissionsFactory.create(viewProvider));
    this.layoutManagerProvider =
        DoubleCheck.provider(UserLayoutManagerFactory.create(viewProvider));
  }

  @Override
  public void inject(UserFragment fragment) {
    injectUserFragment(fragment);
  }

  /**
   * The presenter is set first, and every provider read here is cached. A second inject on the
   * same component therefore hands out the same presenter, permissions, layout manager and
   * adapter.
   */
  private UserFragment injectUserFragment(UserFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, userPresenterProvider.get());
    UserFragmentInjector.setRxPermissions(instance, rxPermissionsProvider.get());
    UserFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
    UserFragmentInjector.setAdapter(instance, userAdapterProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once with NullPointerException, and a repeated call replaces the
   * earlier value. build() throws IllegalStateException naming whichever of the two was never set,
   * checking AppComponent first.
   */
  private static final class Builder implements UserFragmentComponent.Builder {
    private AppComponent appComponent;

    private UserView view;

    @Override
    public UserFragmentComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public UserFragmentComponent.Builder view(UserView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public UserFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(UserView.class.getCanonicalName() + " must be set");
      }
      return new UserFragmentComponentImpl(this);
    }
  }

  /**
   * Asks the app component on every get(), with no caching here; a null result throws
   * NullPointerException carrying the message below. The other three wrappers follow the same
   * pattern for their own provision methods.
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
}
