// Stand-in for Pangle (com.bytedance.sdk.openadsdk, vendor SDK, an ad service): sets up the stand-in ad manager,
// whose ads load at once and play through to the reward.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
