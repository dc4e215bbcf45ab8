/*
 * Assigns dependencies into a RankPresenter from outside the class, with each static method
 * writing the one given value into one field of the given instance. The methods are independent of
 * each other, so they can run in any order, and none checks either argument for null.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.ui.adapter.RankAdapter;

/**
 * Holds only static helpers and keeps no state of its own; the fields it writes must be visible to
 * this package.
 */
public final class RankPresenterInjector {
  public static void setApplication(RankPresenter instance, Application application) {
    instance.mApplication = application;
  }
  
  public static void setAdapter(RankPresenter instance, RankAdapter adapter) {
    instance.mAdapter = adapter;
  }
  
  public static void setImageLoader(RankPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }
  
  public static void setRanks(RankPresenter instance, List<Rank> ranks) {
    instance.mRanks = ranks;
  }
  
  public static void setErrorHandler(RankPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
  
  public static void setAppManager(RankPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
