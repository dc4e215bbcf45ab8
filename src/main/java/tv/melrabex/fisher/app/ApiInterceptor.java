package tv.melrabex.fisher.app;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.d0;
import com.jess.arms.b.b_2;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;

public class ApiInterceptor implements b_2 {
    private Context context;

    public ApiInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response a(String url, Interceptor.Chain chain, Response originalResponse) {
        // 从 JSON 响应中读取 retCode 与 retMsg
        int retCode = 0;
        String retMsg = "";
        if (!TextUtils.isEmpty(url) && RequestInterceptor.d(originalResponse.body().contentType())) {
            try {
                JSONObject obj = new JSONObject(url);
                retCode = Integer.parseInt(obj.getString("retCode"));
                retMsg = obj.getString("retMsg");
            } catch (Exception e) {
                e.printStackTrace();
                // On any parse failure the response is returned unchanged, before the RefreshToken
                // header is read.
                return originalResponse;
            }
        }
        if (originalResponse.header("RefreshToken") != null) {
            // A RefreshToken header replaces the in-memory token, and later requests send the new
            // value.
            FisherAPP.loginUser.token = originalResponse.header("RefreshToken");
            b.g.a.g_2.e("token", FisherAPP.loginUser.token);
        }
        // retCode stays 0 when the body is not read, so nothing is shown then.
        if (retCode != 0) {
            d0.p(retMsg);
        }
        // 4100: 关闭所有页面并返回欢迎页
        if (retCode == 4100 && !(a_2.c() instanceof WelcomeActivity)) {
            a_2.a();
            com.jess.arms.c.a_2.f(WelcomeActivity.class);
        }


        return originalResponse;
    }

    @Override
    public Request b(Interceptor.Chain chain, Request request) {

        String user_agent = "Fisher/" + String.format("%s (%s; build:%s; Android %s) %s",
                c_2.e(), c_2.b(), c_2.c(), com.blankj.utilcode.util.f_2.k(), "okhttp/3.11.0");
        // Removing before adding leaves exactly one User-Agent header; the "okhttp/3.11.0" suffix
        // is fixed text.
        Request.Builder builder = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", user_agent);


        // A null or empty token sends no Authorization header.
        if (FisherAPP.loginUser.token != null && FisherAPP.loginUser.token.length() > 0) {
            builder.addHeader("Authorization", "Bearer " + FisherAPP.loginUser.token);
        }
        // For example, an en_US locale gives "en-US", and an empty country gives "en-".
        builder.addHeader("lang", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        Request newRequest = builder
                .build();

        return newRequest;
    }
}
