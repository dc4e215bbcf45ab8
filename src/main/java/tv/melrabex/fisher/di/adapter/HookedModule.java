/*
 * Declares activity-scoped bindings for the HookedView screen: an empty goods list, a
 * HookedAdapter built on that list, and a one-column grid layout manager from the view's activity.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

@Module
public abstract class HookedModule {
    @ActivityScope
    @Provides
    static List<Goods> provideGoodsList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static HookedAdapter provideHookedAdapter(List<Goods> list) {
        // Because the list is scoped, the adapter holds the same list instance that other
        // consumers in this activity scope receive.
        return new HookedAdapter(list);
    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(HookedView view) {
        return new GridLayoutManager(view.getActivity(), 1);
    }
}
