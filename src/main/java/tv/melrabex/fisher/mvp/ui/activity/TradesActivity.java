/*
 * Shows the user's play orders as a pull-to-refresh list that loads further pages as the user
 * scrolls. setupActivityComponent fills the injected layout manager and adapter, and initData then
 * wires the bound views to them. Pull-to-refresh and scroll-to-end both call the presenter's
 * requestTrades, with true for a refresh and false for a further page. showLoading, hideLoading
 * and setEmptyView are the TradesView callbacks that let the presenter drive the spinner and the
 * empty state.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import javax.inject.Inject;

import timber.log.Timber;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.component.DaggerTradesComponent;
import tv.melrabex.fisher.mvp.presenter.TradesPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.TradesAdapter;

public class TradesActivity extends BaseActivity<TradesPresenter> implements TradesView, SwipeRefreshLayout.OnRefreshListener {

@BindView(R.id.recyclerView)
RecyclerView mRecyclerView;
@BindView(R.id.refresh_layout)
SwipeRefreshLayout mSwipeRefreshLayout;

@Inject
RecyclerView.LayoutManager mLayoutManager;
@Inject
TradesAdapter mAdapter;

@Override
public int initView(@Nullable Bundle savedInstanceState) {
	return R.layout.activity_trades;
}

@Override
public void initData(@Nullable Bundle savedInstanceState) {
	setTitle(getString(R.string.my_play_orders));
	// Must run before setAdapter and the load-more listener, because it applies mLayoutManager,
	// which setupActivityComponent has already injected.
	initRecyclerView();
	mRecyclerView.setAdapter(mAdapter);
	mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// Clicking a trade item does nothing
		}
	});
	mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
		@Override
		public void onLoadMoreRequested() {
			// Passes false, while onRefresh passes true, so the presenter can tell a scroll-to-end
			// page request from a pull-to-refresh.
			mPresenter.requestTrades(false);
		}
	}, mRecyclerView);
}

private void initRecyclerView() {
	mSwipeRefreshLayout.setOnRefreshListener(this);
	ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
}

@Override
public void setupActivityComponent(@NonNull AppComponent appComponent) {
	// Builds this screen's component from the app-wide component and this view, then fills this
	// activity's @Inject fields, including mLayoutManager and mAdapter.
	DaggerTradesComponent
			.builder()
			.appComponent(appComponent)
			.view(this)
			.build()
			.inject(this);
}

@Override
public Activity getActivity() {
	return this;
}

public void killMyself() {
	finish();
}

@Override
public void launchActivity(@NonNull Intent intent) {
	// Fails fast on a null intent before ArmsUtils starts it.
	Preconditions.checkNotNull(intent);
	ArmsUtils.startActivity(intent);
}

@Override
public void showMessage(@NonNull String message) {
	Preconditions.checkNotNull(message);
	ToastUtils.showShort(message);
}

@Override
public void setEmptyView() {
	// The RecyclerView's parent is passed so the layout params resolve, but attachToRoot is false
	// because the adapter, not that parent, hosts the empty view.
	final View view = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
	TextView msgView = view.findViewById(R.id.tv_empty);
	msgView.setText(getString(R.string.my_trades_empty));
	view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the empty message closes the screen instead of retrying.
			finish();
		}
	});
	mAdapter.setEmptyView(view);
}

@Override
public void onRefresh() {
	mPresenter.requestTrades(true);
}

@Override
public void showLoading() {
	Timber.tag(TAG).d("showLoading");
	// The null check covers calls that arrive after unbind has cleared the bound view.
	if (mSwipeRefreshLayout != null)
		mSwipeRefreshLayout.setRefreshing(true);
}

@Override
public void hideLoading() {
	Timber.tag(TAG).d("hideLoading");
	if (mSwipeRefreshLayout != null)
		mSwipeRefreshLayout.setRefreshing(false);
}
}
