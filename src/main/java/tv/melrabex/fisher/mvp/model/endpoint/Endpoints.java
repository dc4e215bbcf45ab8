package tv.melrabex.fisher.mvp.model.endpoint;

import tv.melrabex.fisher.app.FisherAPP;

public class Endpoints {

    /**
     * Not final, so isSuccess compares against whatever value this holds at call time.
     */
    public static String successCode = "0";

    /**
     * The flag is checked on every call, so the host can change while the app runs.
     */
    public static String apiUrl() {
        if (FisherAPP.isWeChatUnavailable())
            return "https://g.api.service.example";
        else
            return "https://api.service.example";
    }

    public static String msgUrl() {
        if (FisherAPP.isWeChatUnavailable())
            return "https://g.msg.service.example";
        else
            return "https://msg.service.example";
    }
}
