/*
 * Sets a HookedActivity's adapter and layout manager fields from outside the class, so those
 * fields must stay package-visible for these assignments to compile.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

public final class HookedActivityInjector {

    public static void injectAdapter(HookedActivity activity, HookedAdapter adapter) {
        activity.mAdapter = adapter;
    }


    public static void injectLayoutManager(HookedActivity activity, RecyclerView.LayoutManager layoutManager) {
        activity.mLayoutManager = layoutManager;
    }
}
