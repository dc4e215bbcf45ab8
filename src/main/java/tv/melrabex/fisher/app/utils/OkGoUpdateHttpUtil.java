/*
 * Implements the update library's HttpManager on one shared OkHttp client. asyncGet turns the
 * params map into query parameters and delivers the body as a string. download streams the body to
 * path/fileName and reports progress as a fraction. Both methods parse the URL first; an
 * unparsable one goes to onError without any request being made.
 */
package tv.melrabex.fisher.app.utils;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP the update check and the update download go through, on OkHttp: GET sends the params
 * in the query, and the download is written to path/fileName with its progress. Answers come
 * back on OkHttp's threads.
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    /**
     * A single client serves every check and download, so connections and dispatcher threads are
     * pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("Bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Each map entry becomes one encoded query parameter, in the map's iteration order; an
        // empty map leaves the URL unchanged.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError("Bad url: " + url);
            return;
        }
        // onBefore runs on the caller's thread before the request is queued, and is skipped when
        // the URL does not parse.
        callback.onBefore();
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(path, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx response reports only its status code, for example "HTTP 404";
                    // try-with-resources still closes the body.
                    if (!response.isSuccessful() || body == null) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    File dir = file.getParentFile();
                    // Missing parent directories are created first; if that fails, no file is
                    // opened or written.
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        callback.onError("Cannot create " + dir);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // The fraction runs from 0 to 1: after 4096 of 16384 bytes it is
                                // 0.25, passed along with the total 16384.
                                callback.onProgress((float) done / total, total);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure while opening, reading or writing deletes the partial file before
                    // onError, so no half-written file stays at path/fileName.
                    file.delete();
                    callback.onError(e.toString());
                    return;
                }
                // Success is reported only after both streams have closed, so the file is complete
                // when onResponse receives it.
                callback.onResponse(file);
            }
        });
    }

    private static void enqueue(Request request, final Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // body.string() reads the whole response into memory; the body is closed on every
                // branch.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        callBack.onResponse(body.string());
                    } else {
                        callBack.onError("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    callBack.onError(e.toString());
                }
            }
        });
    }
}
