/*
 * Holds a single Device record in its device field.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class DeviceDetail {
    //设备信息
    public Device device;
}
