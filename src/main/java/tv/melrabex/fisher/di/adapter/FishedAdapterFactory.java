/*
 * Creates a FishedAdapter for the activity module. get() obtains the Fished list from the provider
 * and passes it to FishedActivityModule.provideFishedAdapter. It differs from
 * FishedFragmentAdapterFactory only in which module method it calls, so adapters of the same type
 * can be fed from different bindings.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class FishedAdapterFactory implements Factory<FishedAdapter> {
  private final Provider<List<Fished>> listProvider;

  public FishedAdapterFactory(Provider<List<Fished>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public FishedAdapter get() {
    return provideInstance(listProvider);
  }

  public static FishedAdapter provideInstance(Provider<List<Fished>> listProvider) {
    return proxyProvideFishedAdapter(listProvider.get());
  }

  public static FishedAdapterFactory create(Provider<List<Fished>> listProvider) {
    return new FishedAdapterFactory(listProvider);
  }

  public static FishedAdapter proxyProvideFishedAdapter(List<Fished> list) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(FishedActivityModule.provideFishedAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
