/*
 * Implements CoinsComponent by hand. The constructor creates memoized providers for the model,
 * order list, adapter, presenter and layout manager. inject pushes the presenter, layout manager
 * and adapter into CoinsActivity. Because each provider is wrapped in DoubleCheck, one component
 * yields one instance of each, so the presenter and the activity share the same adapter and list.
 */
package tv.melrabex.fisher.component;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.CoinsView;
import tv.melrabex.fisher.di.adapter.CoinsAdapterFactory;
import tv.melrabex.fisher.di.adapter.CoinsLayoutManagerFactory;
import tv.melrabex.fisher.di.adapter.OrderListFactory;
import tv.melrabex.fisher.mvp.model.CoinsModel;
import tv.melrabex.fisher.mvp.model.CoinsModelFactory;
import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.presenter.CoinsPresenter;
import tv.melrabex.fisher.mvp.presenter.CoinsPresenter_Factory;
import tv.melrabex.fisher.mvp.ui.activity.CoinsActivity;
import tv.melrabex.fisher.mvp.ui.activity.CoinsActivityInjector;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

/**
 * Builds the graph for one CoinsView. The list is shared by the adapter and the presenter, so the
 * rows the presenter adds are the ones the adapter shows.
 */
@SuppressWarnings("unchecked")
public final class DaggerCoinsComponent implements CoinsComponent {
  private final Provider<CoinsPresenter> coinsPresenterProvider;

  private final Provider<CoinsAdapter> adapterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerCoinsComponent(Builder builder) {
    AppComponent appComponent = builder.appComponent;
    // One view provider is reused for both the presenter and the layout manager.
    Provider<CoinsView> view = InstanceFactory.create(builder.view);
    Provider<CoinsModel> coinsModelProvider = DoubleCheck.provider(CoinsModelFactory.create(
        appComponent::repositoryManager, appComponent::application));
    // Memoized so the adapter and the presenter receive the same List instance; an unmemoized
    // provider would give each its own list, and rows the presenter adds would never show.
    Provider<List<Order>> orderListProvider = DoubleCheck.provider(OrderListFactory.create());
    // Built from the shared list and passed to the presenter below, so the presenter updates the
    // very adapter the activity displays.
    this.adapterProvider = DoubleCheck.provider(CoinsAdapterFactory.create(orderListProvider));
    this.coinsPresenterProvider = DoubleCheck.provider(CoinsPresenter_Factory.create(
        (Provider) coinsModelProvider,
        view,
        appComponent::rxErrorHandler,
        appComponent::application,
        appComponent::imageLoader,
        appComponent::appManager,
        orderListProvider,
        adapterProvider));
    // The layout manager is created from the view on its first get, not when the component is
    // built.
    this.layoutManagerProvider = DoubleCheck.provider(CoinsLayoutManagerFactory.create(view));
  }

  public static CoinsComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CoinsActivity activity) {
    // The order is presenter, then layout manager, then adapter; each get creates its object on
    // first call and returns the cached one afterwards.
    PresenterInjector.injectPresenter(activity, coinsPresenterProvider.get());
    CoinsActivityInjector.injectLayoutManager(activity, layoutManagerProvider.get());
    CoinsActivityInjector.injectAdapter(activity, adapterProvider.get());
  }

  private static final class Builder implements CoinsComponent.Builder {
    private AppComponent appComponent;

    private CoinsView view;

    @Override
    public CoinsComponent.Builder view(CoinsView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoinsComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public CoinsComponent build() {
      // A setter left uncalled fails here rather than later inside a provider.
      if (appComponent == null) throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      if (view == null) throw new IllegalStateException(CoinsView.class.getCanonicalName() + " must be set");
      return new DaggerCoinsComponent(this);
    }
  }
}
