/*
 * Puts four ranking pages, for day, week, month and total, into a ViewPager under a
 * CommonTabLayout. initData creates the pages once, gives each its type, and sets the pager
 * adapter. Two listeners keep the tab and the pager in step: a swipe selects the matching tab, and
 * a tab tap moves the pager. No presenter or component is used, so nothing is injected.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.mvp.model.entity.TabEntity;

public class RankTabFragment extends FishBaseFragment {
    @BindView(R.id.tab_layout)
    CommonTabLayout tab;
    @BindView(R.id.pager)
    ViewPager mainPager;

    /**
     * Index i here must match index i in mFragments. Both lists run day, week, month, total, and
     * getPageTitle depends on that order.
     */
    private int[] tabTitles = new int[]{R.string.rank_day, R.string.rank_week, R.string.rank_month, R.string.rank_total};

    private List<Fragment> mFragments;

    public static RankTabFragment newInstance() {
        return new RankTabFragment();
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_tab, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The pages are built only when mFragments is empty. If the view is built again, the same
        // four fragments are used, with the types they already have.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            RankFragment day = RankFragment.newInstance();
            RankFragment week = RankFragment.newInstance();
            RankFragment month = RankFragment.newInstance();
            RankFragment total = RankFragment.newInstance();
            day.setType("day");
            week.setType("week");
            month.setType("month");
            total.setType("total");
            mFragments.add(day);
            mFragments.add(week);
            mFragments.add(month);
            mFragments.add(total);
        }
        // With the limit at 4, all four pages stay loaded. Switching tabs then does not tear a
        // list down and load it again.
        mainPager.setOffscreenPageLimit(mFragments.size());
        // The pages are this fragment's children, so they live and go with its view.
        mainPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments));
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position outside the tab titles is ignored, so setCurrentTab never gets an
                // index with no tab.
                if (position < 0 || position >= tabTitles.length) {
                    return;
                }
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Builds one tab entry per title, in the same order as the pages, so tab 2 is the
            // month page.
            tabList.add(new TabEntity(getString(tabTitles[i]), 0, 0));
        }
        tab.setTabData(tabList);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which sets the same tab again, so the two
                // stay in step without looping.
                mainPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Reads the outer mFragments and tabTitles instead of its fragments argument. getPageTitle
     * needs the position to be below the title count, which is 4, the same as the page count.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
