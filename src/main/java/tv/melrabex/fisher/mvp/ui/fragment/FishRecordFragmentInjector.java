/*
 * Writes an adapter and a layout manager straight into a FishRecordFragment's fields, so the
 * fragment gets its list parts from outside.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

/**
 * 注入 {@link FishRecordFragment} 的依赖
 */
public final class FishRecordFragmentInjector {

    /**
     * Each call overwrites the earlier value, and a null is stored as given.
     */
    public static void setAdapter(FishRecordFragment fragment, FishedAdapter mAdapter) {
        fragment.mAdapter = mAdapter;
    }

    public static void setLayoutManager(FishRecordFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        fragment.mLayoutManager = mLayoutManager;
    }
}
