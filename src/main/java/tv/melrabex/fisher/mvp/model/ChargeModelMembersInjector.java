/*
 * Sets the Application field of an already built ChargeModel, with no null check.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

public final class ChargeModelMembersInjector {
  public static void injectMApplication(ChargeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
