/*
 * Provides the layout manager for the HookedView screen: get() obtains the view from the stored
 * provider, HookedModule turns its activity into a one-column GridLayoutManager, and a null result
 * is rejected.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.HookedView;

public final class HookedLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<HookedView> viewProvider;

    public HookedLayoutManagerFactory(Provider<HookedView> provider) {
        viewProvider = provider;
    }

    public static HookedLayoutManagerFactory create(Provider<HookedView> provider) {
        return new HookedLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(Provider<HookedView> provider) {
        // A fresh manager is built per call, since nothing is cached here.
        return checkedLayoutManager(provider.get());
    }

    public static RecyclerView.LayoutManager checkedLayoutManager(HookedView view) {
        RecyclerView.LayoutManager manager = HookedModule.provideLayoutManager(view);
        // Throws NullPointerException with the message if the module returns null.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideLayoutManager(viewProvider);
    }
}
