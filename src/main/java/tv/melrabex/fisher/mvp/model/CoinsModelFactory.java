/*
 * Dagger factory that builds a new CoinsModel on every get(). It passes the repository manager to
 * the constructor, then sets the Application through CoinsModelMembersInjector. The static
 * newInstance can build a model without a factory object.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoinsModelFactory implements Factory<CoinsModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public CoinsModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CoinsModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static CoinsModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new CoinsModelFactory(managerProvider, applicationProvider);
  }

  public static CoinsModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    CoinsModel instance = new CoinsModel(managerProvider.get());
    // Must follow construction, since it writes into the new instance.
    CoinsModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
