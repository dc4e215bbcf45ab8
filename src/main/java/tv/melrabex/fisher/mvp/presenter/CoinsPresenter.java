/*
 * Loads one of three paged histories, charge orders, points records or coin records, into a shared
 * list and adapter, choosing which by the public type field. requestData picks the request; each
 * request runs on an IO thread, is retried on failure and is bound to the view's lifecycle. On a
 * response it either replaces the list (refresh) or appends to it (load more), then uses the page
 * size of 20 to decide between the empty view and the end of paging. A single page counter is
 * shared by the three kinds, reset to 1 only on refresh and advanced after each non-null response.
 * onCreate triggers the first refresh.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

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

import tv.melrabex.fisher.core.contract.CoinsModel;
import tv.melrabex.fisher.contract.view.CoinsView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

@ActivityScope
public class CoinsPresenter extends BasePresenter<CoinsModel, CoinsView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * The list and adapter come from the DI graph; on a refresh the field is re-pointed to the
     * response's own list, the same list setNewData receives, so later appends go into that list.
     */
    @Inject
    List<Order> mOrders;
    @Inject
    CoinsAdapter mAdapter;

    /**
     * Next page to request, starting at 1. Shared by requestCoins, requestOrders and
     * requestPoints, so after a change of type the count carries on unless the next call is a
     * refresh.
     */
    private int page = 1;
    /**
     * Read by requestData: "charge" selects orders, "points" selects points, and any other value
     * selects coin records.
     */
    public String type = "charge"; // charge、points 或 coins

    @Inject
    public CoinsPresenter(CoinsModel model, CoinsView rootView) {
        super(model, rootView);
    }

    /**
     * Refresh resets page to 1 before the request is built; the page number is fixed when getCoins
     * is called, not when the response arrives.
     */
    private void requestCoins(boolean pullToRefresh) {
        if (pullToRefresh) {
            page = 1;
        }

        // The first subscribeOn runs the request on an IO thread; the second makes doOnSubscribe,
        // and so the refresh indicator, run on the main thread. Failures are retried up to three
        // times, two seconds apart, and the subscription ends with the view's lifecycle.
        mModel.getCoins(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingCoins(pullToRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingCoins(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Order>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Order> r) {
                        List<Order> orders = r.data;
                        // A null data list is ignored entirely: list, adapter and page stay as
                        // they were, so the next load asks for the same page again.
                        if (orders != null) {
                            if (pullToRefresh) {
                                mOrders.clear();
                                mOrders = r.data;
                                mAdapter.setNewData(mOrders);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Load more: e.g. with 20 rows shown and 20 new ones, the list
                                // reaches 40 and the inserted range starts at 40 - 20 = 20 with
                                // count 20.
                                mOrders.addAll(orders);
                                mAdapter.notifyItemRangeInserted(mOrders.size() - r.data.size(), r.data.size());
                            }
                            // Checked before page is advanced: an empty first page shows the empty
                            // view, and any page with fewer than 20 rows, such as 7 on page 3 or 0
                            // on page 2, ends paging. A full page of 20 leaves load-more enabled.
                            if (r.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (r.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            // Advanced only after a non-null response, so a full first page makes
                            // the next load-more ask for page 2.
                            page++;
                        }
                    }
                });
    }

    /**
     * Same steps as requestCoins, for charge orders via getOrders.
     */
    private void requestOrders(boolean pullToRefresh) {
        if (pullToRefresh) {
            page = 1;
        }

        mModel.getOrders(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingOrders(pullToRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingOrders(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Order>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Order> r) {
                        List<Order> orders = r.data;
                        if(orders != null){
                            if (pullToRefresh) {
                                mOrders.clear();
                                mOrders = r.data;
                                mAdapter.setNewData(mOrders);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mOrders.addAll(orders);
                                mAdapter.notifyItemRangeInserted(mOrders.size() - r.data.size(), r.data.size());
                            }
                            if (r.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (r.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            page++;
                        }
                    }
                });
    }

    /**
     * Same steps again, for points records via getPoints.
     */
    private void requestPoints(boolean pullToRefresh) {
        if (pullToRefresh) {
            page = 1;
        }

        mModel.getPoints(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingPoints(pullToRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingPoints(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Order>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Order> r) {
                        List<Order> orders = r.data;
                        if(orders != null){
                            if (pullToRefresh) {
                                mOrders.clear();
                                mOrders = r.data;
                                mAdapter.setNewData(mOrders);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mOrders.addAll(orders);
                                mAdapter.notifyItemRangeInserted(mOrders.size() - r.data.size(), r.data.size());
                            }
                            if (r.data.size() == 0 && page == 1) {
                                mRootView.setEmptyView();
                            } else if (r.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            page++;
                        }
                    }
                });
    }

    /**
     * Entry point for both refresh and load more; compareTo returns 0 only on an exact match, so a
     * differently cased "Charge" or "Points" falls through to coin records.
     */
    public void requestData(boolean pullToRefresh) {
        if(type.compareTo("charge") == 0)
            requestOrders(pullToRefresh);
        else if(type.compareTo("points") == 0)
            requestPoints(pullToRefresh);
        else
            requestCoins(pullToRefresh);
    }

    /**
     * The indicator is shown only for a refresh; a load-more shows nothing from here.
     */
    private void showLoadingCoins(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showLoading();//显示下拉刷新的进度条
        }
    }

    /**
     * Runs via doFinally on success, error or disposal: a refresh hides the view's indicator,
     * while a load-more ends the adapter's load-more state with loadMoreComplete.
     */
    private void hideLoadingCoins(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();//隐藏下拉刷新的进度条
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * The Orders and Points helpers repeat the Coins pair for their own requests.
     */
    private void showLoadingOrders(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showLoading();//显示下拉刷新的进度条
        }
    }

    private void hideLoadingOrders(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();//隐藏下拉刷新的进度条
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void showLoadingPoints(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showLoading();//显示下拉刷新的进度条
        }
    }

    private void hideLoadingPoints(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();//隐藏下拉刷新的进度条
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Uses whatever type holds at that moment, so a non-default list needs type set before the
     * owner's ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestData(true);//创建时自动加载列表
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

}
