// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the real SDK only talks to the WeChat app, whose
// signature it checks, so a plain stand-in answers in its place.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
