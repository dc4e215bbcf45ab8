/*
 * Hosts the app's tabbed home screen: it builds the bottom navigation bar, then creates or
 * recovers one fragment per tab and keeps them in mFragments so that a tab position indexes the
 * list directly. Both initBottomBar and initData use the same FisherAPP.isWeChatUnavailable()
 * test, so the shop tab and its web page are added or left out together, and the positions stay
 * aligned. After the pages are set up, initData starts an update check, uploads leftover
 * screen-record files and preloads reward ads. The back key goes first to the current tab's
 * fragment, and only then to a double-press exit check.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.vector.update_app.UpdateAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.OkGoUpdateHttpUtil;
import tv.melrabex.fisher.helper.QiniuUploader;
import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;
import tv.melrabex.fisher.mvp.ui.fragment.HomeFragment;
import tv.melrabex.fisher.mvp.ui.fragment.RankTabFragment;
import tv.melrabex.fisher.mvp.ui.fragment.UserFragment;
import tv.melrabex.fisher.mvp.ui.fragment.WebViewFragment;

public class MainActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always differs by more than 2000 and only shows the toast.
     */
    private long firstTime = 0;

    /**
     * Assigned from the app component in setupActivityComponent.
     */
    RxErrorHandler mErrorHandler;

    @BindView(R.id.bottom_navigation_bar) BottomNavigationBar bottomNavigationBar;

    /**
     * Holds one page per bottom bar item, in the same order as the items, so that bar positions
     * and list indexes match; built once per activity instance.
     */
    private List<Fragment> mFragments;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * initBottomBar runs first because the restore branch below reads
     * bottomNavigationBar.getCurrentSelectedPosition().
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initBottomBar();

        HomeFragment homeFragment;
        RankTabFragment rankTabFragment;
        WebViewFragment webViewFragment;
        UserFragment userFragment;
        // On a fresh start new fragments are created. After recreation the FragmentManager has
        // already restored the old ones, so they are looked up by class instead of being added a
        // second time.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            rankTabFragment = RankTabFragment.newInstance();
            webViewFragment = WebViewFragment.newInstance();
            userFragment = UserFragment.newInstance();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomeFragment) FragmentUtils.findFragment(fm, HomeFragment.class);
            rankTabFragment = (RankTabFragment) FragmentUtils.findFragment(fm, RankTabFragment.class);
            webViewFragment = (WebViewFragment) FragmentUtils.findFragment(fm, WebViewFragment.class);
            userFragment = (UserFragment) FragmentUtils.findFragment(fm, UserFragment.class);
        }

        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(homeFragment);
            mFragments.add(rankTabFragment);
            // Same condition as in initBottomBar. When it is true the list has three pages (home
            // 0, ranking 1, user 2), matching the three bar items.
            if(!FisherAPP.isWeChatUnavailable()) {
                // The channel and the current time are appended to the query, so the URL differs
                // each time the list is built.
                webViewFragment.setData("https://static.streamapp.example/exchange/index.html#/Home?channel="
                        + FisherAPP.channel + "&rand=" + System.currentTimeMillis());
                mFragments.add(webViewFragment);
            }
            mFragments.add(userFragment);

        }

        // Fragments that the FragmentManager already holds are only shown: the selected tab's page.
        if (savedInstanceState == null) {
            // Blankj's add places all pages in fl_main_body, shows index 0 and hides the rest.
            FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_main_body, 0);
        } else {
            FragmentUtils.showHide(bottomNavigationBar.getCurrentSelectedPosition(), mFragments);
        }

        // All three start-up tasks run on every initData call, including after recreation.
        checkUpdate();

        checkUpload();

        // 开始广告加载
        RewardAdHelper.getInstance().loadAds();
    }

    /**
     * Items must all be added before initialise() renders them. Their order defines the positions
     * used to index mFragments.
     */
    private void initBottomBar() {
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_tab_candy, getString(R.string.tab_home)).setActiveColorResource(R.color.common)
                .setInActiveColorResource(R.color.default_text_color));
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_tab_ranking, getString(R.string.tab_ranking)).setActiveColorResource(R.color.common)
                .setInActiveColorResource(R.color.default_text_color));
        if(!FisherAPP.isWeChatUnavailable()) {
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_tab_shop, getString(R.string.tab_shop)).setActiveColorResource(R.color.common)
                    .setInActiveColorResource(R.color.default_text_color));
        }
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_tab_bag, getString(R.string.tab_bag)).setActiveColorResource(R.color.common)
                .setInActiveColorResource(R.color.default_text_color));

        bottomNavigationBar.initialise();

        // switch the visible fragment when a tab is selected
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // position indexes mFragments directly. showHide shows that page and hides the
                // others.
                FragmentUtils.showHide(position, mFragments);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * A null message fails the precondition check before any toast is shown.
     */
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(message);
    }

    private void checkUpdate() {
        // The update request goes through OkGoUpdateHttpUtil, and the URL comes from
        // Endpoints.checkUpdateUrl. showIgnoreVersion lets the user skip the offered version.
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .showIgnoreVersion()
                .setUpdateUrl(Endpoints.checkUpdateUrl("https://api.streamapp.example/checkupdate"))
                .build()
                .update();
    }

    /**
     * Uploads each file found in the screen-record directory, using the file name without its
     * extension as the key, e.g. "clip01.mp4" gives key "clip01", with the logged-in user's
     * qiniutoken. It returns early when no directory path is given and does nothing when the path
     * is not a directory.
     */
    private void checkUpload() {
        String path = QiniuUploader.getScreenRecordDir();
        if (path == null) return;

        if (FileUtils.isDir(path)) {
            List<File> files = FileUtils.listFilesInDir(path);
            for (File file : files) {
                String key = FileUtils.getFileNameNoExtension(file);
                QiniuUploader.uploadVideo(FisherAPP.loginUser.qiniutoken, file.getPath(), key);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // a second back press within 2 seconds exits the app
        if (!FragmentUtils.dispatchBackPress(mFragments.get(bottomNavigationBar.getCurrentSelectedPosition()))) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.showLong(getString(R.string.exit_application));
                firstTime = secondTime;
            } else {
                com.blankj.utilcode.util.AppUtils.exitApp();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
