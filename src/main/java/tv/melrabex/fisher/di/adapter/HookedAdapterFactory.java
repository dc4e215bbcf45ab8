/*
 * Creates a HookedAdapter through HookedModule: get() takes a List<Goods> from the held provider,
 * builds the adapter around it and null-checks it. The static methods offer the same path to
 * callers holding either a provider or a ready list.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

public final class HookedAdapterFactory implements Factory<HookedAdapter> {
    private final Provider<List<Goods>> listProvider;

    public HookedAdapterFactory(Provider<List<Goods>> list) {
        listProvider = list;
    }

    public static HookedAdapterFactory create(Provider<List<Goods>> list) {
        return new HookedAdapterFactory(list);
    }

    public static HookedAdapter provideHookedAdapter(Provider<List<Goods>> provider) {
        // The list comes from the provider at call time, not at construction.
        return checkedHookedAdapter(provider.get());
    }

    public static HookedAdapter checkedHookedAdapter(List<Goods> list) {
        HookedAdapter adapter = HookedModule.provideHookedAdapter(list);
        return Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HookedAdapter get() {
        return provideHookedAdapter(listProvider);
    }
}
