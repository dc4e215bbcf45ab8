/*
 * Fills the share bottom sheet for a mini program and wires its four buttons.
 * ShareHelper.showMiniProgramShareDialog builds it with the share data, the owning BottomDialog
 * and the activity. The click listeners keep a reference back to it and read its fields when
 * tapped. The Moments button composes a poster image instead of sending the mini program, while
 * the friend button sends the mini program to a chat. The QR button swaps the sheet for a dialog
 * that loads the remote QR image, and cancel only dismisses.
 */
package tv.melrabex.fisher.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import me.shaohui.bottomdialog.BottomDialog;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.ui.activity.BaseActivity;

/**
 * 小程序分享ViewListener
 */
class MiniProgramShareViewListener implements BottomDialog.ViewListener {
    /**
     * Background image URL for the poster; qrUrl is the QR image drawn onto it, which the QR
     * dialog also loads.
     */
    final String posterImageUrl;
    final String qrUrl;
    final String title;
    final String description;
    final String imageUrl;
    final String webpageUrl;
    final String path;
    /**
     * The sheet this listener fills; the QR and cancel buttons dismiss it.
     */
    final BottomDialog dialog;
    /**
     * Supplies the fragment manager that the QR dialog is shown with.
     */
    final BaseActivity activity;

    MiniProgramShareViewListener(String posterImageUrl, String qrUrl, String title, String description, String imageUrl, String webpageUrl, String path, BottomDialog dialog, BaseActivity activity) {
        this.posterImageUrl = posterImageUrl;
        this.qrUrl = qrUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.path = path;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void bindView(View v) {
        // FisherAPP.loginUser must be non-null here; the layout's own share_desc text stays unless
        // sharedesc is non-empty.
        if (FisherAPP.loginUser.sharedesc != null && FisherAPP.loginUser.sharedesc.length() > 0) {
            ((TextView) v.findViewById(R.id.share_desc)).setText(FisherAPP.loginUser.sharedesc);
        }
        //分享到微信朋友圈
        v.findViewById(R.id.btn_send_timeline).
                setOnClickListener(new ComposePosterClickListener(this));
        //发给好友
        v.findViewById(R.id.btn_send_friend).
                setOnClickListener(new MiniProgramShareClickListener(this));
        // 二维码
        v.findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the QR dialog is shown, so the two never appear
                // together.
                dialog.dismiss();
                NiceDialog.init()
                        .setLayoutId(R.layout.popwindow_share_qr)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                // 设置二维码
                                ImageView qr = holder.getView(R.id.share_image);
                                ImageLoader.loadImage(qr, qrUrl);
                                holder.setOnClickListener(R.id.share_ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This dialog is the convertView parameter, which shadows
                                        // the BottomDialog field, so OK closes only the QR dialog.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setHeight(480)
                        .setWidth(320)
                        .setOutCancel(true)
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .show(activity.getSupportFragmentManager());
            }
        });

        //取消分享
        v.findViewById(R.id.btn_send_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
