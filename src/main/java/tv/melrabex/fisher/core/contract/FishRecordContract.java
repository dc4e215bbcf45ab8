/*
 * Model contract that fetches one page of a device's catch records, with the device given by its
 * string id.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;

/**
 * What the presenter asks of its model.
 */
public interface FishRecordContract extends IModel {
    Observable<BaseResponse<Fished>> getFishRecord(String deviceId, int page);
}
