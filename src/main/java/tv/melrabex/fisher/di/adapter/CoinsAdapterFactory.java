/*
 * Builds a CoinsAdapter on demand. get() asks the stored provider for the Order list, passes it to
 * CoinsActivityModule.provideCoinsAdapter, and rejects a null result. No adapter is kept here, so
 * each get() yields a new one, and any reuse is up to whatever wraps this factory.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

public final class CoinsAdapterFactory implements Factory<CoinsAdapter> {
  private final Provider<List<Order>> listProvider;

  public CoinsAdapterFactory(Provider<List<Order>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public CoinsAdapter get() {
    return provideInstance(listProvider);
  }

  public static CoinsAdapter provideInstance(Provider<List<Order>> listProvider) {
    return proxyProvideCoinsAdapter(listProvider.get());
  }

  public static CoinsAdapterFactory create(Provider<List<Order>> listProvider) {
    return new CoinsAdapterFactory(listProvider);
  }

  public static CoinsAdapter proxyProvideCoinsAdapter(List<Order> list) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(CoinsActivityModule.provideCoinsAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
