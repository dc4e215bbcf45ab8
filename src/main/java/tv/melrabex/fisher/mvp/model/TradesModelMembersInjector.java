/*
 * Writes the Application into a TradesModel's mApplication field, called by TradesModelFactory
 * after construction.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class TradesModelMembersInjector {
  public static void injectApplication(TradesModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
