/*
 * Supplies the user screen's LayoutManager. get() resolves a UserView from its provider and calls
 * UserFragmentModule.provideUserLayoutManager, which makes a one-column grid from the view's
 * activity. Nothing is cached, so each get() returns a new manager, and a null result raises
 * NullPointerException.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.contract.view.UserView;

public final class UserLayoutManagerFactory implements Factory<LayoutManager> {
  /**
   * Looked up on each get() rather than at construction.
   */
  private final Provider<UserView> viewProvider;

  public UserLayoutManagerFactory(Provider<UserView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LayoutManager get() {
    return provideInstance(viewProvider);
  }

  public static LayoutManager provideInstance(Provider<UserView> viewProvider) {
    return proxyProvideUserLayoutManager(viewProvider.get());
  }

  public static UserLayoutManagerFactory create(Provider<UserView> viewProvider) {
    return new UserLayoutManagerFactory(viewProvider);
  }

  public static LayoutManager proxyProvideUserLayoutManager(UserView view) {
    return Preconditions.checkNotNull(UserFragmentModule.provideUserLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
