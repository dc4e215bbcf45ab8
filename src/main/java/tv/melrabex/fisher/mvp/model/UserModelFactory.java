package tv.melrabex.fisher.mvp.model;

import com.jess.arms.integration.j;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a fresh UserModel on every get(). Unlike the other model factories, it injects no
 * Application field.
 */
public final class UserModelFactory implements Factory<UserModel> {
  private final Provider<j> appManagerProvider;

  public UserModelFactory(Provider<j> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return newInstance(appManagerProvider);
  }

  public static UserModelFactory create(Provider<j> appManagerProvider) {
    return new UserModelFactory(appManagerProvider);
  }

  /**
   * Only the constructor argument is supplied; no members are set afterwards.
   */
  public static UserModel newInstance(Provider<j> appManagerProvider) {
    return new UserModel(appManagerProvider.get());
  }
}
