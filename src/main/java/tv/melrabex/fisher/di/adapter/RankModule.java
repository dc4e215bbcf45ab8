/*
 * Declares fragment-scoped bindings for the rank screen: an empty rank list, a RankAdapter
 * wrapping that list, and a one-column grid layout manager built from the RankView's activity.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

@Module
public abstract class RankModule {

    @FragmentScope
    @Provides
    static List<Rank> provideRankList() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RankAdapter provideRankAdapter(List<Rank> rankList) {
        // The scoped list means the adapter and other consumers in this fragment scope share one
        // list instance.
        return new RankAdapter(rankList);
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(RankView view) {
        return new GridLayoutManager(view.getActivity(), 1);
    }
}
