/*
 * Lists hooked goods page by page and opens a good's video when it is tapped. The lifecycle
 * ON_CREATE event triggers the first refresh and installs the click handler. requestHooked fetches
 * the current page, then replaces or extends mGoods and the adapter. It switches to the view's
 * empty state when the first page comes back empty, and ends load-more when a page is short.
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
import tv.melrabex.fisher.core.contract.HookedContract;
import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.ui.activity.VideoActivity;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

@ActivityScope
public class HookedPresenter extends BasePresenter<HookedContract, HookedView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<Goods> mGoods;
    @Inject
    HookedAdapter mAdapter;

    /**
     * Page cursor. A refresh resets it to 1, and it advances after each non-null response,
     * including an empty one.
     */
    private int page = 1;

    @Inject
    public HookedPresenter(HookedContract model, HookedView rootView) {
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

    /**
     * Runs when the owning lifecycle reaches ON_CREATE, so loading starts without the view calling
     * anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestHooked(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes mGoods, which each refresh replaces with the latest
                // response list. An empty videoUrl shows a toast instead of opening the player.
                Goods item = mGoods.get(i);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void requestHooked(final boolean pullFresh) {
        if (pullFresh) {
            page = 1;
        }
        // Fetches on io, runs doOnSubscribe on the main thread through the second subscribeOn, and
        // handles results on the main thread. It retries up to 3 times, 2 seconds apart, before
        // the error handler takes over.
        mModel.getHooked(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(pullFresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    finishLoading(pullFresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Goods>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Goods> response) {
                        List<Goods> data = response.data;
                        if (data != null) {
                            if (pullFresh) {
                                mGoods.clear();
                                // mGoods now points at the response list, which the adapter also
                                // receives, so later appends and clicks use that list.
                                mGoods = response.data;
                                mAdapter.setNewData(mGoods);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mGoods.addAll(data);
                                mAdapter.notifyItemRangeInserted(mGoods.size() - response.data.size(), response.data.size());
                            }

                            // page is still the number that was just requested, because the
                            // increment comes after this check. An empty page 1 therefore shows
                            // the empty view, while an empty later page falls through to
                            // loadMoreEnd, since 0 is less than 20.
                            if (response.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (response.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }

                            // Advancing last keeps the empty check above tied to the page that was
                            // just loaded.
                            page++;
                        }
                    }
                });
    }
}
