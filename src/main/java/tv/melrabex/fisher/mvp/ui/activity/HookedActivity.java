/*
 * Screen listing the user's catches. Dagger supplies the presenter, adapter and layout manager in
 * setupActivityComponent, and initData wires the list, swipe refresh and load-more. The presenter
 * drives the loading indicator and the empty placeholder through the HookedView callbacks. A pull
 * to refresh calls requestHooked(true); reaching the end of the list calls requestHooked(false).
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
import tv.melrabex.fisher.component.DaggerHookedComponent;
import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.mvp.presenter.HookedPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

/**
 * The user's own catches in a pull-to-refresh list. The presenter loads the first page when the
 * screen is created; an item opens its video, a row's certificate opens the poster.
 */
public class HookedActivity extends BaseActivity<HookedPresenter> implements HookedView, SwipeRefreshLayout.OnRefreshListener {

@BindView(R.id.recyclerView)
RecyclerView mRecyclerView;
@BindView(R.id.refresh_layout)
SwipeRefreshLayout mSwipeRefreshLayout;

/**
 * Injected fields are set during super.onCreate, before initData reads them.
 */
@Inject
RecyclerView.LayoutManager mLayoutManager;
@Inject
HookedAdapter mAdapter;

@Override
public int initView(@Nullable Bundle savedInstanceState) {
	return R.layout.activity_hooked;
}

@Override
public void initData(@Nullable Bundle savedInstanceState) {
	setTitle(getString(R.string.my_hooked));
	mSwipeRefreshLayout.setOnRefreshListener(this);
	// Applies the injected layout manager to the list.
	ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
	mRecyclerView.setAdapter(mAdapter);
	// Passing mRecyclerView lets the adapter watch the list's scrolling and fire load-more at its
	// end.
	mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
		@Override
		public void onLoadMoreRequested() {
			mPresenter.requestHooked(false);
		}
	}, mRecyclerView);
}

@Override
public void setupActivityComponent(@NonNull AppComponent appComponent) {
	DaggerHookedComponent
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
	// Inflated against the list's parent to get layout params, but not attached, because the
	// adapter places it.
	final View view = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
	TextView msgView = view.findViewById(R.id.tv_empty);
	msgView.setText(getString(R.string.my_hooked_empty));
	// Tapping the empty placeholder closes the screen.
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
	// true marks a refresh, as against the false sent by load-more.
	mPresenter.requestHooked(true);
}

@Override
public void showLoading() {
	Timber.tag(TAG).d("showLoading");
	// The null checks cover calls that arrive after onDestroy has unbound the views.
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
