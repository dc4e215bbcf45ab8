/*
 * Hooks every HTTP exchange of the Retrofit client. Before sending, it rewrites User-Agent and
 * adds the bearer token and language headers. After a response arrives, it reads the JSON retCode
 * and retMsg fields, shows retMsg as a toast for any non-zero code and takes a refreshed token
 * from the RefreshToken header. The token lives in FisherAPP.loginUser and is also saved in Hawk
 * under "token", so requests after a refresh carry the new value.
 */
package tv.melrabex.fisher.app;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.utils.ArmsUtils;
import com.orhanobut.hawk.Hawk;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;

public class ApiInterceptor implements GlobalHttpHandler {
    private Context context;

    public ApiInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response originalResponse) {
        // 从 JSON 响应中读取 retCode 与 retMsg
        int retCode = 0;
        String retMsg = "";
        // Only non-empty JSON bodies are parsed; for any other body retCode stays 0 and no toast
        // appears.
        if (!TextUtils.isEmpty(httpResult) && RequestInterceptor.isJson(originalResponse.body().contentType())) {
            try {
                JSONObject obj = new JSONObject(httpResult);
                // retCode is read as a string and then parsed, so a body like
                // {"retCode":"4100","retMsg":"..."} yields 4100, while a missing field or
                // non-numeric text lands in the catch.
                retCode = Integer.parseInt(obj.getString("retCode"));
                retMsg = obj.getString("retMsg");
            } catch (Exception e) {
                e.printStackTrace();
                // On any parse failure nothing is shown, and the RefreshToken header is still read.
                retCode = 0;
            }
        }
        if (originalResponse.header("RefreshToken") != null) {
            FisherAPP.loginUser.token = originalResponse.header("RefreshToken");
            Hawk.put("token", FisherAPP.loginUser.token);
        }
        if (retCode != 0) {
            ToastUtils.showShort(retMsg);
        }
        // 4100: 关闭所有页面并返回欢迎页
        if (retCode == 4100 && !(ActivityUtils.getTopActivity() instanceof WelcomeActivity)) {
            ActivityUtils.finishAllActivities();
            ArmsUtils.startActivity(WelcomeActivity.class);
        }


        return originalResponse;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {

        String user_agent = "Fisher/" + String.format("%s (%s; build:%s; Android %s) %s",
                AppUtils.getAppVersionName(), AppUtils.getAppPackageName(), AppUtils.getAppVersionCode(), DeviceUtils.getSDKVersionName(), "okhttp/3.11.0");
        Request.Builder builder = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", user_agent);


        // A null or empty token sends the request without an Authorization header.
        if (FisherAPP.loginUser.token != null && FisherAPP.loginUser.token.length() > 0) {
            builder.addHeader("Authorization", "Bearer " + FisherAPP.loginUser.token);
        }
        // For example, Locale en_US gives "en-US", and a locale with no country gives "en-".
        builder.addHeader("lang", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        return builder.build();
    }
}
