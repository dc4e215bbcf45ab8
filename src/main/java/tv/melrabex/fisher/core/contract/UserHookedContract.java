/*
 * Model contract that fetches one page of catches for the user identified by uid.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;

/**
 * What the presenter asks of its model.
 */
public interface UserHookedContract extends IModel {
    Observable<BaseResponse<Fished>> getHooked(int uid, int page);
}
