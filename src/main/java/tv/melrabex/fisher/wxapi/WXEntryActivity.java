/*
 * Receives WeChat's callbacks. Each intent, whether delivered at creation or again to a running
 * instance, is passed to wxApi.handleIntent, which calls onReq or onResp on this activity. The
 * activity then finishes at once. Only a successful auth response posts anything: its code, as the
 * "wechat_login" event.
 */
package tv.melrabex.fisher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.app.FisherAPP;

/**
 * WeChat hands its answers to this activity. A granted login's code goes to WelcomeActivity as the
 * "wechat_login" event; other answers need nothing here.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FisherAPP.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that created the
        // activity.
        setIntent(intent);
        FisherAPP.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins post nothing, so the welcome screen stays on its panel
        // without a message.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(((SendAuth.Resp) resp).code, "wechat_login");
        }
    }
}
