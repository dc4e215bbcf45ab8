/*
 * Creates a UserAdapter on each get() from the Menu list that the stored provider returns, routing
 * through UserFragmentModule.provideUserAdapter and rejecting a null result. Each call builds a
 * new adapter.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Menu;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

public final class UserAdapterFactory implements Factory<UserAdapter> {
  private final Provider<List<Menu>> listProvider;

  public UserAdapterFactory(Provider<List<Menu>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public UserAdapter get() {
    return provideInstance(listProvider);
  }

  public static UserAdapter provideInstance(Provider<List<Menu>> listProvider) {
    return proxyProvideUserAdapter(listProvider.get());
  }

  public static UserAdapterFactory create(Provider<List<Menu>> listProvider) {
    return new UserAdapterFactory(listProvider);
  }

  public static UserAdapter proxyProvideUserAdapter(List<Menu> list) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(UserFragmentModule.provideUserAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
