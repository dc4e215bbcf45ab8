/*
 * Loads trade records page by page into an injected TradesAdapter, starting with a refresh when
 * the lifecycle reaches ON_CREATE. requestTrades(true) reloads from page 1 behind a loading
 * indicator and replaces mTrades. requestTrades(false) appends the next page and then completes
 * the adapter's load-more. page and mTrades are shared by both paths, and an empty first page
 * switches the view to its empty state.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.melrabex.fisher.core.contract.TradesContract;
import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

@ActivityScope
public class TradesPresenter extends BasePresenter<TradesContract, TradesView>{
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    TradesAdapter mAdapter;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    List<Trade> mTrades;

    /**
     * Next page to fetch, 1-based. It is reset on refresh and advanced only after a response with
     * non-null data has been handled.
     */
    private int page = 1;

    @Inject
    public TradesPresenter(TradesContract model, TradesView view){
        super(model, view);
    }

    private void showLoadingIf(boolean reSet, Disposable disposable) throws Exception {
        if (reSet)
            mRootView.showLoading();
    }

    /**
     * Runs in doFinally whatever the outcome: a refresh hides the loading indicator, load-more
     * completes the adapter's load-more.
     */
    private void finishLoading(boolean reSet) throws Exception {
        if (reSet)
            mRootView.hideLoading();
        else
            mAdapter.loadMoreComplete();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestTrades(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Failed requests are retried up to 3 times, 2 seconds apart; errors then go to mErrorHandler.
     */
    public void requestTrades(boolean reSet){
        if (reSet) {
            page = 1;
        }
        mModel.getTrades(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingIf(reSet, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishLoading(reSet))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Trade>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Trade> response) {
                        List<Trade> trades = response.data;
                        if (null != trades) {
                            if (reSet) {
                                mTrades.clear();
                            }
                            if (reSet) {
                                // On refresh the response list itself becomes mTrades and the
                                // adapter's data, so later appends extend that list.
                                mTrades = response.data;
                                mAdapter.setNewData(mTrades);
                                mAdapter.notifyDataSetChanged();
                            }
                            else {
                                mTrades.addAll(trades);
                                // Example: 20 rows shown and 7 added gives size 27, so the insert
                                // starts at 20 with count 7.
                                mAdapter.notifyItemRangeInserted(mTrades.size() - response.data.size(), response.data.size());
                            }

                            // page has not been advanced yet, so page == 1 means this response is
                            // the first page; empty there shows the empty view. Any other page
                            // shorter than 20, including an empty one, ends load-more.
                            if (response.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (response.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            // Example: pages of 20, 20 and 7 are fetched as pages 1, 2 and 3; the
                            // third ends load-more and leaves page at 4.
                            page++;
                        }
                    }
                });

    }
}
