/*
 * Produces the LayoutManager for the fished fragment. get() reads a FishRecordView from the
 * provider and hands it to FishedFragmentModule.provideFishedFragmentLayoutManager, which makes a
 * one-column grid from the view's activity. No caching happens here, so each get() yields a new
 * manager.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.FishRecordView;

public final class FishedFragmentLayoutManagerFactory implements Factory<LayoutManager> {
  private final Provider<FishRecordView> viewProvider;

  public FishedFragmentLayoutManagerFactory(Provider<FishRecordView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<FishRecordView> viewProvider) {
    return proxyProvideFishedFragmentLayoutManager(viewProvider.get());
  }

  public static FishedFragmentLayoutManagerFactory create(Provider<FishRecordView> viewProvider) {
    return new FishedFragmentLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideFishedFragmentLayoutManager(FishRecordView view) {
    // checkNotNull converts a null module result into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(FishedFragmentModule.provideFishedFragmentLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
