/*
 * Supplies the rank screen's layout manager: get() pulls a RankView from the stored provider,
 * RankModule builds a one-column GridLayoutManager from its activity, and the result is
 * null-checked.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.RankView;

public final class RankLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<RankView> viewProvider;

    public RankLayoutManagerFactory(Provider<RankView> provider) {
        viewProvider = provider;
    }

    public static RankLayoutManagerFactory create(Provider<RankView> provider) {
        return new RankLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(Provider<RankView> provider) {
        // The view is read from the provider on every call, and each call returns a new manager.
        return checkedLayoutManager(provider.get());
    }

    public static RecyclerView.LayoutManager checkedLayoutManager(RankView view) {
        RecyclerView.LayoutManager manager = RankModule.provideLayoutManager(view);
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideLayoutManager(viewProvider);
    }
}
