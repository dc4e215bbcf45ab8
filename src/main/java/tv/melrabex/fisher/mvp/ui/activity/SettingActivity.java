/*
 * Runs the settings screen: two switches saved in Hawk, a row that shows and clears the cache
 * size, rows that open WebViewActivity on fixed pages, a sign-out row and an update row. initData
 * wires every row and ends by calling requestNewVersion, whose reply is kept in mVersion and shown
 * on the update row. The update click reads that same field, so before a reply arrives it only
 * shows a toast. Sign-out clears the token in memory and in Hawk, signs out of Google and
 * Facebook, finishes the open activities and starts WelcomeActivity.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.hawk.Hawk;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.vector.update_app.UpdateAppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.OkGoUpdateHttpUtil;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;
import tv.melrabex.fisher.mvp.model.entity.Version;

/** 设置页面 */
public class SettingActivity extends BaseActivity {

  @BindView(R.id.view_music) SuperTextView mViewMusic;
  @BindView(R.id.view_vibrator) SuperTextView mViewVibrator;
  @BindView(R.id.view_clean) SuperTextView mViewClean;
  @BindView(R.id.view_logoff) SuperTextView mViewLogoff;
  @BindView(R.id.view_exit) SuperTextView mViewExit;
  @BindView(R.id.view_agreement) SuperTextView mViewAgreement;
  @BindView(R.id.view_privacy) SuperTextView mViewPrivacy;
  @BindView(R.id.view_about) SuperTextView mViewAbout;
  @BindView(R.id.view_update) SuperTextView mViewUpdate;
  @BindView(R.id.version) TextView mViewVersion;

  /**
   * Taken from the app component in setupActivityComponent and given to the version-check
   * subscriber to handle its errors.
   */
  RxErrorHandler mErrorHandler;

  /**
   * Stays null until checkUpdate replies; the update row's click treats null as no information
   * yet.
   */
  private Version mVersion;

  /** 向服务器检测最新版本 */
  private void requestNewVersion() {
    // Runs on the io scheduler with up to 3 retries 2 seconds apart, delivers on the main thread,
    // and is tied to this activity's lifecycle.
    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(SettingActivity.this)
        .repositoryManager()
        .obtainRetrofitService(ApiService.class)
        .checkUpdate(AppUtils.getAppVersionName())
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .doOnSubscribe(disposable -> {})
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {})
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(
            new ErrorHandleSubscriber<Version>(mErrorHandler) {
              @Override
              public void onNext(Version version) {
                mVersion = version;
                // An update value of exactly "No" shows the row in green as up to date. Any other
                // value with a new_version shows that version in orange. When new_version is null,
                // the row keeps its text.
                if (mVersion.update.compareTo("No") == 0) {
                  mViewUpdate.setRightTextColor(getResources().getColor(R.color.green32));
                  mViewUpdate.setRightString(getString(R.string.cmd_no_update));
                } else if (mVersion.new_version != null) {
                  mViewUpdate.setRightTextColor(getResources().getColor(R.color.orange));
                  mViewUpdate.setRightString(String.format(getString(R.string.cmd_new_version_update), mVersion.new_version));
                }
              }
            });
  }

  /** 初始化开关按钮状态 */
  private void setSwitch(SuperTextView view, final String key, String defaultVal) {
    // Only a stored "off" unchecks the switch; any other value checks it. Hawk returns defaultVal
    // for an unset key, so setSwitch(mViewMusic, "music", "on") starts checked on first launch.
    if (Hawk.get(key, defaultVal).compareTo("off") == 0) {
      view.setSwitchIsChecked(false);
    } else {
      view.setSwitchIsChecked(true);
    }
    // The listener is added after the initial state is set, so setting that state does not write
    // back. Each later toggle stores "on" or "off" under the same key.
    view.setSwitchCheckedChangeListener(
        new SuperTextView.OnSwitchCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              Hawk.put(key, "on");
            } else {
              Hawk.put(key, "off");
            }
          }
        });
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_setting;
  }

  @Override
  public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    mErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle(getString(R.string.cmd_setting));
    // 音效开关
    setSwitch(mViewMusic, "music", "on");
    // 震动开关
    setSwitch(mViewVibrator, "vibrate", "on");
    // 清除缓存
    mViewClean.setRightString(FileUtils.getSize(getCacheDir()));
    mViewVersion.setText("V" + AppUtils.getAppVersionName());
    mViewClean.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            // Deletes the cache directory's contents, then measures it again so the row shows the
            // size that remains.
            FileUtils.deleteAllInDir(getCacheDir());
            view.setRightString(FileUtils.getSize(getCacheDir()));
            ToastUtils.showShort(getString(R.string.cmd_clean_success));
          }
        });
    // 注销
    mViewLogoff.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/logoff");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
          }
        });
    // 退出登录
    mViewExit.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            // The in-memory token is cleared first, so the Hawk write below stores the cleared
            // value. Afterwards the open activities are finished and WelcomeActivity is started.
            FisherAPP.loginUser.token = "";
            // 退出Google
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            // A Google sign-in client built from the default sign-in options with email is used to
            // sign out; the task it returns is not awaited.
            builder.requestEmail();
            GoogleSignInOptions gso = builder.build();
            com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(SettingActivity.this, gso).signOut();
            // 退出Facebook
            LoginManager.getInstance().logOut();
            // 清空缓存TOKEN
            Hawk.put("token", FisherAPP.loginUser.token);
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            // 打开欢迎页面
            com.jess.arms.utils.ArmsUtils.startActivity(WelcomeActivity.class);
          }
        });
    // 服务协议
    mViewAgreement.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/agreement");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
          }
        });
    // 隐私条款
    mViewPrivacy.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/privacy");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
          }
        });
    // 关于我们
    mViewAbout.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/about");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
          }
        });
    // 版本更新
    mViewUpdate.setOnSuperTextViewClickListener(
        new SuperTextView.OnSuperTextViewClickListener() {
          @Override
          public void onClickListener(SuperTextView view) {
            // With no reply yet, or with update "No", a toast is shown and no update dialog opens.
            if (mVersion == null) {
              ToastUtils.showShort(getString(R.string.cmd_update_no_info));
              return;
            }
            if (mVersion.update.compareTo("No") == 0) {
              ToastUtils.showShort(getString(R.string.cmd_no_update));
              return;
            }
            // Overwrites the update library's stored ignored version before this manual check. The
            // builder then takes this activity, the OkGo-based HTTP helper and the check URL, and
            // update() performs the request.
            com.vector.update_app.utils.AppUpdateUtils.saveIgnoreVersion(SettingActivity.this, "0.0.0");
            UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
            builder.setActivity(SettingActivity.this);
            builder.setHttpManager(new OkGoUpdateHttpUtil());
            builder.showIgnoreVersion();
            builder.setUpdateUrl(Endpoints.checkUpdateUrl("https://api.demo-site.example/checkupdate"));
            builder.build().update();
          }
        });
    // 检测新版本
    requestNewVersion();
  }
}
