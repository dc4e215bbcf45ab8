/*
 * Creates the object graph for the fish record fragment and injects it. Callers set a view and the
 * app component on the builder, and build fails unless both are present. The constructor then
 * wires the providers in dependency order. Repository manager, application, error handler, image
 * loader and app manager are looked up through the app component each time they are needed. The
 * model, the list of fished items, its adapter, the presenter and the layout manager are created
 * lazily and kept for the life of the component. inject gives the fragment a presenter and an
 * adapter backed by one shared list.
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
import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.di.adapter.FishedFragmentAdapterFactory;
import tv.melrabex.fisher.di.adapter.FishedFragmentLayoutManagerFactory;
import tv.melrabex.fisher.di.adapter.FishedFragmentListFactory;
import tv.melrabex.fisher.mvp.model.FishRecordModel;
import tv.melrabex.fisher.mvp.model.FishRecordModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.presenter.FishRecordPresenter;
import tv.melrabex.fisher.mvp.presenter.FishRecordPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;
import tv.melrabex.fisher.mvp.ui.fragment.FishRecordFragment;
import tv.melrabex.fisher.mvp.ui.fragment.FishRecordFragmentInjector;

/**
 * Dagger component wiring the fish record fragment.
 */
public final class FishRecordComponent implements FishRecordFragmentComponent {
    /**
     * The DoubleCheck-wrapped providers below cache their first result for this component; the
     * app-component providers hold only a reference and cache nothing.
     */
    private Provider<FishRecordModel> fishRecordModelProvider;
    private Provider<FishRecordView> fishModuleProvider;
    private FishRecordErrorHandlerProvider errorHandlerProvider;
    private FishRecordApplicationProvider applicationProvider;
    private FishRecordRepositoryManagerProvider repositoryManagerProvider;
    private FishRecordImageLoaderProvider imageLoaderProvider;
    private FishRecordAppManagerProvider appManagerProvider;
    /**
     * Memoized, so the adapter and the presenter are built around one list object rather than two
     * copies.
     */
    private Provider<List<Fished>> fishListProvider;
    private Provider<FishedAdapter> fishAdapterProvider;
    private Provider<FishRecordPresenter> fishPresenterProvider;
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    /**
     * A new builder per call; every component it builds has its own cached presenter, adapter and
     * list.
     */
    public static Builder builder() {
        return new FishRecordBuilder();
    }

    /**
     * Each factory stores the provider values it is given at this moment, so dependencies must be
     * assigned first; the model needs both app-component providers, and the adapter and presenter
     * need the list provider.
     */
    private void initialize(final FishRecordBuilder builder) {

        this.repositoryManagerProvider = new FishRecordRepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new FishRecordApplicationProvider(builder.appComponent);
        // The model is created on the first get and the same model is returned afterwards.
        this.fishRecordModelProvider = DoubleCheck
                .provider(FishRecordModelFactory.create(repositoryManagerProvider, applicationProvider));
        // The view was null-checked in the builder; this provider returns that exact instance on
        // each get.
        this.fishModuleProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new FishRecordErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new FishRecordImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new FishRecordAppManagerProvider(builder.appComponent);
        this.fishListProvider = DoubleCheck.provider(FishedFragmentListFactory.create());
        // The adapter factory receives the same memoized list provider the presenter gets below.
        this.fishAdapterProvider =
                DoubleCheck.provider(FishedFragmentAdapterFactory.create(fishListProvider));
        // Only providers are passed, so construction is deferred until the first presenter get in
        // injectFragment.
        this.fishPresenterProvider =
                DoubleCheck.provider(
                        FishRecordPresenter_Factory.create(
                                (Provider) fishRecordModelProvider,
                                fishModuleProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider,
                                fishListProvider,
                                fishAdapterProvider));
        // The layout manager depends only on the view provider.
        this.layoutManagerProvider =
                DoubleCheck.provider(FishedFragmentLayoutManagerFactory.create(fishModuleProvider));
    }

    /**
     * Fetching the presenter first creates the list and adapter through its factory; the later
     * adapter get returns that cached adapter, so the fragment displays the list the presenter
     * holds.
     */
    private FishRecordFragment injectFragment(FishRecordFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, fishPresenterProvider.get());
        FishRecordFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
        FishRecordFragmentInjector.setAdapter(instance, fishAdapterProvider.get());
        return instance;
    }

    /**
     * Repeated calls on one component reuse the cached presenter, layout manager and adapter for
     * each fragment passed in.
     */
    @Override
    public void inject(FishRecordFragment fishRoomFragment) {
        injectFragment(fishRoomFragment);
    }

    private FishRecordComponent(FishRecordBuilder builder) {
        this.initialize(builder);
    }

    /**
     * Gathers the view and app component. A null argument to either setter fails immediately with
     * a NullPointerException, and build fails with an IllegalStateException if either was never
     * set.
     */
    private static final class FishRecordBuilder
            implements FishRecordFragmentComponent.Builder {
        private FishRecordView view;

        private AppComponent appComponent;

        @Override
        public Builder view(FishRecordView view) {
            setFishModule(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            setAppComponent(appComponent);
            return this;
        }

        @Override
        public FishRecordFragmentComponent build() {

            // With both inputs missing, the app component check runs first and its message is the
            // one thrown.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be " +
                        "set");
            }

            if (view == null) {
                throw new IllegalStateException(FishRecordView.class.getCanonicalName() + " " +
                        "must be set");
            }

            // The builder's fields are consumed by initialize during construction.
            return new FishRecordComponent(this);
        }

        public FishRecordBuilder setFishModule(FishRecordView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public FishRecordBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Like the other app-component providers below, it forwards each get to the app component and
     * throws a NullPointerException with this message if the result is null.
     */
    private static class FishRecordRepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        FishRecordRepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return " +
                    "null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by the model factory and the presenter factory.
     */
    private static class FishRecordApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        FishRecordApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null " +
                    "from a non-@Nullable component method");
        }
    }

    /**
     * Reaches only the presenter; the fragment gets no error handler from this component.
     */
    private static class FishRecordErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        FishRecordErrorHandlerProvider(AppComponent appComponent) {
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
    private static class FishRecordImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        FishRecordImageLoaderProvider(AppComponent appComponent) {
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
    private static class FishRecordAppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        FishRecordAppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from" +
                    " a non-@Nullable component method");
        }
    }
}
