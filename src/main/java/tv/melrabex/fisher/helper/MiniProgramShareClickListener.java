/*
 * Click handler that sends the mini program held by its MiniProgramShareViewListener to a WeChat
 * chat (WXSceneSession). The fields are read at click time and passed unchanged to
 * ShareHelper.sendMiniProgram.
 */
package tv.melrabex.fisher.helper;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

// 小程序点击分享的事件
class MiniProgramShareClickListener implements View.OnClickListener {

    final MiniProgramShareViewListener viewListener;

    MiniProgramShareClickListener(MiniProgramShareViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sendMiniProgram(SendMessageToWX.Req.WXSceneSession, viewListener.title, viewListener.description, viewListener.imageUrl, viewListener.webpageUrl, viewListener.path);
    }
}
