/*
 * Turns a request failure into a short toast. Unknown host, socket timeout and Retrofit HTTP
 * errors each get their own message, and any other throwable gets the generic unknown-error text.
 * The throwable's message is logged at debug level under the "Catch-Error" tag.
 */
package tv.melrabex.fisher.app;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

import timber.log.Timber;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import retrofit2.HttpException;

/**
 * ================================================
 * {@link ResponseErrorListener} 的实现类, 根据异常类型提示错误信息
 * ================================================
 */

public class ResponseErrorHandler implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error")
                .d(t.getMessage());
        String msg = "未知错误";
        if (t instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            msg = getErrorMessage(httpException);
        }
        ToastUtils.showShort(msg);
    }

    /**
     * Maps 500, 404, 403 and 307 to fixed messages. Any other status, say 502, falls back to
     * e.message(), the HTTP reason phrase that Retrofit stores.
     */
    private String getErrorMessage(HttpException e) {
        String msg;
        if (e.code() == 500) {
            msg = "服务器发生错误";
        } else if (e.code() == 404) {
            msg = "请求地址不存在";
        } else if (e.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (e.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = e.message();
        }
        return msg;
    }

}
