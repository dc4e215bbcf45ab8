/*
 * Binds the fished fragment's list: an empty Fished list, a single-column GridLayoutManager made
 * from the FishRecordView's activity, and a FishedAdapter over that list, each held once per
 * fragment scope.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

@Module
public abstract class FishedFragmentModule {

    @FragmentScope
    @Provides
    static List<Fished> provideFishedFragmentList(){
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideFishedFragmentLayoutManager(FishRecordView view) {
        // A span count of 1 puts exactly one item in each row, which gives a plain vertical list.
        return new GridLayoutManager(view.getActivity(), 1);
    }
    @FragmentScope
    @Provides
    static FishedAdapter provideFishedFragmentAdapter(List<Fished> list) {
        return new FishedAdapter(list);
    }
}
