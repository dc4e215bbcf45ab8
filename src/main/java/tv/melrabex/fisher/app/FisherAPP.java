/*
 * Application subclass whose static fields hold process-wide state: the logged-in user (whose
 * token ApiInterceptor reads and replaces), the distribution channel and the WeChat API handle.
 * Its onCreate reads the channel from the APK, starts the analytics SDKs only in non-debug builds,
 * registers the WeChat API and initialises the reward-ad helper.
 */
package tv.melrabex.fisher.app;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.jess.arms.base.BaseApplication;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.model.entity.Login;

public class FisherAPP extends BaseApplication {
    public static Login loginUser = new Login();
    public static String channel = "offical_web";
    public static boolean initialized = false;
    public static IWXAPI wxApi;
    public static String appKey = "YOUR_APP_KEY";

    /**
     * 未安装微信, 或者所在国家不是中国时返回 true
     */
    public static boolean isWeChatUnavailable() {
        boolean installed = AppUtils.isAppInstalled("com.tencent.mm");
        // For example, installed with country CN returns false, while installed with US, or not
        // installed at all, returns true. A null country depends only on whether the app is
        // installed.
        String country = LanguageUtils.getAppContextLanguage().getCountry();
        if (country != null) {
            return !(installed && country.compareTo("CN") == 0);
        }
        return !installed;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files before any code in them can run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // channel keeps its default when the APK carries no channel information.
        if (WalleChannelReader.getChannel(this) != null) {
            channel = WalleChannelReader.getChannel(this);
        }
        if (!AppUtils.isAppDebug()) {
            TCAgent.LOG_ON = true;
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);
            TCAgent.setReportUncaughtExceptions(true);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        RewardAdHelper.getInstance().init(this);


    }
}
