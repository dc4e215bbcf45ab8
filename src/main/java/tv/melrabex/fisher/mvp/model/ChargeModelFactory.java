/*
 * Dagger factory that builds a new ChargeModel on every get(), with no caching. The repository
 * manager goes to the constructor, and the Application is then set through
 * ChargeModelMembersInjector. create only wraps the providers, and newInstance does the work.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeModelFactory implements Factory<ChargeModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public ChargeModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChargeModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static ChargeModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new ChargeModelFactory(managerProvider, applicationProvider);
  }

  public static ChargeModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    ChargeModel instance = new ChargeModel(managerProvider.get());
    // Field injection needs the built instance, so it must come after the constructor.
    ChargeModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
