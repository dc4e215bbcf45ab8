/*
 * Writes the Application into an existing CoinsModel's package-visible field, with no checks.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class CoinsModelMembersInjector {
  public static void injectMApplication(CoinsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
