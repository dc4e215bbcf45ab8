// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): plays the WeChat app's part for the app.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

final class StandInWXAPI implements IWXAPI {
    private final Context context;
    private String registeredAppId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.registeredAppId = null;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }
}
