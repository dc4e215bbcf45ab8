// Stand-in for the MVPArms framework (me.jessyan:arms, not served): a presenter, released with its view.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
