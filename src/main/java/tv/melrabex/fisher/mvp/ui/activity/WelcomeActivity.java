package tv.melrabex.fisher.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.refactor.library.SmoothCheckBox;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.hanks.htextview.fade.FadeTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;

/**
 * The launcher: a splash with the logo and the slogan, then the login panel. WeChat's button shows
 * where WeChat is available, Facebook's and Google's where it is not.
 */
public class WelcomeActivity extends BaseActivity<IPresenter> {
    /**
     * How long the splash shows before the login panel comes up.
     */
    static final long SPLASH_MILLIS = 1500;

    FancyButton loginButton;
    FancyButton fbLoginButton;
    FancyButton ggLoginButton;
    TextView phoneLoginView;
    SmoothCheckBox mInfoCheck;
    TextView infoView;
    View mBottomView;
    VideoView mVideoView;
    ImageView mLogoView;
    FadeTextView mTextView1;
    ImageView mBrandView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTextView1.animateText(getString(R.string.welcome_slogan));
        mBottomView.postDelayed(this::showLoginPanel, SPLASH_MILLIS);
    }

    private void showLoginPanel() {
        if (mBottomView == null) return;
        boolean weChatUnavailable = FisherAPP.isWeChatUnavailable();
        loginButton.setVisibility(weChatUnavailable ? View.GONE : View.VISIBLE);
        fbLoginButton.setVisibility(weChatUnavailable ? View.VISIBLE : View.GONE);
        ggLoginButton.setVisibility(weChatUnavailable ? View.VISIBLE : View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
    }
}
