/*
 * Shows the signed-in user's page: a list of menu rows under a header with the name, avatar, coins
 * and points. initData inflates the header, fills the menu and wires the header taps. The header
 * values come from FisherAPP.loginUser and are redrawn when an "update_user" event arrives.
 * Pull-to-refresh calls requestUser. Whether WeChat is available changes both the menu and where
 * the coins entry leads.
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
import com.jess.arms.base.DefaultAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import tv.melrabex.fisher.R;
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

public class UserFragment extends FishBaseFragment<UserPresenter> implements UserView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserAdapter mAdapter;
    @Inject
    RecyclerView.LayoutManager mLayoutManager;
    @Inject
    RxPermissions mRxPermissions;

    /**
     * These views belong to the header inflated in initData and stay null until it runs.
     */
    View mHeaderView;
    TextView mUsernameView, mCoinsView, mPointsView;
    CircleImageView mAvatarView;

    /**
     * When WeChat is unavailable, coins opens CoinsActivity with type "coins", the same screen the
     * points entry opens with "points". Otherwise it opens ChargeActivity.
     */
    private void onCoinsClick(View v) {
        boolean weChatUnavailable = FisherAPP.isWeChatUnavailable();
        if (weChatUnavailable) {
            Intent intent = new Intent(getActivity(), CoinsActivity.class);
            intent.putExtra("type", "coins");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
        } else {
            com.jess.arms.utils.ArmsUtils.startActivity(ChargeActivity.class);
        }
    }

    private void onPointsClick(View v) {
        Intent intent = new Intent(getActivity(), CoinsActivity.class);
        intent.putExtra("type", "points");
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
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
     * EventBus calls this for posts tagged "update_user". The int carried by the event is not
     * read, and the data comes from the global login user instead. The header views must exist, so
     * events that arrive before initData would reach null views.
     */
    @Subscriber(tag = "update_user")
    public void updateUserInfo(int i) {
        User user = FisherAPP.loginUser.user;
        mUsernameView.setText(user.nickname);
        ImageLoader.loadImage(mAvatarView, user.headimgurl);
        // The number is turned into a String first, since setText with an int would look it up as
        // a string resource id.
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
     * initData appends to this list, and setNewData gives it to the adapter.
     */
    private List<Menu> menus = new ArrayList<>();

    @Override
    protected void onFragmentFirstVisible() {
        // The presenter starts only when the page is first shown.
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
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.setAdapter(mAdapter);

        // The header takes its layout parameters from the list's parent but is not attached there,
        // because addHeaderView places it as the adapter's header.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_user_header, (ViewGroup) mRecyclerView.getParent(), false);
        mUsernameView = (TextView) mHeaderView.findViewById(R.id.user_name);
        mAvatarView = (CircleImageView) mHeaderView.findViewById(R.id.avatar);
        mCoinsView = (TextView) mHeaderView.findViewById(R.id.tv_coins);
        mPointsView = (TextView) mHeaderView.findViewById(R.id.tv_points);
        mAdapter.addHeaderView(mHeaderView);

        // Three rows are always shown. Three more are added when WeChat is available, so the list
        // has 3 or 6 rows, in this order.
        menus.add(new Menu(getString(R.string.icon_hooked), getString(R.string.my_hooked)));
        menus.add(new Menu(getString(R.string.icon_trades), getString(R.string.my_trades)));
        menus.add(new Menu(getString(R.string.icon_feedback), getString(R.string.my_feedback)));
        if (!FisherAPP.isWeChatUnavailable()) {
            menus.add(new Menu(getString(R.string.icon_share), getString(R.string.menu_invite)));
            menus.add(new Menu(getString(R.string.icon_address), getString(R.string.menu_address)));
            menus.add(new Menu(getString(R.string.icon_faq), getString(R.string.menu_faq)));
        }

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
        // The settings button is optional in the header layout, so it is wired only when the
        // header contains it.
        if (mHeaderView.findViewById(R.id.toolbar_right) != null) {
            mHeaderView.findViewById(R.id.toolbar_right).setOnClickListener(v -> com.jess.arms.utils.ArmsUtils.startActivity(SettingActivity.class));
        }
        // Unlike toolbar_right, these two views must be in the header, or findViewById returns
        // null and this line throws.
        mHeaderView.findViewById(R.id.user_coins).setOnClickListener(v -> onCoinsClick(v));
        mHeaderView.findViewById(R.id.user_points).setOnClickListener(v -> onPointsClick(v));
    }


    @Override
    public void onDestroy() {
        // Called before the superclass teardown, while mRecyclerView is still set. RxPermissions
        // is set to null only after super.onDestroy has run.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
        this.mRxPermissions = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
