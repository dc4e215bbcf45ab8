/*
 * Stateless Factory for the device list: one shared INSTANCE forwards each get() to
 * DeviceModule.provideDeviceList and null-checks the list.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Device;

public final class DeviceListFactory implements Factory<List<Device>> {
    /**
     * There are no fields, so a single instance serves every create() call.
     */
    private static final DeviceListFactory INSTANCE = new DeviceListFactory();

    public static DeviceListFactory create() {
        return INSTANCE;
    }

    public static List<Device> provideDeviceList() {
        return checkedDeviceList();
    }

    public static List<Device> checkedDeviceList() {
        // Nothing is cached, so each call returns the module's fresh list.
        return Preconditions.checkNotNull(DeviceModule.provideDeviceList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public List<Device> get() {
        return provideDeviceList();
    }
}
