/*
 * Drives the app's entry screen. initData starts the slogan animation, wires every login button,
 * asks the server which login modes to show, and then either posts the login panel after the
 * splash or tries an auto-login with the stored token. Each login path ends in login(): Facebook
 * and Google go through globalLogin, WeChat through the "wechat_login" event. A login that returns
 * a token goes to keepSession and then openMain. Each request goes through onMain, which sends it
 * on an IO thread, retries it, answers on the main thread and stops with the activity. Each answer
 * then reaches an ErrorHandleSubscriber that shares mErrorHandler.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.refactor.library.SmoothCheckBox;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.hanks.htextview.fade.FadeTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.Login;
import tv.melrabex.fisher.mvp.model.entity.LoginMode;
import tv.melrabex.fisher.mvp.model.entity.UserResp;

/**
 * The launcher: a splash with the logo and the slogan, then the login panel. WeChat's button shows
 * where WeChat is available, Facebook's and Google's where it is not; the phone login shows when
 * /user/loginMode asks for it. A stored token skips the panel: the user is loaded and MainActivity
 * opens. No login starts before the agreement is checked.
 */
public class WelcomeActivity extends BaseActivity<IPresenter> {
    /**
     * How long the splash shows before the login panel comes up.
     */
    static final long SPLASH_MILLIS = 1500;
    /**
     * The request code that marks a Google sign-in result in onActivityResult. Results with other
     * codes go only to Facebook's callbackManager.
     */
    static final int RC_GOOGLE_SIGN_IN = 9001;
    static final String AGREEMENT_URL = "https://www.demo-site.example/agreement";

    FancyButton loginButton;
    FancyButton fbLoginButton;
    FancyButton ggLoginButton;
    TextView phoneLoginView;
    SmoothCheckBox mInfoCheck;
    TextView infoView;
    View mBottomView;
    VideoView mVideoView;
    ImageView mLogoView;
    FadeTextView mSloganView;
    ImageView mBrandView;

    RxErrorHandler mErrorHandler;
    /**
     * Registered with LoginManager in initLogins and fed every activity result, so that Facebook's
     * login result reaches the registered FacebookCallback.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Shared by every ErrorHandleSubscriber in this class, so request failures are reported in
        // one place.
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mSloganView.animateText(getString(R.string.welcome_slogan));
        initLogins();
        // Runs in both branches below, so the phone login's visibility follows the server even
        // when auto-login later brings the panel up.
        requestLoginMode();
        // The "token" key is written by keepSession. The empty default means no kept session,
        // which sends the user to the panel after the splash.
        String token = Hawk.get("token", "");
        if (TextUtils.isEmpty(token)) {
            // Posting on mBottomView runs showLoginPanel on the main thread after SPLASH_MILLIS,
            // which is 1500 ms.
            mBottomView.postDelayed(this::showLoginPanel, SPLASH_MILLIS);
        } else {
            autoLogin(token);
        }
    }

    private void showLoginPanel() {
        // Reached from the delayed post and from both auto-login fallbacks. A null mBottomView
        // stops it before any button is touched.
        if (mBottomView == null) return;
        // Exactly one group shows: either the WeChat button alone, or the Facebook and Google
        // buttons together.
        boolean weChatUnavailable = FisherAPP.isWeChatUnavailable();
        loginButton.setVisibility(weChatUnavailable ? View.GONE : View.VISIBLE);
        fbLoginButton.setVisibility(weChatUnavailable ? View.VISIBLE : View.GONE);
        ggLoginButton.setVisibility(weChatUnavailable ? View.VISIBLE : View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
    }

    private void initLogins() {
        // The agreement page opens without the checkbox check, so it can be read before agreeing.
        infoView.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", AGREEMENT_URL);
            startActivity(intent);
        });
        phoneLoginView.setOnClickListener(v -> {
            // agreed() shows the "agree first" toast and returns false while the box is unchecked,
            // so nothing starts.
            if (!agreed()) return;
            Intent intent = new Intent(this, RegistActivity.class);
            intent.putExtra("title", getString(R.string.login_phone));
            startActivity(intent);
        });
        loginButton.setOnClickListener(v -> {
            if (!agreed()) return;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fisher_login";
            // WeChat's answer comes back through WXEntryActivity. A granted login arrives here as
            // the "wechat_login" event in onWechatLogin.
            FisherAPP.wxApi.sendReq(req);
        });
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                Profile profile = Profile.getCurrentProfile();
                // Profile.getCurrentProfile() can be null, so the name is sent as null. Facebook
                // sends no email. part() turns both into empty text.
                globalLogin("facebook", token.getUserId(), profile == null ? null : profile.getName(), token.getToken(), null);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                // onCancel does nothing. Only an error shows its message.
                ToastUtils.showShort(e.getMessage());
            }
        });
        fbLoginButton.setOnClickListener(v -> {
            if (!agreed()) return;
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        });
        ggLoginButton.setOnClickListener(v -> {
            if (!agreed()) return;
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), RC_GOOGLE_SIGN_IN);
        });
    }

    private boolean agreed() {
        if (!mInfoCheck.isChecked()) ToastUtils.showShort(R.string.login_agreement_first);
        // Returns the box's state. The toast above shows only when it is false.
        return mInfoCheck.isChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's callbackManager first, because the Facebook login also
        // returns through onActivityResult. Only RC_GOOGLE_SIGN_IN continues to the Google
        // handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_GOOGLE_SIGN_IN) return;
        try {
            // getResult throws ApiException when sign-in fails or is cancelled. That case is only
            // logged with its status code, and the panel stays as it is.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            globalLogin("google", account.getId(), account.getDisplayName(), account.getIdToken(), account.getEmail());
        } catch (ApiException e) {
            Timber.tag(TAG).w("Google sign-in failed: %d", e.getStatusCode());
        }
    }

    /**
     * WXEntryActivity hands over the code of a granted WeChat login.
     */
    @Subscriber(tag = "wechat_login")
    public void onWechatLogin(String code) {
        Map<String, RequestBody> param = new HashMap<>();
        // The code goes as a text/plain part, like every parameter made by part().
        param.put("code", part(code));
        login(api().loginWx(param));
    }

    private void globalLogin(String type, String id, String name, String token, String email) {
        Map<String, RequestBody> param = new HashMap<>();
        param.put("type", part(type));
        param.put("id", part(id));
        param.put("name", part(name));
        param.put("token", part(token));
        param.put("email", part(email));
        login(api().loginGlobal(param, new ArrayList<>()));
    }

    private static RequestBody part(String value) {
        // A null value becomes empty text, so every named part is always present in the request.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private ApiService api() {
        return ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ApiService.class);
    }

    private <T> Observable<T> onMain(Observable<T> request) {
        // Subscribes on the IO scheduler and retries a failed request through RetryWithDelay(3,
        // 2). It then delivers on the main thread and is bound to this activity's lifecycle, so no
        // answer reaches a finished screen.
        return request.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this));
    }

    /**
     * A login with a token becomes the session: FisherAPP.loginUser, the stored "token" and the
     * stored "login", from which the next start's auto-login begins.
     */
    public static void keepSession(Login login) {
        // Static, so a session can be kept without a WelcomeActivity. The two Hawk values are what
        // initData and autoLogin read on the next start.
        FisherAPP.loginUser = login;
        Hawk.put("token", login.token);
        Hawk.put("login", login);
    }

    private void login(Observable<Login> request) {
        onMain(request).subscribe(new ErrorHandleSubscriber<Login>(mErrorHandler) {
            @Override
            public void onNext(Login login) {
                // A Login without a token keeps nothing and leaves the user on the panel, with no
                // message.
                if (login.token != null) {
                    keepSession(login);
                    openMain();
                }
            }
        });
    }

    private void autoLogin(String token) {
        // What the last login answered, with the token that RefreshToken kept current.
        FisherAPP.loginUser = Hawk.get("login", new Login());
        FisherAPP.loginUser.token = token;
        onMain(api().getUser()).subscribe(new ErrorHandleSubscriber<UserResp>(mErrorHandler) {
            @Override
            public void onNext(UserResp userResp) {
                // An expired token (4100) comes without a user and leaves the login panel up.
                if (userResp.user != null) {
                    // Only the user part is replaced. Everything else in the stored login is kept.
                    FisherAPP.loginUser.user = userResp.user;
                    openMain();
                } else {
                    showLoginPanel();
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError lets the shared handler report the failure. The panel then shows
                // so the user can log in by hand.
                super.onError(t);
                showLoginPanel();
            }
        });
    }

    private void requestLoginMode() {
        onMain(api().getLoginMode(FisherAPP.channel, AppUtils.getAppVersionName())).subscribe(new ErrorHandleSubscriber<LoginMode>(mErrorHandler) {
            @Override
            public void onNext(LoginMode mode) {
                // Set only when the answer arrives. If the request fails, the view keeps the
                // visibility it has in the layout.
                phoneLoginView.setVisibility(mode.usePhone || mode.inReview ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_slide_out_bottom);
        // finish() removes the welcome screen, so going back from MainActivity does not return to
        // it.
        finish();
    }
}
