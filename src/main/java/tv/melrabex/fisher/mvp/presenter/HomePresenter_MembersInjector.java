/*
 * Puts dependencies into a HomePresenter's fields through six static setters, which
 * HomePresenter_Factory.newInstance calls after the presenter has been constructed. Each setter
 * performs a plain assignment with no validation, so null is stored as given and later calls
 * overwrite earlier ones. The fields are accessed directly, so they must not be made private.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

public final class HomePresenter_MembersInjector {

  public static void setErrorHandler(HomePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(HomePresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(HomePresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(HomePresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void setDevices(HomePresenter instance, List<Device> devices) {
    instance.mDevices = devices;
  }

  public static void setAdapter(HomePresenter instance, DeviceAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
