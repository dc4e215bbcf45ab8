/*
 * Builds TradesModel objects for dependency injection. Each get call runs newInstance, which asks
 * the repository-manager provider for the constructor argument and then the application provider
 * for the field. The field is set after construction, so the order cannot be swapped. create is
 * the static way to build a factory from both providers.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TradesModelFactory implements Factory<TradesModel> {
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public TradesModelFactory(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TradesModel get() {
    return newInstance(appManagerProvider, applicationProvider);
  }

  public static TradesModelFactory create(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    return new TradesModelFactory(appManagerProvider, applicationProvider);
  }

  public static TradesModel newInstance(
      Provider<IRepositoryManager> appManagerProvider, Provider<Application> applicationProvider) {
    TradesModel instance = new TradesModel(appManagerProvider.get());
    // mApplication is null until this call, so a TradesModel made with its constructor alone has
    // no Application.
    TradesModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
