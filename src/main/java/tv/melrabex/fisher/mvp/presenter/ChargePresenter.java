/*
 * Drives the recharge screen: on create it loads the price list, and when the user pays it fetches
 * an order string from the server and hands it to either Alipay or WeChat. Every request goes
 * through the same RxJava chain, running on an IO thread, retried on failure, with the view's
 * loading indicator shown on subscribe and hidden on finish, and dropped when the view's lifecycle
 * ends. The Alipay result comes back from a worker thread through a Handler, which shows a toast
 * and, on success, reloads the user and announces it with an "update_user" event. The Handler
 * exists only between onCreate and onDestroy.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.core.contract.ChargeModel;
import tv.melrabex.fisher.contract.view.ChargeView;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Pay;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;

@ActivityScope
public class ChargePresenter extends BasePresenter<ChargeModel, ChargeView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Values for Message.what: SDK_PAY_FLAG marks an Alipay payV2 result, and SDK_CHECK_FLAG makes
     * handleMessage show the map's memo entry.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Inject
    public ChargePresenter(ChargeModel model, ChargeView rootView) {
        super(model, rootView);
    }

    /**
     * Called on the lifecycle owner's ON_CREATE: starts the price request and creates the Handler
     * that later receives Alipay results.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestPrice();
        initHandler();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

        // Drops any Alipay result message still queued, then clears the field so a worker in
        // doZFBPay finishing later finds null and discards its result.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Created in initHandler on the main thread, where lifecycle events arrive, so its callback
     * runs on the main Looper; null before onCreate and after onDestroy.
     */
    private Handler mHandler;

    private void initHandler() {
        mHandler = new Handler (new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj is taken to be the String-to-String map produced by PayTask.payV2; both
                // handled cases read from it.
                Map<String, String> map = (Map<String, String>) msg.obj;
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        String result = map.get("resultStatus");
                        // Only "9000" counts as paid; a missing resultStatus (null) matches
                        // neither "9000" nor "8000" and so shows the failure toast.
                        if (TextUtils.equals(result, "9000")) {
                            ToastUtils.showLong("支付成功");

                            //支付成功后更新用户数据
                            requestUser();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(result, "8000")) {
                                ToastUtils.showLong("支付结果确认中");
                            } else {
                                // 其他值就判断为支付失败
                                ToastUtils.showLong("支付失败");
                            }
                        }
                        break;
                    }
                    case SDK_CHECK_FLAG: {
                        ToastUtils.showLong("检查结果为" +map.get("memo"));
                        break;
                    }
                    default:
                        break;
                }
                // Returning true tells the Handler the message was handled.
                return true;
            }
        });
    }

    /**
     * WeChat payment: the server's order string is parsed as a URI and its query parameters are
     * copied into a PayReq, where an absent parameter leaves that field null. The request is sent
     * on a new thread through the shared FisherAPP.wxApi, and its outcome is not observed in this
     * class.
     */
    private void doWXPay(String order) {
        final Uri uri = Uri.parse(order);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = uri.getQueryParameter("partnerId");
                req.prepayId = uri.getQueryParameter("prepayId");
                req.packageValue = uri.getQueryParameter("package");
                req.nonceStr = uri.getQueryParameter("nonceStr");
                req.timeStamp = uri.getQueryParameter("timeStamp");
                req.sign = uri.getQueryParameter("sign");
                FisherAPP.wxApi.sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Alipay payment: payV2 blocks until the Alipay flow ends, so it runs on its own thread, and
     * its result map is posted to mHandler to be handled on the main thread. PayTask is built from
     * an Activity, so the root view must be the ChargeActivity for the cast to succeed.
     */
    private void doZFBPay(String order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((ChargeActivity)mRootView);
                Map<String, String> result = alipay.payV2(order, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // onDestroy releases the handler when the screen goes while Alipay is open; the
                // result then has no screen to go to.
                Handler handler = mHandler;
                // The field was read once into a local, so this check and the send use the same
                // reference even if onDestroy clears the field in between.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Asks the server for an order for the given method and price, then dispatches it: method
     * "zfb" goes to doZFBPay, any other value to doWXPay, and a null order does nothing. The first
     * subscribeOn puts the network call on an IO thread; the second only decides where
     * doOnSubscribe runs, the main thread, so the indicator is shown there. RetryWithDelay(3, 2)
     * retries a failed call up to three times, two seconds apart, before the error reaches
     * mErrorHandler.
     */
    @SuppressWarnings("unchecked")
    public void requestPay(String method, String price) {
        ((ChargeModel) mModel).getPay(method, price)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingPay(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingPay())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Pay>(mErrorHandler) {
                    @Override
                    public void onNext(Pay data) {
                        if(data.order != null) {
                            //调用支付接口支付
                            if(method.compareTo("zfb") == 0)
                                doZFBPay(data.order);
                            else
                                doWXPay(data.order);
                        }
                    }
                });
    }
    /**
     * Passes data.data to the view; a response without data leaves the view unchanged, and
     * doFinally hides the indicator on success, error or disposal alike.
     */
    @SuppressWarnings("unchecked")
    public void requestPrice() {
        ((ChargeModel) mModel).getPrice()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingPrice(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingPrice())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Price>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Price> data) {
                        if(data.data != null) {
                            mRootView.updatePrice(data.data);
                            mRootView.hideLoading();
                        }
                    }
                });
    }
    /**
     * Refetches the user, called here after a successful Alipay payment. A non-null user replaces
     * FisherAPP.loginUser.user and an event tagged "update_user" with payload 0 is posted, so
     * subscribers to that tag can refresh; a null user changes nothing and posts nothing.
     */
    public void requestUser(){
        ((ChargeModel)mModel).getUser()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingUser(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingUser())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserResp>(mErrorHandler) {
                    @Override
                    public void onNext(UserResp r) {
                        User user = r.user;
                        if(user!=null){
                            FisherAPP.loginUser.user = user;
                            EventBus.getDefault().post(0,"update_user");
                        }
                    }
                });
    }

    /**
     * Each show/hide pair drives the view's one loading indicator; the Disposable argument is the
     * one doOnSubscribe supplies.
     */
    private void showLoadingPay(Disposable disposable) throws Exception {
        mRootView.showLoading();//显示进度条
    }

    private void hideLoadingPay() throws Exception {
        mRootView.hideLoading();//隐藏进度条
    }

    private void showLoadingPrice(Disposable disposable) throws Exception {
        mRootView.showLoading();//显示进度条
    }

    private void hideLoadingPrice() throws Exception {
        mRootView.hideLoading();//隐藏进度条
    }

    private void showLoadingUser(Disposable disposable) throws Exception {
        mRootView.showLoading();//显示进度条
    }

    private void hideLoadingUser() throws Exception {
        mRootView.hideLoading();//隐藏进度条
    }
}
