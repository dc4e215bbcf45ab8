/*
 * Stateless Factory for the goods list, sharing one INSTANCE that forwards get() to
 * HookedModule.provideGoodsList and rejects null.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Goods;

public final class GoodsListFactory implements Factory<List<Goods>> {
    private static final GoodsListFactory INSTANCE = new GoodsListFactory();

    public static GoodsListFactory create() {
        return INSTANCE;
    }

    public static List<Goods> provideGoodsList() {
        return checkedGoodsList();
    }

    public static List<Goods> checkedGoodsList() {
        // Each call runs the module method, which returns a new empty ArrayList, so this factory
        // never shares lists itself.
        return Preconditions.checkNotNull(HookedModule.provideGoodsList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public List<Goods> get() {
        return provideGoodsList();
    }
}
