/*
 * Dagger factory that makes a new HomeModel on every get(). The repository manager goes to the
 * constructor, and the Application is then set through HomeModelMembersInjector. create only wraps
 * the providers, and newInstance holds the building steps.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public HomeModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static HomeModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new HomeModelFactory(managerProvider, applicationProvider);
  }

  public static HomeModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    HomeModel instance = new HomeModel(managerProvider.get());
    // Field injection needs the constructed instance, so this comes second.
    HomeModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
