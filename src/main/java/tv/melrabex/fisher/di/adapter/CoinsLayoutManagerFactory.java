/*
 * Produces the coins screen's LayoutManager. get() resolves the CoinsView from its provider at
 * call time and hands it to CoinsActivityModule.provideCoinsLayoutManager. A fresh manager comes
 * back on every get(), and a null module result becomes an exception.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.CoinsView;

public final class CoinsLayoutManagerFactory implements Factory<LayoutManager> {
  /**
   * Held as a provider rather than resolved in the constructor, so the view is looked up only when
   * a layout manager is requested.
   */
  private final Provider<CoinsView> viewProvider;

  public CoinsLayoutManagerFactory(Provider<CoinsView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<CoinsView> viewProvider) {
    return proxyProvideCoinsLayoutManager(viewProvider.get());
  }

  public static CoinsLayoutManagerFactory create(Provider<CoinsView> viewProvider) {
    return new CoinsLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideCoinsLayoutManager(CoinsView view) {
    return Preconditions.checkNotNull(CoinsActivityModule.provideCoinsLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
