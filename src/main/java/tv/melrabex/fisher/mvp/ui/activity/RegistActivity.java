/*
 * Runs a phone-number sign-in screen with a mobile field, a digits-only password field, clear and
 * show-password icons, a countdown code button and a login button that sends the credentials along
 * with device details. initData wires every listener and a SoftKeyboardWatcher. getLoginParam
 * builds the device map, which phoneLogin extends with username and pwd before calling
 * ApiService.loginByPassword. A reply carrying a token is kept through
 * WelcomeActivity.keepSession, MainActivity is started and ActivityUtils.finishAllActivities is
 * called. While the keyboard is open, the form body slides up and the logo shrinks, and both
 * return when it closes.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.white.countdownbutton.CountDownButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.Login;
import tv.melrabex.fisher.widgets.DrawableTextView;
import tv.melrabex.fisher.widgets.SoftKeyboardWatcher;

/**
 * 注册，登录界面
 */
public class RegistActivity extends BaseActivity
    implements View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {

  @BindView(R.id.et_mobile) EditText et_mobile;
  @BindView(R.id.et_password) EditText et_password;
  @BindView(R.id.iv_clean_phone) ImageView iv_clean_phone;
  @BindView(R.id.clean_password) ImageView clean_password;
  @BindView(R.id.iv_show_pwd) ImageView iv_show_pwd;
  @BindView(R.id.btn_login) Button btn_login;
  @BindView(R.id.body) View body;
  @BindView(R.id.logo) DrawableTextView logo;
  @BindView(R.id.btn_captcha) CountDownButton btn_captcha;

  /**
   * Taken from the app component in setupActivityComponent and given to the login subscriber,
   * which routes failed requests to it, so phoneLogin needs it set first.
   */
  RxErrorHandler mErrorHandler;

  /**
   * Created in initData on the content root and detached in onDestroy; its open and close
   * callbacks drive the body and logo animations.
   */
  private SoftKeyboardWatcher keyboardWatcher;
  /**
   * Display height in pixels, read in initData; onSoftKeyboardOpened measures the free space below
   * the form against it, so it stays 0 until initData runs.
   */
  private int screenHeight = 0; // 屏幕高度
  /**
   * Used as the end scale of zoomIn and the start scale of zoomOut, so the two animations mirror
   * each other.
   */
  private float scale = 0.80f; // logo缩放比例
  /**
   * Tracks which transformation iv_show_pwd last applied: false means masked, and each tap flips
   * it.
   */
  private boolean passwordVisible = false; // 密码明文按钮

  /**
   * Builds a fresh map on each call. If any device lookup throws, the catch keeps the entries
   * already put, so the map can come back partial instead of the login being stopped; "token" is
   * put as an empty string.
   */
  private Map<String, String> getLoginParam() {
    Map<String, String> data = new HashMap<>();
    try {
      data.put("version", AppUtils.getAppVersionName());
      data.put("channel", FisherAPP.channel);
      data.put("platform", "Android");
      data.put("device", DeviceUtils.getModel());
      data.put("deviceid", DeviceUtils.getAndroidID());
      data.put("mac", DeviceUtils.getMacAddress());
      data.put("osversion", DeviceUtils.getSDKVersionName());
      // Any result other than NetworkUtils.isMobileData() being true is reported as "wifi".
      data.put("nettype", NetworkUtils.isMobileData() ? "cellular" : "wifi");
      data.put("devicename", DeviceUtils.getManufacturer());
      // Width and height are joined with an asterisk, e.g. 1080 and 2340 give "1080*2340".
      data.put("pixel", com.blankj.utilcode.util.ScreenUtils.getScreenWidth() + "*" + com.blankj.utilcode.util.ScreenUtils.getScreenHeight());
      data.put("system", "Android");
      data.put("token", "");
      data.put("sim", com.blankj.utilcode.util.PhoneUtils.getSimOperatorName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }

  /**
   * Routes the clear and eye icons to onClick, keeps each clear icon shown only while its field
   * has text, limits the password field to digits, and sets the login and code-button handlers.
   */
  private void initListener() {
    // 删除手机号文本
    iv_clean_phone.setOnClickListener(this);
    // 删除密码文本
    clean_password.setOnClickListener(this);
    // 显示/隐藏密码
    iv_show_pwd.setOnClickListener(this);

    et_mobile.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Visibility is only set to VISIBLE when it is currently GONE, so later keystrokes
            // leave it alone; an empty field hides the icon.
            if (!TextUtils.isEmpty(s) && iv_clean_phone.getVisibility() == View.GONE) {
              iv_clean_phone.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(s)) {
              iv_clean_phone.setVisibility(View.GONE);
            }
          }
        });

    et_password.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && clean_password.getVisibility() == View.GONE) {
              clean_password.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(s)) {
              clean_password.setVisibility(View.GONE);
            }

            // Empty text needs no check, and this also ends the re-entry caused by the delete
            // below.
            if (s.toString().isEmpty()) return;
            // Any non-digit removes the last character. Editing s runs this watcher again, so
            // typed "12a" becomes "12", which passes and stops there. The cursor is then put back
            // at the end.
            if (!s.toString().matches("[0-9]+")) {
              String temp = s.toString();
              ToastUtils.showShort("请输入密码");
              s.delete(temp.length() - 1, temp.length());
              et_password.setSelection(s.length()); // 设置新的光标所在位置
            }
          }
        });

    // 登录
    btn_login.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Checks run in order, and the first short field stops the login: the mobile needs at
            // least 11 characters and the password at least 6. For example, an 11-digit number
            // with a 5-digit password only gets a toast.
            if (et_mobile.getText().toString().length() < 11) {
              ToastUtils.showShort("请输入手机号");
            } else if (et_password.getText().toString().length() < 6) {
              ToastUtils.showShort("请输入验证码");
            } else if (et_password.getText().toString().length() < 6) {
              ToastUtils.showShort("请输入密码");
            } else {
              phoneLogin(et_mobile.getText().toString(), et_password.getText().toString());
            }
          }
        });

    // 发送验证码
    btn_captcha.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only a number of exactly 11 characters lets the CountDownButton start counting; any
            // other length turns the countdown off for this tap. Otherwise the handler only shows
            // a toast.
            if (et_mobile.getText().toString().length() == 11) {
              btn_captcha.setEnableCountDown(true);
              ToastUtils.showShort("短信已发送");
            } else {
              btn_captcha.setEnableCountDown(false);
              ToastUtils.showShort("请输入正确的手机号");
            }
          }
        });
  }

  /**
   * Shows a spinner the user cannot cancel, then sends the device map with username and pwd added.
   * doFinally closes the spinner whether the call succeeds, fails or is disposed.
   */
  private void phoneLogin(String mobileNumber, String pwd) {
    KProgressHUD hud = KProgressHUD.create(this);
    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    hud.setLabel("正在登录");
    hud.setCancellable(false);
    hud.setAnimationSpeed(2);
    hud.setDimAmount(0.5f);
    hud.show();
    Map<String, String> map = getLoginParam();
    map.put("username", mobileNumber);
    map.put("pwd", pwd);
    // The request runs on the io scheduler and results arrive on the main thread. RetryWithDelay
    // retries a failed call up to 3 times, 2 seconds apart, and bindToLifecycle ties the
    // subscription to this activity's lifecycle.
    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(RegistActivity.this)
        .repositoryManager()
        .obtainRetrofitService(ApiService.class)
        .loginByPassword(map)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .doOnSubscribe(disposable -> {})
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {
              hud.dismiss();
            })
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(
            new ErrorHandleSubscriber<Login>(mErrorHandler) {
              @Override
              public void onNext(Login login) {
                // A reply without a token does nothing here, and the spinner still closes through
                // doFinally. With a token, the session is stored before MainActivity starts, and
                // then the tracked activities are finished.
                if (login.token != null) {
                  WelcomeActivity.keepSession(login);
                  Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                  startActivity(intent);
                  RegistActivity.this.overridePendingTransition(
                      R.anim.anim_slide_in_bottom, R.anim.anim_slide_out_bottom);
                  hud.dismiss();
                  ActivityUtils.finishAllActivities();
                }
              }
            });
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_regist;
  }

  @Override
  public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    mErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Screen height is read before the keyboard watcher exists, because onSoftKeyboardOpened needs
    // it.
    screenHeight = getResources().getDisplayMetrics().heightPixels;
    findViewById(R.id.back).setOnClickListener(this);
    initListener();

    // The caller passes the heading in the "title" extra; if the extra is absent, getStringExtra
    // returns null.
    logo.setText(getIntent().getStringExtra("title"));

    // Watches the root content view, so keyboard open and close events reach this activity until
    // onDestroy removes it.
    keyboardWatcher = new SoftKeyboardWatcher(findViewById(android.R.id.content));
    keyboardWatcher.addListener(this);
  }

  @Override
  public void onClick(View v) {
    // Handles the back view and the three icons registered in initData and initListener; any other
    // id falls through.
    switch (v.getId()) {
      case R.id.back:
        this.finish();
        break;

      case R.id.iv_clean_phone:
        et_mobile.setText("");
        break;

      case R.id.clean_password:
        et_password.setText("");
        break;

      case R.id.iv_show_pwd:
        if (passwordVisible) {
          // 切换为密码暗文状态
          et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
          // 换成闭眼图标
          iv_show_pwd.setImageResource(R.mipmap.pass_close);
          passwordVisible = false;
        } else {
          // 切换为密码明文状态
          et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          // 换成睁眼图标
          iv_show_pwd.setImageResource(R.mipmap.pass_open);
          passwordVisible = true;
        }
        // 变换密码显示后光标仍处于最后
        String pwdText = et_password.getText().toString();
        if (!TextUtils.isEmpty(pwdText)) {
          et_password.setSelection(pwdText.length());
        }
        break;

      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches this activity from the watcher, so no keyboard callback reaches it after
    // destruction.
    keyboardWatcher.removeListener(this);
  }

  @Override
  public void onSoftKeyboardClosed() {
    // Animates the body from its current shift back to 0 over 300 ms, then restores the logo.
    ObjectAnimator objectAnimator =
        ObjectAnimator.ofFloat(body, "translationY", body.getTranslationY(), 0);
    objectAnimator.setDuration(300);
    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    objectAnimator.start();
    zoomOut(logo);
  }

  @Override
  public void onSoftKeyboardOpened(int keyboardHeight) {
    int[] location = new int[2];
    body.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    // Measures the space left below the form. For example, screenHeight 2000 with the body top at
    // 1000 and height 800 leaves 200 px. A 700 px keyboard exceeds that, so the body and logo move
    // up by 500. A keyboard no taller than the gap leaves the layout alone.
    int remainHeight = screenHeight - (y + body.getHeight());
    if (keyboardHeight > remainHeight) {
      ObjectAnimator objectAnimator =
          ObjectAnimator.ofFloat(body, "translationY", 0, -(keyboardHeight - remainHeight));
      objectAnimator.setDuration(300);
      objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      objectAnimator.start();
      zoomIn(logo, (keyboardHeight - remainHeight));
    }
  }

  /** 向上移动并缩小logo */
  public void zoomIn(View view, float dist) {
    // The pivot sits at the bottom centre, so shrinking to scale keeps the logo's bottom edge in
    // place while the logo rises by dist. The translation and both scales run together for 300 ms.
    view.setPivotY(view.getHeight());
    view.setPivotX(view.getWidth() / 2);
    AnimatorSet mAnimatorSet = new AnimatorSet();
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, -dist);
    mAnimatorSet.play(mAnimator).with(scaleX).with(scaleY);
    mAnimatorSet.setDuration(300);
    mAnimatorSet.start();
  }

  /** 将logo复位并还原大小 */
  public void zoomOut(View view) {
    // If the logo has no translation, zoomIn has nothing to undo, and the scale is left as it is.
    float dist = view.getTranslationY();
    if (dist == 0) return;
    view.setPivotY(view.getHeight());
    view.setPivotX(view.getWidth() / 2);
    AnimatorSet mAnimatorSet = new AnimatorSet();
    // Starts from the shared scale and the current offset, reversing zoomIn over the same 300 ms.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", dist, 0f);
    mAnimatorSet.play(mAnimator).with(scaleX).with(scaleY);
    mAnimatorSet.setDuration(300);
    mAnimatorSet.start();
  }
}
