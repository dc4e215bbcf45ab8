/*
 * Builds the LayoutManager for the fished activity. get() resolves a UserHookedView from the
 * stored provider and passes it to FishedActivityModule.provideFishedLayoutManager. Nothing is
 * cached here, so every get() returns a new single-column grid, and a null from the module is
 * turned into a NullPointerException.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.UserHookedView;

public final class FishedActivityLayoutManagerFactory implements Factory<LayoutManager> {
  /**
   * Queried on each get(), so the view is looked up lazily rather than at construction.
   */
  private final Provider<UserHookedView> viewProvider;

  public FishedActivityLayoutManagerFactory(Provider<UserHookedView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<UserHookedView> viewProvider) {
    return proxyProvideFishedLayoutManager(viewProvider.get());
  }

  public static FishedActivityLayoutManagerFactory create(Provider<UserHookedView> viewProvider) {
    return new FishedActivityLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideFishedLayoutManager(UserHookedView view) {
    return Preconditions.checkNotNull(FishedActivityModule.provideFishedLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
