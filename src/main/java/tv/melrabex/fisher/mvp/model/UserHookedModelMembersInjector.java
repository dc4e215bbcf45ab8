/*
 * Writes the Application into a UserHookedModel's mApplication field, called by
 * UserHookedModelFactory after construction.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class UserHookedModelMembersInjector {
  public static void injectApplication(UserHookedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
