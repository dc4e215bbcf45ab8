/*
 * Collects feedback text, an optional contact and up to four pictures, and sends them in one
 * multipart request. A nonzero deviceId extra turns it into a fault report: the contact field is
 * prefilled from orderId and hidden, and the category becomes fault. The first image slot starts
 * the storage permission flow and a multi-image picker; picked paths land in mImages and fill the
 * four preview slots. Saving compresses each picked file, uploads the files with the text, and
 * closes the screen once the server answers.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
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

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.helper.VersionHelper;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_feedback) EditText mEditFeedback;
    @BindView(R.id.image1) ImageView mImage1;
    @BindView(R.id.image2) ImageView mImage2;
    @BindView(R.id.image3) ImageView mImage3;
    @BindView(R.id.image4) ImageView mImage4;
    @BindView(R.id.btn_save) FancyButton mBtnSave;

    @BindView(R.id.edit_contact) EditText mEditContact;
    @BindView(R.id.layout_contact) View mLayoutContact;

    private static final int REQUEST_IMAGE = 1;
    /**
     * Paths returned by the picker. The list is replaced as a whole on each pick and is also
     * handed back to the picker as the preselection.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    //////////
    /// 请求数据
    //////////

    private Observable<BaseResponse> addFeedback(String category, String feedback, String contact, List<MultipartBody.Part> images) {
        // Sends the activity's deviceId along with the form. Nothing is sent until submit
        // subscribes.
        return com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ApiService.class).sendFeedback(category, feedback,contact,this.deviceId,images);
    }


    private void submit() {
        // Empty feedback text stops the submit with a toast.
        if(mEditFeedback.getText().toString().length() < 1) {
            ToastUtils.showShort(getString(R.string.error_edit_user_feedback));
            return;
        }

        List<MultipartBody.Part> multipartBodies = new ArrayList<>();
        // Each picture is fitted within 720 by 1080 pixels and re-encoded as JPEG at quality 80. A
        // picture that fails to compress is left out silently, and the rest are still sent.
        for(String str: mImages) {
            File file = null;
            try {
                id.zelory.compressor.Compressor compressor = new id.zelory.compressor.Compressor(this);
                compressor.setMaxWidth(720);
                compressor.setMaxHeight(1080);
                compressor.setQuality(80);
                compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
                compressor.setDestinationDirectoryPath(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                        ).getAbsolutePath()
                );

                file = compressor.compressToFile(new File(str));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(file != null) {
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                file
                        );

                // Each part is named by a fresh 8-character random alphanumeric string from
                // VersionHelper instead of a fixed field name.
                multipartBodies.add(MultipartBody.Part.createFormData(VersionHelper.randomAlphanumeric(8), file.getName(), requestFile));
            }
        }
        // With no usable picture, a placeholder part keeps the parts list from being empty.
        if(multipartBodies.size() == 0) {
            multipartBodies.add(MultipartBody.Part.createFormData("", ""));
        }

        // For example, a deviceId of 7 from the intent gives category fault, while the default 0
        // gives feedback.
        String category = this.deviceId != 0 ? "fault" :"feedback";

        // The user cannot cancel the spinner; doFinally dismisses it whatever the outcome.
        KProgressHUD kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        kProgressHUD.setLabel(getString(R.string.submiting));
        kProgressHUD.setCancellable(false);
        kProgressHUD.setAnimationSpeed(2);
        kProgressHUD.setDimAmount(0.5f);
        kProgressHUD.show();

        // The request runs on io, the empty doOnSubscribe on main, and results arrive on main. A
        // failure is retried up to three times, and the subscription is bound to the activity's
        // lifecycle.
        addFeedback(category,mEditFeedback.getText().toString(),mEditContact.getText().toString(),multipartBodies).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    kProgressHUD.dismiss();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success shows the server's message and closes the screen. Errors go to
                        // mErrorHandler and leave the screen open for another try.
                        ToastUtils.showShort(response.getMsg());
                        finish();
                    }
                });

    }

    ////////////////
    /// 生命周期
    ////////////////
    RxErrorHandler mErrorHandler;

    /**
     * Zero means plain feedback; initData overwrites it from the deviceId extra.
     */
    private int deviceId = 0;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.setTitle(getString(R.string.user_feedback));
        // A missing extra gives 0, which is the plain feedback case.
        deviceId = getIntent().getIntExtra("deviceId",0);
        // Only the first slot opens the picker; the other three are previews only.
        mImage1.setOnClickListener(this);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        if(deviceId != 0) {
            mEditContact.setText(getIntent().getStringExtra("orderId"));
            // INVISIBLE hides the contact row but keeps its space, and the prefilled orderId is
            // still sent as the contact.
            mLayoutContact.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The new list replaces the old one, so deselecting a picture in the picker drops it
            // from the upload.
            mImages = data.getStringArrayListExtra("select_result");
            ImageView[] screens = new ImageView[]{mImage1,mImage2,mImage3,mImage4};
            // Slot i shows picture i when one exists and is hidden otherwise. For example, two
            // picks show slots 1 and 2 and hide slots 3 and 4.
            for(int i = 0; i< 4;i++) {
                ImageView imageView = screens[i];
                Uri uri = null;
                if(i < mImages.size()) {
                    uri = Uri.fromFile(new File(mImages.get(i)));
                }
                if(uri == null) {
                    imageView.setVisibility(View.INVISIBLE);
                }else {
                    imageView.setImageURI(uri);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Requests the STORAGE group; only onGranted opens the picker.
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
                // Opens the picker in multi mode, capped at 4 to match the preview slots and
                // without the camera option, with the current mImages preselected.
                me.nereo.multi_image_selector.MultiImageSelector.create()
                        .showCamera(false)
                        .count(4)
                        .multi()
                        .origin(mImages)
                        .start(FeedbackActivity.this, REQUEST_IMAGE);
                LogUtils.i(permissionsGranted);
            }
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Only a permanent denial shows a dialog; other denials are only logged.
                if (!permissionsDeniedForever.isEmpty()) {
                    DialogHelper.showPermissionDeniedForeverDialog();
                }
                LogUtils.i(permissionsDeniedForever, permissionsDenied);
            }
        });
        permission.request();
    }
}
