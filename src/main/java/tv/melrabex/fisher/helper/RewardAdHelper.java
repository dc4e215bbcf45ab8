package tv.melrabex.fisher.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.g_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.s.b_2;
import com.google.android.gms.ads.s.c_2;
import com.google.android.gms.ads.s.d_2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TCAgent;

import i.a.a_2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.AdvRule;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.widgets.IconFontView;

public class RewardAdHelper {
    private static boolean initialized = false;

    private Context context;
    private RewardVideoAD rewardVideoAd;
    private TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;
    private b_2 rewardedAd;
    private AdvRule advRule;
    private String message;

    private static class InstanceHolder {
        private static final RewardAdHelper instance = new RewardAdHelper();
    }

    private RewardVideoADListener qqListener = new RewardVideoADListener() {
        @Override
        public void onADClick() {
            a_2.a("txReward onADClick");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已点击");
        }

        @Override
        public void onADClose() {
            a_2.a("txReward onADClose");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已关闭");
            loadQqAd();
        }

        @Override
        public void onADExpose() {
            a_2.a("txReward onADExpose");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已曝光");
        }

        @Override
        public void onADLoad() {
            a_2.a("txReward onADLoad");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已加载");
        }

        @Override
        public void onADShow() {
            a_2.a("txReward onADShow");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已展示");
        }

        @Override
        public void onError(AdError adError) {
            a_2.b("txReward " + adError.getErrorMsg());
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告错误:" + adError.getErrorMsg());
        }

        @Override
        public void onReward() {
            a_2.a("txReward onReward");
            reportReward("qq");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已奖励");
        }

        @Override
        public void onVideoCached() {
            a_2.a("txReward onVideoCached");
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告已缓存");
        }

        @Override
        public void onVideoComplete() {
            a_2.a("txReward onVideoComplete");
            showCloseButton();
            TCAgent.onEvent(context, "优量汇广告事件", "视频广告播放完成");
        }
    };

    private TTAdNative.RewardVideoAdListener ttListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            a_2.b("ttReward " + message);
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告错误错误:" + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            a_2.a("ttReward loaded");
            ttRewardVideoAd = ad;
            ttRewardVideoAd.setRewardAdInteractionListener(ttInteractionListener);
            ttRewardVideoAd.setDownloadListener(downloadListener);
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已加载");
        }

        @Override
        public void onRewardVideoCached() {
            a_2.a("ttReward onRewardVideoCached");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已缓存");
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener ttInteractionListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            a_2.a("ttReward onAdShow");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已展示");
        }

        @Override
        public void onAdVideoBarClick() {
            a_2.a("ttReward onAdVideoBarClick");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已点击");
        }

        @Override
        public void onAdClose() {
            a_2.a("ttReward onAdClose");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告已关闭");
            loadTtAd();
        }

        @Override
        public void onVideoComplete() {
            a_2.a("ttReward onVideoComplete");
            showCloseButton();
            reportReward("tt");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告播放完成");
        }

        @Override
        public void onVideoError() {
            a_2.a("ttReward onVideoError");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告错误");
        }

        @Override
        public void onRewardVerify(boolean verify, int amount, String name, int errCode, String errMsg) {
            a_2.a("verify:" + verify + " amount:" + amount + " name:" + name);
            if(verify) {
                TCAgent.onEvent(context, "穿山甲广告事件", "视频广告奖励已发放");
            } else {
                TCAgent.onEvent(context, "穿山甲广告事件", "视频广告奖励失败");
            }
        }

        @Override
        public void onSkippedVideo() {
            a_2.a("ttReward onSkippedVideo");
            TCAgent.onEvent(context, "穿山甲广告事件", "视频广告跳过");
        }
    };

    private TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            a_2.c("onDownloadActive" + fileName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            a_2.c("onDownloadPaused" + fileName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            a_2.c("onDownloadFailed" + fileName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            a_2.c("onDownloadFinished" + fileName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            a_2.c("onInstalled" + fileName);
        }
    };

    private d_2 admobLoadListener = new d_2() {
        @Override
        public void a(int i) {}

        @Override
        public void c() {}
    };

    private c_2 admobRewardListener = new c_2() {
        @Override
        public void d() {}

        @Override
        public void b(int i) {}

        @Override
        public void a() {
            loadAdmobAd();
        }

        @Override
        public void e(@NonNull com.google.android.gms.ads.s.a_2 rewardItem) {
            reportReward("admob");
        }
    };

    private void loadQqAd() {
        rewardVideoAd = new RewardVideoAD(context, "YOUR_QQ_APP_ID", "YOUR_QQ_POS_ID", qqListener, true);
        rewardVideoAd.loadAD();
    }

    private void loadTtAd() {
        if(ttAdNative == null) {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            ttAdManager.requestPermissionIfNecessary(context);
            ttAdNative = ttAdManager.createAdNative(context);
        }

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

    private void loadUser() {
        com.jess.arms.a.a.a_2 appComponent = com.jess.arms.c.a_2.c(context);
        requestUser()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<UserResp>(appComponent.e()) {
                    @Override
                    public void onNext(UserResp userResp) {
                        User user = userResp.user;
                        if(user != null) {
                            FisherAPP.loginUser.user = user;
                            EventBus.getDefault().post(0, "update_user");
                        }
                    }
                });
    }

    private Observable<BaseResponse> requestReward(String adplat, String aduid, String sign) {
        return com.jess.arms.c.a_2.c(context)
                .h()
                .a(ApiService.class)
                .rewardAd("Android", adplat, aduid, sign);
    }

    private void reportReward(String adplat) {
        com.jess.arms.a.a.a_2 appComponent = com.jess.arms.c.a_2.c(context);
        // request signature: lowercase hash of "appKey:aduid"
        String sign = g_2.b(FisherAPP.appKey + ":" + advRule.aduid).toLowerCase();
        requestReward(adplat, advRule.aduid, sign)
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryWithDelay(3, 2))
            .doOnSubscribe(disposable -> {})
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> {})
            .subscribe(new ErrorHandleSubscriber<BaseResponse>(appComponent.e()) {
                @Override
                public void onNext(BaseResponse response) {
                    if(response.getCode().compareTo("0") == 0) {
                        message = response.getMsg();
                    } else {
                        d0.p(response.getMsg());
                    }
                }
            });
    }

    private void loadAdvRule() {
        com.jess.arms.a.a.a_2 appComponent = com.jess.arms.c.a_2.c(context);
        requestAdvRule()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<AdvRule>(appComponent.e()) {
                    @Override
                    public void onNext(AdvRule advRule) {
                        RewardAdHelper.this.advRule = advRule;
                        showRewardAd();
                    }
                });
    }

    private void showRewardMessage(String message) {
        String music = (String) b.g.a.g_2.c("music", "on");
        if(music.compareTo("off") != 0) {
            com.github.piasy.rxandroidaudio.g_2 player = com.github.piasy.rxandroidaudio.g_2.b();
            PlayConfig.b_2 config = PlayConfig.c(context, 2131623939);
            config.b(false);
            player
                    .m(config.a())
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
        DialogHelper.showSneaker(message, 2131689758, true);
        loadUser();
    }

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
        return com.jess.arms.c.a_2.c(context)
                .h()
                .a(ApiService.class)
                .getAdRule();
    }

    private Observable<UserResp> requestUser() {
        return com.jess.arms.c.a_2.c(context)
                .h()
                .a(ApiService.class)
                .getUser();
    }

    private void showRewardAd() {
        if(advRule == null) {
            return;
        }
        if(advRule.retCode.compareTo("0") != 0) {
            d0.p(advRule.retMsg);
            return;
        }

        if(advRule.adplat.compareTo("qq") == 0) {
            if(rewardVideoAd != null && !rewardVideoAd.hasShown()) {
                rewardVideoAd.showAD();
                return;
            }
        }

        if(advRule.adplat.compareTo("tt") == 0) {
            if(ttRewardVideoAd != null) {
                ttRewardVideoAd.showRewardVideoAd(com.blankj.utilcode.util.a_2.c());
                return;
            }
        }

        // preferred platform not ready: fall back to whichever ad is available
        if(rewardedAd != null && rewardedAd.a()) {
            rewardedAd.c(com.blankj.utilcode.util.a_2.c(), admobRewardListener);
        } else if(ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(com.blankj.utilcode.util.a_2.c());
        } else if(rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            rewardVideoAd.showAD();
        } else {
            d0.p(context.getString(2131689817));
        }
    }

    private void loadAdmobAd() {
        rewardedAd = new b_2(context, "YOUR_ADMOB_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.a_2().d();
        rewardedAd.b(adRequest, admobLoadListener);
    }

    public void loadAds() {
        if(FisherAPP.isWeChatUnavailable()) {
            loadAdmobAd();
        } else {
            loadTtAd();
            loadQqAd();
        }
    }

    public void showCloseButton() {
        if(advRule == null || advRule.showclose == 0) {
            return;
        }

        Activity activity = com.blankj.utilcode.util.a_2.c();
        ImageView closeButton = new ImageView(activity);
        closeButton.setImageDrawable(IconFontView.getDrawableIcon(activity, activity.getResources().getString(2131689720), Color.WHITE, 24, 0));
        FrameLayout mContentView = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(com.blankj.utilcode.util.b_2.h(24.0F), com.blankj.utilcode.util.b_2.h(24.0F));
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        layoutParams.bottomMargin = com.blankj.utilcode.util.b_2.h(50.0F);
        closeButton.setLayoutParams(layoutParams);
        mContentView.addView(closeButton);
    }

    public void refreshAdvRule() {
        loadAdvRule();
    }

    public void consumePendingReward(RewardCallback callback) {
        if(callback != null && message != null) {
            showRewardMessage(message);
            message = null;
            callback.onReward();
        }
    }

    public void init(Context context) {
        if(!initialized) {
            this.context = context;
            TTAdSdk.init(context, buildAdConfig(context));
            initialized = true;
        }
    }

    public interface RewardCallback {
        void onReward();
    }
}
