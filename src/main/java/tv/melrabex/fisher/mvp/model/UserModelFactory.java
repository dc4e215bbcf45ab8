/*
 * Builds UserModel objects for dependency injection from a single repository-manager provider. get
 * and newInstance pass that manager straight to the constructor. Unlike the other model factories,
 * this one sets no Application field, so there is no members-injection step. create wraps the
 * provider in a new factory.
 */
package tv.melrabex.fisher.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserModelFactory implements Factory<UserModel> {
  private final Provider<IRepositoryManager> appManagerProvider;

  public UserModelFactory(Provider<IRepositoryManager> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return newInstance(appManagerProvider);
  }

  public static UserModelFactory create(Provider<IRepositoryManager> appManagerProvider) {
    return new UserModelFactory(appManagerProvider);
  }

  public static UserModel newInstance(Provider<IRepositoryManager> appManagerProvider) {
    return new UserModel(appManagerProvider.get());
  }
}
