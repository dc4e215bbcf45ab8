package tv.melrabex.fisher.app.base;

import com.jess.arms.mvp.IPresenter;

/**
 * Lets the hand-written components set a page's presenter field directly.
 */
public final class BaseFragmentInjector {

    public static <P extends IPresenter> void injectPresenter(FishBaseFragment<P> fragment, P presenter) {
        fragment.mPresenter = presenter;
    }
}
