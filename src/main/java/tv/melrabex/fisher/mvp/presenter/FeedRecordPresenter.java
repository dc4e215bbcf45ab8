/*
 * Loads the device's feed records one page at a time and keeps the injected list and adapter in
 * step with the results. requestFeedRecord asks the model for the current page using mDeviceId and
 * shows or clears the loading state around the request. Each non-null page either replaces the
 * list on a refresh or is appended to it on a load-more. start runs the first refresh.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.FragmentScope;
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

import tv.melrabex.fisher.core.contract.FeedModel;
import tv.melrabex.fisher.contract.view.FeedRecordView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

@FragmentScope
public class FeedRecordPresenter extends BasePresenter<FeedModel, FeedRecordView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<Feed> mFeeds;
    @Inject
    FeedAdapter mAdapter;

    /**
     * Read by every request and not assigned in this class, so it has to be set before start is
     * called.
     */
    public String mDeviceId;

    /**
     * The page the next request asks for. A refresh resets it to 1, and only a page with non-null
     * data advances it, so a null page is requested again.
     */
    private int page = 1;

    @Inject
    public FeedRecordPresenter(FeedModel model, FeedRecordView rootView) {
        super(model, rootView);
    }

    private void showLoading(boolean pullFresh, Disposable disposable) throws Exception {
        // 只有下拉刷新才显示loading
        if (pullFresh) {
            mRootView.showLoading();
        }
    }

    private void finishLoading(boolean pullFresh) throws Exception {
        if (pullFresh) {
            mRootView.hideLoading();
        } else {
            // 需要将FooterView恢复为初始状态
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void requestFeedRecord(final boolean pullFresh) {
        if (pullFresh) {
            page = 1;
        }
        // The call runs on the io thread. The later subscribeOn(mainThread) moves the
        // doOnSubscribe above it onto the main thread, so showLoading can touch the view.
        // RetryWithDelay retries a failure up to 3 times, 2 seconds apart, and after that the
        // error goes to mErrorHandler.
        mModel.getFeedRecord(mDeviceId, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(pullFresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    finishLoading(pullFresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Feed>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Feed> response) {
                        if (response.data != null) {
                            page++;
                            if (pullFresh) {
                                mFeeds.clear();
                                mFeeds = response.data;
                                FeedRecordPresenter.this.mAdapter.setNewData(mFeeds);
                                FeedRecordPresenter.this.mAdapter.notifyDataSetChanged();
                            } else {
                                mFeeds.addAll(response.data);
                                // The start index is the old size: 20 rows plus 15 new ones gives
                                // 35, so rows 20 to 34 are reported as inserted.
                                FeedRecordPresenter.this.mAdapter.notifyItemRangeInserted(mFeeds.size() - response.data.size(), response.data.size());
                            }

                            // A page with fewer than 20 items is treated as the last one, so the
                            // adapter stops offering load-more.
                            if (response.data.size() < 20) {
                                FeedRecordPresenter.this.mAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                });
    }

    public void start() {
        requestFeedRecord(true);

        mAdapter.setOnItemClickListener((adapter, view, i) -> {

        });
    }
}
