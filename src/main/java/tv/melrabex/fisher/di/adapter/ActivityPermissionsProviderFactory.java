/*
 * Wraps ActivityPermissionsModule.providePermissions as a Factory: get() pulls a PlayView from the
 * stored provider, passes it to the module method and null-checks the result. The static helpers
 * let callers skip the instance and supply either a provider or a view directly.
 */
package tv.melrabex.fisher.di.adapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.PlayView;

public final class ActivityPermissionsProviderFactory implements Factory<RxPermissions> {
    private final Provider<PlayView> playViewProvider;

    public ActivityPermissionsProviderFactory(Provider<PlayView> provider) {
        playViewProvider = provider;
    }

    public static ActivityPermissionsProviderFactory create(Provider<PlayView> provider) {
        return new ActivityPermissionsProviderFactory(provider);
    }

    public static RxPermissions providePermissions(Provider<PlayView> provider) {
        return checkedPermissions(provider.get());
    }

    public static RxPermissions checkedPermissions(PlayView view) {
        RxPermissions permissions = ActivityPermissionsModule.providePermissions(view);
        // Throws NullPointerException with this message if the module ever returns null.
        return Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxPermissions get() {
        return providePermissions(playViewProvider);
    }
}
