/*
 * Writes the Application into a FishRecordModel's package-visible field, with no checks.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class FishRecordModelMembersInjector {
  public static void injectMApplication(FishRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
