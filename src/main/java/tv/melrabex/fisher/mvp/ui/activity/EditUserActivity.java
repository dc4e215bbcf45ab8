/*
 * Lets the logged-in user change their nickname and avatar. initData fills the name field and
 * header from the app-wide login user. Tapping the header asks for storage permission and opens a
 * single-image picker; its result path is kept in mImage and previewed. Saving validates the name,
 * compresses any chosen picture, uploads name and picture as a multipart edit, then reloads the
 * user. Only when that reload returns a user is the global copy replaced, an update_user event
 * posted and the screen closed.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.utils.RxLifecycleUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.UserResp;

public class EditUserActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_name) EditText mEditName;
    @BindView(R.id.super_text_header) SuperTextView mSuperTextHeader;
    @BindView(R.id.btn_save) FancyButton mBtnSave;

    /**
     * Request code that ties the picker's result in onActivityResult back to the header tap.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Path of the chosen avatar; it stays empty until the picker returns a result.
     */
    private String mImage = "";

    //////////
    /// 请求数据
    //////////

    private Observable<UserResp> loadUser()
    {
        // Builds the profile fetch through the app component's Retrofit ApiService. Nothing is
        // sent until requestUser subscribes.
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ApiService.class).getUser();
    }



    private void submit() {
        // An empty nickname stops the save with a toast before any file or network work starts.
        if(mEditName.getText().toString().length() < 1) {
            ToastUtils.showShort(getString(R.string.error_edit_user_name));
            return;
        }
        File file = null;
        List<MultipartBody.Part> multipartBodies = new ArrayList<>();
        try {
            id.zelory.compressor.Compressor compressor = new id.zelory.compressor.Compressor(this);
            // The picture is scaled to fit within 640 by 640 pixels and re-encoded as JPEG at
            // quality 80. The result is written into the public Pictures directory before upload.
            compressor.setMaxWidth(640);
            compressor.setMaxHeight(640);
            compressor.setQuality(80);
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
            compressor.setDestinationDirectoryPath(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    ).getAbsolutePath()
            );

            file = compressor.compressToFile(new File(mImage));
        } catch (IOException e) {
            // With no picked image (mImage empty) file stays null and the update goes out without
            // a headimage part. A picked image that can't be compressed sends nothing.
            e.printStackTrace();
            if (!mImage.isEmpty()) {
                ToastUtils.showShort(getString(R.string.error_edit_user_image));
                return;
            }
        }
        if(file != null) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            file
                    );

            // The picture travels in a form part named headimage, using the compressed file's own
            // name.
            multipartBodies.add(MultipartBody.Part.createFormData("headimage", file.getName(), requestFile));
        }
        // When there is no picture, a placeholder part keeps the multipart list from being empty,
        // so the edit call still carries a parts list.
        if(multipartBodies.size() == 0) {
            multipartBodies.add(MultipartBody.Part.createFormData("", ""));
        }

        // A non-cancellable spinner blocks the screen during the upload; doFinally dismisses it on
        // success, error or disposal.
        KProgressHUD kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        kProgressHUD.setLabel(getString(R.string.uploading));
        kProgressHUD.setCancellable(false);
        kProgressHUD.setAnimationSpeed(2);
        kProgressHUD.setDimAmount(0.5f);
        kProgressHUD.show();

        // The first subscribeOn puts the request on the io scheduler; the later subscribeOn(main)
        // only moves the empty doOnSubscribe hook to the main thread. RetryWithDelay(3, 2)
        // resubscribes after a failure, up to three more tries. Results are delivered on the main
        // thread and the subscription is bound to the activity's lifecycle.
        updateUser(mEditName.getText().toString(),multipartBodies).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    kProgressHUD.dismiss();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success shows the server's message, then requestUser refetches the
                        // profile, and that refetch is what closes the screen.
                        ToastUtils.showShort(response.getMsg());
                        requestUser();
                    }
                });

    }

    /**
     * Sends the nickname and the parts in one editUser call. Like loadUser, it does nothing until
     * subscribed.
     */
    private Observable<BaseResponse> updateUser(String nickname, List<MultipartBody.Part> images) {
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ApiService.class).editUser(nickname, images);
    }

    ////////////////
    /// 生命周期
    ////////////////
    RxErrorHandler mErrorHandler;

    private int deviceId = 0;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // The shared error handler from the app component receives failures from the
        // ErrorHandleSubscribers below.
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_edituser;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.setTitle(getString(R.string.nav_user));
        // Reads FisherAPP.loginUser.user directly, so a logged-in user must exist before this
        // screen opens.
        mEditName.setText(FisherAPP.loginUser.user.nickname);
        findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.yinglan.keyboard.HideUtil.init(EditUserActivity.this);
            }
        });
        // The avatar is decoded at 60dp square, converted to pixels for the device density; for
        // example, that is 120 px at density 2.
        int targetImageSize = SizeUtils.dp2px(60.0f);
        Glide.with(EditUserActivity.this)
                .asDrawable()
                .load(FisherAPP.loginUser.user.headimgurl)
                .apply(new RequestOptions()
                        .override(targetImageSize, targetImageSize))
                .listener(new RequestListener<Drawable>() {
                    // Returning true in both callbacks marks the event handled. The loaded
                    // drawable is placed on the header's right side by hand, and a failed load
                    // leaves the header unchanged.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mSuperTextHeader.setRightTvDrawableRight(resource); //resource 即最终加载到的 Drawable 对象。
                        return true;
                    }
                }).submit();
        mSuperTextHeader.setOnClickListener(this);

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled picker, leave mImage as it was.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            // The picker runs in single mode, so only the first path is used.
            mImage = path.get(0);
            // Previews the picked file right away; submit uses mImage later for the upload.
            Drawable drawable = Drawable.createFromPath(mImage);
            mSuperTextHeader.setRightTvDrawableRight(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        // Requests the STORAGE permission group. The picker opens only from onGranted, so a denied
        // request leaves the avatar unchanged.
        PermissionUtils permission = PermissionUtils.permission("STORAGE");
        permission.rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(final UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                DialogHelper.showPermissionRationaleDialog(shouldRequest);
            }
        });
        permission.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                me.nereo.multi_image_selector.MultiImageSelector.create()
                        .showCamera(false)
                        .single()
                        .start(EditUserActivity.this, REQUEST_IMAGE);
                LogUtils.i(permissionsGranted);
            }
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Only a permanent denial gets a dialog; a plain denial is only logged.
                if (!permissionsDeniedForever.isEmpty()) {
                    DialogHelper.showPermissionDeniedForeverDialog();
                }
                LogUtils.i(permissionsDeniedForever, permissionsDenied);
            }
        });
        permission.request();
    }

    public void requestUser() {
        // Uses the same scheduler, retry and lifecycle chain as submit, but shows no progress
        // spinner.
        loadUser().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<UserResp>(mErrorHandler) {
                    @Override
                    public void onNext(UserResp userResp) {
                        // A response without a user keeps the screen open and leaves the global
                        // user unchanged.
                        if(userResp.user != null) {
                            FisherAPP.loginUser.user = userResp.user;
                            // Posts 0 with the tag update_user on the default EventBus before
                            // closing. Subscribers to that tag therefore find the new global user
                            // already in place.
                            EventBus.getDefault().post(0, "update_user");
                            finish();
                        }
                    }
                });
    }

}
