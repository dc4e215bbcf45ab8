// Stand-in for the Alipay SDK (vendor SDK, a billing service that only the Alipay app or its servers complete):
// answers every payment as left by the user (resultStatus "6001"), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String USER_CANCEL = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order; the real call blocks while the user pays, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", USER_CANCEL);
        result.put("result", "");
        result.put("memo", "The user left the payment");
        return result;
    }
}
