/*
 * Creates a RankAdapter on each get() by taking the Rank list from the held provider, passing it
 * to RankModule.provideRankAdapter, and rejecting a null result. The adapter receives the same
 * list instance across calls only if the provider itself returns a shared one.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

public final class RankAdapterFactory implements Factory<RankAdapter> {
  /**
   * Resolved lazily, once on every get().
   */
  private final Provider<List<Rank>> listProvider;

  public RankAdapterFactory(Provider<List<Rank>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RankAdapter get() {
    return provideInstance(listProvider);
  }

  public static RankAdapter provideInstance(Provider<List<Rank>> listProvider) {
    return proxyProvideRankAdapter(listProvider.get());
  }

  public static RankAdapterFactory create(Provider<List<Rank>> listProvider) {
    return new RankAdapterFactory(listProvider);
  }

  public static RankAdapter proxyProvideRankAdapter(List<Rank> list) {
    return Preconditions.checkNotNull(RankModule.provideRankAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
