/*
 * Static setters write RankFragment's adapter and layout manager straight into its fields, which
 * must be reachable from this package.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

/**
 * 注入 {@link RankFragment} 的依赖
 */
public final class RankFragmentInjector {

    public static void setAdapter(RankFragment fragment, RankAdapter mAdapter) {
        fragment.mAdapter = mAdapter;
    }

    public static void setLayoutManager(RankFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        fragment.mLayoutManager = mLayoutManager;
    }
}
