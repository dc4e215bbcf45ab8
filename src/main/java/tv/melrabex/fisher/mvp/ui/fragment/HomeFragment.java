/*
 * Shows the home list of devices with pull-to-refresh and load-more paging, and hands list events
 * and taps to HomePresenter. setupFragmentComponent injects the adapter, layout manager, error
 * handler and RxPermissions, and initData needs them to be in place. initData sets up the list and
 * its item taps. onFragmentFirstVisible then starts the presenter, turns on load-more and may add
 * a share button to the toolbar. Both refresh and load-more call requestData, and hideLoading ends
 * the refresh spinner.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.DefaultAdapter;
import tv.melrabex.fisher.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.component.HomeComponent;
import tv.melrabex.fisher.mvp.presenter.HomePresenter;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

public class HomeFragment extends FishBaseFragment<HomePresenter> implements HomeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by HomeFragment_ViewBinding from the fragment's layout, and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    DeviceAdapter mAdapter;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    RecyclerView.LayoutManager mLayoutManager;
    @Inject
    RxPermissions mRxPermissions;

    /**
     * Needs mSwipeRefreshLayout and mRecyclerView to be bound and mLayoutManager to be injected,
     * so it runs from initData only.
     */
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public void killMyself() {

    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void hideLoading() {
        timber.log.Timber.tag(TAG).d("hideLoading");
        // The layout field is null before binding and after unbind, so a late hideLoading from the
        // presenter is skipped rather than crashing.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The presenter starts before load-more is switched on, so nothing can call
        // requestData(false) before start.
        mPresenter.start();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks for the next page; onRefresh passes true for a pull-to-refresh
                // reload.
                mPresenter.requestData(false);
            }
        }, mRecyclerView);
        // The back arrow is hidden because this page is a top-level screen with nothing to go back
        // to.
        getView().findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        String shareUrl = FisherAPP.loginUser.shareUrl;

        // A null or empty share URL, such as "", leaves the right toolbar slot untouched, with no
        // label and no click handler.
        if (shareUrl != null && shareUrl.length() > 0) {
            // The right-hand toolbar views are looked up in the host activity, not in this
            // fragment's own view.
            TextView textView = (TextView) getActivity().findViewById(R.id.toolbar_right_text);
            textView.setText(R.string.share_label);
            getActivity().findViewById(R.id.toolbar_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The URL is read again from loginUser when the user taps, so the page that
                    // opens is the one stored at that moment, not the value checked above.
                    intent.putExtra("url", FisherAPP.loginUser.shareUrl);
                    com.jess.arms.utils.ArmsUtils.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.requestData(true);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Both the app component and this view must be given before build, and then inject fills
        // every @Inject field of this fragment.
        HomeComponent.Builder builder = HomeComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title view is in the fragment's own layout, unlike the right-hand toolbar views used
        // in onFragmentFirstVisible.
        TextView textView = (TextView) getView().findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.app_name));
        initRecyclerView();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the adapter position goes to the presenter, which chooses the device and
                // what to do with it.
                mPresenter.goFishing(position);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Called before the superclass's teardown, while mRecyclerView is still set.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
