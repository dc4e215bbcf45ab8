package tv.melrabex.fisher.mvp.model.endpoint;

import tv.melrabex.fisher.app.FisherAPP;

public class Endpoints {

    /**
     * Not final, so isSuccess compares against whatever value this holds at call time.
     */
    public static String successCode = "0";

    /**
     * Settings (system properties) that point the servers the code names at another host, such as
     * the stand-in server on this machine. Unset, each server keeps the code's own host.
     */
    public static final String API_URL = "fisher.apiUrl";
    public static final String MSG_URL = "fisher.msgUrl";
    public static final String UPLOAD_HOST = "fisher.uploadHost";

    /**
     * The update check at url, or at the API_URL host when that setting is given.
     */
    public static String checkUpdateUrl(String url) {
        String host = System.getProperty(API_URL);
        return host == null ? url : host + url.substring(url.indexOf('/', "https://".length()));
    }

    /**
     * The flag is checked on every call, so the host can change while the app runs.
     */
    public static String apiUrl() {
        if (System.getProperty(API_URL) != null) return System.getProperty(API_URL);
        if (FisherAPP.isWeChatUnavailable())
            return "https://g.api.service.example";
        else
            return "https://api.service.example";
    }

    public static String msgUrl() {
        if (System.getProperty(MSG_URL) != null) return System.getProperty(MSG_URL);
        if (FisherAPP.isWeChatUnavailable())
            return "https://g.msg.service.example";
        else
            return "https://msg.service.example";
    }
}
