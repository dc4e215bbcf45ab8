/*
 * Shows one ranking list, for one period type, with pull-to-refresh and load-more. The type comes
 * in through setType, is kept in the arguments, and initData copies it into RankPresenter. From
 * then on, the swipe and load-more events call requestRankRecord, with true for a reload and false
 * for the next page.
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

import javax.inject.Inject;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.component.DaggerRankComponent;
import tv.melrabex.fisher.component.RankFragmentComponent;
import tv.melrabex.fisher.mvp.presenter.RankPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;
import tv.melrabex.fisher.widgets.RecycleViewDivider;

/**
 * RankTabFragment creates one of these for each ranking period and sets its type first.
 */
public  class RankFragment extends FishBaseFragment<RankPresenter> implements RankView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by RankFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    RankAdapter mAdapter;
    @Inject
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Must be set through setType before initData runs, which keeps it in the arguments as well.
     * initData copies it into the presenter once, so later changes do not reach it.
     */
    public String type;
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
    }

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public void hideLoading() {
        timber.log.Timber.tag(TAG).d("hideLoading");
        // The refresh layout may be null if the presenter reports after the views were unbound.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        // Messages appear as a snackbar here, while the home and user pages use a toast.
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Starting the presenter is put off until the page is first shown, so pages the user has
        // not opened send no request.
        mPresenter.start();
    }

    @Override
    public void onRefresh() {
        mPresenter.requestRankRecord(true);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // The builder is declared with RankFragmentComponent's Builder type, but
        // DaggerRankComponent creates it. It needs both the app component and the view before
        // build.
        RankFragmentComponent.Builder builder = DaggerRankComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // Adds a divider between rows, coloured with R.color.line.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        mRecyclerView.setAdapter(mAdapter);
        // A page that the system restored has its type only in its arguments.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The type is copied before the load-more listener is set, so each requestRankRecord call
        // already has it.
        mPresenter.type = type;

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.requestRankRecord(false);
            }
        }, mRecyclerView);
    }

    /**
     * Calls setArguments, so it must run before the fragment is added, as RankTabFragment does
     * right after newInstance. For example, setType("week") stores "week" both in the field and
     * under the key "type".
     */
    public void setType(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    public void killMyself() {

    }
}
