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
import com.jess.arms.base.DefaultAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.base.FishBaseFragment;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.component.UserFragmentComponent;
import tv.melrabex.fisher.component.UserFragmentComponentImpl;
import tv.melrabex.fisher.mvp.model.entity.Menu;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.presenter.UserPresenter;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;
import tv.melrabex.fisher.mvp.ui.activity.CoinsActivity;
import tv.melrabex.fisher.mvp.ui.activity.EditUserActivity;
import tv.melrabex.fisher.mvp.ui.activity.SettingActivity;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

/**
 * User screen: a header with name, avatar, coins and points, followed by a menu list.
 */
public class UserFragment extends FishBaseFragment<UserPresenter> implements UserView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(2131231215)
    RecyclerView mRecyclerView;
    @BindView(2131231216)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserAdapter mAdapter;
    @Inject
    RecyclerView.LayoutManager mLayoutManager;
    @Inject
    RxPermissions mRxPermissions;

    View mDiagonalView;
    TextView mUsernameView, mCoinsView, mPointsView;
    CircleImageView mAvatarView;

    /**
     * Without WeChat, tapping coins opens CoinsActivity for "coins" instead of ChargeActivity, the
     * same condition that trims the menu in initData.
     */
    private void onCoinsClick(View v) {
        boolean weChatUnavailable = FisherAPP.isWeChatUnavailable();
        if (weChatUnavailable) {
            Intent forecast = new Intent(getActivity(), CoinsActivity.class);
            forecast.putExtra("type", "coins");
            com.jess.arms.utils.ArmsUtils.startActivity(forecast);
        } else {
            com.jess.arms.utils.ArmsUtils.startActivity(ChargeActivity.class);
        }
    }

    /**
     * Points always open CoinsActivity, with type "points".
     */
    private void onPointsClick(View v) {
        Intent forecast = new Intent(getActivity(), CoinsActivity.class);
        forecast.putExtra("type", "points");
        com.jess.arms.utils.ArmsUtils.startActivity(forecast);
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    public void killMyself() {

    }

    /**
     * Event bus handler for the tag "update_user". The int argument is ignored; the data comes
     * from FisherAPP.loginUser. It needs the header views created in initData.
     */
    @Subscriber(tag = "update_user")
    public void updateUserInfo(int i) {
        User user = FisherAPP.loginUser.user;
        mUsernameView.setText(user.nickname);
        ImageLoader.loadImage(mAvatarView, user.headimgurl);
        // Appending "" passes text to setText; a bare int would be read as a string resource id.
        mCoinsView.setText(user.amount + "");
        mPointsView.setText(user.points + "");
    }

    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void hideLoading() {
        timber.log.Timber.tag(TAG).d("hideLoading");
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

    /**
     * Filled in initData. The last three entries exist only when WeChat is available.
     */
    private List<Menu> menus = new ArrayList<>();

    @Override
    protected void onFragmentFirstVisible() {
        mPresenter.start();
    }

    @Override
    public void onRefresh() {
        mPresenter.requestUser();
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        UserFragmentComponent.Builder builder = UserFragmentComponentImpl.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131427424, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.setAdapter(mAdapter);

        // The parent is given for layout params only (attach false); the adapter adds the view as
        // its header.
        mDiagonalView = getLayoutInflater().inflate(2131427401, (ViewGroup) mRecyclerView.getParent(), false);
        mUsernameView = (TextView) mDiagonalView.findViewById(2131231549);
        mAvatarView = (CircleImageView) mDiagonalView.findViewById(2131230836);
        mCoinsView = (TextView) mDiagonalView.findViewById(2131231521);
        mPointsView = (TextView) mDiagonalView.findViewById(2131231527);
        mAdapter.addHeaderView(mDiagonalView);

        menus.add(new Menu(getString(2131689735), getString(2131689699)));
        menus.add(new Menu(getString(2131689743), getString(2131689702)));
        menus.add(new Menu(getString(2131689747), getString(2131689698)));
        // Entries that depend on WeChat are skipped when it is unavailable, matching onCoinsClick.
        if (!FisherAPP.isWeChatUnavailable()) {
            menus.add(new Menu(getString(2131689753), getString(2131689770)));
            menus.add(new Menu(getString(2131689713), getString(2131689500)));
            menus.add(new Menu(getString(2131689729), getString(2131689690)));
        }

        // The adapter gets this same list object.
        mAdapter.setNewData(menus);

        mUsernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.jess.arms.utils.ArmsUtils.startActivity(EditUserActivity.class);
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.jess.arms.utils.ArmsUtils.startActivity(EditUserActivity.class);
            }
        });
        // The header layout may lack this view, so it is only wired if found.
        if (mDiagonalView.findViewById(2131231321) != null) {
            mDiagonalView.findViewById(2131231321).setOnClickListener(v -> com.jess.arms.utils.ArmsUtils.startActivity(SettingActivity.class));
        }
        mDiagonalView.findViewById(2131231547).setOnClickListener(v -> onCoinsClick(v));
        mDiagonalView.findViewById(2131231548).setOnClickListener(v -> onPointsClick(v));
    }


    @Override
    public void onDestroy() {
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
        // Cleared after super.onDestroy; getRxPermissions returns null from here on.
        this.mRxPermissions = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
