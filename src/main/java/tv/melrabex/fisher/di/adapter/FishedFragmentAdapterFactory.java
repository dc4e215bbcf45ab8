/*
 * Creates a FishedAdapter for the fragment variant. Each get() pulls the Fished list from the
 * provider and calls FishedFragmentModule.provideFishedFragmentAdapter. The adapter class is the
 * same one FishedAdapterFactory makes; only the module method called differs.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class FishedFragmentAdapterFactory implements Factory<FishedAdapter> {
  /**
   * Read at get() time, not in the constructor, so the list is whatever the provider returns when
   * the adapter is requested.
   */
  private final Provider<List<Fished>> listProvider;

  public FishedFragmentAdapterFactory(Provider<List<Fished>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public FishedAdapter get() {
    return provideInstance(listProvider);
  }

  public static FishedAdapter provideInstance(Provider<List<Fished>> listProvider) {
    return proxyProvideFishedFragmentAdapter(listProvider.get());
  }

  public static FishedFragmentAdapterFactory create(Provider<List<Fished>> listProvider) {
    return new FishedFragmentAdapterFactory(listProvider);
  }

  public static FishedAdapter proxyProvideFishedFragmentAdapter(List<Fished> list) {
    return Preconditions.checkNotNull(FishedFragmentModule.provideFishedFragmentAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
