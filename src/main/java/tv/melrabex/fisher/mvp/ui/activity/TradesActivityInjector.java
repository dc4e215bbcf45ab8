/*
 * Sets a TradesActivity's adapter and layout manager fields directly, so TradesActivity must
 * declare them without private access.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

public final class TradesActivityInjector {

    public static void injectAdapter(TradesActivity activity, TradesAdapter adapter) {
        activity.mAdapter = adapter;
    }


    public static void injectLayoutManager(TradesActivity activity, RecyclerView.LayoutManager layoutManager) {
        activity.mLayoutManager = layoutManager;
    }
}
