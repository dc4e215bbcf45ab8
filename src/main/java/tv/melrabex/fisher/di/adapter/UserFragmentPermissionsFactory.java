/*
 * Wraps UserFragmentModule.provideRxPermissions as a Factory: get() fetches a UserView from the
 * held provider, passes it to the module and null-checks the returned RxPermissions. The static
 * helpers give the same result to callers holding a provider or a view.
 */
package tv.melrabex.fisher.di.adapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.UserView;

public final class UserFragmentPermissionsFactory implements Factory<RxPermissions> {
    private final Provider<UserView> userViewProvider;

    public UserFragmentPermissionsFactory(Provider<UserView> provider) {
        userViewProvider = provider;
    }

    public static UserFragmentPermissionsFactory create(Provider<UserView> provider) {
        return new UserFragmentPermissionsFactory(provider);
    }

    public static RxPermissions provideRxPermissions(Provider<UserView> provider) {
        // The view is requested anew on each call; nothing is stored but the provider.
        return checkedRxPermissions(provider.get());
    }

    public static RxPermissions checkedRxPermissions(UserView view) {
        RxPermissions permissions = UserFragmentModule.provideRxPermissions(view);
        return Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxPermissions get() {
        return provideRxPermissions(userViewProvider);
    }
}
