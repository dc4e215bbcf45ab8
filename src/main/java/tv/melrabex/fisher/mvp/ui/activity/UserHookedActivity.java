/*
 * Lists the catches of the user whose id comes in the launching intent, as a divided
 * pull-to-refresh list that loads further pages as the user scrolls. The component injects the
 * adapter and layout manager. initData stores the uid on the presenter and then wires the list.
 * Refresh and scroll-to-end both call requestHooked, with true on refresh and false for a further
 * page. The empty view shows a no-catch message and closes the screen when tapped.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.component.UserHookedActivityComponentImpl;
import tv.melrabex.fisher.mvp.presenter.UserHookedPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;
import tv.melrabex.fisher.widgets.RecycleViewDivider;

public class UserHookedActivity extends BaseActivity<UserHookedPresenter> implements UserHookedView, SwipeRefreshLayout.OnRefreshListener {

@BindView(R.id.recyclerView)
RecyclerView mRecyclerView;
@BindView(R.id.refresh_layout)
SwipeRefreshLayout mSwipeRefreshLayout;

@Inject
RecyclerView.LayoutManager mLayoutManager;
@Inject
FishedAdapter mAdapter;

@Override
public int initView(@Nullable Bundle savedInstanceState) {
	return R.layout.activity_user_hooked;
}

@Override
public void initData(@Nullable Bundle savedInstanceState) {
	setTitle(getString(R.string.my_hooked));
	// Set before any listener is registered, so requests started by refresh or load-more already
	// see the uid; a missing extra gives 0.
	mPresenter.uid = getIntent().getIntExtra("uid", 0);
	initRecyclerView();
	// Adds a divider drawn in the line colour between rows.
	mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
	mRecyclerView.setAdapter(mAdapter);
	mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
		@Override
		public void onLoadMoreRequested() {
			// Passes false, while onRefresh passes true, so the presenter can tell a further-page
			// request from a reload.
			mPresenter.requestHooked(false);
		}
	}, mRecyclerView);
}

private void initRecyclerView() {
	mSwipeRefreshLayout.setOnRefreshListener(this);
	ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
}

@Override
public void setupActivityComponent(@NonNull AppComponent appComponent) {
	// Builds this screen's component from the app-wide component and this view, then fills the
	// @Inject fields mLayoutManager and mAdapter.
	UserHookedActivityComponentImpl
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
	// The RecyclerView's parent supplies the layout params, while attachToRoot false leaves the
	// view for the adapter to host as its empty view.
	final View view = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
	TextView msgView = view.findViewById(R.id.tv_empty);
	msgView.setText(getString(R.string.no_catch_yet));
	view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	mAdapter.setEmptyView(view);
}

@Override
public void onRefresh() {
	mPresenter.requestHooked(true);
}

@Override
public void showLoading() {
	Timber.tag(TAG).d("showLoading");
	// The null check covers calls made after unbind has cleared the bound view.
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
