/*
 * Charge screen: it shows the user's coin balance, up to nine price buttons each tagged with a
 * Price, and a choice between two payment channels, then asks the presenter to pay for the
 * selected price. The presenter fills the buttons through updatePrice, and setPriceButtonText
 * redraws a button whenever its tag or selection changes. selectedPriceButton is the selection
 * state shared by the price buttons and the pay button. Pull-to-refresh, the reward callback on
 * resume and the user-update event all reload data through the presenter, which drives the refresh
 * spinner via showLoading and hideLoading.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.simple.eventbus.Subscriber;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.component.ChargeComponent;
import tv.melrabex.fisher.component.DaggerChargeComponent;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.contract.view.ChargeView;
import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.presenter.ChargePresenter;

public class ChargeActivity extends BaseActivity<ChargePresenter> implements ChargeView, SwipeRefreshLayout.OnRefreshListener {

  // The following are references to resources
  @BindView(R.id.btn_pay)
  FancyButton mButtonPay;
  @BindView(R.id.text_coins)
  TextView mTextCoins;
  @BindView(R.id.text_icon_zfb)
  TextView mTextIconZFB;
  @BindView(R.id.text_icon_wx)
  TextView mTextIconWX;
  @BindView(R.id.view_zfb)
  View mViewZFB;
  @BindView(R.id.view_wx)
  View mViewWX;
  @BindView(R.id.price_btn1)
  TextView mPriceButton1;
  @BindView(R.id.price_btn2)
  TextView mPriceButton2;
  @BindView(R.id.price_btn3)
  TextView mPriceButton3;
  @BindView(R.id.price_btn4)
  TextView mPriceButton4;
  @BindView(R.id.price_btn5)
  TextView mPriceButton5;
  @BindView(R.id.price_btn6)
  TextView mPriceButton6;
  @BindView(R.id.price_btn7)
  TextView mPriceButton7;
  @BindView(R.id.price_btn8)
  TextView mPriceButton8;
  @BindView(R.id.price_btn9)
  TextView mPriceButton9;
  @BindView(R.id.check_zfb)
  SmoothCheckBox mZFBCheck;
  @BindView(R.id.check_wx)
  SmoothCheckBox mWXCheck;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Nine slots filled in layout order in initData; updatePrice maps the i-th Price to slot i, so
   * prices past the ninth are never shown.
   */
  private TextView[] priceButtonArr = new TextView[9];
  /**
   * The one highlighted button, whose Price tag is what the pay button sends; it starts as the
   * second slot before any price has loaded.
   */
  private TextView selectedPriceButton;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_charge; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
  }

  /**
   * Draws a button's label from its Price tag, white when selected and dark gray otherwise, and
   * makes the button visible again. A button with no tag is made visible but keeps its current
   * text.
   */
  private void setPriceButtonText(TextView button) {

    button.setVisibility(View.VISIBLE);

    Price price = (Price) button.getTag();
    if (price == null) return;

    int color = Color.DKGRAY;
    if (button.isSelected()) {
      color = Color.WHITE;
    }

    SpanUtils spanUtils;

    // An amount that is not just an optional sign followed by digits and dots is shown as plain
    // bold text over the description; each SpanUtils setter after an append styles that appended
    // segment.
    if (!price.amount.matches("^[-\\+]?[.\\d]*$")) {
      spanUtils = new SpanUtils();
      spanUtils.append(price.amount);
      spanUtils.setBold();
      spanUtils.setFontSize(12, true);
      spanUtils.setForegroundColor(color);
      spanUtils.append("\n");
      spanUtils.setForegroundColor(color);
      spanUtils.append(price.priceDesc);
      spanUtils.setFontSize(12, true);
      spanUtils.setForegroundColor(color);
    } else {
      spanUtils = new SpanUtils();
      // Numeric amounts get a currency sign, then the amount split before its last three
      // characters, e.g. "30.00" shows "30" at 18sp and ".00" at 12sp. A numeric amount shorter
      // than three characters, including an empty one, which the pattern accepts, makes substring
      // throw.
      spanUtils.append("\uffe5");
      spanUtils.setFontSize(12, true);
      spanUtils.setBold();
      spanUtils.setForegroundColor(color);

      // integer part of the amount, shown larger than the last three characters
      String v = price.amount.substring(0, price.amount.length() - 3);
      spanUtils.append(v);
      spanUtils.setBold();
      spanUtils.setFontSize(18, true);
      spanUtils.setForegroundColor(color);

      v = price.amount.substring(price.amount.length() - 3, price.amount.length());
      spanUtils.append(v);
      spanUtils.setBold();
      spanUtils.setFontSize(12, true);
      spanUtils.setForegroundColor(color);

      spanUtils.append("\n");
      spanUtils.setForegroundColor(color);

      spanUtils.append(price.priceDesc);
      spanUtils.setFontSize(12, true);
      spanUtils.setForegroundColor(color);
    }

    button.setText(spanUtils.create());
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    this.setTitle(getResources().getString(R.string.account_charge));
    mSwipeRefreshLayout.setOnRefreshListener(this);

    TextView rightButton = (TextView)findViewById(R.id.button_right);
    rightButton.setText(R.string.pull_down_menu);
    // The title bar's right button opens a menu that leads to the record screens.
    findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPopMenu(v);
      }
    });

    // Alipay starts checked and neither box takes taps directly, so the choice changes only
    // through the two row listeners below, each of which checks its own box and unchecks the
    // other.
    mZFBCheck.setChecked(true);
    mZFBCheck.setClickable(false);
    mWXCheck.setClickable(false);

    priceButtonArr[0] = mPriceButton1;
    priceButtonArr[1] = mPriceButton2;
    priceButtonArr[2] = mPriceButton3;
    priceButtonArr[3] = mPriceButton4;
    priceButtonArr[4] = mPriceButton5;
    priceButtonArr[5] = mPriceButton6;
    priceButtonArr[6] = mPriceButton7;
    priceButtonArr[7] = mPriceButton8;
    priceButtonArr[8] = mPriceButton9;

    // The second slot is selected before prices arrive; its tag stays null until updatePrice, so
    // paying before then shows the select-amount toast.
    selectedPriceButton = priceButtonArr[1];
    selectedPriceButton.setSelected(true);

    for (TextView tv:priceButtonArr) {
      tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          Price price = (Price) view.getTag();
          // A button whose amount is not numeric never becomes selected and only triggers the
          // reward-ad rule refresh; a button with no tag yet is still selectable.
          if (price != null && price.amount.matches("^[-\\+]?[.\\d]*$") == false) {
            RewardAdHelper.getInstance().refreshAdvRule();
            return;
          }

          // The old button is deselected and redrawn first because its text color depends on its
          // selected state.
          if (selectedPriceButton != null) {
            selectedPriceButton.setSelected(false);
            setPriceButtonText(selectedPriceButton);
          }
          selectedPriceButton = (TextView) view;
          selectedPriceButton.setSelected(true);
          setPriceButtonText(selectedPriceButton);
        }
      });
    }

    findViewById(R.id.view_zfb).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mZFBCheck.setChecked(true, true);
        mWXCheck.setChecked(false, true);
      }
    });
    findViewById(R.id.view_wx).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mZFBCheck.setChecked(false, true);
        mWXCheck.setChecked(true, true);
      }
    });

    mButtonPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Any state other than WeChat being checked is sent as "zfb".
        String delivery = mWXCheck.isChecked() ? "wx" : "zfb";

        Price price = null;
        if (selectedPriceButton != null) {
          price = (Price) selectedPriceButton.getTag();
        }
        // With no Price tag on the selected button, nothing is requested and the user is asked to
        // pick an amount.
        if (price != null) {
          mPresenter.requestPay(delivery, price.amount);
        } else {
          ToastUtils.showShort("请选择充值金额");
          return;
        }
      }
    });
  }

  /**
   * The charge item starts CoinsActivity with type "charge" and any other item with type "coins";
   * CoinsActivity uses that value to pick its title.
   */
  private void showPopMenu(View viewAnchor) {
    PopupMenu popupMenu = new PopupMenu(this, viewAnchor);
    //加载菜单布局
    popupMenu.getMenuInflater().inflate(R.menu.menu_correlation, popupMenu.getMenu());
    // 设置菜单项点击监听事件
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {

        Intent intent = new Intent(ChargeActivity.this, CoinsActivity.class);
        if (item.getItemId() == R.id.menu_correlation_charge) {
          intent.putExtra("type", "charge");
        } else {
          intent.putExtra("type", "coins");
        }
        ArmsUtils.startActivity(intent);

        return false;
      }
    });
    // 显示PopupMenu菜单，一定别忘了这一步，不然菜单那里都看不到
    popupMenu.show();
  }

  /**
   * Pull-to-refresh reloads both the price list and the user's balance.
   */
  @Override
  public void onRefresh() {
    mPresenter.requestPrice();
    mPresenter.requestUser();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The callback reloads prices and user data; the helper decides whether it runs.
    RewardAdHelper.getInstance().consumePendingReward(new RewardAdHelper.RewardCallback() {
      @Override
      public void onReward() {

        mPresenter.requestPrice();
        mPresenter.requestUser();
      }
    });
  }

  /**
   * Receives payment result text posted under the "wechat_pay" tag. Every status is toasted, but
   * only an exact match of the success text refreshes the user.
   */
  @Subscriber(tag = "wechat_pay")
  public void onWechatLoginEvent(String status) {

    ToastUtils.showShort(status);
    if (status.compareTo("支付成功") == 0) {

      mPresenter.requestUser();
    }
  }

  /**
   * Builds the Dagger component from the app component and this view, then injects this activity,
   * which supplies mPresenter.
   */
  @Override
  public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    ChargeComponent.Builder builder = DaggerChargeComponent.builder(); //如找不到该类,请编译一下项目
    builder.appComponent(appComponent);
    builder.view(this);
    builder.build().inject(this);
  }

  @Override
  public void showLoading() {
    timber.log.Timber.tag(TAG).d("showLoading");

    // The bound field is null before binding and after unbind, hence the check.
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

  /**
   * The int payload is ignored; the balance is read from the global login user.
   */
  @Subscriber(tag = "update_user")
  public void updateUserInfo(int i) {
    mTextCoins.setText("" + FisherAPP.loginUser.user.amount);
  }

  /**
   * Refreshes the balance, then tags and redraws one button per price and hides the rest with
   * INVISIBLE, which keeps their layout space. For example, 6 prices fill slots 0 to 5 and hide
   * slots 6 to 8.
   */
  @Override
  public void updatePrice(List<Price> prices) {

    mTextCoins.setText("" + FisherAPP.loginUser.user.amount);

    for (int i = 0; i < priceButtonArr.length; ++i) {

      TextView button = priceButtonArr[i];

      if (i < prices.size()) {

        button.setTag(prices.get(i));
        setPriceButtonText(button);
      } else {
        button.setVisibility(View.INVISIBLE);
      }
    }
  }
}
