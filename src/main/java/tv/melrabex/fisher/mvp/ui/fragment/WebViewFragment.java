/*
 * Shows a web page inside the fragment through AgentWeb and ties it to the app's login state.
 * setData stores the URL, then initData builds the web view, registers this fragment as the
 * JavaScript object "wy" and wires pull-to-refresh, scrolling and the return button. The page
 * client records each started URL in mPageUrl, and the bridge methods compare it with mUrl before
 * handing out or accepting the token held in FisherAPP.loginUser. A page that starts on the login
 * address, a fetched request redirected to it, or a confirmed log-off from script finishes every
 * activity and opens WelcomeActivity.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;

import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.helper.ShareHelper;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;

/**
 * Acts as its own refresh listener and as the back handler that FragmentUtils consults.
 */
public class WebViewFragment extends FishBaseFragment implements SwipeRefreshLayout.OnRefreshListener, FragmentUtils.OnBackClickListener {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    protected AgentWeb mAgentWeb;

    /**
     * One client, created with the fragment, performs the requests that the middleware client
     * fetches itself.
     */
    protected OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Empty until setData gives a URL. It is both the first page loaded and the site the bridge
     * answers.
     */
    protected String mUrl = "";
    /**
     * Set through setAnchorHidden. When true, the top bar stays shown on every finished page.
     */
    protected boolean mHideAnchor = false;
    /** The page now in the web view, as its client last saw it start; the bridge runs on another thread. */
    private volatile String mPageUrl;

    /**
     * Shared chrome client that getWebChromeClient hands to AgentWeb. It writes page titles into
     * the action bar.
     */
    private  WebChromeClient mWebChromeClient = new  WebChromeClient() {

        /**
         * 标题处理
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title beginning with "http", for example a bare address, leaves the bar text as it
            // was.
            if (title != null && !title.startsWith("http")) {
                TextView textView = getView().findViewById(R.id.tv_action_bar_title);
                textView.setText(title);
            }
        }

        /**
         * 进度监听
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    /**
     * Asks the server to log the account off. On a reply, it clears the login locally and restarts
     * from the welcome screen.
     */
    private void doLogOff(){
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(getContext());
        appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .logoff()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe((disposable) -> {})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(BaseResponse o) {
                        ToastUtils.showShort(o.getMsg());

                        // The token is emptied both in memory and in Hawk's stored "token", so
                        // neither this run nor the next launch reuses it.
                        FisherAPP.loginUser.token="";
                        Hawk.put("token", "");
                        // All activities close first, so the welcome screen opens with nothing
                        // behind it.
                        ActivityUtils.finishAllActivities();
                        ArmsUtils.startActivity(WelcomeActivity.class);
                    }
                });
    }

    /**
     * No URL is passed here. setData must supply it before initData loads the page.
     */
    public static WebViewFragment newInstance(){
        return new WebViewFragment();
    }

    private void setLocalStorage(){
        mAgentWeb.getWebCreator().getWebView().evaluateJavascript("window.localStorage.getItem('Token');",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null){
                            value = value.replace("\"","");
                        }
                        if (value == null || value.compareTo(FisherAPP.loginUser.token) != 0){
                            String execJS = "window.localStorage.setItem('Token','"+ FisherAPP.loginUser.token+"');";
                            mAgentWeb.getWebCreator().getWebView().evaluateJavascript(execJS,
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            mAgentWeb.getUrlLoader().reload();
                                        }
                                    });
                        };
                    }
                });
    }

    /**
     * Needs the fragment's view to exist, because the web view is placed into its container. The
     * token and language are read once here, so later token changes do not reach these headers.
     * For example, locale en_US gives "en-US", and a locale with no country gives "en-".
     */
    protected void buildAgentWeb(String url) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getView().findViewById(R.id.container), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .additionalHttpHeader("Authorization", "Bearer "+ FisherAPP.loginUser.token)
                .additionalHttpHeader("Accept-language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry())
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Builds a client that fetches each page request itself through OkHttp, so it can add the
     * current token and detect a login redirect.
     */
    @NonNull
    protected MiddlewareWebClientBase getMiddleWareWebClient(){

        return new MiddlewareWebClientBase(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default response is taken first. It is what gets returned when the fetch
                // fails or ends on the login page.
                WebResourceResponse resp = super.shouldInterceptRequest(view, request);
                try{
                    // Copies the page's own headers, then sets Authorization and Accept-language
                    // from values read now, so a token refreshed after build is used.
                    Map<String, String> headers = new HashMap<>(request.getRequestHeaders());
                    headers.put("Authorization", "Bearer "+ FisherAPP.loginUser.token);
                    headers.put("Accept-language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

                    okhttp3.Request okRequest = new Request.Builder()
                        .url(request.getUrl().toString())
                        .method(request.getMethod(), null)
                        .headers(Headers.of(headers))
                        .build();

                    // Runs synchronously. The web view calls shouldInterceptRequest off the main
                    // thread, so this wait does not block the UI.
                    Response okResp = okHttpClient.newCall(okRequest).execute();
                    // OkHttp follows redirects, so this is the address of the last request. A
                    // chain that ends at the login page is caught here.
                    String redirectUrl = okResp.request().url().toString();

                    if (redirectUrl.startsWith("https://www.angler-portal.example/login")) {
                        ActivityUtils.finishAllActivities();
                        ArmsUtils.startActivity(WelcomeActivity.class);
                        return resp;
                    }
                    Headers header = okResp.headers();
                    String mimeType = header.get("Content-Type");

                    // A RefreshToken header from the server replaces the token in memory and in
                    // storage, for later requests.
                    String refreshToken = header.get("RefreshToken");
                    if (refreshToken != null) {
                        FisherAPP.loginUser.token=refreshToken;
                        Hawk.put("token", refreshToken);
                    }

                    resp = new WebResourceResponse(okResp.header(mimeType, "text/html"),
                            okResp.header("utf-8"),
                            okResp.body().byteStream());
                }catch (Exception e){
                    Timber.d(e.getMessage());
                }

                return resp;
            }
        };
    }

    /**
     * The bridge answers only pages of the site that this fragment opened, which gets the token in its headers
     * already; a page navigated to elsewhere gets nothing.
     */
    private boolean pageIsOpenedSite() {
        // Before any page has started, mPageUrl is null. String.valueOf turns it into "null",
        // which parses with no host, so the check fails.
        Uri page = Uri.parse(String.valueOf(mPageUrl));
        Uri opened = Uri.parse(mUrl);
        return page.getHost() != null && page.getHost().equals(opened.getHost())
                && page.getScheme().equals(opened.getScheme()) && page.getPort() == opened.getPort();
    }

    @JavascriptInterface
    public String getToken() {
        // Pages from any other site, and calls made before the first page starts, get an empty
        // string instead of the token.
        return pageIsOpenedSite() ? FisherAPP.loginUser.token : "";
    }

    @Nullable
    protected WebChromeClient getWebChromeClient(){
        return mWebChromeClient;
    }

    @Nullable
    protected WebViewClient getWebViewClient(){
        // Returns a fresh client on each call. It stops the refresh spinner, toggles the top bar
        // and records page starts for the bridge checks.
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked for null because the view binding clears this field on unbind.
                if (null != mSwipeRefreshLayout){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // The bar hides only on a page with no back history while mHideAnchor is false.
                // Once there is history, or when mHideAnchor is true, the bar is shown.
                if (!view.canGoBack() && !mHideAnchor){
                    getView().findViewById(R.id.top_layout).setVisibility(View.GONE);
                }else {
                    getView().findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Stored before the login check, so the bridge already judges script against the
                // new page's site.
                mPageUrl = url;
                // A page start on the login address closes all activities and reopens the welcome
                // screen.
                if (url.startsWith("https://www.angler-portal.example/login")) {
                    ActivityUtils.finishAllActivities();
                    ArmsUtils.startActivity(WelcomeActivity.class);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors are only logged. The web view's default handling still runs through
                // super.
                Log.i(TAG, "onReceivedError: ------->errorCode"+errorCode+":" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError: ");
            }
        };

    }

    /**
     * Must run after setData and after the view exists: the page loads from mUrl into the view's
     * container, and only then is the bridge object added under the name "wy".
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        buildAgentWeb(mUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("wy", this);

        // Replaces the whole user-agent string with the app label and version name. The web view's
        // default agent text is not kept.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(
                "Android Angler APP " + AppUtils.getAppVersionName());

        // Remote debugging of page content is on only in debug builds. The call is guarded because
        // it needs KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }

        WebSettings settings = mAgentWeb.getWebCreator().getWebView().getSettings();
        // DOM storage lets pages use localStorage.
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // The layout calls this inline listener, not the fragment's own onRefresh. Both simply
        // reload the page.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mAgentWeb.getUrlLoader().reload();
                    }
                });

        // Pull-to-refresh may start only while the web view's scrollY is 0.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mAgentWeb.getWebCreator().getWebView().getScrollY() > 0;
            }
        });

        mAgentWeb.getWebCreator().getWebView().setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press while at the top moves the page to scrollY 1. Returning false leaves
                // every touch for the web view to handle.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mAgentWeb.getWebCreator().getWebView().getScrollY() <= 0) {
                    mAgentWeb.getWebCreator().getWebView().scrollTo(0, 1);
                }
                return false;
            }
        });

        getView().findViewById(R.id.btn_action_bar_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside WebViewActivity, the activity's back handling runs. Elsewhere the press
                // only steps back in web history, and does nothing when there is none.
                if (getActivity() instanceof WebViewActivity){
                    ((WebViewActivity)getActivity()).onBackPressed();
                }else  {
                    onBackClick();
                }
            }
        });
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @JavascriptInterface
    public void pangeChanged() {


    }

    /**
     * Called from page script. It shows a confirm dialog with the page's message, and confirming
     * runs doLogOff.
     */
    @JavascriptInterface
    public void logOff(String message){
        DialogHelper.showConfirmDialog(message, getString(R.string.off_out), getString(R.string.cancel), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                doLogOff();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public boolean onBackClick() {
        // True when AgentWeb stepped back in page history. False leaves the back press to the
        // host.
        if (mAgentWeb.back()){
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Forwards destruction to AgentWeb's web lifecycle before the fragment's own. It relies on
        // mAgentWeb, which initData sets.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses the web view along with the fragment. onResume below resumes it before the
        // fragment's own resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Does the same reload as the pull-to-refresh listener set in initData.
        mAgentWeb.getUrlLoader().reload();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @JavascriptInterface
    public void refreshToken(String token) {
        // Script from another site cannot replace the token. The new value stays in memory only;
        // unlike the RefreshToken header, it is not written to Hawk.
        if (pageIsOpenedSite()) {
            FisherAPP.loginUser.token=token;
        }
    }

    /**
     * When true, onPageFinished keeps the top bar visible on every page.
     */
    public void setAnchorHidden(boolean hide){
        mHideAnchor = hide;
    }

    @Override
    public void setData(@Nullable Object data) {
        // A null leaves the earlier URL in place. Any non-null value must be a String or the cast
        // throws. Must be called before initData.
        if (data != null) {
            mUrl = (String)data;
        }
    }

    @JavascriptInterface
    public void startWechatShare(String jsonParams) {
        // Called by page script with a JSON string. title, desc, img and url are required, and a
        // missing one throws inside the try, so no dialog opens.
        Timber.d(jsonParams);
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("desc");
            String thumbPic = jsonObject.getString("img");
            String webpageUrl = jsonObject.getString("url");

            // A "qr" key switches to the dialog that also needs card, bg and path. Without it, the
            // plain web page share dialog is shown.
            if (jsonObject.has("qr")) {
                String qrImage = jsonObject.getString("qr");
                String cardImageUrl = jsonObject.getString("card");
                String posterImageUrl = jsonObject.getString("bg");
                String path = jsonObject.getString("path");
                ShareHelper.showMiniProgramShareDialog(title, content, thumbPic, webpageUrl, cardImageUrl, posterImageUrl, qrImage, path);
            }else {
                ShareHelper.showWebpageShareDialog(title, content, thumbPic, webpageUrl);
            }
        } catch (Exception e) {
            // Bad JSON or a missing key only prints the stack trace.
            e.printStackTrace();
        }
    }
}
