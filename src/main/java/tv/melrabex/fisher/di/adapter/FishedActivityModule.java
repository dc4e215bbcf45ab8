/*
 * Wires the fished activity's list view: an empty Fished list, a one-column grid bound to the
 * UserHookedView's activity, and a FishedAdapter that wraps the list.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

@Module
public abstract class FishedActivityModule {
    @ActivityScope
    @Provides
    static List<Fished> provideFishedList(){
        // Activity scope gives one list per component, so the adapter and every other injected
        // List<Fished> refer to the same object.
        return new ArrayList<>();
    }
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideFishedLayoutManager(UserHookedView view) {
        return new GridLayoutManager(view.getActivity(), 1);
    }
    @ActivityScope
    @Provides
    static FishedAdapter provideFishedAdapter(List<Fished> list) {
        return new FishedAdapter(list);
    }
}
