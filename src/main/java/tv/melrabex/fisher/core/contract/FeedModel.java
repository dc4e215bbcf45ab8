/*
 * Model contract that fetches one page of a device's feeding records, with the device given by its
 * string id.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Feed;

/**
 * What the presenter asks of its model.
 */
public interface FeedModel extends IModel {
    Observable<BaseResponse<Feed>> getFeedRecord(String deviceId, int page);
}
