// Stand-in for the MVPArms framework (me.jessyan:arms, not served): the OkHttp interceptor that hands requests and
// response bodies to the GlobalHttpHandler.
package com.jess.arms.http.log;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Unlike the MVPArms interceptor, which prints requests and responses according to its Level, this
 * stub logs nothing: Level is declared but never read, and the interceptor only passes requests
 * and text or JSON response bodies to the handler.
 */
public class RequestInterceptor implements Interceptor {
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final GlobalHttpHandler mHandler;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) request = mHandler.onHttpRequestBefore(chain, request);
        Response response = chain.proceed(request);
        if (mHandler == null) return response;
        String bodyString = null;
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            // Reads a copy of the buffered body, so the caller can still consume it.
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Charset charset = body.contentType().charset(StandardCharsets.UTF_8);
            bodyString = source.getBuffer().clone().readString(charset);
        }
        return mHandler.onHttpResultResponse(bodyString, chain, response);
    }

    private static boolean isText(@Nullable MediaType mediaType) {
        return mediaType != null && ("text".equals(mediaType.type()) || isJson(mediaType));
    }

    public static boolean isJson(@Nullable MediaType mediaType) {
        if (mediaType == null) return false;
        return mediaType.subtype().toLowerCase().contains("json");
    }
}
