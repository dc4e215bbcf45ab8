/*
 * Click handler that shares the webpage described by its WebpageShareViewListener to a WeChat chat
 * (WXSceneSession). It reads the title, description, thumbnail URL and link at click time.
 */
package tv.melrabex.fisher.helper;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信好友点击分享的事件
 */
class FriendShareClickListener implements View.OnClickListener {

    final WebpageShareViewListener viewListener;

    FriendShareClickListener(WebpageShareViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sendWebpage(SendMessageToWX.Req.WXSceneSession, viewListener.title, viewListener.description, viewListener.imageUrl, viewListener.webpageUrl);
    }
}
