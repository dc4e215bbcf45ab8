/*
 * Hands out new empty Feed lists from FeedFragmentModule.provideFeedList. The factory keeps no
 * state, so one shared instance serves every create() call.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Feed;

public final class FeedListFactory implements Factory<List<Feed>> {
  @Override
  public List<Feed> get() {
    return provideInstance();
  }

  public static List<Feed> provideInstance() {
    return proxyProvideFeedList();
  }

  public static FeedListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Feed> proxyProvideFeedList() {
    return Preconditions.checkNotNull(FeedFragmentModule.provideFeedList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is built on the first create() call, and class initialization makes that lazy start
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final FeedListFactory INSTANCE = new FeedListFactory();
  }
}
