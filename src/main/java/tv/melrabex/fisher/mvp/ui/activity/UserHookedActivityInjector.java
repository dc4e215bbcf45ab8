/*
 * Sets a UserHookedActivity's adapter and layout manager fields directly, so UserHookedActivity
 * must declare those fields without private access.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class UserHookedActivityInjector {

    public static void injectAdapter(UserHookedActivity activity, FishedAdapter adapter) {
        activity.mAdapter = adapter;
    }


    public static void injectLayoutManager(UserHookedActivity activity, RecyclerView.LayoutManager layoutManager) {
        activity.mLayoutManager = layoutManager;
    }
}
