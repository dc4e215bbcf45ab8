/*
 * Pages through the fish records of one device and opens a record's video when it is tapped.
 * requestFishRecord fetches the current page with mDeviceId, then either replaces mFishes and
 * hands it to the adapter on a refresh, or appends the page and reports only the new rows on a
 * load-more. start runs the first refresh and installs the click handler. The handler reads
 * mFishes by position, so it always sees the list that the latest refresh or load-more built.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.core.contract.FishRecordContract;
import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.activity.VideoActivity;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

@FragmentScope
public class FishRecordPresenter extends BasePresenter<FishRecordContract, FishRecordView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<Fished> mFishes;
    @Inject
    FishedAdapter mAdapter;

    /**
     * Sent with every request and not assigned here, so callers must set it before start.
     */
    public String mDeviceId;

    /**
     * Request cursor shared by all calls. It is reset to 1 on a refresh and advanced only after a
     * non-null page, so after a refresh of page 1 the next load-more asks for page 2.
     */
    private int page = 1;

    @Inject
    public FishRecordPresenter(FishRecordContract model, FishRecordView rootView) {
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

    public void requestFishRecord(final boolean pullFresh) {
        if (pullFresh) {
            page = 1;
        }
        // The request runs on io. The second subscribeOn makes doOnSubscribe run on the main
        // thread, and observeOn brings onNext and doFinally there too. bindToLifecycle ends the
        // stream with the view.
        mModel.getFishRecord(mDeviceId, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(pullFresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    finishLoading(pullFresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Fished>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Fished> response) {
                        if (response.data != null) {
                            page++;
                            if (pullFresh) {
                                mFishes.clear();
                                // After this line mFishes refers to the response list, which the
                                // adapter also receives, so later load-more appends and click
                                // lookups work on that same list.
                                mFishes = response.data;
                                FishRecordPresenter.this.mAdapter.setNewData(mFishes);
                                FishRecordPresenter.this.mAdapter.notifyDataSetChanged();
                            } else {
                                mFishes.addAll(response.data);
                                // The old size is the insert position: 40 rows after adding 12
                                // gives a start of 28 and a count of 12.
                                FishRecordPresenter.this.mAdapter.notifyItemRangeInserted(mFishes.size() - response.data.size(), response.data.size());
                            }

                            // A short page, meaning fewer than 20 items, ends paging.
                            if (response.data.size() < 20) {
                                FishRecordPresenter.this.mAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                });
    }

    public void start() {
        requestFishRecord(true);

        // Position i indexes mFishes directly. A record with a non-empty videoUrl opens
        // VideoActivity with the url and thumbnail as extras. Otherwise a short toast reports the
        // video error.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Fished item = mFishes.get(i);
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
}
