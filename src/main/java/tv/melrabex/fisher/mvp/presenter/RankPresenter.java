/*
 * Loads a paged ranking list of a given type into an injected RankAdapter and opens a user's
 * hooked-fish screen when a row is tapped. type must be set before start(), which requests page 1
 * and installs the click listener. Later requestRankRecord(false) calls append the next page. page
 * and mRanks are shared by the refresh and load-more paths.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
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

import tv.melrabex.fisher.core.contract.RankContract;
import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.activity.UserHookedActivity;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

@FragmentScope
public class RankPresenter extends BasePresenter<RankContract, RankView> {
    /**
     * Rank type sent with every request; it must be set before start().
     */
    public String type;
    @Inject
    RankAdapter mAdapter;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    List<Rank> mRanks;

    /**
     * Next page to fetch, 1-based. A refresh resets it, and each response with non-null data
     * advances it.
     */
    private int page = 1;

    @Inject
    public RankPresenter(RankContract model, RankView rootView) {
        super(model, rootView);
    }

    private void showLoadingIf(boolean reSet, Disposable disposable) throws Exception {
        if (reSet)
            mRootView.showLoading();
    }

    /**
     * Runs in doFinally on success, error or disposal. A refresh hides the loading indicator;
     * load-more marks the adapter's load-more as complete.
     */
    private void finishLoading(boolean reSet) throws Exception {
        if (reSet)
            mRootView.hideLoading();
        else
            mAdapter.loadMoreComplete();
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
     * reSet true reloads from page 1 behind a loading indicator; false appends the next page.
     * Failed requests are retried up to 3 times, 2 seconds apart.
     */
    public void requestRankRecord(boolean reSet) {
        if (reSet) {
            page = 1;
        }
        mModel.getRankRecord(type, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingIf(reSet, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishLoading(reSet))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Rank>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Rank> response) {
                        if (response.data != null) {
                            page++;
                            if (reSet) {
                                mRanks.clear();
                            }
                            if (reSet) {
                                // On refresh the response list itself becomes mRanks and the
                                // adapter's data, so later appends and the click listener work on
                                // that same list.
                                mRanks = response.data;
                                mAdapter.setNewData(mRanks);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mRanks.addAll(response.data);
                                // Example: 20 rows shown and 15 added gives size 35, so the insert
                                // starts at 20 with count 15.
                                mAdapter.notifyItemRangeInserted(mRanks.size() - response.data.size(), response.data.size());
                            }

                            // A page shorter than 20 ends load-more. A last page of exactly 20
                            // keeps it open until a later, shorter or empty page arrives.
                            if (response.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                });
    }

    public void start() {
        requestRankRecord(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(mRootView.getActivity(), UserHookedActivity.class);
                // position indexes mRanks, the list the adapter shows; that row's user_id is
                // passed as the "uid" extra.
                i.putExtra("uid", mRanks.get(position).user_id);
                ArmsUtils.startActivity(i);
            }
        });
    }
}
