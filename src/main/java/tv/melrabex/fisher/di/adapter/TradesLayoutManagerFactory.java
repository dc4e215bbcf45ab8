/*
 * Produces the trades LayoutManager. Each get() resolves the TradesView from its provider and
 * calls TradesActivityModule.provideTradesLayoutManager, which builds a single-column grid from
 * the view's activity. A new manager comes back every time, and a null module result raises
 * NullPointerException.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.TradesView;

public final class TradesLayoutManagerFactory implements Factory<LayoutManager> {
  /**
   * Held as a provider so the view is looked up at get() time.
   */
  private final Provider<TradesView> viewProvider;

  public TradesLayoutManagerFactory(Provider<TradesView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<TradesView> viewProvider) {
    return proxyProvideTradesLayoutManager(viewProvider.get());
  }

  public static TradesLayoutManagerFactory create(Provider<TradesView> viewProvider) {
    return new TradesLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideTradesLayoutManager(TradesView view) {
    return Preconditions.checkNotNull(TradesActivityModule.provideTradesLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
