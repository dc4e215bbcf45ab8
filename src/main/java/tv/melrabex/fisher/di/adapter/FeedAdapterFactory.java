/*
 * Creates a FeedAdapter on each get() call. It fetches the Feed list from the held provider and
 * passes it to FeedFragmentModule.provideFeedAdapter. The adapter wraps whatever list instance the
 * provider returns at that moment.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

public final class FeedAdapterFactory implements Factory<FeedAdapter> {
  private final Provider<List<Feed>> listProvider;

  public FeedAdapterFactory(Provider<List<Feed>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public FeedAdapter get() {
    return provideInstance(listProvider);
  }

  public static FeedAdapter provideInstance(Provider<List<Feed>> listProvider) {
    return proxyProvideFeedAdapter(listProvider.get());
  }

  public static FeedAdapterFactory create(Provider<List<Feed>> listProvider) {
    return new FeedAdapterFactory(listProvider);
  }

  public static FeedAdapter proxyProvideFeedAdapter(List<Feed> list) {
    // Fails fast with NullPointerException instead of returning a null adapter.
    return Preconditions.checkNotNull(FeedFragmentModule.provideFeedAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
