/*
 * Shows a paged record list whose kind comes from the "type" extra of the launching intent.
 * initData hands that type to the presenter, picks the title from it, and wires the injected
 * adapter and layout manager into the RecyclerView. Pull-to-refresh calls requestData(true) and
 * reaching the list end calls requestData(false). The presenter drives the spinner through
 * showLoading and hideLoading, and setEmptyView installs the placeholder shown when the list has
 * nothing.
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import javax.inject.Inject;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.component.CoinsComponent;
import tv.melrabex.fisher.component.DaggerCoinsComponent;
import tv.melrabex.fisher.contract.view.CoinsView;
import tv.melrabex.fisher.mvp.presenter.CoinsPresenter;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

public class CoinsActivity extends BaseActivity<CoinsPresenter> implements CoinsView, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  /**
   * Both are set by setupActivityComponent's injection and must be in place before initData uses
   * them.
   */
  @Inject
  CoinsAdapter mAdapter;
  @Inject
  RecyclerView.LayoutManager mLayoutManager;

  /**
   * Registers pull-to-refresh and applies the injected layout manager to the list.
   */
  private void initRecyclerView()
  {
    mSwipeRefreshLayout.setOnRefreshListener(this);
    ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_coins; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    // The "type" extra is required, because compareTo on a missing extra throws. "charge" and
    // "points" select their own titles; any other value, such as the "coins" sent from the charge
    // screen, gets the coin-detail title.
    Intent intent = getActivity().getIntent();
    mPresenter.type = intent.getStringExtra("type");
    if (mPresenter.type.compareTo("charge") == 0) {
      this.setTitle(getString(R.string.record_charge));
    } else if (mPresenter.type.compareTo("points") == 0) {
      this.setTitle(getString(R.string.score));
    } else {
      this.setTitle(getString(R.string.coins_detail));
    }

    initRecyclerView();
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // nothing
      }
    });
    // Reaching the end of the list passes false, while onRefresh passes true.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        mPresenter.requestData(false);
      }
    }, mRecyclerView);
  }

  @Override
  public void onRefresh() {
    mPresenter.requestData(true);
  }

  @Override
  public void setEmptyView() {

    // The parent is passed only for layout parameters; false leaves attaching to the adapter.
    View emptyView = getLayoutInflater().inflate(R.layout.basic_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
    TextView textEmpty = emptyView.findViewById(R.id.text_empty);
    textEmpty.setText(getString(R.string.coins_empty));
    // Tapping the empty placeholder closes this screen.
    emptyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    mAdapter.setEmptyView(emptyView);
  }

  @Override
  public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    CoinsComponent.Builder builder = DaggerCoinsComponent.builder(); //如找不到该类,请编译一下项目
    builder.appComponent(appComponent);
    builder.view(this);
    builder.build().inject(this);
  }

  @Override
  public void showLoading() {
    timber.log.Timber.tag(TAG).d("showLoading");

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
    Preconditions.checkNotNull(message);
    ToastUtils.showShort(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  public void killMyself() {
    finish();
  }

  @Override
  public Activity getActivity() {
    return this;
  }
}
