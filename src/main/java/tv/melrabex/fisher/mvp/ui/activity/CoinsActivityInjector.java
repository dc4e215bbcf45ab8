/*
 * Static helpers that set a CoinsActivity's adapter and layout manager fields from outside the
 * class, so those fields must stay package-visible.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

public final class CoinsActivityInjector {

    public static void injectAdapter(CoinsActivity activity, CoinsAdapter adapter) {
        activity.mAdapter = adapter;
    }


    public static void injectLayoutManager(CoinsActivity activity, RecyclerView.LayoutManager layoutManager) {
        activity.mLayoutManager = layoutManager;
    }
}
