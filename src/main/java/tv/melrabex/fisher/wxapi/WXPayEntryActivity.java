package tv.melrabex.fisher.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.app.FisherAPP;

/**
 * WeChat hands its payment answers to this activity. The answer is posted as the "wechat_pay"
 * event with a status text; ChargeActivity reloads the user only for "支付成功".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FisherAPP.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return;
        String status;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            status = "支付成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            status = "支付已取消";
        } else {
            status = "支付失败";
        }
        EventBus.getDefault().post(status, "wechat_pay");
    }
}
