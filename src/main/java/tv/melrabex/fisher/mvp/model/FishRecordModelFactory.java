/*
 * Dagger factory that returns a new FishRecordModel on every get(). newInstance builds the model
 * with the repository manager, then sets its Application field through
 * FishRecordModelMembersInjector. create only stores the providers, and each provider is asked
 * once per build.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishRecordModelFactory implements Factory<FishRecordModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public FishRecordModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FishRecordModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static FishRecordModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new FishRecordModelFactory(managerProvider, applicationProvider);
  }

  public static FishRecordModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    FishRecordModel instance = new FishRecordModel(managerProvider.get());
    // Runs after the constructor, so mApplication is null while the model is being built.
    FishRecordModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
