package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.local.prefs.PrefsStore;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.i_2;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jess.arms.c.h_2;
import com.vector.update_app.b_2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.OkGoUpdateHttpUtil;
import tv.melrabex.fisher.mvp.model.api.ApiService;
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

  RxErrorHandler mErrorHandler;

  /**
   * This stays null until the version response arrives or if the request fails. The update click
   * checks for that.
   */
  private Version mVersion;

  /** 向服务器检测最新版本 */
  private void requestNewVersion() {
    com.jess.arms.c.a_2.c(SettingActivity.this)
        .h()
        .a(ApiService.class)
        .checkVersion(c_2.e())
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .doOnSubscribe(disposable -> {})
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {})
        .compose(h_2.a(this))
        .subscribe(
            new ErrorHandleSubscriber<Version>(mErrorHandler) {
              @Override
              public void onNext(Version version) {
                mVersion = version;
                // An exact, case-sensitive "No" means up to date. Otherwise the label changes only
                // when new_version is present.
                if (mVersion.update.compareTo("No") == 0) {
                  mViewUpdate.W(getResources().getColor(R.color.green32));
                  mViewUpdate.V(getString(R.string.cmd_no_update));
                } else if (mVersion.new_version != null) {
                  mViewUpdate.W(getResources().getColor(R.color.orange));
                  mViewUpdate.V(String.format(getString(R.string.cmd_new_version_update), mVersion.new_version));
                }
              }
            });
  }

  /** 初始化开关按钮状态 */
  private void setSwitch(SuperTextView view, final String key, String defaultVal) {
    // Only a stored "off" turns the switch off. A missing key uses defaultVal, and any other value
    // shows as on. Toggling always stores "on" or "off".
    if (PrefsStore.get(key, defaultVal).compareTo("off") == 0) {
      view.a0(false);
    } else {
      view.a0(true);
    }
    view.Z(
        new SuperTextView.x() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              PrefsStore.put(key, "on");
            } else {
              PrefsStore.put(key, "off");
            }
          }
        });
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_setting;
  }

  @Override
  public void setupActivityComponent(@NonNull com.jess.arms.a.a.a_2 appComponent) {
    mErrorHandler = appComponent.e();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle(getString(R.string.cmd_setting));
    // 音效开关
    setSwitch(mViewMusic, "music", "on");
    // 震动开关
    setSwitch(mViewVibrator, "vibrate", "on");
    // 清除缓存
    mViewClean.V(i_2.w(getCacheDir()));
    mViewVersion.setText("V" + c_2.e());
    mViewClean.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            i_2.k(getCacheDir());
            view.V(i_2.w(getCacheDir()));
            d0.p(getString(R.string.cmd_clean_success));
          }
        });
    // 注销
    mViewLogoff.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/logoff");
            com.jess.arms.c.a_2.e(intent);
          }
        });
    // 退出登录
    mViewExit.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            // Logout blanks the in-memory token first, then signs out of Google and Facebook.
            FisherAPP.loginUser.token = "";
            // 退出Google
            GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.r_2);
            builder.b();
            GoogleSignInOptions gso = builder.a();
            com.google.android.gms.auth.api.signin.a_2.a(SettingActivity.this, gso).n();
            // 退出Facebook
            LoginManager.e().k();
            // 清空缓存TOKEN
            PrefsStore.put("token", FisherAPP.loginUser.token);
            com.blankj.utilcode.util.a_2.a();
            // 打开欢迎页面
            com.jess.arms.c.a_2.f(WelcomeActivity.class);
          }
        });
    // 服务协议
    mViewAgreement.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/agreement");
            com.jess.arms.c.a_2.e(intent);
          }
        });
    // 隐私条款
    mViewPrivacy.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/privacy");
            com.jess.arms.c.a_2.e(intent);
          }
        });
    // 关于我们
    mViewAbout.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://www.demo-site.example/about");
            com.jess.arms.c.a_2.e(intent);
          }
        });
    // 版本更新
    mViewUpdate.T(
        new SuperTextView.w() {
          @Override
          public void a(SuperTextView view) {
            // Clicks before the version response or after a failed check only show a message.
            if (mVersion == null) {
              d0.p(getString(R.string.cmd_update_no_info));
              return;
            }
            // Same "No" test as in requestNewVersion.
            if (mVersion.update.compareTo("No") == 0) {
              d0.p(getString(R.string.cmd_no_update));
              return;
            }
            com.vector.update_app.e.a_2.t(SettingActivity.this, "0.0.0");
            b_2.c_2 builder = new b_2.c_2();
            builder.q(SettingActivity.this);
            builder.s(new OkGoUpdateHttpUtil());
            builder.v();
            builder.u("https://api.demo-site.example/checkupdate");
            builder.a().f();
          }
        });
    // 检测新版本
    requestNewVersion();
  }
}
