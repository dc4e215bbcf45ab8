// Stand-in for TalkingData analytics (com.tendcloud.tenddata, a vendor SDK that is not served): keeps the events
// the app reports, for the log, instead of sending them to the analytics service.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    public static boolean LOG_ON = false;
    private static String sAppId;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        sAppId = appId;
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (LOG_ON && sAppId != null) Log.i("TCAgent", eventId + ": " + label);
    }
}
