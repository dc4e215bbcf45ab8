/*
 * Writes UserFragment's adapter, layout manager and permission helper into its fields through
 * static setters. Each call replaces the field's current value.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

/**
 * 注入 {@link UserFragment} 的依赖
 */
public final class UserFragmentInjector {

    public static void setAdapter(UserFragment fragment, UserAdapter mAdapter) {
        fragment.mAdapter = mAdapter;
    }

    public static void setLayoutManager(UserFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        fragment.mLayoutManager = mLayoutManager;
    }

    /**
     * The given RxPermissions object itself is stored in the field.
     */
    public static void setRxPermissions(UserFragment fragment, RxPermissions mRxPermissions) {
        fragment.mRxPermissions = mRxPermissions;
    }
}
