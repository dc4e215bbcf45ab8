/*
 * Builds and injects the dependencies of the feed record fragment. A caller gets a builder, sets
 * the view and the app component, and calls build. Build rejects a missing input; otherwise the
 * constructor wires every provider in initialize. Application-wide services are fetched from the
 * app component on each request. The model, feed list, adapter, presenter and layout manager are
 * made once per component and then reused. inject hands the fragment its presenter, layout manager
 * and adapter, so the fragment's adapter wraps the same list the presenter was given.
 */
package tv.melrabex.fisher.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.app.base.BaseFragmentInjector;
import tv.melrabex.fisher.contract.view.FeedRecordView;
import tv.melrabex.fisher.di.adapter.FeedAdapterFactory;
import tv.melrabex.fisher.di.adapter.FeedLayoutManagerFactory;
import tv.melrabex.fisher.di.adapter.FeedListFactory;
import tv.melrabex.fisher.mvp.model.FeedRecordModel;
import tv.melrabex.fisher.mvp.model.FeedRecordModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.presenter.FeedRecordPresenter;
import tv.melrabex.fisher.mvp.presenter.FeedRecordPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;
import tv.melrabex.fisher.mvp.ui.fragment.FeedRecordFragment;
import tv.melrabex.fisher.mvp.ui.fragment.FeedRecordFragmentInjector;

/**
 * Dagger component wiring the feed record fragment.
 */
public final class FeedRecordComponent implements FeedRecordFragmentComponent {
    /**
     * Providers wrapped in DoubleCheck below hold one instance per component instance. The five
     * app-component providers keep nothing and ask the app component again on every get.
     */
    private Provider<FeedRecordModel> feedRecordModelProvider;
    private Provider<FeedRecordView> feedModuleProvider;
    private FeedRecordErrorHandlerProvider errorHandlerProvider;
    private FeedRecordApplicationProvider applicationProvider;
    private FeedRecordRepositoryManagerProvider repositoryManagerProvider;
    private FeedRecordImageLoaderProvider imageLoaderProvider;
    private FeedRecordAppManagerProvider appManagerProvider;
    /**
     * Because this list is memoized, the adapter factory and the presenter factory receive the
     * same list object, so a change made through one is visible through the other.
     */
    private Provider<List<Feed>> feedListProvider;
    private Provider<FeedAdapter> feedAdapterProvider;
    private Provider<FeedRecordPresenter> feedPresenterProvider;
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    /**
     * Each call returns a fresh builder, and each component built from one keeps its own single
     * instances, so two components never share a presenter or adapter.
     */
    public static FeedRecordFragmentComponent.Builder builder() {
        return new FeedRecordBuilder();
    }

    /**
     * Order matters here: each factory captures the provider fields' current values, so a provider
     * must be assigned before any factory that takes it. Moving the list provider below the
     * adapter line, for example, would pass null in its place.
     */
    private void initialize(final FeedRecordBuilder builder) {

        this.repositoryManagerProvider = new FeedRecordRepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new FeedRecordApplicationProvider(builder.appComponent);
        // DoubleCheck builds the model on the first get and returns that same object on every
        // later get.
        this.feedRecordModelProvider = DoubleCheck
                .provider(FeedRecordModelFactory.create(repositoryManagerProvider, applicationProvider));
        // Wraps the view that the builder already checked for null, as a provider that returns
        // that one instance each time.
        this.feedModuleProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new FeedRecordErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new FeedRecordImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new FeedRecordAppManagerProvider(builder.appComponent);
        this.feedListProvider = DoubleCheck.provider(FeedListFactory.create());
        this.feedAdapterProvider = DoubleCheck.provider(FeedAdapterFactory.create(feedListProvider));
        // The presenter factory receives providers, not objects, so nothing is constructed here;
        // the model, list and adapter are first built when injectFragment asks for the presenter.
        this.feedPresenterProvider =
                DoubleCheck.provider(
                        FeedRecordPresenter_Factory.create(
                                (Provider) feedRecordModelProvider,
                                feedModuleProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider,
                                feedListProvider,
                                feedAdapterProvider));
        // The layout manager is built from the view, so it depends on the view provider created
        // above.
        this.layoutManagerProvider =
                DoubleCheck.provider(FeedLayoutManagerFactory.create(feedModuleProvider));
    }

    /**
     * The presenter is fetched first, which builds the list and adapter it needs; the adapter get
     * two lines later returns that memoized adapter, so fragment and presenter hold the same one.
     */
    private FeedRecordFragment injectFragment(FeedRecordFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, feedPresenterProvider.get());
        FeedRecordFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
        FeedRecordFragmentInjector.setAdapter(instance, feedAdapterProvider.get());
        return instance;
    }

    /**
     * Injecting another fragment instance with this same component hands it the same presenter,
     * layout manager and adapter objects as before.
     */
    @Override
    public void inject(FeedRecordFragment feedRoomFragment) {
        injectFragment(feedRoomFragment);
    }

    private FeedRecordComponent(FeedRecordBuilder builder) {
        this.initialize(builder);
    }

    /**
     * Collects the two required inputs. The setters reject null at once with a
     * NullPointerException, while build reports an input that was never set with an
     * IllegalStateException naming its type.
     */
    private static final class FeedRecordBuilder implements FeedRecordFragmentComponent.Builder {
        private FeedRecordView view;

        private AppComponent appComponent;

        @Override
        public FeedRecordFragmentComponent.Builder view(FeedRecordView view) {
            setFeedModule(view);
            return this;
        }

        @Override
        public FeedRecordFragmentComponent.Builder appComponent(AppComponent appComponent) {
            setAppComponent(appComponent);
            return this;
        }

        @Override
        public FeedRecordFragmentComponent build() {

            // The app component is checked first, so if neither input was set the message names
            // AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be " +
                        "set");
            }

            if (view == null) {
                throw new IllegalStateException(FeedRecordView.class.getCanonicalName() + " " +
                        "must be set");
            }

            // The component reads the builder's fields only while its constructor runs.
            return new FeedRecordComponent(this);
        }

        public FeedRecordBuilder setFeedModule(FeedRecordView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public FeedRecordBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * This provider and the four below call through to the app component on every get without
     * caching, and turn a null result into a NullPointerException carrying this message.
     */
    private static class FeedRecordRepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        FeedRecordRepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return " +
                    "null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the application to both the model factory and the presenter factory.
     */
    private static class FeedRecordApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        FeedRecordApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null " +
                    "from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the presenter factory; this component injects no error handler into the
     * fragment itself.
     */
    private static class FeedRecordErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        FeedRecordErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null " +
                    "from a non-@Nullable component method");
        }
    }

    /**
     * Consumed only by the presenter factory.
     */
    private static class FeedRecordImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        FeedRecordImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from" +
                    " a non-@Nullable component method");
        }
    }

    /**
     * Consumed only by the presenter factory.
     */
    private static class FeedRecordAppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        FeedRecordAppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from" +
                    " a non-@Nullable component method");
        }
    }
}
