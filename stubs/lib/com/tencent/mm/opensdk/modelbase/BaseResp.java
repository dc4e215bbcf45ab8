// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, only talks to the WeChat app): WeChat's answer, carried
// to the app's entry activity in the intent's extras.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("standin_wx_errcode", errCode);
        bundle.putString("standin_wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("standin_wx_errcode");
        transaction = bundle.getString("standin_wx_transaction");
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
