/*
 * Writes the Application into a HookedModel's package-visible field, with no checks.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class HookedModelMembersInjector {
  public static void injectMApplication(HookedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
