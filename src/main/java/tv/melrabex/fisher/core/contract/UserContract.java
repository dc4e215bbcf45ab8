package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.UserResp;

/**
 * What the presenter asks of its model.
 */
public interface UserContract extends IModel {
    Observable<UserResp> getUser();
}
