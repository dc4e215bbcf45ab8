/*
 * Model contract for the device list: one page of home data, and the details of one device by
 * numeric id.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.DeviceDetail;
import tv.melrabex.fisher.mvp.model.entity.Home;

/**
 * What the presenter asks of its model.
 */
public interface HomeContract extends IModel {
    Observable<Home> getHomeData(int page);

    Observable<DeviceDetail> getDevice(int deviceId);
}
