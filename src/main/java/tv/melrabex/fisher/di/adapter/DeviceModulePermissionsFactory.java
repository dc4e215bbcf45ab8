/*
 * Adapts DeviceModule.provideRxPermissions to Factory: get() reads a HomeView from the stored
 * provider, builds RxPermissions from it and fails fast on null. The static create and provide
 * helpers give the same result without holding any state beyond the provider.
 */
package tv.melrabex.fisher.di.adapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.HomeView;

public final class DeviceModulePermissionsFactory implements Factory<RxPermissions> {
    private final Provider<HomeView> homeViewProvider;

    public DeviceModulePermissionsFactory(Provider<HomeView> provider) {
        homeViewProvider = provider;
    }

    public static DeviceModulePermissionsFactory create(Provider<HomeView> provider) {
        return new DeviceModulePermissionsFactory(provider);
    }

    public static RxPermissions provideRxPermissions(Provider<HomeView> provider) {
        // The provider is queried on each call; nothing is cached here.
        return checkedRxPermissions(provider.get());
    }

    public static RxPermissions checkedRxPermissions(HomeView view) {
        RxPermissions permissions = DeviceModule.provideRxPermissions(view);
        return Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxPermissions get() {
        return provideRxPermissions(homeViewProvider);
    }
}
