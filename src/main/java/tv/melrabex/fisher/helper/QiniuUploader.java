/*
 * Uploads images and screen-record videos to Qiniu storage, and finds the local folder for
 * recordings. Every upload goes through one UploadManager built when the class loads. An image
 * first needs a device token from the backend, fetched by uploadImageAfterToken, which calls
 * uploadImage only when the token is non-empty. A video is uploaded with a token the caller
 * already holds. Each upload is stored under a random name, and the local file is deleted when the
 * SDK reports completion.
 */
package tv.melrabex.fisher.helper;

import android.os.Environment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONObject;

import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;
import tv.melrabex.fisher.mvp.model.entity.QiniuToken;

public class QiniuUploader {
    /**
     * Built once, at class load. With no UPLOAD_HOST system property, the SDK picks its zone
     * itself. Otherwise every upload is pinned to a FixedZone holding only that host. Setting the
     * property later has no effect.
     */
    private static final UploadManager uploader = System.getProperty(Endpoints.UPLOAD_HOST) == null ? new UploadManager()
            : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{System.getProperty(Endpoints.UPLOAD_HOST)})).build());

    /**
     * Returns the folder path, ending in a slash, and creates the folder when needed. Returns null
     * when external storage is not mounted or mkdirs fails, so callers must check for null.
     */
    public static String getScreenRecordDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleScreenRecord/";
            File recordFile = new File(recordPath);
            // exists() is tested first because mkdirs returns false for a folder that is already
            // there.
            if (recordFile.exists() || recordFile.mkdirs()) {
                return recordPath;
            }
        }
        return null;
    }

    /**
     * The AppComponent is taken from the current top activity's application context, so this
     * depends on an activity being on top.
     */
    public static void uploadImageAfterToken(File file, int deviceId) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getApplicationContext());
        // The request runs on io, since the subscribeOn nearest the source decides that. The later
        // mainThread subscribeOn only moves the subscribe-time hooks. Errors left after the
        // retries go to the app's rxErrorHandler.
        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .getQiniuToken(deviceId)
                .subscribeOn(Schedulers.io())//在子线程中运行
                .retryWhen(new RetryWithDelay(3, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//下游在主线程中运行
                .doFinally(() -> {})//最后在主线程中执行
                .subscribe(new ErrorHandleSubscriber<QiniuToken>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(QiniuToken qiniuToken) {
                        String token = qiniuToken.qndevicetoken;
                        // A null or empty token stops here: nothing is uploaded and the file is
                        // kept.
                        if (null != token && token.length() > 0) {
                            uploadImage(file, deviceId, qiniuToken.qndevicetoken);
                        }
                    }
                });
    }

    /**
     * The key is 16 random alphanumeric characters plus .jpg, so the original name is dropped. The
     * device id is sent as the x:deviceId custom variable.
     */
    public static void uploadImage(File file, int deviceId, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("x:deviceId", "" + deviceId);
        // The completion callback does not check info, so the local file is deleted after failure
        // as well as after success.
        uploader.put(file, VersionHelper.randomAlphanumeric(16) + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //上传结束后删除本地文件
                        com.blankj.utilcode.util.FileUtils.delete(file);
                    }
                },
                new UploadOptions(params, "image/jpg", false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        timber.log.Timber.d("qiniu upload process" + key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Always false, so a started upload cannot be cancelled from here.
                        return false;
                    }
                })
        );
    }

    /**
     * Same flow as uploadImage, but for a path. The key is 16 random characters plus .mp4,
     * detectId is sent as x:detectId, the MIME type is video/mpeg4, and videoPath is deleted on
     * completion.
     */
    public static void uploadVideo(String token, String videoPath, String detectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("x:detectId", detectId);
        uploader.put(videoPath, VersionHelper.randomAlphanumeric(16) + ".mp4", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //上传结束后删除本地文件
                        com.blankj.utilcode.util.FileUtils.delete(videoPath);
                    }
                },
                new UploadOptions(params, "video/mpeg4", false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        timber.log.Timber.d("qiniu upload process" + key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                })
        );
    }


}
