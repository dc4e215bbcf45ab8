/*
 * Writes the Application into a HomeModel's package-visible field, with no checks.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class HomeModelMembersInjector {
  public static void injectMApplication(HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
