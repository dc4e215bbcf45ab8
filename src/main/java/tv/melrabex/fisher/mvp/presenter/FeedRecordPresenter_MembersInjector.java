/*
 * Sets a FeedRecordPresenter's injectable fields one at a time through static methods, which
 * FeedRecordPresenter_Factory calls after construction. Every setter is a bare assignment: null is
 * stored as given, and a second call overwrites the first. The target fields are accessed directly
 * from another class, so they cannot be private. setFeeds stores its argument in the presenter's
 * mFeeds field.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.ui.adapter.FeedAdapter;

public final class FeedRecordPresenter_MembersInjector {
  public static void setErrorHandler(FeedRecordPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void setApplication(FeedRecordPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void setImageLoader(FeedRecordPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void setAppManager(FeedRecordPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void setFeeds(FeedRecordPresenter instance, List<Feed> mFeed) {
    instance.mFeeds = mFeed;
  }

  public static void setAdapter(FeedRecordPresenter instance, FeedAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
