/*
 * Writes injected dependencies straight into a CoinsPresenter's fields, one static method per
 * field, and is called by CoinsPresenter_Factory.newInstance right after construction. Each setter
 * stores the value it is given without a null check and replaces any earlier value. The fields are
 * assigned directly from this class, so they must stay visible within the package; making them
 * private would stop this code compiling.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.ui.adapter.CoinsAdapter;

public final class CoinsPresenter_MembersInjector {
  public static void setErrorHandler(CoinsPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(CoinsPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(CoinsPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(CoinsPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void setOrders(CoinsPresenter instance, List<Order> orders) {
    instance.mOrders = orders;
  }

  public static void setAdapter(CoinsPresenter instance, CoinsAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
