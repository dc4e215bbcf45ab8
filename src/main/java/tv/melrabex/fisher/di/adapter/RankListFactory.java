/*
 * Delegates each List<Rank> request to RankModule.provideRankList and fails with
 * NullPointerException if that returns null. The factory is stateless, so create() returns one
 * shared instance.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Rank;

public final class RankListFactory implements Factory<List<Rank>> {
  @Override
  public List<Rank> get() {
    return provideInstance();
  }

  public static List<Rank> provideInstance() {
    return proxyProvideRankList();
  }

  public static RankListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Rank> proxyProvideRankList() {
    return Preconditions.checkNotNull(RankModule.provideRankList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created the first time create() touches this holder, lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final RankListFactory INSTANCE = new RankListFactory();
  }
}
