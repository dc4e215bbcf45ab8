// Stand-in for the Alipay SDK (vendor SDK, a billing service that only the Alipay app or its servers complete):
// answers every payment as left by the user (resultStatus "6001"), unpaid; only a test may switch it to paid ("9000")
// with setPaidForTests(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String PAID = "9000";
    private static final String USER_CANCEL = "6001";
    private static volatile boolean sPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Only tests call this: true makes payV2 answer "9000" (paid) instead of "6001" (left by the user).
     */
    public static void setPaidForTests(boolean paid) {
        sPaid = paid;
    }

    /**
     * Pays the order; the real call blocks while the user pays, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = sPaid;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? PAID : USER_CANCEL);
        result.put("result", "");
        result.put("memo", paid ? "" : "The user left the payment");
        return result;
    }
}
