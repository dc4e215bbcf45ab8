/*
 * Assigns dependencies into a FishRecordPresenter's fields through static setters, which
 * FishRecordPresenter_Factory calls right after construction. Each setter writes its argument
 * unchanged, null included, and a repeated call replaces the earlier value. setFishes stores the
 * Fished list in mFishes. Direct field access from this separate class requires those fields to
 * remain non-private.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.ui.adapter.FishedAdapter;

public final class FishRecordPresenter_MembersInjector {
  public static void setErrorHandler(FishRecordPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(FishRecordPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(FishRecordPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(FishRecordPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void setFishes(FishRecordPresenter instance, List<Fished> mFished) {
    instance.mFishes = mFished;
  }

  public static void setAdapter(FishRecordPresenter instance, FishedAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
