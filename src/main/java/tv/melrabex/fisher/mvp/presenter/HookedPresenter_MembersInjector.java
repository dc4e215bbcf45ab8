/*
 * Writes a HookedPresenter's injectable fields, one static setter per field, and is called by
 * HookedPresenter_Factory right after construction. Every setter assigns its argument unchanged,
 * null included, replacing any prior value. setGoods stores the list in mGoods. These fields are
 * accessed directly from this separate class, so they must remain non-private.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.ui.adapter.HookedAdapter;

public final class HookedPresenter_MembersInjector {

  public static void setErrorHandler(HookedPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(HookedPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(HookedPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(HookedPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void setGoods(HookedPresenter instance, List<Goods> goods) {
    instance.mGoods = goods;
  }

  public static void setAdapter(HookedPresenter instance, HookedAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
