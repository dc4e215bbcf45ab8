/*
 * Loads and shows rewarded video ads from three platforms, keyed in the code as "qq", "tt" and
 * "admob", and reports earned rewards to the app's server. Callers take the single instance from
 * getInstance(), call init(context) to store the context and start the tt SDK, then call loadAds()
 * to preload. refreshAdvRule() fetches the server's rule, and when it arrives showRewardAd() plays
 * the preferred platform's ad or falls back to any loaded one. A granted reward is sent by
 * reportReward and the reply message is held until consumePendingReward shows it. Closing an ad
 * reloads that same platform, so one is ready for the next show.
 */
package tv.melrabex.fisher.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TCAgent;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.AdvRule;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.widgets.IconFontView;

public class RewardAdHelper {
    /**
     * This is static, so init() runs its body once per process. Later calls with another context
     * are ignored.
     */
    private static boolean initialized = false;

    /**
     * Only init() sets this. Every loader and request reads it, so calling any of them before init
     * runs with a null context.
     */
    private Context context;
    /**
     * The current qq ad. Each loadQqAd() replaces it, and showRewardAd skips it once hasShown() is
     * true.
     */
    private RewardVideoAD rewardVideoAd;
    private TTAdNative ttAdNative;
    /**
     * The loaded tt ad waiting to be shown. ttListener sets it when loading finishes, and it is
     * set back to null as soon as it is shown.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Each loadAdmobAd() replaces this, and it is usable only once isLoaded() reports true.
     */
    private RewardedAd rewardedAd;
    /**
     * The latest rule from the server. It holds the preferred platform, the aduid sent with reward
     * reports, and whether to add a close button.
     */
    private AdvRule advRule;
    /**
     * The server's message for a reported reward, kept until consumePendingReward shows it. A null
     * value means no reward is pending.
     */
    private String message;

    /**
     * Holder idiom: the JVM creates the instance once, lazily, on the first getInstance() call,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final RewardAdHelper instance = new RewardAdHelper();
    }

    /**
     * Each qq callback logs and records a TCAgent analytics event, and a few of them also move the
     * flow along.
     */
    private RewardVideoADListener qqListener = new RewardVideoADListener() {
        @Override
        public void onADClick() {
            Timber.d("txReward onADClick");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已点击");
        }

        @Override
        public void onADClose() {
            Timber.d("txReward onADClose");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已关闭");
            // Reloading right after close puts a fresh, unshown ad in place for the next
            // showRewardAd call.
            loadQqAd();
        }

        @Override
        public void onADExpose() {
            Timber.d("txReward onADExpose");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已曝光");
        }

        @Override
        public void onADLoad() {
            Timber.d("txReward onADLoad");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已加载");
        }

        @Override
        public void onADShow() {
            Timber.d("txReward onADShow");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已展示");
        }

        @Override
        public void onError(AdError adError) {
            Timber.e("txReward " + adError.getErrorMsg());
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告错误:" + adError.getErrorMsg());
        }

        @Override
        public void onReward() {
            Timber.d("txReward onReward");
            // On this platform the reward arrives through onReward, separately from video
            // completion.
            reportReward("qq");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已奖励");
        }

        @Override
        public void onVideoCached() {
            Timber.d("txReward onVideoCached");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已缓存");
        }

        @Override
        public void onVideoComplete() {
            Timber.d("txReward onVideoComplete");
            // Once playback ends, the optional close button is added if the rule asks for it.
            showCloseButton();
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告播放完成");
        }
    };

    private TTAdNative.RewardVideoAdListener ttListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Timber.e("ttReward " + message);
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告错误错误:" + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Timber.d("ttReward loaded");
            // The ad is kept for showRewardAd, and both listeners are attached before it can be
            // shown.
            ttRewardVideoAd = ad;
            ttRewardVideoAd.setRewardAdInteractionListener(ttInteractionListener);
            ttRewardVideoAd.setDownloadListener(downloadListener);
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已加载");
        }

        @Override
        public void onRewardVideoCached() {
            Timber.d("ttReward onRewardVideoCached");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已缓存");
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener ttInteractionListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Timber.d("ttReward onAdShow");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已展示");
        }

        @Override
        public void onAdVideoBarClick() {
            Timber.d("ttReward onAdVideoBarClick");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已点击");
        }

        @Override
        public void onAdClose() {
            Timber.d("ttReward onAdClose");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已关闭");
            // The tt ad was set to null when shown, so this reload is the only way a new tt ad
            // becomes available.
            loadTtAd();
        }

        @Override
        public void onVideoComplete() {
            Timber.d("ttReward onVideoComplete");
            showCloseButton();
            // For tt the reward is reported when the video completes. onRewardVerify below only
            // records analytics.
            reportReward("tt");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告播放完成");
        }

        @Override
        public void onVideoError() {
            Timber.d("ttReward onVideoError");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告错误");
        }

        @Override
        public void onRewardVerify(boolean verify, int amount, String name, int errCode, String errMsg) {
            Timber.d("verify:" + verify + " amount:" + amount + " name:" + name);
            if(verify) {
                TCAgent.onEvent(context, "穿山甲广告事件", "视频广告奖励已发放");
            } else {
                TCAgent.onEvent(context, "穿山甲广告事件", "视频广告奖励失败");
            }
        }

        @Override
        public void onSkippedVideo() {
            Timber.d("ttReward onSkippedVideo");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告跳过");
        }
    };

    /**
     * Only logs the progress of app downloads started from a tt ad.
     */
    private TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Timber.i("onDownloadActive" + fileName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Timber.i("onDownloadPaused" + fileName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Timber.i("onDownloadFailed" + fileName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Timber.i("onDownloadFinished" + fileName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Timber.i("onInstalled" + fileName);
        }
    };

    /**
     * Load results are ignored here. showRewardAd checks readiness later with
     * rewardedAd.isLoaded().
     */
    private RewardedAdLoadCallback admobLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(int i) {}

        @Override
        public void onRewardedAdLoaded() {}
    };

    /**
     * Passed to rewardedAd.show. Closing the ad reloads a new one, and an earned reward is
     * reported as "admob".
     */
    private RewardedAdCallback admobRewardListener = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {}

        @Override
        public void onRewardedAdFailedToShow(int i) {}

        @Override
        public void onRewardedAdClosed() {
            loadAdmobAd();
        }

        @Override
        public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
            reportReward("admob");
        }
    };

    /**
     * Each call builds a new ad object, since showRewardAd refuses one whose hasShown() is true.
     * loadAD only starts the load, and the outcome arrives on qqListener.
     */
    private void loadQqAd() {
        rewardVideoAd = new RewardVideoAD(context, "YOUR_QQ_APP_ID", "YOUR_QQ_POS_ID", qqListener, true);
        rewardVideoAd.loadAD();
    }

    private void loadTtAd() {
        // The native loader is created once and reused for later reloads. The permission request
        // runs only on that first creation.
        if(ttAdNative == null) {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            ttAdManager.requestPermissionIfNecessary(context);
            ttAdNative = ttAdManager.createAdNative(context);
        }

        // Requests a single ad for the configured code id. The result comes back on ttListener,
        // not from this method.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("示例币")
                .setRewardAmount(10)
                .setOrientation(1)
                .setMediaExtra("Android")
                .build();

        ttAdNative.loadRewardVideoAd(adSlot, ttListener);
    }

    /**
     * Fetches the current user on the io scheduler, retries failures as RetryWithDelay(3, 2)
     * allows, and delivers on the main thread. Errors go to the app's rxErrorHandler.
     */
    private void loadUser() {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        requestUser()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<UserResp>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(UserResp userResp) {
                        User user = userResp.user;
                        // A reply without a user leaves the cached login user as it was. Otherwise
                        // the user replaces FisherAPP.loginUser.user and an "update_user" event is
                        // posted so subscribers to that tag can refresh.
                        if(user != null) {
                            FisherAPP.loginUser.user = user;
                            EventBus.getDefault().post(0, "update_user");
                        }
                    }
                });
    }

    /**
     * Builds the service call that reports a reward, with the platform argument fixed to
     * "Android". Nothing is sent until the Observable is subscribed.
     */
    private Observable<BaseResponse> requestReward(String adplat, String aduid, String sign) {
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .rewardAd("Android", adplat, aduid, sign);
    }

    /**
     * This reads advRule.aduid, so a rule must have been loaded before any ad pays out. The
     * signature is the MD5 hex string from EncryptUtils.
     */
    private void reportReward(String adplat) {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        // request signature: lowercase hash of "appKey:aduid"
        String sign = EncryptUtils.encryptMD5ToString(FisherAPP.appKey + ":" + advRule.aduid).toLowerCase();
        requestReward(adplat, advRule.aduid, sign)
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryWithDelay(3, 2))
            .doOnSubscribe(disposable -> {})
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> {})
            .subscribe(new ErrorHandleSubscriber<BaseResponse>(appComponent.rxErrorHandler()) {
                @Override
                public void onNext(BaseResponse response) {
                    // Code "0" means success, and the server's message becomes the pending reward.
                    // Any other code shows the message as a toast and leaves the pending message
                    // unchanged.
                    if(response.getCode().compareTo("0") == 0) {
                        message = response.getMsg();
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            });
    }

    /**
     * Uses the same retry and threading as the other requests. Each rule that arrives replaces
     * advRule and calls showRewardAd at once, so fetching the rule is what plays an ad.
     */
    private void loadAdvRule() {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        requestAdvRule()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<AdvRule>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(AdvRule advRule) {
                        RewardAdHelper.this.advRule = advRule;
                        showRewardAd();
                    }
                });
    }

    /**
     * Plays the reward sound unless the "music" value stored in Hawk is "off", with a missing
     * value counted as "on". It then shows the message as a danger-style banner and reloads the
     * user.
     */
    private void showRewardMessage(String message) {
        String music = com.orhanobut.hawk.Hawk.get("music", "on");
        if(music.compareTo("off") != 0) {
            com.github.piasy.rxandroidaudio.RxAudioPlayer player = com.github.piasy.rxandroidaudio.RxAudioPlayer.getInstance();
            PlayConfig.Builder config = PlayConfig.res(context, R.raw.reward);
            config.looping(false);
            // Playback results and errors are dropped, and the observer exists only to start
            // playback.
            player
                    .play(config.build())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Boolean aBoolean) {}

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onComplete() {}
                    });
        }
        DialogHelper.showSneaker(message, R.string.icon_reward, true);
        loadUser();
    }

    /**
     * SDK-wide settings, passed once to TTAdSdk.init by init().
     */
    private TTAdConfig buildAdConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(true)
                .appName("示例")
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    public static RewardAdHelper getInstance() {
        return RewardAdHelper.InstanceHolder.instance;
    }

    private Observable<AdvRule> requestAdvRule() {
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getAdRule();
    }

    private Observable<UserResp> requestUser() {
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getUser();
    }

    /**
     * The rule's preferred platform is tried first, if its ad is ready. After that come admob, tt
     * and qq in that order, and last a "no ad" toast. For example, with adplat "qq", the qq ad
     * already shown, admob not loaded and a tt ad loaded, the tt ad plays.
     */
    private void showRewardAd() {
        if(advRule == null) {
            return;
        }
        // A retCode other than "0" means the server declines to serve an ad now, so its retMsg is
        // shown and nothing plays.
        if(advRule.retCode.compareTo("0") != 0) {
            ToastUtils.showShort(advRule.retMsg);
            return;
        }

        if(advRule.adplat.compareTo("qq") == 0) {
            // The hasShown() check keeps an ad object from being shown again. A fresh one comes
            // from the reload in onADClose.
            if(rewardVideoAd != null && !rewardVideoAd.hasShown()) {
                rewardVideoAd.showAD();
                return;
            }
        }

        if(advRule.adplat.compareTo("tt") == 0) {
            if(ttRewardVideoAd != null) {
                ttRewardVideoAd.showRewardVideoAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
                // A Pangle ad shows once; the next one comes from the reload when it closes.
                ttRewardVideoAd = null;
                return;
            }
        }

        // preferred platform not ready: fall back to whichever ad is available
        if(rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), admobRewardListener);
        } else if(ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
            ttRewardVideoAd = null;
        } else if(rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            rewardVideoAd.showAD();
        } else {
            ToastUtils.showShort(context.getString(R.string.no_ad));
        }
    }

    /**
     * Each call replaces rewardedAd with a new ad, and isLoaded() stays false until the request
     * completes.
     */
    private void loadAdmobAd() {
        rewardedAd = new RewardedAd(context, "YOUR_ADMOB_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, admobLoadListener);
    }

    /**
     * When FisherAPP.isWeChatUnavailable() is true only admob is preloaded, otherwise tt and qq
     * are. The fallback chain in showRewardAd can then only find ads from whichever set was loaded
     * here.
     */
    public void loadAds() {
        if(FisherAPP.isWeChatUnavailable()) {
            loadAdmobAd();
        } else {
            loadTtAd();
            loadQqAd();
        }
    }

    /**
     * Does nothing unless a rule is loaded and its showclose is non-zero. Otherwise it adds a 24pt
     * close icon, 50pt above the bottom centre of the top activity's content view. Tapping it
     * finishes whatever activity was on top when playback ended.
     */
    public void showCloseButton() {
        if(advRule == null || advRule.showclose == 0) {
            return;
        }

        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        ImageView closeButton = new ImageView(activity);
        closeButton.setImageDrawable(IconFontView.getDrawableIcon(activity, activity.getResources().getString(R.string.icon_close), Color.WHITE, 24, 0));
        FrameLayout mContentView = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(24.0F), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(24.0F));
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        layoutParams.bottomMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(50.0F);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(v -> activity.finish());
        mContentView.addView(closeButton);
    }

    /**
     * The public trigger for playing an ad, since the ad shows only after the rule arrives.
     */
    public void refreshAdvRule() {
        loadAdvRule();
    }

    /**
     * Shows a pending reward at most once. The message is cleared before the callback runs, so a
     * second call does nothing until reportReward stores a new one. A null callback leaves the
     * message pending.
     */
    public void consumePendingReward(RewardCallback callback) {
        if(callback != null && message != null) {
            showRewardMessage(message);
            message = null;
            callback.onReward();
        }
    }

    /**
     * Must run before loadAds or refreshAdvRule, because they use the stored context.
     */
    public void init(Context context) {
        if(!initialized) {
            this.context = context;
            TTAdSdk.init(context, buildAdConfig(context));
            initialized = true;
        }
    }

    /**
     * Called by consumePendingReward after the reward banner has been shown.
     */
    public interface RewardCallback {
        void onReward();
    }
}
