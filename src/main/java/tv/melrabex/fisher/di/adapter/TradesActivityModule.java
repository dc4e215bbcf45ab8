/*
 * Sets up the trades screen for one activity scope: an empty Trade list, a one-column
 * GridLayoutManager from the TradesView's activity, and a TradesAdapter over that list.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

@Module
public abstract class TradesActivityModule {
    @ActivityScope
    @Provides
    static List<Trade> provideTradeList(){
        // Activity scope keeps one list per component, so the adapter sees the same object that
        // other injected List<Trade> users fill.
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideTradesLayoutManager(TradesView view) {
        return new GridLayoutManager(view.getActivity(), 1);
    }
    @ActivityScope
    @Provides
    static TradesAdapter provideTradesAdapter(List<Trade> list) {
        return new TradesAdapter(list);
    }
}
