/*
 * Dagger factory that returns a new FeedRecordModel on every get(). newInstance first builds the
 * model with the repository manager, then sets its Application field through
 * FeedRecordModelMembersInjector. create only stores the two providers, and each provider is asked
 * once per build.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedRecordModelFactory implements Factory<FeedRecordModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Application> applicationProvider;

  public FeedRecordModelFactory(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedRecordModel get() {
    return newInstance(managerProvider, applicationProvider);
  }

  public static FeedRecordModelFactory create(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    return new FeedRecordModelFactory(managerProvider, applicationProvider);
  }

  public static FeedRecordModel newInstance(Provider<IRepositoryManager> managerProvider,
      Provider<Application> applicationProvider) {
    FeedRecordModel instance = new FeedRecordModel(managerProvider.get());
    // The field is set after construction, so the constructor cannot use mApplication.
    FeedRecordModelMembersInjector.injectMApplication(instance, applicationProvider.get());
    return instance;
  }
}
