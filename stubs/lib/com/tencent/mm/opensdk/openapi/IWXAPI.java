// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, only talks to the WeChat app, whose signature it
// checks): the API the app calls, answered by StandInWXAPI in the WeChat app's place.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; false when it can't be sent (before registerApp, or a request WeChat doesn't take).
     */
    boolean sendReq(BaseReq req);

    /**
     * Turns WeChat's answer in an entry activity's intent back into a BaseResp for the handler; false when the intent
     * holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
