/*
 * Builds a DeviceAdapter through DeviceModule: get() asks the list provider for a List<Device>,
 * hands it to provideDeviceAdapter and rejects a null result. The list is fetched on every call,
 * so whether adapters share one list depends on the provider passed to create().
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

public final class DeviceAdapterFactory implements Factory<DeviceAdapter> {
    private final Provider<List<Device>> listProvider;

    public DeviceAdapterFactory(Provider<List<Device>> list) {
        listProvider = list;
    }

    public static DeviceAdapterFactory create(Provider<List<Device>> list) {
        return new DeviceAdapterFactory(list);
    }

    public static DeviceAdapter provideDeviceAdapter(Provider<List<Device>> provider) {
        return checkedDeviceAdapter(provider.get());
    }

    public static DeviceAdapter checkedDeviceAdapter(List<Device> list) {
        DeviceAdapter adapter = DeviceModule.provideDeviceAdapter(list);
        // A null adapter here raises NullPointerException rather than reaching the caller.
        return Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceAdapter get() {
        return provideDeviceAdapter(listProvider);
    }
}
