/*
 * Sets the presenter on any BaseActivity whose type parameter matches the presenter's type.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import com.jess.arms.mvp.IPresenter;

public final class PresenterInjector {

    public static <P extends IPresenter> void injectPresenter(BaseActivity<P> activity, P presenter) {
        activity.mPresenter = presenter;
    }
}
