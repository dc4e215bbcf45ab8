/*
 * Shows two record pages, fish and feed, in a ViewPager under a CommonTabLayout and keeps the two
 * in step. initData builds the fragment list once and hands it to an adapter that reads the
 * activity's mFragments and tabTitles. It then wires page changes to select the matching tab and
 * tab taps to move the pager. The back icon simply delegates to onBackPressed.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.model.entity.TabEntity;
import tv.melrabex.fisher.mvp.ui.fragment.FeedRecordFragment;
import tv.melrabex.fisher.mvp.ui.fragment.FishRecordFragment;

public class DeviceRecordActivity extends BaseActivity {

    @BindView(R.id.tab) CommonTabLayout tab;
    @BindView(R.id.mainPager) ViewPager mainPager;
    /**
     * Title resources by page position. Their order and length must match mFragments, because
     * getPageTitle and the tab data both index this array by the same position.
     */
    private int[] tabTitles = new int[]{R.string.fish_foodlog, R.string.foodlog};

    private List<Fragment> mFragments;

    /**
     * Serves pages straight from the activity's mFragments, so that list must be filled before the
     * adapter is set.
     */
    private class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

        }
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ico_back).setOnClickListener( v -> {
            this.goBack(v);
        });
        // The null check keeps a second initData call from adding a duplicate pair of fragments.
        if(mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(FishRecordFragment.newInstance());
            mFragments.add(FeedRecordFragment.newInstance());
        }
        // With a limit equal to the page count (2), both fragments stay created while the user
        // swipes between them.
        mainPager.setOffscreenPageLimit(mFragments.size());
        mainPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager(),mFragments));
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Ignores positions that have no tab, for example any index outside 0 to 1 with
                // the two titles.
                if(position < 0 || position >= tabTitles.length) return;
                tab.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(getString(tabTitles[i]), 0, 0));
        }
        // Tabs take the same titles in the same order as the pages, so tab index i and page index
        // i refer to the same record.
        tab.setTabData(tabEntities);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mainPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void goBack(View v) {
        this.onBackPressed();
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }
}
