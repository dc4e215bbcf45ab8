/*
 * Supplies the feed LayoutManager. Each get() reads the FeedRecordView from its provider and calls
 * FeedFragmentModule.provideFeedLayoutManager, which builds a one-column grid from the view's
 * activity. The view must therefore be available from the provider before get() runs.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.FeedRecordView;

public final class FeedLayoutManagerFactory implements Factory<LayoutManager> {
  private final Provider<FeedRecordView> viewProvider;

  public FeedLayoutManagerFactory(Provider<FeedRecordView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<FeedRecordView> viewProvider) {
    return proxyProvideFeedLayoutManager(viewProvider.get());
  }

  public static FeedLayoutManagerFactory create(Provider<FeedRecordView> viewProvider) {
    return new FeedLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideFeedLayoutManager(FeedRecordView view) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(FeedFragmentModule.provideFeedLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
