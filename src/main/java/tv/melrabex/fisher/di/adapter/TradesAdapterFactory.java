/*
 * Builds a TradesAdapter on each get(). It asks the stored provider for the Trade list, passes it
 * to TradesActivityModule.provideTradesAdapter, and throws NullPointerException if that returns
 * null. No adapter is kept here, so reuse is decided by whatever wraps the factory.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

public final class TradesAdapterFactory implements Factory<TradesAdapter> {
  /**
   * Queried only inside get(), so the list is resolved when the adapter is requested.
   */
  private final Provider<List<Trade>> listProvider;

  public TradesAdapterFactory(Provider<List<Trade>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public TradesAdapter get() {
    return provideInstance(listProvider);
  }

  public static TradesAdapter provideInstance(Provider<List<Trade>> listProvider) {
    return proxyProvideTradesAdapter(listProvider.get());
  }

  public static TradesAdapterFactory create(Provider<List<Trade>> listProvider) {
    return new TradesAdapterFactory(listProvider);
  }

  public static TradesAdapter proxyProvideTradesAdapter(List<Trade> list) {
    return Preconditions.checkNotNull(TradesActivityModule.provideTradesAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
