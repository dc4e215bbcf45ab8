/*
 * A share menu popup showing a caller-supplied title above four actions: sharing to friends
 * refreshes the reward-ad rule, the promotion action opens the logged-in user's share URL in
 * WebViewActivity, the charge action opens ChargeActivity, and cancel only closes. Each action
 * dismisses the popup.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.helper.RewardAdHelper;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;
import tv.melrabex.fisher.mvp.ui.activity.WebViewActivity;

public class SharePopup extends BasePopupWindow {
    private String title;
    /**
     * title is assigned before delayInit() is called; onCreateContentView() reads it when filling the title view.
     */
    public SharePopup(Context context, String title) {
        // The true flag defers building the content view; delayInit() below then builds it through
        // onCreateContentView().
        super(context, true);
        this.title = title;
        delayInit();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Both animations come from the base class's default scale animation; false gives the
        // closing variant and true the opening one.
        return getDefaultScaleAnimation(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    public View onCreateContentView(){
        View popupView = createPopupById(R.layout.popup_share);
        TextView titleView = popupView.findViewById(R.id.title);
        titleView.setText(title);

        View shareFriendsView = popupView.findViewById(R.id.share_friends);
        shareFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopup.this.dismiss();
                // Uses the shared RewardAdHelper instance. Here dismiss() is called before the ad,
                // while the other buttons call dismiss() after starting their activity.
                RewardAdHelper.getInstance().refreshAdvRule();
            }
        });

        View sharePromotionView = popupView.findViewById(R.id.share_promotion);
        sharePromotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SharePopup.this.getContext(), WebViewActivity.class);
                // FisherAPP.loginUser must be non-null at click time; its shareUrl is passed under
                // the extra key url.
                intent.putExtra("url", FisherAPP.loginUser.shareUrl);
                // Started through ArmsUtils rather than this popup's context; the popup closes
                // only after the launch call returns.
                com.jess.arms.utils.ArmsUtils.startActivity(intent);

                SharePopup.this.dismiss();
            }
        });

        View chargeCoinsView = popupView.findViewById(R.id.charge_coins);
        chargeCoinsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChargeActivity is started by class, with no extras.
                com.jess.arms.utils.ArmsUtils.startActivity(ChargeActivity.class);
                SharePopup.this.dismiss();
            }
        });

        View cancelView = popupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopup.this.dismiss();
            }
        });
        return popupView;
    }
}
