/*
 * Supplies the device screen's RecyclerView layout manager: get() fetches the HomeView, lets
 * DeviceModule.provideLayoutManager build a one-column grid from its activity, and null-checks the
 * result.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.HomeView;

public final class FragmentLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<HomeView> viewProvider;

    public FragmentLayoutManagerFactory(Provider<HomeView> provider) {
        viewProvider = provider;
    }

    public static FragmentLayoutManagerFactory create(Provider<HomeView> provider) {
        return new FragmentLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(Provider<HomeView> provider) {
        // Nothing is cached, so every call yields a new GridLayoutManager; one manager can be
        // attached to only one RecyclerView at a time.
        return checkedLayoutManager(provider.get());
    }

    public static RecyclerView.LayoutManager checkedLayoutManager(HomeView view) {
        RecyclerView.LayoutManager manager = DeviceModule.provideLayoutManager(view);
        // A null from the module ends in NullPointerException.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideLayoutManager(viewProvider);
    }
}
