/*
 * Builds UserHookedModel objects for dependency injection. Each get call runs newInstance, which
 * asks the repository-manager provider for the constructor argument and then the application
 * provider for the field. The field is set after construction, so the order cannot be swapped.
 * create is the static way to build a factory from both providers.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserHookedModelFactory implements Factory<UserHookedModel> {
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public UserHookedModelFactory(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserHookedModel get() {
    return newInstance(appManagerProvider, applicationProvider);
  }

  public static UserHookedModelFactory create(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    return new UserHookedModelFactory(appManagerProvider, applicationProvider);
  }

  public static UserHookedModel newInstance(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    UserHookedModel instance = new UserHookedModel(appManagerProvider.get());
    // mApplication is null until this call, so a UserHookedModel made with its constructor alone
    // has no Application.
    UserHookedModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
