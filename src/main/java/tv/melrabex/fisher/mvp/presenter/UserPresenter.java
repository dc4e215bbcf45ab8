/*
 * Runs a fragment-scoped user page. It fetches the current user from the model, stores it on the
 * app-wide FisherAPP.loginUser and announces the change on EventBus, and it maps taps on the
 * adapter's rows to screens. Nothing happens until the view calls start(), which issues the
 * request and installs the click handler. requestUser can be called again later to refresh, and a
 * loading indicator is shown while each request is in flight.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.core.contract.UserContract;
import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.mvp.ui.activity.FeedbackActivity;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivity;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

@FragmentScope
public class UserPresenter extends BasePresenter<UserContract, UserView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    UserAdapter mAdapter;
    @Inject
    User mUser;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;

    @Inject
    public UserPresenter(UserContract model, UserView rootView) {
        super(model, rootView);
    }

    /**
     * Must be called by the view; no lifecycle event triggers it.
     */
    public void start() {
        requestUser();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows map by position: 0 is the hooked list, 1 trades, 2 feedback, 3 the
                // logged-in user's share page, 4 the address change page and 5 the FAQ; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        ArmsUtils.startActivity(HookedActivity.class);
                        break;
                    case 1:
                        ArmsUtils.startActivity(TradesActivity.class);
                        break;
                    case 2:
                        ArmsUtils.startActivity(FeedbackActivity.class);
                        break;
                    case 3:
                        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);

                        // Reads the share URL from the global login user at tap time, so it
                        // reflects the latest stored value.
                        intent.putExtra("url", FisherAPP.loginUser.shareUrl);
                        ArmsUtils.startActivity(intent);
                        break;
                    case 5:
                        Intent faqIntent = new Intent(mRootView.getActivity(), WebViewActivity.class);
                        faqIntent.putExtra("url", "https://www.portal.example/faq");
                        ArmsUtils.startActivity(faqIntent);
                        break;
                    case 4:
                        Intent addressIntent = new Intent(mRootView.getActivity(), WebViewActivity.class);
                        // The current time is appended as a query value, so each open loads a
                        // different URL.
                        addressIntent.putExtra("url", "https://static.portal.example/exchange/index.html#/AddresChange?rand=" + System.currentTimeMillis());
                        ArmsUtils.startActivity(addressIntent);
                        break;
                }
            }
        });
    }

    public void requestUser() {
        // Retries up to 3 times 2 seconds apart, shows and hides loading around the request and is
        // bound to the view lifecycle.
        mModel.getUser()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserResp>(mErrorHandler) {
                    @Override
                    public void onNext(UserResp response) {
                        // A response without a user is ignored: nothing is stored and no event is
                        // posted.
                        User user = response.user;

                        if (user != null) {
                            FisherAPP.loginUser.user = user;
                            // Posted after the assignment, so receivers on the update_user tag
                            // read the new user.
                            EventBus.getDefault().post(0, "update_user");
                        }
                    }
                });
    }

    private void showLoading(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoading() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Releases every injected reference after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mAdapter = null;
        this.mUser = null;
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
