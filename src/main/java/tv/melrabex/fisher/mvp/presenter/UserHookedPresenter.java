/*
 * Drives an activity-scoped screen that lists a user's hooked videos, loading them page by page
 * from the model into FishedAdapter. When the observed lifecycle reaches ON_CREATE, it loads the
 * first page and installs a click handler that opens VideoActivity. The request callback and the
 * click handler share mHooked, mAdapter and page. uid is read on every request.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.core.contract.UserHookedContract;
import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.activity.VideoActivity;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

@ActivityScope
public class UserHookedPresenter extends BasePresenter<UserHookedContract, UserHookedView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<Fished> mHooked;
    @Inject
    FishedAdapter mAdapter;

    /**
     * Next page to request. It starts at 1, is reset by a refresh and is advanced after every
     * non-null response, even an empty or short one; a first load of 20 items leaves it at 2.
     */
    private int page = 1;
    /**
     * Read on each request, so it must be assigned before ON_CREATE for the first load to use it.
     */
    public int uid = 0;

    @Inject
    public UserHookedPresenter(UserHookedContract model, UserHookedView rootView) {
        super(model, rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestHooked(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the item up in mHooked at the tapped position. An empty video URL shows an
                // error toast instead of opening the player.
                Fished item = mHooked.get(position);
                if (item.videoUrl.length() > 0) {
                    Intent intent = new Intent(ActivityUtils.getTopActivity(), VideoActivity.class);
                    intent.putExtra("video_url", item.videoUrl);
                    intent.putExtra("thumb", item.videoThumb);
                    com.jess.arms.utils.ArmsUtils.startActivity(intent);
                } else {
                    ToastUtils.showShort(mRootView.getActivity().getString(R.string.video_error));
                }
            }
        });
    }

    /**
     * A refresh restarts at page 1 and replaces the list; otherwise the current page is appended.
     * The call runs on the IO scheduler, is retried up to 3 times 2 seconds apart, is delivered on
     * the main thread and is bound to the view's lifecycle. Errors left after the retries go to
     * mErrorHandler.
     */
    public void requestHooked(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mModel.getHooked(uid, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingIfNeeded(isRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishLoading(isRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Fished>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Fished> response) {
                        List<Fished> items = response.data;

                        // A null data list changes nothing, not even the page counter.
                        if (items != null) {
                            if (isRefresh) {
                                mHooked.clear();
                                // On a refresh, the response list becomes the backing list and is
                                // given to the adapter, so later appends and clicks work on it.
                                mHooked = response.data;
                                mAdapter.setNewData(mHooked);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mHooked.addAll(items);
                                // The inserted range starts where the old list ended: 20 items
                                // plus 7 new gives a size of 27, so the range starts at 20 with a
                                // count of 7.
                                mAdapter.notifyItemRangeInserted(mHooked.size() - response.data.size(), response.data.size());
                            }
                            // An empty response on page 1 shows the empty view instead of marking
                            // the end of the list.
                            if (response.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (response.data.size() < 20) {
                                // a page shorter than 20 items means there is nothing more to load
                                mAdapter.loadMoreEnd(true);
                            }
                            page++;
                        }

                    }
                });
    }

    /**
     * Only a refresh shows the loading indicator; a load-more relies on the adapter's footer.
     */
    private void showLoadingIfNeeded(boolean isRefresh, Disposable disposable) throws Exception {
        if (isRefresh) {
            mRootView.showLoading();
        }
    }

    /**
     * Runs after completion, error or disposal, and closes whichever loading state the request
     * opened.
     */
    private void finishLoading(boolean isRefresh) throws Exception {
        if (isRefresh) {
            mRootView.hideLoading();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Drops the handler, app manager, image loader and application after the base teardown;
     * mHooked and mAdapter are kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
