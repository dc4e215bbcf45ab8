/*
 * Sets the RxPermissions instance held by a PlayActivity, whose mRxPermissions field must stay
 * package-visible.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class PlayActivityInjector {

    public static void injectRxPermissions(PlayActivity activity, RxPermissions rxPermissions) {
        activity.mRxPermissions = rxPermissions;
    }
}
