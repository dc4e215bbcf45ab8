/*
 * Shows a device's fishing records in a pull-to-refresh list backed by an injected FishedAdapter
 * and layout manager, with FishRecordPresenter doing the loading. setupFragmentComponent injects
 * the presenter, adapter and layout manager; initData then wires the list, divider and load-more
 * listener and copies the host activity's deviceId extra into the presenter. The first time the
 * fragment becomes visible the presenter is started; after that the swipe gesture and load-more
 * callbacks ask it for records, and it reports progress back through showLoading and hideLoading.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;

import javax.inject.Inject;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.component.FishRecordComponent;
import tv.melrabex.fisher.mvp.presenter.FishRecordPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;
import tv.melrabex.fisher.widgets.RecycleViewDivider;

public class FishRecordFragment extends FishBaseFragment<FishRecordPresenter> implements FishRecordView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Inject
    RecyclerView.LayoutManager mLayoutManager;
    @Inject
    FishedAdapter mAdapter;

    /**
     * Needs the views bound and mLayoutManager injected; registering this fragment as the refresh
     * listener is what routes swipes to onRefresh.
     */
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
    }

    public static FishRecordFragment newInstance() {
        return new FishRecordFragment();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        timber.log.Timber.tag(TAG).d("showLoading");
        // The null check covers calls that arrive after the view binding has been unbound, which
        // sets this field to null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        timber.log.Timber.tag(TAG).d("hideLoading");
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    public void killMyself() {
    }


    @Override
    protected void onFragmentFirstVisible() {
        // The presenter relies on mDeviceId, which initData copies from the activity intent.
        mPresenter.start();
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        FishRecordComponent.Builder builder = FishRecordComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fish_record, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        mRecyclerView.setAdapter(mAdapter);

        // The device id comes from the host activity's intent, not from fragment arguments;
        // without a deviceId extra the presenter gets null.
        Intent intent = getActivity().getIntent();
        mPresenter.mDeviceId = intent.getStringExtra("deviceId");

        // Reaching the end of the list requests records with false, while the swipe gesture in
        // onRefresh passes true.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.requestFishRecord(false);
            }
        },mRecyclerView);

    }

    @Override
    public void onRefresh() {
        mPresenter.requestFishRecord(true);
    }
}
