/*
 * Click handler that shares the webpage described by its WebpageShareViewListener to WeChat
 * Moments (WXSceneTimeline). It differs from FriendShareClickListener only in the scene constant.
 */
package tv.melrabex.fisher.helper;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈点击分享的事件
 */
class MomentsShareClickListener implements View.OnClickListener {

    final WebpageShareViewListener viewListener;

    MomentsShareClickListener(WebpageShareViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sendWebpage(SendMessageToWX.Req.WXSceneTimeline, viewListener.title, viewListener.description, viewListener.imageUrl, viewListener.webpageUrl);
    }
}
