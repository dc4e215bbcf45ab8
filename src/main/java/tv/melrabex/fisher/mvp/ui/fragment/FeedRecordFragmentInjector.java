/*
 * Writes an adapter and a layout manager straight into a FeedRecordFragment's fields, so the
 * fragment gets its list parts from outside.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

/**
 * 注入 {@link FeedRecordFragment} 的依赖
 */
public final class FeedRecordFragmentInjector {

    /**
     * Each call overwrites the earlier value, and a null is stored as given.
     */
    public static void setAdapter(FeedRecordFragment fragment, FeedAdapter mAdapter) {
        fragment.mAdapter = mAdapter;
    }

    public static void setLayoutManager(FeedRecordFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        fragment.mLayoutManager = mLayoutManager;
    }
}
