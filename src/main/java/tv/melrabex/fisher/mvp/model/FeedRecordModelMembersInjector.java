/*
 * Writes the Application into a FeedRecordModel's package-visible field, with no checks.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class FeedRecordModelMembersInjector {
  public static void injectMApplication(FeedRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
