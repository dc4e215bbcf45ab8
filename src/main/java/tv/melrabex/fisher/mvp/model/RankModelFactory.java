/*
 * Builds RankModel objects for dependency injection. Each get call runs newInstance, which asks
 * the repository-manager provider for the constructor argument and then the application provider
 * for the field. The field is set after construction, so the order cannot be swapped. create is
 * the static way to build a factory from both providers.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RankModelFactory implements Factory<RankModel> {
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public RankModelFactory(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RankModel get() {
    return newInstance(appManagerProvider, applicationProvider);
  }

  public static RankModelFactory create(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    return new RankModelFactory(appManagerProvider, applicationProvider);
  }

  public static RankModel newInstance(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    RankModel instance = new RankModel(appManagerProvider.get());
    // mApplication is null until this call, so a RankModel made with its constructor alone has no
    // Application.
    RankModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
