/*
 * Assembles and injects the dependencies of the home fragment, which shows a list of devices. The
 * builder must receive the view and the app component before build succeeds, and initialize then
 * creates the providers in dependency order. App-wide services come from the app component on each
 * use. The model, device list, device adapter, presenter, permissions object and layout manager
 * are created once per component. Beyond the presenter, adapter and layout manager, inject also
 * gives the fragment an RxPermissions object built from the view and an error handler read
 * directly from the app component.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.app.base.BaseFragmentInjector;
import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.di.adapter.DeviceAdapterFactory;
import tv.melrabex.fisher.di.adapter.DeviceListFactory;
import tv.melrabex.fisher.di.adapter.DeviceModulePermissionsFactory;
import tv.melrabex.fisher.di.adapter.FragmentLayoutManagerFactory;
import tv.melrabex.fisher.mvp.model.HomeModel;
import tv.melrabex.fisher.mvp.model.HomeModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.presenter.HomePresenter;
import tv.melrabex.fisher.mvp.presenter.HomePresenter_Factory;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;
import tv.melrabex.fisher.mvp.ui.fragment.HomeFragment;
import tv.melrabex.fisher.mvp.ui.fragment.HomeFragmentInjector;

/**
 * Dagger component wiring the home fragment.
 */

public final class HomeComponent implements HomeFragmentComponent {
    /**
     * Kept so injectFragment can fetch the error handler straight from the app component. It is
     * assigned in initialize, which runs from the constructor, so it is set before any inject
     * call.
     */
    private AppComponent appComponent;
    private Provider<HomeModel> homeModelProvider;
    private Provider<HomeView> homeModuleProvider;
    private Provider<RxPermissions> rxPermissionsProvider;
    private HomeErrorHandlerProvider errorHandlerProvider;
    private HomeApplicationProvider applicationProvider;
    private HomeRepositoryManagerProvider repositoryManagerProvider;
    private HomeImageLoaderProvider imageLoaderProvider;
    private HomeAppManagerProvider appManagerProvider;
    /**
     * Memoized, so the adapter and the presenter both receive the same device list object.
     */
    private Provider<List<Device>> deviceListProvider;
    private Provider<DeviceAdapter> deviceAdapterProvider;
    private Provider<HomePresenter> homePresenterProvider;
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    /**
     * Every call yields a new builder, and each resulting component keeps separate cached
     * instances.
     */
    public static Builder builder() {
        return new HomeBuilder();
    }

    /**
     * Factories capture provider field values when they are created, so each provider is assigned
     * before the factories that consume it; the device list must precede both the adapter and the
     * presenter.
     */
    private void initialize(final HomeBuilder builder) {

        this.repositoryManagerProvider = new HomeRepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new HomeApplicationProvider(builder.appComponent);
        // Created on first use from the repository manager and application providers, then reused.
        this.homeModelProvider = DoubleCheck
                .provider(HomeModelFactory.create(repositoryManagerProvider, applicationProvider));
        // Returns the builder's view, already checked for null, on every get.
        this.homeModuleProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new HomeErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new HomeImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new HomeAppManagerProvider(builder.appComponent);
        this.deviceListProvider = DoubleCheck.provider(DeviceListFactory.create());
        this.deviceAdapterProvider =
                DoubleCheck.provider(DeviceAdapterFactory.create(deviceListProvider));
        // Receives providers only, so the model, list and adapter are built when injectFragment
        // first asks for the presenter.
        this.homePresenterProvider =
                DoubleCheck.provider(
                        HomePresenter_Factory.create(
                                (Provider) homeModelProvider,
                                homeModuleProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider,
                                deviceListProvider,
                                deviceAdapterProvider));
        // Built from the view and cached, so repeated injections receive one RxPermissions object.
        // No other provider here depends on it, which lets it come after the presenter.
        this.rxPermissionsProvider =
                DoubleCheck.provider(DeviceModulePermissionsFactory.create(homeModuleProvider));
        this.appComponent = builder.appComponent;
        // The layout manager is derived from the view through the view provider.
        this.layoutManagerProvider =
                DoubleCheck.provider(FragmentLayoutManagerFactory.create(homeModuleProvider));
    }

    /**
     * The presenter is requested first, which triggers creation of the device list and adapter;
     * the later adapter get returns that cached adapter, so fragment and presenter share it.
     */
    private HomeFragment injectFragment(HomeFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, homePresenterProvider.get());
        HomeFragmentInjector.setRxPermissions(instance, rxPermissionsProvider.get());
        // Not cached: every inject call asks the app component again, and a null result throws a
        // NullPointerException with this message. The presenter gets its handler separately,
        // through the uncached error handler provider.
        HomeFragmentInjector.setErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
        HomeFragmentInjector.setAdapter(instance, deviceAdapterProvider.get());
        return instance;
    }

    /**
     * Injecting again with the same component reuses the cached presenter, permissions, layout
     * manager and adapter.
     */
    @Override
    public void inject(HomeFragment homeFragment) {
        injectFragment(homeFragment);
    }

    private HomeComponent(HomeBuilder builder) {
        this.initialize(builder);
    }

    /**
     * Holds the two required inputs. Setting either to null fails at once with a
     * NullPointerException, and build throws an IllegalStateException naming the type of any input
     * never set.
     */
    private static final class HomeBuilder implements HomeFragmentComponent.Builder {
        private HomeView view;

        private AppComponent appComponent;

        @Override
        public Builder view(HomeView view) {
            setHomeModule(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            setAppComponent(appComponent);
            return this;
        }

        @Override
        public HomeFragmentComponent build() {

            // Checked before the view, so with both inputs missing the message names AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be " +
                        "set");
            }

            if (view == null) {
                throw new IllegalStateException(HomeView.class.getCanonicalName() + " " +
                        "must be set");
            }

            // The new component copies what it needs from the builder during construction.
            return new HomeComponent(this);
        }

        public HomeBuilder setHomeModule(HomeView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public HomeBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * This provider and the ones below delegate each get to the app component, with no caching,
     * and raise a NullPointerException with this message on a null result.
     */
    private static class HomeRepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        HomeRepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return " +
                    "null from a non-@Nullable component method");
        }
    }

    /**
     * Used by both the model factory and the presenter factory.
     */
    private static class HomeApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        HomeApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null " +
                    "from a non-@Nullable component method");
        }
    }

    /**
     * Serves only the presenter; the fragment's own error handler is fetched directly in
     * injectFragment.
     */
    private static class HomeErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        HomeErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null " +
                    "from a non-@Nullable component method");
        }
    }

    /**
     * Passed only to the presenter factory.
     */
    private static class HomeImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        HomeImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from" +
                    " a non-@Nullable component method");
        }
    }

    /**
     * Passed only to the presenter factory.
     */
    private static class HomeAppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        HomeAppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from" +
                    " a non-@Nullable component method");
        }
    }
}
