/*
 * Builds WeChat share requests and the bottom sheets that offer them. The show*Dialog entry points
 * open a BottomDialog on the top activity's fragment manager. Its buttons lead, directly or
 * through the view listener classes, to sendImage, sendWebpage, sendMiniProgram,
 * composePosterAndShare or saveBitmapWithPermission. Webpage, mini program and poster shares first
 * load their images with Glide and send only from the load callbacks, so these methods return
 * before anything is shared. Requests go through the shared FisherAPP.wxApi and the sheets read
 * FisherAPP.loginUser, so both must be set up before these methods run.
 */
package tv.melrabex.fisher.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.mvp.ui.activity.BaseActivity;

/**
 * Static helpers for the WeChat shares and the bottom sheets that offer them. Every method that
 * uses ActivityUtils.getTopActivity() casts or passes its result, so callers must run while that value is a BaseActivity,
 * or the cast throws ClassCastException.
 */
public class ShareHelper {

    /**
     * 保存图片
     */
    private static void saveBitmap(Bitmap bmp) {
        // Writes the bitmap as a JPEG, named by the current millisecond time, into the DCIM folder
        // of external storage, or into its Camera subfolder for the brand checked below. It then
        // asks the media scanner to index the file and inserts it into MediaStore.
        Activity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        String filename = System.currentTimeMillis() + ".jpg";
        String filePath;
        // 小米手机保存到DCIM/Camera
        if (Build.BRAND.equals("Xiaomi")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + filename;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + filename;
        }

        File file = new File(filePath);
        // An existing file with the same timestamp name is deleted and replaced.
        if (file.exists()) {
            file.delete();
        }

        // On any failure, including an exception or compress returning false, nothing is shown to
        // the user; exceptions are only printed.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // JPEG at quality 90. The file is registered with MediaStore only when compress
            // reports success; the stream is closed either way.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                ToastUtils.showLong("图片保存成功");
                // insertImage reads the written file and adds it to the image store with filename
                // as its title. It runs after the toast, so an exception here is only printed
                // after success was already shown.
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), file.getAbsolutePath(), filename, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片需要申请权限
     *
     * @param bitmap 要保存的图片
     */
    private static void saveBitmapWithPermission(Bitmap bitmap) {
        // Requests the storage permission group through PermissionUtils. The bitmap is saved only
        // in onGranted, which runs after the user answers, so this method returns before any file
        // exists.
        PermissionUtils permission = PermissionUtils.permission("STORAGE");
        permission.rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                // When a rationale is needed, the dialog helper receives shouldRequest, which
                // decides whether the request continues.
                DialogHelper.showPermissionRationaleDialog(shouldRequest);
            }
        });
        permission.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                saveBitmap(bitmap);
                LogUtils.i(granted);
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // Permissions denied only this time get no dialog; the forever-denied case gets
                // one, because asking again cannot show the system prompt.
                if (!deniedForever.isEmpty()) {
                    DialogHelper.showPermissionDeniedForeverDialog();
                }
                LogUtils.i(deniedForever, denied);
            }
        });
        // Nothing is shown until request() starts the flow, so the rationale and callback must be
        // set before it.
        permission.request();
    }

    /**
     * 分享图片的Dialog弹窗
     */
    public static void showShareDialog(Bitmap bitmap) {
        // Opens the image share sheet for a bitmap that is already rendered. All buttons capture
        // the same bitmap, so it must stay usable until the sheet is gone.
        BaseActivity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        // Dimmed to 0.3, closed by an outside tap and tagged "shareDialog" like the other two
        // sheets.
        final BottomDialog dialog = BottomDialog.create(mActivity.getSupportFragmentManager()).setLayoutRes(R.layout.popwindow_share).setDimAmount(0.3f).setCancelOutside(true).setTag("shareDialog");
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // Needs FisherAPP.loginUser to be non-null; the layout text stays when sharedesc
                // is empty.
                if (FisherAPP.loginUser.sharedesc != null && FisherAPP.loginUser.sharedesc.length() > 0) {
                    ((TextView) v.findViewById(R.id.share_desc)).setText(FisherAPP.loginUser.sharedesc);
                }
                //分享到微信朋友圈
                v.findViewById(R.id.btn_send_timeline).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Moments and chat buttons send the bitmap directly and leave the
                        // sheet open.
                        sendImage(SendMessageToWX.Req.WXSceneTimeline, bitmap);
                    }
                });
                //分享给微信好友
                v.findViewById(R.id.btn_send_friend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendImage(SendMessageToWX.Req.WXSceneSession, bitmap);
                    }
                });

                //保存图片
                v.findViewById(R.id.btn_send_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The save runs after the permission answer, so dismissing the sheet right
                        // away does not cancel it.
                        saveBitmapWithPermission(bitmap);
                        dialog.dismiss();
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
        });
        dialog.show();
    }

    /**
     * 合成海报并分享
     *
     * @param imageUrl 海报背景图
     * @param qrUrl    二维码链接
     */
    static void composePosterAndShare(String imageUrl, final String qrUrl) {
        // Loads the background at 800x1200 and, only once it is ready, loads the QR at 140x140. A
        // failure of either load shows a toast and ends the flow without sharing. The finished
        // poster goes to Moments (WXSceneTimeline).
        Glide.with(ActivityUtils.getTopActivity()).asBitmap().load(imageUrl)
                .apply(
                        new RequestOptions()
                                .override(800, 1200)
                )
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ToastUtils.showShort("图片加载失败");
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the submitted target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The second load starts from inside the first callback so that the
                        // background bitmap is available when the QR arrives; the top activity is
                        // looked up again here.
                        Glide.with(ActivityUtils.getTopActivity()).asBitmap().load(qrUrl).apply(
                                new RequestOptions()
                                        .override(140, 140)
                        ).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                ToastUtils.showShort("图片加载失败");
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The QR is drawn onto a copy of the loaded background (Glide's own
                                // bitmap may be immutable, and its cache shares it), which becomes
                                // the shared image. At 140x140 placed at (620,1000) it covers x
                                // 620–760 and y 1000–1140, leaving a 40 px right and 60 px bottom
                                // margin on an 800x1200 bitmap.
                                Bitmap poster = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas canvas = new Canvas(poster);
                                canvas.drawBitmap(resource, 620, 1000, null);
                                sendImage(SendMessageToWX.Req.WXSceneTimeline, poster);
                                return true;
                            }
                        })
                                .submit();
                        // True hands nothing further to the submitted target; the poster path
                        // continues in the nested listener.
                        return true;
                    }
                }).submit();
    }

    /**
     * 分享网页
     *
     * @param title       标题
     * @param description 描述
     * @param imageUrl    缩略图图片地址
     * @param url         点击分享内容后到网址
     */
    public static void showWebpageShareDialog(String title, String description, String imageUrl, String url) {
        // Opens the app share layout with a WebpageShareViewListener that holds the page data,
        // this sheet and the activity, so its buttons can share, show a QR code or close the
        // sheet.
        BaseActivity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        final BottomDialog dialog = BottomDialog.create(mActivity.getSupportFragmentManager()).setLayoutRes(R.layout.popwindow_share_app).setDimAmount(0.3f).setCancelOutside(true).setTag("shareDialog");
        dialog.setViewListener(new WebpageShareViewListener(title, description, imageUrl, url, dialog, mActivity));
        dialog.show();
    }

    /**
     * 分享一个小程序
     *
     * @param title          标题
     * @param description    描述
     * @param type           未使用
     * @param webpageUrl     微信低版本即无小程序时使用普通URL的应用打开方式
     * @param imageUrl       缩略图图片地址
     * @param posterImageUrl 海报背景图
     * @param qrUrl          生成海报的二维码
     * @param path           小程序的页面路径
     */
    public static void showMiniProgramShareDialog(String title, String description, String type, String webpageUrl, String imageUrl, String posterImageUrl, String qrUrl, String path) {
        // Uses the same layout as the webpage sheet, bound to MiniProgramShareViewListener
        // instead. The Moments button of that sheet shares a poster built from posterImageUrl and
        // qrUrl, while the chat button sends the mini program itself.
        BaseActivity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        final BottomDialog dialog = BottomDialog.create(mActivity.getSupportFragmentManager()).setLayoutRes(R.layout.popwindow_share_app).setDimAmount(0.3f).setCancelOutside(true).setTag("shareDialog");
        dialog.setViewListener(new MiniProgramShareViewListener(posterImageUrl, qrUrl, title, description, imageUrl, webpageUrl, path, dialog, mActivity));
        dialog.show();
    }

    /**
     * 分享小程序
     *
     * @param flag        微信朋友圈为1，微信好友为0, 微信收藏为2
     * @param title       标题
     * @param description 描述
     * @param imageUrl    缩略图图片地址
     * @param webpageUrl  微信低版本即无小程序时使用普通URL的应用打开方式
     * @param path        小程序的页面路径
     */
    static void sendMiniProgram(int flag, String title, String description, String imageUrl, String webpageUrl, String path) {
        // Builds the request first, then loads a 300x450 thumbnail. The request is sent from the
        // Glide callback, using the loaded image or, on failure, the bundled icon as thumbnail, so
        // the call returns before sending.
        final BaseActivity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // 自定义网页URL地址
        miniProgram.webpageUrl = webpageUrl;
        // 小程序原始id
        miniProgram.userName = "gh_placeholder";
        // 页面路径
        miniProgram.path = path;

        WXMediaMessage message = new WXMediaMessage(miniProgram);
        // 小程序消息title
        message.title = title;
        // 小程序消息desc
        message.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time identifies the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // flag is used as the scene unchanged; the caller in this package passes WXSceneSession.
        req.scene = flag;

        Glide.with(mActivity).asBitmap().load(imageUrl)
                .apply(
                        new RequestOptions().override(300, 450)
                )
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // 加载失败，就显示默认图
                        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_video_shear);
                        // message and req are captured by this listener, so the thumbnail is
                        // attached and the request sent only inside the callbacks.
                        message.setThumbImage(thumb);
                        FisherAPP.wxApi.sendReq(req);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        message.setThumbImage(bitmap);
                        FisherAPP.wxApi.sendReq(req);
                        return true;
                    }
                }).submit();

    }

    /**
     * 分享图片
     */
    private static void sendImage(int flag, Bitmap bitmap) {
        // Sends the bitmap itself, with no thumbnail, title or image loading, at once; flag is the
        // WeChat scene, and callers here pass either Moments or chat.
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage message = new WXMediaMessage(imageObject);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = flag;
        FisherAPP.wxApi.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param flag        微信朋友圈为1，微信好友为0
     * @param title       标题
     * @param description 描述
     * @param imageUrl    缩略图图片地址
     * @param url         点击分享内容后到网址
     */
    static void sendWebpage(int flag, String title, String description, String imageUrl, String url) {
        // Follows the same pattern as sendMiniProgram with a plain webpage object: the request is
        // built, a 160x160 thumbnail is loaded, and the send happens in the callback with the
        // bundled icon as fallback.
        final BaseActivity mActivity = (BaseActivity) ActivityUtils.getTopActivity();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = flag;

        // The Glide request is tied to the top activity captured above, which also supplies the
        // resources for the fallback icon.
        Glide.with(mActivity).asBitmap().load(imageUrl).apply(
                new RequestOptions()
                        .override(160, 160)
        ).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // 加载失败，就显示默认图
                Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_video_shear);
                message.setThumbImage(thumb);
                FisherAPP.wxApi.sendReq(req);
                return true;
            }

            @Override
            public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning true keeps Glide from also delivering the bitmap to the submitted
                // target.
                message.setThumbImage(bitmap);
                FisherAPP.wxApi.sendReq(req);
                return true;
            }
        }).submit();
    }
}
