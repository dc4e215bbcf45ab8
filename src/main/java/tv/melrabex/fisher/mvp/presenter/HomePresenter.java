/*
 * Shows the paged device list on the home screen and takes the user into a device's play screen.
 * requestData loads pages of devices into mDevices and the adapter. On a refresh that carries an
 * unfinished order, it jumps straight into that order's device. Entry always goes through
 * goFishing: it asks for storage permission first, and on success requestDevice loads the device
 * details behind a blocking progress dialog. Only when those details contain a device is
 * PlayActivity launched, with the device and the order number.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.core.contract.HomeContract;
import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.model.entity.DeviceDetail;
import tv.melrabex.fisher.mvp.model.entity.Home;
import tv.melrabex.fisher.mvp.ui.activity.PlayActivity;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

@FragmentScope
public class HomePresenter extends BasePresenter<HomeContract, HomeView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<Device> mDevices;
    @Inject
    DeviceAdapter mAdapter;

    /**
     * Next home page to request. It is reset to 1 on a refresh and advanced only when a page
     * returns non-null data.
     */
    private int page = 1;

    @Inject
    public HomePresenter(HomeContract model, HomeView rootView) {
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

    public void requestData(final boolean pullFresh) {
        if (pullFresh) {
            page = 1;
        }
        // Network work runs on io. The main-thread subscribeOn that follows moves doOnSubscribe
        // onto the UI thread, and observeOn delivers results there. Failures are retried up to 3
        // times, 2 seconds apart, before mErrorHandler receives them.
        mModel.getHomeData(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(pullFresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    finishLoading(pullFresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Home>(mErrorHandler) {
                    @Override
                    public void onNext(Home home) {
                        if (home.data != null) {
                            page++;
                            if (pullFresh) {

                                // 有未完成的订单时直接进入该设备
                                if (home.order != null) {
                                    goFishing(home.order.deviceId, home.order.orderNo);
                                }

                                mDevices.clear();
                                // mDevices becomes the response list shared with the adapter,
                                // which is the list that goFishing(position) indexes later.
                                mDevices = home.data;
                                HomePresenter.this.mAdapter.setNewData(mDevices);
                                HomePresenter.this.mAdapter.notifyDataSetChanged();

                            } else {
                                mDevices.addAll(home.data);
                                // The insert range starts at the size before the append: 20
                                // existing devices plus 8 new ones gives a start of 20 and a count
                                // of 8.
                                HomePresenter.this.mAdapter.notifyItemRangeInserted(mDevices.size() - home.data.size(), home.data.size());
                            }

                            // A page with fewer than 20 devices ends load-more.
                            if (home.data.size() < 20) {
                                HomePresenter.this.mAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                });
    }

    private void requestDevice(int deviceId, String orderNo) {
        // The dialog cannot be cancelled, so it blocks the screen until doFinally dismisses it,
        // whether the request succeeds, fails or is disposed.
        KProgressHUD hud = KProgressHUD.create(mRootView.getActivity());
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(mRootView.getActivity().getString(R.string.hud_loading));
        hud.setCancellable(false);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        hud.show();

        mModel.getDevice(deviceId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hud.dismiss();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DeviceDetail>(mErrorHandler) {
                    @Override
                    public void onNext(DeviceDetail deviceDetail) {
                        // With no device in the response, nothing is launched and the dialog
                        // simply closes.
                        if (deviceDetail.device != null) {
                            Intent intent = new Intent(HomePresenter.this.mRootView.getActivity(), PlayActivity.class);
                            intent.putExtra("device", deviceDetail.device);
                            // orderNo is empty when the user tapped a list row, and holds the
                            // pending order's number when reached from requestData.
                            intent.putExtra("order_no", orderNo);
                            mRootView.launchActivity(intent);
                        }
                    }
                });
    }

    public void start() {
        requestData(true);
    }


    /**
     * position must be a valid index into mDevices. A tap starts a new session, so no order number
     * is passed.
     */
    public void goFishing(int position) {
        goFishing(mDevices.get(position).deviceId, "");
    }

    /**
     * requestDevice is reached only from onRequestPermissionSuccess of this callback. The two
     * failure callbacks only show a dialog or a message.
     */
    public void goFishing(int deviceId, String orderNo) {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                DialogHelper.showConfirmDialog(
                        mRootView.getActivity().getString(R.string.permission_denied_forever),
                        mRootView.getActivity().getString(R.string.go_setting),
                        mRootView.getActivity().getString(R.string.cancel),
                        new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void cancel() {}
                        });
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage(mRootView.getActivity().getString(R.string.permission_rationale));
            }

            @Override
            public void onRequestPermissionSuccess() {
                requestDevice(deviceId, orderNo);
            }
        }, mRootView.getRxPermissions(), mErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
