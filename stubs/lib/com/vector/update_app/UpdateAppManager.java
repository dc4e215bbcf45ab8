// Stand-in for UpdateApp (com.qianwen:update-app, not served): asks the update URL (GET, with the app's version name
// as "version") through the app's HttpManager; when the JSON answer has "update": "Yes" and its "new_version" is
// not the one the user ignored, shows a dialog with the version, "target_size" and "update_log", and on Update
// downloads "apk_file_url" into the cache directory and hands the file to the package installer. A "constraint":
// true answer can be neither cancelled nor ignored.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.vector.update_app.utils.AppUpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final boolean mShowIgnoreVersion;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mHttpManager = builder.httpManager;
        mUpdateUrl = builder.updateUrl;
        mShowIgnoreVersion = builder.showIgnoreVersion;
    }

    /** Checks for a new version; answers and errors come back on the main thread. */
    public void update() {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUpdateUtils.getVersionName(mActivity));
        mHttpManager.asyncGet(mUpdateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(result);
                    }
                });
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void onAnswer(String result) {
        if (mActivity.isFinishing()) {
            return;
        }
        JSONObject answer;
        try {
            answer = new JSONObject(result);
        } catch (JSONException e) {
            return;
        }
        final String version = answer.optString("new_version");
        if (!"Yes".equals(answer.optString("update"))
                || (mShowIgnoreVersion && AppUpdateUtils.isNeedIgnore(mActivity, version))) {
            return;
        }
        final String apkUrl = answer.optString("apk_file_url");
        boolean constraint = answer.optBoolean("constraint", false);
        StringBuilder message = new StringBuilder();
        if (!answer.optString("target_size").isEmpty()) {
            message.append("Size: ").append(answer.optString("target_size")).append("\n\n");
        }
        message.append(answer.optString("update_log"));
        // The prompt here is a plain AlertDialog, unlike UpdateApp, which shows its own styled
        // dialog fragment.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
                .setTitle("Update to " + version + "?")
                .setMessage(message.toString().trim())
                .setCancelable(!constraint)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download(apkUrl);
                    }
                });
        if (!constraint) {
            dialog.setNegativeButton(android.R.string.cancel, null);
            if (mShowIgnoreVersion) {
                dialog.setNeutralButton("Ignore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AppUpdateUtils.saveIgnoreVersion(mActivity, version);
                    }
                });
            }
        }
        dialog.show();
    }

    private void download(String apkUrl) {
        String name = Uri.parse(apkUrl).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "update.apk";
        }
        // The download's progress is shown in a ProgressDialog over this activity, unlike
        // UpdateApp, which downloads through its own background service with a notification.
        final ProgressDialog progress = new ProgressDialog(mActivity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        progress.setMessage("Downloading " + name);
        mHttpManager.download(apkUrl, mActivity.getCacheDir().getAbsolutePath(), name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.show();
                    }
                });
            }

            @Override
            public void onProgress(final float fraction, long total) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.setProgress((int) (fraction * 100));
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        AppUtils.installApp(file);
                    }
                });
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean showIgnoreVersion;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The dialog offers to ignore the new version, and an ignored version is not offered again. */
        public Builder showIgnoreVersion() {
            showIgnoreVersion = true;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
