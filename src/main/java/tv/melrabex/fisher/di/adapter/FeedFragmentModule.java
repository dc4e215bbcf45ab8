/*
 * Binds the feed screen's list pieces for one fragment scope: an empty Feed list, a single-column
 * GridLayoutManager tied to the view's activity, and a FeedAdapter over that list.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.FeedRecordView;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

@Module
public abstract class FeedFragmentModule {

    @FragmentScope
    @Provides
    static List<Feed> provideFeedList(){
        // Fragment scope keeps one list per component, so the adapter reads the same list object
        // that other injection points in the component modify.
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideFeedLayoutManager(FeedRecordView view) {
        return new GridLayoutManager(view.getActivity(), 1);
    }
    @FragmentScope
    @Provides
    static FeedAdapter provideFeedAdapter(List<Feed> list) {
        return new FeedAdapter(list);
    }
}
