/*
 * Dagger factory that returns a new HookedModel on every get(). newInstance passes the repository
 * manager to the constructor, then sets the Application field through HookedModelMembersInjector.
 * create only stores the providers, and each provider is asked once per build.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HookedModelFactory implements Factory<HookedModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public HookedModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HookedModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static HookedModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new HookedModelFactory(managerProvider, applicationProvider);
  }

  public static HookedModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    HookedModel instance = new HookedModel(managerProvider.get());
    // Must run after construction, since it writes into the new instance.
    HookedModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
