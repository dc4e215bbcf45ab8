/*
 * View contract of the device list; it exposes its activity and an RxPermissions for runtime
 * permission requests.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The device list page.
 */
public interface HomeView extends IView {
    Activity getActivity();

    RxPermissions getRxPermissions();
}
