/*
 * Sets HomeFragment's adapter, error handler, layout manager and permission helper by writing its
 * fields directly from static methods, one method per field. Each call replaces any earlier value.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

/**
 * 注入 {@link HomeFragment} 的依赖
 */
public final class HomeFragmentInjector {

    public static void setAdapter(HomeFragment fragment, DeviceAdapter mAdapter) {
        fragment.mAdapter = mAdapter;
    }

    public static void setErrorHandler(HomeFragment fragment, RxErrorHandler mErrorHandler) {
        fragment.mErrorHandler = mErrorHandler;
    }

    public static void setLayoutManager(HomeFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        fragment.mLayoutManager = mLayoutManager;
    }

    /**
     * The given RxPermissions object itself is stored in the field.
     */
    public static void setRxPermissions(HomeFragment fragment, RxPermissions mRxPermissions) {
        fragment.mRxPermissions = mRxPermissions;
    }
}
